/*
 * Tests SplashActivity from the privacy dialog to MainActivity. The channel config comes from a
 * local ChannelConfigServer and decides the ad switch and strategy: with "1_D1", ads end up on
 * with strategy D1 and a splash ad fills the container; with "0_D1", ads stay off and main starts
 * at once. A failed request still reaches main, and refusing consent finishes the activity without
 * starting anything. The ad statics are reset before each test and any server is stopped after it.
 */
package com.yx.chatwithpet.ui.activity

import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.privacy.ui.PrivacyDialog
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.umeng.commonsdk.UMConfigure
import com.yx.chatwithpet.R
import com.yx.chatwithpet.compomnent.ads.AdStrategy
import com.yx.chatwithpet.compomnent.ads.CsjAdInstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ChannelConfigServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Null when a test starts no server, which is why stop only calls it when one was set.
     */
    private var server: ChannelConfigServer? = null

    @Before
    fun reset() {
        CsjAdInstant.isShowAd = false
        AdStrategy.STRATEGY = ""
    }

    @After
    fun stop() {
        server?.stop()
    }

    private fun serve(code: String) {
        val url = RuntimeEnvironment.getApplication().getString(R.string.channel_config_url)
        // The server listens on the port taken from the app's config URL, so the app's request
        // reaches it.
        server = ChannelConfigServer(Uri.parse(url).port, ChannelConfigServer.document("official", code))
    }

    /** Idles the main looper while the config request runs on OkHttp's thread. */
    private fun idleUntil(done: () -> Boolean) {
        // The 10-second deadline turns a hang into a "timed out" failure, and each pass sleeps 20
        // ms of real time before idling.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun startAndAgree(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<View>(R.id.tv_confirm).performClick()
        return activity
    }

    /**
     * nextStartedActivity consumes the recorded start, so each test calls this once per expected
     * launch.
     */
    private fun startedMain(activity: SplashActivity) =
        shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun consentThenAdsOnShowsTheSplashAdThenMain() {
        serve("1_D1")
        val activity = startAndAgree()
        idleUntil { activity.splashContainer!!.childCount > 0 }
        assertTrue(CsjAdInstant.isShowAd)
        assertEquals("D1", AdStrategy.STRATEGY)
        assertEquals(View.VISIBLE, activity.splashContainer!!.visibility)
        assertFalse(activity.isFinishing)

        // Idling for the splash duration lets the ad run out, after which main is started, the
        // splash finishes and UMConfigure reports itself initialised.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.SPLASH_AD_TIME_MS.toLong()))
        assertTrue(startedMain(activity))
        assertTrue(activity.isFinishing)
        assertTrue(UMConfigure.getInitStatus())
    }

    @Test
    fun adsOffGoesToMainAtOnceAndConsentIsAskedOnlyOnce() {
        serve("0_D1")
        val first = startAndAgree()
        idleUntil { first.isFinishing }
        assertFalse(CsjAdInstant.isShowAd)
        assertEquals(0, first.splashContainer!!.childCount)
        assertTrue(startedMain(first))

        // Consent was given once, so the second splash shows no new dialog and the count of shown
        // dialogs stays the same.
        val dialogs = ShadowDialog.getShownDialogs().size
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        idleUntil { second.isFinishing }
        assertTrue(startedMain(second))
    }

    @Test
    fun failedConfigRequestStillGoesToMain() {
        // No server is started, so the config request fails, yet the splash still finishes and
        // starts main.
        val activity = startAndAgree()
        idleUntil { activity.isFinishing }
        assertTrue(startedMain(activity))
    }

    @Test
    fun linksOpenTheArticlesAndRefuseFinishesWithoutARequest() {
        serve("1_D1")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        val links = dialog.findViewById<TextView>(R.id.tv_content1)
        // Every clickable span in the consent text starts ArticleBrowserActivity with either the
        // privacy URL or the agreement URL, recorded on the application's shadow.
        for (span in (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java)) {
            span.onClick(links)
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(ArticleBrowserActivity::class.java.name, intent.component!!.className)
            assertTrue(intent.getStringExtra(ArticleBrowserActivity.EXTRA_URL) in
                listOf(PrivacyDialog.privacyUrl, PrivacyDialog.agreementUrl))
        }
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
        // The wait and idle give any late work time to land; ads staying off and no started
        // activity show that refusing applied no config.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(CsjAdInstant.isShowAd)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
