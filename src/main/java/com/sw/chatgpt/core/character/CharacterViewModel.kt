/*
 * Loads sensitive-word lists and the replies shown when text is blocked, and sends custom-role and
 * violation-record requests whose outcomes are posted to LiveData. Each word or reply loader
 * starts its own thread, makes a blocking OkHttp call and parses the body. If anything in that
 * path throws, the same parsing is repeated on a local copy read through
 * SensitiveWordUtil.readJson. The results are handed to SensitiveWordUtil (levels 1 to 4 and the
 * reply map), and the SpSensitiveWord flags are set only after the matching init calls. The
 * threads are not coordinated, so the order in which the lists finish loading is not fixed.
 */
package com.sw.chatgpt.core.character

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.character.bean.UserRoleBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.main.assistant.bean.AssistantBean
import com.sw.chatgpt.util.Base64Util
import com.sw.chatgpt.util.sensitive.SensitiveArrayBean
import com.sw.chatgpt.util.sensitive.SensitiveBean
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil
import java.lang.reflect.Type
import java.util.Locale
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class CharacterViewModel : BaseViewModel() {
    /**
     * Each of these four fields receives the response body on success and null on error, so a null
     * value marks a failed request rather than an empty one.
     */
    val getUserRolesResult = MutableLiveData<AssistantBean?>()
    val addUserRoleResult = MutableLiveData<UserRoleBean?>()
    val updateUserRoleResult = MutableLiveData<UserRoleBean?>()
    val sendViolationInfoResult = MutableLiveData<ViolationInfoBean?>()
    /**
     * Loads the level-4 list for the current channel only; a successful response with no array
     * under the channel key leaves level 4 uninitialised and does not reach the fallback, because
     * nothing throws.
     */
    private fun getChannelWord(context: Context) {
        val request: Request = Request.Builder().url("https://www.wordlist.example/static/word/channelRsaWord.json").build()
        thread {
            try {
                // execute() blocks, which is why it runs inside thread; a non-2xx status does not
                // throw here, so its body is parsed like any other and reaches the catch only if
                // parsing or decryption fails.
                val response: Response = OkHttpClient().newCall(request).execute()
                val content: String? = response.body?.string()
                if (content != null) {
                    val channelWords: HashSet<String> = HashSet<String>()
                    val bean = Gson().fromJson(content, SensitiveBean::class.java)
                    // The whole decrypted JSON is lowercased, keys included, so the lookup below
                    // matches only a key whose lowercase form equals getChannel() exactly.
                    val decrypted: String =CryptoOffsiteUtils.getInstance().decrypt(bean.data).lowercase(Locale.getDefault())
                    val jsonObject = JSONObject(decrypted)
                    // optJSONArray returns null both when the key is absent and when its value is
                    // not an array.
                    val jsonValue = jsonObject.optJSONArray(ChannelHelper.getChannel())
                    if (jsonValue != null) {
                        // A TypeToken keeps the generic List type that erasure would otherwise
                        // lose, so Gson can build a list of strings.
                        val listType: Type =
                            object : TypeToken<List<String?>?>() {}.getType()
                        var list: List<String> =Gson().fromJson(jsonValue.toString(), listType)
                        for (v in list) {
                            // Copying into a HashSet drops duplicates, so ["a","a","b"] becomes
                            // {"a","b"}.
                            channelWords.add(v)
                        }
                        SensitiveWordUtil.initLevel4(channelWords)
                    }
                }
            } catch (e: Exception) {
                // Same steps as the try block, but applied to the local channelRsaWord.json.
                val content: String = SensitiveWordUtil.readJson(context, "channelRsaWord.json")
                val channelWords: HashSet<String> = HashSet<String>()
                val bean = Gson().fromJson(content, SensitiveBean::class.java)
                val decrypted: String =CryptoOffsiteUtils.getInstance().decrypt(bean.data).lowercase(Locale.getDefault())
                val jsonObject = JSONObject(decrypted)
                val jsonValue = jsonObject.optJSONArray(ChannelHelper.getChannel())
                if (jsonValue != null) {
                    val listType: Type =
                        object : TypeToken<List<String?>?>() {}.getType()
                    var list: List<String> =Gson().fromJson(jsonValue.toString(), listType)
                    for (v in list) {
                        channelWords.add(v)
                    }
                    SensitiveWordUtil.initLevel4(channelWords)
                }
                e.printStackTrace()
            }
        }
    }

    fun getWord(context: Context) {
        // getChannelWord returns as soon as its thread has started, so the channel list and the
        // three default levels load at the same time on two threads.
        getChannelWord(context)

//默认屏蔽关键字
        val request: Request = Request.Builder().url("https://www.wordlist.example/static/word/rsaWord.json").build()
        thread {
            try {
                val response: Response = OkHttpClient().newCall(request).execute()
                val content: String? = response.body?.string()
                // A null body skips both loading and the fallback, which leaves levels 1 to 3
                // unset and the init flag untouched.
                if (content != null) {
                    val level1Words: HashSet<String> = HashSet<String>()
                    val level2Words: HashSet<String> = HashSet<String>()
                    val level3Words: HashSet<String> = HashSet<String>()
                    val bean =  Gson().fromJson<SensitiveBean>(content, SensitiveBean::class.java)
                    // The data field is decrypted and lowercased before parsing, so stored words
                    // are compared in lowercase form; the result splits into the type_1, type_2
                    // and type_3 arrays.
                    var arrayBean: SensitiveArrayBean = Gson().fromJson(CryptoOffsiteUtils.getInstance().decrypt(bean.data).lowercase(Locale.getDefault()), SensitiveArrayBean::class.java)
                    for (s in arrayBean.type_1!!) {
                        level1Words.add(s)
                    }
                    for (s in arrayBean.type_2!!) {
                        level2Words.add(s)
                    }
                    for (s in arrayBean.type_3!!) {
                        level3Words.add(s)
                    }
                    // The three levels are set only after all three sets are built, so a failure
                    // on any array means no level is loaded from the remote copy.
                    SensitiveWordUtil.initLevel1(level1Words)
                    SensitiveWordUtil.initLevel2(level2Words)
                    SensitiveWordUtil.initLevel3(level3Words)
                    // The flag is written after the three init calls, so it is never set while the
                    // levels are still unloaded.
                    SpSensitiveWord.setWordsInit(true)
                }
            } catch (e: Exception) {
                // Any exception in the try block, including a failed request, a null type_1,
                // type_2 or type_3, or a parse error, falls back to the bundled
                // SensitiveWord.json, and levels 1 to 3 are loaded from that copy.
                val content: String = SensitiveWordUtil.readJson(context, "SensitiveWord.json")
                val level1Words: HashSet<String> = HashSet<String>()
                val level2Words: HashSet<String> = HashSet<String>()
                val level3Words: HashSet<String> = HashSet<String>()
                val bean = Gson().fromJson(content, SensitiveBean::class.java)
                var arrayBean: SensitiveArrayBean = Gson().fromJson(CryptoOffsiteUtils.getInstance().decrypt(bean.data).lowercase(Locale.getDefault()), SensitiveArrayBean::class.java)
                for (s in arrayBean.type_1!!) {
                    level1Words.add(s)
                }
                for (s in arrayBean.type_2!!) {
                    level2Words.add(s)
                }
                for (s in arrayBean.type_3!!) {
                    level3Words.add(s)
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
     * Loads the map of replies used when text is blocked, keyed as the JSON stores it.
     */
    fun getType2Word(context: Context) {
        //屏蔽时返回的回复
        val request: Request= Request.Builder().url("https://www.wordlist.example/static/word/reply.json").build()
        thread {
            try {
                val response: Response = OkHttpClient().newCall(request).execute()
                val content: String? = response.body?.string()
                if (content != null) {

                    val bean = Gson().fromJson<SensitiveBean>(content, SensitiveBean::class.java)
                    // Unlike the word lists, this data is Base64-decoded and not lowercased; the
                    // cast is unchecked because of erasure, so Gson's actual value types are not
                    // verified at this point.
                    val map = Gson().fromJson(Base64Util.decodeBase64(bean.data), HashMap::class.java) as HashMap<String, String>
                    SensitiveWordUtil.initWordTypeMap(map)

                    // Set only after initWordTypeMap, in the same way as the word flag.
                    SpSensitiveWord.setWordsType2Init(true)
                }
            } catch (e: Exception) {
                 // The fallback reads the local SensitiveReply.json and repeats the decoding
                 // steps.
                 val content: String = SensitiveWordUtil.readJson(context, "SensitiveReply.json")
                val bean = Gson().fromJson(content, SensitiveBean::class.java)
                val map = Gson().fromJson(Base64Util.decodeBase64(bean.data), HashMap::class.java)as HashMap<String,String>
                SensitiveWordUtil.initWordTypeMap(map)
                SpSensitiveWord.setWordsType2Init(true)
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取用户的自定义角色
     */
    fun getUserRoles() {
        // The trailing false shows no loading dialog; error posts null so observers can tell a
        // failed load from an empty result.
        launchOnlyResultBody(getUserRolesBody(),success = {
            getUserRolesResult.value=it
        },error = {
            getUserRolesResult.value = null
        },complete = {
            getUserRolesDone()
        }, false)
    }
    /**
     * 新增用户自定义角色
     */
    fun addUserRole(title: String,subTitle: String) {
        // Follows the same success, error and complete pattern as getUserRoles, with
        // addUserRoleDone as the completion hook.
        launchOnlyResultBody(addUserRoleBody(title,subTitle),success = {
            addUserRoleResult.value=it
        },error = {
            addUserRoleResult.value = null }, complete = {
            addUserRoleDone()
        }, false)
    }

    /**
     * 修改用户自定义角色
     */
    fun updateUserRole(id: Int,title: String,subTitle: String) {
        // The id selects which existing role is changed; on error null is posted, and
        // updateUserRoleDone runs as the completion hook.
        launchOnlyResultBody(updateUserRoleBody(id,title,subTitle),success = {
            updateUserRoleResult.value=it},error = {updateUserRoleResult.value = null },complete = {
            updateUserRoleDone()
        }, false)
    }
    /**
     * 记录敏感词聊天记录
     */
    fun sendViolationInfo(content: String,word: String,type :String) {
        // The success handler is built by sendViolationInfoSuccess from the type and word, while
        // error and complete follow the same pattern as the role calls.
        launchOnlyResultBody(
            sendViolationInfoBody(content, word, type),
            success = sendViolationInfoSuccess(type, word, this),
            error = { sendViolationInfoResult.value = null },
            complete = { sendViolationInfoDone() },
            false)
    }
}
