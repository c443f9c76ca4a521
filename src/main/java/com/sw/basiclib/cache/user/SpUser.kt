/*
 * Each property is a SpValue delegate that reads and writes the sp_user file on every access, with
 * nothing held in memory; the user info is stored as one Gson JSON string under userInfo. clear
 * wipes that whole file but not sp_user_last. The JvmName annotations give Java callers token()
 * and token(value) style accessors, which leaves the getX and setX names free for the functions
 * below.
 */
package com.sw.basiclib.cache.user

import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils
import com.sw.basiclib.utils.SpValue

/**
 * The logged-in user, kept in SharedPreferences. Values read as properties
 * (`SpUser.token = …`), most also through getX()/setX().
 */
object SpUser {
    private const val FILE = "sp_user"

    /**
     * Each default's type must match what is stored: SpValue casts the raw stored value to the
     * property's type, so reading an Int key saved as a String fails.
     */
    @get:JvmName("token") @set:JvmName("token")
    var token: String? by SpValue(FILE, "token", "")
    @get:JvmName("status") @set:JvmName("status")
    var status: Int by SpValue(FILE, "status", 0)
    @get:JvmName("outDate") @set:JvmName("outDate")
    var outDate: String? by SpValue(FILE, "outDate", "")
    @get:JvmName("wordCount") @set:JvmName("wordCount")
    var wordCount: Int by SpValue(FILE, "wordCount", 0)
    @get:JvmName("countLimit") @set:JvmName("countLimit")
    var countLimit: Int by SpValue(FILE, "countLimit", 0)
    @get:JvmName("aiLimit") @set:JvmName("aiLimit")
    var aiLimit: Int by SpValue(FILE, "aiLimit", 0)
    @get:JvmName("assistLimit") @set:JvmName("assistLimit")
    var assistLimit: Int by SpValue(FILE, "assistLimit", 0)
    @get:JvmName("alertCount") @set:JvmName("alertCount")
    var alertCount: Int by SpValue(FILE, "alertCount", 0)
    @get:JvmName("alertStartTime") @set:JvmName("alertStartTime")
    var alertStartTime: String? by SpValue(FILE, "alertStartTime", "")
    @get:JvmName("alertEndTime") @set:JvmName("alertEndTime")
    var alertEndTime: String? by SpValue(FILE, "alertEndTime", "")
    @get:JvmName("alertStatus") @set:JvmName("alertStatus")
    var alertStatus: Int by SpValue(FILE, "alertStatus", 0)
    private var storedPhoneToken: String? by SpValue(FILE, "phoneToken", "")
    /** Kept apart from the user file, so a logout still remembers the last login way. */
    private var lastLoginWay: Int by SpValue("sp_user_last", "lastLogin", 0)

    @get:JvmName("userInfo")
    val userInfo: UserInfoEntity
        get() = Gson().fromJson(SPUtils.sp(FILE).getString("userInfo", null), UserInfoEntity::class.java)
            ?: UserInfoEntity()

    fun getUserInfo(): UserInfoEntity = userInfo
    fun saveUserInfo(info: UserInfoEntity) = SPUtils.sp(FILE).edit().putString("userInfo", Gson().toJson(info)).apply()
    /**
     * Logged in means a non-empty token; after clear the token reads its empty default.
     */
    fun checkLogin(): Boolean = getToken().isNotEmpty()
    /**
     * Also erases userInfo and the phone token, since they share this file.
     */
    fun clear() = SPUtils.sp(FILE).edit().clear().apply()

    /**
     * setToken(null) removes the key, so the token reads back as the "" default; the elvis covers
     * the declared nullable type.
     */
    fun getToken(): String = token ?: ""
    fun setToken(value: String?) { token = value }
    fun getStatus(): Int = status
    fun setStatus(value: Int) { status = value }
    fun getOutDate(): String? = outDate
    fun setOutDate(value: String?) { outDate = value }
    fun setWordCount(value: Int) { wordCount = value }
    fun getCountLimit(): Int = countLimit
    fun setCountLimit(value: Int) { countLimit = value }
    fun setAiLimit(value: Int) { aiLimit = value }
    fun getAssistLimit(): Int = assistLimit
    fun setAssistLimit(value: Int) { assistLimit = value }
    fun getAlertCount(): Int = alertCount
    fun setAlertCount(value: Int) { alertCount = value }
    fun setAlertStartTime(value: String?) { alertStartTime = value }
    fun setAlertEndTime(value: String?) { alertEndTime = value }
    fun setAlertStatus(value: Int) { alertStatus = value }
    fun getPhoneToken(): String = storedPhoneToken ?: ""
    fun setPhoneToken(value: String?) { storedPhoneToken = value }
    fun getLastLogin(): Int = lastLoginWay
    fun setLastLogin(value: Int) { lastLoginWay = value }
}
