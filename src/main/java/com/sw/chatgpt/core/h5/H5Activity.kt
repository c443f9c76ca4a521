/*
 * Shows the URL from KEY_URL in a WebView with JavaScript on and a plain WebViewClient. Each page
 * title received replaces the toolbar title. Back steps through the page history before it closes
 * the screen, and the WebView is destroyed before the activity's own onDestroy.
 */
package com.sw.chatgpt.core.h5

import android.content.Context
import android.content.Intent
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.chatgpt.R
import com.sw.chatgpt.databinding.ActivityH5Binding
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/** A web page in the TBS WebView; the toolbar shows the page's title and back goes back in the page first. */
class H5Activity : BaseMvvmActivity<ActivityH5Binding, BaseViewModel>() {
    override fun getLayout(): Int = R.layout.activity_h5
    override fun initIntentData() {}
    override fun initData() {}

    override fun initView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) = initTitle(title ?: "")
        }
        binding.webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun initListener() {}
    override fun initResume() {}

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val KEY_URL = "KEY_URL"

        @JvmStatic
        fun start(context: Context, url: String?) =
            context.startActivity(Intent(context, H5Activity::class.java).putExtra(KEY_URL, url))
    }
}
