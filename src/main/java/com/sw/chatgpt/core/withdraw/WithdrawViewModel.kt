/*
 * Runs the two deregistration calls with the stored token. On success it posts the account, or
 * true, to LiveData; on failure it only toasts the server message. The final launch flag is false
 * for the fetch and true for the deletion.
 */
package com.sw.chatgpt.core.withdraw

import androidx.lifecycle.MutableLiveData
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.http.RetrofitUtils

class WithdrawViewModel : BaseViewModel() {
    val getLogoutAccountResult = MutableLiveData<LogoutAccountBean>()
    val logoutAccountResult = MutableLiveData<Boolean>()

    /**
     * A service is obtained on every call rather than kept.
     */
    private fun service() = RetrofitUtils.getService(WithdrawService::class.java)

    fun getLogoutAccount() = launchOnlyResultBody({ service().getLogoutAccount(SpUser.getToken()) },
        { getLogoutAccountResult.value = it }, { ToastUtil.show(it.errMsg) }, {}, false)

    fun logoutAccount() = launchNoResultBody({ service().logoutAccount(SpUser.getToken()) },
        { logoutAccountResult.value = true }, { ToastUtil.show(it.errMsg) }, {}, true)
}
