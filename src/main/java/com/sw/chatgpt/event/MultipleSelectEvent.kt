/*
 * Carries one Boolean, isShow, fixed at construction.
 */
package com.sw.chatgpt.event

class MultipleSelectEvent(val isShow: Boolean)
