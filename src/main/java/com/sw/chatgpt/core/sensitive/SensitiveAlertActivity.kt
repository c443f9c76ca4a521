/*
 * Shows the violation count, the silence period and the current state, read from SpUser once when
 * the view is built. The screen does not update if these values change while it is open.
 */
package com.sw.chatgpt.core.sensitive

import android.text.TextUtils
import android.widget.TextView
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R

/** The stored violation count and, once silenced (alertStatus 1), the silence period. */
class SensitiveAlertActivity : BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_sensitive_alert
    override fun initIntentData() {}
    override fun initData() {}

    override fun initView() {
        initTitle("违规提醒")
        findViewById<TextView>(R.id.tv_count).text = "违规次数：" + SpUser.alertCount
        findViewById<TextView>(R.id.tv_period).text = "禁言时间：" +
            if (TextUtils.isEmpty(SpUser.alertStartTime)) "无" else SpUser.alertStartTime + " 至 " + SpUser.alertEndTime
        // Only alertStatus 1 shows as silenced; every other value shows as normal.
        findViewById<TextView>(R.id.tv_status).text = "当前状态：" + if (SpUser.alertStatus == 1) "禁言中" else "正常"
    }

    override fun initListener() {}
    override fun initResume() {}
}
