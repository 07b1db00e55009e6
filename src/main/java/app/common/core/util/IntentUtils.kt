/*
 * Starts an activity, or starts or stops a service, each through one explicit intent built for the
 * target class.
 */
package app.common.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object IntentUtils {
    fun startActivity(activity: Activity, cls: Class<*>, bundle: Bundle?) {
        activity.startActivity(intentOf(activity, cls, bundle))
    }

    fun startService(context: Context, cls: Class<*>, bundle: Bundle?) {
        context.startService(intentOf(context, cls, bundle))
    }

    fun stopService(context: Context, cls: Class<*>) {
        // Stopping matches the service by component, so no extras are added.
        context.stopService(Intent(context, cls))
    }

    private fun intentOf(context: Context, cls: Class<*>, bundle: Bundle?): Intent {
        val intent = Intent(context, cls)
        // A null bundle leaves the intent without extras.
        bundle?.let { intent.putExtras(it) }
        return intent
    }
}
