/*
 * Binds the layout and creates the view model inside createView, so both exist before BaseFragment
 * runs its hooks.
 */
package com.sw.basiclib.base.mvvm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.base.BaseFragment

abstract class BaseMvvmFragment<VB : ViewDataBinding, VM : BaseViewModel> : BaseFragment() {
    lateinit var binding: VB
    @get:JvmName("viewModel")
    lateinit var viewModel: VM

    /**
     * The JvmName on the property getter frees this name, so Java callers get getViewModel without
     * a signature clash.
     */
    fun getViewModel(): VM = viewModel

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        viewModel = createViewModel(this) { activity as? BaseActivity }
        return binding.root
    }
}
