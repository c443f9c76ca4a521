package com.sw.chatgpt.data.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One chat bubble. type is the chat it belongs to (-1 the home chat, else the assistant id);
 * wxId is the user it was saved for.
 */
@Entity(tableName = "chat_ai_info")
class ChatAIInfoBean(
    var thinking: Boolean,
    var type: Int,
    var ai: Boolean,
    var content: String,
    var auto: Boolean,
    var question: String
) {
    /**
     * An id of 0 lets Room assign one on insert. The assigned id is returned by insert but is not
     * written back into this object.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var wxId: String = ""
    /**
     * Set when the object is built, not when it is stored.
     */
    var time: Long = System.currentTimeMillis()

    /**
     * Not stored, so a bubble loaded from the database always starts as not speaking.
     */
    @Ignore
    var isSpeaking: Boolean = false
}
