/*
 * A central table of every URL the app uses. The base hosts are vars, so they can be swapped at
 * runtime; RetrofitUtils only reads BASE_URL when it builds. Endpoint constants are relative paths
 * built from the private section prefixes, and Retrofit resolves them against the base URL. Static
 * resources and the feedback endpoint are full absolute URLs instead.
 */
package com.sw.chatgpt.http

/**
 * 统一管理url
 */
object HttpConstant {
    /**
     * Read by RetrofitUtils only when its Retrofit is built, so after changing this, call
     * updateRetrofit for new services to use it.
     */
    var BASE_URL = "https://api-main.example/miniapp/"
    /**
     * A separate base for streaming requests; it currently holds the same value as BASE_URL.
     */
    var BASE_URL_STREAM = "https://api-main.example/miniapp/"
    /**
     * Alternative host with the same path layout as BASE_URL; the config request falls back to it.
     */
    var BASE_EMERGENT_URL =  "http://api-backup.example/miniapp/"

    //初始化渠道关键字
    const val CHANNEL_WORD_JSON = "https://res-one.example/static/word/channelRsaWord.json"
    //初始化所有关键字
    const val WORD_JSON = "https://res-one.example/static/word/rsaWord.json"
    const val WORD_REPLY = "https://res-one.example/static/word/reply.json"

    /**
     * Ends with "uid=", so callers must append the user id.
     */
    const val URL_FEEDBACK_RECORD = "http://res-two.example/static/html/app/index.html#/pages/reply/list?uid="
    const val URL_USER_AGREEMENT = "http://res-two.example/static/html/ai_mzsm.html"

    //ai图片
    const val URL_AI_CREATE_PICTURE = "http://res-one.example/static/chat/create/purple.json"
    //所有默认头像
    const val URL_ALL_DEFAULT_HEAD = "http://res-one.example/static/head/head.png"
    //默认头像
    const val URL_DEFAULT_HEAD = "http://res-one.example/static/head/ai_head.png"

    /**
     * These prefixes end with a slash and have no leading slash. A path such as LOGIN
     * ("chat/login") therefore resolves under BASE_URL's path, keeping the "miniapp/" segment. A
     * leading slash would replace that segment.
     */
    private const val URL_CONFIG = "config/"
    private const val URL_CHAT = "chat/"
    private const val URL_APP = "app/"
    private const val URL_CUSTOMER = "customer/"
    private const val BASE_URL_STATIC = "http://res-one.example/static/"

    /**
     * A different host and path from BASE_URL. FEEDBACK is an absolute URL, so Retrofit uses it as
     * is instead of resolving it against the base.
     */
    private const val HOST_PROMISUS = "https://api-main.example/promisus/"
    const val FEEDBACK = HOST_PROMISUS + "feedback/" + "feedback"


