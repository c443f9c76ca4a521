/*
 * Typed view holders for two screens and two list rows. Each abstract class fills public @JvmField
 * views from f by R.id after BaseBinding's constructor, and each Impl subclass adds nothing.
 */
package com.sw.chatgpt.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.sw.chatgpt.R

abstract class ActivityPayBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tvPayTitle: TextView = f(R.id.tv_pay_title)
    @JvmField val tvPayMoney: TextView = f(R.id.tv_pay_money)
    @JvmField val tvPayCountTime: TextView = f(R.id.tv_pay_count_time)
    @JvmField val tvWxPay: TextView = f(R.id.tv_wx_pay)
    @JvmField val tvAliPay: TextView = f(R.id.tv_ali_pay)
}
class ActivityPayBindingImpl(c: DataBindingComponent?, v: View) : ActivityPayBinding(c, v)

/**
 * This class repeats tvWxPay and tvAliPay with the same ids as ActivityPayBinding. The two classes
 * share no type but BaseBinding, so code that handles both must take each class separately.
 */
abstract class ActivitySubscriptionBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tvMemberStatus: TextView = f(R.id.tv_member_status)
    @JvmField val rvVip: RecyclerView = f(R.id.rv_vip)
    @JvmField val rvComment: RecyclerView = f(R.id.rv_comment)
    @JvmField val tvWxPay: TextView = f(R.id.tv_wx_pay)
    @JvmField val tvAliPay: TextView = f(R.id.tv_ali_pay)
}
class ActivitySubscriptionBindingImpl(c: DataBindingComponent?, v: View) : ActivitySubscriptionBinding(c, v)

abstract class ItemSubscriptionCommentBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    /**
     * The only ImageView field in this file; the other fields are TextView or RecyclerView.
     */
    @JvmField val ivCommentAvatar: ImageView = f(R.id.iv_comment_avatar)
    @JvmField val tvCommentName: TextView = f(R.id.tv_comment_name)
    @JvmField val tvCommentContent: TextView = f(R.id.tv_comment_content)
}
class ItemSubscriptionCommentBindingImpl(c: DataBindingComponent?, v: View) : ItemSubscriptionCommentBinding(c, v)

abstract class ItemVipBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tvVipTitle: TextView = f(R.id.tv_vip_title)
    @JvmField val tvVipMoney: TextView = f(R.id.tv_vip_money)
    /**
     * Nothing in this class sets text or styling on these three TextViews.
     */
    @JvmField val tvVipOriginalMoney: TextView = f(R.id.tv_vip_original_money)
}
class ItemVipBindingImpl(c: DataBindingComponent?, v: View) : ItemVipBinding(c, v)
