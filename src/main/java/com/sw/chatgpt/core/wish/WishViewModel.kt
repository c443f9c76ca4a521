/*
 * Sends a wish with the saved token and sets addWishesResult to true on success. A failure only
 * shows the server message, so observers hear nothing on error.
 */
package com.sw.chatgpt.core.wish

import androidx.lifecycle.MutableLiveData
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.http.RetrofitUtils

class WishViewModel : BaseViewModel() {
    val addWishesResult = MutableLiveData<Boolean>()

    fun addWishes(content: String) {
        launchNoResultBody(
            { RetrofitUtils.getService(WishService::class.java).addWishes(SpUser.getToken(), hashMapOf("content" to content)) },
            { addWishesResult.setValue(true) },
            { ToastUtil.show(it.errMsg) },
            {},
            false)
    }
}
