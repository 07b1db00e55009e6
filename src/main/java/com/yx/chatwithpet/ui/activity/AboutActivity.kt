/*
 * Fills the about screen with the app name from resources and the installed version name read from
 * the package manager.
 */
package com.yx.chatwithpet.ui.activity

import android.os.Bundle
import android.widget.TextView
import app.ui.base.BaseActivity
import com.yx.chatwithpet.R

/**
 * The app's name and version under a title bar.
 */
class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // The layout must contain the title bar ids that this helper looks up.
        ArticleBrowserActivity.showTitleBar(this, "关于")
        findViewById<TextView>(R.id.tv_app_name).setText(R.string.app_name)
        findViewById<TextView>(R.id.tv_about_version).text =
            "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
