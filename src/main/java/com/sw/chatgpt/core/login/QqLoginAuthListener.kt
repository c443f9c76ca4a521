/*
 * Handles a QQ sign-in by passing platform 2 to the shared listener.
 */
package com.sw.chatgpt.core.login

import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.core.user.UserCenterViewModel

class QqLoginAuthListener(activity: BaseMvvmActivity<*, UserCenterViewModel>) : PlatformLoginAuthListener(activity, 2)
