/*
 * Drives the writing screens under Robolectric against a BackendStandIn server that start creates
 * and stop shuts down around each test. A test seeds the server or its one user, opens an
 * activity, and polls with await until the views show the server's data. It then checks the views,
 * the intents the activity started, and what the server stored for the user. Refused empty input
 * is checked through the latest toast, and the server's lists show that nothing was sent.
 */
package com.sw.chatgpt.core.create

import com.sw.chatgpt.AppHost
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.create.CreateActivity
import com.sw.chatgpt.core.main.create.bean.CreateItem
import com.sw.chatgpt.core.search.SearchActivity
import com.sw.chatgpt.core.wish.EditWishActivity
import com.sw.chatgpt.server.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** AI writing: the create home, the writing screen, records, wishes and search, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreateScreensTest {
    private lateinit var server: BackendStandIn
    private lateinit var user: BackendStandIn.User

    /** A logged-in guest without membership. */
    @Before
    fun start() {
        server = BackendStandIn.start()
        // The user is added to server.users and its token is saved in SpUser, so the screens act
        // as this user and later assertions can read its records and wishes.
        user = BackendStandIn.User(1, "device", "用户", "", 3).also { server.users.add(it) }
        SpUser.setToken(user.token)
        SpUser.status = 1
    }

    @After
    fun stop() = server.stop()

    /**
     * AppHost.idle reports whether until became true; on a timeout the failure message also
     * carries the latest toast text, or null if none was shown.
     */
    private fun await(what: String, until: () -> Boolean) = assertTrue("timed out: $what (${toast()})", AppHost.idle(until = until))

    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * lookup.
     */
    private fun <T : Activity> open(c: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(c, intent).setup().get()

    private fun click(a: Activity, id: Int) = a.findViewById<TextView>(id).performClick()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun rv(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The create home as the chat home opens it: CreateActivity hosting CreateFragment. */
    @Test
    fun typeTabsAndGridComeFromTheBackend() {
        val host = open(CreateActivity::class.java)
        val tabs = host.findViewById<TabLayout>(R.id.tab_layout)
        // The three tabs come from the server's create types, so the count only settles after the
        // server replies.
        await("tabs") { tabs.tabCount == 3 }
        assertEquals(listOf("学习", "工作", "生活"), (0..2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_name).text.toString() })
        // This is a lambda because the page's RecyclerView exists only once ViewPager2 has
        // attached that page, so each poll looks it up again.
        val grid = { host.findViewById<ViewPager2>(R.id.view_pager_create).findViewById<RecyclerView>(R.id.rv_create_content) }
        await("grid") { grid()?.findViewHolderForAdapterPosition(2) != null }
        assertEquals("学科出题", grid()!!.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_create_title).text)
        grid()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so the later calls below
        // see the next starts in order.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CreateDetailActivity::class.java.name, started.component!!.className)
        assertEquals(11, (started.getSerializableExtra("create_item") as CreateItem).id)
        click(host, R.id.tv_create_my)
        assertEquals(CreateRecordActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        click(host, R.id.tv_search)
        assertEquals(SearchActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun writingStreamsToItsFinalTextAndAnEmptyFieldIsRefused() {
        // A plain host activity runs CreateDetailActivity.start, and the intent it produces, with
        // its CreateItem extra, is then used to build the detail screen.
        val host = open(AppCompatActivity::class.java)
        CreateDetailActivity.start(host, CreateItem(21, "周报", "写下本周工作要点"))
        val detail = open(CreateDetailActivity::class.java, shadowOf(host).nextStartedActivity)
        // Hint, marquee and free count arrive from the server, so the start button is pressed only
        // after all three are shown and the count still reads 10.
        await("form, marquee and free count") {
            text(detail, R.id.tv_create_hint).isNotEmpty() && text(detail, R.id.tv_marquee).isNotEmpty() && text(detail, R.id.tv_free_count) == "免费次数10"
        }
        assertEquals(server.marquee["content"], text(detail, R.id.tv_marquee))
        detail.findViewById<TextView>(R.id.et_create_content).text = "本周完成登录页"
        click(detail, R.id.tv_create_start)
        // One request must both stream to the server's answer for this input and lower the free
        // count from 10 to 9.
        await("final text and spent count") {
            text(detail, R.id.tv_create_result) == server.answerFor("本周完成登录页") && text(detail, R.id.tv_free_count) == "免费次数9"
        }
        assertEquals(1, user.records.size)

        Thread.sleep(600)
        // A single space counts as empty: the toast refuses it, the earlier result stays, and no
        // second record is stored.
        detail.findViewById<TextView>(R.id.et_create_content).text = " "
        click(detail, R.id.tv_create_start)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入创作内容", toast())
        assertEquals(server.answerFor("本周完成登录页"), text(detail, R.id.tv_create_result))
        assertEquals(1, user.records.size)
    }

    @Test
    fun selectedRecordIsDeleted() {
        for (id in 1..2) user.records.add(linkedMapOf("id" to id, "title" to "周报", "question" to "q$id", "answer" to "a$id", "createTime" to ""))
        val records = open(CreateRecordActivity::class.java)
        val rows = { rv(records, R.id.rv_create_record) }
        await("records") { rows().adapter!!.itemCount == 2 && rows().findViewHolderForAdapterPosition(1) != null }
        // Row 0 holds the record with id 2, so once it is selected and deleted only id 1 is left
        // on the server.
        rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        click(records, R.id.tv_record_delete)
        await("deleted") { rows().adapter!!.itemCount == 1 }
        assertEquals(listOf(1), user.records.map { it["id"] })
    }

    @Test
    fun wishIsSubmittedAndAnEmptyOneRefused() {
        val wish = open(EditWishActivity::class.java)
        // The untouched field is refused with a toast, and the single() at the end proves that
        // this empty submit stored nothing.
        click(wish, R.id.tv_wish_submit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入您想要的功能", toast())
        Thread.sleep(600)
        wish.findViewById<TextView>(R.id.et_wish).text = "写歌词"
        click(wish, R.id.tv_wish_submit)
        await("submitted") { wish.isFinishing }
        assertEquals("写歌词", user.wishes.single()["content"])
    }

    @Test
    fun oneTypeShowsItsGrid() {
        // With only one type, the await is the whole check: the grid must still bind at least
        // three cells.
        server.createTypes = listOf(1 to "学习")
        val host = open(CreateActivity::class.java)
        val grid = { host.findViewById<ViewPager2>(R.id.view_pager_create).findViewById<RecyclerView>(R.id.rv_create_content) }
        await("grid") { grid()?.findViewHolderForAdapterPosition(2) != null }
    }

    /** On a short screen the hot list scrolls; a row past the seventh shows no rank icon. */
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    fun hotSearchRowPastTheSeventhHasNoRank() {
        val hot = rv(open(SearchActivity::class.java), R.id.rv_hot)
        await("hot searches") { hot.adapter!!.itemCount == 8 }
        // Scrolls 20 px at a time until the eighth row, index 7, has been bound.
        while (hot.findViewHolderForAdapterPosition(7) == null) hot.scrollBy(0, 20)
        assertNull(hot.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<ImageView>(R.id.iv_hot).drawable)
    }

    @Test
    fun searchFindsACreationAndOpensIt() {
        val search = open(SearchActivity::class.java)
        // The hot list is awaited first so the search screen has finished loading before the query
        // is typed.
        await("hot searches") { rv(search, R.id.rv_hot).adapter!!.itemCount == 8 }
        search.findViewById<TextView>(R.id.et_search).text = "周报"
        click(search, R.id.tv_search_confirm)
        val found = { rv(search, R.id.rv_search).findViewHolderForAdapterPosition(0) }
        await("result") { found() != null }
        assertEquals(1, rv(search, R.id.rv_search).adapter!!.itemCount)
        found()!!.itemView.performClick()
        val started = shadowOf(search).nextStartedActivity
        // 21 is the same id the writing test uses for the 周报 item, now found through search.
        assertEquals(21, (started.getSerializableExtra("create_item") as CreateItem).id)
    }
}
