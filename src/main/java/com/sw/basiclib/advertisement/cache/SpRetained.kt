package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils
import java.util.Calendar

/** The first-register time and the retention day counted from it (register day = 0). */
object SpRetained {
    private const val KEY = "registerTime"
    private const val DAY = 24 * 60 * 60 * 1000L
    private val sp get() = SPUtils.sp("sp_retained")

    fun isSaveRegisterTime(): Boolean = sp.contains(KEY)
    fun saveRegisterTime() = sp.edit().putLong(KEY, System.currentTimeMillis()).apply()

    /** Calendar days between the register day and today. */
    fun getRegisterDay(): Int {
        // Before any register time is saved this returns 0, the same as the register day itself.
        if (!isSaveRegisterTime()) return 0
        // Adding half a day before dividing rounds to whole days, so a 23- or 25-hour day still
        // counts as 1: (23h + 12h) / 24h = 1.
        return ((startOfDay(System.currentTimeMillis()) - startOfDay(sp.getLong(KEY, 0)) + DAY / 2) / DAY).toInt()
    }

    fun isRegisterSecondDay(): Boolean = isSaveRegisterTime() && getRegisterDay() == 1

    /** Between 24 and 48 hours after registering. */
    fun isRegister24H(): Boolean =
        isSaveRegisterTime() && System.currentTimeMillis() - sp.getLong(KEY, 0) in DAY until 2 * DAY

    private fun startOfDay(time: Long) = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
