/*
 * Lifecycle-aware holder built from a data-binding object whose root view is the item view. A
 * private registry is created in CREATED state and then driven by onAttached, onDetached and
 * onRecycled. onRecycled destroys the registry and replaces it with a new one. LiveData observed
 * through updateChanges follows this lifecycle, so it only delivers while the view is attached.
 */
package com.normevik.base.lifecyclePagination

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.normevik.platform.BaseViewHolder
import com.galnevex.core.viewmodels.LifecycleViewModel

abstract class LifecycleViewHolder<HOLDER : Any, out G : ViewDataBinding>(
    protected val binding: G
) : BaseViewHolder<HOLDER>(binding.root), LifecycleOwner {

    /**
     * Initialised during construction, so the lifecycle is CREATED before any adapter callback
     * arrives.
     */
    private var lifecycleRegistry: LifecycleRegistry = createLifeCycle()

    private fun createLifeCycle(): LifecycleRegistry {
        return LifecycleRegistry(this).apply {
            handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
    }

    fun onAttached() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    fun onDetached() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    open fun onRecycled() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

        // The old registry ends at DESTROYED and cannot restart, so the recycled holder needs a
        // new one; observers added earlier stay with the old registry.
        lifecycleRegistry = createLifeCycle()
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }

    protected fun <LIVEDATA : Any> LiveData<LIVEDATA?>.updateChanges(onChangesUpdated: (LIVEDATA) -> Unit) {
        this.observe(this@LifecycleViewHolder, Observer {
            // Null emissions are dropped before the callback runs, so subclasses only handle
            // non-null values.
            it?.let(onChangesUpdated)
        })
    }

    abstract val lifecycleViewModel: LifecycleViewModel?
}
