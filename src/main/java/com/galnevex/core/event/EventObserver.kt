/*
 * Runs the lambda at most once per Event, skipping events that were already handled.
 */
package com.galnevex.core.event

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {

    override fun onChanged(event: Event<out T>) {
        event.contentIfNotHandled?.let {
            onEventUnhandledContent(it)
        }
    }
}
