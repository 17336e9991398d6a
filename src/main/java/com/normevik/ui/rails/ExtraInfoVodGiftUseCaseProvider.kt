/*
 * Resolves GetExtraInfoVodGiftUseCase from the Koin root scope on every invoke, using the given
 * qualifier and optional parameters.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetExtraInfoVodGiftUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class ExtraInfoVodGiftUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> GetExtraInfoVodGiftUseCase) {
    /**
     * If Koin has no definition matching the class and qualifier, get throws; instance sharing
     * across calls follows the module's declaration.
     */
    override fun invoke(): GetExtraInfoVodGiftUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            clazz = GetExtraInfoVodGiftUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
