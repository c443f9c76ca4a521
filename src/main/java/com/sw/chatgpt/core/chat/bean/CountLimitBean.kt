/*
 * Three limit counts, countLimit, aiLimit and assistLimit, each zero when not given.
 */
package com.sw.chatgpt.core.chat.bean

class CountLimitBean(val countLimit: Int = 0, val aiLimit: Int = 0, val assistLimit: Int = 0)
