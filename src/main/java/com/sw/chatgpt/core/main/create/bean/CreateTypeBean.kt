/*
 * Writing-tool categories; each Item is Serializable, so it can be put into a Bundle.
 */
package com.sw.chatgpt.core.main.create.bean

import java.io.Serializable

class CreateTypeBean(val list: MutableList<Item> = ArrayList()) {
    class Item(val id: Int = 0, val title: String = "") : Serializable
}
