/*
 * Supplies a Koin ViewModelOwner for the given fragment, passing that one fragment for both owner
 * arguments of ViewModelOwner.from.
 */
package com.normevik.fragments.infopages

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class FragmentViewModelOwnerProvider(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}
