/*
 * Resolves GetExtraInfoUseCase from the root scope of the Koin instance reached through the
 * component callbacks, once per invoke.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetExtraInfoUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class ExtraInfoUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> GetExtraInfoUseCase) {
    /**
     * No component scope is consulted, so the result is the same lookup any root-scope caller
     * would make with this qualifier and parameters.
     */
    override fun invoke(): GetExtraInfoUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            clazz = GetExtraInfoUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
