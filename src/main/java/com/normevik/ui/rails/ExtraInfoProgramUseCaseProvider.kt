/*
 * Looks up GetExtraInfoProgramUseCase in the Koin root scope each time it is called, so callers
 * can pass this factory instead of an instance.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExtraInfoProgramUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetExtraInfoProgramUseCase {
    /**
     * If a parameters factory is given, it is handed to Koin rather than called here.
     */
    override fun invoke(): GetExtraInfoProgramUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            GetExtraInfoProgramUseCase::class,
            qualifier,
            parameters
        )
}
