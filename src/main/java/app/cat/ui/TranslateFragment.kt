/*
 * Shows four translation panels, each opened by long-pressing its image button, and gates them on
 * the microphone recording permission. createContentView builds the binding from the inflated
 * layout. initViews creates the PermissionRequest and wires the touch and long-click listeners.
 * bindData then records in permissionGranted whether RECORD_AUDIO is already held. A long press
 * opens a panel and calls showPermissionPrompt, whose dialog can start requestRecordPermission.
 * The system's answer comes back through onRequestPermissionsResult, which routes it to the
 * callbacks stored on permissionManager.
 */
package app.cat.ui

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import app.pet.core.databinding.ControlPanelBinding
import app.manager.PermissionRequest
import app.ui.base.BaseFragment
import app.common.core.util.AlertHelper
import app.common.core.util.ToastUtils
import com.yx.chatwithpet.R
import kotlin.jvm.internal.Ref

class TranslateFragment : BaseFragment() {

    /**
     * Set in createContentView; initViews and showPermissionPrompt reach the views through it, so
     * the view must be built before either runs.
     */
    lateinit var binding: ControlPanelBinding


    /**
     * Created and attached in initViews. bindData, onRequestPermissionsResult and
     * requestRecordPermission all read it, so calling any of them before initViews throws for an
     * uninitialized lateinit property.
     */
    private lateinit var permissionManager: PermissionRequest

    /**
     * Written by bindData here; while it is false, showPermissionPrompt closes any opened panel
     * and shows the permission dialog.
     */
    var permissionGranted: Boolean = false

