/*
 * Builds the tab strip for a ViewPager2 whose pages come from createTypes.list. init sets up the
 * pager and its adapter, then lets TabLayoutMediator create one custom tab view per page, labelled
 * with that entry's title. Tabs are restyled as the selection changes. All styling goes through
 * updateTabTextView: the selection listener calls it, and one direct call styles the first tab,
 * which is already selected before the listener is registered. init must run while the fragment is
 * attached, since the adapter and the inflation use requireActivity and requireContext.
 */
package com.sw.chatgpt.core.main.create.tab

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.create.CreateFragment
import com.sw.chatgpt.core.main.create.bean.CreateTypeBean

class CreateTabHelper(private val fragment: CreateFragment,private val createTypes: CreateTypeBean) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // 设置ViewPager2
        view_pager.apply {
            isUserInputEnabled = true // 允许滑动
            // With n types this keeps all n pages alive (n - 1 offscreen beside the current one);
            // one type gives 1, as ViewPager2 rejects 0.
            offscreenPageLimit = (createTypes.list.size - 1).coerceAtLeast(1) // 设置预加载页面数
            adapter = CreateTypeAdapter(fragment.requireActivity(), createTypes) // 设置适配器
        }
        // autoRefresh false means the tabs are built once at attach and are not rebuilt if the
        // adapter's data changes later; smoothScroll true animates the page change when a tab is
        // clicked.
        TabLayoutMediator(tab_layout, view_pager, false, true) { tab, position ->
            tab.customView = getTabItemLayout(position) // 设置Tab的自定义视图
        }.attach()
        tab_layout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true) // 选中Tab时更新他的字体
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false) // 未选中Tab时更新他的字体
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // 重新选中时不做处理
            }
        })
        // attach has already selected tab 0 before the listener existed, so that tab is styled
        // here by hand; with an empty list there is no tab and the !! throws.
        updateTabTextView(tab_layout.getTabAt(0)!!, true) // 初始化第一个Tab
    }

    // 获取Tab项的布局文件
    private fun getTabItemLayout(position: Int): View {
        val tabItemLayout = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.tab_layout_create, null)
        val tab_name: TextView = tabItemLayout.findViewById(R.id.tab_name)
        // An empty title leaves whatever text the layout file gives tab_name.
        if (!TextUtils.isEmpty(getTabText(position))) {
            tab_name.text = getTabText(position)// 显示文本
        }
        return tabItemLayout
    }

    // 获取Tab文本
    private fun getTabText(position: Int): String {
        return createTypes.list[position].title
    }

    // 根据选中状态更新Tab的字体、颜色和背景
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        var tabTextView: TextView? = null // 声明文本视图
        var tabView: View? = null

        // Both branches only touch views inside customView, so a tab without one is left
        // unchanged.
        if (isSelect) {
            tabTextView = tab.customView?.findViewById<TextView>(R.id.tab_name)
            tabView = tab.customView?.findViewById<View>(R.id.tab_view)
            tabTextView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD) // 设置为粗体
            tabTextView?.setTextColor(ContextCompat.getColor(fragment.requireContext(),R.color.black))
            tabTextView?.setBackgroundResource(R.drawable.shape_tab_create_select)
            // 设置选中颜色
        } else {
            tabTextView = tab.customView?.findViewById<TextView>(R.id.tab_name)
            tabView = tab.customView?.findViewById<View>(R.id.tab_view)

            tabTextView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为正常字体
            tabTextView?.setTextColor(ContextCompat.getColor(fragment.requireContext(),R.color.black_8D000000))
            tabTextView?.setBackgroundResource(R.color.transparent)
        }
    }
}
