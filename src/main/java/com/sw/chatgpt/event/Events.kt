package com.sw.chatgpt.event

class LimitCountEvent
class MultipleSelectEvent(val isShow: Boolean)
class PayEvent
class RefreshChatEvent
class SwitchPageEvent(val position: Int)
