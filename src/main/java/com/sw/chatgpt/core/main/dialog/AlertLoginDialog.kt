/*
 * An OppositeDialog filled with the login alert's title, message, cancel text and confirm text.
 */
package com.sw.chatgpt.core.main.dialog

import com.sw.chatgpt.R
import com.sw.chatgpt.core.splash.dialog.OppositeDialog

class AlertLoginDialog : OppositeDialog(R.string.alert_login_title, R.string.alert_login_content, R.string.alert_login_cancel, R.string.alert_login_confirm)
