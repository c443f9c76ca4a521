/*
 * The server's reply for an added or updated role; every field has a default.
 */
package com.sw.chatgpt.core.character.bean

class UserRoleBean(val id: Int = 0, val title: String? = null, val subTitle: String? = null)
