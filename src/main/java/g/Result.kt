/*
 * Failure wraps a Throwable so that a failed outcome can travel as a plain Serializable value;
 * exceptionOrNull accepts any object and returns the wrapped Throwable only when it is given a
 * Failure.
 */
package g

import java.io.Serializable

class Result<out T> : Serializable {

    companion object {
        /**
         * Returns the exception held by [result] if it is a failure, or `null` otherwise.
         */
        @JvmStatic
        fun exceptionOrNull(result: Any?): Throwable? =
            when (result) {
                is Failure -> result.exception
                else -> null
            }
    }

    class Failure(
        exception: Throwable
    ) : Serializable {
        @JvmField
        val exception: Throwable = exception

        /**
         * Equality and the hash code both go by the wrapped exception, so they stay consistent in
         * hash sets and maps.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
