package com.sw.chatgpt.core.feedback

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatService
import com.sw.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.sw.chatgpt.databinding.ActivityFeedbackBinding
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.listener.OnFastClickListener
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FeedbackService {
    /** map: content, contact */
    @POST(HttpConstant.SUBMIT_USER_FEEDBACK)
    suspend fun submitFeedback(@Header("token") token: String, @Body map: HashMap<String, Any>): NoBodyResult

    @POST(HttpConstant.READ_FEEDBACK_REPLY)
    suspend fun readFeedBackReply(@Header("token") token: String): NoBodyResult
}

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
        launchOnlyResultBody({ RetrofitUtils.getService(ChatService::class.java).getFeedBackReply(SpUser.getToken()) }, {
            feedBackReplyResult.value = it
            launchNoResultBody({ service().readFeedBackReply(SpUser.getToken()) }, {}, {}, {}, false)
        }, { ToastUtil.show(it.errMsg) }, {}, false)
    }
}

class FeedbackActivity : BaseMvvmActivity<ActivityFeedbackBinding, FeedbackViewModel>() {
    override fun getLayout(): Int = R.layout.activity_feedback
    override fun initIntentData() {}
    override fun initData() {}
    override fun initView() = initTitle("意见反馈")

    override fun initListener() {
        binding.tvSubmit.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val content = binding.etFeedback.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入反馈内容")
                    return
                }
                viewModel.submit(content, binding.etContact.text.toString().trim())
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.submitResult.observe(this) {
            ToastUtil.show("提交成功，感谢您的反馈")
            finish()
        }
    }

    override fun initResume() {}
}
