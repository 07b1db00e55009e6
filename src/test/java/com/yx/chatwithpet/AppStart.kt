/*
 * Walks the app from its launch intent to MainActivity, printing the visible texts of each screen
 * it passes. A ChannelConfigServer is started first on the port of the channel_config_url string
 * and is stopped in finally whatever happens. After the first activity and the privacy dialog are
 * printed, the dialog is confirmed. A polling loop then advances real and looper time until a
 * started activity is built as MainActivity, printing the splash ad once if its container fills.
 */
package com.yx.chatwithpet

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.privacy.ui.PrivacyDialog
import com.yx.chatwithpet.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ChannelConfigServer

/**
 * The README's start command (mvn test -Dtest=AppStart), not a test: starts the app in its host,
 * Robolectric, with the config stand-in on this machine, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * Hidden views drop their whole subtree; groups flatten their children in order; only
     * TextViews with non-blank text give an entry.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun show(name: String, root: View) = println("== $name: ${texts(root)}")

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val url = app.getString(R.string.channel_config_url)
        val server = ChannelConfigServer(Uri.parse(url).port, ChannelConfigServer.document("official", "1_D1"))
        try {
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            var activity: Activity = Robolectric.buildActivity(
                Class.forName(intent.component!!.className) as Class<Activity>, intent
            ).setup().get()
            show(activity.javaClass.simpleName, activity.window.decorView)
            val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
            show("PrivacyDialog", dialog.window!!.decorView)
            dialog.findViewById<View>(R.id.tv_confirm).performClick()
            var shownAd = false
            // Each pass sleeps 50 ms of real time for background work and then advances the main
            // looper by 50 ms. There is no time limit, so the loop ends only when a MainActivity
            // has been built.
            while (activity !is MainActivity) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                val container = activity.findViewById<ViewGroup>(R.id.splashContainer)
                if (!shownAd && container != null && container.childCount > 0) {
                    shownAd = true
                    show("${activity.javaClass.simpleName} (splash ad)", activity.window.decorView)
                }
                // When nothing has been started yet, the loop polls again; a started intent is
                // consumed and used to build MainActivity.
                intent = shadowOf(activity).nextStartedActivity ?: continue
                activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
                show(activity.javaClass.simpleName, activity.window.decorView)
            }
        } finally {
            server.stop()
        }
    }
}
