/*
 * Binds hot entries into item_hot rows, each showing the entry's title beside a rank icon picked
 * by its place in the list, with load-more support mixed into the quick-adapter base.
 */
package com.sw.chatgpt.core.search.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.create.bean.CreateHotBean

class HotAdapter :
    BaseQuickAdapter<CreateHotBean.Item, BaseViewHolder>(R.layout.item_hot), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CreateHotBean.Item) {
        val ivHot = holder.getView<ImageView>(R.id.iv_hot)
        val tvHot = holder.getView<TextView>(R.id.tv_hot)
        // Rank icons exist only for the first seven entries; a recycled row past them is cleared
        when (getItemPosition(item)) {
            0 -> ivHot.setImageResource(R.mipmap.ic_hot_1)
            1 -> ivHot.setImageResource(R.mipmap.ic_hot_2)
            2 -> ivHot.setImageResource(R.mipmap.ic_hot_3)
            3 -> ivHot.setImageResource(R.mipmap.ic_hot_4)
            4 -> ivHot.setImageResource(R.mipmap.ic_hot_5)
            5 -> ivHot.setImageResource(R.mipmap.ic_hot_6)
            6 -> ivHot.setImageResource(R.mipmap.ic_hot_7)
            else -> ivHot.setImageDrawable(null)
        }
        tvHot.text = item.title
    }
}
