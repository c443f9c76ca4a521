/*
 * Typed view holders for six layouts, built like the other binding files. Public @JvmField views
 * are filled from f by R.id in declaration order, after BaseBinding's constructor, and empty Impl
 * subclasses only make each class instantiable.
 */
package com.sw.chatgpt.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.sw.chatgpt.R
import com.tencent.smtt.sdk.WebView

/**
 * Nothing in this class configures etPassword; any input type or masking comes from the layout.
 */
abstract class ActivityAccountLoginBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val etAccount: EditText = f(R.id.et_account)
    @JvmField val etPassword: EditText = f(R.id.et_password)
    @JvmField val tvLogin: TextView = f(R.id.tv_login)
}
/**
 * Each Impl below likewise declares no members of its own.
 */
class ActivityAccountLoginBindingImpl(c: DataBindingComponent?, v: View) : ActivityAccountLoginBinding(c, v)

/**
 * Holds a RecyclerView plus the TextView tvEmpty; nothing here links their visibility.
 */
abstract class ActivityAnswerFeedbackListBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val rvFeedback: RecyclerView = f(R.id.rv_feedback)
    @JvmField val tvEmpty: TextView = f(R.id.tv_empty)
}
class ActivityAnswerFeedbackListBindingImpl(c: DataBindingComponent?, v: View) : ActivityAnswerFeedbackListBinding(c, v)

abstract class ActivityFeedbackBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val etFeedback: EditText = f(R.id.et_feedback)
    @JvmField val etContact: EditText = f(R.id.et_contact)
    @JvmField val tvSubmit: TextView = f(R.id.tv_submit)
}
class ActivityFeedbackBindingImpl(c: DataBindingComponent?, v: View) : ActivityFeedbackBinding(c, v)

/**
 * Its only view is the WebView from the smtt SDK package imported above, so callers get that SDK's
 * type, not android.webkit.WebView.
 */
abstract class ActivityH5Binding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val webView: WebView = f(R.id.web_view)
}
class ActivityH5BindingImpl(c: DataBindingComponent?, v: View) : ActivityH5Binding(c, v)

abstract class ActivityWithdrawBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tvAccount: TextView = f(R.id.tv_account)
    @JvmField val tvWithdraw: TextView = f(R.id.tv_withdraw)
}
class ActivityWithdrawBindingImpl(c: DataBindingComponent?, v: View) : ActivityWithdrawBinding(c, v)

abstract class ItemCustomerReplyBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tvContent: TextView = f(R.id.tv_content)
    @JvmField val tvReply: TextView = f(R.id.tv_reply)
    @JvmField val tvTime: TextView = f(R.id.tv_time)
}
class ItemCustomerReplyBindingImpl(c: DataBindingComponent?, v: View) : ItemCustomerReplyBinding(c, v)
