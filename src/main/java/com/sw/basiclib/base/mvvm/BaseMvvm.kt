/*
 * Creates an owner's view model by reflection and ties its loading LiveData to the host's loading
 * dialog.
 */
package com.sw.basiclib.base.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.sw.basiclib.base.BaseActivity
import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
internal fun <VM : BaseViewModel, O> createViewModel(owner: O, host: () -> BaseActivity?): VM
        where O : LifecycleOwner, O : ViewModelStoreOwner {
    // Index 1 is VM; the concrete class must extend the MVVM base directly with real type
    // arguments, or the casts fail.
    val type = (owner::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
    return ViewModelProvider(owner)[type].also { vm ->
        vm.loading.observe(owner) { if (it) host()?.showLoading() else host()?.hideLoading() }
    }
}
