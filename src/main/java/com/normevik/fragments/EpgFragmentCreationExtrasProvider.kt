/*
 * Supplies CreationExtras for a view model request, trying three sources in order.
 */
package com.normevik.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class EpgFragmentCreationExtrasProvider(
  private val extrasProducer: (() -> CreationExtras)?,
  private val ownerDelegate: Lazy<Any?>
) : () -> CreationExtras {
  /**
   * An explicit producer wins; otherwise the lazy owner is read, and its default extras are used
   * if it has a default factory, else Empty.
   */
  override fun invoke(): CreationExtras =
    extrasProducer?.invoke() ?: ((ownerDelegate.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
