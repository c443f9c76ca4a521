/*
 * Wraps three network calls in launchOnlyResultBody and publishes each outcome through its own
 * LiveData. Each failure callback posts null, so observers must treat null as "no data".
 * getAssistantsByType also filters the returned list by distribution channel before posting it.
 * For three named channels it removes one title, and for one other channel with ads disabled it
 * removes three titles.
 */
package com.sw.chatgpt.core.main.assistant

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.core.chat.ChatService
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.main.assistant.bean.AssistantBean
import com.sw.chatgpt.core.main.assistant.bean.AssistantTypeBean
import com.sw.chatgpt.http.RetrofitUtils

class AssistantViewModel : BaseViewModel() {
    val getAIAssistTypesResult = MutableLiveData<AssistantTypeBean?>()

    val getAssistantsByTypeResult = MutableLiveData<AssistantBean?>()

    val getChatMarqueeResult = MutableLiveData<ChatMarqueeBean?>()

    fun getAIAssistTypes() {
        // The success lambda posts the body, the failure lambda posts null, and the fourth
        // callback does nothing.
        launchOnlyResultBody({ requestAIAssistTypes() }, { types: AssistantTypeBean ->
            getAIAssistTypesResult.value = types
        }, {
            getAIAssistTypesResult.value = null
        }, {}, false)
    }

    fun getAssistantsByType(id: Int) {
        launchOnlyResultBody({ requestAssistantsByType(id) }, { bean: AssistantBean ->
            // 华为、oppo、vivo渠道隐藏
            if (TextUtils.equals("huawei", ChannelHelper.getChannel())
                || TextUtils.equals("oppo", ChannelHelper.getChannel())
                || TextUtils.equals("vivo", ChannelHelper.getChannel())
            ) {
                // The loop walks from the last index down so that removeAt only shifts entries
                // already checked. For a list of [a, t, t], a forward walk removing index 1 would
                // move the second t to index 1 and skip it, while this walk removes index 2 and
                // then index 1.
                if (bean.getList() != null) {
                    var index = bean.getList().size - 1
                    while (index >= 0) {
                        //星相占卜
                        if (TextUtils.equals("星相占卜", bean.getList().get(index).title)) {
                            bean.getList().removeAt(index)
                        }
                        index -= 1
                    }
                }
            } else {
                //字节跳动 广告关禁止显示
                if (!AdConfig.OPEN_AD
                    && TextUtils.equals("bytedance", ChannelHelper.getChannel())
                ) {
                    // Reached only when the channel is none of the three above, OpenAD is off and
                    // the channel equals the one string checked. Any entry whose title equals one
                    // of the three strings is removed, using the same backward walk.
                    if (bean.getList() != null) {
                        var index = bean.getList().size - 1
                        while (index >= 0) {
                            if (TextUtils.equals("心理医生", bean.getList().get(index).title)
                                || TextUtils.equals("医疗顾问", bean.getList().get(index).title)
                                //星相占卜
                                || TextUtils.equals("星相占卜", bean.getList().get(index).title)
                            ) {
                                bean.getList().removeAt(index)
                            }
                            index -= 1
                        }
                    }
                }
            }
            // The list is filtered in place, so the posted bean is the same object whose list was
            // edited.
            getAssistantsByTypeResult.value = bean
        }, {
            getAssistantsByTypeResult.value = null
        }, {}, false)
    }

    fun getChatMarquee() {

        launchOnlyResultBody({
            // The marquee request sends the stored user token.
            RetrofitUtils.getService(ChatService::class.java).getChatMarquee(
                SpUser.getToken()
            )
        }, { marquee: ChatMarqueeBean ->
            getChatMarqueeResult.value = marquee
        }, {
            getChatMarqueeResult.value = null
        }, {}, false)
    }
}
