/*
 * Gets RailsToMosaicViewModel from Koin in whichever store the owner function yields, using the
 * optional qualifier and parameters.
 */
package com.normevik.ui.rails

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galnevex.core.viewmodels.railsFragmentViewModel.RailsToMosaicViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class SharedRailsToMosaicViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : (() -> RailsToMosaicViewModel) {
    override fun invoke(): RailsToMosaicViewModel {
        // With an activity-based owner such as SharedActivityOwner, every fragment in that
        // activity that resolves this type receives the same instance, created once with the first
        // caller's parameters.
        val viewModel: RailsToMosaicViewModel =
            fragment.getViewModel<RailsToMosaicViewModel>(
                qualifier,
                owner,
                parameters
            )
        return viewModel
    }
}
