/*
 * Backs the chat screen: it loads sensitive-word lists into SensitiveWordUtil from the network or
 * from bundled files, reads and writes chat rows through AiInfoDatabase, streams answers as
 * server-sent events, and calls the chat HTTP endpoints. Work runs on plain threads, in
 * viewModelScope, on the event stream, or through launchOnlyResultBody and launchNoResultBody.
 * Results come back mostly through the MutableLiveData fields, and most error paths post null.
 * Streaming keeps its state in locals shared by the listener and its delayed callbacks, and it
 * writes into the ChatAdapter row it is given. An answer insert waits for the question insert
 * through the autoUserInsert job, so addAutoUserChatInfo must be called before addAiAutoChatInfo.
 */
package com.sw.chatgpt.core.chat

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.core.chat.bean.ChatInfoBean
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.chat.bean.CountLimitBean
import com.sw.chatgpt.core.chat.bean.LastFeedBackReplyBean
import com.sw.chatgpt.core.chat.bean.StreamTextBean
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.sw.chatgpt.core.main.chat.bean.HotWordBean
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.event.LimitCountEvent
import com.sw.chatgpt.http.HttpConfig
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.util.Base64Util
import com.sw.chatgpt.util.sensitive.SensitiveArrayBean
import com.sw.chatgpt.util.sensitive.SensitiveBean
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONObject

class ChatViewModel : BaseViewModel() {

    /**
     * Holds the same query result as allChatAIInfoResult but in a separate LiveData; it receives
     * null on failure.
     */
    val allChatAIInfoNoThinkingResult = MutableLiveData<List<ChatAIInfoBean>>()
    val addUserAutoInfoResult = MutableLiveData<ChatAIInfoBean>()
    val addAiAutoInfoResult = MutableLiveData<ChatAIInfoBean>()
    val updateAiAutoInfoResult = MutableLiveData<ChatInfoBean>()
    val allChatAIInfoResult = MutableLiveData<List<ChatAIInfoBean>>()
    val addUserInfoResult = MutableLiveData<ChatAIInfoBean>()
    val addAiInfoResult = MutableLiveData<ChatAIInfoBean>()
    /**
     * Takes partial and closing stream text from sendStreamMsg, while sendStreamMsgFinalResult
     * takes the text once typing has ended after the server's end marker.
     */
    val sendStreamMsgResult = MutableLiveData<StreamTextBean>()
    val sendStreamMsgFinalResult = MutableLiveData<StreamTextBean>()
    val deleteChatInfoResult = MutableLiveData<Boolean>()
    val getHotWordsResult = MutableLiveData<HotWordBean>()
    val sendViolationInfoResult = MutableLiveData<ViolationInfoBean>()

    val getChatMarqueeResult = MutableLiveData<ChatMarqueeBean>()
    val getLimitCountResult = MutableLiveData<CountLimitBean>()

    /**
     * Set by thirdPartySensitiveCheck and also by the error, final, failure and close paths of
     * sendStreamMsg, which post the adapter row itself.
     */
    val thirdPartySensitiveCheckResult = MutableLiveData<ChatAIInfoBean>()

    val getUnPayOrderResult = MutableLiveData<UnPayBean>()

    val getLastFeedBackReplyResult = MutableLiveData<LastFeedBackReplyBean>()
    val getFeedBackReplyResult = MutableLiveData<AnswerFeedBackListBean>()

