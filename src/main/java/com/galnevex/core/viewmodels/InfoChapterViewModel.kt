/*
 * Prepares a program's info screen: it loads, records and deletes the program's recording, and
 * builds catch-up and start-over playback for an asset. Each operation launches a coroutine in
 * viewModelScope and hands success and error callbacks to a use case. Results reach observers
 * later through postValue on separate LiveData streams. The shared view state is set to LOADING
 * before a request and to SUCCESS or ERROR inside its callbacks. Recording and deleting both end
 * by calling loadProgram, so the recording stream is refreshed after either change.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.core.usecases.DeleteRecordingEvent
import com.galnevex.core.usecases.DoProgramRecordingEventUseCase
import com.galnevex.core.usecases.GetCatchUpUseCase
import com.galnevex.core.usecases.GetExtendedProgramUseCase
import com.galnevex.core.usecases.GetRecordingByIdUseCase
import com.galnevex.core.usecases.GetStartOverUseCase
import kotlinx.coroutines.launch

class InfoChapterViewModel(
    private val deleteRecordingEvent: DeleteRecordingEvent,
    private val getRecordingsUseCase: GetRecordingByIdUseCase,
    private val doProgramRecordingEventUseCase: DoProgramRecordingEventUseCase,
    private val getCatchUpUseCase: GetCatchUpUseCase,
    private val getStartOverUseCase: GetStartOverUseCase,
    private val getExtendedProgramUseCase: GetExtendedProgramUseCase
) : ViewModalBase() {

    private val mutableRecording: MutableLiveData<IAsset> = MutableLiveData()
    val recording: LiveData<IAsset> = mutableRecording

    private val mutableStateCatchUpInfo: MutableLiveData<IAsset> = MutableLiveData()
    val stateCatchUpInfo: LiveData<IAsset> = mutableStateCatchUpInfo

    private val mutableStartOverAsset: MutableLiveData<AssetLive> = MutableLiveData()
    val startOverAsset: LiveData<AssetLive> = mutableStartOverAsset


    /**
     * Posts to recording only on success; since no error callback is passed, a failed fetch leaves
     * the last posted value in place.
     */
    fun loadProgram(programId: String) {
        viewModelScope.launch {
            // Error callback left at its default
            getRecordingsUseCase(programId, { programAsset -> mutableRecording.postValue(programAsset) })
        }
    }

    /**
     * LOADING is posted before the coroutine starts, so observers see it at once; a successful
     * recording then reloads the program to show its new recording state.
     */
    fun recordProgram(programId: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            doProgramRecordingEventUseCase(
                programId,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    loadProgram(programId)
                },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }
    }

    /**
     * Publishes an asset the caller already holds, with no fetch.
     */
    fun setRecording(asset: AssetRecording) {
        mutableRecording.postValue(asset)
    }

    /**
     * Reloads on both success and error, so recording shows the current server state whichever way
     * the delete ends; the view state is not touched here.
     */
    fun deleteRecording(programId: String) {
        viewModelScope.launch {
            deleteRecordingEvent(
                programId,
                onSuccess = { loadProgram(programId) },
                onError = { loadProgram(programId) })
        }
    }

    /**
     * Changes the passed asset in place and later publishes that same object on stateCatchUpInfo.
     * Both callbacks post SUCCESS, so a failed catch-up request still ends in a playable-looking
     * state built from the fallback.
     */
    fun getCatchup(program: Program, asset: IAsset) {

        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getCatchUpUseCase(program, onSuccess = { liveInfo ->
                mutableState.postValue(ViewState.SUCCESS)
                asset.type = "LIVE_CATCHUP"
                asset.setGuardTimeUIPosition(liveInfo.guardTimeUI)
                liveInfo.isLive = program.programType == ProgramType.LIVE
                fillAssetWithLiveInfo(liveInfo, asset)
            }, onError = {
                mutableState.postValue(ViewState.SUCCESS)
                asset.type = "LIVE_CATCHUP"
                if (asset.guardTime == 0) {
                    // Keeps an existing guard time and only takes the program's value when the
                    // asset has none (0).
                    asset.setGuardTimeUIPosition(program.guardTimeUI)
                }
                // Fall back to the channel's catch-up URL template, timestamps padded to 17 digits
                val liveInfo = if (asset is AssetLive) {
                    // For example, a start of 1700000000 is padded with zeros to 17000000000000000
                    // before it replaces the placeholder.
                    LiveInfo(
                        asset.catchUpUrl
                            .replace(
                                "<startTime>",
                                program.start.toString().padEnd(17, '0')
                            )
                            .replace("<endTime>", program.end.toString().padEnd(17, '0'))
                    ).apply { isLive = program.programType == ProgramType.LIVE }
                } else LiveInfo()
                fillAssetWithLiveInfo(liveInfo, asset)
            })
        }
    }

    /**
     * Copies playback data from liveInfo onto the asset and always publishes it, even when both
     * the token and the media id are empty.
     */
    fun fillAssetWithLiveInfo(liveInfo: LiveInfo, asset: IAsset) {
        asset.drmToken = if (liveInfo.token.isNullOrEmpty()) {
            ""
        } else {
            liveInfo.token ?: ""
        }
        if (liveInfo.mediaUid.isNullOrEmpty()) {
            // With no media id, the URI is cleared but any earlier mediaUid stays on the asset.
            asset.uri = ""
        } else {
            liveInfo.mediaUid?.let { mediaUid ->
                asset.mediaUid = mediaUid
                // This sets the same value as the assignment above, since the token was already
                // checked there.
                asset.drmToken = liveInfo.token ?: ""
            }
        }

        mutableStateCatchUpInfo.postValue(asset)
    }

    /**
     * Does nothing when there is no current event. Errors are ignored and the view state is never
     * set, so startOverAsset is only posted on success.
     */
    fun loadStartOver(assetLive: AssetLive) {
        assetLive.currentEvent?.let { event ->
            viewModelScope.launch {
                val startOverParams = GetStartOverUseCase.Params(event, assetLive)
                getStartOverUseCase(startOverParams, onSuccess = { liveInfo ->
                    assetLive.type = "LIVE_START_OVER"
                    assetLive.setGuardTimeUIPosition(liveInfo.guardTimeUI)
                    liveInfo.isLive = assetLive.program?.programType == ProgramType.LIVE
                    liveInfo.mediaUid?.let { mediaUid -> assetLive.setNewStartOverUrl(mediaUid) }
                    liveInfo.token?.let { token -> assetLive.tokenDRM = token }
                    assetLive.startOverWindow = liveInfo.peekTo.toInt()
                    mutableStartOverAsset.postValue(assetLive)
                },
                    onError = {}
                )
            }
        }
    }

    /**
     * Holds the asset to display, kept apart from recording and the catch-up stream.
     */
    private val mutableData = MutableLiveData<IAsset>()
    val data: LiveData<IAsset> = mutableData

    /**
     * Only live assets go through the extended-program lookup with LOADING and SUCCESS or ERROR;
     * any other asset is posted unchanged and the view state is left as it was.
     */
    fun loadLiveAsset(asset: IAsset) {
        if (asset is AssetLive) {
            mutableState.postValue(ViewState.LOADING)
            viewModelScope.launch {
                getExtendedProgramUseCase(
                    asset,
                    onSuccess = { assetWithProgram ->
                        mutableData.postValue(assetWithProgram)
                        mutableState.postValue(ViewState.SUCCESS)
                    },
                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    },
                )
            }
        } else {
            mutableData.postValue(asset)
        }
    }
}
