/*
 * Backs a grid with a fixed list of media rows: count and items come from the list, and each cell
 * shows one row's content text.
 */
package app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.yx.chatwithpet.R
import com.yx.chatwithpet.pojos.daos.MediaRes

/**
 * One grid cell per media row, showing its label.
 */
class GridAdapter(
    private val activity: Activity,
    private val inflater: LayoutInflater,
    private val items: List<MediaRes>
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): MediaRes = items[position]

    /**
     * The position doubles as the id, so an id names a row only while the list stays the same.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell is reused and only its text is reset.
        val view = convertView ?: inflater.inflate(R.layout.item_grid, parent, false)
        view.findViewById<TextView>(R.id.tv_grid_name).text = items[position].content
        return view
    }
}
