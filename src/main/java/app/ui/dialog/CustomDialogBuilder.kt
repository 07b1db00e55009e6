/*
 * A chainable builder for a styled dialog made from one inflated layout. create() must be called
 * first: it inflates the layout, fills every lateinit view field, hides the button area and sizes
 * the background, and every other method relies on those fields. Later calls toggle visibility or
 * wire listeners and return the builder for chaining. show() and dismiss() act on the dialog that
 * create() made. Button clicks run the caller's lambda and then dismiss the dialog.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.common.core.ui.widget.dialog.DialogShowListener
import com.yx.chatwithpet.R

/**
 * description: 自定义对话框建造者
 */
class CustomDialogBuilder(private val context: Context) {
    private lateinit var bgLayout: LinearLayout
    lateinit var headLayout: LinearLayout
    lateinit var containLayout: LinearLayout
    private lateinit var alertLayout: LinearLayout
    private lateinit var buttonZone: LinearLayout
    private lateinit var posLayout: LinearLayout
    private lateinit var negLayout: LinearLayout
    lateinit var titleView: TextView
    lateinit var messageView: TextView
    private lateinit var posButton: TextView
    lateinit var negButton: TextView
    lateinit var dialog: Dialog
    private val display: Display

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    /**
     *高度使用
     * ViewGroup.LayoutParams.WRAP_CONTENT （-2）
     * ViewGroup.LayoutParams.MATCH_PARENT（-1）
     * @param width 大于0代表比例
     */
    fun create(heightPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT, width: Float = 0.85f): CustomDialogBuilder {
        // 获取Dialog布局
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null)
        this.bgLayout = view.findViewById<View>(R.id.lLayout_bg_com) as LinearLayout
        this.posLayout = view.findViewById<View>(R.id.ll_pos) as LinearLayout
        this.negLayout = view.findViewById<View>(R.id.ll_neg) as LinearLayout
        this.buttonZone = view.findViewById<View>(R.id.ll_btnZone) as LinearLayout
        this.headLayout = view.findViewById<View>(R.id.ll_head) as LinearLayout
        this.containLayout = view.findViewById<View>(R.id.ll_contain) as LinearLayout
        this.alertLayout = view.findViewById<View>(R.id.alert_layout) as LinearLayout
        this.negButton = view.findViewById<View>(R.id.btn_neg) as TextView
        this.posButton = view.findViewById<View>(R.id.btn_pos) as TextView
        this.titleView = view.findViewById<View>(R.id.tv_title) as TextView
        this.messageView = view.findViewById<View>(R.id.txt_msg) as TextView

        // Both buttons and their zone start hidden. setPositiveListener, setPositiveText,
        // setNegativeListener or showNegButton make them visible again.
        this.posLayout.visibility = View.GONE
        this.negLayout.visibility = View.GONE
        this.buttonZone.visibility = View.GONE

        // 定义Dialog布局和参数
        dialog = Dialog(context, R.style.alert_dialog)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnShowListener(DialogShowListener)
        // onKeyBack reads cancelable when the key arrives, so cancelable can still be set after
        // create().
        dialog.setOnKeyListener { di, keyCode, event -> onKeyBack(di, keyCode, event) }

        // A positive width is a fraction of the display width; for example, 0.85 on a 1080 px
        // display gives 918 px. Zero or a negative value is used as a raw size, so -1f becomes
        // MATCH_PARENT and -2f becomes WRAP_CONTENT.
        val widthPx = if (width > 0) {
            (display.width * width).toInt()
        } else {
            width.toInt()
        }
        val lParams = FrameLayout.LayoutParams(
            widthPx,
            heightPx
        )
        bgLayout.layoutParams = lParams
        return this
    }

    /**
     * Defaults to false. The back key dismisses the dialog through onKeyBack only when this is
     * true.
     */
    var cancelable: Boolean = false

    private fun onKeyBack(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // When this listener does not consume the event, it passes on to the dialog's own key
        // handling.
        return if (KeyEvent.KEYCODE_BACK == keyCode && cancelable) {
            di.dismiss()
            true
        } else {
            false
        }

    }

    fun addContentView(
        v: View,
        params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    ): CustomDialogBuilder {
        // Replaces the standard head, message and button areas with a custom view added to
        // alertLayout. A button setter called afterwards makes the button zone visible again.
        buttonZone.visibility = View.GONE
        containLayout.visibility = View.GONE
        headLayout.visibility = View.GONE
        alertLayout.addView(v, params)
        return this
    }

    /**
     * The listener runs before the dismiss, so it can still read the dialog's views.
     */
    private fun onPositiveClick(listener: (View) -> Unit, view: View) {
        listener.invoke(view)
        dismiss()
    }

    fun setPositiveListener(listener: (View) -> Unit): CustomDialogBuilder {
        showPosButton()
        posButton.setOnClickListener {
            onPositiveClick(listener, it)
        }
        return this
    }

    fun setPositiveText(str: String): CustomDialogBuilder {
        showPosButton()
        posButton.text = str
        return this
    }

    private fun onNegativeClick(listener: (View) -> Unit, view: View) {
        listener.invoke(view)
        dismiss()
    }

    fun setNegativeListener(listener: (View) -> Unit): CustomDialogBuilder {
        showNegButton()
        negButton.setOnClickListener {
            onNegativeClick(listener, it)
        }
        return this
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        // Any exception thrown by Dialog.dismiss is caught and ignored, so callers never see an
        // error from a failed dismiss.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }
    }

    fun setBackgroundRes(id: Int): CustomDialogBuilder {
        // The window background is made transparent so that only the drawable on alertLayout shows
        // behind the content.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertLayout.setBackgroundResource(id)
        return this
    }

    fun showNegButton() {
        buttonZone.visibility = View.VISIBLE
        negLayout.visibility = View.VISIBLE
    }

    private fun showPosButton() {
        buttonZone.visibility = View.VISIBLE
        posLayout.visibility = View.VISIBLE
    }
    fun makeBtnZoneTransparent():CustomDialogBuilder{
        // Shows the button zone with a transparent background, even when no buttons have been set.
        val transparent = context.resources.getColor(R.color.transparent)
        buttonZone.visibility = View.VISIBLE
        buttonZone.setBackgroundColor(transparent)
        return this
    }
}
