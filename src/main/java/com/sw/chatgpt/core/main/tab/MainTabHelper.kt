/*
 * Sets up the main TabLayout and ViewPager2 with MainAdapter's two pages, giving each tab an icon
 * and a label chosen by position. Swiping is turned off, so page changes come from tab selection.
 * A page callback records in firstClick that a page selection has happened. The position switches
 * in getTabText and getTabIcon cover exactly positions 0 and 1, which matches MainAdapter's item
 * count.
 */
package com.sw.chatgpt.core.main.tab

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.MainActivity

class MainTabHelper(private val activity: MainActivity) {

    private var firstClick = false
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // 设置ViewPager2
        view_pager.apply {
            isUserInputEnabled = false // 禁止滑动
            // With two pages, a limit of 2 keeps both pages alive once they are created.
            offscreenPageLimit = 2 // 设置预加载页面数
            adapter = MainAdapter(activity) // 设置适配器
        }

        // smoothScroll false makes a tab click jump straight to its page without the scroll
        // animation.
        TabLayoutMediator(tab_layout, view_pager, false, false) { tab, position ->
            tab.customView = getTabItemLayout(position)// 设置Tab的自定义视图
        }.attach()

        // 监听ViewPager2的页面变化
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only the first selection changes firstClick; later ones leave it true.
                if (!firstClick) {
                    firstClick = true
                }
            }
        })
    }


    // 获取Tab项的布局文件
    private fun getTabItemLayout(position: Int): View {
        val tabItemLayout = LayoutInflater.from(activity).inflate(R.layout.tab_layout_main, null)
        val imageView: ImageView = tabItemLayout.findViewById(R.id.tab_image)
        val tab_name: TextView = tabItemLayout.findViewById(R.id.tab_text)
        // Resource id 0 means there is no icon, so the layout's default image stays.
        if (getTabIcon(position) != 0) {
            imageView.setImageResource(getTabIcon(position)) // 显示图标
        }
        if (!TextUtils.isEmpty(getTabText(position))) {
            tab_name.text = getTabText(position)// 显示文本
        }
        return tabItemLayout
    }

    // 获取Tab文本
    private fun getTabText(position: Int): String {
        return when (position) {
            0 -> "首页"
            1 -> "我的"
            else -> throw IndexOutOfBoundsException() // 抛出异常
        }
    }

    // 获取Tab图标资源ID
    private fun getTabIcon(position: Int): Int {
        return when (position) {
            0 -> R.drawable.main_tab_ai_chat
            1 -> R.drawable.main_tab_ai_create
            else -> throw IndexOutOfBoundsException() // 抛出异常
        }
    }

}
