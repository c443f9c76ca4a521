/*
 * A ConfirmDialog whose message warns that all chat records will be cleared.
 */
package com.sw.chatgpt.core.setting.dialog

class ClearCacheDialog : ConfirmDialog("清除缓存", "将清除全部聊天记录，确定清除吗？")
