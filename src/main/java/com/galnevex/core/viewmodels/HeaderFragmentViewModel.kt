/*
 * Backs a header screen with a category carousel and a picture-in-picture channel. A category's
 * assets are loaded on the IO dispatcher, and the category is published either way. Channel
 * fetches and changes wait briefly, then report LOADING, SUCCESS or ERROR through the inherited
 * mutableState. Carousel timers run under one shared, replaceable job. Ratings are published with
 * the content id they belong to. Every result is posted to a private MutableLiveData and exposed
 * as read-only LiveData, so work off the main thread can set it.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetGlobalRatingUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class HeaderFragmentViewModel(
    private val categoryPagingRepository: CategoryPagingRepository,
    getLiveInfoUseCase: GetLiveInfoUseCase,
    private val getGlobalRatingUseCase: GetGlobalRatingUseCase
) : NavigableToVideoViewModel(
    getLiveInfoUseCase
) {
    /**
     * Parent of every carousel timer, so a single cancel stops them all; getJob swaps it for a new
     * one once cancelled.
     */
    private var job = Job()

    private val mutableMovementEvent = MutableLiveData<Event<Unit>>()
    val movementEvent: LiveData<Event<Unit>> = mutableMovementEvent
    private val mutableCategory = MutableLiveData<Category>()
    val category: LiveData<Category> = mutableCategory
    private val mutablePiPChannel = MutableLiveData<Event<AssetLive>>()
    val pipChannel: LiveData<Event<AssetLive>> = mutablePiPChannel

    private val mutableGlobalRating =
        MutableLiveData(Pair("", 0f))

    /**
     * A cancelled Job cannot start new children, so this hands out a new Job after a cancel,
     * letting startMovement work again.
     */
    private fun getJob(): CompletableJob {
        if (job.isCancelled){
            job = Job()
        }
        return job
    }

    fun loadAsset(category: Category) {
        viewModelScope.launch {
            try {
                // Runs on the IO dispatcher and then posts on the coroutine's own dispatcher.
                val category = withContext(Dispatchers.IO) { categoryPagingRepository.loadAssetOfCategory(category) }
                mutableCategory.postValue(category)
            } catch (exception: Exception) {
                // Fall back to the category as it was passed in
                mutableCategory.postValue(category)
            }

        }
    }

    val globalRating: LiveData<Pair<String, Float>> =
        mutableGlobalRating

    fun getPiPChannel(pipChannelUseCase: FlowUseCase<AssetLive, Unit>) {
        Timber.d("PIP_CHANNEL_RECEIVED: HeaderFragmentViewModel.getPipChannel")
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Waits 500 ms (DELAY_TIME_PIP) before asking for the channel; the screen shows
            // LOADING during the wait.
            delay(DELAY_TIME_PIP)
            pipChannelUseCase.invoke(
                Unit,
                {
                    Timber.d("PIP_CHANNEL_RECEIVED: HeaderFragmentViewModel.getPipChannel.response ${it?.idAsset}")
                    mutablePiPChannel.postEvent(it)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                {
                    Timber.d("PIP_CHANNEL_RECEIVED: HeaderFragmentViewModel.getPipChannel.error ${it.message}")
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    fun changePipChannel(pipChannelChangeUseCase: FlowUseCase<AssetLive, Int>, iAsset: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            delay(DELAY_TIME_PIP)
            // The channel change is keyed by the asset's dial, not by its id.
            pipChannelChangeUseCase.invoke(
                iAsset.dial,
                {
                    // A null channel posts neither an event nor SUCCESS, so mutableState keeps the
                    // LOADING set above.
                    if (it != null) {
                        Timber.d("PIP_CHANNEL_RECEIVED: HeaderFragmentViewModel.changePipChannel.response ${it.idAsset}")
                        mutablePiPChannel.postEvent(it)
                        mutableState.postValue(ViewState.SUCCESS)
                    }
                },
                {
                    Timber.d("PIP_CHANNEL_RECEIVED: HeaderFragmentViewModel.changePipChannel.error ${it.message}")
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    fun cancelJob() {
        // Cancels any pending slide timers; the next startMovement gets a new job through getJob.
        getJob().cancel()
    }

    fun startMovement() {
        // Each call posts exactly one movement event, after 5000 ms, so the caller has to call
        // again for every further slide.
        viewModelScope.launch(getJob()) {
            if (isActive) {
                delay(CAROUSEL_SLIDE_TIME)
                mutableMovementEvent.postEvent(Unit)
            }
        }
    }

    fun getGlobalRating(externalContentId: String) {
        viewModelScope.launch {
            getGlobalRatingUseCase.invoke(
                externalContentId,
                {
                    // The id is paired with the rating so observers can tell which content the
                    // value is for.
                    mutableGlobalRating.postValue(Pair(externalContentId, it))
                },
                {
                    Timber.e(it)
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    companion object {
        private const val CAROUSEL_SLIDE_TIME = 5000L
        private const val DELAY_TIME_PIP = 500L
    }
}
