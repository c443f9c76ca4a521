/*
 * Gives a ViewPager2 one CreateListFragment per writing-tool category, in list order.
 */
package com.sw.chatgpt.core.main.create.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sw.chatgpt.core.main.create.CreateListFragment
import com.sw.chatgpt.core.main.create.bean.CreateTypeBean

class CreateTypeAdapter(activity: FragmentActivity, private val types: CreateTypeBean) : FragmentStateAdapter(activity) {

    override fun getItemCount() = types.list.size

    /**
     * Each fragment receives its category and also its page position.
     */
    override fun createFragment(position: Int): Fragment = CreateListFragment.start(types.list[position], position)
}
