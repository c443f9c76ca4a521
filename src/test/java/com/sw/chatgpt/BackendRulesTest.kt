/*
 * Drives CreateViewModel and AssistantViewModel against the server that BackendStandIn.start()
 * runs. Between calls it switches the channel and the ad flag, and it waits on each LiveData
 * result before reading it. The first test pins which creation and assistant titles each channel
 * gets; the second checks the login that follows a rejected token. The channel, OPEN_AD and the
 * SpUser token are global, so call order inside each test matters.
 */
package com.sw.chatgpt

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.core.create.CreateViewModel
import com.sw.chatgpt.core.main.assistant.AssistantViewModel
import com.sw.chatgpt.server.BackendStandIn
import com.sw.chatgpt.util.DeviceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules the app applies to what the backend (its stand-in here) answers. */
@RunWith(RobolectricTestRunner::class)
class BackendRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = BackendStandIn.start()
    }

    @After
    fun stop() = server.stop()

    private fun channel(name: String, adOpen: Boolean = true) {
        // Sets CHANNEL in the app meta-data before ChannelHelper.init runs again, and sets the
        // global AdConfig.OPEN_AD alongside it.
        app.applicationInfo.metaData = Bundle().apply { putString("CHANNEL", name) }
        ChannelHelper.init(app)
        AdConfig.OPEN_AD = adOpen
    }

    private fun <T> await(live: LiveData<T>, until: () -> Boolean = { true }, call: () -> Unit): T? {
        var got = false
        val observer = Observer<T> { got = true }
        live.observeForever(observer)
        // observeForever at once delivers a value the LiveData already holds. got is reset here,
        // or that stale value would end the wait early.
        got = false
        call()
        // AppHost.idle is given the stop condition: a new value has arrived and until() holds.
        AppHost.idle { got && until() }
        live.removeObserver(observer)
        // Returns whatever the LiveData holds after the wait, which may be null.
        return live.value
    }

    /**
     * Titles for types 1 and 3, concatenated in that order.
     */
    private fun createTitles() = listOf(1, 3).flatMap { type ->
        CreateViewModel().run { await(getAICreateListsByTypeResult) { getAICreateListsByType(type) }!!.list.map { it.title } }
    }

    private fun assistantTitles() =
        AssistantViewModel().run { await(getAssistantsByTypeResult) { getAssistantsByType(2) }!!.getList().map { it.title } }

    @Test
    fun creationAndAssistantListsAreFilteredPerChannel() {
        SpUser.setToken("")
        val create = mapOf(
            "official" to listOf("作文", "论文", "学科出题", "梦境分析", "诗歌", "情书"),
            "oppo" to listOf("作文", "学科出题", "诗歌", "情书"),
            "ylh" to listOf("学科出题", "梦境分析", "诗歌", "情书"),
            "huawei" to listOf("作文", "论文", "学科出题", "诗歌", "情书"),
            "vivo" to listOf("作文", "论文", "诗歌", "情书")
        )
        for ((name, titles) in create) {
            channel(name)
            // The channel name is the failure message, so a mismatch names its channel.
            assertEquals(name, titles, createTitles())
        }
        // The same channel is checked with OPEN_AD false and then true; the assistant list grows
        // from one title to four.
        channel("bytedance", adOpen = false)
        assertEquals(listOf("学科出题", "梦境分析", "诗歌", "情书"), createTitles())
        assertEquals(listOf("旅行规划"), assistantTitles())
        channel("bytedance")
        assertEquals(listOf("星相占卜", "心理医生", "医疗顾问", "旅行规划"), assistantTitles())
        channel("vivo")
        assertEquals(listOf("心理医生", "医疗顾问", "旅行规划"), assistantTitles())
    }

    /** A "token失效" answer logs in again: as this device when no one is logged in, else with the stored account. */
    @Test
    fun expiredTokenLogsInAgain() {
        channel("official")
        SpUser.setToken("")
        val vm = CreateViewModel()
        // relogin(n) is a wait condition: the server has counted n logins, and the stored token
        // equals its first user's token.
        val relogin = { logins: Int -> { server.logins.get() == logins && SpUser.getToken() == server.users.firstOrNull()?.token } }
        // With no token the call yields null, yet it causes one login under the device id and
        // stores a user of type 3.
        assertNull(await(vm.getLimitCountResult, relogin(1)) { vm.getLimitCount() })
        assertEquals(DeviceUtils.getDeviceId(app), server.users[0].wxId)
        assertEquals(3, SpUser.getUserInfo().type)

        server.expireTokens()
        assertNull(await(vm.getLimitCountResult, relogin(2)) { vm.getLimitCount() })
        // There is still one user, so the second login reused the stored account.
        assertEquals(1, server.users.size)
        assertEquals(SpUser.getToken(), server.users[0].token)
        // With the new token stored, the same call now returns a result whose countLimit is
        // FREE_COUNT.
        assertEquals(BackendStandIn.FREE_COUNT, await(vm.getLimitCountResult) { vm.getLimitCount() }!!.countLimit)
    }
}
