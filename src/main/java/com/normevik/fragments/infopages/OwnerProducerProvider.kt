/*
 * Defers to the wrapped producer on each call, so the store owner is obtained only when invoked.
 */
package com.normevik.fragments.infopages

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
