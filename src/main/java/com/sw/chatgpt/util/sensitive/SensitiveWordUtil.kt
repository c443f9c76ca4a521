package com.sw.chatgpt.util.sensitive

import android.content.Context
import java.util.Locale

/**
 * The four word lists (level 4 is the channel's own) and the word-to-reply map. A text is caught
 * by the first level, from 1 to 4, that has a word it contains; the reply is the word's own from
 * the map, else the level's.
 */
object SensitiveWordUtil {

    class Hit(val level: Int, val word: String, val reply: String)

    private val REPLIES = arrayOf(
        "您的内容涉及违规信息，已被拦截，请文明使用。",
        "这个问题我暂时无法回答，我们换个话题吧。",
        "内容包含敏感信息，请修改后再试。",
        "当前版本暂不支持该内容，请换个问题。"
    )

    @Volatile
    private var levels: Array<Set<String>> = Array(4) { emptySet() }

    @Volatile
    private var wordTypeMap: Map<String, String> = emptyMap()

    private fun initLevel(index: Int, words: Set<String>) {
        // Copies, changes and then swaps the array, so a check running meanwhile sees a whole
        // array. The words are copied too, so later edits to the caller's set have no effect.
        levels = levels.copyOf().also { it[index] = HashSet(words) }
    }

    @JvmStatic fun initLevel1(words: Set<String>) = initLevel(0, words)
    @JvmStatic fun initLevel2(words: Set<String>) = initLevel(1, words)
    @JvmStatic fun initLevel3(words: Set<String>) = initLevel(2, words)
    @JvmStatic fun initLevel4(words: Set<String>) = initLevel(3, words)

    @JvmStatic
    fun initWordTypeMap(map: HashMap<String, String>) {
        wordTypeMap = HashMap(map)
    }

    /** The text of a bundled asset. */
    @JvmStatic
    fun readJson(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    @JvmStatic
    fun check(text: String): Hit? {
        // Words are matched against the lowercased text, so stored words must be lowercase for
        // CASINO to match casino.
        val lower = text.lowercase(Locale.getDefault())
        levels.forEachIndexed { i, words ->
            words.firstOrNull { it.isNotEmpty() && lower.contains(it) }?.let {
                // Levels are tried from 1 to 4. Within a level, the first word found in the set's
                // iteration order wins, and a HashSet does not fix that order.
                return Hit(i + 1, it, wordTypeMap[it] ?: REPLIES[i])
            }
        }
        return null
    }
}
