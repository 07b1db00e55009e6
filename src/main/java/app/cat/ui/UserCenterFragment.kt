/*
 * Builds the personal-center tab. It sets the title bar text and a version label, then sends taps
 * on four rows through one dispatcher that switches on the clicked view's id. The privacy and
 * agreement rows open ArticleBrowserActivity with a fixed page address and title. The about row
 * opens AboutActivity, and the feedback row shows a contact dialog whose positive button is
 * handled by CopyEmailListener. createContentView must run before initViews, because only
 * createContentView assigns the binding.
 */
package app.cat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.databinding.FragmentUserCenterBinding
import app.ui.base.BaseFragment
import app.ui.dialog.CustomDialogBuilder
import app.common.core.util.IntentUtils
import com.yx.chatwithpet.R
import com.yx.chatwithpet.ui.activity.AboutActivity
import com.yx.chatwithpet.ui.activity.ArticleBrowserActivity
import app.util.CommonUtils

class UserCenterFragment: BaseFragment() {
    private lateinit var binding: FragmentUserCenterBinding

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // 设置标题栏
        val rootView = rootView ?: throw NullPointerException("mRootView is empty")
        val titleContainer: View = rootView.findViewById(R.id.rl_title_root)
        val title: AppCompatTextView = titleContainer.findViewById(R.id.actv_title)
        title.text = "个人中心"
        // The version label is a fixed string written here, not read from the package information.
        binding.tvVersion.text = "1.1.3"
        // Each row gets its own handler, and all four forward the clicked view to onItemClick.
        binding.llAbout.setOnClickListener(::onAboutClick)
        binding.llAgreement.setOnClickListener(::onAgreementClick)
        binding.llFeedback.setOnClickListener(::onFeedbackClick)
        binding.llPrivacy.setOnClickListener(::onPrivacyClick)
    }

    /**
     * 点击关于按钮
     */
    private fun onAboutClick(v: View) {
        // onItemClick picks its branch by the id of the view passed in, so forwarding v routes
        // this row to the about branch.
        onItemClick(v)
    }

    /**
     * 点击用户协议
     */
    private fun onAgreementClick(v: View) {
        onItemClick(v)
    }

    /**
     * 点击意见反馈
     */
    private fun onFeedbackClick(v: View) {
        onItemClick(v)
    }

    /**
     * 点击隐私政策
     */
    private fun onPrivacyClick(v: View) {
        onItemClick(v)
    }

    override fun bindData(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    /**
     * A missing row or label throws NullPointerException naming the resource, and a layout root
     * other than LinearLayout throws ClassCastException.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_tab_user, container, false)

        val llAbout: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_about)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_about))
        val llAgreement: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_agreement)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_agreement))
        val llFeedback: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_feedback)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_feedback))
        val llPrivacy: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_privacy)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_privacy))
        val tvVersion: TextView  = view.findViewById<TextView>(R.id.tv_version)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_version))

        binding = FragmentUserCenterBinding(view as LinearLayout, llAbout, llAgreement, llFeedback, llPrivacy, tvVersion)
        return binding.root
    }

    /**
     * A null view or an id outside the four rows falls to the empty else branch and does nothing.
     */
    private fun onItemClick(view: View?) {
        when (view?.id) {
            R.id.ll_privacy -> {
                // Passes the application context, the page address and the title shown by the
                // browser.
                ArticleBrowserActivity.start(requireAppContext(), "https://www.petapp.example/cat/privacy.html", "隐私政策")
            }

            R.id.ll_agreement -> {
                ArticleBrowserActivity.start(requireAppContext(), "https://www.petapp.example/cat/agreement.html", "用户协议")
            }

            R.id.ll_feedback -> {
                val builder = CustomDialogBuilder(requireAppContext())
                // The width passed to create() is converted from dp with CommonUtils.dp2px, as is
                // the title margin below.
                builder.create(CommonUtils.dp2px(requireAppContext(), 300f))
                builder.setBackgroundRes(R.mipmap.bg_contact_us)
                val marginTitle = CommonUtils.dp2px(requireAppContext(), 130f)
                // The cast requires the head layout's parent to be a LinearLayout. Only the top
                // margin is replaced; left, right and bottom are copied from the existing params.
                val headLayoutParams = builder.headLayout.layoutParams as LinearLayout.LayoutParams
                headLayoutParams.setMargins(
                    headLayoutParams.leftMargin,
                    marginTitle,
                    headLayoutParams.rightMargin,
                    headLayoutParams.bottomMargin
                )
                builder.headLayout.visibility = View.VISIBLE
                builder.titleView.text = "联系我们"
                builder.messageView.text = "邮箱：support@petapp.example"
                // The positive button is labeled for copying, and its click goes to
                // CopyEmailListener, which is given this fragment.
                builder.setPositiveText("复制")
                builder.makeBtnZoneTransparent()
                builder.setPositiveListener(CopyEmailListener(this@UserCenterFragment))
                builder.show()
            }

            R.id.ll_about -> {
                // Opens AboutActivity from the host activity with no extras.
                IntentUtils.startActivity(requireHostActivity(), AboutActivity::class.java, null)
            }

            else -> {}
        }
    }

}
