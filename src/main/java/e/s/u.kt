package e.s

import android.app.Activity
import androidx.core.content.ContextCompat

object u {
    /**
     * Sets the status bar of the activity's window to the given colour resource.
     */
    @JvmStatic
    fun K0(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }
}
