/*
 * Adapts the mediakind ApiService, stored preferences and client configuration, all passed through
 * the constructor, to the ApiServiceDataSource contract from the cloud data-source layer. The
 * class is internal, so only code in this module can construct it.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.ApiServiceDataSource
import com.galnevex.network.mediakind.calls.ApiService

internal class ApiServiceDataSourceImpl(
    private val apiService: ApiService,
    private val preferenceService: PreferenceService,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : ApiServiceDataSource {
    override suspend fun updatePassword(oldPassword: String, newPassword: String) {
    }

    override suspend fun getRemember(username: String) {
    }

    override suspend fun getConfigUrl(): String {
        return ""
    }

}
