/*
 * Tests the tab at index 1 of tl_main, which shows the overlay permission status and starts and
 * stops TableCatService. Before building the activity, open sets the system-alert-window app op to
 * allowed or errored, so the status text reflects the case under test. The granted test also
 * builds the service from the captured intent and follows its overlay view through create and
 * destroy. A running-service entry is then faked to check that a second start click starts
 * nothing. The denied test follows the settings request and the help dialog instead.
 */
package app.cat.ui

import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.yx.chatwithpet.R
import com.yx.chatwithpet.compomnent.ads.CsjAdInstant
import com.yx.chatwithpet.service.TableCatService
import com.yx.chatwithpet.ui.activity.MainActivity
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class TableCatFragmentTest {
    @Before
    fun adsOff() {
        // The ad switch is static, so it is set before every test to keep a value left by another
        // test from carrying over.
        CsjAdInstant.isShowAd = false
    }

    private fun open(granted: Boolean): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.packageName,
            if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tl_main).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun click(activity: MainActivity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun status(activity: MainActivity) =
        activity.findViewById<TextView>(R.id.tv_permission_status).text.toString()

    @Test
    fun grantedStartsTheCatWhoseServiceShowsAndRemovesTheOverlay() {
        val activity = open(granted = true)
        assertEquals("已开启", status(activity))
        click(activity, R.id.ll_permission)
        // With the permission already allowed, the permission row opens no screen.
        assertNull(shadowOf(activity).nextStartedActivity)

        click(activity, R.id.ll_start)
        val intent = shadowOf(activity).nextStartedService
        assertEquals(TableCatService::class.java.name, intent.component!!.className)

        val wm = activity.application.getSystemService(Context.WINDOW_SERVICE)
        // Reads the shadow's list again on every call, so sizes taken before and after create are
        // compared live.
        fun views() = Shadow.extract<ShadowWindowManagerImpl>(wm).views
        val before = views().size
        // Building the service with the started intent and calling create must add exactly one
        // overlay view, an ImageView of type TYPE_APPLICATION_OVERLAY, and destroy must remove
        // that same view.
        val controller = Robolectric.buildService(TableCatService::class.java, intent).create()
        val cat = views().last()
        assertEquals(before + 1, views().size)
        assertTrue(cat is ImageView)
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            (cat.layoutParams as WindowManager.LayoutParams).type)
        controller.destroy()
        assertFalse(views().contains(cat))

        // Once the service is reported as running, a start click starts nothing, while stop still
        // stops it.
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setServices(
            listOf(ActivityManager.RunningServiceInfo().apply { service = intent.component }))
        click(activity, R.id.ll_start)
        assertNull(shadowOf(activity).nextStartedService)

        click(activity, R.id.ll_stop)
        assertEquals(TableCatService::class.java.name,
            shadowOf(activity).nextStoppedService.component!!.className)
    }

    @Test
    fun withoutPermissionAsksForItAndStartShowsTheHelpUntilClosed() {
        val activity = open(granted = false)
        assertEquals("未开启", status(activity))
        click(activity, R.id.ll_permission)
        // When the op is errored, the permission row starts overlay settings for this package for
        // a result, with request code 110.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)
        assertEquals("package:${activity.packageName}", settings.intent.dataString)
        assertEquals(110, settings.requestCode)

        // Without permission, start launches no service and shows a help dialog instead.
        click(activity, R.id.ll_start)
        assertNull(shadowOf(activity).nextStartedService)
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing)
        // Back leaves the help dialog showing; only the close icon dismisses it.
        help.onBackPressed()
        assertTrue(help.isShowing)
        help.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(help.isShowing)
    }
}
