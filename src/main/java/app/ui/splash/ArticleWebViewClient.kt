/*
 * WebViewClient bound to an ArticleBrowserActivity that reads the page title each time a page
 * finishes loading.
 */
package app.ui.splash

import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yx.chatwithpet.ui.activity.ArticleBrowserActivity

class ArticleWebViewClient(val activity: ArticleBrowserActivity):WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val title: String =view.title
        // TextUtils.isEmpty is true for both null and zero-length titles.
        if (TextUtils.isEmpty(title)){
        }
    }
}
