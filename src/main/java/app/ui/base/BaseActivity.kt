/*
 * Base activity that owns a main-thread coroutine scope, cancelled when the activity is destroyed.
 * It also passes permission results on to every fragment held by its support fragment manager.
 */
package app.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.event.EventMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity:AppCompatActivity(), CoroutineScope by MainScope() {
    /**
     * Taken from the runtime class, so each subclass gets its own simple name rather than
     * "BaseActivity".
     */
    val tag=javaClass.simpleName
    /**
     * Gives lambdas and inner classes a name for the activity, where a bare this would refer to
     * the inner receiver.
     */
    val activity=this
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusReceive(eventMessage: EventMessage) {
        throw NullPointerException()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (frag in supportFragmentManager.fragments) { // 将结果转发给所有fragment
            frag.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started from this scope. Anything launched on it afterwards is
        // cancelled at once, so work must not be started after onDestroy.
        cancel()
    }
}
