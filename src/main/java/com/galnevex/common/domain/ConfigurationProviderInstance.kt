/*
 * Global holder for two late-initialized services; reading either before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.galnevex.common.domain

object ConfigurationProviderInstance{
    lateinit var preferenceService: PreferenceService
    lateinit var configurationProvider: ClientConfigurationProvider
}
