/*
 * Holds the views, flags and dialog for a message dialog and applies them in show(). The views and
 * the dialog are nullable fields assigned from outside. show() only makes views visible according
 * to the show flags and then shows the dialog; it never hides anything. The click and back-key
 * helpers dismiss this same dialog, so dialog must be set before any of them run.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Display
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yx.chatwithpet.R

/**
 * description: 自定义对话框建造者
 */
class MessageDialogBuilder(val context: Context) {
    lateinit var container: LinearLayout
    var titleView: TextView? = null
    var messageView: TextView? = null
    var positiveButton: TextView? = null
    var negativeButton: TextView? = null
    var iconView: ImageView? = null
    val display: Display
    var dialog: Dialog? = null
    var cancelable: Boolean = false
    var showTitle: Boolean = false
    var showIcon: Boolean = false
    var showMessage: Boolean = false
    var showPositive: Boolean = false
    var showNegative: Boolean = false

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    /**
     * Back dismisses the dialog and consumes the key only when cancelable is true; otherwise the
     * event is left for default handling.
     */
    fun onKeyBack(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode && cancelable) {
            di.dismiss()
            return true
        }
        return false
    }

    /**
     * The dialog is still dismissed when listener is null.
     */
    fun onPositiveClick(listener: View.OnClickListener?, view: View) {
        listener?.onClick(view)
        dialog!!.dismiss()
    }

    fun onNegativeClick(listener: View.OnClickListener?, view: View) {
        listener?.onClick(view)
        dialog!!.dismiss()
    }

    /**
     * Each view whose flag is set must be non-null, or its !! throws. dialog must also be set
     * before this call.
     */
    fun show() {
        if (showTitle)
            this.titleView!!.visibility = View.VISIBLE
        if (showMessage)
            this.messageView!!.visibility = View.VISIBLE
        if (showIcon)
            this.iconView!!.visibility = View.VISIBLE
        if (showPositive && showNegative) {
            this.positiveButton!!.visibility = View.VISIBLE
            this.negativeButton!!.visibility = View.VISIBLE
        } else if (showPositive && !showNegative) {
            this.positiveButton!!.visibility = View.VISIBLE
            this.positiveButton!!.setBackgroundColor(context.resources.getColor(R.color.color_theme))
        } else if (!showPositive && showNegative) {
            this.negativeButton!!.visibility = View.VISIBLE
        }
        dialog!!.show()

    }
}
