/*
 * Tests the translate page nested in TranslatorFragment, first with RECORD_AUDIO granted and then
 * without it. A hold of more than two seconds on the hum-to-cat button plays one of the type-4
 * sounds until a completion toast. The same hold on the cat-to-hum button shows a dialog with one
 * of the type-5 texts and a copy button. A hold that is too short only toasts. Without the
 * permission, a long click brings up a prompt whose button requests the permission, and the answer
 * is passed back through the activity's onRequestPermissionsResult.
 */
package app.cat.ui

import android.Manifest.permission.RECORD_AUDIO
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.common.core.util.AlertHelper
import com.yx.chatwithpet.R
import com.yx.chatwithpet.db.service.MediaResService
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TranslateFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun reset() {
        // AlertHelper.currentDialog is static, so it is cleared before each test and no earlier
        // test's dialog carries over.
        AlertHelper.currentDialog = null
    }

    private fun start(granted: Boolean): Pair<MainActivity, TranslateFragment> {
        // Granting happens before the activity is built, so the fragment can see the permission as
        // soon as it starts.
        if (granted) shadowOf(app).grantPermissions(RECORD_AUDIO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        looper.idle()
        val translator = activity.supportFragmentManager.fragments.filterIsInstance<TranslatorFragment>().single()
        return activity to translator.childFragmentManager.fragments.filterIsInstance<TranslateFragment>().single()
    }

    private fun hold(view: View, millis: Long) {
        // Both events carry event time 0, so the hold length comes only from the real Thread.sleep
        // between them: 2100 ms clears the two-second threshold and 0 falls below it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        if (millis > 0) Thread.sleep(millis)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        looper.idle()
    }

    @Test
    fun grantedHoldOverTwoSecondsReplies() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val (_, fragment) = start(true)
        assertTrue(fragment.permissionGranted)

        hold(fragment.binding.ivHum2cat, 2100)
        // The sound is chosen among the type-4 rows, so the test maps each row's desc to a raw id
        // and checks membership instead of one exact id.
        val catSounds = MediaResService.qryResListByType(app, 4)
            .map { app.resources.getIdentifier(it.desc, "raw", app.packageName) }
        val player = shadowOf(fragment.mediaPlayer)
        assertTrue(player.sourceResId in catSounds)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        // With the 100 ms media duration, idling for 200 ms finishes playback and brings up the
        // completion toast.
        looper.idleFor(Duration.ofMillis(200))
        assertEquals("播放完毕", ShadowToast.getTextOfLatestToast())

        hold(fragment.binding.ivCat2hum, 2100)
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.tv_translate_content).text.toString()
        assertTrue(text in MediaResService.qryResListByType(app, 5).map { it.content })
        // The positive button copies the shown translation to the clipboard, toasts and closes the
        // dialog.
        dialog.findViewById<TextView>(R.id.btn_pos).apply { assertEquals("复制", this.text) }.performClick()
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!
        assertEquals(text, clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun grantedShortHoldOnlyToasts() {
        val (_, fragment) = start(true)
        hold(fragment.binding.ivCat2hum, 0)
        assertEquals("录音时间太短啦", ShadowToast.getTextOfLatestToast())
        // A short hold creates no player and shows no dialog.
        assertNull(fragment.mediaPlayer)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun notGrantedPromptsRequestsAndHandlesTheAnswer() {
        val (activity, fragment) = start(false)
        assertFalse(fragment.permissionGranted)
        fragment.binding.ivHum2cat.performLongClick()
        // The long click without permission hides the rlHum2cat panel and opens the prompt.
        assertEquals(View.GONE, fragment.binding.rlHum2cat.visibility)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_pos)
            .apply { assertEquals("去授权", text) }.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(RECORD_AUDIO), request.requestedPermissions.toList())

        val perms = arrayOf(RECORD_AUDIO)
        // A denied result keeps permissionGranted false and shows a dialog whose button opens the
        // app-details settings; a later granted result with the same request code turns it true.
        activity.onRequestPermissionsResult(request.requestCode, perms, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(fragment.permissionGranted)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_pos).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        activity.onRequestPermissionsResult(request.requestCode, perms, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(fragment.permissionGranted)
    }
}
