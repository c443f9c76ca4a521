/*
 * Lists the creations of one category in a three-column grid. The category item and its tab
 * position arrive in the arguments built by start(). initView inflates a footer and an empty view,
 * initData installs the CreateAdapter, and initResume asks the view model for that category's
 * items while the adapter still holds none. The observer then shows the items with an add-function
 * footer, or shows the empty view for an empty list. Both the footer and the empty view open
 * EditWishActivity, and tapping an item opens CreateDetailActivity with it.
 */
package com.sw.chatgpt.core.main.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.sw.basiclib.base.mvvm.BaseMvvmFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.core.create.CreateDetailActivity
import com.sw.chatgpt.core.create.CreateViewModel
import com.sw.chatgpt.core.main.create.adapter.CreateAdapter
import com.sw.chatgpt.core.main.create.bean.CreateItem
import com.sw.chatgpt.core.main.create.bean.CreateTypeBean
import com.sw.chatgpt.core.main.create.cache.SpCreatePic
import com.sw.chatgpt.core.wish.EditWishActivity
import com.sw.chatgpt.databinding.FragmentCreateListBinding
import com.sw.chatgpt.listener.OnFastClickListener

class CreateListFragment : BaseMvvmFragment<FragmentCreateListBinding, CreateViewModel>() {

    private var bean: CreateTypeBean.Item? = null
    private var adapter: CreateAdapter? = null
    private var footView: View? = null
    var emptyView: View? = null
    private var position: Int = -1


    companion object {

        private const val CREATE_BEAN = "create_bean"
        private const val CREATE_POSITION = "create_position"

        @JvmStatic
        fun start(createTypeBean: CreateTypeBean.Item, position: Int): CreateListFragment {

            val fragment = CreateListFragment()

            val bundle = Bundle()
            bundle.putSerializable(CREATE_BEAN, createTypeBean)
            bundle.putInt(CREATE_POSITION, position)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_create_list
    }

    override fun initIntentData() {
        // A missing CREATE_BEAN argument fails this cast, so create instances through start().
        bean = arguments?.getSerializable(CREATE_BEAN) as CreateTypeBean.Item
        // getInt falls back to -1 when the position key is absent.
        position = arguments?.getInt(CREATE_POSITION, -1)!!
    }

    override fun initView() {

        footView = View.inflate(requireContext(), R.layout.layout_create_foot_view, null)

        // Inflating against the RecyclerView with attachToRoot false gives the empty view the
        // list's layout params without adding it; the adapter places it itself when setEmptyView
        // is called.
        emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_create_empty_view, binding.rvCreateContent, false)

        emptyView?.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(object : OnFastClickListener() {

            override fun onViewClick(view: View) {
                startActivity(EditWishActivity::class.java)
            }

        })

    }

    override fun initListener() {

        // The clicked index i is looked up in the adapter's current data and cast to CreateItem
        // before being passed to CreateDetailActivity.
        adapter?.setOnItemClickListener { baseQuickAdapter, _, i ->
            val item = baseQuickAdapter.data[i] as CreateItem
            CreateDetailActivity.start(requireContext(), item)
        }

    }

    override fun initData() {

        adapter = CreateAdapter()
        // Each item takes the default single span, so rows hold three items; for example, seven
        // items fill rows of 3, 3 and 1.
        binding.rvCreateContent.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvCreateContent.adapter = adapter

    }

    override fun initResponseListener() {
        super.initResponseListener()

        getViewModel().getAICreateListsByTypeResult.observe(this) {

            if (it != null) {
                if (it.list.size > 0) {
                    // setNewInstance uses the received list as the adapter's data and replaces
                    // whatever was shown before.
                    adapter?.setNewInstance(it.list)
                    val ivAddFunction = footView?.findViewById<ImageView>(R.id.iv_add_function)
                    // The footer's click listener is set again on each non-empty emission, and
                    // each new listener replaces the previous one.
                    ivAddFunction!!.setOnClickListener(object : OnFastClickListener() {

                        override fun onViewClick(view: View) {
                            startActivity(EditWishActivity::class.java)
                        }

                    })
                    adapter?.addFooterView(footView!!)
                } else {
                    // An empty result first drops any footer left from an earlier non-empty load,
                    // so the add-function footer is not shown along with the empty state.
                    adapter?.removeAllFooterView()
                    adapter?.setEmptyView(emptyView!!)
                }
            }

        }

    }

    private fun updatePic(list: ArrayList<CreateItem>): List<CreateItem> {
        val createPictures = SpCreatePic.getCreatePictures()
        if (createPictures.getAi().isNotEmpty()) {
            for (i in list.indices) {
                try {
                    val filePath = createPictures.getAi()[list[i].id.toString()] as String?
                    if (!filePath.isNullOrEmpty()) {
                        list[i].img = filePath
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        return list
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun initResume() {

        // A request is made only once the adapter exists and holds no items. After a load of 6
        // items, data.size is 6 and later resumes skip the fetch. An empty result keeps the size
        // at 0, so each resume asks again. bean?.id!! throws if no category was read from the
        // arguments.
        if (adapter != null && (adapter?.data == null || adapter?.data?.size == 0)) {
            getViewModel().getAICreateListsByType(bean?.id!!)
        }

    }
}
