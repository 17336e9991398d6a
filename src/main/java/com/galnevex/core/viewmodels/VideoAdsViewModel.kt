/*
 * Exposes video ads to the UI through two LiveData streams: one for a live-channel ad attachment
 * and one for a playable VOD ad. Each public method launches a coroutine in viewModelScope and
 * calls a use case with callbacks. The callbacks post the results, so the work is cancelled when
 * the view model is cleared.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.common.domain.player.VodPlayableItem
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.core.usecases.GetAdInfoUseCase
import com.galnevex.core.usecases.GetLiveAdUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoAdsViewModel(
    private val getLiveAdUseCase: GetLiveAdUseCase,
    private val getAdInfoUseCase: GetAdInfoUseCase,
) : ViewModalBase() {

    private val mutableAttachmentAd = MutableLiveData<Attachment>()
    private val mutableAdPlayableItem = MutableLiveData<PlayableItem?>()

    val attachmentAd: LiveData<Attachment> get() = mutableAttachmentAd
    val adPlayableItem: LiveData<PlayableItem?> get() = mutableAdPlayableItem

    fun getLiveAd(
        externalId: String,
        endDate: Long,
        startDate: Long,
    ) {
        // This runs on the IO dispatcher, so results have to be published with postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            getLiveAdUseCase(
                ProgramFilter(startDate, endDate, externalId),
                {
                    // A null ad posts nothing, so observers keep the previous attachment instead
                    // of seeing it cleared.
                    it?.let {
                        mutableAttachmentAd.postValue(it)
                    }
                }
            )
        }
    }

    fun getAdInfo(id: String, adType: AdvertisementTypes) {
        // This uses viewModelScope's main dispatcher, but postValue still queues the value instead
        // of setting it at once.
        viewModelScope.launch {
            getAdInfoUseCase(Pair(id, adType),
                {
                    val result = VodPlayableItem(
                        _id = it.assetExternalId,
                        _title = it.titleAsset,
                        _token = it.drmToken,
                        _url = it.uri,
                        _bookmarkPosition = 0,
                        _adBannerURL = it.images.adBannerImage,
                        duration = it.duration.toLongOrNull() ?: 0,
                    )
                    mutableAdPlayableItem.postValue(result)
                }, {
                    // On failure this posts null, so observers can tell that no ad is available
                    // and stop waiting.
                    mutableAdPlayableItem.postValue(null)
                }
            )
        }
    }
}
