/*
 * An OppositeDialog for the disclaimer: cancel disagrees, confirm agrees.
 */
package com.sw.chatgpt.core.splash.dialog

import com.sw.chatgpt.R

class DisclaimerDialog : OppositeDialog(R.string.disclaimer_title, R.string.disclaimer_content, R.string.disclaimer_disagree, R.string.disclaimer_agree)
