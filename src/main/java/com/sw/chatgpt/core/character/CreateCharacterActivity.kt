/*
 * Edits one role. start packs the item's id, title and subTitle into the intent, and id 0 means a
 * new role. On confirm, a blank name or setting stops with a toast. Next, both fields are checked
 * as one text; on a hit the screen shows the hit's reply and reports the hit instead of saving.
 * Otherwise add or update is sent, and a non-null result from either one closes the screen.
 */
package com.sw.chatgpt.core.character

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.main.assistant.bean.AssistantItem
import com.sw.chatgpt.databinding.ActivityCreateCharacterBinding
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil

/** Adds a role, or edits the one passed; name and setting must be filled and free of sensitive words. */
class CreateCharacterActivity : BaseMvvmActivity<ActivityCreateCharacterBinding, CharacterViewModel>() {
    /**
     * 0 marks a new role; initView reads it to choose the heading.
     */
    private var id = 0

    companion object {
        fun start(activity: Activity, item: AssistantItem?) {
            activity.startActivity(
                Intent(activity, CreateCharacterActivity::class.java)
                    .putExtra("id", item?.id ?: 0).putExtra("title", item?.title).putExtra("subTitle", item?.subTitle)
            )
        }
    }

    override fun getLayout() = R.layout.activity_create_character
    override fun initResume() {}

    override fun initIntentData() {
        id = intent.getIntExtra("id", 0)
    }

    override fun initData() {
        // Each word set is fetched only while its flag is false, so SensitiveWordUtil has words to
        // check against once the sets are loaded.
        if (!SpSensitiveWord.getWordsInit()) viewModel.getWord(this)
        if (!SpSensitiveWord.getWordsType2Init()) viewModel.getType2Word(this)
    }

    override fun initView() {
        initTitle(if (id == 0) "添加角色" else "编辑角色")
        binding.etCharacterName.setText(intent.getStringExtra("title"))
        binding.etCharacterSetting.setText(intent.getStringExtra("subTitle"))
    }

    override fun initListener() {
        binding.tvConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val title = binding.etCharacterName.text.toString().trim()
                val subTitle = binding.etCharacterSetting.text.toString().trim()
                if (title.isEmpty()) return ToastUtil.show("请输入角色名称")
                if (subTitle.isEmpty()) return ToastUtil.show("请输入角色设定")
                // Name and setting are joined by a newline: name A and setting B are checked as
                // "A\nB", and the same text is reported on a hit.
                val hit = SensitiveWordUtil.check(title + "\n" + subTitle)
                if (hit != null) {
                    ToastUtil.show(hit.reply)
                    // On a hit nothing is saved; the hit's level is sent as a string.
                    viewModel.sendViolationInfo(title + "\n" + subTitle, hit.word, hit.level.toString())
                } else if (id == 0) viewModel.addUserRole(title, subTitle)
                else viewModel.updateUserRole(id, title, subTitle)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // One observer serves both add and update: any non-null result counts as saved, and a null
        // one leaves the screen open.
        val saved = Observer<Any?> {
            if (it != null) {
                ToastUtil.show("保存成功")
                finish()
            }
        }
        viewModel.addUserRoleResult.observe(this, saved)
        viewModel.updateUserRoleResult.observe(this, saved)
    }
}
