/*
 * Gets ComposedFragmentViewModel from Koin, stored in the ViewModel store chosen by the owner
 * function and matched by the optional qualifier.
 */
package com.normevik.ui.rails

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galnevex.core.viewmodels.ComposedFragmentViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class ComposedFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : (() -> ComposedFragmentViewModel) {
    override fun invoke(): ComposedFragmentViewModel {
        // Repeated calls with the same owner return the instance already held in its store; the
        // parameters are used only when the ViewModel is first created.
        val viewModel: ComposedFragmentViewModel = fragment.getViewModel<ComposedFragmentViewModel>(
            qualifier = qualifier,
            owner = owner,
            parameters = parameters
        )
        return viewModel
    }
}
