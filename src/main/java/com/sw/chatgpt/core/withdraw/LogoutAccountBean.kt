/*
 * Account shown on the deregistration screen as its name and ID.
 */
package com.sw.chatgpt.core.withdraw

class LogoutAccountBean(val userId: Long = 0, val name: String? = null)
