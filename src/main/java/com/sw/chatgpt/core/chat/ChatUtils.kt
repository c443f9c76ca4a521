package com.sw.chatgpt.core.chat

import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/** Hands each stream event to the main thread, in order: LiveData may only be set there. */
fun onMainThread(listener: EventSourceListener) = object : EventSourceListener() {
    // A delay of 0 keeps arrival order, since one Handler runs its posts first in, first out.
    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) =
        ThreadUtils.runOnUiThreadDelayed({ listener.onEvent(eventSource, id, type, data) }, 0)

    // The throwable and the response may both be null, and are passed on as they are.
    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) =
        ThreadUtils.runOnUiThreadDelayed({ listener.onFailure(eventSource, t, response) }, 0)

    override fun onClosed(eventSource: EventSource) = ThreadUtils.runOnUiThreadDelayed({ listener.onClosed(eventSource) }, 0)
}
