/*
 * Debug and info logging; the logger parameter shadows the constant, so the caller's tag is used.
 */
package app.common.util.log

import android.util.Log

object LogUtils {
    const val logger = "chatwithpet-ads"

    fun logMessage(logger: String, text: String) {
        Log.d(logger, text)
    }

    fun logInfo(logger: String, text: String) {
        Log.i(logger, text)
    }
}
