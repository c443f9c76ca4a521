// Backend stand-in: an in-process HTTP server on 127.0.0.1 answering every endpoint the app calls, state in memory.
package com.sw.chatgpt.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.http.BaseHttpConfig
import com.sw.chatgpt.BuildConfig
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.http.RetrofitUtils
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * JSON objects are built as insertion-ordered maps, so Gson writes their keys in the order they
 * were put.
 */
typealias Obj = MutableMap<String, Any?>

/**
 * All state lives in memory and is gone after stop; handlers run on the pool's threads, hence the
 * concurrent collections.
 */
class BackendStandIn private constructor(private val server: HttpServer, private val pool: ExecutorService) {
    /** Host root ("http://127.0.0.1:port/"); the app's API lives under [apiUrl]. */
    val baseUrl = "http://127.0.0.1:${server.address.port}/"
    // Properties initialize top to bottom: img() reads baseUrl, so baseUrl must stay above
    // assistants, createItems and hotWords.
    val apiUrl = baseUrl + "miniapp/"

    class User(val userId: Long, var wxId: String, var name: String, var imgUrl: String, var type: Int) {
        /** Every token issued since the last expiry stays valid, as the app may log in several times at once; [token] is the newest. */
        val tokens = CopyOnWriteArrayList(listOf(newToken()))
        /**
         * Empty once the tokens are cleared, so loginBean then sends an empty token.
         */
        val token get() = tokens.lastOrNull() ?: ""
        var phoneToken = ""
        var status = 1
        var outDate = ""
        var countLimit = FREE_COUNT
        var aiLimit = FREE_COUNT
        var assistLimit = FREE_COUNT
        var wordCount = 0
        var violationCount = 0
        var violationStartTime = ""
        var violationEndTime = ""
        var silence = 0
        val roles = CopyOnWriteArrayList<Obj>()
        val records = CopyOnWriteArrayList<Obj>()
        val wishes = CopyOnWriteArrayList<Obj>()
        val feedback = CopyOnWriteArrayList<Obj>()
    }

    class Order(val orderNo: String, val user: User, val plan: Obj, val payType: Int, val created: Long) {
        /**
         * Set by a test's thread through markPaid and read by handler threads.
         */
        @Volatile var paid = false
    }

    val users = CopyOnWriteArrayList<User>()
    val orders = CopyOnWriteArrayList<Order>()
    private val captchas = ConcurrentHashMap<String, String>()
    // Ids start at 1001 and are shared by users, orders, records, feedback and wishes, so they
    // never repeat across kinds.
    private val ids = AtomicLong(1000)
    /** Successful logins so far (relogin tests count them). */
    val logins = AtomicInteger()
    /** Paths received, in order, "chat/login" style. */
    val calls = CopyOnWriteArrayList<String>()
    // Tests may flip these from another thread while requests run.
    @Volatile var adOpen = true
    @Volatile var showAlipay = true
    /** verifyWord refuses any text holding one of these. */
    val blockedWords: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val version: Obj = linkedMapOf("versionCode" to BuildConfig.VERSION_CODE, "versionName" to BuildConfig.VERSION_NAME,
        "content" to "", "url" to baseUrl + "static/app.apk")
    val marquee: Obj = linkedMapOf("id" to 1, "title" to "公告", "content" to "欢迎使用，新用户每天赠送${FREE_COUNT}次免费提问")

    private fun img(name: String) = baseUrl + "static/img/$name.png"
    private fun item(id: Int, title: String, sub: String, tag: String = "") =
        linkedMapOf<String, Any?>("id" to id, "title" to title, "subTitle" to sub, "img" to img("i$id"), "hImg" to img("h$id"), "tag" to tag)

    var assistantTypes = listOf(1 to "职场", 2 to "生活", 3 to "学习")
    val assistants: Map<Int, List<Obj>> = mapOf(
        1 to listOf(assistant(101, "简历顾问", "帮你改写简历", "求职,简历"), assistant(102, "面试官", "模拟一场面试", "求职")),
        2 to listOf(assistant(201, "星相占卜", "聊聊星座运势", "娱乐"), assistant(202, "心理医生", "倾听你的烦恼", "健康"),
            assistant(203, "医疗顾问", "常见健康问题", "健康"), assistant(204, "旅行规划", "安排行程路线", "出行")),
        3 to listOf(assistant(301, "英语老师", "陪你练习英语", "英语,口语"), assistant(302, "翻译", "中英互译", "英语")))
    private fun assistant(id: Int, title: String, sub: String, tag: String) =
        item(id, title, sub, tag).apply { put("question", "你好，$title"); put("answer", answerFor("你好，$title")) }

