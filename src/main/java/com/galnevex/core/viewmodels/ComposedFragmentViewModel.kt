/*
 * Loads the content blocks for one menu section and, separately, the list of live channels,
 * exposing both as LiveData together with a shared view state held by the base class. The section
 * type chosen at construction decides which use case supplies the blocks: subscription offers, VOD
 * cards, or the generic block request. For HOME and TVOD sections, a carousel block in the generic
 * response is replaced by one block per asset from its rail category, which takes a second
 * request. Block loading starts the first time blocksElements is read, while channels load on each
 * call to getChannels.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.subscription.SubscriptionOfferRequest
import com.galnevex.core.usecases.GetBlocksElementsUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.usecases.GetSubscriptionsOfferUseCase
import com.galnevex.core.usecases.GetVodCardsUseCase
import kotlinx.coroutines.launch

/**
 * The section type is fixed for the life of this view model, so a screen showing another section
 * needs its own instance.
 */
class ComposedFragmentViewModel constructor(
    private val menuSectionType: MenuSectionTypes,
    private val getBlocksElementsUseCase: GetBlocksElementsUseCase,
    private val getSubscriptionsOfferUseCase: GetSubscriptionsOfferUseCase,
    private val getVodCardsUseCase: GetVodCardsUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val getRailCategoryUseCase: GetRailCategoryUseCase,
    getLiveInfoUseCase: GetLiveInfoUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : NavigableToVideoViewModel(getLiveInfoUseCase) {

    var channel0Navigated = false

    /**
     * The lazy delegate means the request is launched only on the first read, and later reads
     * return the same LiveData without reloading.
     */
    val blocksElements: LiveData<List<BlockElement>> by lazy {
        MutableLiveData<List<BlockElement>>().also { mutableBlocksElements ->

            viewModelScope.launch {
                // Subscription packages come from their own use case with a default request, and
                // the early return keeps the generic block request from also running.
                if (menuSectionType == MenuSectionTypes.SUBSCRIPTIONS_PACKAGES) {
                    getSubscriptionsOfferUseCase(
                        params = SubscriptionOfferRequest(),
                        onSuccess = {
                            mutableState.postValue(ViewState.SUCCESS)
                            mutableBlocksElements.postValue(it)
                        }, onError = {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )

                    return@launch
                }

                // VOD card packages follow the same pattern as subscriptions, with no parameters
                // and an early return.
                if (menuSectionType == MenuSectionTypes.VOD_CARDS_PACKAGES) {
                    getVodCardsUseCase(
                        params = Unit,
                        onSuccess = {
                            mutableState.postValue(ViewState.SUCCESS)
                            mutableBlocksElements.postValue(it)
                        }, onError = {
                            mutableState.postValue(ViewState.ERROR)
                        }
                    )

                    return@launch
                }

                // The view state is set to SUCCESS as soon as the block list arrives, even when
                // carousel expansion is still pending, so a later rail failure can switch it to
                // ERROR after SUCCESS.
                getBlocksElementsUseCase(
                    params = menuSectionType,
                    onSuccess = { response ->

                        mutableState.postValue(ViewState.SUCCESS)

                        val carouselBlock =
                            response.firstOrNull { it.type == MenuSectionTypes.CAROUSEL.value }

                        if ((menuSectionType != MenuSectionTypes.HOME && menuSectionType != MenuSectionTypes.TVOD) || carouselBlock == null) {
                            // The list is posted unchanged for any section other than HOME or
                            // TVOD, or when no block has the carousel type.
                            mutableBlocksElements.postValue(response)
                        } else {
                            // Replace the carousel block with one block per asset of its rail category
                            viewModelScope.launch {
                                // On success, the first carousel block is removed and one CAROUSEL
                                // block per rail asset is appended at the end of the list, not at
                                // the removed position. For example, [A, carousel, B] with three
                                // assets becomes [A, B, c1, c2, c3]. Each new block's id falls
                                // back from the asset id to its original id and then to an empty
                                // string.
                                getRailCategoryUseCase(
                                    Pair(
                                        first = carouselBlock.toCategory(
                                            clientConfigurationProvider = clientConfigurationProvider
                                        ),
                                        second = CategoryParams(null, menuSectionType)
                                    ),
                                    onSuccess = {

                                        val assets = it.assets.map { it.toMediaAsset() }

                                        val carrouselPos =
                                            response.indexOfFirst { it.type == MenuSectionTypes.CAROUSEL.value }
                                        val blockElementMutableLive = response.toMutableList()

                                        if (carrouselPos != -1)
                                            blockElementMutableLive.removeAt(carrouselPos)

                                        assets.map { asset ->
                                            blockElementMutableLive.add(
                                                BlockElement(
                                                    BlockElementTypes.CAROUSEL,
                                                    asset.id ?: asset.originalId ?: "",
                                                    carouselBlock.name,
                                                    asset.title,
                                                    carouselBlock.title,
                                                    asset.url,
                                                    asset.imageResources.posterVerticalImage,
                                                    imageResources = asset.imageResources,
                                                )
                                            )
                                        }

                                        mutableBlocksElements.postValue(blockElementMutableLive)

                                    }, onError = {
                                        mutableState.postValue(ViewState.ERROR)
                                    }
                                )
                            }
                        }
                    },
                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    }
                )

            }
        }

    }

    /**
     * Written only by getChannels; views observe the read-only channels property.
     */
    private val mutableChannels = MutableLiveData<List<AssetLive>>()
    val channels: LiveData<List<AssetLive>>
        get() = mutableChannels

    /**
     * Sets the state to LOADING before launching, and each call starts a fresh request whose
     * result replaces the previous channel list.
     */
    fun getChannels() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The filter asks for Android TV channels only when the configured device type is
            // Android TV.
            getChannelUseCase(
                ChannelFilter(
                    isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                ),
                onSuccess = {
                    mutableChannels.postValue(it)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

}
