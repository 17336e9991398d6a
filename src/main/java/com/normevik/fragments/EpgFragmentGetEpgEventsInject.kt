/*
 * Resolves GetEpgEventsUseCase from the Koin root scope reached through the given
 * ComponentCallbacks.
 */
package com.normevik.fragments

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetEpgEventsUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EpgFragmentGetEpgEventsInject(
    private val callback: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {
    /**
     * The declared return type is Any?, so callers cast the result to GetEpgEventsUseCase before
     * using it.
     */
    override fun invoke(): Any? {
        return callback.getKoin().scopeRegistry.rootScope.get<GetEpgEventsUseCase>(
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
