/*
 * Checks SpRetained's register-time rules by writing registerTime into the sp_retained preferences
 * directly and reading the derived answers back.
 */
package com.sw.basiclib

import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BasicLibTest {
    /**
     * SPUtils needs the context before any SpRetained call. Robolectric gives each test empty
     * preferences, which the first assertFalse relies on.
     */
    @Before
    fun init() = SPUtils.initContext(RuntimeEnvironment.getApplication())

    @Test
    fun spRetainedCountsCalendarDaysAndThe24HourWindow() {
        assertFalse(SpRetained.isSaveRegisterTime())
        SpRetained.saveRegisterTime()
        assertTrue(SpRetained.isSaveRegisterTime())
        assertEquals(0, SpRetained.getRegisterDay())
        assertFalse(SpRetained.isRegister24H())

        // commit writes synchronously, so the next SpRetained call sees the new time.
        fun registeredAt(time: Long) = SPUtils.sp("sp_retained").edit().putLong("registerTime", time).commit()
        // Noon keeps day counting clear of midnight: one day back counts as the second day, and
        // seven days back gives 7.
        fun noonDaysAgo(days: Int) = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -days); set(Calendar.HOUR_OF_DAY, 12)
        }.timeInMillis
        registeredAt(noonDaysAgo(1))
        assertTrue(SpRetained.isRegisterSecondDay())
        registeredAt(noonDaysAgo(7))
        assertEquals(7, SpRetained.getRegisterDay())
        assertFalse(SpRetained.isRegisterSecondDay())

        val hour = 3600_000L
        // The pinned points are 0 h false, 25 h true and 49 h false.
        registeredAt(System.currentTimeMillis() - 25 * hour)
        assertTrue(SpRetained.isRegister24H())
        registeredAt(System.currentTimeMillis() - 49 * hour)
        assertFalse(SpRetained.isRegister24H())
    }
}
