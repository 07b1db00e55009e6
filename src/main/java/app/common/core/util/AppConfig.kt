package app.common.core.util

import android.util.Log

object AppConfig {
    const val TAG = "chatwithpet"

    fun log(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    /**
     * Logs under the app's TAG, with the given tag in front of the message.
     */
    fun logTagged(tag: String, msg: String) {
        Log.i(TAG, "[$tag] $msg")
    }
}
