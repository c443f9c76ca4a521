/*
 * Saves a CreatePictureBean as JSON under a single key in the sp_create preferences and reads it
 * back, returning an empty bean when nothing is stored.
 */
package com.sw.chatgpt.core.main.create.cache

import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils
import com.sw.chatgpt.core.main.create.bean.CreatePictureBean

object SpCreatePic {
    private fun sp() = SPUtils.sp("sp_create")

    @JvmStatic
    fun saveCreatePictures(bean: CreatePictureBean) = sp().edit().putString("CREATE_PICTURES", Gson().toJson(bean)).apply()

    @JvmStatic
    fun getCreatePictures(): CreatePictureBean =
        Gson().fromJson(sp().getString("CREATE_PICTURES", null), CreatePictureBean::class.java) ?: CreatePictureBean()
}
