/*
 * An OppositeDialog for a declined disclaimer: cancel exits, confirm shows the disclaimer again.
 */
package com.sw.chatgpt.core.splash.dialog

import com.sw.chatgpt.R

class CancelDisclaimerTipDialog :
    OppositeDialog(R.string.disclaimer_tip_title, R.string.disclaimer_tip_content, R.string.disclaimer_exit, R.string.disclaimer_again)
