/*
 * Loads sensitive-word data into SensitiveWordUtil on background threads. Each loader downloads a
 * JSON wrapper and takes its data field. The word lists are decrypted through CryptoOffsiteUtils,
 * while the reply map is only Base64-decoded. The decoded result goes to a SensitiveWordUtil init
 * method. If any step in that path throws, the same steps run on a local JSON file read through
 * SensitiveWordUtil.readJson. getWord also starts the channel loader, so level 4 and levels 1 to 3
 * are filled by two independent threads with no order between them.
 */
package com.sw.chatgpt.core.main

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrotro.log.KLog
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.util.Base64Util
import com.sw.chatgpt.util.sensitive.SensitiveArrayBean
import com.sw.chatgpt.util.sensitive.SensitiveBean
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class MainViewModel : BaseViewModel() {

    /**
     * Builds the level-4 set for the current channel. The decrypted text is a JSON object of word
     * arrays keyed by channel, and only the array under ChannelHelper.getChannel() is used. The
     * method returns at once, and no flag records when level 4 is ready.
     */
    private fun getChannelWord(context: Context) {
        val client = OkHttpClient()

        val request = Request.Builder()
            .url("https://www.wordlist.example/static/word/channelRsaWord.json")
            .build()

        // execute() blocks, so the request and all parsing stay off the caller's thread.
        thread {
            try {
                val response = client.newCall(request).execute()
                val beanJson = response.body?.string()
                // A null body ends the thread with nothing loaded, since only an exception leads
                // to the local file.
                if (beanJson != null) {
                    val set: HashSet<String> = HashSet()
                    val sensitiveBean = Gson().fromJson(beanJson, SensitiveBean::class.java)
                    val data = sensitiveBean.data

                    // Lowercasing covers the whole decrypted text, keys included, so the channel
                    // lookup compares against lowercased keys and every stored word is lowercase.
                    val decryptWordStr =
                        CryptoOffsiteUtils.getInstance().decrypt(data).lowercase(Locale.getDefault())
                    val json = JSONObject(decryptWordStr)
                    // optJSONArray returns null for a missing key or a non-array value, which
                    // leaves level 4 uninitialized.
                    val array = json.optJSONArray(ChannelHelper.getChannel())
                    KLog.e("fuck=decryptWordStr=$decryptWordStr")
                    if (array != null) {
                        // TypeToken keeps the List<String> element type, which a plain class
                        // literal would lose to erasure.
                        val type = object : TypeToken<List<String>>() {}.type
                        val channelWords: List<String> =
                            Gson().fromJson(array.toString(), type)
                        for (sensitive in channelWords) {
                            // The HashSet collapses duplicates; for example, ["a","a","b"] yields
                            // two entries.
                            set.add(sensitive)
                        }

                        SensitiveWordUtil.initLevel4(set)
                    }
                }
            } catch (e: Exception) {
                // Download failed: fall back to the bundled copy
                val beanJson = SensitiveWordUtil.readJson(context, "channelRsaWord.json")

                // Same steps as the try block, applied to the local channel file.
                val set: HashSet<String> = HashSet()
                val sensitiveBean = Gson().fromJson(beanJson, SensitiveBean::class.java)
                val data = sensitiveBean.data

                val decryptWordStr =
                    CryptoOffsiteUtils.getInstance().decrypt(data).lowercase(Locale.getDefault())
                val json = JSONObject(decryptWordStr)
                val array = json.optJSONArray(ChannelHelper.getChannel())
                KLog.e("fuck=decryptWordStr=$decryptWordStr")
                if (array != null) {
                    val type = object : TypeToken<List<String>>() {}.type
                    val channelWords: List<String> =
                        Gson().fromJson(array.toString(), type)
                    for (sensitive in channelWords) {
                        set.add(sensitive)
                    }

                    SensitiveWordUtil.initLevel4(set)
                }

                // The trace is printed only if the local load above completes without throwing.
                e.printStackTrace()

            }
        }
    }

    /**
     * Starts the channel loader and then, on a second thread, loads levels 1 to 3 from one
     * decrypted object. Either thread may finish first.
     */
    fun getWord(context: Context) {
        getChannelWord(context)

        val client = OkHttpClient()
        val request = Request.Builder()
            .url("https://www.wordlist.example/static/word/rsaWord.json")
            .build()

        thread {
            try {
                val response = client.newCall(request).execute()
                val beanJson = response.body?.string()
                if (beanJson != null) {
                    val set1: HashSet<String> = HashSet()
                    val set2: HashSet<String> = HashSet()
                    val set3: HashSet<String> = HashSet()
                    val sensitiveBean = Gson().fromJson(beanJson, SensitiveBean::class.java)
                    val data = sensitiveBean.data

                    val decryptWordStr =
                        CryptoOffsiteUtils.getInstance().decrypt(data).lowercase(Locale.getDefault())
                    // The decrypted text is parsed straight into SensitiveArrayBean, and each
                    // type_N array feeds the level with the same number.
                    val sensitiveArrayBean =
                        Gson().fromJson(decryptWordStr, SensitiveArrayBean::class.java)

                    for (sensitive in (sensitiveArrayBean.type_1!!)) {
                        set1.add(sensitive)
                    }
                    for (sensitive in (sensitiveArrayBean.type_2!!)) {
                        set2.add(sensitive)
                    }
                    for (sensitive in (sensitiveArrayBean.type_3!!)) {
                        set3.add(sensitive)
                    }
                    // Each level receives its own set, so a word listed under two types is kept in
                    // both levels.
                    SensitiveWordUtil.initLevel1(set1)
                    SensitiveWordUtil.initLevel2(set2)
                    SensitiveWordUtil.initLevel3(set3)
                    // The flag is set only after all three levels are initialized, so a true value
                    // covers levels 1 to 3 but says nothing about level 4.
                    SpSensitiveWord.setWordsInit(true)

                }
            } catch (e: Exception) {
                // Uses the local word file with the same parsing as the download path.
                val beanJson = SensitiveWordUtil.readJson(context, "SensitiveWord.json")

                val set1: HashSet<String> = HashSet()
                val set2: HashSet<String> = HashSet()
                val set3: HashSet<String> = HashSet()
                val sensitiveBean = Gson().fromJson(beanJson, SensitiveBean::class.java)
                val data = sensitiveBean.data

                val decryptWordStr =
                    CryptoOffsiteUtils.getInstance().decrypt(data).lowercase(Locale.getDefault())
                val sensitiveArrayBean =
                    Gson().fromJson(decryptWordStr, SensitiveArrayBean::class.java)

                for (sensitive in (sensitiveArrayBean.type_1!!)) {
                    set1.add(sensitive)
                }
                for (sensitive in (sensitiveArrayBean.type_2!!)) {
                    set2.add(sensitive)
                }
                for (sensitive in (sensitiveArrayBean.type_3!!)) {
                    set3.add(sensitive)
                }
                SensitiveWordUtil.initLevel1(set1)
                SensitiveWordUtil.initLevel2(set2)
                SensitiveWordUtil.initLevel3(set3)
                SpSensitiveWord.setWordsInit(true)

                // Printed only after the local levels and flag have been set.
                e.printStackTrace()

            }
        }
    }

    /**
     * Loads the map handed to SensitiveWordUtil.initWordTypeMap. Here the data field is only
     * Base64-decoded, without CryptoOffsiteUtils and without lowercasing, and the decoded text
     * must be a flat JSON object.
     */
    fun getType2Word(context: Context) {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url("https://www.wordlist.example/static/word/reply.json")
            .build()

        thread {
            try {
                val response = client.newCall(request).execute()
                val beanJson = response.body?.string()
                if (beanJson != null) {
                    val sensitiveBean = Gson().fromJson(beanJson, SensitiveBean::class.java)
                    val data = Base64Util.decodeBase64(sensitiveBean.data)

                    val wordTypeMap: HashMap<String, String> =
                        Gson().fromJson(data, HashMap::class.java) as HashMap<String, String>
                    SensitiveWordUtil.initWordTypeMap(wordTypeMap)
                    // The flag is set only after the map has been handed over.
                    SpSensitiveWord.setWordsType2Init(true)

                }
            } catch (e: Exception) {
                // Uses the local reply file, decoded the same way.
                val beanJson = SensitiveWordUtil.readJson(context, "SensitiveReply.json")

                val sensitiveBean = Gson().fromJson(beanJson, SensitiveBean::class.java)
                val data = Base64Util.decodeBase64(sensitiveBean.data)

                val wordTypeMap: HashMap<String, String> =
                    Gson().fromJson(data, HashMap::class.java) as HashMap<String, String>
                SensitiveWordUtil.initWordTypeMap(wordTypeMap)
                SpSensitiveWord.setWordsType2Init(true)

                // Reached only when the local map has been installed and flagged.
                e.printStackTrace()

            }
        }

    }
}
