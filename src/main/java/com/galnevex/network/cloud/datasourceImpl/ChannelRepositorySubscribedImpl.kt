/*
 * Marks each channel's assetStatus by whether the user is subscribed to it, for a catalogue that
 * needs a login token. The subscribed channel references come from the local subscribed
 * datasource, which is filled from the remote datasource when it is empty.
 * getChannelsUserSubscribed returns a live flow that recomputes statuses whenever the channel list
 * or the subscription list changes. getChannelsSubscribedFactory takes a single snapshot instead:
 * it reads the cache, refetches it if empty, and wraps the allowed channels in a PaginableList.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.network.cloud.datasource.AssetRemoteDataSource
import com.galnevex.network.cloud.repository.BookmarkRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.ChannelSubscribedInterface
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * This is an implementation of [ChannelRepository] for a Catalogue with authentication service
 *
 * Requires to have a local (ChannelLocalInterface, ChannelSubscribedInterface) and a remote (AssetRemoteDataSource) datasources.
 * local is used as cache datasource, remote is the core datasource of this repository
 */
class ChannelRepositorySubscribedImpl(
    local: ChannelLocalInterface,
    private val localSubscribed: ChannelSubscribedInterface,
    remote: AssetRemoteDataSource,
    private val preferenceService: PreferenceService,
    bookmarkRepository: BookmarkRepository,
    clientProvider: ClientConfigurationProvider,
    mkAnalytic: IAnalytic,
) : ChannelRepositoryImpl(
    local,
    localSubscribed,
    remote,
    preferenceService,
    bookmarkRepository,
    clientProvider,
    mkAnalytic
) {


    /**
     * Use this with Live and Catalogues Logged users
     */
    override suspend fun getChannelsUserSubscribed(
        fetchAlways: Boolean,
        filters: String?,
        filterNonSubscribed: Boolean
    ): Flow<List<AssetLive>> {
        // With no token stored, channels are returned from getChannels without any status marking.
        if(this.preferenceService.getPreference(PreferenceService.TOKEN)==null){
            return getChannels(fetchAlways=fetchAlways, filters = filters)
        }
        // combine emits again whenever either flow emits, pairing the latest channel list with the
        // latest subscription list.
        return combine(
            getChannels(
                fetchAlways = fetchAlways,
                filters = filters,
            ),

            getChannelsSubscribed(
                fetchAlways = fetchAlways,
            )
        ) { originalChannelsWithPPV, channelsSubscribed ->
            val updatedChannels = originalChannelsWithPPV.map { channel ->
                val isSuscribed = channelsSubscribed.any { it.channelId == channel.id }
                when {
                    // A subscription match is checked first, then pay-per-view, and both lead to
                    // LOGGED_ALLOWED. For example, a channel whose id appears in
                    // channelsSubscribed is allowed, and one absent from it but with isPayPerView
                    // true is also allowed. Any other channel is LOGGED_NOT_ALLOWED.
                    isSuscribed ->
                        channel.assetStatus = AssetStatus.LOGGED_ALLOWED
                    channel.isPayPerView -> {
                        // is Pay Per View so the user is allowed
                        channel.assetStatus = AssetStatus.LOGGED_ALLOWED
                    }
                    else -> {
                        channel.assetStatus = AssetStatus.LOGGED_NOT_ALLOWED
                    }
                }
                channel
            }
            // map assigns the status on the same channel objects, so the unfiltered
            // originalChannelsWithPPV also carries the updated statuses.
            return@combine if(filterNonSubscribed)
                updatedChannels.filter { it.assetStatus != AssetStatus.LOGGED_NOT_ALLOWED}  else originalChannelsWithPPV
        }
    }

    override suspend fun getChannelsSubscribedFactory(): PaginableList<AssetLive> {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsSubscribedFactory")
        // get local in case there are some fresh data
        var channelsSubscribedFactory = localSubscribed.getChannelsSubscribed()
        // An empty cache triggers a remote fetch and a second local read. Without a token the
        // fetch returns at once, the list stays empty, and only pay-per-view channels pass the
        // filter below.
        if (channelsSubscribedFactory.isEmpty()) {
            fetchRemoteSubscribed()
            channelsSubscribedFactory = localSubscribed.getChannelsSubscribed()
        }
        // Empty channel lists are skipped, so first() suspends until getChannels emits a non-empty
        // list, and only that one emission is used.
        val channelsFilteredList = getChannels().filter { it.isNotEmpty() }.flowFlatMap { assets ->
            assets.map {
                // channelsSubscribedFactory is read once above, so later cache updates do not
                // affect this snapshot.
                val isSuscribed =
                    channelsSubscribedFactory.any { channelReference -> channelReference.channelId == it.id }

                with(it) {
                    when {
                        isSuscribed -> assetStatus = AssetStatus.LOGGED_ALLOWED
                        isPayPerView -> assetStatus = AssetStatus.LOGGED_ALLOWED
                        else -> {
                            assetStatus = AssetStatus.LOGGED_NOT_ALLOWED
                        }
                    }
                }
                it
            }.filter { it.assetStatus != AssetStatus.LOGGED_NOT_ALLOWED }
        }.first()
        return PaginableList.toPaginableList(
            channelsFilteredList,
            false
        )
    }

    /**
     * Does nothing without a token. Otherwise the remote call runs on the IO dispatcher, and each
     * list its flow emits is written to the local subscribed datasource.
     */
    private suspend fun fetchRemoteSubscribed() {
        val tokenViewership = preferenceService.getPreference(PreferenceService.TOKEN)
        if (tokenViewership == null) {
            return
        } else {
            val subscribed = withContext(Dispatchers.IO) {
                async { remote.getChannelsSubscribed( tokenViewership) }
            }.await()
            // collect suspends until the remote flow completes, so callers see the cache updated
            // only after this returns.
            subscribed.collect {
                updateChannelsSubscribed(it)
            }
        }
    }

    /**
     * Stores the list of subscribed channels in the local subscribed datasource
     */
    internal fun updateChannelsSubscribed(channels: List<ChannelReference>) {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl updateChannelsSubscribed")
        // Written lists are what getChannelsSubscribedFactory later reads back through
        // localSubscribed.getChannelsSubscribed.
        localSubscribed.updateChannelsSubscribed(channels)
    }




}
