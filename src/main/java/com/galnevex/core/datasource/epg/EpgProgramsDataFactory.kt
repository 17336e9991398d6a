/*
 * Supplies the paging library with EPG programme sources for one channel, passing the channel
 * identity, events use case, view model, scope and client configuration through unchanged.
 */
package com.galnevex.core.datasource.epg

import androidx.paging.DataSource

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.ProgramPagination
import com.galnevex.core.pagination.PaginationFactory
import com.galnevex.core.usecases.GetEpgEventsNoFlowUseCase
import com.galnevex.core.viewmodels.tv.epg.EpgProgramsViewModel

import kotlinx.coroutines.CoroutineScope

class EpgProgramsDataFactory(
    private val channelId: String,
    private val channelNumber: String,
    private val getEpgEventsUseCase: GetEpgEventsNoFlowUseCase,
    private val epgProgramsViewModel: EpgProgramsViewModel,
    private val coroutineScope: CoroutineScope,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : PaginationFactory<ProgramPagination>() {
    /**
     * The getter runs on every read, so each access builds a new source rather than reusing one;
     * an invalidated source can thus be replaced.
     */
    override val dataSource: DataSource<Int, ProgramPagination>
        get() = EpgProgramsPagingSource(
            channelId,
            channelNumber,
            getEpgEventsUseCase,
            epgProgramsViewModel,
            coroutineScope,
            clientConfigurationProvider
        )
}
