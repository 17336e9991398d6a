/*
 * Resolves the VideoActivityViewModel through Koin when invoked, with the optional qualifier and
 * parameter supplier passed along as given.
 */
package com.normevik.activities

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.galnevex.core.viewmodels.VideoActivityViewModel


import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VideoActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        // Scoping comes only from the owner function, whose ViewModelStore keeps the instance, so
        // repeated calls on the same owner return the model already stored there.
        return activity.getViewModel<VideoActivityViewModel>(qualifier, owner, parameters)
    }
}
