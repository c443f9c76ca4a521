/*
 * Checks the generated DataBinderMapperImpl and plain layout inflation under Robolectric, with a
 * bare Application and AppTheme applied through a ContextThemeWrapper. Every layout whose
 * "layout/<name>_0" tag the mapper knows must inflate to the binding class derived from its name.
 * Unknown tags, wrong tag versions and untagged views must be refused. Layouts outside data
 * binding must still contain the ids listed for them.
 */
package com.sw.chatgpt.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.sw.chatgpt.DataBinderMapperImpl
import com.sw.chatgpt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyMappedLayoutInflatesToItsBinding() {
        val mapper = DataBinderMapperImpl()
        // A layout counts as mapped when its R.layout field name gives a nonzero id, as with
        // "layout/activity_login_0" for activity_login.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        assertEquals(45, layouts.size)
        for (f in layouts) {
            assertEquals(f.getInt(null), mapper.getLayoutId("layout/${f.name}_0"))
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, f.getInt(null), null, false)
            // For example, activity_login splits into activity and login, which are capitalised
            // and joined to give ActivityLoginBindingImpl.
            assertEquals(f.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl",
                binding.javaClass.simpleName)
        }
        val login = DataBindingUtil.inflate<ActivityLoginBinding>(inflater, R.layout.activity_login, null, false)
        // The included toolbar's binding has the toolbar view itself as its root, and its title is
        // the same view found by id from the screen's root.
        assertEquals(login.toolbar.root, login.toolbar.toolbar)
        assertEquals(login.root.findViewById<View>(R.id.toolbar_title), login.toolbar.toolbarTitle)
    }

    @Test
    fun unknownTagsAreRefused() {
        val mapper = DataBinderMapperImpl()
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        val view = View(context).apply { tag = "layout/activity_login_1" }
        // activity_login is mapped only with the _0 suffix, so a _1 tag is rejected with a message
        // naming the layout and the received tag.
        val e = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, view, R.layout.activity_login) }
        assertEquals("The tag for activity_login is invalid. Received: layout/activity_login_1", e.message)
        // A view with no tag at all also throws, as a RuntimeException.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(context), R.layout.activity_login) }
        // item_hot is not a binding layout, so the mapper returns null here rather than throwing.
        assertNull(mapper.getDataBinder(null, view, R.layout.item_hot))
        assertThrows(IllegalArgumentException::class.java) {
            DataBindingUtil.bind<ViewDataBinding>(View(context).apply { tag = "layout/unknown_0" })
        }
    }

    @Test
    fun plainLayoutsHoldTheViewsLookedUpInThem() {
        mapOf(
            R.layout.dialog_emulator to listOf(R.id.tv_confirm, R.id.tv_customer_service),
            R.layout.item_hot to listOf(R.id.iv_hot, R.id.tv_hot),
            R.layout.item_tag_flow to listOf(R.id.tv_tag_text),
            R.layout.layout_chat_fragment_head to listOf(R.id.rv_chat_list_head),
            R.layout.layout_create_empty_view to listOf(R.id.tv_confirm),
            R.layout.layout_create_foot_view to listOf(R.id.iv_add_function),
            R.layout.layout_guide_login to listOf(R.id.cl_guide_login, R.id.iv_avatar),
            R.layout.tab_layout_main to listOf(R.id.tab_image, R.id.tab_text),
            R.layout.tab_layout_create to listOf(R.id.tab_name, R.id.tab_view),
            R.layout.item_guide to listOf(R.id.svga_guide_tip, R.id.tv_guide_question, R.id.iv_guide_title, R.id.tv_guide_tip, R.id.iv_guide_bot, R.id.tv_confirm),
            R.layout.activity_setting to listOf(R.id.tv_user_center, R.id.cl_change_voice, R.id.tv_clear_cache, R.id.tv_customer_server,
                R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_about_us, R.id.tv_delete_user, R.id.cl_sensitive_alert,
                R.id.tv_feedback, R.id.tv_share, R.id.tv_answer_feedback),
            R.layout.activity_login to listOf(R.id.iv_app_logo),
            R.layout.activity_chat_answer to listOf(R.id.fl_body, R.id.toolbar_title),
            R.layout.activity_create to listOf(R.id.fl_body, R.id.toolbar_title),
            R.layout.activity_user_center to listOf(R.id.toolbar_title),
            R.layout.item_chat_ai_info to listOf(R.id.svga_speech),
        ).forEach { (layout, ids) ->
            val root = inflater.inflate(layout, null)
            // The resource name is the failure message, so a missing view is named in the report.
            ids.forEach { assertNotNull(context.resources.getResourceName(it), root.findViewById(it)) }
        }
        // These two layouts are only checked to inflate without throwing; the second comes from
        // the R class of com.sw.app245.
        inflater.inflate(R.layout.activity_emulator, null)
        inflater.inflate(com.sw.app245.R.layout.activity_wx_pay_entry, null)
    }
}
