package g

import java.io.Serializable

class g_2<T>(initializer: g.o.a.a<T>, lock: Any? = null) : c<T>, Serializable {
    @JvmField
    var a: g.o.a.a<T>? = initializer

    @Volatile
    @JvmField
    var b: Any? = h.a

    // Always locks on this instance.
    @JvmField
    val c: Any = this

    override val value: T
        get() {
            // Fast path reads the volatile b without locking once a value exists.
            val _v1 = b
            @Suppress("UNCHECKED_CAST")
            if (_v1 !== h.a) {
                return _v1 as T
            }

            return synchronized(c) {
                // Re-checked under the lock so only one thread runs the initializer.
                val _v2 = b
                if (_v2 !== h.a) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    // If the initializer throws, b keeps the marker and a is kept, so the next
                    // read retries.
                    val typedValue = a!!.invoke()
                    b = typedValue
                    // Dropping the initializer releases whatever it captured.
                    a = null
                    typedValue
                }
            }
        }

    /**
     * Does not force initialization.
     */
    override fun toString(): String =
        if (b !== h.a) value.toString() else "Lazy value not initialized yet."
}
