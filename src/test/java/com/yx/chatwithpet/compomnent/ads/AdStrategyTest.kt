/*
 * Tests the ad proxy from AdManager. Under strategy D1, a reward load first shows a dialog with
 * show and close choices and stores a daily gate in the tqyt_config preferences. Without D1 the
 * reward comes straight through, with the switch off every load type returns false, and a banner
 * fills its container once. setUp turns ads on, clears the strategy, builds an AboutActivity and
 * idles until the init callback has run. The listener appends each callback to calls so that their
 * order can be asserted.
 */
package com.yx.chatwithpet.compomnent.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.yx.chatwithpet.R
import com.yx.chatwithpet.ui.activity.AboutActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AdStrategyTest {
    private lateinit var activity: Activity
    private val ads get() = AdManager.getProxyInstance()
    private val calls = mutableListOf<String>()
    private val listener = object : CsjAdInstant.RewardAdInteractionListener {
        override fun onAdClose() { calls += "close" }
        override fun onRewardVerify() { calls += "verify" }
        override fun onVideoError() { calls += "error" }
    }
    private val splashes = mutableListOf<TTSplashAd>()
    private val splashListener = object : TTAdNative.SplashAdListener {
        override fun onError(code: Int, message: String) {}
        override fun onTimeout() {}
        override fun onSplashAdLoad(ad: TTSplashAd) { splashes += ad }
    }

    @Before
    fun setUp() {
        // Both values are static, so every test starts from ads on and an empty strategy, whatever
        // ran before.
        CsjAdInstant.isShowAd = true
        AdStrategy.STRATEGY = ""
        activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        var inited = false
        AdManager.init(activity, { inited = true }, {})
        idle()
        assertTrue(inited)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The reward dialog is found by its tv_showAd view rather than as the latest dialog, since
     * other ad dialogs may be shown after it.
     */
    private fun adDialog(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.tv_showAd) != null }
    private fun adText(parent: ViewGroup) = (parent.getChildAt(0) as TextView).text
    private val prefs get() = activity.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE)

    @Test
    fun d1AcceptDeliversRewardThenGatesTheDay() {
        AdStrategy.STRATEGY = "D1"
        assertTrue(ads.loadReward(activity, listener))
        val dialog = adDialog()!!
        assertTrue(dialog.isShowing)
        idle()
        assertTrue(calls.isEmpty())
        dialog.findViewById<View>(R.id.tv_showAd).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("verify", "close"), calls)
        // Accepting stores today's date in yyyy-MM-dd form and a REWARD_LIMIT of 0.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), prefs.getString("REWARD_DATE", null))
        assertEquals(0, prefs.getInt("REWARD_LIMIT", -1))

        // On the same day a new load returns false, shows no new dialog and adds no callback, so
        // calls stays at two.
        assertFalse(ads.loadReward(activity, listener))
        idle()
        assertSame(dialog, adDialog())
        assertEquals(2, calls.size)
    }

    @Test
    fun d1CloseShowsInteractionAndReportsError() {
        AdStrategy.STRATEGY = "D1"
        ads.loadReward(activity, listener)
        val dialog = adDialog()!!
        // Closing reports error at once; after idling, an interstitial dialog shows the ad label,
        // and the day is gated as after accepting.
        dialog.findViewById<View>(R.id.tv_close).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("error"), calls)
        idle()
        val full = ShadowDialog.getLatestDialog()
        assertTrue(full.isShowing)
        assertEquals("广告", adText(full.findViewById(android.R.id.content)))

        assertFalse(ads.loadReward(activity, listener))
        assertSame(dialog, adDialog())
    }

    @Test
    fun d1NewDayShowsTheDialogAgain() {
        AdStrategy.STRATEGY = "D1"
        // A past REWARD_DATE counts as a new day: the load shows the dialog again and REWARD_COUNT
        // restarts, going from 5 to 1.
        prefs.edit().putString("REWARD_DATE", "2000-01-01").putInt("REWARD_COUNT", 5)
            .putInt("REWARD_LIMIT", 0).commit()
        assertTrue(ads.loadReward(activity, listener))
        assertNotNull(adDialog())
        assertEquals(1, prefs.getInt("REWARD_COUNT", 0))
    }

    @Test
    fun withoutD1RewardIsDeliveredDirectly() {
        // With the empty strategy from setUp, no dialog appears and verify then close arrive after
        // idling.
        assertTrue(ads.loadReward(activity, listener))
        idle()
        assertNull(adDialog())
        assertEquals(listOf("verify", "close"), calls)
    }

    @Test
    fun adsOffEveryLoadReturnsFalseAndSendsNothing() {
        CsjAdInstant.isShowAd = false
        val container = FrameLayout(activity)
        assertFalse(ads.loadBanner(activity, container))
        assertFalse(ads.loadReward(activity, listener))
        assertFalse(ads.loadSplash(activity, null, splashListener))
        assertFalse(ads.showInteraction(activity))
        idle()
        assertEquals(0, container.childCount)
        assertTrue(calls.isEmpty() && splashes.isEmpty())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun bannerFillsTheContainerOnce() {
        // The container starts GONE. Two loads both return true, but after idling it is visible
        // with a single child whose first view shows the ad label.
        val container = FrameLayout(activity).apply { visibility = View.GONE }
        assertTrue(ads.loadBanner(activity, container))
        assertTrue(ads.loadBanner(activity, container))
        idle()
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(1, container.childCount)
        assertEquals("广告", adText(container))
    }
}
