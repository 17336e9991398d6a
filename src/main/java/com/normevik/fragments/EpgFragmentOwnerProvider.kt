/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner, throwing ClassCastException
 * otherwise.
 */
package com.normevik.fragments

import androidx.lifecycle.ViewModelStoreOwner

class EpgFragmentOwnerProvider(
  private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
