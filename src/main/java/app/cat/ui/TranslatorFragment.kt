/*
 * Hosts four feature pages in a ViewPager2 that is driven by a TabLayout. TabLayoutMediator builds
 * one custom tab view per page from the title and icon arrays. TranslatorTabListener swaps each
 * tab's icon and background as the selection changes. Positions are shared: index i in tabTitles,
 * tabIcons, tabIconsSelected and fragments all describe the same page, so the four must stay the
 * same length and order. Swiping is turned off, so only tab taps change the page. A draggable
 * button opens UnityPlayerActivity.
 */
package app.cat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.yx.chatwithpet.R
import com.yx.chatwithpet.ui.activity.UnityPlayerActivity
import app.databinding.FragmentTranslatorBinding
import app.common.core.util.DragTouchListener
import app.common.core.util.IntentUtils
import app.common.core.util.StatusBarUtils
import app.ui.adapter.FragmentListAdapter
import app.ui.base.BaseFragment

class TranslatorFragment : BaseFragment() {

    private lateinit var binding: FragmentTranslatorBinding
    private lateinit var adapter: FragmentListAdapter

    /**
     * Index i here labels fragments[i]; the mediator reads this array by tab position.
     */
    private val tabTitles = arrayOf("翻译", "撸猫", "吸狗", "狗哨")
    /**
     * Not private because TranslatorTabListener reads this array and tabIconsSelected, using the
     * position stored in each tab's tag.
     */
    val tabIcons = arrayOf(
        R.mipmap.ic_translate,
        R.mipmap.ic_cat,
        R.mipmap.ic_dog,
        R.mipmap.ic_whistle
    )
    val tabIconsSelected = arrayOf(
        R.mipmap.ic_translate_s,
        R.mipmap.ic_cat_s,
        R.mipmap.ic_dog_s,
        R.mipmap.ic_whistle_s
    )
    /**
     * Filled in initViews; its order sets the page positions that the tabs map to.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Same lookup pattern as the other fragments: a missing child throws NullPointerException, and
     * the root must be a LinearLayoutCompat.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_tab_translator, container, false)
        val ivGame: ImageView = view.findViewById<ImageView>(R.id.iv_game)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_game))
        val tlFunType: TabLayout = view.findViewById<TabLayout>(R.id.tl_funType)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tl_funType))
        val vp2Content: ViewPager2 = view.findViewById<ViewPager2>(R.id.vp2_content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vp2_content))
        binding = FragmentTranslatorBinding(view as LinearLayoutCompat, ivGame, tlFunType, vp2Content)
        return binding.getRoot()
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        fragments.apply {
            add(TranslateFragment())
            add(CatFragment())
            add(SoundListFragment())
            add(WhistleFragment())
        }
        adapter = FragmentListAdapter(fragments, this)
        // 设置状态栏颜色
        StatusBarUtils.setStatusBarColor(requireHostActivity(), R.color.color_theme)
        // 设置标题栏
        val rootView = rootView ?: throw NullPointerException("mRootView is empty")
        val titleContainer: View = rootView.findViewById(R.id.rl_title_root)
        val title: AppCompatTextView = titleContainer.findViewById(R.id.actv_title)
        title.setText(R.string.translator)
        // 初始化功能viewPager
        binding.vp2Content.apply {
            // Turning off user input stops swiping, so pages change only when a tab is selected.
            isUserInputEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            // Qualified with this@TranslatorFragment because inside apply a plain adapter would
            // refer to the ViewPager2's own adapter property.
            adapter = this@TranslatorFragment.adapter
            offscreenPageLimit = 1
            // With saving off, the ViewPager2 does not restore its own state, such as the current
            // page, from saved instance state.
            isSaveEnabled = false
        }
        // 初始化功能选择table并绑定viewPager
        val mediator = TabLayoutMediator(binding.tlFunType, binding.vp2Content) { tab: TabLayout.Tab, position: Int ->
            val tabView = requireInflater().inflate(R.layout.tab_translator_item, null) as ViewGroup
            val text: TextView = tabView.findViewById(R.id.tv_home_tab)
            text.text = tabTitles[position]
            val image: ImageView = tabView.findViewById(R.id.iv_home_tab)
            image.setImageResource(tabIcons[position])
            tab.customView = tabView
            tab.tag = position
        }
        // Registered before attach() so it is already in place when the mediator creates the tabs
        // and selects one.
        binding.tlFunType.addOnTabSelectedListener(TranslatorTabListener(this))
        mediator.attach()
        // 自动选择第一位
        binding.tlFunType.selectTab(binding.tlFunType.getTabAt(0), true)
        // 游戏界面打开
        binding.ivGame.setOnClickListener(this::openUnityPlayer)
        binding.ivGame.setOnTouchListener(DragTouchListener(binding.ivGame, 0L))
    }

    override fun bindData(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    /**
     * Starts the activity with no extras.
     */
    private fun openUnityPlayer(view: View) {
        IntentUtils.startActivity(requireHostActivity(), UnityPlayerActivity::class.java, null)
    }
    
}
