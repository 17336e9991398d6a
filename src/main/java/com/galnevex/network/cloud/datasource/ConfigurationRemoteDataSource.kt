/*
 * Declares one suspending call that returns the list of configuration items directly.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.cms.ConfigurationItem

interface ConfigurationRemoteDataSource {
    suspend fun getConfiguration(): List<ConfigurationItem>
}
