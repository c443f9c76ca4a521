/*
 * Runs one writing tool. initData loads each word list that is not yet loaded, the tool's form,
 * the marquee and the limit counts; the observers fill the hint, the example, the marquee and the
 * free count. A tap on start checks the input locally first. Then the server checks it
 * (streamSensitiveCheck), and only a true answer starts sendAiCreate, whose stream updates replace
 * the result text until the final one. The writing flag blocks new taps from an accepted tap until
 * the server refuses or the final update arrives.
 */
package com.sw.chatgpt.core.create

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.main.create.bean.CreateItem
import com.sw.chatgpt.databinding.ActivityCreateDetailBinding
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.MarqueeHelper
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil

/**
 * One writing tool: the user fills its form and the text streams in. Non-members write only while
 * free counts (aiLimit) are left.
 */
class CreateDetailActivity : BaseMvvmActivity<ActivityCreateDetailBinding, CreateViewModel>() {

    /**
     * lateinit: initIntentData must set it before initData, initView or an observer reads it, or
     * the read throws.
     */
    private lateinit var item: CreateItem
    /**
     * The trimmed input of the last accepted tap; it is sent once the server check passes.
     */
    private var content = ""
    /**
     * True from a tap that passes the local checks until the server refuses or the final update
     * arrives; taps in between return at once.
     */
    private var writing = false

    companion object {
        private const val CREATE_ITEM = "create_item"

        @JvmStatic
        fun start(context: Context, item: CreateItem) {
            context.startActivity(Intent(context, CreateDetailActivity::class.java).putExtra(CREATE_ITEM, item))
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_create_detail
    }

    override fun initIntentData() {
        item = intent.getSerializableExtra(CREATE_ITEM) as CreateItem
    }

    override fun initData() {
        // Each word list is fetched only if SpSensitiveWord reports it as not yet loaded.
        if (!SpSensitiveWord.getWordsInit()) viewModel.getWord(this)
        if (!SpSensitiveWord.getWordsType2Init()) viewModel.getType2Word(this)
        viewModel.getAICreateItems(item.id)
        viewModel.getChatMarquee()
        viewModel.getLimitCount()
    }

    override fun initView() {
        initTitle(item.title ?: "AI创作")
    }

    override fun initListener() {
        binding.tvCreateStart.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (writing) return
                content = binding.etCreateContent.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入创作内容")
                    return
                }
                // Status 1 is the user with limits, as initShowFreeCount also shows the count only
                // then. Such a user with aiLimit at 0 or below is stopped here.
                if (SpUser.getStatus() == 1 && SpUser.aiLimit <= 0) {
                    ToastUtil.show("免费次数已用完，开通会员继续使用")
                    return
                }
                // A local hit is reported with its word and level, and its reply replaces the
                // result; nothing is sent and writing stays false.
                val hit = SensitiveWordUtil.check(content)
                if (hit != null) {
                    viewModel.sendViolationInfo(content, hit.word, hit.level.toString())
                    binding.tvCreateResult.text = hit.reply
                    return
                }
                writing = true
                // The flag is set before the check is requested, so a second tap while the check
                // runs is ignored.
                viewModel.streamSensitiveCheck(content)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getAICreateItemsResult.observe(this) {
            if (it != null) {
                binding.tvCreateHint.text = it.example
                binding.etCreateContent.hint = it.hint
            }
        }
        viewModel.getChatMarqueeResult.observe(this) {
            if (it != null) MarqueeHelper.initMarquee(it, binding.llMarquee, binding.tvMarquee)
        }
        viewModel.getLimitCountResult.observe(this) { initShowFreeCount() }
        viewModel.streamSensitiveCheckResult.observe(this) {
            // Only an explicit true starts the writing; false or null releases the flag and asks
            // the user to edit.
            if (it == true) {
                binding.tvCreateResult.text = ""
                viewModel.sendAiCreate(content, item.id)
            } else {
                writing = false
                ToastUtil.show("内容包含违规信息，请修改后重试")
            }
        }
        // Each update carries the whole text so far, so it replaces the result rather than adding
        // to it.
        viewModel.sendStreamMsgResult.observe(this) { binding.tvCreateResult.text = it?.content }
        viewModel.sendStreamFinalResult.observe(this) {
            writing = false
            binding.tvCreateResult.text = it?.content
        }
    }

    private fun initShowFreeCount() {
        // The count comes from SpUser, not from the observed value, which only signals that it is
        // fresh.
        binding.tvFreeCount.visibility = if (SpUser.getStatus() == 1) View.VISIBLE else View.GONE
        binding.tvFreeCount.text = "免费次数" + SpUser.aiLimit
    }

    override fun initResume() {}
}
