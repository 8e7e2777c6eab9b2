package com.alrovik.utils

import androidx.lifecycle.Observer

/** A value that is handed out once: a LiveData re-delivering it to a new observer gives nothing. */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * The first call returns the content and marks it handled. Every later call returns null.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content whether or not it was handled, and marks nothing.
     */
    fun peekContent(): T = content
}

/** Observes Events, running [onEventUnhandledContent] only for content not handled yet. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event is ignored.
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
