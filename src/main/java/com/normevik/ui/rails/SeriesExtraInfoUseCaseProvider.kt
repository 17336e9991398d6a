/*
 * Resolves GetSeriesExtraInfoUseCase from the Koin root scope each time it is invoked, with the
 * optional qualifier and parameters.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class SeriesExtraInfoUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> GetSeriesExtraInfoUseCase) {
    /**
     * The component callbacks only locate the Koin instance; the lookup itself is against the root
     * scope, and instance reuse depends on the definition.
     */
    override fun invoke(): GetSeriesExtraInfoUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            clazz = GetSeriesExtraInfoUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
