/*
 * Fetches GetCurrentProgramsUseCase from the Koin root scope whenever invoked, with an optional
 * qualifier to pick among definitions.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class CurrentProgramsUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> GetCurrentProgramsUseCase) {
    /**
     * The parameters function is handed to Koin unevaluated; whether each call yields a new use
     * case or a shared one is decided by its Koin definition.
     */
    override fun invoke(): GetCurrentProgramsUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            clazz = GetCurrentProgramsUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
