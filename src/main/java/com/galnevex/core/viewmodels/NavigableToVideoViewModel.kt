/*
 * Fetches live playback info for an asset through GetLiveInfoUseCase, copies it onto that same
 * asset and posts the asset as an Event, while the inherited mutableState tracks loading, success
 * or error.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetLiveInfoUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

open class NavigableToVideoViewModel(private val getLiveInfoUseCase: GetLiveInfoUseCase) : ViewModalBase(){
    val mutableInfoState: MutableLiveData<Event<IAsset>> = MutableLiveData()
    val stateLiveInfo: LiveData<Event<IAsset>> get() = mutableInfoState

    fun getLiveInfo(assetLive : IAsset) {
        // Posted before the request starts; the callbacks later post SUCCESS or ERROR.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getLiveInfoUseCase.invoke(assetLive, {
                mutableState.postValue(ViewState.SUCCESS)
                fillAssetWithLiveInfo(it, assetLive)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * Changes the passed asset in place, so a null or empty token becomes an empty drmToken.
     */
    fun fillAssetWithLiveInfo(liveInfo: LiveInfo, asset : IAsset){
        Timber.d("fillAssetWithLiveInfo: $liveInfo")

        if (liveInfo.token==null || liveInfo.token!!.isNullOrEmpty()){
            asset.drmToken = ""
        }else{
            asset.drmToken = liveInfo.token ?: ""
        }
        // Zero means no bookmark and leaves the existing bookmarkPosition unchanged; for example,
        // 120 is stored as the string "120".
        if (liveInfo.positionBookmark!=0){
            asset.bookmarkPosition = liveInfo.positionBookmark.toString()
        }
        // Without a mediaUid only uri is cleared, and mediaUid keeps its previous value.
        if (liveInfo.mediaUid==null || liveInfo.mediaUid!!.isNullOrEmpty()){
            asset.uri = ""
        }else{
            liveInfo.mediaUid?.let {
                asset.mediaUid = it
                asset.drmToken = liveInfo.token?:""
            }
        }

        asset.zipCodeId = liveInfo.zipCode?:""
        asset.countryCodeId = liveInfo.countryCode?:""
        asset.serviceGrouping = liveInfo.serviceGrouping


        // Posted only after every field above has been set.
        mutableInfoState.postEvent(asset)

    }

    fun getCatchUp(asset: IAsset) {

    }


}
