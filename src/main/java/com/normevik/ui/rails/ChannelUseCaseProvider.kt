/*
 * Looks up GetChannelUseCase in the Koin root scope each time it is invoked, passing along the
 * optional qualifier and parameters.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetChannelUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class ChannelUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> GetChannelUseCase) {
    /**
     * The lookup goes straight to the root scope rather than a scope tied to the component;
     * whether calls share one instance depends on the module's definition.
     */
    override fun invoke(): GetChannelUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            clazz = GetChannelUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
