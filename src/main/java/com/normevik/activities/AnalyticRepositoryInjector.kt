/*
 * Supplies the AnalyticRepository from Koin's root scope on each call, so an activity can put off
 * the lookup until the repository is first needed.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.network.cloud.repository.AnalyticRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticRepository? {
    override fun invoke(): AnalyticRepository? {
        // A null qualifier selects the unqualified definition.
        return callbacks.getKoin().scopeRegistry.rootScope.get(AnalyticRepository::class, qualifier, parameters)

    }
}