    var createTypes = listOf(1 to "学习", 2 to "工作", 3 to "生活")
    val createItems: Map<Int, List<Obj>> = mapOf(
        1 to listOf(item(11, "作文", "输入题目写一篇作文"), item(12, "论文", "输入主题写论文提纲"), item(13, "学科出题", "按知识点出几道题")),
        2 to listOf(item(21, "周报", "写下本周工作要点"), item(22, "演讲稿", "输入场合与主题")),
        3 to listOf(item(31, "梦境分析", "描述你的梦"), item(32, "诗歌", "输入意象写一首诗"), item(33, "情书", "写给心里的那个人")))
    val hotWords: List<Obj> = listOf("难题破解" to "一道鸡兔同笼题怎么解", "学习工作" to "如何制定学习计划", "生活百科" to "怎样保存新鲜蔬菜", "创意写作" to "写一句春天的开头")
        .mapIndexed { i, (t, q) -> linkedMapOf("id" to i + 1, "title" to t, "subTitle" to q, "answer" to answerFor(q), "img" to img("hot${i + 1}")) }
    val plans = listOf(plan(1, "月度会员", 30, "19.9"), plan(2, "年度会员", 365, "98"), plan(3, "终身会员", 0, "198"))
    private fun plan(id: Int, title: String, days: Int, money: String) =
        linkedMapOf<String, Any?>("id" to id, "title" to title, "days" to days, "money" to money, "originalMoney" to (money.toDouble() * 2).toString())

    /** The stand-in's "model": a plain transformation of the prompt. */
    fun answerFor(prompt: String): String {
        val q = prompt.trim()
        // "  ab " reads as "ab": 2 characters, reversed "ba".
        return "你说的是“$q”，共${q.length}个字；倒过来读是“${q.reversed()}”。"
    }

    /** The captcha last sent to this phone, or null. */
    fun captcha(phone: String): String? = captchas[phone]

    // A blank token matches no user, even one whose token list is empty.
    fun user(token: String?): User? = if (token.isNullOrBlank()) null else users.firstOrNull { token in it.tokens }

    /** Makes every issued token invalid, as a server-side expiry would. */
    fun expireTokens() = users.forEach { it.tokens.clear() }

    /** Only a test's own call marks an order paid; the buyer becomes a member for the plan's days (0: for life). */
    fun markPaid(orderNo: String) {
        // Throws NoSuchElementException for an unknown order number.
        val o = orders.first { it.orderNo == orderNo }
        o.paid = true
        val days = (o.plan["days"] as Int)
        // Status 3 has no end date; status 2 ends days later, e.g. 365 * DAY = 31,536,000,000 ms.
        o.user.status = if (days == 0) 3 else 2
        o.user.outDate = if (days == 0) "" else date(System.currentTimeMillis() + days * DAY)
    }

    /** Adds a staff reply to the user's latest feedback. */
    fun reply(user: User, text: String) {
        // Throws NoSuchElementException when the user has no feedback.
        user.feedback.last().apply { put("reply", text); put("replyTime", date(System.currentTimeMillis())); put("isRead", 0) }
    }

