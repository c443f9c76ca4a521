/*
 * Holds one string, data, which is empty when not supplied.
 */
package com.sw.chatgpt.util.sensitive

class SensitiveBean(val data: String = "")
