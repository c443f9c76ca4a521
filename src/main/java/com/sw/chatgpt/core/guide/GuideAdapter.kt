/*
 * Binds each GuideItem to one intro page, filling the question text, the title image and the tip
 * text. It registers the confirm button so its clicks reach the activity's child-click listener.
 */
package com.sw.chatgpt.core.guide

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.guide.bean.GuideItem

class GuideAdapter(var mContext: Context) :
    BaseQuickAdapter<GuideItem, BaseViewHolder>(R.layout.item_guide) {

    init {
        addChildClickViewIds(R.id.tv_confirm)
    }

    override fun convert(helper: BaseViewHolder, item: GuideItem) {
        val tvGuideQuestion = helper.getView<TextView>(R.id.tv_guide_question)
        val ivGuideTitle = helper.getView<ImageView>(R.id.iv_guide_title)
        val tvGuideTip = helper.getView<TextView>(R.id.tv_guide_tip)

        tvGuideQuestion.text = item.question
        ivGuideTitle.setImageResource(item.title)
        tvGuideTip.text = item.subTitle
    }

    /**
     * Payload updates, such as the svga id sent by the activity, run only the base call here and
     * rebind no views.
     */
    override fun convert(helper: BaseViewHolder, item: GuideItem, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        if (payloads.isEmpty()) return
    }

}
