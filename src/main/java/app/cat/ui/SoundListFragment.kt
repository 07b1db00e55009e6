/*
 * Shows a grid of type-1 media resources and plays the sound of the one tapped. createContentView
 * inflates the layout and wraps it in the binding. initViews, which must run afterwards, loads the
 * list, builds the adapter from it and sets the click handler. That handler indexes mediaList by
 * the clicked position, so the list and the adapter must hold the same items in the same order.
 * bindData does nothing.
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
import com.yx.chatwithpet.R
import com.yx.chatwithpet.db.service.MediaResService
import com.yx.chatwithpet.pojos.daos.MediaRes
import app.manager.AttributionManager
import app.ui.adapter.GridAdapter
import app.ui.base.BaseFragment
import app.databinding.CatFragmentBinding
import app.common.core.util.getResourceId

class SoundListFragment : BaseFragment() {

    lateinit var binding: CatFragmentBinding
    var mediaList: List<MediaRes> = emptyList()

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View {
        val rootView: View = inflater.inflate(R.layout.fragment_dog, group, false)
        val gridView: GridView? = rootView.findViewById(R.id.gv_content)
        // Fails at once with the resource name of the missing grid rather than later with a bare
        // null.
        if (gridView == null) {
            val resourceName = rootView.resources.getResourceName(R.id.gv_content)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root view must be a LinearLayout, or this cast throws.
        binding = CatFragmentBinding(rootView as LinearLayout, gridView)
        setIsKeepParent(true)

        return binding.root
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // mediaList is assigned before the adapter is built, so grid positions match list indices.
        mediaList = MediaResService.qryResListByType(requireHostActivity(), 1)
        val adapter = GridAdapter(requireHostActivity(), requireInflater(), mediaList)
        binding.gridView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.gridView.adapter = adapter
        binding.gridView.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val res = mediaList[position]
                    // res.desc is looked up by name as a raw resource. Each tap creates a new
                    // player, released when its sound ends.
                    val mp: MediaPlayer = MediaPlayer.create(
                        requireHostActivity(),
                        getResourceId(requireHostActivity(), "raw", res.desc)
                    )
                    mp.isLooping = false
                    mp.setOnCompletionListener { it.release() }
                    mp.start()
                    // An event is sent for each tap, in addition to playback.
                    AttributionManager.getInstance()
                        .sendEvent(AttributionManager.EventType.OTHER, "吸狗")
                }

            }
    }

    override fun bindData(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }


}
