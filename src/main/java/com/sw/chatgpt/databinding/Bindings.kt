/*
 * ViewDataBinding classes for the app's layouts. Each abstract binding looks up its views by id
 * once, in its constructor, and each Impl only adds a concrete type to instantiate. BaseBinding
 * tags the root and turns every data-binding hook into a no-op, because these bindings hold no
 * variables. An included layout gets its own nested binding built on the included view. A missing
 * view throws while the binding is being constructed, not at first use.
 */
package com.sw.chatgpt.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.opensource.svgaplayer.SVGAImageView
import com.sw.chatgpt.R

/** A layout's binding: its views looked up by id; no layout declares variables. */
abstract class BaseBinding(c: DataBindingComponent?, v: View) : ViewDataBinding(c, v, 0) {
    /**
     * Stores this binding as the root's tag, which the data binding library reads to map a view
     * back to its binding.
     */
    init { setRootTag(v) }
    /**
     * ViewDataBinding's constructor assigns root before any subclass field initializer runs, so
     * those initializers can call this. The !! turns a missing id into a NullPointerException
     * during construction. A view of the wrong class fails with ClassCastException when the result
     * is assigned to the typed field.
     */
    protected fun <T : View> f(id: Int): T = root.findViewById<T>(id)!!
    /**
     * Nothing is bound, so there is nothing to invalidate.
     */
    override fun invalidateAll() {}
    /**
     * Reporting false makes executePendingBindings do no work.
     */
    override fun hasPendingBindings() = false
    /**
     * False tells callers that no variable by that id exists.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    /**
     * Zero observed fields were passed to the super constructor, so no change is ever handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * Empty, since no layout expression needs evaluating.
     */
    override fun executeBindings() {}
}

/** item_assistant_type and item_search_assistant show the same row. */
abstract class AssistantRowBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    /**
     * Typed as plain View, so the layout may use any view class here, but only View methods are
     * available.
     */
    @JvmField val ivAssistantUpdate: View = f(R.id.iv_assistant_update)
    @JvmField val ivAssistantIcon: ImageView = f(R.id.iv_assistant_icon)
    @JvmField val tvAssistantContent: TextView = f(R.id.tv_assistant_content)
    @JvmField val tvAssistantName: TextView = f(R.id.tv_assistant_name)
    /**
     * Holds the label views as children of a FlexboxLayout.
     */
    @JvmField val flAssistantLabel: FlexboxLayout = f(R.id.fl_assistant_label)
}

/**
 * Binding for the chat activity. It shares the chat_main include type with FragmentChatBinding, so
 * code written against IncludeChatMainBinding serves both.
 */
abstract class ActivityChatBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    /**
     * The view found by R.id.toolbar becomes the nested binding's root, and the nested lookups
     * search from that view down. The nested binding's constructor also tags that view.
     */
    @JvmField val toolbar: IncludeToolbarBinding = IncludeToolbarBindingImpl(c, f(R.id.toolbar))
    @JvmField val clRoot: ConstraintLayout = f(R.id.cl_root)
    /**
     * Same nested-include pattern as the toolbar, over the chat_main view.
     */
    @JvmField val chatMain: IncludeChatMainBinding = IncludeChatMainBindingImpl(c, f(R.id.chat_main))
}
/**
 * Concrete type only; all lookups live in the abstract parent.
 */
class ActivityChatBindingImpl(c: DataBindingComponent?, v: View) : ActivityChatBinding(c, v)

/**
 * No fields: only root and the BaseBinding behavior, like the other member-less pairs in this
 * file.
 */
abstract class ActivityChatAnswerBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivityChatAnswerBindingImpl(c: DataBindingComponent?, v: View) : ActivityChatAnswerBinding(c, v)

abstract class ActivityCreateBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivityCreateBindingImpl(c: DataBindingComponent?, v: View) : ActivityCreateBinding(c, v)

abstract class ActivityCreateDetailShowBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivityCreateDetailShowBindingImpl(c: DataBindingComponent?, v: View) : ActivityCreateDetailShowBinding(c, v)

abstract class ActivityCreateRecordDetailBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivityCreateRecordDetailBindingImpl(c: DataBindingComponent?, v: View) : ActivityCreateRecordDetailBinding(c, v)

abstract class ActivityCustomerReplyBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivityCustomerReplyBindingImpl(c: DataBindingComponent?, v: View) : ActivityCustomerReplyBinding(c, v)


/**
 * One ViewPager2 for the guide pages.
 */
abstract class ActivityGuideBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val guideViewPager: ViewPager2 = f(R.id.guide_view_pager)
}
class ActivityGuideBindingImpl(c: DataBindingComponent?, v: View) : ActivityGuideBinding(c, v)

