/*
 * Resolves the FavouritesChannelsFragmentViewModel through Koin each time it is invoked, passing
 * the optional qualifier and parameter supplier through unchanged.
 */
package com.normevik.activities

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.galnevex.core.viewmodels.FavouritesChannelsFragmentViewModel


import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FavouritesChannelsViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        // The lookup runs against the store of the owner that the owner function returns, so a
        // model already held there is handed back instead of a new one.
        return activity.getViewModel<FavouritesChannelsFragmentViewModel>(qualifier, owner, parameters)
    }
}
