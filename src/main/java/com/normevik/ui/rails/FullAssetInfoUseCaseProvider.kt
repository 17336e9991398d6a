/*
 * Provides GetFullAssetInfoUseCase lazily: calling invoke performs the Koin root-scope lookup with
 * the stored qualifier and parameters.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetFullAssetInfoUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FullAssetInfoUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetFullAssetInfoUseCase {
    /**
     * If no definition matches, the error comes from the Koin get call at invoke time, not when
     * this object is built.
     */
    override fun invoke(): GetFullAssetInfoUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            GetFullAssetInfoUseCase::class,
            qualifier,
            parameters
        )
}
