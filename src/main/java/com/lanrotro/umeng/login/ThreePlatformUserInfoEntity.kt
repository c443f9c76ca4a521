package com.lanrotro.umeng.login

/** loginPlatform: 1 WeChat, 2 QQ, 3 guest (device), 4 Alipay, 5 phone. */
class ThreePlatformUserInfoEntity(val id: String, val name: String, val iconUrl: String, val loginPlatform: Int)
