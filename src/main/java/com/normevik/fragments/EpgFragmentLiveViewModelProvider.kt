/*
 * Obtains the LiveFragmentViewModel for a fragment through Koin's getViewModel, passing the
 * qualifier, owner producer and parameters through on each invoke.
 */
package com.normevik.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galnevex.core.viewmodels.LiveFragmentViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The producer's owner picks the store: with EpgFragmentSharedViewModelOwner the live view model
 * is shared with other fragments of the same activity, with EpgFragmentViewModelOwner it belongs
 * to this fragment only.
 */
class EpgFragmentLiveViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LiveFragmentViewModel {
    override fun invoke(): LiveFragmentViewModel {
        return fragment.getViewModel<LiveFragmentViewModel>(
            qualifier = qualifier,
            owner = ownerProducer,
            parameters = parameters,
        )
    }
}
