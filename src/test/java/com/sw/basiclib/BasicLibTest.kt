package com.sw.basiclib

import android.os.Looper
import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.utils.SPUtils
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BasicLibTest {
    @Before
    fun init() = SPUtils.initContext(RuntimeEnvironment.getApplication())

    @Test
    fun spUserKeepsTheLoginAcrossBothStylesUntilCleared() {
        assertFalse(SpUser.checkLogin())
        SpUser.token = "t1"
        SpUser.status = 2
        SpUser.setCountLimit(5)
        SpUser.setLastLogin(4)
        SpUser.saveUserInfo(UserInfoEntity("wx", "Ann", "img", "app", 1, 9, 2, "", 5, 42L))
        assertTrue(SpUser.checkLogin())
        assertEquals("t1", SpUser.getToken())
        assertEquals(2, SpUser.getStatus())
        assertEquals(5, SpUser.countLimit)
        assertEquals(42L, SpUser.userInfo.userId)
        assertEquals("Ann", SpUser.getUserInfo().name)

        SpUser.clear()
        assertFalse(SpUser.checkLogin())
        assertEquals(0L, SpUser.getUserInfo().userId)
        assertEquals(0, SpUser.getStatus())
        assertEquals(4, SpUser.getLastLogin())
    }

    @Test
    fun spRetainedCountsCalendarDaysAndThe24HourWindow() {
        assertFalse(SpRetained.isSaveRegisterTime())
        SpRetained.saveRegisterTime()
        assertTrue(SpRetained.isSaveRegisterTime())
        assertEquals(0, SpRetained.getRegisterDay())
        assertFalse(SpRetained.isRegister24H())

        fun registeredAt(time: Long) = SPUtils.sp("sp_retained").edit().putLong("registerTime", time).commit()
        fun noonDaysAgo(days: Int) = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -days); set(Calendar.HOUR_OF_DAY, 12)
        }.timeInMillis
        registeredAt(noonDaysAgo(1))
        assertTrue(SpRetained.isRegisterSecondDay())
        registeredAt(noonDaysAgo(7))
        assertEquals(7, SpRetained.getRegisterDay())
        assertFalse(SpRetained.isRegisterSecondDay())

        val hour = 3600_000L
        registeredAt(System.currentTimeMillis() - 25 * hour)
        assertTrue(SpRetained.isRegister24H())
        registeredAt(System.currentTimeMillis() - 49 * hour)
        assertFalse(SpRetained.isRegister24H())
    }

    @Test
    fun cryptoRoundTrip() {
        val json = """{"phone":"13800000000","name":"张三"}"""
        val data = CryptoOffsiteUtils.getInstance().encryptMap(json)["data"] as String
        assertNotEquals(json, data)
        assertEquals(json, CryptoOffsiteUtils.getInstance().decrypt(data))
    }

    @Test
    fun countdownTicksEachSecondThenFinishes() {
        val events = mutableListOf<String>()
        val timer = CountDownTimerSupport(3000L, 1000L)
        timer.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) { events += "tick ${millisUntilFinished / 1000}" }
            override fun onFinish() { events += "finish" }
            override fun onCancel() { events += "cancel" }
        })
        timer.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("tick 3", "tick 2", "tick 1", "finish"), events)

        events.clear()
        timer.start()
        timer.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("tick 3", "cancel"), events)
    }
}
