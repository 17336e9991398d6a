/*
 * Exposes recordings as a LiveData of paged lists. Without a series id, one use-case result is
 * posted to a private LiveData, and switchMap turns each posted list into a single-page list. With
 * a series id, a data factory loads pages of 25.
 */
package com.galnevex.core.viewmodels.recordings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.core.datasource.recordings.RecordingDataSource
import com.galnevex.core.pagination.ListDataSource
import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import kotlinx.coroutines.launch

class RecordingActivityViewModel(private val getRecordingUseCase: GetRecordingsUseCase) :
    ViewModalBase() {

    /**
     * Null until getAssets runs, and each call assigns a new LiveData, so observers must
     * re-subscribe.
     */
    var data: LiveData<PagedList<IAsset>>? = null
    private val _mutableLiveData = MutableLiveData<PaginableList<IAsset>>()

    fun getAssets(recordingType: RecordingType, seriesId: String? = null) {

        // Null and empty ids both take this path; a 40-item list becomes one page of 40, and 100
        // applies only to an empty list.
        if (seriesId.isNullOrEmpty()) {
            // Without a series the whole list is fetched once and paged locally
            data = _mutableLiveData.switchMap { input ->
                ListDataSource(input).toLiveData(
                    pageSize = if (input.isNotEmpty()) input.size else 100,
                )
            }
            viewModelScope.launch {
                getRecordingUseCase(
                    GetRecordingsUseCase.Params(1, recordingType, null, 0),
                    {
                        // postValue may be called from any thread; each posted list rebuilds the
                        // data source.
                        _mutableLiveData.postValue(it)
                    }
                )
            }
        } else {
            val factory = RecordingDataSource.RecordingDataFactory(
                viewModelScope,
                getRecordingUseCase,
                recordingType,
                seriesId,
                25
            )
            // Placeholders are off, so the list grows only as pages arrive.
            val config = PagedList.Config.Builder()
                .setPageSize(25)
                .setInitialLoadSizeHint(1)
                .setEnablePlaceholders(false)
                .build()
            data = LivePagedListBuilder(factory, config).build()
        }
    }

}