    /**
     * Fetches the per-channel list on a new thread and installs it as level 4. The decrypted text
     * is lowercased before parsing, so its keys are lowercase and a channel name with capitals
     * finds no array. When the current channel has no array, initLevel4 is not called and level 4
     * keeps its old value. Any exception in download, decryption or parsing switches to the
     * bundled file, which is processed the same way.
     */
    private fun getChannelWord(context: Context) {
        val request = Request.Builder()
            .url("https://www.word-server.example/static/word/channelRsaWord.json")
            .build()
        thread {
            try {
                // A null body skips both the network words and the bundled fallback; only a thrown
                // exception leads to the fallback.
                val json = OkHttpClient().newCall(request).execute().body?.string()
                if (json != null) {
                    // The set drops duplicates, so a word listed twice is installed once.
                    val level4Word = HashSet<String>()

                    val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                    val wordJson = CryptoOffsiteUtils.getInstance()
                        .decrypt(sensitiveBean.data).lowercase(Locale.getDefault())

                    val channelWordJson =
                        JSONObject(wordJson).optJSONArray(ChannelHelper.getChannel())
                    if (channelWordJson != null) {
                        val type = object : TypeToken<List<String>>() {}.type
                        val channelWordList: List<String> =
                            Gson().fromJson(channelWordJson.toString(), type)
                        for (channelWord in channelWordList) {
                            level4Word.add(channelWord)
                        }
                        SensitiveWordUtil.initLevel4(level4Word)
                    }
                }
            } catch (e: Exception) {
                // Download failed: fall back to the bundled word list
                val json = SensitiveWordUtil.readJson(context, "channelRsaWord.json")
                val level4Word = HashSet<String>()

                val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                val wordJson = CryptoOffsiteUtils.getInstance()
                    .decrypt(sensitiveBean.data).lowercase(Locale.getDefault())

                val channelWordJson = JSONObject(wordJson).optJSONArray(ChannelHelper.getChannel())
                if (channelWordJson != null) {
                    val type = object : TypeToken<List<String>>() {}.type
                    val channelWordList: List<String> =
                        Gson().fromJson(channelWordJson.toString(), type)
                    for (channelWord in channelWordList) {
                        level4Word.add(channelWord)
                    }
                    SensitiveWordUtil.initLevel4(level4Word)
                }

                e.printStackTrace()
            }
        }
    }