    fun stop() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0)
        pool.shutdownNow()
    }

    private class Call(val ex: HttpExchange, val params: JsonObject, val user: User?) {
        /**
         * A missing or JSON-null field reads as ""; numbers and booleans read as their text.
         */
        fun s(k: String) = params.get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
        /**
         * Parsed as a double first, so "3.0" gives 3; anything non-numeric gives 0.
         */
        fun i(k: String) = s(k).toDoubleOrNull()?.toInt() ?: 0
    }

    // Business failures use code 0 unless a code is given.
    private class Fail(val code: Int, val msg: String) : Exception(msg)

    private fun handle(ex: HttpExchange) {
        try {
            // "/miniapp/chat/login" and "/chat/login" both give "chat/login".
            val path = ex.requestURI.path.removePrefix("/").removePrefix("miniapp/")
            // Recorded before routing, so unknown paths are counted too.
            calls.add(path)
            val route = routes[path] ?: return send(ex, 404, "text/plain", "not found")
            val p = params(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val token = ex.requestHeaders.getFirst("token")
            val user = user(token)
            try {
                // A token that matches no user fails even on a public route, so a stale token
                // always gets TOKEN_EXPIRED.
                if (user == null && (route.auth || !token.isNullOrBlank())) throw Fail(TOKEN_EXPIRED, "token失效")
                // Null means the route already wrote its own reply, as stream does; sending again
                // would fail.
                val out = route.run(Call(ex, p, user)) ?: return
                send(ex, 200, "application/json; charset=utf-8", Gson().toJson(out))
            } catch (f: Fail) {
                // Business failures are still HTTP 200; the app reads resultCode.
                send(ex, 200, "application/json; charset=utf-8", Gson().toJson(fail(f.code, f.msg)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Once a stream has sent its headers this send throws again, and runCatching drops
            // that.
            runCatching { send(ex, 500, "text/plain", e.toString()) }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, code: Int, type: String, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", type)
        // For HttpExchange, -1 means no body, while 0 would mean a chunked body of unknown length.
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** A posted object whose string value decrypts to JSON is read as that JSON; otherwise as posted. */
    private fun params(body: String): JsonObject {
        // A body that is not a JSON object gives an empty object, so every field reads as "" or 0.
        val json = runCatching { Gson().fromJson(body, JsonElement::class.java) }.getOrNull()
        if (json == null || !json.isJsonObject) return JsonObject()
        for ((_, v) in json.asJsonObject.entrySet()) {
            if (!v.isJsonPrimitive || !v.asJsonPrimitive.isString) continue
            val plain = runCatching { CryptoOffsiteUtils.getInstance().decrypt(v.asString) }.getOrNull() ?: continue
            // The first string value that decrypts to a JSON object replaces the whole body; the
            // other posted fields are dropped.
            runCatching { Gson().fromJson(plain, JsonElement::class.java) }.getOrNull()?.takeIf { it.isJsonObject }?.let { return it.asJsonObject }
        }
        return json.asJsonObject
    }

    private fun encrypt(text: String): String = CryptoOffsiteUtils.getInstance().encrypt(text)

    private fun ok(body: Any? = null): Obj = linkedMapOf("resultCode" to 1, "resultMsg" to "成功", "resultBody" to body)
    // Only the ad switch reply uses "data"; every other reply puts its payload under "resultBody".
    private fun data(body: Any?): Obj = linkedMapOf("resultCode" to 1, "resultMsg" to "成功", "data" to body)
    private fun fail(code: Int, msg: String): Obj = linkedMapOf("resultCode" to code, "resultMsg" to msg)
    private fun list(items: List<Any?>): Obj = linkedMapOf("list" to items)
    // A new formatter per call, as SimpleDateFormat must not be shared across threads; times use
    // the default time zone.
    private fun date(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(ms))
    private fun now() = date(System.currentTimeMillis())
    private fun nextId() = ids.incrementAndGet()
    private fun need(ok: Boolean, msg: String) { if (!ok) throw Fail(0, msg) }

    private fun loginBean(u: User, appId: String): Obj = linkedMapOf("userId" to u.userId, "wxId" to u.wxId, "name" to u.name,
        "imgUrl" to u.imgUrl, "appId" to appId, "type" to u.type, "token" to u.token, "phoneToken" to u.phoneToken,
        "status" to u.status, "outDate" to u.outDate, "wordCount" to u.wordCount, "countLimit" to u.countLimit,
        "aiLimit" to u.aiLimit, "assistLimit" to u.assistLimit, "violationCount" to u.violationCount,
        "violationStartTime" to u.violationStartTime, "violationEndTime" to u.violationEndTime, "silence" to u.silence)

    private fun login(c: Call): Obj {
        val type = c.i("type")
        val wxId = c.s("wxId")
        // Type 5 is phone login; with phoneType "token" the user is found by phoneToken alone and
        // wxId is not needed.
        val user = if (type == 5 && c.s("phoneType") == "token") {
            // The isNotEmpty check keeps an empty posted phoneToken from matching users who never
            // logged in by phone.
            users.firstOrNull { it.phoneToken.isNotEmpty() && it.phoneToken == c.s("phoneToken") } ?: throw Fail(0, "登录已失效，请重新登录")
        } else {
            need(wxId.isNotEmpty(), "缺少账号")
            if (type == 5) {
                // A wrong code leaves the captcha in place; a right one is used up.
                need(captchas[wxId] != null && captchas[wxId] == c.s("code"), "验证码错误")
                captchas.remove(wxId)
            }
            // Users are keyed by type and wxId together; the same wxId under another type is
            // another user.
            users.firstOrNull { it.type == type && it.wxId == wxId }
                ?: User(nextId(), wxId, c.s("name").ifEmpty { "用户$wxId".take(12) }, c.s("imgUrl"), type).also { users.add(it) }
        }
        if (c.s("imgUrl").isNotEmpty()) user.imgUrl = c.s("imgUrl")
        // Earlier tokens stay valid, so each login adds one more.
        user.tokens.add(newToken())
        // Each phone login replaces phoneToken, so the previous one no longer logs in.
        if (type == 5) user.phoneToken = newToken()
        logins.incrementAndGet()
        return ok(loginBean(user, c.s("appId")))
    }

    private fun limits(u: User): Obj = linkedMapOf("countLimit" to u.countLimit, "aiLimit" to u.aiLimit, "assistLimit" to u.assistLimit)

    /** An SSE reply: the answer in encrypted chunks, then an encrypted "true". */
    private fun stream(c: Call, answer: String): Obj? {
        c.ex.responseHeaders.set("Content-Type", "text/event-stream")
        // A length of 0 makes the reply chunked, as the total is not known up front.
        c.ex.sendResponseHeaders(200, 0)
        val out = c.ex.responseBody
        // "abcdefghij" is sent as "abcd", "efgh", "ij", then "true", each encrypted on its own.
        answer.chunked(4).plus("true").forEach { out.write("data: ${encrypt(it)}\n\n".toByteArray(Charsets.UTF_8)); out.flush() }
        // Counts the answer's length, not the prompt's, and only after everything is written.
        c.user!!.wordCount += answer.length
        return null
    }

    /** Non-members spend one free use per answer; none left refuses it. */
    private fun spend(u: User, get: (User) -> Int, set: (User, Int) -> Unit) {
        // Members never spend; the check comes before the decrement, so a refusal costs nothing.
        if (u.status != 1) return
        need(get(u) > 0, "免费次数已用完，开通会员继续使用")
        set(u, get(u) - 1)
    }

    private fun chat(c: Call): Obj? {
        val content = c.s("content")
        need(content.isNotBlank(), "内容不能为空")
        spend(c.user!!, { it.countLimit }, { u, v -> u.countLimit = v })
        return stream(c, answerFor(content))
    }

    private fun assistantChat(c: Call): Obj? {
        val content = c.s("content")
        need(content.isNotBlank(), "内容不能为空")
        val u = c.user!!
        // Type 2 looks up the user's own roles; any other type the built-in assistants.
        need(if (c.i("type") == 2) u.roles.any { it["id"] == c.i("id") } else assistants.values.flatten().any { it["id"] == c.i("id") }, "助手不存在")
        spend(u, { it.assistLimit }, { x, v -> x.assistLimit = v })
        return stream(c, answerFor(content))
    }

    private fun create(c: Call): Obj? {
        val content = c.s("content")
        need(content.isNotBlank(), "内容不能为空")
        val item = createItems.values.flatten().firstOrNull { it["id"] == c.i("id") } ?: throw Fail(0, "创作类型不存在")
        val u = c.user!!
        spend(u, { it.aiLimit }, { x, v -> x.aiLimit = v })
        val answer = answerFor(content)
        // The record is added before streaming, newest last; the list route reverses it.
        u.records.add(linkedMapOf("id" to nextId().toInt(), "itemId" to item["id"], "title" to item["title"], "img" to item["img"],
            "question" to content, "answer" to answer, "createTime" to now()))
        return stream(c, answer)
    }

    private fun violation(c: Call): Obj {
        val u = c.user!!
        u.violationCount++
        if (u.violationCount >= SILENCE_AFTER && u.silence == 0) {
            u.silence = 1
            u.violationStartTime = now()
            u.violationEndTime = date(System.currentTimeMillis() + DAY)
        }
        return ok(linkedMapOf("type" to c.s("type"), "word" to c.s("word"), "violationCount" to u.violationCount,
            "silence" to u.silence, "violationStartTime" to u.violationStartTime, "violationEndTime" to u.violationEndTime))
    }

    private fun feedback(c: Call): Obj {
        val content = c.s("content").ifEmpty { c.s("question") }
        need(content.isNotBlank(), "内容不能为空")
        c.user!!.feedback.add(linkedMapOf("id" to nextId().toInt(), "content" to content, "contact" to c.s("contact"),
            "word" to c.s("word"), "createTime" to now(), "reply" to "", "replyTime" to "", "isRead" to 1))
        return ok()
    }

    // Orders older than ORDER_TTL are left out; the newest one that remains wins.
    private fun unpaid(u: User): Order? = orders.lastOrNull { it.user === u && !it.paid && System.currentTimeMillis() - it.created < ORDER_TTL }

    /** A new order for plan `id`, or the user's unpaid order `orderNo` handed out again. */
    private fun order(c: Call, payType: Int): Obj {
        // A reused order keeps its first plan and creation time; only the caller's unpaid orders
        // match.
        val o = if (c.s("orderNo").isNotEmpty()) orders.firstOrNull { it.orderNo == c.s("orderNo") && it.user === c.user && !it.paid } ?: throw Fail(0, "订单已失效") else {
            val plan = plans.firstOrNull { it["id"] == c.i("id") } ?: throw Fail(0, "套餐不存在")
            // Numbers look like "SO1005", taken from the shared id counter.
            Order("SO" + nextId(), c.user!!, plan, payType, System.currentTimeMillis()).also { orders.add(it) }
        }
        val plan = o.plan
        val body = linkedMapOf<String, Any?>("orderNo" to o.orderNo, "money" to plan["money"], "title" to plan["title"])
        // Pay type 1 gets WeChat-style fields with the timestamp in seconds; any other type gets
        // an Alipay-style order string.
        if (payType == 1) body += linkedMapOf("appId" to "", "partnerId" to "", "prepayId" to "wx" + o.orderNo,
            "packageValue" to "Sign=WXPay", "nonceStr" to UUID.randomUUID().toString().take(16),
            "timeStamp" to (o.created / 1000).toString(), "sign" to "")
        else body["orderInfo"] = "out_trade_no=${o.orderNo}&total_amount=${plan["money"]}"
        return ok(body)
    }

    private fun queryOrder(c: Call): Obj {
        val o = orders.firstOrNull { it.orderNo == c.s("orderNo") && it.user === c.user } ?: throw Fail(0, "订单不存在")
        return ok(linkedMapOf("orderNo" to o.orderNo, "paid" to o.paid, "status" to o.user.status, "outDate" to o.user.outDate))
    }

    // Items are copied before "type" is added (1 assistant, 2 creation), so the shared lists stay
    // untouched; matching ignores case.
    private fun search(key: String): List<Obj> = if (key.isBlank()) emptyList() else
        (assistants.values.flatten().map { LinkedHashMap(it).apply { put("type", 1) } } +
            createItems.values.flatten().map { LinkedHashMap(it).apply { put("type", 2) } }).filter {
            "${it["title"]}${it["subTitle"]}".contains(key.trim(), true) }

    private class Route(val auth: Boolean, val run: (Call) -> Obj?)

    // Keys must equal the request path after the prefixes are stripped.
    private val routes = HashMap<String, Route>().apply {
        fun pub(path: String, run: (Call) -> Obj?) = put(path, Route(false, run))
        fun auth(path: String, run: (Call) -> Obj?) = put(path, Route(true, run))
        pub(HttpConstant.SHOW_AD) { data(linkedMapOf("isOpen" to adOpen, "isShowAlipay" to showAlipay)) }
        pub(HttpConstant.LOGIN, ::login)
        pub(HttpConstant.SUBMIT_BACKUP_LOG) { ok() }
        pub(HttpConstant.SEND_CAPTCHA) {
            val phone = it.s("phone").ifEmpty { it.s("mobile") }
            need(Regex("1\\d{10}").matches(phone), "手机号格式不正确")
            // Always six digits, 100000 to 999999; a new request replaces the previous code.
            captchas[phone] = (100000 + (Math.random() * 900000).toInt()).toString()
            ok()
        }
        pub(HttpConstant.GET_ALIPAY_INFO) {
            val code = it.s("authCode").ifEmpty { it.s("code") }
            need(code.isNotEmpty(), "授权失败")
            ok(linkedMapOf("alipayUserInfo" to linkedMapOf("userId" to "ali_$code", "nickName" to "支付宝用户${code.takeLast(4)}", "avatar" to img("ali"))))
        }
        pub(HttpConstant.GET_VERSION_INFO) { ok(version) }
        pub(HttpConstant.GET_CHAT_MARQUEE) { ok(marquee) }
        pub(HttpConstant.GET_HOT_WORDS) { ok(list(hotWords)) }
        /**
         * The assistants come first and there are 8 of them (2 + 4 + 2), so only assistants are
         * listed.
         */
        pub(HttpConstant.GET_HOT_SEARCH) { ok(list((assistants.values.flatten() + createItems.values.flatten()).take(8).map { o -> linkedMapOf("id" to o["id"], "title" to o["title"]) })) }
        pub(HttpConstant.QUERY_AI_LISTS) { ok(list(search(it.s("content").ifEmpty { it.s("title") }))) }
        pub(HttpConstant.GET_AI_ASSIST_TYPES) { ok(list(assistantTypes.map { (id, t) -> linkedMapOf("id" to id, "title" to t) })) }
        /**
         * An unknown type id gives an empty list; items are copied so serialization never reads
         * the shared maps.
         */
        pub(HttpConstant.GET_ASSISTANTS_BY_TYPE) { ok(list(assistants[it.i("id")].orEmpty().map(::LinkedHashMap))) }
        pub(HttpConstant.GET_AI_CREATE_TYPES) { ok(list(createTypes.map { (id, t) -> linkedMapOf("id" to id, "title" to t) })) }
        pub(HttpConstant.GET_AI_CREATE_LISTS_BY_TYPE) { ok(list(createItems[it.i("id")].orEmpty().map(::LinkedHashMap))) }
        pub(HttpConstant.GET_AI_CREATE_ITEMS) {
            val o = createItems.values.flatten().firstOrNull { o -> o["id"] == it.i("id") } ?: throw Fail(0, "创作类型不存在")
            ok(LinkedHashMap(o).apply { put("hint", o["subTitle"]); put("example", "以“${o["title"]}”为题") })
        }
        pub(HttpConstant.GET_MEMBER_MONEY_LIST) { ok(list(plans)) }
        pub(HttpConstant.URL_GET_COMMENT) {
            ok(list(listOf("写周报快多了", "孩子的作文思路打开了", "回复速度很快").mapIndexed { i, t -> linkedMapOf("id" to i + 1, "name" to "用户${i + 1}", "img" to img("u$i"), "content" to t, "star" to 5) }))
        }
        auth(HttpConstant.GET_LIMIT_COUNT) { ok(limits(it.user!!)) }
        auth(HttpConstant.GET_USER_AI_CREATE_LISTS) { ok(list(it.user!!.records.reversed())) }
        auth(HttpConstant.DELETE_AI_CREATE) {
            // Without an "ids" array this falls back to "id", which reads 0 when absent, so only
            // an empty array fails the check below.
            val del = it.params.get("ids")?.takeIf { e -> e.isJsonArray }?.asJsonArray?.map { e -> e.asInt } ?: listOf(it.i("id"))
            need(del.isNotEmpty(), "请选择要删除的记录")
            it.user!!.records.removeIf { r -> r["id"] in del }
            ok()
        }
        auth(HttpConstant.SEND_CHAT_MSG, ::chat)
        auth(HttpConstant.SEND_AI_ASSISTANT_MSG, ::assistantChat)
        auth(HttpConstant.AI_CREATE, ::create)
        auth(HttpConstant.VERIFY_WORD) {
            val text = it.s("content").lowercase()
            // Matching ignores case on both sides; an empty blocked word would match every text.
            need(blockedWords.none { w -> text.contains(w.lowercase()) }, "内容包含违规信息")
            ok()
        }
        auth(HttpConstant.SEND_VIOLATION_INFO, ::violation)
        auth(HttpConstant.SEND_RETURN_VIOLATION_INFO, ::feedback)
        auth(HttpConstant.SUBMIT_USER_FEEDBACK, ::feedback)
        auth(HttpConstant.GET_FEEDBACK_REPLY) { ok(list(it.user!!.feedback.filter { f -> f["reply"] != "" }.reversed())) }
        /**
         * Only the newest unread reply is returned.
         */
        auth(HttpConstant.GET_LAST_FEED_BACK_REPLY) { ok(it.user!!.feedback.lastOrNull { f -> f["reply"] != "" && f["isRead"] == 0 } ?: throw Fail(0, "暂无新回复")) }
        auth(HttpConstant.READ_FEEDBACK_REPLY) { it.user!!.feedback.forEach { f -> f["isRead"] = 1 }; ok() }
        auth(HttpConstant.GET_USER_ROLES) { ok(list(it.user!!.roles.toList())) }
        auth(HttpConstant.ADD_USER_ROLE) {
            need(it.s("title").isNotBlank() && it.s("subTitle").isNotBlank(), "角色名称和设定不能为空")
            // Ids follow the role count: the first role is 5001, the second 5002.
            val role = linkedMapOf<String, Any?>("id" to ROLE_ID_BASE + it.user!!.roles.size + 1, "title" to it.s("title"), "subTitle" to it.s("subTitle"),
                "hImg" to img("role"), "tag" to "", "question" to it.s("title"), "answer" to answerFor(it.s("subTitle")))
            it.user.roles.add(role)
            ok(role)
        }
        auth(HttpConstant.UPDATE_USER_ROLE) {
            val role = it.user!!.roles.firstOrNull { r -> r["id"] == it.i("id") } ?: throw Fail(0, "角色不存在")
            need(it.s("title").isNotBlank() && it.s("subTitle").isNotBlank(), "角色名称和设定不能为空")
            role["title"] = it.s("title"); role["subTitle"] = it.s("subTitle"); role["answer"] = answerFor(it.s("subTitle"))
            ok(role)
        }
        auth(HttpConstant.URL_ADD_WISHES) {
            need(it.s("content").isNotBlank(), "愿望不能为空")
            it.user!!.wishes.add(linkedMapOf("id" to nextId().toInt(), "content" to it.s("content"), "createTime" to now()))
            ok()
        }
        auth(HttpConstant.CREATE_WX_ORDER) { order(it, 1) }
        auth(HttpConstant.CREATE_ALI_PAY_ORDER) { order(it, 2) }
        auth(HttpConstant.QUERY_WX_ORDER, ::queryOrder)
        auth(HttpConstant.QUERY_ALI_PAY_ORDER, ::queryOrder)
        auth(HttpConstant.GET_UN_PAY_ORDER) {
            val o = unpaid(it.user!!)
            o ?: throw Fail(0, "没有未支付的订单")
            ok(linkedMapOf("orderNo" to o.orderNo, "title" to o.plan["title"], "money" to o.plan["money"], "payType" to o.payType,
                "id" to o.plan["id"], "outDate" to ORDER_TTL - (System.currentTimeMillis() - o.created)))
        }
        auth(HttpConstant.GET_LOGOUT_ACCOUNT) {
            ok(linkedMapOf("userId" to it.user!!.userId, "name" to it.user.name, "status" to it.user.status, "canLogout" to true))
        }
        auth(HttpConstant.LOGOUT_ACCOUNT) {
            // Afterwards the user's tokens match no one, so the next call with them gets
            // TOKEN_EXPIRED.
            users.remove(it.user)
            orders.removeIf { o -> o.user === it.user }
            ok()
        }
    }

    companion object {
        const val FREE_COUNT = 10
        const val SILENCE_AFTER = 3
        const val TOKEN_EXPIRED = 401
        const val ROLE_ID_BASE = 5000
        /**
         * 86,400,000 ms; ORDER_TTL below is 900,000 ms.
         */
        const val DAY = 24 * 3600 * 1000L
        const val ORDER_TTL = 15 * 60 * 1000L
        private fun newToken() = UUID.randomUUID().toString().replace("-", "")

        /** Starts on a free port and points the app's base URLs at it. */
        @JvmStatic
        fun start(): BackendStandIn {
            // Port 0 lets the system pick a free port; baseUrl reads the one chosen.
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            // Daemon threads keep the server from holding the process open.
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            val s = BackendStandIn(server, pool)
            server.createContext("/") { s.handle(it) }
            server.executor = pool
            server.start()
            HttpConstant.BASE_URL = s.apiUrl
            HttpConstant.BASE_URL_STREAM = s.apiUrl
            BaseHttpConfig.BASE_URL = s.baseUrl
            HttpConstant.BASE_EMERGENT_URL = s.apiUrl
            BaseHttpConfig.BASE_EMERGENT_URL = s.baseUrl
            // Called only after every base URL field above is assigned.
            RetrofitUtils.updateRetrofit()
            return s
        }
    }
}
