/*
 * Resolves a PreferenceService from the root scope of the Koin instance reached through the given
 * component callbacks, passing along the optional qualifier and parameter producer; nothing is
 * cached, so each invoke looks it up again.
 */
package com.normevik.fragments.infopages

import android.content.ComponentCallbacks
import com.galnevex.common.domain.PreferenceService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectPreferenceService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PreferenceService{
    override fun invoke(): PreferenceService {
        return callbacks.getKoin().scopeRegistry.rootScope.get(PreferenceService::class, qualifier, parameters)
    }
}
