/*
 * Declares one suspend read that returns configuration items as a Flow, with fetchAlways always
 * supplied by the caller.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.cms.ConfigurationItem

import kotlinx.coroutines.flow.Flow

interface ConfigurationRepository {

    suspend fun getConfiguration(fetchAlways: Boolean): Flow<List<ConfigurationItem>>

}
