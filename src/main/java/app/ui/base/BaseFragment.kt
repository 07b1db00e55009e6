/*
 * Base fragment that builds its content view once and returns the same instance whenever the view
 * is created again. onCreateView calls createContentView and initViews only on the first pass, and
 * calls bindData on every pass. A reused view is detached from any previous parent unless
 * setIsKeepParent(true) was called. onAttach stores the context and host activity for the require
 * accessors. Like BaseActivity, it owns a MainScope that is cancelled in onDestroy, and it
 * forwards permission results to child fragments.
 */
package app.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.event.EventMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基础Fragment：缓存内容View，并将权限结果转发给子fragment
 */
abstract class BaseFragment:Fragment(), CoroutineScope by MainScope() {
    /**
     * Never cleared in this class, so it outlives view re-creation. It is null only until the
     * first onCreateView.
     */
    protected var rootView: View?=null
    private val fragmentTag: String=javaClass.simpleName
    /**
     * Set in onAttach. Reading it or mContext before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity:Activity
    lateinit var mContext:Context
    lateinit var mInflater:LayoutInflater
    var viewCreated = false

    fun requireHostActivity(): Activity = mActivity

    fun requireAppContext(): Context = mContext

    /**
     * Valid only after the first onCreateView has stored the inflater.
     */
    fun requireInflater(): LayoutInflater = mInflater

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext=context
        mActivity=requireActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (frag in childFragmentManager.fragments) { // 将结果转发给所有子fragment
            frag.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mInflater=inflater
        if (rootView==null){
            //首次创建内容View
            rootView = createContentView(inflater, container)
            initViews(inflater, container, savedInstanceState) //子类实现
        }
        // The !! requires createContentView to have returned a non-null view on the first pass. A
        // null return throws here.
        val parent=rootView!!.parent
        if (parent!=null){
            //已存在的View需先从旧的parent中移除
            if (!isKeepParent)
                (parent as ViewGroup).removeView(rootView)
        }
        // Runs every time, including re-creations where initViews is skipped, so state that must
        // be refreshed on each display belongs in bindData.
        bindData(inflater, container, savedInstanceState)
        return rootView
    }

    /**
     * Defaults to false, so a reused rootView is removed from its old parent before it is
     * returned.
     */
    private var isKeepParent:Boolean=false

    /**
     * Takes effect at the next onCreateView, when the cached view is checked for a parent.
     */
    fun setIsKeepParent(keepParent: Boolean){
        isKeepParent=keepParent
    }

    /**
     * Called only once, when rootView is still null; its result is cached for all later passes.
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    abstract fun initViews(inflater: LayoutInflater, container: ViewGroup?,
                           savedInstanceState: Bundle?)

    abstract fun bindData(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)

    override fun onDestroy() {
        super.onDestroy()
        // As in BaseActivity, this cancels all coroutines of the fragment's scope; it is tied to
        // onDestroy, not onDestroyView.
        cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusReceive(event: EventMessage){throw NullPointerException()}


}
