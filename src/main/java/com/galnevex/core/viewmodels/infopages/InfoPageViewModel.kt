/*
 * Backs the content info pages. Each public call launches a use case in viewModelScope and
 * publishes the result through a pair of fields: a MutableLiveData that only this class and its
 * module write to, exposed as a read-only LiveData. The current video asset, set with setAssetVod,
 * is shared state read by the wishlist methods and the purchase check, so it has to be set before
 * they run. Wishlist membership is tracked in isOnWishList, answered from a cached wishlist when
 * one has loaded and otherwise by a lookup of the single item. Loading and error status go to the
 * inherited mutableState, and one chain of calls runs rails, then seasons, then a category lookup
 * to find a series' last season.
 */
package com.galnevex.core.viewmodels.infopages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.asset.BookmarkAssetParams
import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.common.domain.wishlist.Wishlist
import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.core.usecases.GetAllSeasonsUseCase
import com.galnevex.core.usecases.GetBookmarkUseCase
import com.galnevex.core.usecases.GetCastAndCrewUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetLiveRecommendationListUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetPreviewInfoUseCase
import com.galnevex.core.usecases.GetProfileFavouriteUseCase
import com.galnevex.core.usecases.GetProfileWishlistUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.usecases.GetRailsElementsUseCase
import com.galnevex.core.usecases.GetRecommendedVideoListUseCase
import com.galnevex.core.usecases.GetVideoTicketListUseCase
import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

/**
 * Every collaborator is injected. getRecommendedVideoListUseCase is internal rather than private,
 * so other code in the module can reach it through this view model.
 */
