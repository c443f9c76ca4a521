package com.sw.app245.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信相关回调类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
