/*
 * Binds membership price items into list rows and gives the row at position selected a blue
 * background, all others white. Each row shows the title, the price and the original price struck
 * through.
 */
package com.sw.chatgpt.core.subscription

import android.graphics.Paint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.pay.bean.MemberMoneyBean
import com.sw.chatgpt.databinding.ItemVipBinding

/** The plans; the chosen one is marked. */
class VipAdapter : BaseQuickAdapter<MemberMoneyBean.Item, BaseDataBindingHolder<ItemVipBinding>>(R.layout.item_vip) {
    var selected = 0
        set(value) {
            field = value
            // Redraws every row, because the old and the new selected row both change background.
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseDataBindingHolder<ItemVipBinding>, item: MemberMoneyBean.Item) {
        holder.dataBinding?.run {
            tvVipTitle.text = item.title
            tvVipMoney.text = "¥${item.money}"
            tvVipOriginalMoney.text = "¥${item.originalMoney}"
            tvVipOriginalMoney.paintFlags = tvVipOriginalMoney.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Compares the item's position in the list with selected; with selected = 1 only the
            // second plan turns blue.
            root.setBackgroundResource(if (getItemPosition(item) == selected) R.color.blue_E3ECFE else R.color.white)
        }
    }
}
