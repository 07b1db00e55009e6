/*
 * Builds a message dialog from an inflated layout and keeps the latest one in currentDialog.
 * showAlert first dismisses the tracked dialog, then wires a MessageDialogBuilder to the layout's
 * views with all of them hidden. It then reveals only the message and the buttons whose text is
 * non-empty. The dialog is shown only if the context is not a finishing Activity and
 * dismissPending is false.
 */
package app.common.core.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.core.ui.widget.dialog.DialogShowListener
import app.ui.dialog.MessageDialogBuilder
import com.yx.chatwithpet.R

object AlertHelper {

    /**
     * Replaced on every call whose context check passes, and its dialog is dismissed at the start
     * of the next call.
     */
    @JvmField
    var currentDialog: MessageDialogBuilder? = null

    // 为true时本次只创建对话框而不显示
    @JvmField
    var dismissPending = false

    /**
     * An empty or null positive or negative label leaves that button hidden, and its listener,
     * which may be null, is passed to the builder's click handler.
     */
    @JvmStatic
    fun showAlert(
        context: Context, message: String?,
        positive: String?, negative: String?, positiveClick: View.OnClickListener?,
        negativeClick: View.OnClickListener?
    ) {
        // Any exception from dismiss is swallowed so the new dialog is still built.
        currentDialog?.dialog?.let {
            try {
                it.dismiss()
            } catch (e: Exception) {
                // 忽略关闭时的异常
            }
        }

        val dialogBuilder = MessageDialogBuilder(context)
        // 引入布局资源
        val view = LayoutInflater.from(dialogBuilder.context).inflate(R.layout.view_alertdialog, null)
        //对话框中的控件, 文字和按钮默认隐藏
        dialogBuilder.container = view.findViewById(R.id.lLayout_bg_com)
        dialogBuilder.titleView = view.findViewById(R.id.txt_title)
        dialogBuilder.titleView!!.visibility = View.GONE
        dialogBuilder.messageView = view.findViewById(R.id.txt_msg)
        dialogBuilder.messageView!!.visibility = View.GONE
        dialogBuilder.negativeButton = view.findViewById(R.id.btn_neg)
        dialogBuilder.negativeButton!!.visibility = View.GONE
        dialogBuilder.positiveButton = view.findViewById(R.id.btn_pos)
        dialogBuilder.positiveButton!!.visibility = View.GONE
        dialogBuilder.iconView = view.findViewById(R.id.iv_icon)

        dialogBuilder.iconView!!.visibility = View.GONE
        val dialog = Dialog(dialogBuilder.context, R.style.alert_dialog)
        dialogBuilder.dialog = dialog
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnShowListener(DialogShowListener)
        dialog.setOnKeyListener { dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent ->
            dialogBuilder.onKeyBack(
                dialogInterface,
                keyCode,
                event
            )
        }
        // The box is 85% of the display width: on a 1080-pixel display, (1080 * 0.85f).toInt() =
        // 918, and the height wraps the content.
        val width = dialogBuilder.display.width
        val params = FrameLayout.LayoutParams(
            (width * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogBuilder.container.layoutParams = params
        // 该对话框不设置标题
        if (TextUtils.isEmpty(null)) {
            dialogBuilder.titleView!!.visibility = View.GONE
        } else {
            dialogBuilder.showTitle = true
            dialogBuilder.titleView!!.text = null
            dialogBuilder.titleView!!.visibility = View.VISIBLE
        }
        dialogBuilder.showIcon = false
        if (TextUtils.isEmpty(message)) {
            dialogBuilder.showMessage = false
        } else {
            dialogBuilder.messageView!!.text = message
            dialogBuilder.showMessage = true
        }
        if (TextUtils.isEmpty(positive)) {
            dialogBuilder.showPositive = false
        } else {
            dialogBuilder.positiveButton!!.text = positive
            dialogBuilder.showPositive = true
            dialogBuilder.positiveButton!!.setOnClickListener { v: View ->
                dialogBuilder.onPositiveClick(
                    positiveClick,
                    v
                )
            }
        }
        if (TextUtils.isEmpty(negative)) {
            dialogBuilder.showNegative = false
        } else {
            dialogBuilder.negativeButton!!.text = negative
            dialogBuilder.showNegative = true
            dialogBuilder.negativeButton!!.setOnClickListener { v: View ->
                dialogBuilder.onNegativeClick(
                    negativeClick,
                    v
                )
            }
        }
        // context有效
        val contextValid = if (context is Activity) !context.isFinishing else true

        // A finishing Activity fails this check, so nothing is shown and currentDialog still holds
        // the previous builder.
        if (contextValid) {
            if (!dismissPending) {
                dialogBuilder.show()
            }
            // The flag suppresses one show only: it is cleared here, and the builder that was not
            // shown still becomes currentDialog.
            dismissPending = false
            currentDialog = dialogBuilder
            // This runs after the earlier setCanceledOnTouchOutside(true), so it is the cancelable
            // setting that holds, and the builder's flag is kept in step.
            dialog.setCancelable(false)
            dialogBuilder.cancelable = false
        }
    }
}
