/*
 * Runs the feedback requests and publishes their results as LiveData. submit sets submitResult to
 * true only on success and shows the error message otherwise.
 */
package com.sw.chatgpt.core.feedback

import androidx.lifecycle.MutableLiveData
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.core.chat.runGetFeedBackReply
import com.sw.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.sw.chatgpt.http.RetrofitUtils

class FeedbackViewModel : BaseViewModel() {
    val submitResult = MutableLiveData<Boolean>()
    val feedBackReplyResult = MutableLiveData<AnswerFeedBackListBean>()

    private fun service() = RetrofitUtils.getService(FeedbackService::class.java)

    fun submit(content: String, contact: String) {
        launchNoResultBody({
            service().submitFeedback(SpUser.getToken(), hashMapOf("content" to content, "contact" to contact))
        }, { submitResult.value = true }, { ToastUtil.show(it.errMsg) }, {}, true)
    }

    /** The user's feedback that has replies; once shown, the replies are marked read. */
    fun getFeedBackReply() {
        launchOnlyResultBody({ runGetFeedBackReply() }, {
            feedBackReplyResult.value = it
            // The read mark is sent only after the list is published, and its outcome is ignored.
            launchNoResultBody({ service().readFeedBackReply(SpUser.getToken()) }, {}, {}, {}, false)
        }, { ToastUtil.show(it.errMsg) }, {}, false)
    }
}
