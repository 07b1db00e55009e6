/*
 * Reports whether the app may draw overlay windows, choosing the check by platform level. Below M
 * it reaches AppOpsManager through reflection and compares checkOp with MODE_ALLOWED. M through
 * N_MR1 use Settings.canDrawOverlays. O and later call checkOpNoThrow with
 * OPSTR_SYSTEM_ALERT_WINDOW for the app's own uid.
 */
package app.common.core.util

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.provider.Settings

/**
 * @return 是否拥有悬浮窗权限
 */
fun hasOverlayPermission(context: Context): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // Any reflection failure lands in the catch and returns false.
        try {
            val contextClass = Class.forName("android.content.Context")
            val serviceField = contextClass.getDeclaredField("APP_OPS_SERVICE")
            serviceField.isAccessible = true

            // The field is static, so Field.get ignores the object passed.
            val serviceName = serviceField.get(contextClass)
            if (serviceName is String) {
                val getSystemService = contextClass.getMethod("getSystemService", String::class.java)
                val appOpsManager = getSystemService.invoke(context, serviceName)
                val appOpsManagerClass = Class.forName("android.app.AppOpsManager")
                val fieldMode = appOpsManagerClass.getDeclaredField("MODE_ALLOWED")
                fieldMode.isAccessible = true

                // AppOpsManager.OP_SYSTEM_ALERT_WINDOW == 24
                val checkOp = appOpsManagerClass.getMethod(
                    "checkOp",
                    Int::class.java,
                    Int::class.java,
                    String::class.java
                )
                // Outside a binder call, Binder.getCallingUid returns this process's own uid.
                val mode = checkOp.invoke(
                    appOpsManager, 24, Binder.getCallingUid(),
                    context.packageName
                )
                return ((mode as Int) == fieldMode.getInt(appOpsManagerClass))
            }
        } catch (e: Exception) {
            // ignore
            return false
        }
        // Reached only when APP_OPS_SERVICE did not read as a String.
        return false
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return Settings.canDrawOverlays(context)
    } else {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        return appOpsManager!!.checkOpNoThrow(
            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
            android.os.Process.myUid(),
            context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }
}
