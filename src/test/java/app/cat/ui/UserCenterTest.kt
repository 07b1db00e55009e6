/*
 * Tests the tab at index 2 of tl_main, the user center. It checks the version text, the rows that
 * open AboutActivity and ArticleBrowserActivity, and the contact dialog. That dialog's positive
 * button copies only the address part of its message to the clipboard, toasts and closes. A second
 * test starts ArticleBrowserActivity through its start helper and checks that the browser shows
 * the given title, loads the given URL in its WebView and finishes on the back icon.
 */
package app.cat.ui

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.yx.chatwithpet.R
import com.yx.chatwithpet.ui.activity.AboutActivity
import com.yx.chatwithpet.ui.activity.ArticleBrowserActivity
import com.yx.chatwithpet.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
    private fun open(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tl_main).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Returns the intent started by the click; nextStartedActivity consumes each recorded start,
     * so every call sees only its own click's intent.
     */
    private fun clickRow(activity: MainActivity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun rowsOpenAboutArticlesAndTheContactDialogWhoseCopyTakesTheEmail() {
        val activity = open()
        assertEquals("1.1.3", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals(AboutActivity::class.java.name, clickRow(activity, R.id.ll_about).component!!.className)
        // Both article rows open the same browser and differ only in their title extra and their
        // https URL extra.
        for ((id, title) in listOf(R.id.ll_agreement to "用户协议", R.id.ll_privacy to "隐私政策")) {
            val intent = clickRow(activity, id)
            assertEquals(ArticleBrowserActivity::class.java.name, intent.component!!.className)
            assertEquals(title, intent.getStringExtra(ArticleBrowserActivity.EXTRA_TITLE))
            assertTrue(intent.getStringExtra(ArticleBrowserActivity.EXTRA_URL)!!.startsWith("https://"))
        }

        activity.findViewById<View>(R.id.ll_feedback).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("联系我们", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("邮箱：support@petapp.example", dialog.findViewById<TextView>(R.id.txt_msg).text.toString())
        dialog.findViewById<View>(R.id.btn_pos).performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The clipboard holds the bare address, without the label that prefixes it in the message
        // text.
        assertEquals("support@petapp.example", clip.getItemAt(0).text.toString())
        assertEquals("邮箱已复制", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun articleBrowserLoadsTheGivenUrlUnderItsTitleAndBackFinishes() {
        val app = RuntimeEnvironment.getApplication()
        // Called with the application context, so the launch is recorded on the application's
        // shadow, and that intent then builds the browser activity.
        ArticleBrowserActivity.start(app, "https://example.org/a.html", "用户协议")
        val intent = shadowOf(app).nextStartedActivity

        val browser = Robolectric.buildActivity(ArticleBrowserActivity::class.java, intent).setup().get()
        assertEquals("用户协议", browser.findViewById<TextView>(R.id.actv_title).text.toString())
        assertEquals("https://example.org/a.html", shadowOf(browser.findViewById<WebView>(R.id.wv_article)).lastLoadedUrl)
        browser.findViewById<View>(R.id.iv_lb1).performClick()
        assertTrue(browser.isFinishing)
    }
}
