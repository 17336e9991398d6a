/*
 * Builds one home-screen rail for a user, keeping only the live channels that user may watch.
 * getRailByUri resolves the category's uri and fills the local rail store from the remote data
 * source once, when that uri has no entry yet. It then combines the stored response with the
 * subscribed-channel flow. On each combined emission it marks live assets as allowed or not, drops
 * the disallowed ones, applies the category's exclude and include channel lists, and wraps the
 * result as a filter, VOD or live category, chosen by the first asset's type.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.TextTransform
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.TextTransform.Companion.textTransform
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.categories.FilterCategory
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.ExtraFieldTypes
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.cloud.datasource.RailsDataSource
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.utils.replaceUriParams
import com.galnevex.network.db.datasource.RailsElementsInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import timber.log.Timber

class RailsOnlySubscribedRepositoryImpl(
    private val railsDataSource: RailsDataSource,
    private val extraInfoDataSource: ExtraInfoDataSource,
    private val railsElementsInterface: RailsElementsInterface,
    private val preferenceService: PreferenceService,
    private val channelRepository: ChannelRepository,
    private val clientProvider: ClientConfigurationProvider
) : RailsRepositoryImpl(
    railsDataSource,
    extraInfoDataSource,
    railsElementsInterface,
    preferenceService,
    channelRepository,
    clientProvider
) {

    /**
     * The returned flow emits again whenever the stored response or the subscriptions change. It
     * fails with an exception when nothing is left after the status filter.
     */
    override suspend fun getRailByUri(
        category: Category,
        params: CategoryParams
    ): Flow<Category?> {
        val uri =
            category.uri.replaceUriParams(preferenceService, clientProvider, params.pagination)
        Timber.d("RAILS_PERFORMANCE RailsOnlySubscribedRepositoryImpl getRailByUri: ${category.title} cache: ${category.cache} uri: $uri")
        // Only fetch and cache the rail when nothing is stored yet for this uri
        val oldValue = railsElementsInterface.getAssetResponseByUrl(uri).first()
        // Any stored entry, however old, skips the network call, so this method never refreshes a
        // stored rail. Because first() is used, this check sees a single snapshot of the store.
        if (oldValue == null) {
            railsDataSource.getRailByUri(
                category.title,
                uri,
                category.cache,
                params
            )
                .collect { result ->
                    if (result.response.isNotEmpty()) {
                        // Empty responses are not stored, so a later call for the same uri fetches
                        // again.
                        railsElementsInterface.addElement(uri, result)
                    }
                }
        }
        return railsElementsInterface.getAssetResponseByUrl(uri).combine(
            channelRepository.getChannelsSubscribed()
        ) { result, subscriptions ->
            var elements = result?.response?.map { mediaAsset ->
                if (mediaAsset is AssetLive) {
                    // Assets are changed in place. A live asset counts as allowed when its id
                    // matches a subscribed channel id, or when it is pay-per-view even without a
                    // subscription.
                    if (subscriptions.any { it.channelId == mediaAsset.idAsset }) {
                        mediaAsset.assetStatus = AssetStatus.LOGGED_ALLOWED
                    } else if (mediaAsset.isPayPerView) {
                        mediaAsset.assetStatus = AssetStatus.LOGGED_ALLOWED
                    } else {
                        mediaAsset.assetStatus = AssetStatus.LOGGED_NOT_ALLOWED
                    }
                }
                mediaAsset
            } ?: listOf()
            // The filter reads status. elements stays the full allowed list and still decides the
            // category type below, before the include and exclude lists are applied.
            elements = elements.filter { it.status != AssetStatus.LOGGED_NOT_ALLOWED }
            var channels = elements.filter { element -> !(category.excludeChannelIds.isNotEmpty() && category.excludeChannelIds.contains(element.idAsset)) }
            channels = channels.filter { element -> category.includeChannelIds.isEmpty() || category.includeChannelIds.contains(element.idAsset) }

            // Reorders the channels to follow the include list. For example, include [7, 3] over
            // channels [3, 5, 7] first filters to [3, 7], then reorders to [7, 3]. An id listed
            // twice adds the same asset twice.
            channels = if (category.includeChannelIds.isNotEmpty()) {
                val newResult: MutableList<IAsset> = mutableListOf()
                category.includeChannelIds.forEach { channelId ->
                    channels.firstOrNull { it.idAsset == channelId }
                        ?.let { newResult.add(it) }
                }
                newResult
            } else {
                channels.toMutableList()
            }
            // Only the first allowed asset's type picks the category, so a mixed list is typed by
            // whichever asset comes first.
            val cat = if (elements.firstOrNull()?.type == "FILTER") {
                FilterCategory(
                    id = category.id,
                    title = TextTransform.textTransform(category.title),
                    abstractMediaElements = channels.mapIndexed { index, mediaAsset -> mediaAsset.toMediaAsset(index) },
                    uri = uri ?: "",
                    assets = channels,
                    type = ExtraFieldTypes.CATEGORIES.value
                ).apply {
                    this.totalAssets = result?.totalAssets ?: 0
                }
            } else if (elements.firstOrNull()?.type == "VOD" || elements.firstOrNull()?.type == "SUBSCRIPTION") {
                // splitQuery reads the resolved uri. Its origin and type values become origin and
                // originType, and each is empty when the map or its key is missing.
                val values = splitQuery(uri)
                // Unlike the filter branch, the VOD and live categories keep the unresolved
                // category.uri.
                VodCategory(
                    id = category.id,
                    title = TextTransform.textTransform(category.title),
                    uri = category.uri,
                    includeChannelIds = category.includeChannelIds,
                    excludeChannelIds = category.excludeChannelIds,
                    assetList = channels,
                    hasMoreItems = false,
                    origin = values?.let { it["origin"] } ?: "",
                    originType = values?.let { it["type"] } ?: ""
                ).apply {
                    this.totalAssets = result?.totalAssets ?: 0
                }
            } else {
                // This branch is reached with no elements when every asset was filtered out or no
                // response was stored. The exception is thrown inside combine, so it ends the flow
                // for its collector.
                if (elements.isEmpty()) {
                    throw Exception("Assets of category ${category.title} with url ${category.uri} is empty.")
                } else {
                    LiveCategory(
                        id = category.id,
                        title = TextTransform.textTransform(category.title),
                        uri = category.uri,
                        includeChannelIds = category.includeChannelIds,
                        excludeChannelIds = category.excludeChannelIds,
                        assets = channels,
                        hasMoreItems = false
                    ).apply {
                        this.totalAssets = result?.totalAssets ?: 0
                    }
                }
            }
            cat
        }
    }
}
