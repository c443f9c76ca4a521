/*
 * Login payload whose fields all have defaults, so Kotlin also generates a no-argument
 * constructor; it carries more than UserInfoEntity keeps, such as token, limits and violation
 * fields.
 */
package com.sw.chatgpt.bean

class LoginBean(
    val wxId: String = "",
    val name: String = "",
    val imgUrl: String = "",
    val appId: String = "",
    val type: Int = 0,
    val wordCount: Int = 0,
    val status: Int = 0,
    val outDate: String = "",
    val countLimit: Int = 0,
    val userId: Long = 0L,
    val token: String = "",
    val aiLimit: Int = 0,
    val assistLimit: Int = 0,
    val violationCount: Int = 0,
    val violationStartTime: String = "",
    val violationEndTime: String = "",
    val silence: Int = 0,
    val phoneToken: String = ""
)
