/*
 * Shows writing records with a checkbox each. The selection is kept as ids in insertion order, not
 * as positions, and each bind reads the checkbox state from it.
 */
package com.sw.chatgpt.core.create

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.create.bean.CreateRecordBean

class CreateRecordAdapter : BaseQuickAdapter<CreateRecordBean.Item, BaseViewHolder>(R.layout.item_create_record) {
    val selected = LinkedHashSet<Int>()

    fun toggle(position: Int) {
        val id = data[position].id
        // remove returns false when the id was absent, so one call flips the state; the row is
        // then redrawn to update its checkbox.
        if (!selected.remove(id)) selected.add(id)
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: CreateRecordBean.Item) {
        holder.setText(R.id.tv_record_title, item.title)
        holder.setText(R.id.tv_record_question, item.question)
        holder.setText(R.id.tv_record_answer, item.answer)
        holder.getView<CheckBox>(R.id.cb_record).isChecked = item.id in selected
    }
}
