/*
 * Checks that the Robolectric application is App and that starting it fills the media resource
 * table, giving at least two rows with non-empty content for each type 1 to 5 and dog_1 as the
 * first type-1 desc. It also checks that the same application is set in ContextHolder and
 * AttributionManager.
 */
package com.yx.chatwithpet

import app.common.ContextHolder
import app.manager.AttributionManager
import com.yx.chatwithpet.db.service.MediaResService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startFillsTheDatabaseAndTheHolders() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        for (type in 1..5) {
            val rows = MediaResService.qryResListByType(app, type)
            assertTrue("type $type", rows.size >= 2)
            assertTrue(rows.all { it.content.isNotEmpty() })
        }
        assertEquals("dog_1", MediaResService.qryResListByType(app, 1)[0].desc)
        assertSame(app, ContextHolder.instance.holder.application)
        assertSame(app, AttributionManager.getInstance().context)
    }
}
