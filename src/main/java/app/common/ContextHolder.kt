package app.common

import android.app.Application

/**
 * Holds the running Application for code that has no context of its own.
 */
class ContextHolder private constructor() {
    val holder = Holder()

    class Holder {
        var application: Application? = null
    }

    companion object {
        val instance = ContextHolder()
    }
}
