/*
 * Supplies an ExtraInfoAssetViewModel when invoked: as a no-argument function it can be handed to
 * a lazy delegate, and every call asks Koin to resolve the view model from the stored activity,
 * qualifier, owner and parameters.
 */
package com.normevik.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.galnevex.core.viewmodels.ExtraInfoAssetViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [ExtraInfoAssetViewModel] for a lazy viewModel delegate
 * @param activity - Current Activity
 */
class ActivityExtraInfoAssetViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<ExtraInfoAssetViewModel>(0), () -> ExtraInfoAssetViewModel {

    /**
     * The owner lambda is passed to Koin rather than called here, so the ViewModel store is picked
     * only when this runs; qualifier and parameters may be null.
     */
    override fun invoke(): ExtraInfoAssetViewModel =
        activity.getViewModel<ExtraInfoAssetViewModel>(qualifier, owner, parameters)
}
