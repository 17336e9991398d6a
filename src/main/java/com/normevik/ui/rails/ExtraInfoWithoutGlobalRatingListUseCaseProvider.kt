/*
 * Provides GetExtraInfoWithoutGlobalRatingListUseCase by asking the Koin root scope for it each
 * time the function is called.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetExtraInfoWithoutGlobalRatingListUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class ExtraInfoWithoutGlobalRatingListUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> GetExtraInfoWithoutGlobalRatingListUseCase) {
    /**
     * The qualifier narrows the match when several definitions share this class; a null qualifier
     * matches the unqualified definition, and the parameters function is passed unevaluated.
     */
    override fun invoke(): GetExtraInfoWithoutGlobalRatingListUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            clazz = GetExtraInfoWithoutGlobalRatingListUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
