/*
 * Gives each recycler row holder its own lifecycle, so LiveData observed inside it only delivers
 * while the row is attached. The adapter drives the order: created at construction, started on
 * attach, stopped on detach, destroyed on recycle, after which a fresh created registry replaces
 * the old one. The two protected helpers bind observers to this holder and pass only non-null
 * values to the callback.
 */
package com.normevik.platform

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galnevex.core.event.Event
import com.galnevex.core.event.observeEvent

abstract class BaseLifecycleViewHolder<T>(
    override val containerView: View
) : BaseRailsViewHolder<T>(containerView),
    LifecycleOwner {

    protected var lifecycleRegistry: LifecycleRegistry = createLifeCycle()

    // Always the current registry, which is replaced on every recycle
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private fun createLifeCycle() = LifecycleRegistry(this).apply {
        handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    open fun onAttached() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    open fun onDetached() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    open fun onRecycled() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // A destroyed registry cannot be started again, so the next attach needs a new one.
        lifecycleRegistry = createLifeCycle()
    }

    protected fun <RT> LiveData<RT>.observeChanges(onChangesUpdated: (RT) -> Unit) =
        this.observe(this@BaseLifecycleViewHolder, Observer {
            it?.let(onChangesUpdated)
        })

    protected fun <RT> LiveData<Event<RT>>.observeEventChanges(onChangesUpdated: (RT) -> Unit) =
        this.observeEvent(this@BaseLifecycleViewHolder, Observer<RT> {
            it?.let(onChangesUpdated)
        })
}
