package com.normevik.fragments.infopages

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galnevex.core.viewmodels.infopages.SeriesInfoPageViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SeriesInfoPageViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> SeriesInfoPageViewModel {
    /**
     * The view model is scoped to whatever owner returns; qualifier, state and parameters are
     * optional and forwarded without change, to getStateViewModel when state is given, else to
     * getViewModel.
     */
    override fun invoke(): SeriesInfoPageViewModel {
        return state?.let { fragment.getStateViewModel<SeriesInfoPageViewModel>(qualifier, it, owner, parameters) }
            ?: fragment.getViewModel<SeriesInfoPageViewModel>(qualifier, owner, parameters)
    }
}
