/*
 * Builds a ViewModelOwner that uses the fragment as both its ViewModel store and its saved-state
 * registry.
 */
package com.normevik.ui.rails

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/** provider Fn0 for ChannelPackageSubscriptionViewModel owner */
class ChannelPackageSubscriptionViewModelOwner(
    private val fragment: Fragment
) : (() -> ViewModelOwner) {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
