/*
 * Timer task that starts MainActivity from the splash activity and then finishes the splash, so
 * back navigation does not return to it.
 */
package app.ui.splash

import app.common.core.util.IntentUtils
import com.yx.chatwithpet.ui.activity.MainActivity
import com.yx.chatwithpet.ui.activity.SplashActivity
import java.util.TimerTask

class SplashExitTask(private val activity:SplashActivity):TimerTask() {
    override fun run() {
        IntentUtils.startActivity(
            activity, MainActivity::class.java,
            null
        )
        activity.finish()
    }

}
