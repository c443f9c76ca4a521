/*
 * Writing tools returned by the server, with an empty list by default.
 */
package com.sw.chatgpt.core.main.create.bean

class CreateBean(val list: MutableList<CreateItem> = ArrayList())
