/*
 * Scopes ViewModels to the host activity, so fragments in that activity can resolve the same
 * instance.
 */
package com.normevik.ui.rails

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/** provider Fn0 for the activity-shared ViewModelOwner */
class SharedActivityOwner(
    private val fragment: Fragment
) : (() -> ViewModelOwner) {
    /**
     * requireActivity throws if the fragment is not attached, so invoke only after attachment.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment.requireActivity(),
        fragment.requireActivity()
    )
}