/**
 * Login layout: the toolbar include, one row for the first login way, the other ways, and the
 * phone form with its agreement checkbox.
 */
abstract class ActivityLoginBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    /**
     * Same nested toolbar include as the chat activity.
     */
    @JvmField val toolbar: IncludeToolbarBinding = IncludeToolbarBindingImpl(c, f(R.id.toolbar))
    @JvmField val rlWxLogin: RelativeLayout = f(R.id.rl_wx_login)
    /**
     * The four last-login markers are plain Views, so the layout may use any view class for them.
     */
    @JvmField val ivWxLastLogin: View = f(R.id.iv_wx_last_login)
    @JvmField val ivQqLastLogin: View = f(R.id.iv_qq_last_login)
    @JvmField val ivAliLastLogin: View = f(R.id.iv_ali_last_login)
    @JvmField val ivPhoneLastLogin: View = f(R.id.iv_phone_last_login)
    @JvmField val tvQqLogin: TextView = f(R.id.tv_qq_login)
    @JvmField val tvAliLogin: TextView = f(R.id.tv_ali_login)
    @JvmField val tvPhoneLogin: TextView = f(R.id.tv_phone_login)
    @JvmField val clLoginWay: ConstraintLayout = f(R.id.cl_login_way)
    @JvmField val clOtherLoginWay: ConstraintLayout = f(R.id.cl_other_login_way)
    @JvmField val clPhoneLogin: ConstraintLayout = f(R.id.cl_phone_login)
    /**
     * A CheckBox, so code can read isChecked from it directly.
     */
    @JvmField val cbInfoAgree: CheckBox = f(R.id.cb_info_agree)
    @JvmField val tvUserRule: TextView = f(R.id.tv_user_rule)
    @JvmField val tvPrivacyRule: TextView = f(R.id.tv_privacy_rule)
    @JvmField val tvSendCode: TextView = f(R.id.tv_send_code)
    /**
     * The phone number and code fields are EditTexts, so their text can be read.
     */
    @JvmField val etPhoneNum: EditText = f(R.id.et_phone_num)
    @JvmField val etPhoneCode: EditText = f(R.id.et_phone_code)
    @JvmField val tvPhoneLoginConfirm: TextView = f(R.id.tv_phone_login_confirm)
}
class ActivityLoginBindingImpl(c: DataBindingComponent?, v: View) : ActivityLoginBinding(c, v)

/**
 * Main screen: a TabLayout with a ViewPager2, plus a guide overlay (flGuide and vGuide).
 */
abstract class ActivityMainBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tabLayout: TabLayout = f(R.id.tab_layout)
    @JvmField val mainViewPager: ViewPager2 = f(R.id.main_view_pager)
    @JvmField val clMain: ConstraintLayout = f(R.id.cl_main)
    @JvmField val clTab: ConstraintLayout = f(R.id.cl_tab)
    @JvmField val flGuide: FrameLayout = f(R.id.fl_guide)
    @JvmField val vGuide: View = f(R.id.v_guide)
}
class ActivityMainBindingImpl(c: DataBindingComponent?, v: View) : ActivityMainBinding(c, v)


/**
 * Settings activity with the toolbar include and two text views.
 */
abstract class ActivitySettingBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val toolbar: IncludeToolbarBinding = IncludeToolbarBindingImpl(c, f(R.id.toolbar))
    @JvmField val tvVoice: TextView = f(R.id.tv_voice)
    @JvmField val tvSensitiveCount: TextView = f(R.id.tv_sensitive_count)
}
class ActivitySettingBindingImpl(c: DataBindingComponent?, v: View) : ActivitySettingBinding(c, v)

/**
 * A single FrameLayout container.
 */
abstract class ActivitySplashBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val flContainer: FrameLayout = f(R.id.fl_container)
}
class ActivitySplashBindingImpl(c: DataBindingComponent?, v: View) : ActivitySplashBinding(c, v)

/**
 * User center: avatar, nickname, id, logout and a binding row with its own LinearLayout.
 */
abstract class ActivityUserCenterBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tvNickname: TextView = f(R.id.tv_nickname)
    @JvmField val tvId: TextView = f(R.id.tv_id)
    @JvmField val ivAvatar: ImageView = f(R.id.iv_avatar)
    @JvmField val tvLogout: TextView = f(R.id.tv_logout)
    @JvmField val tvBinding: TextView = f(R.id.tv_binding)
    @JvmField val llBinding: LinearLayout = f(R.id.ll_binding)
}
class ActivityUserCenterBindingImpl(c: DataBindingComponent?, v: View) : ActivityUserCenterBinding(c, v)

