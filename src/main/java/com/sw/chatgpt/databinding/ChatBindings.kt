/*
 * More bindings built on BaseBinding, for the character list, character creation, the assistant
 * list and a chat bubble row. Each binding looks up its views by id when constructed, and each
 * Impl only supplies a concrete type.
 */
package com.sw.chatgpt.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAImageView
import com.sw.chatgpt.R

/**
 * A RecyclerView of characters and an add button text.
 */
abstract class ActivityCharacterListBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val rvCharacter: RecyclerView = f(R.id.rv_character)
    @JvmField val tvAddCharacter: TextView = f(R.id.tv_add_character)
}
class ActivityCharacterListBindingImpl(c: DataBindingComponent?, v: View) : ActivityCharacterListBinding(c, v)

/**
 * Name and setting inputs are EditTexts; tvConfirm is the confirm text.
 */
abstract class ActivityCreateCharacterBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val etCharacterName: EditText = f(R.id.et_character_name)
    @JvmField val etCharacterSetting: EditText = f(R.id.et_character_setting)
    @JvmField val tvConfirm: TextView = f(R.id.tv_confirm)
}
class ActivityCreateCharacterBindingImpl(c: DataBindingComponent?, v: View) : ActivityCreateCharacterBinding(c, v)

abstract class FragmentAssistantListBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val rvAssistantList: RecyclerView = f(R.id.rv_assistant_list)
}
class FragmentAssistantListBindingImpl(c: DataBindingComponent?, v: View) : FragmentAssistantListBinding(c, v)

/**
 * Chat bubble row: the user text, the AI text inside its LinearLayout, an action row with a speak
 * text, and an SVGA view.
 */
abstract class ItemChatAiInfoBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    @JvmField val tvChatUser: TextView = f(R.id.tv_chat_user)
    @JvmField val llChatAi: LinearLayout = f(R.id.ll_chat_ai)
    @JvmField val tvChatAi: TextView = f(R.id.tv_chat_ai)
    @JvmField val llChatAction: LinearLayout = f(R.id.ll_chat_action)
    @JvmField val tvChatSpeak: TextView = f(R.id.tv_chat_speak)
    /**
     * An SVGAImageView from the SVGA player library, as in FragmentChatBinding.
     */
    @JvmField val svgaSpeech: SVGAImageView = f(R.id.svga_speech)
}
class ItemChatAiInfoBindingImpl(c: DataBindingComponent?, v: View) : ItemChatAiInfoBinding(c, v)
