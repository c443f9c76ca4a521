package com.sw.chatgpt.core.customer

import com.moor.imkf.utils.YKFUtils

/** Opens the customer-service chat for this visitor (label: app, name, membership, id). */
class ChatCustomerServerHelper {
    /**
     * The arguments go to YKFUtils.startChat in this order: access id, label, user id.
     */
    fun startServer(accessId: String, visitorLabel: String, userId: String) {
        YKFUtils.startChat(accessId, visitorLabel, userId)
    }
}
