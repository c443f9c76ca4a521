/*
 * Gives a ViewPager2 one AssistantListFragment per assistant category, in the order of the
 * category list.
 */
package com.sw.chatgpt.core.main.assistant.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sw.chatgpt.core.main.assistant.AssistantListFragment
import com.sw.chatgpt.core.main.assistant.bean.AssistantTypeBean

/** One assistant list per type. */
class AssistantTypeAdapter(activity: FragmentActivity, private val types: AssistantTypeBean) : FragmentStateAdapter(activity) {
    /**
     * The page count is the category list's size.
     */
    override fun getItemCount() = types.list.size

    /**
     * position runs from 0 to size minus one, so indexing the list directly stays in range.
     */
    override fun createFragment(position: Int): Fragment = AssistantListFragment.start(types.list[position])
}
