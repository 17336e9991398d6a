/*
 * Declares reads of extra detail for videos, channels, programs, folders and cast lists, keyed
 * mostly by external ids. Most calls return a Flow of IAsset. The program lookups also have
 * variants that return Program, and getFolderInfo returns a Flow<String>.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program

import kotlinx.coroutines.flow.Flow

interface ExtraInfoRepository {

    suspend fun getVideoInfo(externalVideoId: String): Flow<IAsset>

    /**
     * Only externalId is required. channelId and startDate default to null, and isProgram is a
     * nullable Boolean that defaults to false.
     */
    suspend fun getChannel(
        externalId: String,
        channelId: String? = null,
        startDate: Long? = null,
        isProgram: Boolean? = false
    ): Flow<IAsset>

    suspend fun getExtendedProgram(asset: IAsset): Flow<IAsset>

    /**
     * Differs from getProgramAsset only by the extra startDate argument, which is a Long.
     */
    suspend fun getProgramAssetEpg(
        externalProgramId: String,
        channelId: String,
        startDate: Long
    ): Flow<Program>

    suspend fun getProgramAsset(
        externalProgramId: String,
        channelId: String
    ): Flow<Program>

    /**
     * Takes the same arguments as getProgramAsset but returns a Flow of IAsset instead of Program.
     */
    suspend fun getProgram(externalProgramId: String, channelId: String): Flow<IAsset>

    suspend fun getCastAndCrew(externalId: String): Flow<List<CastInfoItem>>

    suspend fun getExtendedVideos(externalVideoIds: List<String>): Flow<List<IAsset>>

    suspend fun getFolder(firstCategoryExternalId: String, externalId: String): Flow<IAsset>

    /**
     * Returns a Flow of a single String rather than an asset.
     */
    suspend fun getFolderInfo(folderId: String): Flow<String>
}
