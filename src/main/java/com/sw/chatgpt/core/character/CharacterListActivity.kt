/*
 * Lists the user's roles and routes taps to the chat or the editor. The list is fetched again each
 * time initResume runs, so a role saved on the editor screen appears once that screen closes.
 */
package com.sw.chatgpt.core.character

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatActivity
import com.sw.chatgpt.core.main.assistant.adapter.AssistantAdapter
import com.sw.chatgpt.databinding.ActivityCharacterListBinding
import com.sw.chatgpt.listener.OnFastClickListener

/** The user's own roles: a tap chats with one, its edit icon edits it, the button adds one. */
class CharacterListActivity : BaseMvvmActivity<ActivityCharacterListBinding, CharacterViewModel>() {
    private val adapter by lazy { AssistantAdapter(this, true) }

    override fun getLayout() = R.layout.activity_character_list
    override fun initIntentData() {}
    override fun initData() {}

    override fun initView() {
        initTitle("自定义角色")
        binding.rvCharacter.layoutManager = LinearLayoutManager(this)
        binding.rvCharacter.adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // A null title, question or answer is passed as an empty string; the role's id goes
            // along unchanged.
            ChatActivity.start(this, item.title ?: "", item.id, item.question ?: "", item.answer ?: "")
        }
        // Any registered child view of a row opens the editor with that row's item.
        adapter.setOnItemChildClickListener { _, _, position -> CreateCharacterActivity.start(this, adapter.data[position]) }
        binding.tvAddCharacter.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) = CreateCharacterActivity.start(this@CharacterListActivity, null)
        })
    }

    /**
     * Fetching here rather than in initData refreshes the list after each add or edit.
     */
    override fun initResume() = viewModel.getUserRoles()

    override fun initResponseListener() {
        super.initResponseListener()
        // A null result is ignored, so the last list stays on screen.
        viewModel.getUserRolesResult.observe(this) { it?.let { adapter.setList(it.getList()) } }
    }
}
