package app.manager

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * State of one runtime-permission request: what is asked, the callbacks for the answer, and the
 * activity that asks (the answer comes back through its onRequestPermissionsResult).
 */
class PermissionRequest {
    val requestCode = 1001
    var permissions: Array<String>? = null
    var grantedCallback: ((Array<out String?>?) -> Unit)? = null
    var deniedCallback: ((Array<out String?>?) -> Unit)? = null
    var showRationale = false
    lateinit var mContext: Context
    lateinit var host: Activity

    fun attach(context: Context, fragment: Fragment) {
        mContext = context
        host = fragment.requireActivity()
    }

    /**
     * Each permission with its PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED state.
     */
    fun checkPermissions(context: Context, vararg permissions: String): Map<String, Int> {
        return permissions.associateWith { ContextCompat.checkSelfPermission(context, it) }
    }
}
