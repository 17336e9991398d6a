/*
 * Each invoke looks up a ProgramHolderViewModel in the Koin container reached through the
 * component callbacks, not in a ViewModelStore. The qualifier selects the definition and the
 * optional parameters supplier gives its arguments; the Koin definition decides whether instances
 * are shared.
 */
package com.normevik.activities

import android.content.ComponentCallbacks

import com.galnevex.core.viewmodels.ProgramHolderViewModel


import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProgramHolderViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ProgramHolderViewModel> {
    override operator fun invoke(): ProgramHolderViewModel {
        return callbacks.getKoin().get(ProgramHolderViewModel::class, qualifier, parameters)
    }
}
