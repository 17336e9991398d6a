/*
 * Resolves a PBRInterface from the root scope of the Koin instance reached through the given
 * component callbacks, passing along the optional qualifier and parameter producer; nothing is
 * cached, so each invoke looks it up again.
 */
package com.normevik.fragments.infopages

import android.content.ComponentCallbacks
import com.galnevex.common.domain.restrictions.PBRInterface
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectPBRInterface(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PBRInterface{
    override fun invoke(): PBRInterface {
        return callbacks.getKoin().scopeRegistry.rootScope.get(PBRInterface::class, qualifier, parameters)
    }
}