    var mediaPlayer: MediaPlayer? = null

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_translate, parent, false)
        // Fails with the resource name of the first required child that is missing
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val ivCat2hum = requireChild<ImageView>(R.id.iv_cat2hum)
        val ivDog2hum = requireChild<ImageView>(R.id.iv_dog2hum)
        val ivHum2cat = requireChild<ImageView>(R.id.iv_hum2cat)
        val ivHum2dog = requireChild<ImageView>(R.id.iv_hum2dog)
        val rlCat2hum = requireChild<RelativeLayout>(R.id.rl_cat2hum)
        val rlDog2hum = requireChild<RelativeLayout>(R.id.rl_dog2hum)
        val rlHum2cat = requireChild<RelativeLayout>(R.id.rl_hum2cat)
        val rlHum2dog = requireChild<RelativeLayout>(R.id.rl_hum2dog)
        val rlRecodeCat2hum = requireChild<RelativeLayout>(R.id.rl_recode_cat2hum)
        val rlRecodeDog2hum = requireChild<RelativeLayout>(R.id.rl_recode_dog2hum)
        val rlRecodeHum2cat = requireChild<RelativeLayout>(R.id.rl_recode_hum2cat)
        val rlRecodeHum2dog = requireChild<RelativeLayout>(R.id.rl_recode_hum2dog)
        val svList = requireChild<ScrollView>(R.id.sv_list)
        // The cast requires the layout root to be a LinearLayoutCompat; any other root type throws
        // ClassCastException here.
        binding = ControlPanelBinding(
            view as LinearLayoutCompat, ivCat2hum, ivDog2hum, ivHum2cat, ivHum2dog,
            rlCat2hum, rlDog2hum, rlHum2cat, rlHum2dog,
            rlRecodeCat2hum, rlRecodeDog2hum, rlRecodeHum2cat, rlRecodeHum2dog, svList
        )
        viewCreated = true
        return binding.root
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        permissionManager = PermissionRequest()
        permissionManager.attach(requireAppContext(), this)

        // Gives each of the four buttons a distinct integer tag, readable from the View alone by
        // any listener that is handed it.
        binding.ivCat2hum.tag = 5
        binding.ivDog2hum.tag = 3
        binding.ivHum2cat.tag = 4
        binding.ivHum2dog.tag = 1

        // One press start is shared by all four buttons, so a down on one and an up on another
        // still count as a press.
        val recordTouchListener: (View, MotionEvent) -> Boolean = RecordButtonTouchListener(Ref.LongRef(), this)
        binding.ivCat2hum.setOnTouchListener { v, event ->
            recordTouchListener(v, event)
        }
        binding.ivHum2cat.setOnTouchListener { v, event ->
            recordTouchListener(v, event)
        }
        binding.ivDog2hum.setOnTouchListener { v, event ->
            recordTouchListener(v, event)
        }
        binding.ivHum2dog.setOnTouchListener { v, event ->
            recordTouchListener(v, event)
        }

        // The panel opens before the permission check, so without permission it is closed again at
        // once. Returning false leaves the long click unconsumed.
        binding.ivCat2hum.setOnLongClickListener { v ->
            binding.rlCat2hum.visibility = View.VISIBLE
            showPermissionPrompt()
            false
        }
        binding.ivHum2cat.setOnLongClickListener { v ->
            binding.rlHum2cat.visibility = View.VISIBLE
            showPermissionPrompt()
            false
        }
        binding.ivDog2hum.setOnLongClickListener { v ->
            binding.rlDog2hum.visibility = View.VISIBLE
            showPermissionPrompt()
            false
        }
        binding.ivHum2dog.setOnLongClickListener { v ->
            binding.rlHum2dog.visibility = View.VISIBLE
            showPermissionPrompt()
            false
        }
    }

    override fun bindData(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        val result = permissionManager.checkPermissions(requireAppContext(), *permissions)
        // An empty result map leaves allGranted true; a single DENIED entry is enough to make it
        // false.
        var allGranted = true
        for (item in result.entries) {
            if (item.value == PackageManager.PERMISSION_DENIED) {
                allGranted = false
                break
            }
        }
        permissionGranted = allGranted
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes get no handling here beyond the superclass call above.
        if (requestCode == permissionManager.requestCode) {
            val grantPermissions: MutableList<String> = mutableListOf()
            val deniedPermissions: MutableList<String> = mutableListOf()
            var index = 0
            // index walks grantResults in step with permissions, since the system reports one
            // result per requested permission at the same position.
            permissions.forEach { permission ->
                if (grantResults[index++] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permission)
                }
            }
            // The granted list starts from what permissionManager asked for, not from the system's
            // array, and drops anything reported denied.
            permissionManager.permissions?.forEach { p ->
                if (!deniedPermissions.contains(p)) {
                    grantPermissions.add(p)
                }
            }
            // Example: RECORD_AUDIO answered with PERMISSION_DENIED gives denied = [RECORD_AUDIO]
            // and an empty granted list, so only deniedCallback runs. Answered with
            // PERMISSION_GRANTED, grantedCallback receives the system's permissions array.
            if (deniedPermissions.size == 0) {
                permissionManager.grantedCallback?.invoke(permissions)
            } else if (deniedPermissions.size > 0) {
                // With a mixed answer, the granted subset is reported first unless showRationale
                // is set, and the denied subset is then reported in every case.
                if (grantPermissions.size > 0 && !permissionManager.showRationale) {
                    //Requested permissions are granted
                    permissionManager.grantedCallback?.invoke(grantPermissions.toTypedArray())
                }
                //Requested permissions are denied
                permissionManager.deniedCallback?.invoke(deniedPermissions.toTypedArray())
            }
        }
    }

    fun onPlaybackComplete(mp: MediaPlayer) {
        // Shows a fixed toast saying playback has finished.
        ToastUtils.showToast(requireHostActivity(), "播放完毕")
    }

    /**
     * 显示麦克风权限申请提醒弹框
     */
    fun showPermissionPrompt() {
        // When permission is already held this does nothing, so the panel the long press opened
        // stays visible.
        if (!permissionGranted) {
            binding.rlCat2hum.visibility = View.GONE
            binding.rlHum2dog.visibility = View.GONE
            binding.rlHum2cat.visibility = View.GONE
            binding.rlDog2hum.visibility = View.GONE
            // The confirm button starts the permission request. The cancel button has no handler,
            // so the panels simply stay closed.
            AlertHelper.showAlert(
                requireAppContext(),
                "翻译功能需要麦克风录音权限",
                "去授权",
                "取消",
                { v: View? -> requestRecordPermission(v) },
                null
            )
        }
    }

    /**
     * 请求麦克风录音权限
     */
    private fun requestRecordPermission(v: View?) {
        val manager = permissionManager
        // Each call overwrites the request list and both callbacks, so the latest prompt decides
        // how the system's answer is handled.
        manager.permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        manager.grantedCallback = PermissionGrantedCallback(this)
        manager.deniedCallback = PermissionDeniedCallback(this)
        val result = manager.permissions?.let { manager.checkPermissions(manager.mContext, *it) }
        if (result == null) {
            manager.grantedCallback?.invoke(arrayOf())
        } else {
            val grantedPermissions: MutableList<String> = mutableListOf()
            val deniedPermissions: MutableList<String> = mutableListOf()
            for (item in result.entries) {
                if (item.value == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(item.key)
                    continue
                }
                deniedPermissions.add(item.key)
            }
            // If nothing is missing, the granted callback runs at once with no system dialog.
            // Otherwise only the denied permissions are requested, under manager.requestCode,
            // which onRequestPermissionsResult matches against.
            if (deniedPermissions.isEmpty()) {
                manager.grantedCallback?.invoke(grantedPermissions.toTypedArray())
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the request goes through the host's requestPermissions; below that,
                // ActivityCompat makes the request.
                manager.host.requestPermissions(deniedPermissions.toTypedArray(), manager.requestCode)
            } else {
                ActivityCompat.requestPermissions(manager.host, deniedPermissions.toTypedArray(), manager.requestCode)
            }
        }
    }

}
