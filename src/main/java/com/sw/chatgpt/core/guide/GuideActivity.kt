/*
 * Runs a three-page intro that moves forward only by button. initData fills the page list,
 * initView attaches it to a horizontal ViewPager2 through GuideAdapter, and initListener advances
 * one page per click until the last page opens MainActivity. Back presses are swallowed, so the
 * intro can't be left early.
 */
package com.sw.chatgpt.core.guide

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.chatgpt.R
import com.sw.chatgpt.core.guide.bean.GuideItem
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.databinding.ActivityGuideBinding

class GuideActivity : BaseMvvmActivity<ActivityGuideBinding, BaseViewModel>() {

    private lateinit var adapter: GuideAdapter
    /**
     * Pages in display order. The adapter receives this list in initView, so it has to be filled
     * before then.
     */
    private val guideItems = ArrayList<GuideItem>()

    override fun getLayout(): Int = R.layout.activity_guide

    override fun useEventBus(): Boolean = false

    override fun onBackPressed() {}

    override fun initResume() {}

    override fun initIntentData() {}

    override fun initData() {
        guideItems.add(
            GuideItem(
                R.mipmap.ic_guide_title_baike,
                "AI智能创作",
                "写作、小说、创意脚本一键生成",
                "guide_one.svga",
                R.mipmap.ic_bot_1
            )
        )
        guideItems.add(
            GuideItem(
                R.mipmap.ic_guide_title_zhushou,
                "AI智慧百科",
                "提供各种解决方案，你的专属智囊团",
                "guide_two.svga",
                R.mipmap.ic_bot_2
            )
        )
        guideItems.add(
            GuideItem(
                R.mipmap.ic_guide_title_biancheng,
                "AI问答",
                "通过实时对话获取帮助",
                "guide_three.svga",
                R.mipmap.ic_bot_3
            )
        )
    }

    override fun initView() {
        adapter = GuideAdapter(this)
        binding.guideViewPager.adapter = adapter
        binding.guideViewPager.currentItem = 0
        binding.guideViewPager.isUserInputEnabled = true
        binding.guideViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        binding.guideViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        adapter.setNewInstance(guideItems)
        // Swiping is enabled above and switched off here at the end, so only the confirm button
        // changes pages.
        binding.guideViewPager.isUserInputEnabled = false
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, _, _ ->
            if (binding.guideViewPager.currentItem < 2) {
                binding.guideViewPager.setCurrentItem(binding.guideViewPager.currentItem + 1)
                adapter.notifyItemChanged(binding.guideViewPager.currentItem, R.id.svga_guide_tip)
            } else {
                finish()
                startActivity(MainActivity::class.java)
            }
        }
        // Sends the same payload update to the first page that later pages get after each move.
        adapter.notifyItemChanged(0, R.id.svga_guide_tip)
    }

}
