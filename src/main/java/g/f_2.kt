package g

import java.io.Serializable

class f_2<out T> : Serializable {

    companion object {
        /**
         * Returns the exception held by [o] if it is a failure, or `null` otherwise.
         */
        @JvmStatic
        fun a(o: Any?): Throwable? =
            when (o) {
                is a -> o.a_4
                else -> null
            }
    }

    class a(
        exception: Throwable
    ) : Serializable {
        @JvmField
        val a_4: Throwable = exception

        /**
         * Two failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is a && a_4 == other.a_4
        override fun hashCode(): Int = a_4.hashCode()
        override fun toString(): String = "Failure($a_4)"
    }
}
