/*
 * A clickable span that opens PrivacyDialog.agreementUrl in ArticleBrowserActivity, using the
 * dialog's own context.
 */
package app.privacy.ui

import android.text.style.ClickableSpan
import android.view.View
import com.yx.chatwithpet.ui.activity.ArticleBrowserActivity

class AgreementLinkSpan(private val dialog: PrivacyDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        ArticleBrowserActivity.start(
            dialog.context,
            PrivacyDialog.agreementUrl,
            "用户协议"
        )
    }
}
