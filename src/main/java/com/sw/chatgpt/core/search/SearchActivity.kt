/*
 * Shows hot search terms and runs keyword searches through SearchViewModel, listing the matches in
 * a second list. Tapping a hot term puts it in the box and searches at once; the confirm button
 * searches the typed text. The first result hides the hot section. A tapped match opens either a
 * writing tool's detail screen or an assistant chat, chosen by its type.
 */
package com.sw.chatgpt.core.search

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatActivity
import com.sw.chatgpt.core.create.CreateDetailActivity
import com.sw.chatgpt.core.main.assistant.bean.AssistantItem
import com.sw.chatgpt.core.main.create.bean.CreateItem
import com.sw.chatgpt.core.search.adapter.HotAdapter
import com.sw.chatgpt.core.search.adapter.SearchAssistantAdapter
import com.sw.chatgpt.databinding.ActivitySearchBinding
import com.sw.chatgpt.listener.OnFastClickListener

/** Hot searches, and a search over assistants (type 1) and writing tools (type 2). */
class SearchActivity : BaseMvvmActivity<ActivitySearchBinding, SearchViewModel>() {

    private val hotAdapter = HotAdapter()
    /**
     * lateinit: assigned in initData, so reading it before then throws.
     */
    private lateinit var searchAdapter: SearchAssistantAdapter

    override fun getLayout(): Int {
        return R.layout.activity_search
    }

    override fun initIntentData() {}

    override fun initData() {
        searchAdapter = SearchAssistantAdapter(this, false)
        binding.rvHot.layoutManager = LinearLayoutManager(this)
        binding.rvHot.adapter = hotAdapter
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = searchAdapter
        // Hot terms are requested once, when the data is set up.
        viewModel.getHotSearch()
    }

    override fun initView() {
        initTitle("搜索")
    }

    override fun initListener() {
        hotAdapter.setOnItemClickListener { _, _, i ->
            binding.etSearch.setText(hotAdapter.data[i].title)
            search()
        }
        binding.tvSearchConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                search()
            }
        })
        searchAdapter.setOnItemClickListener { _, _, i -> open(searchAdapter.data[i]) }
    }

    private fun search() {
        // The text is trimmed, so input made only of spaces counts as empty and only brings up the
        // prompt.
        val key = binding.etSearch.text.toString().trim()
        if (TextUtils.isEmpty(key)) ToastUtil.show("请输入搜索内容")
        else viewModel.queryAILists(key)
    }

    private fun open(item: AssistantItem) {
        // Type 2 becomes a CreateItem, with hImg as its image. Any other type opens a chat, and
        // null title, question or answer are passed as empty strings.
        if (item.type == 2) CreateDetailActivity.start(this, CreateItem(item.id, item.title, item.subTitle, item.hImg))
        else ChatActivity.start(this, item.title ?: "", item.id, item.question ?: "", item.answer ?: "")
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getHotSearchResult.observe(this) { hotAdapter.setList(it?.list) }
        viewModel.queryAIListsResult.observe(this) {
            // The hot section stays hidden after the first result, even one that is empty or
            // failed.
            binding.llHot.visibility = View.GONE
            searchAdapter.setList(it?.getList())
            // A failed request arrives as null, so it gets the same no-results message as an empty
            // list.
            if (it == null || it.getList().isEmpty()) ToastUtil.show("没有找到相关内容")
        }
    }

    override fun initResume() {}
}
