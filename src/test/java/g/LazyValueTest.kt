/*
 * Checks that SynchronizedLazyImpl runs its initializer only once and keeps that result, and that
 * toString shows a not-initialized message until the first read.
 */
package g

import org.junit.Assert.assertEquals
import org.junit.Test

class LazyValueTest {
    @Test
    fun computesOnceAndKeepsTheValue() {
        var calls = 0
        val lazy = SynchronizedLazyImpl({ ++calls })
        assertEquals("Lazy value not initialized yet.", lazy.toString())
        assertEquals(1, lazy.value)
        assertEquals(1, lazy.value)
        assertEquals(1, calls)
        assertEquals("1", lazy.toString())
    }
}
