/*
 * Serves extra asset details by passing most requests straight to the remote data source and
 * returning its flows unchanged. The two program lookups without a start date first read the
 * user's subscribed channels from the channel repository. They use that list to set the
 * pay-per-view flag sent to the remote call, so that repository must be able to deliver a
 * non-empty list before these flows produce anything.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class ExtraInfoRepositoryImpl(
    private val remote: ExtraInfoDataSource,
    private val channelRepository: ChannelRepository
): ExtraInfoRepository {

    /**
     * A null channelId is sent to the remote source as an empty string, while the other optional
     * arguments pass through as null.
     */
    override suspend fun getChannel(
        externalId: String,
        channelId: String?,
        startDate: Long?,
        isProgram: Boolean?
    ): Flow<IAsset> = remote.getChannel(externalId, channelId.orEmpty(), startDate, isProgram)

    override suspend fun getVideoInfo(externalVideoId: String): Flow<IAsset> = remote.getVideoInfo(externalVideoId)

    override suspend fun getExtendedVideos(externalVideoIds: List<String>): Flow<List<IAsset>> = remote.getExtendedVideos(externalVideoIds)

    override suspend fun getProgram(
        externalProgramId: String,
        channelId: String
    ): Flow<IAsset> = flow{
        // Every emission of the subscribed-channel list starts a new remote request, and all of
        // that request's results are emitted, so this flow can emit many times and ends only when
        // the upstream ends; an empty list is skipped without emitting.
        channelRepository.getChannelsUserSubscribed()
            .collect{ channelsSubscribedUser ->
                if (channelsSubscribedUser.isEmpty()) return@collect
                // If the channel is not subscribed or its flag is null, the request is treated as
                // not pay-per-view.
                val payPerView = channelsSubscribedUser.firstOrNull { it.id == channelId }?.isPayPerView?:false
                remote.getProgram(externalProgramId,  channelId, payPerView).collect{
                    emit(it)
                }
            }

    }


    override suspend fun getProgramAsset(
        externalProgramId: String,
        channelId: String
    ): Flow<Program> = flow {
        // Suspends until the first non-empty list arrives and then stops collecting, so at most
        // one remote request is made; if the upstream completes with only empty lists, first
        // throws NoSuchElementException.
        val subscribedChannels = channelRepository.getChannelsUserSubscribed().first{it.isNotEmpty()}
        val isPayPerView =  subscribedChannels.firstOrNull { it.id == channelId }?.isPayPerView
        val data = remote.getExternalProgram(externalProgramId, channelId, channelPPV = isPayPerView ?: false, startDate = 0L)
        // A null remote result leaves the flow empty rather than emitting null.
        data?.let {
            emit(it)
        }
    }

    override suspend fun getProgramAssetEpg(
        externalProgramId: String,
        channelId: String,
        startDate: Long
    ): Flow<Program> = flow {
        // Unlike getProgramAsset, this skips the subscription check and always sends pay-per-view
        // as false.
        val data = remote.getExternalProgram(externalProgramId, channelId, channelPPV = false, startDate = startDate)
        data?.let {
            emit(it)
        }
    }

    override suspend fun getExtendedProgram(asset: IAsset): Flow<IAsset> = remote.getExtendedProgram(asset)

    override suspend fun getFolder( firstCategoryExternalId: String, externalId: String) = remote.getFolder(firstCategoryExternalId, externalId)

    override suspend fun getCastAndCrew(externalId: String): Flow<List<CastInfoItem>> = remote.getCastAndCrew(externalId)

    override suspend fun getFolderInfo(folderId: String): Flow<String> = remote.getFolderInfo(folderId)

}