class InfoPageViewModel(private val getLiveRecommendationListUseCase: GetLiveRecommendationListUseCase,
                        internal val getRecommendedVideoListUseCase: GetRecommendedVideoListUseCase,
                        private val getProfileWishlistUseCase: GetProfileWishlistUseCase,
                        private val getProfileFavouriteUseCase: GetProfileFavouriteUseCase,
                        private val addContentToFavouritesUseCase: AddContentToFavouritesUseCase,
                        private val removeContentFromFavouritesUseCase: RemoveContentFromFavouritesUseCase,
                        private val getExtraInfoUseCase: GetExtraInfoUseCase,
                        private val getPlayingLicenseUseCase: GetPlayingLicenseUseCase,
                        private val getBookmarkUseCase: GetBookmarkUseCase,
                        private val getRailsElementsUseCase: GetRailsElementsUseCase,
                        private val getRailCategoryUseCase: GetRailCategoryUseCase,
                        private val getAllSeasonsUseCase: GetAllSeasonsUseCase,
                        private val getPreviewInfoUseCase: GetPreviewInfoUseCase,
                        private val getVideoTicketListUseCase: GetVideoTicketListUseCase,
                        private val getCastAndCrewUseCase: GetCastAndCrewUseCase,
                        private val clientConfigurationProvider: ClientConfigurationProvider) : ViewModalBase() {

    /**
     * Holds the asset the page shows; getIsOnWishList, addRemoveFromWishList and isAssetPurchased
     * all read it.
     */
    private val mutableAssetVod = MutableLiveData<AssetVod>()
    val assetVod: LiveData<AssetVod> = mutableAssetVod

    /**
     * Uses value rather than postValue, so it must run on the main thread, and the asset is
     * readable at once instead of after a later main-thread pass.
     */
    fun setAssetVod(asset: AssetVod) {
        mutableAssetVod.value = asset
    }

    /**
     * Filled only by getWishlist; while it is null, getIsOnWishList asks about the single item
     * instead.
     */
    internal val mutableWishlist = MutableLiveData<Wishlist>()
    val wishlist: LiveData<Wishlist> = mutableWishlist

    /**
     * Starts at SAVING, so the page shows a pending state until getIsOnWishList settles on SAVED
     * or NOT_SAVED; SAVING and REMOVING are also set while a change is in flight.
     */
    internal val mutableIsOnWishList = MutableLiveData(WishlistState.SAVING)
    val isOnWishList: LiveData<WishlistState> = mutableIsOnWishList

    /**
     * Receives the asset on its own when its bookmark cannot be loaded (see getBookmark).
     */
    internal val mutableIAsset = MutableLiveData<IAsset>()
    val iAsset: LiveData<IAsset> = mutableIAsset

    internal val mutableTrailer = MutableLiveData<AssetVod>()
    val trailer: LiveData<AssetVod>
        get() = mutableTrailer

    internal val mutablePreview = MutableLiveData<AssetVod>()
    val preview: LiveData<AssetVod>
        get() = mutablePreview

    /**
     * Pairs each bookmark with the asset it was requested for, so an observer can tell which asset
     * a result belongs to when requests overlap.
     */
    internal val mutableBookmark = MutableLiveData<Pair<Bookmark, IAsset>>()
    val bookmark: LiveData<Pair<Bookmark, IAsset>> = mutableBookmark

    internal val mutableLastAsset = MutableLiveData<IAsset>()
    val lastAsset: LiveData<IAsset> = mutableLastAsset

    /**
     * Nullable, and posted only as true here, when the category lookup in loadLastAsset fails.
     */
    internal val mutableEmptyAsset = MutableLiveData<Boolean?>()
    val emptyAsset: LiveData<Boolean?> = mutableEmptyAsset

    /**
     * Written by getLiveRecommendationList and cleared by resetRelatedContent; whichever value is
     * posted last is what observers keep.
     */
    internal val mutableRelatedContent = MutableLiveData<List<IAsset>>()
    val relatedContent: LiveData<List<IAsset>>
        get() = mutableRelatedContent

    /**
     * Sends an empty string as params; a failure marks the whole page ERROR rather than changing
     * the wishlist state.
     */
    fun getWishlist() {
        viewModelScope.launch {
            getProfileWishlistUseCase.invoke(
                params = "",
                onSuccess = { loadedWishlist -> mutableWishlist.postValue(loadedWishlist) },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }
    }

    internal val mutableVideoTicketList = MutableLiveData<List<IAsset>>()
    val videoTicketList: LiveData<List<IAsset>> = mutableVideoTicketList

    /**
     * Recomputed by isAssetPurchased each time the ticket list loads.
     */
    private val mutableAssetPurchased = MutableLiveData<Boolean>()
    val assetPurchased: LiveData<Boolean> = mutableAssetPurchased

    internal val mutableCastInfoList = MutableLiveData<List<CastInfoItem>>()
    val castInfoList: LiveData<List<CastInfoItem>> = mutableCastInfoList

    /**
     * Needs assetVod set first. A "season" asset is looked up by idAsset even when it also has an
     * external id.
     */
    fun getIsOnWishList() {
        // Series and seasons are keyed by their asset id; other assets fall back from external id to asset id to origin
        val id: String? =
                when {
                    assetVod.value?.typeAsset == "SERIES" || assetVod.value?.typeAsset == "season" -> assetVod.value?.idAsset
                    else ->
                        assetVod.value?.assetExternalId.ifNullOrEmptyDefault(
                            assetVod.value?.idAsset.ifNullOrEmptyDefault(assetVod.value?.originAsset ?: ""))
                }
        // An asset with no usable id ends as a page ERROR and leaves isOnWishList as it was.
        if (id.isNullOrEmpty()) {
            mutableState.postValue(ViewState.ERROR)
            return
        }
        // The cache is present only after getWishlist has posted its result, so a getWishlist
        // started in the same main-thread pass has not filled it yet, and the remote lookup is
        // used.
        val wishlist = mutableWishlist.value
        if (wishlist != null) {
            when {
                wishlist.isOnWishlist(id) -> mutableIsOnWishList.postValue(WishlistState.SAVED)
                else -> mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
            }
        } else {
            // Without a cache, only this id is queried. The first element of the returned pair
            // decides the state, and a failed lookup shows as NOT_SAVED, not as an error.
            viewModelScope.launch {
                getProfileFavouriteUseCase.invoke(
                    params = id,
                    onSuccess = { isFavourite ->
                        mutableIsOnWishList.postValue(
                            if (isFavourite.first) WishlistState.SAVED else WishlistState.NOT_SAVED)
                    },
                    onError = { mutableIsOnWishList.postValue(WishlistState.NOT_SAVED) }
                )
            }
        }
    }

    /**
     * Carries each live asset once fillAssetWithLiveInfo has filled it, wrapped in Event.
     */
    private val mutableLiveInfo = MutableLiveData<Event<IAsset>>()
    val liveInfo: LiveData<Event<IAsset>> = mutableLiveInfo

    /**
     * The licence kind is chosen by runtime class first, then by the type string. An AssetLive
     * gives LIVE and an AssetRecording gives RECORDING; any other asset whose type is exactly
     * "TRAILER" gives TRAILER, and everything else gives VOD.
     */
    fun getLicenceFromAsset(asset: IAsset) {
        viewModelScope.launch {
            getPlayingLicenseUseCase.invoke(
                params = GetPlayingLicenseUseCase.Params(
                    asset = asset,
                    type =
                    when (asset) {
                        is AssetLive -> GetPlayingLicenseUseCase.Params.PlayingLicenseType.LIVE
                        is AssetRecording -> GetPlayingLicenseUseCase.Params.PlayingLicenseType.RECORDING
                        else ->
                            when (asset.type) {
                                "TRAILER" -> GetPlayingLicenseUseCase.Params.PlayingLicenseType.TRAILER
                                else -> GetPlayingLicenseUseCase.Params.PlayingLicenseType.VOD
                            }
                    }
                ),
                // A live channel's licence fills its live info; any other asset's is posted as
                // the asset to play (the info pages' watch buttons observe it).
                onSuccess = GetLicenceFromAssetSuccessCallback(this@InfoPageViewModel, asset),
                onError = GetLicenceFromAssetErrorCallback(this@InfoPageViewModel)
            )
        }
    }

    fun addRemoveFromWishList() {
        val id = when {
            assetVod.value?.typeAsset == "SERIES" || assetVod.value?.typeAsset == "season" ->
                assetVod.value?.idAsset
            else ->
                assetVod.value?.assetExternalId.ifNullOrEmptyDefault(
                    assetVod.value?.idAsset.ifNullOrEmptyDefault(assetVod.value?.originAsset ?: ""))
        }
        if (id.isNullOrEmpty()) {
            mutableState.postValue(ViewState.ERROR)
            return
        }
        // Matching is exact and case-sensitive: "SERIES" and "season" give VOD_SERIES and "VOD"
        // gives VOD_MOVIE. Every other value, including a missing asset or "series" in lower case,
        // gives LIVE_TV_CHANNEL.
        val type = when (assetVod.value?.typeAsset) {
            "SERIES" -> WishlistTypes.VOD_SERIES
            "season" -> WishlistTypes.VOD_SERIES
            "VOD" -> WishlistTypes.VOD_MOVIE
            else -> WishlistTypes.LIVE_TV_CHANNEL
        }
        // Only SAVED removes; NOT_SAVED, the initial SAVING and an in-flight REMOVING all take the
        // add path. Because the state is read through value but written with postValue, a second
        // call in the same main-thread pass still sees the old state.
        if (isOnWishList.value == WishlistState.SAVED) {
            // The in-progress state is shown first. A failed removal reverts to SAVED, and a
            // failed addition below reverts to NOT_SAVED.
            mutableIsOnWishList.postValue(WishlistState.REMOVING)
            viewModelScope.launch {
                removeContentFromFavouritesUseCase.invoke(
                    params = Pair(first = id, second = type),
                    onSuccess = { mutableIsOnWishList.postValue(WishlistState.NOT_SAVED) },
                    onError = { mutableIsOnWishList.postValue(WishlistState.SAVED) }
                )
            }
        } else {
            mutableIsOnWishList.postValue(WishlistState.SAVING)
            viewModelScope.launch {
                addContentToFavouritesUseCase.invoke(
                    params = Pair(first = id, second = type),
                    onSuccess = { mutableIsOnWishList.postValue(WishlistState.SAVED) },
                    onError = { mutableIsOnWishList.postValue(WishlistState.NOT_SAVED) }
                )
            }
        }
    }

    /**
     * A result that is not an AssetVod is dropped with no state change; only a failed call marks
     * the page ERROR.
     */
    fun getTrailerInfo(id: String) {
        viewModelScope.launch {
            getExtraInfoUseCase.invoke(
                params = ExtraInfoEventParams(
                    externalId = id
                ),
                onSuccess = { loaded -> (loaded as? AssetVod)?.let { vod -> mutableTrailer.postValue(vod) } },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }
    }

    /**
     * Shares relatedContent with getRelatedContent and moves the page from LOADING to SUCCESS or
     * ERROR.
     */
    fun getLiveRecommendationList(asset: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getLiveRecommendationListUseCase.invoke(
                params = asset,
                onSuccess = { recommendations ->
                    mutableRelatedContent.postValue(recommendations)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }
    }

    /**
     * Posts only LOADING itself, then passes the asset and this view model to
     * InfoPageRelatedContentCoroutine.
     */
    fun getRelatedContent(asset: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            InfoPageRelatedContentCoroutine(asset, this@InfoPageViewModel).load()
        }
    }

    /**
     * Posts an empty list rather than null, so observers see a cleared list.
     */
    fun resetRelatedContent() {
        mutableRelatedContent.postValue(listOf())
    }

    /**
     * A failed bookmark lookup still lets the page go on, because the bare asset is posted to
     * iAsset instead of to bookmark.
     */
    fun getBookmark(asset: IAsset, language: String) {
        viewModelScope.launch {
            getBookmarkUseCase.invoke(
                params = BookmarkAssetParams(0, asset, language),
                onSuccess = { loadedBookmark -> mutableBookmark.postValue(Pair(loadedBookmark, asset)) },
                onError = { mutableIAsset.postValue(asset) }
            )
        }
    }

    /**
     * The category result itself is not used: success only allows posting the last of the given
     * assets. Three seasons post the third, and an empty list posts null. On failure, true is
     * posted to emptyAsset.
     */
    internal fun loadLastAsset(assets: List<IAsset>, blockElement: BlockElement, language: String) {
        viewModelScope.launch {
            getRailCategoryUseCase.invoke(
                params =
                Pair(
                    first = blockElement.toCategory(clientConfigurationProvider = clientConfigurationProvider),
                    second = CategoryParams(null)
                ),
                onSuccess = { mutableLastAsset.postValue(assets.lastOrNull()) },
                onError = { mutableEmptyAsset.postValue(true) }
            )
        }
    }

    /**
     * First step of a chain: the HOME rails are loaded, their first block element is passed with
     * the asset to getAllSeasons, and the seasons go to loadLastAsset. An empty rail list or an
     * error stops the chain and posts nothing.
     */
    fun getLastAssetFromSerie(asset: IAsset, language: String) {
        viewModelScope.launch {
            getRailsElementsUseCase.invoke(
                params = MenuSectionTypes.HOME,
                onSuccess = { blockElements ->
                    blockElements.firstOrNull()?.let { blockElement -> getAllSeasons(asset, blockElement, language) }
                },
                onError = { }
            )
        }
    }

    /**
     * Looks up the seasons by the asset's type and id. Errors are swallowed, so lastAsset and
     * emptyAsset stay unchanged.
     */
    private fun getAllSeasons(asset: IAsset, blockElement: BlockElement, language: String) {
        viewModelScope.launch {
            getAllSeasonsUseCase.invoke(
                params =
                ExtendedAssetParams(
                    type = asset.type,
                    id = asset.idAsset
                ),
                onSuccess = { seasons -> loadLastAsset(seasons, blockElement, language) },
                onError = { }
            )
        }
    }

    /**
     * Posts the ticket list, then derives assetPurchased from the same result.
     */
    fun getVideoTicketList_2() {
        viewModelScope.launch {
            getVideoTicketListUseCase.invoke(
                params = Unit,
                onSuccess = { tickets ->
                    mutableVideoTicketList.postValue(tickets)
                    isAssetPurchased(tickets)
                },
                onError = { }
            )
        }
    }

    fun getPreviewInfo(id: String) {
        viewModelScope.launch {
            getPreviewInfoUseCase.invoke(
                params = id,
                onSuccess = { loaded -> (loaded as? AssetVod)?.let { vod -> mutablePreview.postValue(vod) } },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }
    }

    /**
     * True when any ticket has the current asset's external id and a status of exactly "active";
     * an empty list gives false. A ticket with external id "x1" and status "active" gives true
     * while assetVod's external id is "x1", but status "Active" gives false. With no asset set,
     * the ids are compared against null.
     */
    internal fun isAssetPurchased(ticketList: List<IAsset>) {
        val currentAsset = mutableAssetVod.value
        mutableAssetPurchased.postValue(
                ticketList.any { it.assetExternalId == currentAsset?.assetExternalId && it.assetTicketStatus == "active" })
    }

    /**
     * Moves the page from LOADING to SUCCESS or ERROR, in the same way as
     * getLiveRecommendationList.
     */
    fun getCastAndCrew(asset: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getCastAndCrewUseCase.invoke(
                params = asset.idAsset,
                onSuccess = { castInfo ->
                    mutableCastInfoList.postValue(castInfo)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }
    }

    /**
     * Clears the list by posting an empty one.
     */
    fun resetCastAndCrewList() {
        mutableCastInfoList.postValue(listOf())
    }

    /**
     * Changes the given asset in place before publishing it. The token becomes drmToken, or ""
     * when it is null or empty. A null or empty media uid clears uri and leaves mediaUid as it
     * was. For example, a null token with mediaUid "m1" gives drmToken "" and mediaUid "m1", with
     * uri unchanged.
     */
    internal fun fillAssetWithLiveInfo(liveInfo: PlayableItem, asset: IAsset) {
        asset.drmToken = when {
            liveInfo.token.isNullOrEmpty() -> ""
            else -> liveInfo.token ?: ""
        }
        when {
            liveInfo.mediaUid.isNullOrEmpty() -> asset.uri = ""
            else -> {
                liveInfo.mediaUid?.let { mediaUid ->
                    asset.mediaUid = mediaUid
                    asset.drmToken = liveInfo.token ?: ""
                }
            }
        }
        // The filled asset is published wrapped in Event, and the page state then moves to
        // SUCCESS.
        mutableLiveInfo.postEvent(asset)
        mutableState.postValue(ViewState.SUCCESS)
    }
}
