package com.sw.chatgpt.core.main.assistant

import com.sw.basiclib.http.BodyResult
import com.sw.chatgpt.core.character.bean.UserRoleBean
import com.sw.chatgpt.core.main.assistant.bean.AssistantBean
import com.sw.chatgpt.core.main.assistant.bean.AssistantTypeBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Assistants and the user's own roles (which come back in the assistant list shape).
 */
interface AssistantService {

    /**
     * This returns only the types. The assistants of a type come from getAIAssistByType with the
     * type's id.
     */
    @POST("chat/getAIAssistTypes")
    suspend fun getAIAssistTypes(@Header("token") token: String): BodyResult<AssistantTypeBean>

    /** map: id (the type) */
    @POST("chat/getAIAssistByType")
    suspend fun getAIAssistByType(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<AssistantBean>

    /**
     * Roles come back as AssistantBean, so they fit the same list as assistants.
     */
    @POST("chat/getUserRoles")
    suspend fun getUserRoles(@Header("token") token: String): BodyResult<AssistantBean>

    /** map: title, subTitle */
    @POST("chat/addUserRole")
    suspend fun addUserRole(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<UserRoleBean>

    /** map: id, title, subTitle */
    @POST("chat/updateUserRole")
    suspend fun updateUserRole(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<UserRoleBean>
}
