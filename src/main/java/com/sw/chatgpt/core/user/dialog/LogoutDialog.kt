/*
 * Sign-out confirmation dialog, built from ConfirmDialog with a fixed title and message.
 */
package com.sw.chatgpt.core.user.dialog

import com.sw.chatgpt.core.setting.dialog.ConfirmDialog

class LogoutDialog : ConfirmDialog("退出登录", "确定退出当前账号吗？退出后将以游客身份继续使用。")
