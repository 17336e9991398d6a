/*
 * Obtains RailsViewModel from Koin within the ViewModel store the owner function names, applying
 * the optional qualifier and parameters.
 */
package com.normevik.ui.rails

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galnevex.core.viewmodels.RailsViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class RailsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : (() -> RailsViewModel) {
    override fun invoke(): RailsViewModel {
        // Asking again with the same owner returns the stored RailsViewModel instead of creating
        // another, so the parameters only affect the first creation.
        val viewModel: RailsViewModel = fragment.getViewModel<RailsViewModel>(
            qualifier,
            owner,
            parameters
        )
        return viewModel
    }
}