abstract class ActivityWishListBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivityWishListBindingImpl(c: DataBindingComponent?, v: View) : ActivityWishListBinding(c, v)

/**
 * Assistant tab: app bar, header areas, marquee, two paired text views with their Un variants, and
 * a TabLayout with a ViewPager2.
 */
abstract class FragmentAssistantBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val appBar: AppBarLayout = f(R.id.app_bar)
    @JvmField val clTop: ConstraintLayout = f(R.id.cl_top)
    @JvmField val clAssistantTop: ConstraintLayout = f(R.id.cl_assistant_top)
    @JvmField val clMarquee: ConstraintLayout = f(R.id.cl_marquee)
    @JvmField val tvMarquee: TextView = f(R.id.tv_marquee)
    @JvmField val tvAssistantDefinitionCharacter: TextView = f(R.id.tv_assistant_definition_character)
    @JvmField val tvAssistantDefinitionCharacterUn: TextView = f(R.id.tv_assistant_definition_character_un)
    @JvmField val tvSearch: TextView = f(R.id.tv_search)
    @JvmField val tvSearchUn: TextView = f(R.id.tv_search_un)
    @JvmField val tabLayout: TabLayout = f(R.id.tab_layout)
    @JvmField val viewPagerAssistant: ViewPager2 = f(R.id.view_pager_assistant)
}
class FragmentAssistantBindingImpl(c: DataBindingComponent?, v: View) : FragmentAssistantBinding(c, v)

/**
 * Chat tab: title bar actions, the unpaid bar with its time text, an SVGA view, and the shared
 * chat_main include.
 */
abstract class FragmentChatBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val clChatTitle: ConstraintLayout = f(R.id.cl_chat_title)
    @JvmField val tvChatTitle: TextView = f(R.id.tv_chat_title)
    @JvmField val tvChatSubscribe: TextView = f(R.id.tv_chat_subscribe)
    @JvmField val ivFunctionAnswer: View = f(R.id.iv_function_answer)
    @JvmField val ivFunctionCreate: View = f(R.id.iv_function_create)
    @JvmField val ivChatService: View = f(R.id.iv_chat_service)
    @JvmField val ivChatSetting: View = f(R.id.iv_chat_setting)
    @JvmField val ivChatRefresh: View = f(R.id.iv_chat_refresh)
    @JvmField val llUnPay: LinearLayout = f(R.id.ll_un_pay)
    @JvmField val tvUnPayCountTime: TextView = f(R.id.tv_un_pay_count_time)
    /**
     * SVGAImageView comes from the SVGA player library imported above.
     */
    @JvmField val ivReply: SVGAImageView = f(R.id.iv_reply)
    /**
     * Same nested include as ActivityChatBinding.chatMain.
     */
    @JvmField val chatMain: IncludeChatMainBinding = IncludeChatMainBindingImpl(c, f(R.id.chat_main))
}
class FragmentChatBindingImpl(c: DataBindingComponent?, v: View) : FragmentChatBinding(c, v)

/**
 * Create tab: "my" entry, search, and a TabLayout with a ViewPager2.
 */
abstract class FragmentCreateBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val ivCreateMy: ImageView = f(R.id.iv_create_my)
    @JvmField val tvCreateMy: TextView = f(R.id.tv_create_my)
    @JvmField val tvSearch: TextView = f(R.id.tv_search)
    @JvmField val tabLayout: TabLayout = f(R.id.tab_layout)
    @JvmField val viewPagerCreate: ViewPager2 = f(R.id.view_pager_create)
}
class FragmentCreateBindingImpl(c: DataBindingComponent?, v: View) : FragmentCreateBinding(c, v)

/**
 * A single RecyclerView for one create list.
 */
abstract class FragmentCreateListBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val rvCreateContent: RecyclerView = f(R.id.rv_create_content)
}
class FragmentCreateListBindingImpl(c: DataBindingComponent?, v: View) : FragmentCreateListBinding(c, v)

/**
 * Settings tab. It repeats several ids used by ActivitySettingBinding and
 * ActivityUserCenterBinding but has no shared base with them, so code for one does not accept the
 * others.
 */
