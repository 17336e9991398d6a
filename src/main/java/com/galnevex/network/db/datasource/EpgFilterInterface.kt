/*
 * Contract for reading saved EPG filters as a Flow and for storing section items as filters.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.section.SectionItem
import kotlinx.coroutines.flow.Flow

interface EpgFilterInterface {

    fun getFilter(): Flow<List<EpgFilter>>

    fun saveFilters(filters: List<SectionItem>)
}
