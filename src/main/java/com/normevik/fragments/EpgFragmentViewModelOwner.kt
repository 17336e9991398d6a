/*
 * Builds a Koin ViewModelOwner from the fragment itself, scoping view models to its own store and
 * saved-state registry.
 */
package com.normevik.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class EpgFragmentViewModelOwner(private val fragment: Fragment) :
  () -> ViewModelOwner {
  override fun invoke() =
    ViewModelOwner.from(
      fragment as ViewModelStoreOwner,
      fragment as SavedStateRegistryOwner
    )
}
