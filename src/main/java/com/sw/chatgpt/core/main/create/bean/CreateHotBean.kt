/*
 * Hot search terms, each an id and a title, returned by the hot-search call.
 */
package com.sw.chatgpt.core.main.create.bean

class CreateHotBean(val list: MutableList<Item> = ArrayList()) {
    class Item(val id: Int = 0, val title: String? = null)
}
