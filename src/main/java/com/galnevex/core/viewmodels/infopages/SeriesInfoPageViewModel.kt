/*
 * Backs an info page for series, episodes, programs and folders: each public method launches a
 * coroutine in viewModelScope, invokes one use case with success and error callbacks, and posts
 * the result into a private MutableLiveData exposed as a read-only LiveData. Every use case error
 * collapses into ViewState.ERROR on the inherited mutableState, so the cause is not kept and all
 * loads share one state stream. getExtraInfoAsset picks its use case by asset type and its output
 * streams by the isLiveInfo flag, so setInfoForLive must run before it on live pages. Results go
 * through postValue, so observers receive them later on the main thread.
 */
package com.galnevex.core.viewmodels.infopages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.GetExtendedInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetFullAssetInfoUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetSeasonsUseCase
import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import com.galnevex.core.usecases.GetUpcomingEventsUseCase
import com.galnevex.core.viewmodels.NavigableToVideoViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

/**
 * getLiveInfoUseCase is only handed to NavigableToVideoViewModel; the other nine use cases are
 * kept as fields, and each backs at least one method below.
 */
class SeriesInfoPageViewModel(
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getFullAssetInfoUseCase: GetFullAssetInfoUseCase,
    private val getExtraInfoOfSeriesUseCase: GetSeriesExtraInfoUseCase,
    private val getExtraInfoProgramUseCase: GetExtraInfoProgramUseCase,
    private val getExtraInfoFolderUseCase: GetExtraInfoFolderUseCase,
    private val getExtendedInfoUseCase: GetExtendedInfoUseCase,
    private val getSeasonsUseCase: GetSeasonsUseCase,
    private val deleteRecordUseCase: DeleteRecordUseCase,
    private val getUpcomingEventsUseCase: GetUpcomingEventsUseCase,
    getLiveInfoUseCase: GetLiveInfoUseCase
) : NavigableToVideoViewModel(getLiveInfoUseCase) {

    /**
     * Event-wrapped streams are written with postEvent and the plain ones with postValue;
     * extraInfo and extraInfoEvent are filled together by the non-live movie, episode, program and
     * series branches of getExtraInfoAsset.
     */
    private val mutableExtraInfoEvent = MutableLiveData<Event<IAsset>>()
    private val mutableExtraLiveInfoEvent = MutableLiveData<Event<IAsset>>()
    private val mutableExtraInfo = MutableLiveData<IAsset>()
    /**
     * Filled only by live MOVIE or EPISODE lookups, next to extraLiveInfo; live program and series
     * lookups leave it untouched.
     */
    private val mutableRecordingExtraInfo = MutableLiveData<IAsset>()
    private val mutableData = MutableLiveData<List<IAsset>>()
    private val mutableSeasons = MutableLiveData<List<IAsset>>()
    private val mutableFirstAsset = MutableLiveData<IAsset>()
    private val mutableDeleteRecord = MutableLiveData<Boolean>()
    private val mutableLiveAndUpcomingEvents = MutableLiveData<List<Program>>()

    val extraInfoEvent: LiveData<Event<IAsset>> = mutableExtraInfoEvent
    val extraLiveInfo: LiveData<Event<IAsset>> = mutableExtraLiveInfoEvent
    val extraInfo: LiveData<IAsset> = mutableExtraInfo
    val recordingExtraInfo: LiveData<IAsset> = mutableRecordingExtraInfo
    val asset: LiveData<List<IAsset>> = mutableData
    val seasons: LiveData<List<IAsset>> = mutableSeasons
    val firstAsset: LiveData<IAsset> = mutableFirstAsset
    val deleteRecord: LiveData<Boolean> = mutableDeleteRecord
    val liveAndUpcomingEvents: LiveData<List<Program>> = mutableLiveAndUpcomingEvents

    /**
     * Set by setInfoForLive and never cleared in this class, so after that call all later movie,
     * episode, program and series results of getExtraInfoAsset go to the live streams.
     */
    private var isLiveInfo = false

    fun setInfoForLive() {
        this.isLiveInfo = true
    }

    fun getExtendedItem(type: String, id: String, recordingId: String? = null, recordingStatus: String? = null) {
        viewModelScope.launch {
            // Calls getSeasonsUseCase and puts the whole list in asset; recordingStatus is sent as
            // recordingFilters.
            getSeasonsUseCase.invoke(
                ExtendedAssetParams(type = type, id = id, recordingId = recordingId, recordingFilters = recordingStatus),
                onSuccess = { response ->
                    mutableData.postValue(response)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun getFirstItem(type: String, id: String) {
        viewModelScope.launch {
            // Same use case as getExtendedItem but without recording fields; an empty response
            // leaves firstAsset unchanged yet still reports SUCCESS.
            getSeasonsUseCase.invoke(
                ExtendedAssetParams(type = type, id = id),
                onSuccess = { response ->
                    response.firstOrNull()?.let { mutableFirstAsset.postValue(it) }
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun getSeasons(type: String, id: String, recordingId: String? = null, recordingStatus: String? = null) {
        viewModelScope.launch {
            // Calls getExtendedInfoUseCase and puts the list in seasons, the reverse pairing of
            // use case and method name from getExtendedItem.
            getExtendedInfoUseCase.invoke(
                ExtendedAssetParams(type = type, id = id, recordingId = recordingId, recordingFilters = recordingStatus),
                onSuccess = { response ->
                    mutableSeasons.postValue(response)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Returns a new LiveData on every call, so the caller must observe the returned object; on
     * error only the shared state gets ERROR and the returned LiveData never emits.
     */
    fun getExtraInfoOfEpisode(element: AbstractMediaElement): LiveData<Event<AbstractMediaElement>> {
        val data = MutableLiveData<Event<AbstractMediaElement>>()
        viewModelScope.launch {
            // The lookup key is the element's external asset id plus its channel id, and the
            // IAsset result is mapped back to an AbstractMediaElement before posting.
            getExtraInfoUseCase.invoke(
                ExtraInfoEventParams(
                    externalId = element.externalAssetId,
                    channelId = element.channelData.id
                ),
                onSuccess = { iAsset ->
                    postEvent(
                        data,
                        AbstractMediaElement.mapIAssetToAbstractMediaElement(iAsset)
                    )
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
        return data
    }

    /**
     * startDate and isProgram reach only the MOVIE and EPISODE lookup; SERIES uses externalId
     * alone.
     */
    fun getExtraInfoAsset(type: DeepLinkAssetType, externalId: String, channelId: String?, startDate: Long? = null, isProgram: Boolean? = false) {
        viewModelScope.launch {
            // Types other than MOVIE, EPISODE, PROGRAM, FOLDER and SERIES hit the empty else
            // branch, so no stream or state changes for them.
            when (type) {
                DeepLinkAssetType.MOVIE, DeepLinkAssetType.EPISODE -> {
                    getFullAssetInfoUseCase.invoke(
                        ExtraInfoEventParams(
                            externalId = externalId,
                            channelId = channelId,
                            startDate = startDate,
                            isProgram = isProgram
                        ),
                        onSuccess = { iAsset ->
                            if(isLiveInfo) {
                                // Live path posts the asset with no cast, so any IAsset subtype
                                // passes, and also stores it as recordingExtraInfo.
                                postEvent(mutableExtraLiveInfoEvent, iAsset)
                                mutableRecordingExtraInfo.postValue(iAsset)
                            } else {
                                // The non-live path needs an AssetVod result, since the as cast
                                // throws ClassCastException for any other IAsset inside the
                                // callback.
                                mutableExtraInfo.postValue(iAsset as AssetVod)
                                postEvent(mutableExtraInfoEvent, iAsset)
                            }
                        },
                        onError = {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
                // Program lookup takes externalId and channelId, with a null channelId passed as
                // an empty string; unlike MOVIE and EPISODE it does not fill recordingExtraInfo in
                // live mode.
                DeepLinkAssetType.PROGRAM -> {
                    getExtraInfoProgramUseCase.invoke(
                        GetExtraInfoProgramUseCase.Params(externalId, channelId ?: ""),
                        onSuccess = { iAsset ->
                            if(isLiveInfo) {
                                postEvent(mutableExtraLiveInfoEvent, iAsset)
                            } else {
                                mutableExtraInfo.postValue(iAsset as AssetVod)
                                postEvent(mutableExtraInfoEvent, iAsset)
                            }
                        },
                        onError = {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
                // Folder results ignore isLiveInfo and go to extraInfo only, with no cast and no
                // extraInfoEvent.
                DeepLinkAssetType.FOLDER -> {
                    getExtraInfoFolderUseCase.invoke(
                        Pair(externalId, channelId ?: ""),
                        onSuccess = { iAsset ->
                            mutableExtraInfo.postValue(iAsset)
                        }, onError = {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
                // Series lookup keys on externalId only; channelId, startDate and isProgram are
                // dropped.
                DeepLinkAssetType.SERIES -> {
                    getExtraInfoOfSeriesUseCase.invoke(
                        externalId,
                        onSuccess = { iAsset ->
                            if(isLiveInfo) {
                                postEvent(mutableExtraLiveInfoEvent, iAsset)
                            } else {
                                mutableExtraInfo.postValue(iAsset as AssetVod)
                                postEvent(mutableExtraInfoEvent, iAsset)
                            }
                        },
                        onError = {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
                else -> {}
            }
        }
    }

    fun deleteRecord(params: DeleteRecordUseCase.Params) {
        // LOADING is posted before the coroutine starts, so observers see loading first; on
        // success the use case's Boolean is published on deleteRecord after SUCCESS.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteRecordUseCase.invoke(
                params,
                onSuccess = { success ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableDeleteRecord.postValue(success)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Follows the same LOADING, then SUCCESS or ERROR pattern as deleteRecord; externalId and
     * isSerie travel to the use case as a Pair, and the returned programs go to
     * liveAndUpcomingEvents.
     */
    fun getUpcomingEvents(externalId: String, isSerie: Boolean) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getUpcomingEventsUseCase.invoke(
                Pair(externalId, isSerie),
                onSuccess = { programs ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableLiveAndUpcomingEvents.postValue(programs)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }
}
