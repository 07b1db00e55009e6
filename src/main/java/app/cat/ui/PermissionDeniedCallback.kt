/*
 * Shows an alert about the microphone permission when it is denied; the confirm button sends the
 * user to this app's system settings screen. The callback ignores the permissions array it gets.
 * The cancel button does nothing. The companion method builds the settings intent for the host
 * activity's package. If starting that screen throws, it opens the general application settings
 * list instead.
 */
package app.cat.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.common.core.util.AlertHelper

class PermissionDeniedCallback(private val fragment: TranslateFragment) :
    (Array<out String?>?) -> Unit {

    companion object {
        fun openAppSettings(
            fragment: TranslateFragment, view: View?
        ) {
            // fails when the fragment is no longer attached
            fragment.requireActivity()
            // Masking keeps the request code in 0..65535; for example, a hash of 0x12345678 gives
            // 0x5678.
            val requestCode = fragment.hashCode() and 0xffff
            val activity = fragment.requireHostActivity()
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                // Uses the same request code as the app-details attempt.
                activity.startActivityForResult(
                    Intent(Settings.ACTION_APPLICATION_SETTINGS),
                    requestCode
                )
            }
        }
    }

    override fun invoke(permissions: Array<out String?>?) {
        AlertHelper.showAlert(fragment.requireAppContext(),
            "翻译功能需要麦克风录音权限",
            "去授权",
            "取消",
            { view: View? -> openAppSettings(fragment, view) },
            { _: View? -> }
        )
    }

}
