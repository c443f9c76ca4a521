/*
 * Room database holding chat_ai_info rows in ai_info.db, with one lazily built instance per
 * process that hands out ChatAiInfoDao.
 */
package com.sw.chatgpt.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean

@Database(entities = [ChatAIInfoBean::class], version = 1, exportSchema = false)
abstract class AiInfoDatabase : RoomDatabase() {
    abstract fun chatAiInfoDao(): ChatAiInfoDao

    companion object {
        @Volatile
        private var instance: AiInfoDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AiInfoDatabase? = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AiInfoDatabase::class.java, "ai_info.db")
                .build().also { instance = it }
        }
    }
}
