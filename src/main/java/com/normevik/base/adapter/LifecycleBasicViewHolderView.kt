/*
 * Gives a RecyclerView holder its own lifecycle. It is created in construction, started on attach,
 * stopped on detach, and destroyed on recycle, then replaced. LiveData observed through
 * updateChanges only delivers while the holder is started, and it is dropped when the holder is
 * recycled.
 */
package com.normevik.base.adapter

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.normevik.platform.BaseViewHolder
import com.galnevex.core.viewmodels.LifecycleViewModel

abstract class LifecycleBasicViewHolderView<HOLDER : Any>(containerView: View) :
    BaseViewHolder<HOLDER>(containerView), LifecycleOwner {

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

        // A destroyed registry cannot move back to CREATED, so a fresh one lets the reused holder
        // observe again; observers registered earlier remain on the destroyed registry.
        lifecycleRegistry = createLifeCycle()
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }

    protected fun <LIVEDATA : Any> LiveData<LIVEDATA?>.updateChanges(onChangesUpdated: (LIVEDATA) -> Unit) {
        this.observe(this@LifecycleBasicViewHolderView, Observer {
            // Null emissions are skipped, so the callback only ever receives non-null values.
            it?.let(onChangesUpdated)
        })
    }

    abstract val lifecycleViewModel: LifecycleViewModel?
}
