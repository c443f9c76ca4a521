/*
 * Supplies the two top-level pages to a ViewPager2 at positions 0 and 1, each built by a lambda in
 * tabFragmentsCreators.
 */
package com.sw.chatgpt.core.main.tab

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sw.basiclib.base.BaseFragment
import com.sw.chatgpt.core.main.chat.ChatFragment
import com.sw.chatgpt.core.setting.SettingFragment

class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val tabFragmentsCreators:  Map<Int,() -> BaseFragment> = mapOf(
        0 to { ChatFragment() },
        1 to { SettingFragment() }
    )

    override fun getItemCount() = tabFragmentsCreators.size

    override fun createFragment(position: Int): BaseFragment {
        // Each call builds a new fragment; a position with no entry throws
        // IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }


}
