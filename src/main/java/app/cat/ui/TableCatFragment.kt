/*
 * Shows the controls for an overlay service, TableCatService: whether the app may draw over other
 * apps, a link to the system screen that grants this, and buttons to start and stop the service.
 * createContentView builds the view binding, initViews wires the four clickable views to private
 * handlers, and onResume refreshes the permission label each time the fragment comes back to the
 * foreground. Starting the service checks the permission first and shows a help dialog when it is
 * missing. It does nothing if the service is already running. Stopping always calls stopService
 * and then shows an AdManager interaction.
 */
package app.cat.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.FragmentTableCatBinding
import app.manager.AttributionManager
import app.ui.base.BaseFragment
import app.ui.dialog.CustomDialogBuilder
import app.common.core.util.IntentUtils
import app.common.core.util.hasOverlayPermission
import com.yx.chatwithpet.R
import com.yx.chatwithpet.compomnent.ads.AdManager
import com.yx.chatwithpet.service.TableCatService

class TableCatFragment : BaseFragment() {

    /**
     * Assigned only in createContentView; initViews and onResume read it, so reading it before
     * createContentView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTableCatBinding

    /**
     * Each child is looked up by id, and a missing one throws NullPointerException naming the
     * resource, so no binding is built with a null view; the root is cast to RelativeLayout, so a
     * different root type in the layout throws ClassCastException.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_tab_table_cat, container, false)

        val help: ImageView = view.findViewById<ImageView>(R.id.iv_help)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_help))
        val llPermission: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_permission)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_permission))
        val llStart: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_start)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_start))
        val llStop: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_stop)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_stop))
        val tvPermissionStatus: TextView = view.findViewById<TextView>(R.id.tv_permission_status)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_permission_status))
        // Arguments are positional and must follow the binding constructor's order.
        binding = FragmentTableCatBinding(view as RelativeLayout, help, llPermission, llStart, llStop, tvPermissionStatus)
        return binding.getRoot()
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Method references are used because each handler takes the clicked View as its only
        // parameter.
        binding.ivHelp.setOnClickListener(this::onHelpClicked)
        binding.llPermission.setOnClickListener(this::requestOverlayPermission)
        binding.llStart.setOnClickListener(this::startTableCatService)
        binding.llStop.setOnClickListener(this::stopTableCatService)
    }

    override fun bindData(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    /**
     * Runs again when the user returns from the settings screen opened by
     * requestOverlayPermission, so a permission granted there shows in the label without any other
     * callback.
     */
    override fun onResume() {
        super.onResume()
        binding.tvPermissionStatus.text = if (hasOverlayPermission(requireHostActivity())) {
            "已开启"
        } else {
            "未开启"
        }
    }

    /**
     * 授权桌面小猫权限
     */
    private fun requestOverlayPermission(v: View) {
        val activity = requireHostActivity()
        // When the permission is already granted, a tap on the row does nothing.
        if (hasOverlayPermission(activity)) {
            return
        }
        // ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23, so below that no screen is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package URI opens this app's own entry rather than the full list of apps.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
            // Launched from the host activity, so any result with request code 110 is delivered to
            // that activity and not to this fragment.
            activity.startActivityForResult(intent, 110)
        }
    }

    /**
     * 启动桌面小猫的服务(若尚未运行)，无权限时显示帮助
     */
    private fun startTableCatService(v: View) {
        if (hasOverlayPermission(requireHostActivity())) {
            val appCtx = requireAppContext()
            // Integer.MAX_VALUE asks for every running service so that the scan below can look for
            // TableCatService by class name.
            val activityManager = appCtx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val serviceList = activityManager.getRunningServices(Integer.MAX_VALUE)
            var hasTableCat = false
            for (service in serviceList) {
                if (TableCatService::class.java.name == service.service.className) {
                    hasTableCat = true
                    break
                }
            }
            // An already running service causes an early return, so a repeated tap does not
            // restart it, show another interaction or send another event.
            if (hasTableCat) {
                return
            }
            // Order on a real start: an interaction, then the service start with no extras, then
            // an attribution event of type OTHER.
            AdManager.getProxyInstance().showInteraction(requireHostActivity())
            IntentUtils.startService(requireAppContext(), TableCatService::class.java, null)
            AttributionManager.getInstance().sendEvent(AttributionManager.EventType.OTHER, "桌面小猫")
        } else {
            // Without the permission, the help dialog is shown instead of the settings screen.
            showHelpDialog()
        }
    }

    /**
     * Calls stopService whether or not the service is running, and shows the interaction on every
     * tap, unlike the start path.
     */
    private fun stopTableCatService(v: View) {
        IntentUtils.stopService(requireAppContext(), TableCatService::class.java)
        AdManager.getProxyInstance().showInteraction(requireHostActivity())
    }

    private fun onHelpClicked(v: View) {
        showHelpDialog()
    }

    /**
     * The layout is inflated with a null parent and added to the dialog after create(). Cancelable
     * is turned off on both the dialog and the builder, so the close icon is the only control here
     * that dismisses it.
     */
    private fun showHelpDialog() {
        val view = requireInflater().inflate(R.layout.layout_tablecat_help, null)
        val dialogBuilder = CustomDialogBuilder(requireAppContext())
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        // The lambda captures this builder, so the icon dismisses the dialog it belongs to.
        ivClose.setOnClickListener { closeHelpDialog(dialogBuilder, it) }
        dialogBuilder.create()
        dialogBuilder.addContentView(view)
        dialogBuilder.dialog.setCancelable(false)
        dialogBuilder.cancelable = false
        dialogBuilder.show()
    }

    private fun closeHelpDialog(dialogBuilder: CustomDialogBuilder, v: View) {
        dialogBuilder.dismiss()
    }

}
