/*
 * A ConfirmDialog whose confirm passes the hosting activity to UmSharePlug's share call.
 */
package com.sw.chatgpt.core.share

import com.sw.chatgpt.core.setting.dialog.ConfirmDialog
import com.sw.chatgpt.util.share.UmSharePlug

class ShareDialog : ConfirmDialog("分享应用", "把应用推荐给好友一起使用") {
    override fun confirm() = UmSharePlug.getInstance().share(requireActivity())
}
