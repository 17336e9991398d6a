package com.galnevex.core.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A value that LiveData delivers once: the first read of contentIfNotHandled takes it, later
 * reads give null.
 */
class Event<out T>(private val content: T) {

    private var handled = false

    val contentIfNotHandled: T?
        get() = if (handled) null else {
            handled = true
            content
        }
}

/**
 * postValue works from any thread. If several values are posted before the main thread dispatches,
 * only the last is delivered.
 */
fun <T> MutableLiveData<Event<T>>.postEvent(t: T) {
    postValue(Event(t))
}

@JvmName("postEventTo")
fun <T> postEvent(mutableEvent: MutableLiveData<Event<T>>, value: T) = mutableEvent.postEvent(value)

/**
 * Livedata function to get from Event<T> wrapper value
 * T if we have not seen a value
 * @param observer
 */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: Observer<in T>) {
    // Content already handled is skipped, so a lifecycle restart does not replay the event.
    observe(owner, EventObserver { t -> //if t == null do nothing otherwise use observer
        t?.let(observer::onChanged)
    })
}

fun <T> LiveData<Event<T>>.observeEventAndUnsubscribe(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner, EventObserver { t -> //if t == null do nothing otherwise use observer
        t?.let {
            observer.onChanged(t)
            // This removes every observer registered with owner on this LiveData, not only this
            // one.
            removeObservers(owner)
        }
    })
}
