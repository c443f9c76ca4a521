/*
 * Backs the AI creation screens. Most public methods hand a fetch lambda to launchOnlyResultBody
 * or launchNoResultBody from BaseViewModel, post the result to a matching MutableLiveData (null or
 * false on error), then call a matching Finally hook. Three loaders run on plain background
 * threads and fill SensitiveWordUtil's word levels and reply map from remote JSON, decrypting or
 * Base64-decoding its data field. They fall back to bundled asset files when anything in the try
 * block throws. sendAiCreate instead opens a server-sent-event stream and hands its listener
 * shared Ref holders that carry the running text, completion and violation state.
 */
package com.sw.chatgpt.core.create

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.chat.bean.CountLimitBean
import com.sw.chatgpt.core.chat.bean.StreamTextBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.create.bean.CreateDetailBean
import com.sw.chatgpt.core.create.bean.CreateRecordBean
import com.sw.chatgpt.core.main.create.bean.CreateBean
import com.sw.chatgpt.core.main.create.bean.CreateTypeBean
import com.sw.chatgpt.event.LimitCountEvent
import com.sw.chatgpt.http.HttpConfig
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.util.Base64Util
import com.sw.chatgpt.util.sensitive.SensitiveArrayBean
import com.sw.chatgpt.util.sensitive.SensitiveBean
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil

import java.util.Locale

import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSources

import org.json.JSONObject

/**
 * AI创作
 */
class CreateViewModel : BaseViewModel() {

    /**
     * Observers read results only through these fields. Each is written from a launch callback on
     * success, and most error callbacks write null here, or false for the two Boolean results.
     */
    val getAICreateTypeResult = MutableLiveData<CreateTypeBean?>()
    val getAICreateListsByTypeResult = MutableLiveData<CreateBean?>()
    val getAICreateItemsResult = MutableLiveData<CreateDetailBean?>()
    val getUserAICreateListsResult = MutableLiveData<CreateRecordBean?>()
    val getDeleteAICreateResult = MutableLiveData<Boolean>()
    val sendViolationInfoResult = MutableLiveData<ViolationInfoBean?>()
    val getChatMarqueeResult = MutableLiveData<ChatMarqueeBean?>()
    val sendStreamMsgResult = MutableLiveData<StreamTextBean?>()
    val sendStreamFinalResult = MutableLiveData<StreamTextBean?>()
    val streamSensitiveCheckResult = MutableLiveData<Boolean?>()
    val getLimitCountResult = MutableLiveData<CountLimitBean?>()

