/*
 * Checks the sound grids of the main activity's function tabs against the media_res raw table,
 * which is read as tab-separated rows of type, raw resource name and display name. Each tab index
 * is paired with the type its grid must list. A create listener collects every MediaPlayer, so the
 * one made by a tap can be checked for its data source, for playing, and for reaching END once
 * playback has run out.
 */
package app.cat.ui

import android.media.MediaPlayer
import android.os.Looper
import android.widget.GridView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.yx.chatwithpet.R
import com.yx.chatwithpet.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoundGridTest {
    @Test
    fun gridsShowTheirRowsAndPlayTheTappedSoundThenReleaseItsPlayer() {
        // Every source reports a 100 ms duration, so idling for 200 ms later is always past the
        // end of playback.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val players = ArrayList<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val translator = main.supportFragmentManager.fragments[0] as TranslatorFragment
        val rows = main.resources.openRawResource(R.raw.media_res).reader().readLines().map { it.split('\t') }
        for ((tab, type) in listOf(1 to "4", 2 to "1", 3 to "2")) {
            main.findViewById<TabLayout>(R.id.tl_funType).getTabAt(tab)!!.view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // single throws unless exactly one child page is resumed, so only the selected tab's
            // page may be resumed here.
            val page = translator.childFragmentManager.fragments.single { it.isResumed }
            val grid: GridView = page.requireView().findViewById(R.id.gv_content)
            val mine = rows.filter { it[0] == type }
            assertEquals(mine.map { it[2] }, (0 until grid.childCount).map {
                grid.getChildAt(it).findViewById<TextView>(R.id.tv_grid_name).text.toString()
            })
            // Tapping position 1 means the expected sound is mine[1], so each type needs at least
            // two rows.
            grid.performItemClick(grid.getChildAt(1), 1, 1)
            val player = players.last()
            val id = main.resources.getIdentifier(mine[1][1], "raw", main.packageName)
            assertEquals(DataSource.toDataSource("android.resource://${main.packageName}/$id"), shadowOf(player).dataSource)
            assertTrue(player.isPlaying)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        }
    }
}
