/*
 * Fetches ProfileRepository from Koin's root scope on each invocation, so holders get a provider
 * function instead of an eagerly resolved repository.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileRepository? {
    override fun invoke(): ProfileRepository? {
        // The qualifier and parameter factory pass through untouched.
        return callbacks.getKoin().scopeRegistry.rootScope.get(ProfileRepository::class, qualifier, parameters)

    }
}
