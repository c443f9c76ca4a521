/*
 * Fills the about page with the configured logo, the app name and the build's version name.
 */
package com.sw.chatgpt.core.setting

import android.widget.ImageView
import android.widget.TextView
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.chatgpt.BuildConfig
import com.sw.chatgpt.R
import com.sw.chatgpt.config.ConfigManager

class AboutUsActivity : BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_about_us
    override fun initIntentData() {}
    override fun initData() {}

    override fun initView() {
        initTitle("关于我们")
        // The logo resource id comes from ConfigManager rather than a fixed drawable.
        findViewById<ImageView>(R.id.iv_app_logo).setImageResource(ConfigManager.getInstance().LOGO_RES_ID)
        findViewById<TextView>(R.id.tv_app_name).text = AppInfoUtils.getAppName(this)
        // VERSION_NAME is fixed when the app is built.
        findViewById<TextView>(R.id.tv_version).text = "版本号：" + BuildConfig.VERSION_NAME
    }

    override fun initListener() {}
    override fun initResume() {}
}
