/*
 * Binds each CreateItem to an item_create row: the icon is loaded from img, then the title and
 * subtitle are set.
 */
package com.sw.chatgpt.core.main.create.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.create.bean.CreateItem
import com.sw.chatgpt.util.ImageUtils

class CreateAdapter : BaseQuickAdapter<CreateItem, BaseViewHolder>(R.layout.item_create) {
    /**
     * Runs for every row as it is bound; a null title or subtitle is passed straight to setText.
     */
    override fun convert(holder: BaseViewHolder, item: CreateItem) {
        ImageUtils.loadImg(holder.getView(R.id.iv_create_icon), item.img)
        holder.setText(R.id.tv_create_title, item.title)
        holder.setText(R.id.tv_create_sub, item.subTitle)
    }
}
