package com.sw.chatgpt.data

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update
import com.sw.chatgpt.data.bean.ChatAIInfoBean

@Dao
interface ChatAiInfoDao {
    @Query("SELECT * FROM chat_ai_info WHERE type = :type AND wxId = :wxId ORDER BY id")
    suspend fun getAllChatInfo(type: Int, wxId: String?): List<ChatAIInfoBean>

    @Insert
    suspend fun insert(bean: ChatAIInfoBean): Long

    @Update
    suspend fun update(bean: ChatAIInfoBean): Int

    @Delete
    suspend fun delete(bean: ChatAIInfoBean): Int

    @Query("DELETE FROM chat_ai_info")
    suspend fun deleteAll(): Int
}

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
