/*
 * A writing tool; it is Serializable, so it can be put into an Intent or a Bundle.
 */
package com.sw.chatgpt.core.main.create.bean

import java.io.Serializable

class CreateItem(
    val id: Int = 0,
    val title: String? = null,
    val subTitle: String? = null,
    var img: String? = null
) : Serializable
