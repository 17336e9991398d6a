/*
 * Saves and loads playback bookmarks for a video-on-demand asset. Callers keep position and
 * duration up to date. setupBookmark either saves once or, when the client configuration enables a
 * timer, starts a loop that saves every DO_BOOKMARK_DELAY_TIME seconds until cancelBookmarkJob
 * stops it after a last save. Saves replace the asset's duration with the duration field, and
 * failures set the shared view state to ERROR. Loads either update the bookmark LiveData and view
 * state, or answer through a new event LiveData for each call.
 */
package com.galnevex.core.viewmodels.bookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.asset.BookmarkAssetParams
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.DoBookmarkUseCase
import com.galnevex.core.usecases.GetBookmarkUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BookmarkViewModel(
    private val doBookmarkUseCase: DoBookmarkUseCase,
    private val getBookmarkUseCase: GetBookmarkUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : ViewModalBase() {

    private val mutableBookmark = MutableLiveData<Bookmark>()
    val bookmark: LiveData<Bookmark>
        get() = mutableBookmark

    /**
     * True only while the timer loop runs, so cancelBookmarkJob makes its last save only if
     * setupBookmark started a loop.
     */
    var isInitialized = false
    private var job: Job? = null
    /**
     * Read each time a save runs, not when the loop is launched, so every pass uses the latest
     * value.
     */
    var position: Int = 0
    var duration: Int = 0

    fun setupBookmark(asset: IAsset) {
        if (clientConfigurationProvider.useTimerForBookmarks()) {
            // Cancelling any earlier loop first stops two loops from saving at once when
            // setupBookmark is called again.
            job?.cancel()
            isInitialized = true

            job = viewModelScope.launch {
                while (isActive) {
                    // The first save runs at once, then one follows every 10 seconds, for example
                    // at 0 s, 10 s and 20 s.
                    doBookmark(asset,position)
                    delay(TimeUnit.SECONDS.toMillis(DO_BOOKMARK_DELAY_TIME))
                }
            }
            job?.start()
            return
        }

        doBookmark(asset,position)
    }

    fun cancelBookmarkJob(asset: IAsset) {
        if (clientConfigurationProvider.useTimerForBookmarks()) {
            if (isInitialized)
                doBookmark(asset,position)

            isInitialized = false
            job?.cancel()
            return
        }

        doBookmark(asset,position)
    }

    private fun doBookmark(asset: IAsset, position: Int) {
        // The asset must be an AssetVod, or this cast throws before the position check.
        val assetVod = asset as AssetVod
        // A position of zero counts as no progress, so nothing is saved.
        if (position == 0) return

        viewModelScope.launch {
            doBookmarkUseCase.invoke(
                    BookmarkAssetParams(
                            position = position,
                            asset = assetVod.copy(
                                    vodInfo = assetVod.vodInfo.copy(
                                            duration = duration
                                    )
                            )
                    ),
                    onSuccess = {
                    },

                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    }
            )
        }
    }

    /**
     * On failure the state becomes ERROR and bookmark keeps its previous value.
     */
    fun getBookmark(bookmark: BookmarkAssetParams) {
        // LOADING is posted before the request starts, so observers see it before SUCCESS or
        // ERROR.
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            getBookmarkUseCase.invoke(
                    bookmark,
                    onSuccess = { response ->
                        mutableState.postValue(ViewState.SUCCESS)
                        mutableBookmark.postValue(response)
                    },
                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    }
            )
        }
    }

    /**
     * On error this posts Bookmark(0) and leaves the shared view state alone, so an observer gets
     * exactly one event either way.
     */
    fun getBookmarkEvent(bookmark: BookmarkAssetParams): LiveData<Event<Bookmark>> {
        val event = MutableLiveData<Event<Bookmark>>()

        viewModelScope.launch {
            getBookmarkUseCase.invoke(
                    bookmark,
                    onSuccess = { response ->
                        event.postEvent(response)
                    },
                    onError = {
                        event.postEvent(Bookmark(0))
                    }
            )
        }

        return event
    }

    companion object {
        const val DO_BOOKMARK_DELAY_TIME: Long = 10
    }
}
