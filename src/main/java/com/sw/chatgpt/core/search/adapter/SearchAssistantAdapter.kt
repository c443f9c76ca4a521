/*
 * Fills search-result rows for assistants with an icon, name, subtitle, a row of tag labels and an
 * update button. The button's visibility is set once for the whole adapter by canUpdate, and its
 * taps go through the base adapter's child-click mechanism. Each tag label is inflated fresh from
 * item_tag_flow on every bind.
 */
package com.sw.chatgpt.core.search.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.assistant.bean.AssistantItem
import com.sw.chatgpt.databinding.ItemSearchAssistantBinding
import com.sw.chatgpt.util.ImageUtils

class SearchAssistantAdapter(var mContext: BaseActivity, var canUpdate: Boolean) :
    BaseQuickAdapter<AssistantItem, BaseDataBindingHolder<ItemSearchAssistantBinding>>(R.layout.item_search_assistant),
    LoadMoreModule {

    init {
        // Registering the update icon routes its taps to whatever child-click listener the owner
        // sets on this adapter.
        addChildClickViewIds(R.id.iv_assistant_update)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemSearchAssistantBinding>,
        item: AssistantItem
    ) {
        holder.dataBinding?.run {
            if (canUpdate) ivAssistantUpdate.visibility = View.VISIBLE
            else ivAssistantUpdate.visibility = View.GONE
            ImageUtils.loadImg(ivAssistantIcon, item.hImg)
            tvAssistantContent.text = item.subTitle
            tvAssistantName.text = item.title
            // Rows are recycled, so old labels must be removed first or tags from earlier items
            // would pile up.
            flAssistantLabel.removeAllViews()
            // Tags are a comma-separated list, one label view each
            if (!TextUtils.isEmpty(item.tag)) {
                flAssistantLabel.visibility = View.VISIBLE
                item.tag?.split(",")?.forEach {
                    // Empty pieces are skipped, so "a,,b," yields two labels.
                    if (!TextUtils.isEmpty(it)) {
                        flAssistantLabel.addView(getHotFlowItem(it))
                    }
                }
            } else {
                flAssistantLabel.visibility = View.GONE
            }
        }

    }

    private fun getHotFlowItem(tag: String): View {
        val view: View = mContext.getLayoutInflater().inflate(R.layout.item_tag_flow, null, false)
        (view.findViewById(R.id.tv_tag_text) as TextView).text = tag
        return view
    }
}
