/*
 * One shared instance comes from getInstance; callers set context and androidId before sendEvent,
 * which adds both to each event's attributes.
 */
package app.manager

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Sends the app's events, with the device's android id, to the analytics SDK.
 */
class AttributionManager private constructor() {
    var context: Context? = null
    var androidId: String = ""

    enum class EventType {
        OTHER
    }

    fun sendEvent(type: EventType, name: String) {
        // While context is null the event is dropped.
        val context = context ?: return
        // The event id is the lowercased enum name, so OTHER becomes "other".
        MobclickAgent.onEventObject(context, type.name.lowercase(), mapOf<String, Any>("name" to name, "androidId" to androidId))
    }

    companion object {
        private val instance = AttributionManager()

        @JvmStatic
        fun getInstance(): AttributionManager = instance
    }
}
