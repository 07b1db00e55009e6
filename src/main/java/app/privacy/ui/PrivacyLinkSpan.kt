package app.privacy.ui

import android.text.style.ClickableSpan
import android.view.View
import com.yx.chatwithpet.ui.activity.ArticleBrowserActivity

class PrivacyLinkSpan(private val dialog: PrivacyDialog) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Does nothing if ownerContext has been set to null.
        dialog.ownerContext?.let {
            ArticleBrowserActivity.start(
                it,
                PrivacyDialog.privacyUrl,
                "隐私政策"
            )
        }
    }
}
