/*
 * Resolves the PBRInterface implementation from the Koin root scope reached through the given
 * ComponentCallbacks.
 */
package com.normevik.fragments

import android.content.ComponentCallbacks
import com.galnevex.common.domain.restrictions.PBRInterface
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EpgFragmentPbrInterfaceInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PBRInterface {
    /**
     * A lookup runs on each invoke, forwarding the optional qualifier and parameter producer
     * unchanged.
     */
    override fun invoke(): PBRInterface =
        callbacks.getKoin().scopeRegistry.rootScope.get<PBRInterface>(
            qualifier = qualifier,
            parameters = parameters,
        )
}
