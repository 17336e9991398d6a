/*
 * Produces a ViewModelOwner backed by the fragment itself, so ViewModels live and die with that
 * fragment.
 */
package com.normevik.ui.rails

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/** provider Fn0 for ProgramSubscriptionViewModel owner */
class ProgramSubscriptionViewModelOwner(
    private val fragment: Fragment
) : (() -> ViewModelOwner) {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
