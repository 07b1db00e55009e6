/*
 * Shows a grid of sound items loaded from MediaResService and plays the chosen one as a one-shot
 * sound. createContentView builds the binding around the inflated grid. initViews loads the list,
 * hands it to GridAdapter and attaches the click handler. Each click plays the raw resource named
 * by the item's desc field and reports an attribution event.
 */
package app.cat.ui

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import app.ui.adapter.GridAdapter
import app.databinding.CatFragmentBinding
import app.manager.AttributionManager
import app.ui.base.BaseFragment
import app.common.core.util.getResourceId
import com.yx.chatwithpet.R
import com.yx.chatwithpet.db.service.MediaResService
import com.yx.chatwithpet.pojos.daos.MediaRes

class WhistleFragment : BaseFragment() {

    private lateinit var binding: CatFragmentBinding
    /**
     * Assigned in initViews; reading it before then throws, since it is lateinit.
     */
    private lateinit var mediaResList: List<MediaRes>

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_whistle, parent, false)
        val gvContent = view.findViewById<GridView>(R.id.gv_content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.gv_content))
        // The layout root must be a LinearLayout, or the cast throws ClassCastException.
        binding = CatFragmentBinding(view as LinearLayout, gvContent)
        viewCreated = true
        return binding.root
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // The adapter and the click handler share this list, so the clicked position indexes the
        // same item that is shown.
        mediaResList = MediaResService.qryResListByType(requireHostActivity(), 2)

        binding.gridView.adapter = GridAdapter(requireHostActivity(), requireInflater(), mediaResList)
        binding.gridView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, id: Long ->
                val mediaPlayer = MediaPlayer.create(
                    requireHostActivity(),
                    getResourceId(requireHostActivity(), "raw", mediaResList[position].desc)
                )
                mediaPlayer.isLooping = false
                // Looping is off, so completion is reached after a single play, and this listener
                // then releases that player.
                mediaPlayer.setOnCompletionListener { it.release() }
                mediaPlayer.start()
                // Every play is reported as an OTHER event with a fixed label.
                AttributionManager.getInstance().sendEvent(AttributionManager.EventType.OTHER, "狗哨")
            }
    }

    override fun bindData(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

}
