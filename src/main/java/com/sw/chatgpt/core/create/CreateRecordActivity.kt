/*
 * Lists the user's writings and deletes a chosen set. A tap toggles the row's id in the adapter's
 * selected set, and delete sends those ids. A true result reloads the list, and the list observer
 * clears the selection before showing the new rows, so deleted ids do not stay selected.
 */
package com.sw.chatgpt.core.create

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.databinding.ActivityCreateRecordBinding
import com.sw.chatgpt.listener.OnFastClickListener

/** The user's writings; tapping a row selects it, and the selected ones are deleted together. */
class CreateRecordActivity : BaseMvvmActivity<ActivityCreateRecordBinding, CreateViewModel>() {

    private val adapter = CreateRecordAdapter()

    override fun getLayout(): Int {
        return R.layout.activity_create_record
    }

    override fun initIntentData() {}

    override fun initData() {
        binding.rvCreateRecord.layoutManager = LinearLayoutManager(this)
        binding.rvCreateRecord.adapter = adapter
        viewModel.getUserAICreateLists()
    }

    override fun initView() {
        initTitle("我的创作")
    }

    override fun initListener() {
        // toggle takes the position but stores the row's id.
        adapter.setOnItemClickListener { _, _, i -> adapter.toggle(i) }
        binding.tvRecordDelete.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // With nothing selected only a message is shown and no request is sent.
                if (adapter.selected.isEmpty()) ToastUtil.show("请选择要删除的记录")
                else viewModel.getDeleteAICreate(adapter.selected.toIntArray())
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getUserAICreateListsResult.observe(this) {
            adapter.selected.clear()
            adapter.setList(it?.list)
        }
        viewModel.getDeleteAICreateResult.observe(this) {
            // On false the list and the selection stay as they are.
            if (it) viewModel.getUserAICreateLists() else ToastUtil.show("删除失败，请稍后重试")
        }
    }

    override fun initResume() {}
}
