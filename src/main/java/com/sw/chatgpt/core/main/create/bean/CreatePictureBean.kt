package com.sw.chatgpt.core.main.create.bean

/** ai: picture per creation id (the id as a string). */
class CreatePictureBean(private val ai: HashMap<String, Any?>? = null) {
    /**
     * Never null: an absent map reads as a new empty one, which is not stored back.
     */
    fun getAi(): Map<String, Any?> = ai ?: HashMap()
}
