/*
 * Builds a ViewModelOwner whose store and saved-state registry both come from the given fragment.
 */
package com.normevik.ui.rails

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/** provider Fn0 for ComposedFragmentViewModel owner */
class ComposedFragmentViewModelOwner(
    private val fragment: Fragment
) : (() -> ViewModelOwner) {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
