/*
 * Fetches GetSimpleProgramUseCase from the Koin root scope each time it is invoked, deferring
 * resolution until the use case is needed.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetSimpleProgramUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SimpleProgramUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetSimpleProgramUseCase {
    /**
     * getKoin on the component only locates the container; the lookup always goes to the root
     * scope.
     */
    override fun invoke(): GetSimpleProgramUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            GetSimpleProgramUseCase::class,
            qualifier,
            parameters
        )
}
