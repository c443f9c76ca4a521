/*
 * Suspend Room queries over chat_ai_info. They load one chat's rows for one user in id order,
 * insert and return the new row id, update or delete by primary key and return the count, and
 * empty the table.
 */
package com.sw.chatgpt.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.sw.chatgpt.data.bean.ChatAIInfoBean

@Dao
interface ChatAiInfoDao {
    /**
     * A null wxId matches no rows, because SQL = against NULL is never true.
     */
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
