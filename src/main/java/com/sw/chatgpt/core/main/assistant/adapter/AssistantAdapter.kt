/*
 * Binds each AssistantItem into a data-bound list row showing an icon, a title, a subtitle, an
 * optional update button and a row of tag labels. The constructor flag canUpdate sets the update
 * button for every row at once. The tags arrive as one comma-separated string, and each non-empty
 * piece becomes its own inflated label view.
 */
package com.sw.chatgpt.core.main.assistant.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.assistant.bean.AssistantItem
import com.sw.chatgpt.databinding.ItemAssistantTypeBinding
import com.sw.chatgpt.util.ImageUtils

class AssistantAdapter(var mContext: BaseActivity, var canUpdate: Boolean) :
    BaseQuickAdapter<AssistantItem, BaseDataBindingHolder<ItemAssistantTypeBinding>>(
        R.layout.item_assistant_type, null
    ), LoadMoreModule {

    init {
        // Registering this id makes BaseQuickAdapter pass clicks on the update icon to whatever
        // child-click listener the owner sets.
        addChildClickViewIds(R.id.iv_assistant_update)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemAssistantTypeBinding>,
        item: AssistantItem
    ) {
        holder.dataBinding?.apply {
            if (canUpdate) ivAssistantUpdate.visibility = View.VISIBLE else ivAssistantUpdate.visibility = View.GONE
            ImageUtils.loadImg(ivAssistantIcon, item.hImg)
            tvAssistantContent.text = item.subTitle
            tvAssistantName.text = item.title
            //设置tag的文字
            flAssistantLabel.removeAllViews()
            if (!TextUtils.isEmpty(item.tag)) {
                flAssistantLabel.visibility = View.VISIBLE
                // For example, "a,,b" splits into "a", "", "b"; the empty piece is skipped below,
                // so two labels are added.
                for (tag in item.tag!!.split(",")) {
                    if (!TextUtils.isEmpty(tag)) {
                        flAssistantLabel.addView(getHotFlowItem(tag))
                    }
                }
            } else flAssistantLabel.visibility = View.GONE
        }
    }

    /**
     * 获取热门标签View
     */
    private fun getHotFlowItem(tag: String): View {
        // Inflated with no parent so that the caller can add it to the flow container itself.
        val itemView: View = mContext.layoutInflater.inflate(R.layout.item_tag_flow, null, false)
        val tvTagText = itemView.findViewById<TextView>(R.id.tv_tag_text)
        tvTagText.text = tag
        return itemView
    }
}
