/*
 * Robolectric tests of the main screen: the translator's tab strip and pager, the bottom bar's
 * fragment switching, the state kept across re-creation, and the draggable game button. The tests
 * idle the main looper before asserting, since fragment transactions and posted work run only
 * then.
 */
package app.cat.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.yx.chatwithpet.R
import com.yx.chatwithpet.ui.activity.MainActivity
import com.yx.chatwithpet.ui.activity.UnityPlayerActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * JUnit builds a new instance per test, so each test gets a fresh, set-up activity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val translator = main.supportFragmentManager.fragments[0] as TranslatorFragment
    private val tabs: TabLayout = main.findViewById(R.id.tl_funType)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Reads the resource the tab's icon drawable was created from, so the icon swap on selection
     * can be checked.
     */
    private fun icon(i: Int) =
        shadowOf(tabs.getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.iv_home_tab).drawable).createdFromResId

    @Test
    fun tabsSwitchPagesAndIcons() {
        idle()
        assertTrue(translator.isVisible)
        assertEquals(4, tabs.tabCount)
        assertEquals(R.mipmap.ic_translate_s, icon(0))
        // Clicking the tab view selects it the way a tap would.
        tabs.getTabAt(1)!!.view.performClick()
        idle()
        val pager: ViewPager2 = main.findViewById(R.id.vp2_content)
        assertEquals(1, pager.currentItem)
        assertTrue(translator.childFragmentManager.fragments.any { it is CatFragment && it.isResumed })
        assertEquals(R.mipmap.ic_translate, icon(0))
        assertEquals(R.mipmap.ic_cat_s, icon(1))

        val bar: TabLayout = main.findViewById(R.id.tl_main)
        // drop(1) skips the translator; bar tab i is checked against fragment i, so both must
        // share one order.
        for ((i, f) in main.supportFragmentManager.fragments.withIndex().drop(1)) {
            bar.getTabAt(i)!!.view.performClick()
            idle()
            assertTrue(f.isVisible)
            assertTrue(translator.isHidden)
        }
    }

    @Test
    fun recreateKeepsTheThreeTabs() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // select() goes through MainActivity's listener, which leaves only fragment 2 shown.
        controller.get().findViewById<TabLayout>(R.id.tl_main).getTabAt(2)!!.select()
        idle()
        // recreate saves state and builds a new activity, which takes the restore path.
        controller.recreate()
        idle()
        val again = controller.get()
        val bar: TabLayout = again.findViewById(R.id.tl_main)
        val fragments = again.supportFragmentManager.fragments
        assertEquals(3, fragments.size)
        assertEquals(listOf(2), fragments.indices.filter { fragments[it].isVisible })
        assertEquals(2, bar.selectedTabPosition)
        bar.getTabAt(0)!!.select()
        idle()
        assertEquals(listOf(true, false, false), fragments.map { it.isVisible })
    }

    @Test
    fun gameButtonOpensPlayerAndStaysInParentWhenDragged() {
        val game: View = main.findViewById(R.id.iv_game)
        game.performClick()
        // nextStartedActivity returns the recorded intent without starting the player.
        assertEquals(UnityPlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val parent = game.parent as View
        val (w, h) = game.width to game.height
        assertTrue(w > 0 && parent.width > w)
        val t = SystemClock.uptimeMillis()
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // A move far past the bottom-right must clamp the button inside the parent: left = parent
        // width − w and right = parent width.
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5000f, 5000f, 0))
        assertEquals(listOf(parent.width - w, parent.height - h, parent.width, parent.height),
            listOf(game.left, game.top, game.right, game.bottom))
        // A move far past the top-left clamps the button to (0, 0).
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -5000f, -5000f, 0))
        assertEquals(listOf(0, 0, w, h), listOf(game.left, game.top, game.right, game.bottom))
        // With the grab point at (10, 10) and the button at (0, 0), a move to (40, 10) expects
        // left 40 − 10 = 30 and top 10 − 10 = 0.
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40f, 10f, 0))
        assertEquals(listOf(30, 0, 30 + w, h), listOf(game.left, game.top, game.right, game.bottom))
    }
}
