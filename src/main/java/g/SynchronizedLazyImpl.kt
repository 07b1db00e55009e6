package g

import java.io.Serializable

class SynchronizedLazyImpl<T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    @JvmField
    var initializer: (() -> T)? = initializer

    @Volatile
    @JvmField
    var _value: Any? = UNINITIALIZED_VALUE

    // Always locks on this instance.
    @JvmField
    val lock: Any = this

    override val value: T
        get() {
            // Fast path reads the volatile _value without locking once a value exists.
            val _v1 = _value
            @Suppress("UNCHECKED_CAST")
            if (_v1 !== UNINITIALIZED_VALUE) {
                return _v1 as T
            }

            return synchronized(lock) {
                // Re-checked under the lock so only one thread runs the initializer.
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    // If the initializer throws, _value keeps the marker and the initializer is kept,
                    // so the next read retries.
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer releases whatever it captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    /**
     * Does not force initialization.
     */
    override fun toString(): String =
        if (_value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
}
