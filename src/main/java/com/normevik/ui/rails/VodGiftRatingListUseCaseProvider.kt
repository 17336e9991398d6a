/*
 * Resolves GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase from the Koin root scope each time
 * it is invoked, with the same deferred lookup as the other providers in this package.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VodGiftRatingListUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase {
    /**
     * The qualifier and parameters are forwarded unchanged, and nothing is cached between calls.
     */
    override fun invoke(): GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase::class,
            qualifier,
            parameters
        )
}