    /**
     * Resolves to "config/randomImg" under the current base URL.
     */
    const val URL_GET_RANDOM_IMG = URL_CONFIG + "randomImg"
    const val URL_GET_WISHES_LIST = URL_APP + "getWishesList"
    const val URL_ADD_WISHES = URL_APP + "addWishes"
    const val URL_GET_COMMENT = URL_CHAT + "getAppraiseList"
    //获取版本信息
    const val GET_VERSION_INFO = URL_APP + "getVersionInfo"
    //获取注销账户信息
    const val GET_LOGOUT_ACCOUNT = URL_APP + "getLogoutAccount"
    //点击注销账户
    const val LOGOUT_ACCOUNT = URL_APP + "logoutAccount"
    //登录
    const val LOGIN = URL_CHAT + "login"
    //提交反馈
    const val SUBMIT_USER_FEEDBACK = URL_CHAT + "submitReturnFeedback"
    //检测包含的消息
    const val VERIFY_WORD = URL_CHAT + "verifyWord"
    //获取聊天配置
    const val SHOW_AD = URL_CHAT + "getChatConfig"
    //获取热搜
    const val GET_HOT_SEARCH = URL_CHAT + "getHotSearch"
    //聊天公告
    const val GET_CHAT_MARQUEE = URL_CHAT + "getChatMarquee"
    //获取聊天回复
    const val SEND_CHAT_MSG = URL_CHAT + "stream/sendMsgNew"
    //AI续写
    const val AI_CREATE = URL_CHAT + "stream/aiCreateNew1"
    //获取AI创作类型
    const val GET_AI_CREATE_TYPES = URL_CHAT + "getAICreateTypes"
    //获取AI创作列表
    const val GET_AI_CREATE_ITEMS = URL_CHAT + "getAICreateItems"
    //获取创作列表
    const val QUERY_AI_LISTS = URL_CHAT + "queryAILists"
    //用户删除单个消息
    const val DELETE_AI_CREATE = URL_CHAT + "deleteAICreate"
    //获取用户ai列表属性
    const val GET_USER_AI_CREATE_LISTS = URL_CHAT + "getUserAICreateLists"
    //获取热搜内容
    const val GET_HOT_WORDS = URL_CHAT + "getHotWordsByStyleId"
    //获取AI辅助类型
    const val GET_AI_ASSIST_TYPES = URL_CHAT + "getAIAssistTypes"
    //提交备份日志
    const val SUBMIT_BACKUP_LOG = URL_CHAT + "submitBackupLog"
    //获取用户可查看创作控制
    const val GET_LIMIT_COUNT = URL_CHAT + "getLimitCount"
    //根据类型获取ai续写分类
    const val GET_AI_CREATE_LISTS_BY_TYPE = URL_CHAT + "getAICreateListsByType"
    //根据类型获取ai助手分类
    const val GET_ASSISTANTS_BY_TYPE = URL_CHAT + "getAIAssistByType"
    //获取用户角色
    const val GET_USER_ROLES = URL_CHAT + "getUserRoles"
    //添加用户角色
    const val ADD_USER_ROLE = URL_CHAT + "addUserRole"
    //更新用户角色
    const val UPDATE_USER_ROLE = URL_CHAT + "updateUserRole"
    //获取投诉记录
    const val GET_FEEDBACK_REPLY = URL_CHAT + "getReturnFeedBackAll"
    //获取最后的投诉记录
    const val GET_LAST_FEED_BACK_REPLY = URL_CHAT + "getLastReturnFeedback"
    //投诉记录已读
    const val READ_FEEDBACK_REPLY = URL_CHAT + "readedReturnFeedBack"
    //发送违规信息
    const val SEND_VIOLATION_INFO = URL_CHAT + "sendViolationInfoNew"
    //提交投诉记录
    const val CUSTOMER_SERVICE = URL_CUSTOMER + "commitInfoNew"
    //amdin提交回复记录
    const val CUSTOMER_SERVICE_REPLY = URL_CUSTOMER + "reply"
    //获取回复记录
    const val CUSTOMER_SERVICE_REPLY_INFO = URL_CUSTOMER + "replyList"
    //获取会员金额列表
    const val GET_MEMBER_MONEY_LIST = URL_CHAT + "getMemberMoneyList"
    //创建微信支付订单
    const val CREATE_WX_ORDER = URL_CHAT + "createWxOrder"
    //创建支付宝支付订单
    const val CREATE_ALI_PAY_ORDER = URL_CHAT + "createAliPayOrder"
    //查询微信支付订单结果
    const val QUERY_WX_ORDER = URL_CHAT + "queryWxOrder"
    //查询支付宝支付订单结果
    const val QUERY_ALI_PAY_ORDER = URL_CHAT + "queryAlipayOrder"
    //服务器提交到支付宝的支付信息
    const val GET_ALIPAY_INFO = URL_CHAT + "getAlipayInfo"
    //查询用户未完成订单
    const val GET_UN_PAY_ORDER = URL_CHAT + "getUnpayOrderNew"
    //发送验证码
    const val SEND_CAPTCHA = URL_CHAT + "sendCaptcha"
    //发送投诉详情
    const val SEND_RETURN_VIOLATION_INFO = URL_CHAT + "sendReturnViolationWord"
    //ai辅助直连
    const val SEND_AI_ASSISTANT_MSG = URL_CHAT + "stream/aiAssistantNewHasId"
}