    /**
     * Starts the channel download on one thread and the main list on another, so they run in
     * parallel with no order between them. The decrypted text is parsed as SensitiveArrayBean, and
     * its type_1 to type_3 arrays become levels 1 to 3. A missing array makes the !! throw, which,
     * like a failed download or decryption, moves to the bundled SensitiveWord.json.
     * setWordsInit(true) is set only after all three levels are installed and does not wait for
     * level 4.
     */
    fun getWord(context: Context) {

        getChannelWord(context)

        val request = Request.Builder()
            .url("https://www.word-server.example/static/word/rsaWord.json")
            .build()
        thread {
            try {
                val json = OkHttpClient().newCall(request).execute().body?.string()
                if (json != null) {

                    val level1Word = HashSet<String>()
                    val level2Word = HashSet<String>()
                    val level3Word = HashSet<String>()

                    val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                    val bean = Gson().fromJson(
                        CryptoOffsiteUtils.getInstance()
                            .decrypt(sensitiveBean.data).lowercase(Locale.getDefault()),
                        SensitiveArrayBean::class.java
                    )
                    for (level1w in bean.type_1!!) {
                        level1Word.add(level1w)
                    }
                    for (level2w in bean.type_2!!) {
                        level2Word.add(level2w)
                    }
                    for (level3w in bean.type_3!!) {
                        level3Word.add(level3w)
                    }

                    // All three sets are filled before any level is installed, so a failure while
                    // reading the arrays never leaves one level from the network and another from
                    // the fallback.
                    SensitiveWordUtil.initLevel1(level1Word)
                    SensitiveWordUtil.initLevel2(level2Word)
                    SensitiveWordUtil.initLevel3(level3Word)

                    SpSensitiveWord.setWordsInit(true)
                }
            } catch (e: Exception) {
                // Download failed: fall back to the bundled word list
                val json = SensitiveWordUtil.readJson(context, "SensitiveWord.json")

                val level1Word = HashSet<String>()
                val level2Word = HashSet<String>()
                val level3Word = HashSet<String>()

                val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                val bean = Gson().fromJson(
                    CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data)
                        .lowercase(Locale.getDefault()), SensitiveArrayBean::class.java
                )
                for (level1w in bean.type_1!!) {
                    level1Word.add(level1w)
                }
                for (level2w in bean.type_2!!) {
                    level2Word.add(level2w)
                }
                for (level3w in bean.type_3!!) {
                    level3Word.add(level3w)
                }

                SensitiveWordUtil.initLevel1(level1Word)
                SensitiveWordUtil.initLevel2(level2Word)
                SensitiveWordUtil.initLevel3(level3Word)

                SpSensitiveWord.setWordsInit(true)

                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the reply map for initWordTypeMap. Unlike the word lists, the data is only
     * Base64-decoded, not lowercased, and the JSON object is read into a HashMap that is then cast
     * to String keys and values. setWordsType2Init(true) is set on both the network path and the
     * bundled SensitiveReply.json path, but not when the body is null.
     */
    fun getType2Word(context: Context) {
        val request =
            Request.Builder().url("https://www.word-server.example/static/word/reply.json").build()
        thread {
            try {
                val json = OkHttpClient().newCall(request).execute().body?.string()
                if (json != null) {
                    val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                    val wordTypeMap =
                        Gson().fromJson(Base64Util.decodeBase64(sensitiveBean.data), HashMap::class.java)
                    SensitiveWordUtil.initWordTypeMap(wordTypeMap as HashMap<String, String>)

                    SpSensitiveWord.setWordsType2Init(true)
                }
            } catch (e: Exception) {
                // Download failed: fall back to the bundled reply map
                val json = SensitiveWordUtil.readJson(context, "SensitiveReply.json")
                val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                val wordTypeMap =
                    Gson().fromJson(Base64Util.decodeBase64(sensitiveBean.data), HashMap::class.java)
                SensitiveWordUtil.initWordTypeMap(wordTypeMap as HashMap<String, String>)

                SpSensitiveWord.setWordsType2Init(true)

                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the rows for this type and the current user's wxId. A missing database instance yields
     * null through the safe calls, and an exception also posts null.
     */
    fun getAllChatAIInfoNoThinkingByType(context: Context, type: Int) {
        viewModelScope.launch {
            try {
                val data = AiInfoDatabase.getInstance(context)?.chatAiInfoDao()
                    ?.getAllChatInfo(type, SpUser.getUserInfo().wxId)
                allChatAIInfoNoThinkingResult.value = data
            } catch (e: Exception) {
                allChatAIInfoNoThinkingResult.value = null
            }
        }
    }

    /** The question's insert, which the answer after it waits for. */
    private var autoUserInsert: Job? = null

    /**
     * Each call replaces autoUserInsert with the new job, so the next addAiAutoChatInfo waits only
     * for the most recent question.
     */
    fun addAutoUserChatInfo(context: Context, bean: ChatAIInfoBean) {
        autoUserInsert = viewModelScope.launch {
            runAddAutoUserChatInfo(context, bean, this@ChatViewModel)
        }
    }

    /**
     * Runs after the question's row is shown: a Room insert that finishes before its caller
     * suspends resumes at once, ahead of an earlier one already posted to the main thread.
     */
    fun addAiAutoChatInfo(context: Context, bean: ChatAIInfoBean) {
        // The job is read now, not inside the coroutine, so a question inserted after this call
        // cannot hold up this answer.
        val question = autoUserInsert
        viewModelScope.launch {
            // With no earlier question the null job is skipped and the insert starts at once; join
            // also returns at once if that insert has already finished or was cancelled.
            question?.join()
            runAddAiAutoChatInfo(context, bean, this@ChatViewModel)
        }
    }

    /**
     * The delay and the row position are handed to runUpdateAiAutoInfo; because the coroutine
     * belongs to viewModelScope, it is cancelled if the view model is cleared.
     */
    fun updateAiAutoInfo(context: Context, bean: ChatAIInfoBean, position: Int, delay: Long) {
        viewModelScope.launch {
            runUpdateAiAutoInfo(delay, bean, context, position, this@ChatViewModel)
        }
    }

    /**
     * Runs the same query as getAllChatAIInfoNoThinkingByType but posts to allChatAIInfoResult.
     */
    fun getAllChatAIInfoByType(context: Context, type: Int) {
        viewModelScope.launch {
            try {
                val data = AiInfoDatabase.getInstance(context)?.chatAiInfoDao()
                    ?.getAllChatInfo(type, SpUser.getUserInfo().wxId)
                allChatAIInfoResult.value = data
            } catch (e: Exception) {
                allChatAIInfoResult.value = null
            }
        }
    }

    /**
     * Nothing here orders this insert against addAiChatInfo, unlike the chained auto inserts.
     */
    fun addUserChatInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch {
            runAddUserChatInfo(context, bean, this@ChatViewModel)
        }
    }

    fun addAiChatInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch {
            runAddAiChatInfo(context, bean, this@ChatViewModel)
        }
    }

    /**
     * Reads the question from the row at position, posts it encrypted to one of two streaming
     * endpoints and types the answer into that same row. The three flags and content are locals
     * shared by the listener and the delayed callbacks it schedules, so each call keeps its own
     * state. isDealError stops typing after an error payload, isDealFinish records the server's
     * end marker, and isFinish lets the final text be posted.
     */
    fun sendStreamMsg(position: Int, adapter: ChatAdapter, type: Int, isAssistant: Boolean) {

        try {
            var isDealError = false
            var isDealFinish = false
            var isFinish = false

            val map = HashMap<String, Any>()
            map["content"] = adapter.data[position].content

            // For assistant chats type is sent as the assistant id and also chooses the request
            // type: an id of 5001 sends type 2, and 5000 or less sends type 1.
            val request: Request = if (isAssistant) {
                map["id"] = type
                if (type > 5000) {
                    map["type"] = 2
                } else {
                    map["type"] = 1
                }
                // The map is serialized, passed through encryptMap, and the result is serialized
                // again to form the JSON body; the token header comes from the stored user.
                Request.Builder()
                    .url(HttpConstant.BASE_URL_STREAM + "chat/stream/aiAssistantNewHasId")
                    .header("Accept", "text/event-stream")
                    .addHeader("token", SpUser.getToken())
                    .post(
                        Gson().toJson(
                            CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
                        ).toRequestBody("application/json; charset=utf-8".toMediaType())
                    )
                    .build()
            } else {
                // The plain chat endpoint gets the same encrypted body, but with no id or type.
                Request.Builder()
                    .url(HttpConstant.BASE_URL_STREAM + "chat/stream/sendMsgNew")
                    .header("Accept", "text/event-stream")
                    .addHeader("token", SpUser.getToken())
                    .post(
                        Gson().toJson(
                            CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
                        ).toRequestBody("application/json; charset=utf-8".toMediaType())
                    )
                    .build()
            }
            // The row is cleared only after its text has been copied into the request map; doing
            // it the other way round would send an empty question.
            adapter.data[position].content = ""
            var content = ""
            val eventSourceListener: EventSourceListener =
                object : EventSourceListener() {
                    override fun onEvent(
                        eventSource: EventSource,
                        id: String?,
                        type: String?,
                        data: String
                    ) {

                        // Each payload is decrypted before it is compared with the control values
                        // or typed out.
                        val next = CryptoOffsiteUtils.getInstance().decrypt(data)

                        // The decrypted payload "true" means the server has sent everything. It
                        // sets isDealFinish and refreshes the list. isFinish is set later by the
                        // delayed callbacks, so the characters already queued can still play out
                        // before the final result is sent.
                        if (TextUtils.equals("true", next)) {
                            isDealFinish = true
                            adapter.notifyDataSetChanged()
                        } else if (TextUtils.equals("error", next)) {
                            // An error that arrives after isFinish has been set is ignored.
                            if (!isFinish) {
                                isDealError = true
                                sendStreamMsgResult.value =
                                    StreamTextBean("$content\n", position, adapter, true)

                                thirdPartySensitiveCheckResult.value =
                                    adapter.data[position]

                            }
                        } else if ("{break}" == next) {
                            // {break} posts the text so far with false and keeps the stream open;
                            // content is not reset, so later posts still include it.
                            sendStreamMsgResult.value =
                                StreamTextBean("$content\n", position, adapter, false)

                        } else {
                            // Each character is added to content at once; only the finishing point
                            // is spread out by the delayed callbacks.
                            for (i in 0..<next.length) {
                                if (isDealError) {
                                    break
                                } else if (isFinish) {
                                    // Once a delayed callback has set isFinish, the next character
                                    // to arrive posts the final text instead of being added, and
                                    // the loop stops; removeQuotesFromLinks is applied to this
                                    // final text only.
                                    sendStreamMsgFinalResult.value = StreamTextBean(
                                        StringUtils.removeQuotesFromLinks(content),
                                        position,
                                        adapter,
                                        false
                                    )

                                    thirdPartySensitiveCheckResult.value =
                                        adapter.data[position]

                                    break
                                } else {
                                    val word = next[i].toString()
                                    if (isFinish) {
                                        return
                                    }

                                    content += word

                                    // The character's UTF-8 byte count is taken off the delay, so
                                    // wider characters wait slightly less.
                                    val charByteSize = word.toByteArray().size

                                    // The delay is ten times getTypeAnimatorDuration before the
                                    // end marker and one times it after, minus the byte count:
                                    // with a duration of 50, a three-byte character waits 497
                                    // before the marker and 47 after. isDealFinish is read when
                                    // the callback is scheduled.
                                    ThreadUtils.runOnUiThreadDelayed(
                                        {
                                            // This check runs when the callback fires, so a
                                            // callback scheduled before the end marker can still
                                            // set isFinish if the marker has arrived by then.
                                            if (isDealFinish && !isFinish) {
                                                isFinish = true
                                            }
                                        },
                                        (if (isDealFinish) AnimationUtils.getTypeAnimatorDuration() else AnimationUtils.getTypeAnimatorDuration() * 10).toLong() - charByteSize
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        eventSource: EventSource,
                        t: Throwable?,
                        response: Response?
                    ) {
                        // When nothing has been received, the literal text error is posted in
                        // place of an empty answer.
                        eventSource.cancel()
                        // Skipped when an error payload was already reported, so one stream does
                        // not post two error results.
                        if (!isDealError) {
                            sendStreamMsgResult.value =
                                StreamTextBean(
                                    if (TextUtils.isEmpty(content)) "error" else "$content\n",
                                    position,
                                    adapter,
                                    true
                                )

                            thirdPartySensitiveCheckResult.value =
                                adapter.data[position]

                        }
                    }

                    override fun onClosed(eventSource: EventSource) {
                        eventSource.cancel()
                        // As in onFailure, an earlier error payload suppresses this post;
                        // otherwise all the text so far is sent with true and the row is passed on
                        // for the sensitive check.
                        if (!isDealError) {
                            sendStreamMsgResult.value =
                                StreamTextBean("$content\n", position, adapter, true)

                            thirdPartySensitiveCheckResult.value =
                                adapter.data[position]
                        }
                    }
                }

            // The stream starts here on a new client, its events handed to the main thread. Any
            // exception thrown while building the request is only printed, and no result LiveData
            // is updated.
            EventSources.createFactory(HttpConfig.getOkHttpClient())
                .newEventSource(request, onMainThread(eventSourceListener))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No LiveData is set here; the update is left entirely to runUpdateAiInfo.
     */
    fun updateAiInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch {
            runUpdateAiInfo(context, bean)
        }
    }

    fun deleteChatInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch {
            runDeleteChatInfo(context, bean, this@ChatViewModel)
        }
    }

    /**
     * For certain channel names, hot word categories with matching titles are removed before the
     * bean is posted; errors post null.
     */
    fun getHotWords() {
        launchOnlyResultBody(block = {
            runGetHotWords()
        }, success = { bean ->
            // Some channels hide certain hot word categories
            if (TextUtils.equals("huawei", ChannelHelper.getChannel()) || TextUtils.equals(
                    "oppo",
                    ChannelHelper.getChannel()
                )
            ) {
                if (bean.list != null && bean.list!!.size != 0) {
                    // Indices are walked from the end so that removeAt does not shift entries
                    // still to be checked; walking forward would skip the item after each removal.
                    for (index in bean.list!!.indices.reversed()) {
                        if (TextUtils.equals("难题破解", bean.list!![index].title)) {
                            bean.list!!.removeAt(index)
                        }
                    }
                }
            }

            if (TextUtils.equals("vivo", ChannelHelper.getChannel())) {
                // This channel drops a second title as well as the one removed for the channels
                // above.
                if (bean.list != null && bean.list!!.size != 0) {
                    for (index in bean.list!!.indices.reversed()) {
                        if (TextUtils.equals(
                                "难题破解",
                                bean.list!![index].title
                            ) || TextUtils.equals(
                                "学习工作",
                                bean.list!![index].title
                            )
                        ) {
                            bean.list!!.removeAt(index)
                        }
                    }
                }
            }

            getHotWordsResult.value = bean
        }, error = {
            getHotWordsResult.value = null
        }, complete = ::getHotWordsComplete, false)
    }

    /**
     * The success handler is built in advance by sendViolationInfoSuccess from type, word and this
     * view model, while an error posts null.
     */
    fun sendViolationInfo(content: String, word: String, type: String) {
        launchOnlyResultBody(block = {
            runSendViolationInfo(content, word, type)
        }, success = sendViolationInfoSuccess(type, word, this@ChatViewModel), error = {
            sendViolationInfoResult.value = null
        }, complete = ::sendViolationInfoComplete, false)
    }

    /**
     * All three callbacks are function references, and no LiveData is set here.
     */
    fun sendReturnViolationInfo(content: String, word: String, question: String) {
        launchNoResultBody(block = {
            runSendReturnViolationInfo(content, word, question)
        }, success = ::sendReturnViolationInfoSuccess, error = ::sendReturnViolationInfoError, complete = ::sendReturnViolationInfoComplete, false)
    }

    fun getChatMarquee() {
        launchOnlyResultBody(block = {
            runGetChatMarquee()
        }, success = {
            getChatMarqueeResult.value = it
        }, error = {
            getChatMarqueeResult.value = null
        }, complete = ::getChatMarqueeComplete, false)
    }

    /**
     * The three limits are saved to SpUser before LimitCountEvent is posted and the LiveData is
     * set, so a listener that reads SpUser sees the new values.
     */
    fun getLimitCount() {
        launchOnlyResultBody(block = {
            runGetLimitCount()
        }, success = {
            SpUser.setCountLimit(it.countLimit)
            SpUser.setAiLimit(it.aiLimit)
            SpUser.setAssistLimit(it.assistLimit)
            EventBusHelper.post(LimitCountEvent())

            getLimitCountResult.value = it
        }, error = {
            getLimitCountResult.value = null
        }, complete = {
            getLimitCountComplete()
        }, false)
    }

    /**
     * On success the same bean is passed back unchanged. Errors are turned into results by
     * thirdPartySensitiveCheckError.
     */
    fun thirdPartySensitiveCheck(chatAIInfoBean: ChatAIInfoBean) {
        launchNoResultBody(block = {
            runThirdPartySensitiveCheck(chatAIInfoBean)
        }, success = {
            thirdPartySensitiveCheckResult.value = chatAIInfoBean
        }, error = thirdPartySensitiveCheckError(chatAIInfoBean, this@ChatViewModel), complete = ::thirdPartySensitiveCheckComplete, false)
    }

    /**
     * The error handler is built by streamSensitiveCheckError from the adapter, position, this
     * view model and context, while success is a plain function reference.
     */
    fun streamSensitiveCheck(context: Context, adapter: ChatAdapter, position: Int) {
        launchNoResultBody(block = {
            runStreamSensitiveCheck(adapter, position)
        }, success = ::streamSensitiveCheckSuccess, error = streamSensitiveCheckError(adapter, position, this@ChatViewModel, context), complete = ::streamSensitiveCheckComplete, false)
    }

    /**
     * An error posts null, the same as for a request that returns no bean.
     */
    fun getUnPayOrder() {
        launchOnlyResultBody(block = {
            runGetUnPayOrder()
        }, success = {
            getUnPayOrderResult.value = it
        }, error = {
            getUnPayOrderResult.value = null
        }, complete = ::getUnPayOrderComplete, false)
    }

    fun getLastFeedBackReply() {
        launchOnlyResultBody(block = {
            runGetLastFeedBackReply()
        }, success = {
            getLastFeedBackReplyResult.value = it
        }, error = {
            getLastFeedBackReplyResult.value = null
        }, complete = ::getLastFeedBackReplyComplete, false)
    }

    /**
     * Unlike the other requests, an error here also shows its errMsg as a toast before null is
     * posted.
     */
    fun getFeedBackReply() {
        launchOnlyResultBody(block = {
            runGetFeedBackReply()
        }, success = {
            getFeedBackReplyResult.value = it
        }, error = {
            ToastUtil.show(it.errMsg)
            getFeedBackReplyResult.value = null
        }, complete = ::getFeedBackReplyComplete, false)
    }
}
