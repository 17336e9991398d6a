/*
 * Supplies an ActivityBaseViewModel on demand: an instance is itself a no-argument function, so it
 * can serve as a lazy delegate's initializer, and each call resolves the view model through Koin.
 */
package com.normevik.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.galnevex.core.viewmodels.ActivityBaseViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [ActivityBaseViewModel] for a lazy viewModel delegate
 * @param activity - Current Activity
 */
class ActivityBaseViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<ActivityBaseViewModel>(0), () -> ActivityBaseViewModel {

    /**
     * Koin invokes the owner lambda, so the ViewModel store is chosen at call time; a null
     * qualifier or null parameters are passed on unchanged.
     */
    override fun invoke(): ActivityBaseViewModel =
        activity.getViewModel<ActivityBaseViewModel>(qualifier, owner, parameters)
}
