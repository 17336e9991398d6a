/*
 * Makes a ViewModelOwner that ties the ViewModel store and saved state to the fragment.
 */
package com.normevik.ui.rails

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/** provider Fn0 for RailsViewModel owner */
class RailsViewModelOwner(
    private val fragment: Fragment
) : (() -> ViewModelOwner) {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
