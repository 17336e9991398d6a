/*
 * Picks the ViewModelProvider.Factory for a view model request, preferring the lazy owner's
 * default factory.
 */
package com.normevik.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class EpgFragmentViewModelFactoryProvider(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<Any?>
) : () -> ViewModelProvider.Factory {
  /**
   * If the owner is a ViewModelStoreOwner without a default factory, the fragment's own default
   * factory is used; a non-owner value throws on the cast.
   */
  override fun invoke(): ViewModelProvider.Factory =
    ((ownerDelegate.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
      ?: fragment.defaultViewModelProviderFactory
}
