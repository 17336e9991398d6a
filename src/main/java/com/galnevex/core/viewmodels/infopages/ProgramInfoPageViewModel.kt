/*
 * Backs an info page for a program or asset: each loader launches a coroutine in viewModelScope,
 * calls one use case with a success callback and an error callback, and posts the result into its
 * own LiveData. Every loader except getExtraInfoAsset first posts LOADING to the inherited
 * mutableState. Most loaders then post SUCCESS or ERROR to it, but getExtraInfoAsset posts only
 * ERROR. All loaders share that one state, so when calls overlap, whichever callback posts last
 * sets the page state. Wishlist status goes through transitional SAVING and REMOVING values and
 * returns to the prior state when a request fails. Extra info is routed by deep-link type to one
 * of four use cases.
 */
package com.galnevex.core.viewmodels.infopages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.wishlist.Wishlist
import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.GetCastAndCrewUseCase
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetProfileFavouriteUseCase
import com.galnevex.core.usecases.GetRecommendedVideoListUseCase
import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import com.galnevex.core.viewmodels.NavigableToVideoViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The constructor receives one use case for each operation. getLiveInfoUseCase is only passed to
 * the superclass and is not kept as a field here.
 */
@Suppress("LongParameterList")
class ProgramInfoPageViewModel(
    private val getProfileFavouriteUseCase: GetProfileFavouriteUseCase,
    private val getRecommendedVideoListUseCase: GetRecommendedVideoListUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
    private val getPlayingLicenseUseCase: GetPlayingLicenseUseCase,
    private val addContentToFavouritesUseCase: AddContentToFavouritesUseCase,
    private val removeContentFromFavouritesUseCase: RemoveContentFromFavouritesUseCase,
    private val getCastAndCrewUseCase: GetCastAndCrewUseCase,
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getExtraInfoOfSeriesUseCase: GetSeriesExtraInfoUseCase,
    private val getExtraInfoProgramUseCase: GetExtraInfoProgramUseCase,
    private val getExtraInfoFolderUseCase: GetExtraInfoFolderUseCase,
    private val deleteRecordUseCase: DeleteRecordUseCase,
    getLiveInfoUseCase: GetLiveInfoUseCase
) : NavigableToVideoViewModel(getLiveInfoUseCase) {

    /**
     * Written only by setAssetLive. Nothing in this class reads it back.
     */
    private val mutableAssetLive = MutableLiveData<AssetLive>()
    val assetLive: LiveData<AssetLive> = mutableAssetLive

    /**
     * getIsOnWishList answers from this cache whenever it holds a value. While it is null, the
     * profile favourites are queried.
     */
    private val mutableWishlist = MutableLiveData<Wishlist>()
    val wishlist: LiveData<Wishlist> = mutableWishlist

    /**
     * Starts as SAVING rather than NOT_SAVED. Because addRemoveFromWishList checks only for SAVED,
     * a toggle made before any status has arrived takes the add branch.
     */
    private val mutableIsOnWishList = MutableLiveData(WishlistState.SAVING)
    private val isOnWishList: LiveData<WishlistState> = mutableIsOnWishList

    /**
     * Unlike the plain list holders, the current program is wrapped in Event and posted through
     * postEvent.
     */
    private val mutableCurrentProgram = MutableLiveData<Event<Program>>()

    private val mutableData = MutableLiveData<List<IAsset>>()
    private val mutableRelatedContent = MutableLiveData<List<IAsset>>()

    private val mutableCastInfoList = MutableLiveData<List<CastInfoItem>>()
    val castInfoList: LiveData<List<CastInfoItem>> = mutableCastInfoList

    /**
     * extraInfoEvent and extraInfo are both filled by getExtraInfoAsset. The event holder is
     * skipped for folders. deleteRecord carries the Boolean returned by the delete use case.
     */
    private val mutableExtraInfoEvent = MutableLiveData<Event<IAsset>>()
    private val mutableExtraInfo = MutableLiveData<IAsset>()
    private val mutableDeleteRecord = MutableLiveData<Boolean>()

    val asset: LiveData<List<IAsset>> get() = mutableData
    fun isOnWishList(): LiveData<WishlistState> = isOnWishList
    /**
     * Returns the mutable holder itself, so callers can write to it as well as observe it. The
     * overload below takes an AssetLive and loads the value.
     */
    fun getCurrentProgram(): MutableLiveData<Event<Program>> {
        return mutableCurrentProgram
    }

    val extraInfoEvent: LiveData<Event<IAsset>> get() = mutableExtraInfoEvent
    val extraInfo: LiveData<IAsset> get() = mutableExtraInfo
    val deleteRecord: LiveData<Boolean> get() = mutableDeleteRecord

    fun getRelatedContent(): LiveData<List<IAsset>> {
        return mutableRelatedContent
    }

    fun setAssetLive(asset: AssetLive) {
        mutableAssetLive.value = asset
    }

    /**
     * Requests today's schedule, from TimeUtils start of day to end of day. The channel id comes
     * from the asset's program, and falls back to assetExternalId when the program or its
     * channelId is null. SUCCESS is posted even when no current program is found.
     */
    fun getCurrentProgram(asset: AssetLive) {
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            getChannelScheduleUseCase.invoke(
                ProgramFilter(
                    TimeUtils.getStartOfDay(),
                    TimeUtils.getEndOfDay(),
                    asset.program?.channelId ?: asset.assetExternalId
                ), {
                    mutableState.postValue(ViewState.SUCCESS)
                    // If no program in today's schedule reports being current, no program is
                    // delivered.
                    it.firstOrNull { program -> program.isCurrentEvent() }?.apply {
                        mutableCurrentProgram.postEvent(this)
                    }
                }, {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Toggles the asset on the favourites list. The wishlist type is always VOD_MOVIE, whatever
     * kind of asset is passed. An empty id posts ERROR and leaves the wishlist state unchanged.
     */
    fun addRemoveFromWishList(assetId: String) {
        if (assetId.isEmpty()) {
            mutableState.postValue(ViewState.ERROR)
            return
        }

        val type = WishlistTypes.VOD_MOVIE
        // The check reads the current value, and postValue updates that value later on the main
        // thread. A second call made before that dispatch can therefore still see the old state.
        if (isOnWishList.value == WishlistState.SAVED) {
            // Example: SAVED becomes REMOVING, then NOT_SAVED when removal succeeds, or SAVED
            // again when it fails. Page state is not touched either way.
            mutableIsOnWishList.postValue(WishlistState.REMOVING)
            viewModelScope.launch {
                removeContentFromFavouritesUseCase.invoke(Pair(assetId, type), {
                    mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
                    Timber.d("WishListTest remove $assetId to favourites success")
                }, {
                    mutableIsOnWishList.postValue(WishlistState.SAVED)
                    Timber.e("InfoPageViewModel_RemoveFavourite: $it")
                })
            }
        } else {
            // Any state other than SAVED, including NOT_SAVED and the transitional SAVING or
            // REMOVING, leads to an add request. The state reverts to NOT_SAVED on failure.
            mutableIsOnWishList.postValue(WishlistState.SAVING)
            viewModelScope.launch {
                addContentToFavouritesUseCase.invoke(Pair(assetId, type), {
                    mutableIsOnWishList.postValue(WishlistState.SAVED)
                    Timber.d("WishListTest add $assetId to favourites success")
                }, {
                    mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
                    Timber.e("InfoPageViewModel_AddFavourite: $it")
                })
            }
        }
    }

    /**
     * Any non-empty cached wishlist answer returns before the coroutine starts, so no network call
     * is made in that case.
     */
    fun getIsOnWishList(assetId: String) {
        if (assetId.isEmpty()) {
            mutableState.postValue(ViewState.ERROR)
            return
        }
        // A cached wishlist answers directly; otherwise the profile favourites are queried
        val wishlist = mutableWishlist.value
        wishlist?.let {
            if (wishlist.isOnWishlist(assetId)) {
                mutableIsOnWishList.postValue(WishlistState.SAVED)
            } else {
                mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
            }
            return
        }
        viewModelScope.launch {
            getProfileFavouriteUseCase.invoke(
                assetId,
                {
                    Timber.d("WishListTest $it")
                    // Only the first element of the returned pair, the saved flag, is read here.
                    mutableIsOnWishList.postValue(if (it.first) WishlistState.SAVED else WishlistState.NOT_SAVED)
                },
                {
                    Timber.e(it)
                    // On failure the item is shown as not saved, and the whole page is also put
                    // into ERROR.
                    mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Loads recommendations for the asset. Only the exact type "season" is requested as a season,
     * and every other type is requested as "movie".
     */
    fun getRelatedContent(asset: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getRecommendedVideoListUseCase.invoke(
                GetRecommendedVideoListUseCase.RecommendedVideoParams(
                    asset.idAsset,
                    if (asset.type == "season") "season" else "movie"
                ),
                { list ->
                    mutableRelatedContent.postValue(
                        list.filterNot { it.id == asset.idAsset }
                            .map { AbstractMediaElement.mapAbstractMediaElementToIAsset(it) }
                    )
                    // The list handed to the page leaves out the asset itself. For example,
                    // recommended ids [A, B, C] for asset A are posted as the mapped assets for
                    // [B, C].
                    mutableState.postValue(ViewState.SUCCESS)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                    Timber.e("InfoPageViewModel_getRelatedContent_error: $it")
                }
            )
        }
    }

    /**
     * Posts the cast list for the asset id, then SUCCESS. On failure the previous list is kept and
     * ERROR is posted.
     */
    fun getCastAndCrew(asset: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getCastAndCrewUseCase.invoke(
                asset.idAsset,
                {
                    mutableCastInfoList.postValue(it)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                    Timber.e("InfoPageViewModel_getCastAndCrew_error: $it")
                }
            )
        }
    }

    /**
     * No LOADING is posted here, and a successful load never posts SUCCESS. Only failures change
     * the page state.
     */
    fun getExtraInfoAsset(
        type: DeepLinkAssetType,
        externalId: String,
        channelId: String?,
        startDate: Long? = null
    ) {
        viewModelScope.launch {
            when (type) {
                // A missing channelId is sent as an empty string for PROGRAM and FOLDER. EPISODE
                // and MOVIE pass it through as null, together with startDate.
                DeepLinkAssetType.PROGRAM -> {
                    getExtraInfoProgramUseCase.invoke(
                        GetExtraInfoProgramUseCase.Params(externalId, channelId ?: ""),
                        {
                            mutableExtraInfo.postValue(it)
                            mutableExtraInfoEvent.postEvent(it)
                        },
                        {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
                DeepLinkAssetType.EPISODE, DeepLinkAssetType.MOVIE -> {
                    getExtraInfoUseCase.invoke(
                        ExtraInfoEventParams(
                            externalId,
                            channelId,
                            startDate
                        ),
                        {
                            // This branch requires the use case to return an AssetVod. Any other
                            // IAsset fails the cast inside the success callback.
                            mutableExtraInfo.postValue(it as AssetVod)
                            mutableExtraInfoEvent.postEvent(it)
                        },
                        {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
                // Folders update extraInfo only. Observers of extraInfoEvent get nothing for this
                // type.
                DeepLinkAssetType.FOLDER -> {
                    getExtraInfoFolderUseCase.invoke(
                        Pair(externalId, channelId ?: ""),
                        {
                            mutableExtraInfo.postValue(it)
                        },
                        {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
                DeepLinkAssetType.SERIES -> {
                    getExtraInfoOfSeriesUseCase.invoke(
                        externalId,
                        {
                            mutableExtraInfo.postValue(it)
                            mutableExtraInfoEvent.postEvent(it)
                        },
                        {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Deletes a record described by params. SUCCESS is posted before the Boolean result, so an
     * observer of the page state can run before deleteRecord holds the new value.
     */
    fun deleteRecord(params: DeleteRecordUseCase.Params) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteRecordUseCase.invoke(
                params,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableDeleteRecord.postValue(it)
                },
                {
                    // On failure deleteRecord keeps its previous value, and only ERROR is posted.
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

}