abstract class FragmentSettingBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val ivAvatar: ImageView = f(R.id.iv_avatar)
    @JvmField val tvVoice: TextView = f(R.id.tv_voice)
    @JvmField val tvSensitiveCount: TextView = f(R.id.tv_sensitive_count)
    @JvmField val tvNickname: TextView = f(R.id.tv_nickname)
    @JvmField val tvId: TextView = f(R.id.tv_id)
    @JvmField val tvBinding: TextView = f(R.id.tv_binding)
    @JvmField val tvLogout: TextView = f(R.id.tv_logout)
    @JvmField val tvAnswerFeedback: TextView = f(R.id.tv_answer_feedback)
    @JvmField val tvUserCenter: TextView = f(R.id.tv_user_center)
    @JvmField val clChangeVoice: ConstraintLayout = f(R.id.cl_change_voice)
    @JvmField val tvClearCache: TextView = f(R.id.tv_clear_cache)
    @JvmField val tvCustomerServer: TextView = f(R.id.tv_customer_server)
    @JvmField val tvUserAgreement: TextView = f(R.id.tv_user_agreement)
    @JvmField val tvPrivacyPolicy: TextView = f(R.id.tv_privacy_policy)
    @JvmField val tvAboutUs: TextView = f(R.id.tv_about_us)
    @JvmField val tvDeleteUser: TextView = f(R.id.tv_delete_user)
    @JvmField val clSensitiveAlert: ConstraintLayout = f(R.id.cl_sensitive_alert)
    @JvmField val tvFeedback: TextView = f(R.id.tv_feedback)
    @JvmField val tvShare: TextView = f(R.id.tv_share)
}
class FragmentSettingBindingImpl(c: DataBindingComponent?, v: View) : FragmentSettingBinding(c, v)

/**
 * The chat_main include: a NestedScrollView, a chat RecyclerView, the input EditText, a scan view,
 * a free-count text and a marquee.
 */
abstract class IncludeChatMainBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val svMain: NestedScrollView = f(R.id.sv_main)
    @JvmField val rvChatMain: RecyclerView = f(R.id.rv_chat_main)
    @JvmField val etChatInfo: EditText = f(R.id.et_chat_info)
    @JvmField val ivChatScan: View = f(R.id.iv_chat_scan)
    @JvmField val tvFreeCount: TextView = f(R.id.tv_free_count)
    @JvmField val clChatMarquee: ConstraintLayout = f(R.id.cl_chat_marquee)
    @JvmField val tvMarquee: TextView = f(R.id.tv_marquee)
}
class IncludeChatMainBindingImpl(c: DataBindingComponent?, v: View) : IncludeChatMainBinding(c, v)

/**
 * Its toolbar field looks up R.id.toolbar from the include root it was given.
 */
abstract class IncludeToolbarBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val toolbar: Toolbar = f(R.id.toolbar)
    @JvmField val toolbarTitle: TextView = f(R.id.toolbar_title)
    @JvmField val tvRight: TextView = f(R.id.tv_right)
}
class IncludeToolbarBindingImpl(c: DataBindingComponent?, v: View) : IncludeToolbarBinding(c, v)

/**
 * Member-less, like the other empty pairs.
 */
abstract class IncludeToolbarBlackCreateBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class IncludeToolbarBlackCreateBindingImpl(c: DataBindingComponent?, v: View) : IncludeToolbarBlackCreateBinding(c, v)

abstract class IncludeToolbarBlackShareBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class IncludeToolbarBlackShareBindingImpl(c: DataBindingComponent?, v: View) : IncludeToolbarBlackShareBinding(c, v)

/**
 * Gets all five row fields from AssistantRowBinding.
 */
abstract class ItemAssistantTypeBinding(c: DataBindingComponent?, v: View) : AssistantRowBinding(c, v)
class ItemAssistantTypeBindingImpl(c: DataBindingComponent?, v: View) : ItemAssistantTypeBinding(c, v)

abstract class ItemAvatarBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ItemAvatarBindingImpl(c: DataBindingComponent?, v: View) : ItemAvatarBinding(c, v)

/**
 * Chat header row: title, icon and content.
 */
abstract class ItemChatHeadBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tvChatHeadTitle: TextView = f(R.id.tv_chat_head_title)
    @JvmField val ivChatHeadIcon: ImageView = f(R.id.iv_chat_head_icon)
    @JvmField val tvChatHeadContent: TextView = f(R.id.tv_chat_head_content)
}
class ItemChatHeadBindingImpl(c: DataBindingComponent?, v: View) : ItemChatHeadBinding(c, v)

abstract class ItemGuideBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ItemGuideBindingImpl(c: DataBindingComponent?, v: View) : ItemGuideBinding(c, v)

/**
 * Same five row fields as ItemAssistantTypeBinding, through AssistantRowBinding.
 */
abstract class ItemSearchAssistantBinding(c: DataBindingComponent?, v: View) : AssistantRowBinding(c, v)
class ItemSearchAssistantBindingImpl(c: DataBindingComponent?, v: View) : ItemSearchAssistantBinding(c, v)
