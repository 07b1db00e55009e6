/*
 * Shows a grid of media entries in a fragment and plays a sound when one is tapped.
 * createContentView inflates the layout and wraps the root and its GridView in a binding.
 * initViews then loads the list into cats, attaches a GridAdapter and installs CatItemListener,
 * which reads cats by tap position. Because cats is lateinit and the listener indexes into it, the
 * list has to be loaded before any tap can arrive, and the order of steps in initViews ensures
 * this.
 */
package app.cat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import app.databinding.CatFragmentBinding
import app.ui.adapter.GridAdapter
import app.ui.base.BaseFragment
import com.yx.chatwithpet.R
import com.yx.chatwithpet.db.service.MediaResService
import com.yx.chatwithpet.pojos.daos.MediaRes

class CatFragment : BaseFragment() {

    lateinit var binding: CatFragmentBinding
    lateinit var cats: List<MediaRes>

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_cat, container, false) as LinearLayout
        // A missing GridView fails at once with the resource's full name, instead of leaving a
        // null in the binding.
        val gridView = view.findViewById<GridView>(R.id.gv_content)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gv_content)
            )
        binding = CatFragmentBinding(
            view, gridView
        )
        setIsKeepParent(true)
        return binding.root
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Loads the entries of type code 4. The same list backs both the adapter and the click
        // listener, so each grid position maps directly onto an index in it.
        cats = MediaResService.qryResListByType(requireHostActivity(), 4)

        binding.gridView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.gridView.adapter = GridAdapter(requireHostActivity(), requireInflater(), cats)
        binding.gridView.onItemClickListener = CatItemListener(this)
    }

    override fun bindData(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }
}
