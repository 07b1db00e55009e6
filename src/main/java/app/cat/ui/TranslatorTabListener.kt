/*
 * Tab selection listener for TranslatorFragment. It reads the position stored in a tab's tag and
 * changes that tab's icon and background. A selected tab gets the matching selected icon and the
 * shape_r_blue_bg drawable; an unselected tab gets the normal icon and the shape_alertdialog_bg
 * drawable. Tabs without a custom view are skipped, and reselection does nothing.
 */
package app.cat.ui

import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.tabs.TabLayout
import com.yx.chatwithpet.R

class TranslatorTabListener(private val translator: TranslatorFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tag must be the Int set by the mediator; a null or non-Int tag throws here, before
        // the custom-view check.
        val index = tab?.tag as Int
        val ivHomeTab: ImageView = tab?.customView?.findViewById<ImageView>(R.id.iv_home_tab) ?: return
        // For example, tab 1 gets ic_cat_s when selected and ic_cat again when unselected.
        ivHomeTab.setImageResource(translator.tabIconsSelected[index])
        ivHomeTab.background = AppCompatResources.getDrawable(translator.requireHostActivity(), R.drawable.shape_r_blue_bg)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val index = tab?.tag as Int
        val ivHomeTab: ImageView = tab?.customView?.findViewById<ImageView>(R.id.iv_home_tab) ?: return
        ivHomeTab.setImageResource(translator.tabIcons[index])
        ivHomeTab.background = AppCompatResources.getDrawable(translator.requireHostActivity(), R.drawable.shape_alertdialog_bg)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
