/*
 * Shows the AI creation categories. initData asks the view model for the creation types, and once
 * the observed result arrives non-null, a CreateTabHelper builds the tab layout and view pager
 * from it. The header icon and label open the creation record screen, and the search field opens
 * search. All three use OnFastClickListener.
 */
package com.sw.chatgpt.core.main.create

import android.view.View
import com.sw.basiclib.base.mvvm.BaseMvvmFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.core.create.CreateRecordActivity
import com.sw.chatgpt.core.create.CreateViewModel
import com.sw.chatgpt.core.main.create.tab.CreateTabHelper
import com.sw.chatgpt.core.search.SearchActivity
import com.sw.chatgpt.databinding.FragmentCreateBinding
import com.sw.chatgpt.listener.OnFastClickListener

class CreateFragment : BaseMvvmFragment<FragmentCreateBinding, CreateViewModel>() {


    override fun getLayout(): Int {
        return R.layout.fragment_create
    }

    override fun initIntentData() {

    }

    override fun initView() {

    }

    override fun initListener() {

        // The icon and the "my" label both open CreateRecordActivity, so tapping either one does
        // the same thing.
        binding.ivCreateMy.setOnClickListener(object : OnFastClickListener() {

            override fun onViewClick(view: View) {
                startActivity(CreateRecordActivity::class.java)
            }

        })

        binding.tvCreateMy.setOnClickListener(object : OnFastClickListener() {

            override fun onViewClick(view: View) {
                startActivity(CreateRecordActivity::class.java)
            }

        })

        binding.tvSearch.setOnClickListener(object : OnFastClickListener() {

            override fun onViewClick(view: View) {
                startActivity(SearchActivity::class.java)
            }

        })

    }

    override fun initData() {
        getViewModel().getAICreateTypes()
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Observing with the fragment as owner ties this subscription to its lifecycle. A null
        // result leaves the tabs unbuilt, and each non-null emission runs a new CreateTabHelper
        // over the same tab layout and pager.
        getViewModel().getAICreateTypeResult.observe(this) {

            if (it != null) {
                CreateTabHelper(this, it).init(binding.tabLayout, binding.viewPagerCreate)
            }
        }

    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun initResume() {

    }
}
