package com.sw.basiclib.base.mvvm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.base.BaseFragment
import java.lang.reflect.ParameterizedType

/** Binds getLayout() with DataBindingUtil and creates the view model named by the second type argument. */
abstract class BaseMvvmActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    override fun setContentLayout() {
        binding = DataBindingUtil.setContentView(this, getLayout())
        viewModel = createViewModel(this) { this }
    }
}

abstract class BaseMvvmFragment<VB : ViewDataBinding, VM : BaseViewModel> : BaseFragment() {
    lateinit var binding: VB
    @get:JvmName("viewModel")
    lateinit var viewModel: VM

    fun getViewModel(): VM = viewModel

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        viewModel = createViewModel(this) { activity as? BaseActivity }
        return binding.root
    }
}

@Suppress("UNCHECKED_CAST")
private fun <VM : BaseViewModel, O> createViewModel(owner: O, host: () -> BaseActivity?): VM
        where O : LifecycleOwner, O : ViewModelStoreOwner {
    val type = (owner!!::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
    return ViewModelProvider(owner)[type].also { vm ->
        vm.loading.observe(owner) { if (it) host()?.showLoading() else host()?.hideLoading() }
    }
}
