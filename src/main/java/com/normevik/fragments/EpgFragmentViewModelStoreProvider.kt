/*
 * Returns the view model store of the lazily resolved owner, initializing ownerDelegate on first
 * read.
 */
package com.normevik.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class EpgFragmentViewModelStoreProvider(private val ownerDelegate: Lazy<Any?>) :
  () -> ViewModelStore {
  /**
   * A value that is not a ViewModelStoreOwner throws ClassCastException.
   */
  override fun invoke(): ViewModelStore = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