    /**
     * 加载当前渠道的敏感词，失败时使用本地文件
     */
    private fun getChannelWord(context: Context) {
            // The request is built before the thread starts and captured by the lambda, so only
            // the blocking execute call runs off the calling thread.
            val request = Request.Builder()
                .url("https://www.wordhost.example/static/word/channelRsaWord.json")
                .build()
            // execute() blocks until the response arrives, so the work runs on a new thread.
            // Results go only into SensitiveWordUtil and never into LiveData, so no observer
            // learns when loading finishes.
            thread {
                try {
                    // Any exception in this block goes to the catch block, which rebuilds the same
                    // set from the bundled channelRsaWord.json. That includes a network failure, a
                    // failed decrypt or malformed JSON.
                    val body = OkHttpClient().newCall(request).execute().body
                    val json = body?.string()
                    // A null body skips loading without using the fallback, so level 4 stays as it
                    // was.
                    if (json != null) {
                        val channelWords: MutableSet<String> = HashSet()
                        val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                        // The decrypted text is lowercased with the default locale before parsing,
                        // so every stored word is lowercase.
                        val words =
                            CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data).lowercase(Locale.getDefault())
                        val obj = JSONObject(words)
                        // The decrypted object maps channel names to word arrays, and only the
                        // array keyed by the current channel is used. If the channel has no key,
                        // optJSONArray returns null and initLevel4 is not called.
                        val array = obj.optJSONArray(ChannelHelper.getChannel())
                        if (null != array) {
                            val list: List<String> = Gson().fromJson(
                                array.toString(),
                                object : TypeToken<List<String>>() {}.type
                            )
                            // Copying into a HashSet drops duplicate words. For example,
                            // ["a","a","b"] becomes a set of two.
                            for (item in list) {
                                channelWords.add(item)
                            }
                            SensitiveWordUtil.initLevel4(channelWords)
                        }
                    }
                } catch (e: Exception) {
                    // The fallback repeats the try path step for step, reading the asset file
                    // instead of the response body.
                    val json = SensitiveWordUtil.readJson(context, "channelRsaWord.json")
                    val channelWords: MutableSet<String> = HashSet()
                    val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                    val words =
                        CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data).lowercase(Locale.getDefault())
                    val obj = JSONObject(words)
                    val array = obj.optJSONArray(ChannelHelper.getChannel())
                    if (null != array) {
                        val list: List<String> = Gson().fromJson(
                            array.toString(),
                            object : TypeToken<List<String>>() {}.type
                        )
                        for (item in list) {
                            channelWords.add(item)
                        }
                        SensitiveWordUtil.initLevel4(channelWords)
                    }
                    e.printStackTrace()
                }
            }

    }

    /**
     * 加载分级敏感词，失败时使用本地文件
     */
    fun getWord(context: Context) {

        // Channel words load on their own thread, started before the level 1 to 3 thread. Neither
        // thread waits for the other, so level 4 may be ready before or after the others.
        getChannelWord(context)
            val request = Request.Builder()
                .url("https://www.wordhost.example/static/word/rsaWord.json")
                .build()
            thread {
                try {
                    val body = OkHttpClient().newCall(request).execute().body
                    val json = body?.string()
                    if (json != null) {
                        val level1Words: MutableSet<String> = HashSet()
                        val level2Words: MutableSet<String> = HashSet()
                        val level3Words: MutableSet<String> = HashSet()
                        val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                        val words =
                            CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data).lowercase(Locale.getDefault())
                        // The decrypted JSON must hold type_1, type_2 and type_3 arrays. The !!
                        // below throws NullPointerException if one is missing, and that exception
                        // sends control to the asset fallback.
                        val arrayBean = Gson().fromJson(words, SensitiveArrayBean::class.java)
                        for (item in arrayBean.type_1!!) {
                            level1Words.add(item)
                        }
                        for (item in arrayBean.type_2!!) {
                            level2Words.add(item)
                        }
                        for (item in arrayBean.type_3!!) {
                            level3Words.add(item)
                        }
                        // The three levels are initialised in order, and the init flag is set only
                        // after all three. A reader of SpSensitiveWord that sees true therefore
                        // finds levels 1 to 3 already set.
                        SensitiveWordUtil.initLevel1(level1Words)
                        SensitiveWordUtil.initLevel2(level2Words)
                        SensitiveWordUtil.initLevel3(level3Words)
                        SpSensitiveWord.setWordsInit(true)
                    }
                } catch (e: Exception) {
                    // The fallback rebuilds the same three sets from the bundled
                    // SensitiveWord.json and also sets the init flag.
                    val json = SensitiveWordUtil.readJson(context, "SensitiveWord.json")
                    val level1Words: MutableSet<String> = HashSet()
                    val level2Words: MutableSet<String> = HashSet()
                    val level3Words: MutableSet<String> = HashSet()
                    val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                    val words =
                        CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data).lowercase(Locale.getDefault())
                    val arrayBean = Gson().fromJson(words, SensitiveArrayBean::class.java)
                    for (item in arrayBean.type_1!!) {
                        level1Words.add(item)
                    }
                    for (item in arrayBean.type_2!!) {
                        level2Words.add(item)
                    }
                    for (item in arrayBean.type_3!!) {
                        level3Words.add(item)
                    }
                    SensitiveWordUtil.initLevel1(level1Words)
                    SensitiveWordUtil.initLevel2(level2Words)
                    SensitiveWordUtil.initLevel3(level3Words)
                    SpSensitiveWord.setWordsInit(true)
                    e.printStackTrace()
                }
            }

    }

    /**
     * 加载敏感词回复映射，失败时使用本地文件
     */
    fun getType2Word(context: Context) {

        val request = Request.Builder()
            .url("https://www.wordhost.example/static/word/reply.json")
            .build()
        thread {
            try {
                val body = OkHttpClient().newCall(request).execute().body
                val json = body?.string()
                if (json != null) {
                    val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                    // Unlike the word lists, this data is Base64-decoded rather than decrypted.
                    // Gson parses it as a raw HashMap, and the cast to String keys and values is
                    // not checked at runtime because of generic erasure.
                    val replies: HashMap<String, String> = Gson().fromJson(Base64Util.decodeBase64(sensitiveBean.data), HashMap::class.java) as HashMap<String, String>
                    SensitiveWordUtil.initWordTypeMap(replies)
                    // The flag is set only after the reply map has been handed to
                    // SensitiveWordUtil.
                    SpSensitiveWord.setWordsType2Init(true)
                }
            } catch (e: Exception) {
                // The bundled SensitiveReply.json is decoded the same way when the remote load
                // throws.
                val json = SensitiveWordUtil.readJson(context, "SensitiveReply.json")
                val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                val replies: HashMap<String, String> = Gson().fromJson(Base64Util.decodeBase64(sensitiveBean.data), HashMap::class.java) as HashMap<String, String>
                SensitiveWordUtil.initWordTypeMap(replies)
                SpSensitiveWord.setWordsType2Init(true)
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取AI创作类型
     */
    fun getAICreateTypes() {
        // Every launch call in this class passes false as its last argument to the BaseViewModel
        // launcher.
        launchOnlyResultBody(
            { fetchAICreateTypes() },
            {
                getAICreateTypeResult.setValue(it)
            },
            {
                getAICreateTypeResult.setValue(null)
            },
            {
                getAICreateTypesFinally()
            },
            false)
    }

    /**
     * 分类获取AI创作类型列表，按渠道隐藏部分类型
     */
    fun getAICreateListsByType(id: Int) {
        // The server list is filtered in place by channel before it is posted, so each channel
        // sees only the creation types kept for it.
        launchOnlyResultBody(
            { fetchAICreateListsByType(id) },
            {
                // Each channel matches at most one branch.
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    if (null != it.list) {
                         // The loop walks from the end so that removeAt never shifts an element
                         // that is still to be visited. For example, in [A,B,C] with A and C
                         // matching, index 2 removes C, index 1 keeps B, and index 0 removes A,
                         // leaving [B].
                         var index = it.list.size - 1
                        while (index >= 0) {
                            // TextUtils.equals compares whole titles exactly, so a title that
                            // differs in any character, even by added spaces, stays in the list.
                            if (TextUtils.equals("论文", it.list[index].title) || TextUtils.equals("梦境分析", it.list[index].title)) {
                                it.list.removeAt(index)
                            }
                            index--
                        }
                    }
                } else if (!AdConfig.OPEN_AD && TextUtils.equals("bytedance", ChannelHelper.getChannel())) {
                    // This branch is reached only when AdConfig.OPEN_AD is false. With ads on,
                    // this channel falls through to the later checks, and none of them match it,
                    // so its list stays unfiltered.
                    if (null != it.list) {
                         var index = it.list.size - 1
                        while (index >= 0) {
                            if (TextUtils.equals("论文", it.list[index].title) || TextUtils.equals("作文", it.list[index].title)) {
                                it.list.removeAt(index)
                            }
                            index--
                        }
                    }
                } else if (TextUtils.equals("ylh", ChannelHelper.getChannel())) {
                    if (null != it.list) {
                         var index = it.list.size - 1
                        while (index >= 0) {
                            if (TextUtils.equals("论文", it.list[index].title) || TextUtils.equals("作文", it.list[index].title)) {
                                it.list.removeAt(index)
                            }
                            index--
                        }
                    }
                } else if (TextUtils.equals("huawei", ChannelHelper.getChannel())) {
                    if (null != it.list) {
                        var index = it.list.size - 1
                        while (index >= 0) {
                            // This channel removes a single title, while the other branches remove
                            // two.
                            if (TextUtils.equals("梦境分析", it.list[index].title)) {
                                it.list.removeAt(index)
                            }
                            index--
                        }
                    }
                } else if (TextUtils.equals("vivo", ChannelHelper.getChannel())) {
                    if (null != it.list) {
                        var index = it.list.size - 1
                        while (index >= 0) {
                            if (TextUtils.equals("梦境分析", it.list[index].title) || TextUtils.equals("学科出题", it.list[index].title)) {
                                it.list.removeAt(index)
                            }
                            index--
                        }
                    }
                }
                // Channels that match no branch get the server list unchanged. Because it.list is
                // mutated directly, the bean's list must be a mutable list.
                getAICreateListsByTypeResult.setValue(it)
            },
            {
                getAICreateListsByTypeResult.setValue(null)
            },
            {
                getAICreateListsByTypeFinally()
            },
            false)
    }

    /**
     * 获取AI创作详情
     */
    fun getAICreateItems(id: Int) {
        launchOnlyResultBody(
            { fetchAICreateItems(id) },
            {
                // A failed fetch posts null, so observers must handle a missing detail.
                getAICreateItemsResult.setValue(it)
            },
            {
                getAICreateItemsResult.setValue(null)
            },
            {
                getAICreateItemsFinally()
            },
            false)
    }

    /**
     * 获取用户AI创作记录列表
     */
    fun getUserAICreateLists() {
        launchOnlyResultBody(
            { fetchUserAICreateLists() },
            {
                // Success posts the whole record bean, and failure posts null.
                getUserAICreateListsResult.setValue(it)
            },
            {
                getUserAICreateListsResult.setValue(null)
            },
            {
                getUserAICreateListsFinally()
            },
            false)
    }

    /**
     * 删除AI创作
     */
    fun getDeleteAICreate(ids: IntArray) {
        // Deletion returns no body, so success posts only true and failure posts false. The ids
        // array is passed to deleteAICreate as given.
        launchNoResultBody(
            { deleteAICreate(ids) },
            {
                getDeleteAICreateResult.setValue(true)
            },
            {
                getDeleteAICreateResult.setValue(false)
            },
            {
                getDeleteAICreateFinally()
            },
            false)
    }

    /**
     * 信息违规
     */
    fun sendViolationInfo(content: String, word: String, type: String) {
        // On success the response goes to handleViolationInfo along with type and word, not
        // straight into sendViolationInfoResult. Only the error path writes that field directly,
        // with null.
        launchOnlyResultBody(
            { postViolationInfo(content, word, type) },
            { handleViolationInfo(type, word, it) },
            { sendViolationInfoResult.setValue(null) },
            { sendViolationInfoFinally() },
            false)
    }

    /**
     * 回传违规信息
     */
    fun sendReturnViolationInfo(content: String, word: String, question: String) {
        // No LiveData is written here. Success, error and completion are all delegated to the
        // onReturnViolationInfo callbacks, and the error callback receives the failure.
        launchNoResultBody(
            { postReturnViolationInfo(content, word, question) },
            { onReturnViolationInfoSuccess() },
            { onReturnViolationInfoError(it) },
            { onReturnViolationInfoFinally() },
            false)
    }

    /**
     * 聊天界面的滚动消息
     */
    fun getChatMarquee() {
        launchOnlyResultBody(
            { fetchChatMarquee() },
            {
                // The marquee result is posted as returned, or null when the request fails.
                getChatMarqueeResult.setValue(it)
            },
            {
                getChatMarqueeResult.setValue(null)
            },
            {
                getChatMarqueeFinally()
            },
            false)
    }

    /**
     * 以加密请求体发起流式AI创作
     */
    fun sendAiCreate(content: String, id : Int) {
        try {
            // These Ref boxes are shared, mutable state that the listener updates as events
            // arrive. Each call creates fresh ones, so no flag, text or count carries over from
            // one stream to the next.
            val unlockLimit = Ref.BooleanRef()
            val isHandled = Ref.BooleanRef()
            val textReceived = Ref.BooleanRef()
            // The content and id are serialised to JSON, that JSON is encrypted by encryptMap, and
            // the encrypted result is serialised again to form the POST body.
            val maps = HashMap<String, Any>()
            maps["content"] = content
            maps["id"] = id
            val body = Gson().toJson(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(maps)))
            val requestBody: RequestBody =
                body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // The Accept header asks the server for an event stream, and the token header carries
            // the value from SpUser.getToken() on each call.
            val request: Request = Request.Builder()
                .url(HttpConstant.BASE_URL_STREAM + "chat/stream/aiCreateNew1")
                .header("Accept", "text/event-stream")
                .addHeader("token", SpUser.getToken())
                .post(requestBody)
                .build()
            // Each call opens a new event source on a new client. Earlier streams are not
            // cancelled here.
            val factory = EventSources.createFactory(HttpConfig.getOkHttpClient())
            // The running message starts as an empty string so the listener can add streamed text
            // to it.
            val msg = Ref.ObjectRef<String>()
            msg.element = ""
            val isComplete = Ref.BooleanRef()
            val hitLevels: MutableList<String?> = ArrayList()
            val msgBean = StreamTextBean()
            val violationMsg = Ref.ObjectRef<String>()
            violationMsg.element = ""
            // The violation counter starts at zero, and violationMsg starts empty beside it.
            val violationCount = Ref.IntRef()
            // The listener receives this ViewModel, the original content and every holder above.
            // Text, completion and sensitive-word handling for the stream all happen inside
            // aiCreateEventListener.
            factory.newEventSource(
                request,
                aiCreateEventListener(
                    msgBean,
                    unlockLimit,
                    this,
                    violationMsg,
                    violationCount,
                    textReceived,
                    msg,
                    isComplete,
                    content,
                    hitLevels,
                    isHandled
                )
            )
        } catch (e: Exception) {
            // Only exceptions thrown while building the body, request or event source land here.
            // Once the stream is open, OkHttp reports failures to the listener's onFailure
            // instead.
            e.printStackTrace()
        }
    }

    /**
     * 流式信息敏感词检测
     */
    fun streamSensitiveCheck(content: String) {
        // The check returns no body, so the result is only true on success or false on error.
        launchNoResultBody(
            { checkStreamSensitive(content) },
            { streamSensitiveCheckResult.setValue(true) },
            { streamSensitiveCheckResult.setValue(false) },
            { streamSensitiveCheckFinally() },
            false)
    }

    /**
     * 获取次数限制
     */
    fun getLimitCount() {
        launchOnlyResultBody(
            { fetchLimitCount() },
            {
                // The three limits are stored in SpUser before the event is posted and the
                // LiveData is set. Subscribers to LimitCountEvent therefore read the new values
                // when they look them up in SpUser.
                SpUser.setCountLimit(it.countLimit)
                SpUser.setAiLimit(it.aiLimit)
                SpUser.setAssistLimit(it.assistLimit)
                EventBusHelper.post(LimitCountEvent())
                getLimitCountResult.setValue(it)
            },
            {
                // On failure the stored limits are left unchanged and no LimitCountEvent is
                // posted.
                getLimitCountResult.setValue(null)
            },
            {
                getLimitCountFinally()
            },
            false)
    }

}
