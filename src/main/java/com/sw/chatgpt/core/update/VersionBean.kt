/*
 * Answer to the version check; versionCode is compared with the installed code, and url is opened
 * when the user accepts.
 */
package com.sw.chatgpt.core.update

class VersionBean(
    val versionCode: Int = 0,
    val versionName: String? = null,
    val content: String? = null,
    val url: String? = null
)
