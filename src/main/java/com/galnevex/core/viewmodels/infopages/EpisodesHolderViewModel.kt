/*
 * Tracks one episode asset and whether it is on the wishlist, and toggles it there through the add
 * and remove use cases. Call setAssetVod first: both wishlist methods read the asset's external
 * id, and if it is missing or empty they post ViewState.ERROR to the inherited state and stop. A
 * toggle posts an in-progress state at once, then runs the use case in viewModelScope and posts
 * the final state from its callbacks.
 */
package com.galnevex.core.viewmodels.infopages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.wishlist.Wishlist
import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch
import timber.log.Timber

class EpisodesHolderViewModel(
                         private val addContentToFavouritesUseCase: AddContentToFavouritesUseCase,
                         private val removeContentFromFavouritesUseCase: RemoveContentFromFavouritesUseCase
) : ViewModalBase() {

    private val mutableAssetVod = MutableLiveData<AssetVod>()
    val assetVod: LiveData<AssetVod> = mutableAssetVod

    /**
     * Starts as SAVING, so a toggle before updateWishlistState has run takes the add branch.
     */
    private val mutableIsOnWishList = MutableLiveData<WishlistState>(WishlistState.SAVING)
    val isOnWishList: LiveData<WishlistState> = mutableIsOnWishList

    fun setAssetVod(asset: AssetVod) {
        // Assigns value directly, so it must be called on the main thread.
        mutableAssetVod.value = asset
    }

    /**
     * Updates the MutableLiveData isOnWishList from the given wishlist.
     */
    fun updateWishlistState(wishlist : Wishlist) {
        // A null asset and an empty id are treated alike: both post ERROR.
        val assetEpisodeId = assetVod.value?.assetExternalId ?: ""
        if (assetEpisodeId.isEmpty()) {
            mutableState.postValue(ViewState.ERROR)
            return
        }
        mutableIsOnWishList.postValue(
            if (wishlist.isOnWishlist(assetEpisodeId)) WishlistState.SAVED
            else WishlistState.NOT_SAVED
        )
    }

    fun addRemoveFromWishList() {
        val assetExternalId = assetVod.value?.assetExternalId ?: ""
        if (assetExternalId.isEmpty()) {
            mutableState.postValue(ViewState.ERROR)
            return
        }
        // Only SAVED leads to removal; SAVING, REMOVING and NOT_SAVED all lead to adding.
        if (isOnWishList.value == WishlistState.SAVED) {
            mutableIsOnWishList.postValue(WishlistState.REMOVING)
            viewModelScope.launch {
                // The first callback posts NOT_SAVED; the second posts SAVED again and logs the
                // error.
                removeContentFromFavouritesUseCase.invoke(Pair(assetExternalId, WishlistTypes.VOD_MOVIE),
                    {
                        mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
                        Timber.d("WishListTest remove $assetExternalId to favourites success")
                    }, {
                        mutableIsOnWishList.postValue(WishlistState.SAVED)
                        Timber.e("EpisodesHolderViewModel_RemoveFavourite: $it")
                    })
            }
        } else {
            mutableIsOnWishList.postValue(WishlistState.SAVING)
            viewModelScope.launch {
                // Both branches tag the id as VOD_MOVIE. The first callback posts SAVED; the
                // second posts NOT_SAVED and logs the error.
                addContentToFavouritesUseCase.invoke(Pair(assetExternalId, WishlistTypes.VOD_MOVIE),
                    {
                        mutableIsOnWishList.postValue(WishlistState.SAVED)
                        Timber.d("WishListTest add $assetExternalId to favourites success")
                    }, {
                        mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
                        Timber.e("EpisodesHolderViewModel_AddFavourite: $it")
                    })
            }
        }
    }
}
