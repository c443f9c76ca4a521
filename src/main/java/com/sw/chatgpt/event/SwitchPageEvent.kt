/*
 * Carries one Int position, fixed at construction and not range-checked.
 */
package com.sw.chatgpt.event

class SwitchPageEvent(val position: Int)
