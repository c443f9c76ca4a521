/*
 * Lists the assistants of one type, whose id comes in the arguments that start sets. initData
 * builds the adapter and requests the list, and the observer shows the result. A tap opens the
 * chat with the row's title, id, question and answer.
 */
package com.sw.chatgpt.core.main.assistant

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.base.mvvm.BaseMvvmFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatActivity
import com.sw.chatgpt.core.main.assistant.adapter.AssistantAdapter
import com.sw.chatgpt.core.main.assistant.bean.AssistantTypeBean
import com.sw.chatgpt.databinding.FragmentAssistantListBinding

/** The assistants of one type; a tap opens the assistant's chat. */
class AssistantListFragment : BaseMvvmFragment<FragmentAssistantListBinding, AssistantViewModel>() {
    /**
     * lateinit: built in initData, so initListener and the observer need initData to run first.
     */
    private lateinit var adapter: AssistantAdapter

    companion object {
        private const val TYPE_ID = "TYPE_ID"

        fun start(item: AssistantTypeBean.Item) = AssistantListFragment().apply { arguments = bundleOf(TYPE_ID to item.id) }
    }

    override fun getLayout() = R.layout.fragment_assistant_list
    override fun initIntentData() {}
    override fun initView() {}
    override fun initResume() {}

    override fun initData() {
        // The host must be a BaseActivity, or the cast throws.
        adapter = AssistantAdapter(requireActivity() as BaseActivity, false)
        binding.rvAssistantList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAssistantList.adapter = adapter
        // requireArguments throws if the fragment was made without start; a missing TYPE_ID reads
        // as 0.
        viewModel.getAssistantsByType(requireArguments().getInt(TYPE_ID))
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Null text fields are passed to the chat as empty strings.
            ChatActivity.start(requireActivity(), item.title ?: "", item.id, item.question ?: "", item.answer ?: "")
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getAssistantsByTypeResult.observe(this) { adapter.setList(it?.getList()) }
    }
}
