/*
 * Declares fetching EPG filters for a section named by a plain string.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.channel.EpgFilter
import kotlinx.coroutines.flow.Flow

interface FilterRemoteBySectionDataSource {
    suspend fun getFilters(sectionType: String): Flow<List<EpgFilter>>
}
