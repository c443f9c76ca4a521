/*
 * One guide page; title and botImg are ints, the rest strings.
 */
package com.sw.chatgpt.core.guide.bean

class GuideItem(val title: Int, val question: String, val subTitle: String, val svga: String, val botImg: Int)
