/*
 * Builds the SystemInfoViewModel through Koin when invoked, choosing between a saved-state lookup
 * and an owner-scoped lookup by whether a state supplier was given.
 */
package com.normevik.activities

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.galnevex.core.viewmodels.setting.SystemInfoViewModel


import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SystemInfoViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        // A non-null state sends the call to getStateViewModel with that bundle supplier, and the
        // owner function goes unused; the state branch returns a non-null model, so the elvis
        // falls through to getViewModel only when state is null.
        return state?.let { activity.getStateViewModel<SystemInfoViewModel>(qualifier, it, parameters) }
            ?: activity.getViewModel<SystemInfoViewModel>(qualifier, owner, parameters)
    }
}
