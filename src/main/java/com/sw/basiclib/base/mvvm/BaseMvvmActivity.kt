package com.sw.basiclib.base.mvvm

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.sw.basiclib.base.BaseActivity

/** Binds getLayout() with DataBindingUtil and creates the view model named by the second type argument. */
abstract class BaseMvvmActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    /**
     * Runs from BaseActivity.onCreate before initToolBar and the hooks, so binding and viewModel
     * are ready in them.
     */
    override fun setContentLayout() {
        binding = DataBindingUtil.setContentView(this, getLayout())
        viewModel = createViewModel(this) { this }
    }
}
