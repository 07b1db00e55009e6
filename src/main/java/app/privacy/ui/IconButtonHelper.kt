/*
 * Reveals and configures the icon button found under rootView, setting its image and click
 * handler, and returns it so the caller can make further changes.
 */
package app.privacy.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.yx.chatwithpet.R

/**
 * @description 图标显示快捷按钮
 */
class IconButtonHelper {
    lateinit var context: Context
    var rootView: View? = null

    fun showIconButton(src: Int, clickListener: View.OnClickListener): ImageView {
        // rootView must be assigned before this call; if it is null, the !! throws.
        val iconButton = rootView!!.findViewById<ImageView>(R.id.iv_lb1)
        iconButton.visibility = View.VISIBLE
        iconButton.setImageResource(src)
        iconButton.setOnClickListener(clickListener)

        return iconButton
    }
}
