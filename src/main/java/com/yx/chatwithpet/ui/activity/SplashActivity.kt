/*
 * With the consent flag set in the splash preferences, launch goes straight to the channel-config
 * request. Otherwise the privacy dialog asks first: agreeing stores the flag and makes that
 * request, and refusing finishes the activity. ChannelConfigCallback is given this activity for
 * the reply.
 */
package com.yx.chatwithpet.ui.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import app.common.core.util.IntentUtils
import app.net.callback.NetCallbackDelegate
import app.privacy.ui.PrivacyDialog
import app.ui.base.BaseActivity
import app.ui.splash.ChannelConfigCallback
import app.ui.splash.SplashAdListener
import com.umeng.commonsdk.UMConfigure
import com.yx.chatwithpet.App
import com.yx.chatwithpet.R
import com.yx.chatwithpet.compomnent.ads.AdManager

/**
 * Launcher: privacy consent (once), channel config, ad SDK and splash ad, then the main screen.
 */
class SplashActivity : BaseActivity(), PrivacyDialog.PrivacyListener {
    var splashContainer: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        splashContainer = findViewById(R.id.splashContainer)
        if (getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            requestChannelConfig()
        } else {
            PrivacyDialog(this).apply { listener = this@SplashActivity }.show()
        }
    }

    override fun onAgree() {
        // apply writes in the background, but the flag is readable at once.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply()
        requestChannelConfig()
    }

    override fun onRefuse() {
        finish()
    }

    private fun requestChannelConfig() {
        NetCallbackDelegate(ChannelConfigCallback(this)).get(getString(R.string.channel_config_url))
    }

    /**
     * Umeng's full init comes after consent; then the ad SDK, and the splash ad where ads are on.
     */
    fun initSdkAndAds() {
        // The manifest must declare meta-data for this app; without any, metaData is null and this
        // line throws.
        val channel = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData.getString("UMENG_CHANNEL")
        UMConfigure.init(this, App.UMENG_APPKEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        AdManager.init(this, {
            // False from loadSplash opens the main screen at once; on true nothing more happens
            // here.
            if (!AdManager.getProxyInstance().loadSplash(this, splashContainer, SplashAdListener(this))) {
                openMain()
            }
        }, { openMain() })
    }

    fun openMain() {
        IntentUtils.startActivity(this, MainActivity::class.java, null)
        // Finishing keeps the splash off the back stack, so back from the main screen does not
        // return to it.
        finish()
    }

    companion object {
        /**
         * Renaming the file or the key makes existing users see the dialog again.
         */
        private const val PREFS = "splash"
        private const val KEY_AGREED = "privacy_agreed"
    }
}
