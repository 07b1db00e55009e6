package app.common.core.util

import android.app.Activity
import androidx.core.content.ContextCompat

object StatusBarUtils {
    /**
     * Sets the status bar of the activity's window to the given colour resource.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }
}
