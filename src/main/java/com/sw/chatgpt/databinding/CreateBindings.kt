/*
 * Typed view holders for four layouts. Each abstract class exposes its views as public @JvmField
 * fields, each set from f with the R.id named after that field, and each Impl subclass adds
 * nothing. Constructing an Impl therefore runs BaseBinding's constructor first and then the field
 * initializers in declaration order.
 */
package com.sw.chatgpt.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.sw.chatgpt.R

/**
 * BaseBinding's constructor finishes before any of these initializers runs, so anything f relies
 * on in the base is already set. Both constructor arguments pass through unchanged.
 */
abstract class ActivityCreateDetailBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val llMarquee: View = f(R.id.ll_marquee)
    @JvmField val tvMarquee: TextView = f(R.id.tv_marquee)
    @JvmField val tvCreateHint: TextView = f(R.id.tv_create_hint)
    @JvmField val etCreateContent: EditText = f(R.id.et_create_content)
    @JvmField val tvFreeCount: TextView = f(R.id.tv_free_count)
    @JvmField val tvCreateStart: TextView = f(R.id.tv_create_start)
    @JvmField val tvCreateResult: TextView = f(R.id.tv_create_result)
}
/**
 * Concrete only so it can be instantiated; every field comes from the parent.
 */
class ActivityCreateDetailBindingImpl(c: DataBindingComponent?, v: View) : ActivityCreateDetailBinding(c, v)

abstract class ActivityCreateRecordBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val rvCreateRecord: RecyclerView = f(R.id.rv_create_record)
    @JvmField val tvRecordDelete: TextView = f(R.id.tv_record_delete)
}
class ActivityCreateRecordBindingImpl(c: DataBindingComponent?, v: View) : ActivityCreateRecordBinding(c, v)

abstract class ActivityEditWishBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val etWish: EditText = f(R.id.et_wish)
    @JvmField val tvWishSubmit: TextView = f(R.id.tv_wish_submit)
}
class ActivityEditWishBindingImpl(c: DataBindingComponent?, v: View) : ActivityEditWishBinding(c, v)

abstract class ActivitySearchBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val etSearch: EditText = f(R.id.et_search)
    @JvmField val tvSearchConfirm: TextView = f(R.id.tv_search_confirm)
    /**
     * Typed as plain View, so only View members such as visibility are reachable on it without a
     * cast.
     */
    @JvmField val llHot: View = f(R.id.ll_hot)
    @JvmField val rvHot: RecyclerView = f(R.id.rv_hot)
    @JvmField val rvSearch: RecyclerView = f(R.id.rv_search)
}
class ActivitySearchBindingImpl(c: DataBindingComponent?, v: View) : ActivitySearchBinding(c, v)
