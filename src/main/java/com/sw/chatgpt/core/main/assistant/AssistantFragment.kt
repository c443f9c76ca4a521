/*
 * Builds the assistant screen: it asks AssistantViewModel for assistant types and the chat
 * marquee, then fills the tab layout, pager and marquee from the LiveData it observes. Clicks open
 * a marquee dialog, the character list or search. Each pair of character and search views opens
 * the same activity. Scrolling the app bar fades the top area, and a compact top bar appears only
 * once the bar is fully collapsed.
 */
package com.sw.chatgpt.core.main.assistant

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.sw.basiclib.base.mvvm.BaseMvvmFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.core.character.CharacterListActivity
import com.sw.chatgpt.core.chat.dialog.MarqueeShowDialog
import com.sw.chatgpt.core.main.assistant.tab.AssistantTabHelper
import com.sw.chatgpt.core.search.SearchActivity
import com.sw.chatgpt.databinding.FragmentAssistantBinding
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.ArithHelper
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.MarqueeHelper
import kotlin.math.abs

class AssistantFragment : BaseMvvmFragment<FragmentAssistantBinding, AssistantViewModel>() {

    override fun initIntentData() {}

    override fun getLayout(): Int {
        return R.layout.fragment_assistant
    }

    override fun initView() {}

    override fun initData() {
        // Both requests run once per initData. Their results arrive only through the observers set
        // up in initResponseListener.
        viewModel.getAIAssistTypes()
        viewModel.getChatMarquee()
    }

    override fun initListener() {

        binding.clMarquee.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(this@AssistantFragment, MarqueeShowDialog())
            }

        })

        // Called on every scroll step. verticalOffset runs from 0 when fully expanded to minus
        // totalScrollRange when fully collapsed.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Fade the top area out as the app bar collapses, show the compact bar once fully collapsed
            val totalScrollRange = binding.appBar.totalScrollRange
            // Alpha falls linearly with the scroll. With a range of 300, an offset of -150 gives 1
            // - 0.5 = 0.5, and -300 gives 0, fully transparent.
            val alpha = 1 - ArithHelper.div(Math.abs(verticalOffset), totalScrollRange)
            binding.clTop.alpha = alpha
            // Shown only at full collapse. At -299 of 300 the compact bar stays GONE.
            if (abs(verticalOffset) >= binding.appBar.totalScrollRange) {
                binding.clAssistantTop.visibility = View.VISIBLE

            } else {

                binding.clAssistantTop.visibility = View.GONE
            }

        })

        binding.tvAssistantDefinitionCharacter.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(CharacterListActivity::class.java)
            }

        })

        binding.tvAssistantDefinitionCharacterUn.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(CharacterListActivity::class.java)
            }

        })

        binding.tvSearch.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SearchActivity::class.java)
            }

        })
        binding.tvSearchUn.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SearchActivity::class.java)
            }

        })

    }


    override fun useEventBus(): Boolean {
        return false
    }

    override fun initResume() {

    }

    override fun initResponseListener() {
        super.initResponseListener()
        // The tabs are built only from a non-null result with at least one type. A failed request
        // posts null, so nothing is built and the tab layout stays as it was.
        viewModel.getAIAssistTypesResult.observe(this) {
            if (it != null && it.list.size > 0) {
                //初始化助手列表
                AssistantTabHelper(this, it)
                    .init(binding.tabLayout, binding.viewPagerAssistant)

            }
        }

        viewModel.getChatMarqueeResult.observe(this) {
            // Null comes from the failure branch of getChatMarquee. The marquee views are then
            // left untouched.
            if (it != null) {
                MarqueeHelper.initMarquee(
                    it,
                    binding.clMarquee,
                    binding.tvMarquee
                )
            }
        }
    }


}
