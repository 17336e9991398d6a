/*
 * Backs a chapter info screen by loading a bookmark into LiveData and requesting extra event info
 * for an asset. The live info use case is passed on to NavigableToVideoViewModel. Both loads post
 * LOADING, SUCCESS or ERROR to the same inherited mutableState inside viewModelScope, so when they
 * overlap the state shows whichever load posted last.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.asset.BookmarkAssetParams
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.core.usecases.GetBookmarkUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import kotlinx.coroutines.launch

class InfoChapterActivityViewModel(
    private val getBookmarkUseCase: GetBookmarkUseCase,
    private val getLiveInfoUseCase: GetLiveInfoUseCase,
    private val getExtraInfoUseCase: GetExtraInfoUseCase
) : NavigableToVideoViewModel(
    getLiveInfoUseCase = getLiveInfoUseCase
) {

    private val mutableBookmark = MutableLiveData<Bookmark?>()
    val bookmark: LiveData<Bookmark?>
        get() = mutableBookmark

    /**
     * On failure the previous bookmark stays in place and only the state changes.
     */
    fun getBookmark(bookmarkId: BookmarkAssetParams) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getBookmarkUseCase.invoke(
                bookmarkId,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableBookmark.postValue(it)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * The extra info result is not stored anywhere, so callers learn only success or failure
     * through the state.
     */
    fun getChannel(asset: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Remaining event parameters keep their defaults
            val params = ExtraInfoEventParams(
                asset.assetExternalId,
                asset.program?.channelId
            )
            // channelId is null when the asset has no program, and that null is passed on
            // unchanged.
            getExtraInfoUseCase(
                params,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }
}
