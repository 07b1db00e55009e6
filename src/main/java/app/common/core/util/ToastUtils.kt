/*
 * Shows short toasts, and its handler runs posted work on the main thread.
 */
package app.common.core.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    val handler = Handler(Looper.getMainLooper())

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
