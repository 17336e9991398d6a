/*
 * Supplies ProgramSubscriptionViewModel from Koin, picking the saved-state variant whenever a
 * state bundle function is given.
 */
package com.normevik.ui.rails

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galnevex.core.viewmodels.subscriptions.ProgramSubscriptionViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class ProgramSubscriptionViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : (() -> ProgramSubscriptionViewModel) {
    /**
     * A non-null state sends the call to getStateViewModel with that bundle function; a null state
     * takes the plain getViewModel path. Either way the instance sits in the owner's store, so
     * reuse across calls is keyed by the owner.
     */
    override fun invoke(): ProgramSubscriptionViewModel =
        state?.let { fragment.getStateViewModel<ProgramSubscriptionViewModel>(qualifier, it, owner, parameters) }
            ?: fragment.getViewModel<ProgramSubscriptionViewModel>(
                qualifier,
                owner,
                parameters
            )
}
