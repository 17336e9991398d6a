/*
 * Room-backed EpgFilterInterface that exposes the DAO's filter flow as domain EpgFilter lists and
 * writes SectionItem entries as REpgFilter rows.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.db.dao.EpgFilterDao
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.model.REpgFilter
import kotlinx.coroutines.flow.Flow

internal class EpgFilterLocalDataSource(
    private val liveFilterDao: EpgFilterDao,
): EpgFilterInterface {

    override fun getFilter(): Flow<List<EpgFilter>> = liveFilterDao.getFilters()
            .flowFlatMap { rableElements ->  rableElements.map { it.toDomain() } }

    override fun saveFilters(filters: List<SectionItem>) {
        // Inserts all filters in one vararg call without clearing existing rows first.
        liveFilterDao.insertAll(*filters.map { REpgFilter.run { it.toLocalEpgFilter() } }.toTypedArray())
    }
}
