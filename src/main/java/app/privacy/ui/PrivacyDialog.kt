/*
 * Builds a modal privacy consent dialog, with all of its content set up in init: a fixed notice, a
 * line holding two clickable links, and agree and refuse buttons. The link spans call back into
 * this dialog for a context and read the companion URLs at the moment they are clicked. Either
 * button dismisses the dialog first and then notifies the optional PrivacyListener, so the
 * listener runs while the dialog is already closing.
 */
package app.privacy.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.TextView
import com.yx.chatwithpet.R
import com.yx.chatwithpet.ui.views.AlignTextView

class PrivacyDialog(
    ctx: Context
) : Dialog(ctx) {
    /**
     * PrivacyLinkSpan reads this nullable context; if it is null, tapping the privacy link does
     * nothing.
     */
    var ownerContext: Context? = ctx
    var listener: PrivacyListener? = null

    fun onAgreeClicked(v: View) {
        dismiss()
        listener?.onAgree()
    }

    fun onRefuseClicked(v: View) {
        dismiss()
        listener?.onRefuse()
    }

    interface PrivacyListener {
        fun onAgree()
        fun onRefuse()
    }

    private var contentView: AlignTextView? = null
    private var linkView: TextView? = null
    private var confirmView: TextView? = null
    private var cancelView: TextView? = null
    companion object {
        /**
         * Shared by all instances and read at click time, so reassigning it changes where later
         * link taps go.
         */
        var agreementUrl: String = "https://www.pet-app.example/cat/agreement.html"
        var privacyUrl: String = "https://www.pet-app.example/cat/privacy.html"
    }

    init {
        val window: Window = window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setContentView(R.layout.dialog_privacy)
        // Neither a tap outside nor the back key dismisses the dialog, so the user has to choose
        // one of the two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        this.contentView = window.findViewById<AlignTextView>(R.id.tv_content)
        this.linkView = window.findViewById<TextView>(R.id.tv_content1)
        this.cancelView = window.findViewById<TextView>(R.id.tv_cancel)
        val linkContent = SpannableStringBuilder().apply {
            this.append("你可阅读《隐私政策》与《用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")
            // Span offsets are character indexes into the text above, with the end excluded; for
            // example, 11 to 17 covers 《用户协议》. Any change to the text must move these numbers to
            // match.
            this.setSpan(
                PrivacyLinkSpan(this@PrivacyDialog),
                4,
                9,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(
                AgreementLinkSpan(this@PrivacyDialog),
                11,
                17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setSpan(
                ForegroundColorSpan(Color.parseColor("#ff1e80ff")),
                4,
                17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans. The transparent highlight
        // stops the tapped range from flashing a selection color.
        linkView?.setHighlightColor(Color.TRANSPARENT)
        linkView?.movementMethod = LinkMovementMethod.getInstance()
        linkView?.text = linkContent
        contentView?.text = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n"

        this.confirmView = window.findViewById<TextView>(R.id.tv_confirm)
        confirmView?.setOnClickListener {
            onAgreeClicked(it)
        }
        cancelView?.setOnClickListener {
            onRefuseClicked(it)
        }
    }
}
