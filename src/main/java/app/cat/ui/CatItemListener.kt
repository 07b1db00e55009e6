/*
 * Plays the raw sound named by the tapped entry's desc once, and sends one attribution event for
 * each tap.
 */
package app.cat.ui

import android.media.MediaPlayer
import android.view.View
import android.widget.AdapterView
import app.common.core.util.getResourceId
import app.manager.AttributionManager

class CatItemListener(private val fragment: CatFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val model = fragment.cats[position]
        // Each tap builds its own player from the raw resource whose name is model.desc. The
        // completion listener releases that player, so quick repeated taps play at the same time
        // and each player frees itself.
        val mMediaPlayer = MediaPlayer.create(
            fragment.requireHostActivity(),
            getResourceId(fragment.requireHostActivity(), "raw", model.desc)
        )
        mMediaPlayer.isLooping = false
        mMediaPlayer.setOnCompletionListener { it.release() }
        mMediaPlayer.start()

        AttributionManager.getInstance().sendEvent(AttributionManager.EventType.OTHER,"撸猫")
    }
}
