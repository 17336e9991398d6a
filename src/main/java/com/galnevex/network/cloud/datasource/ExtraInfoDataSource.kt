/*
 * Declares lookups of extended detail for programs, channels, videos and folders, plus cast and
 * crew. Most calls emit through a Flow. getExternalProgram instead returns a nullable Program
 * directly.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import kotlinx.coroutines.flow.Flow

interface ExtraInfoDataSource {

    /**
     * Returns the program directly and may yield null, unlike getProgram, which emits through a
     * Flow; startDate defaults to null.
     */
    suspend fun getExternalProgram(
        externalProgramId: String,
        channelId: String,
        channelPPV: Boolean,
        startDate: Long? = null
    ): Program?

    suspend fun getCastAndCrew(externalId: String): Flow<List<CastInfoItem>>

    suspend fun getProgram(
        externalProgramId: String,
        channelId: String,
        channelPPV: Boolean
    ): Flow<IAsset>

    /**
     * startDate is nullable, and isProgram is a nullable Boolean that defaults to false, so
     * callers may omit it.
     */
    suspend fun getChannel(
        externalId: String,
        channelId: String,
        startDate: Long?,
        isProgram: Boolean? = false
    ): Flow<IAsset>

    suspend fun getVideoInfo(
        externalVideoId: String
    ): Flow<IAsset>

    suspend fun getFolder(
        firstCategoryExternalId: String,
        externalId: String
    ): Flow<IAsset>

    suspend fun getFolderInfo(
        folderId: String
    ): Flow<String>

    /**
     * Takes an existing asset and emits its extended form.
     */
    suspend fun getExtendedProgram(
        asset: IAsset
    ): Flow<IAsset>

    suspend fun getExtendedVideos(
        externalVideoIds: List<String>
    ): Flow<List<IAsset>>
}
