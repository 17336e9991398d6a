/*
 * Builds a Koin ViewModelOwner from the fragment's hosting activity, so view models obtained with
 * it are shared by that activity's fragments.
 */
package com.normevik.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class EpgFragmentSharedViewModelOwner(private val fragment: Fragment) :
  () -> ViewModelOwner {
  /**
   * requireActivity throws IllegalStateException when the fragment is not attached.
   */
  override fun invoke() =
    ViewModelOwner.from(
      fragment.requireActivity() as ViewModelStoreOwner,
      fragment.requireActivity() as SavedStateRegistryOwner
    )
}
