/*
 * Holds three optional string lists, each null when not supplied.
 */
package com.sw.chatgpt.util.sensitive

class SensitiveArrayBean(val type_1: List<String>? = null, val type_2: List<String>? = null, val type_3: List<String>? = null)
