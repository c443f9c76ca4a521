/*
 * Wires a ViewPager2 of assistant-type pages to a TabLayout, with one page and one tab for each
 * entry in assistantTypes.list. The pager gets its adapter first. TabLayoutMediator then attaches
 * and builds each tab's custom view from that type's title. The selection listener restyles a
 * tab's title as bold black with a background when it is selected, and as normal weight with the
 * other color when it is not. The listener is added after attach, so the first tab gets no
 * callback and is styled by hand at the end of init.
 */
package com.sw.chatgpt.core.main.assistant.tab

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
import com.sw.chatgpt.core.main.assistant.AssistantFragment
import com.sw.chatgpt.core.main.assistant.bean.AssistantTypeBean

class AssistantTabHelper(
    private val fragment: AssistantFragment,
    private val assistantTypes: AssistantTypeBean
) {

    /**
     * 初始化 TabLayout
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        //初始化 ViewPager2
        view_pager.isUserInputEnabled = true
        // This keeps every page alive beside the current one. For example, 4 types give a limit of
        // 3, so switching tabs never rebuilds a page. One type gives 1, as the pager rejects 0.
        view_pager.offscreenPageLimit = (assistantTypes.list.size - 1).coerceAtLeast(1)
        // The adapter must be set before attach, because TabLayoutMediator reads the page count
        // from it and refuses to attach to a pager without one.
        view_pager.adapter =
            AssistantTypeAdapter(fragment.requireActivity(), assistantTypes)
        //设置 Tab
        TabLayoutMediator(tab_layout, view_pager, false, true) { tab, position ->
            tab.customView = getTabItemLayout(position)
        }.attach()
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                //选中状态
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //未选中
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // This requires at least one type in the list; with an empty list getTabAt(0) returns null
        // and the !! throws.
        updateTabTextView(tab_layout.getTabAt(0)!!, true)

    }

    /**
     * 获取 TabLayout 中单个 Item 布局
     */
    private fun getTabItemLayout(position: Int): View {
        val tabItemLayout = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.tab_layout_create, null)
        val tv_tab_name = tabItemLayout.findViewById<TextView>(R.id.tab_name)
        // An empty title keeps the layout's own text; a null title throws inside getTabText before
        // this check runs.
        if (!TextUtils.isEmpty(getTabText(position)))
            tv_tab_name.text = getTabText(position)
        return tabItemLayout
    }

    private fun getTabText(position: Int): String {
        val item = assistantTypes.list[position]
        return item.title!!
    }

    /**
     * 显示 Tab 对应的 TextView
     *
     * @param isSelect 是否是选中状态
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        // Both branches look up the same views and differ only in style; if a tab has no custom
        // view, the safe calls make this a no-op.
        val tab_name: TextView?
        val tab_view: View?
        if (isSelect) {
            // 更新选择效果
            tab_name = tab.customView?.findViewById<TextView>(R.id.tab_name)
            tab_view = tab.customView?.findViewById<View>(R.id.tab_view)
            tab_name?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tab_name?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black))
            tab_name?.setBackgroundResource(R.drawable.shape_tab_create_select)
        } else {
            // 更新未选择效果
            tab_name = tab.customView?.findViewById<TextView>(R.id.tab_name)
            tab_view = tab.customView?.findViewById<View>(R.id.tab_view)
            tab_name?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tab_name?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black_8D000000))
            tab_name?.setBackgroundResource(R.color.transparent)
        }
    }


}
