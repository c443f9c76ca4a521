package com.sw.chatgpt.core.main.create.bean

import java.io.Serializable

class CreateTypeBean(val list: MutableList<Item> = ArrayList()) {
    class Item(val id: Int = 0, val title: String = "") : Serializable
}

class CreateBean(val list: MutableList<CreateItem> = ArrayList())

class CreateItem(
    val id: Int = 0,
    val title: String? = null,
    val subTitle: String? = null,
    var img: String? = null
) : Serializable

class CreateHotBean(val list: MutableList<Item> = ArrayList()) {
    class Item(val id: Int = 0, val title: String? = null)
}

/** ai: picture per creation id (the id as a string). */
class CreatePictureBean(private val ai: HashMap<String, Any?>? = null) {
    fun getAi(): Map<String, Any?> = ai ?: HashMap()
}
