/*
 * Hosts the three tab fragments in one container and switches them by hiding all but one. On first
 * start they are added with tags "0" to "2" and only the first is shown; after re-creation they
 * are found again by those tags. A tab's position is used as the fragment index, so the titles
 * must stay in list order.
 */
package com.yx.chatwithpet.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.cat.ui.TableCatFragment
import app.cat.ui.TranslatorFragment
import app.cat.ui.UserCenterFragment
import app.ui.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.yx.chatwithpet.R

/**
 * The three tabs (translator, desktop cat, user centre), switched by the bottom tab bar.
 */
class MainActivity : BaseActivity() {
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState != null) {
            // re-created: the fragment manager has restored the three tabs, shown and hidden as they were
            for (index in 0..2) fragments.add(supportFragmentManager.findFragmentByTag(index.toString())!!)
        } else {
            fragments.apply {
                add(TranslatorFragment())
                add(TableCatFragment())
                add(UserCenterFragment())
            }
            val transaction = supportFragmentManager.beginTransaction()
            // Tags are the list indices, which the restore path uses to rebuild the list in the
            // same order.
            fragments.forEachIndexed { index, fragment ->
                transaction.add(R.id.fl_main_content, fragment, index.toString())
                if (index > 0) transaction.hide(fragment)
            }
            transaction.commit()
        }

        val tabBar: TabLayout = findViewById(R.id.tl_main)
        for (title in arrayOf(getString(R.string.translator), "桌面小猫", "个人中心")) {
            tabBar.addTab(tabBar.newTab().setText(title))
        }
        // Selects the tab of the first visible fragment so the bar matches a restored screen; it
        // runs before the listener is added, so it switches nothing.
        tabBar.getTabAt(fragments.indexOfFirst { !it.isHidden })!!.select()
        tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val shown = fragments[tab.position]
                val switch = supportFragmentManager.beginTransaction()
                // Compared by identity: the chosen fragment is shown and every other is hidden.
                fragments.forEach { if (it === shown) switch.show(it) else switch.hide(it) }
                switch.commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
