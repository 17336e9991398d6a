/*
 * Holds the program the user has selected and builds a paged program list for one channel. Each
 * call to getProgramsOfChannels creates a new data source factory and hands it this ViewModel and
 * viewModelScope, so page loads run in coroutines that are cancelled when the ViewModel is
 * cleared. The call returns a new LiveData, and pages load only once that LiveData is observed.
 */
package com.galnevex.core.viewmodels.tv.epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramPagination
import com.galnevex.core.datasource.epg.EpgProgramsDataFactory
import com.galnevex.core.usecases.GetEpgEventsNoFlowUseCase
import com.galnevex.core.viewmodels.ViewModalBase

class EpgProgramsViewModel(
    private val getEpgEventsUseCase: GetEpgEventsNoFlowUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider
): ViewModalBase() {

    //region property
    private val mutableCurrentProgram = MutableLiveData<Program>()
    val currentProgram: LiveData<Program> = mutableCurrentProgram
    //endregion

    //region public method
    fun setCurrentProgram(program: Program) {
        // postValue lets this be called from any thread, and the value reaches observers later on
        // the main thread.
        mutableCurrentProgram.postValue(program)
    }

    fun getProgramsOfChannels(
        channelId: String,
        channelNumber: String
    ): LiveData<PagedList<ProgramPagination>> {
        val sourceFactory = EpgProgramsDataFactory(
            channelId = channelId,
            channelNumber = channelNumber,
            getEpgEventsUseCase = getEpgEventsUseCase,
            epgProgramsViewModel = this,
            coroutineScope = viewModelScope,
            clientConfigurationProvider = clientConfigurationProvider
        )
        // With placeholders off, the list holds only loaded items. With a prefetch distance of 1,
        // the next page of 100 is requested once access comes within one item of the loaded end.
        val pageListConfig = PagedList.Config.Builder()
            .setPageSize(100)                          //item into a page
            .setPrefetchDistance(1)                 //throw the trigger before the end
            .setInitialLoadSizeHint(3)     //items loaded initially
            .setEnablePlaceholders(false)
            .build()

        // Repeat calls for the same channel build a separate list and do not reuse an earlier one.
        return sourceFactory.toLiveData(config = pageListConfig)
    }

    //endregion
}
