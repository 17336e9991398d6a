/*
 * Adapts a Koin component into a no-argument function yielding a ClientConfigurationProvider.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.ClientConfigurationProvider

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [ClientConfigurationProvider] from the Koin root scope of the given component.
 */
class ClientConfigurationProviderFactory(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ClientConfigurationProvider {

    /**
     * Each call looks the provider up again, forwarding the stored qualifier and parameter
     * definition, possibly null.
     */
    override fun invoke(): ClientConfigurationProvider =
        component.getKoin().get(ClientConfigurationProvider::class, qualifier, parameters)
}
