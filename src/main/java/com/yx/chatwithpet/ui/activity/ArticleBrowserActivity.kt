/*
 * start packs a url and a title into the intent; onCreate reads them back, sets up the title bar,
 * attaches an ArticleWebViewClient and loads the url. showTitleBar is also called by other screens
 * whose layouts carry the same title bar ids.
 */
package com.yx.chatwithpet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import app.privacy.ui.IconButtonHelper
import app.ui.base.BaseActivity
import app.ui.splash.ArticleWebViewClient
import com.yx.chatwithpet.R

/**
 * Shows one web article (agreement, privacy policy) under a title bar with a back icon.
 */
class ArticleBrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_browser)
        // A missing title extra gives null, which shows as empty text.
        showTitleBar(this, intent.getStringExtra(EXTRA_TITLE))
        val webView: WebView = findViewById(R.id.wv_article)
        webView.webViewClient = ArticleWebViewClient(this)
        // Without a url extra, onCreate returns here and the page stays empty.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, ArticleBrowserActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Sets the title bar's text and its back icon, which finishes the activity.
         */
        fun showTitleBar(activity: Activity, title: String?) {
            // Looked up in the content view, so setContentView must run first.
            val titleRoot: View = activity.findViewById(R.id.rl_title_root)
            titleRoot.findViewById<AppCompatTextView>(R.id.actv_title).text = title
            IconButtonHelper().apply {
                context = activity
                rootView = titleRoot
            }.showIconButton(R.mipmap.ic_back) { activity.finish() }
        }
    }
}
