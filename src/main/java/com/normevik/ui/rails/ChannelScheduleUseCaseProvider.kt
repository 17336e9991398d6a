/*
 * Resolves GetChannelScheduleUseCase from the Koin root scope whenever it is invoked, so holding
 * this object defers the lookup until first use.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChannelScheduleUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetChannelScheduleUseCase {
    /**
     * The optional qualifier and parameters factory are forwarded unchanged to Koin.
     */
    override fun invoke(): GetChannelScheduleUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            GetChannelScheduleUseCase::class,
            qualifier,
            parameters
        )
}
