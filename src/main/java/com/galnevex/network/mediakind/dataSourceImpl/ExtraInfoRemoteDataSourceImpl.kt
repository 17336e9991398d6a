/*
 * Turns callback-based use cases into coroutine results for asset, cast, folder and program
 * details. Each working method wraps its use case in a callbackFlow whose callback unwraps the
 * JSON through JsonObjectWrapper, parses it with gson into network models, maps them to domain
 * objects with client, sends one value and closes. awaitClose keeps each flow open until that
 * callback has run. getExternalProgram collects the first value itself and returns a plain
 * Program, while several other members return flows that emit nothing.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.cast.GetEventCastInfoUseCase
import com.example.kmmlibrarysample.network.usecases.live.GetLiveEventDetailInfoUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetEventDetailInfoUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetSvodPackageInfoUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.CombinedAsset
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import com.galnevex.network.mediakind.domain.model.BaseAbstractResponse
import com.galnevex.network.mediakind.domain.model.CastInfo
import com.galnevex.network.mediakind.domain.model.Channel
import com.galnevex.network.mediakind.domain.model.ExtendedProgram
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.VodDetailResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

/**
 * gson and client are shared by every conversion below, and preferenceService is read only when
 * mapping a live program.
 */
class ExtraInfoRemoteDataSourceImpl(
    private val channelsApi: ChannelsApi,
    private val subscriptionsApi: SubscriptionsApi,
    val client: Client,
    val preferenceService: PreferenceService,
    val gson: Gson) : ExtraInfoDataSource {

    override suspend fun getChannel(externalId: String, channelId: String, startDate: Long?, isProgram: Boolean?): Flow<IAsset> =
        callbackFlow {
            // A start date of 0 is passed on as null, so 0L and null reach the use case the same
            // way, while any other value, such as 5L, is passed unchanged.
            val channelIdForGetEvent = if (startDate == 0L) null else startDate

            // An empty externalId emits an empty AssetVod and closes without calling the use case.
            if(externalId.isEmpty()){
                trySend(AssetVod())
                close()
            } else {
                val getEventDetailInfoUseCase = GetEventDetailInfoUseCase()
                getEventDetailInfoUseCase.invoke(externalId, channelId, channelIdForGetEvent, isProgram) { json ->
                    val fixJson = gson.fromJson(json, JsonObjectWrapper::class.java)
                    val jsonForModel = fixJson.jsonObject
                    // Because this is a deep copy, removing attachments below leaves jsonForModel
                    // whole for parsing.
                    val jsonNoImage = jsonForModel.deepCopy()

                    // Copy without attachments, only used for logging
                    jsonNoImage.getAsJsonObject("response").remove("attachments")

                    Timber.d("GetEventDetailInfoUseCase_response: $jsonForModel")
                    Timber.d("GetEventDetailInfoUseCase_response_no_image: $jsonNoImage")

                    // The whole object is read as a Channel response, which both branches below
                    // use.
                    val event: BaseAbstractResponse<Channel> = gson.fromJson(jsonForModel.toString(), object: TypeToken<BaseAbstractResponse<Channel>>() {}.type)

                    if (isProgram == true) {
                        val leftAsset = gson.fromJson<VodDetailResponse>(
                            jsonForModel.toString(),
                            object : TypeToken<VodDetailResponse>() {}.type).response.toDomain(client) as AssetVod

                        val rightAsset = event.response.toDomain(client, isProgram) as AssetLive

                        trySend(
                           CombinedAsset(
                                leftAsset,
                                rightAsset
                            )
                        )
                        close()
                    } else {
                        // The Channel conversion decides the kind of asset, and a VOD result is
                        // rebuilt from the VodDetailResponse model instead.
                        var asset: IAsset = event.response.toDomain(client)
                        if (asset is AssetVod){
                            asset = gson.fromJson<VodDetailResponse>(
                                jsonForModel.toString(),
                                object : TypeToken<VodDetailResponse>() {}.type).response.toDomain(client) as AssetVod
                        }
                        trySend(asset)
                        // One value then close, so collectors receive exactly one asset per call.
                        close()
                    }
                }
            }

            // Suspends until close() is called from the callback, because a callbackFlow block
            // that returns without awaiting throws.
            awaitClose()
        }

    override suspend fun getCastAndCrew(externalId: String): Flow<List<CastInfoItem>> =
        callbackFlow {

            val castInfoUseCase = GetEventCastInfoUseCase()
            castInfoUseCase.invoke(externalId){ json ->
                val fixJson = gson.fromJson(json, JsonObjectWrapper::class.java)
                val jsonForModel = fixJson.jsonObject

                // Stays empty when response is a JSON object, so an object response yields an
                // empty list rather than an error.
                var castList = emptyList<CastInfoItem>()

                // A non-object response, such as an array of two entries, is parsed as a list and
                // mapped to two CastInfoItem values.
                if (!jsonForModel.get("response").isJsonObject){
                    castList = gson.fromJson<List<CastInfo>>(
                        jsonForModel.get("response").toString(),
                        object: TypeToken<List<CastInfo>>() {}.type).map {
                        it.toDomain(client)
                    }
                }

                trySend(castList)
                close()
            }

            awaitClose()
        }
    override suspend fun getFolderInfo(folderId: String): Flow<String> =
        callbackFlow {
            GetSvodPackageInfoUseCase().invoke(folderId){ json ->
                val fixJson = gson.fromJson(json, JsonObjectWrapper::class.java)
                val jsonForModel = fixJson.jsonObject

                // Falls back to "Category" when layout is absent, so a response of {} sends
                // "Category".
                val parentLayout = jsonForModel.get("response").asJsonObject.get("layout")?.asString ?:"Category"
                trySend(parentLayout)
                close()
            }

            awaitClose()
        }
    /**
     * flowOf with no arguments completes at once without emitting.
     */
    override suspend fun getVideoInfo(externalVideoId: String) = flowOf<IAsset>()

    /**
     * An empty flow block completes without emitting, so collectors get no list.
     */
    override suspend fun getExtendedVideos(externalVideoIds: List<String>): Flow<List<IAsset>> = flow { }

    override suspend fun getProgram(
        externalProgramId: String,
        channelId: String,
        channelPPV: Boolean
    ): Flow<IAsset> = flow { }

    override suspend fun getExternalProgram(externalProgramId: String, channelId: String, channelPPV: Boolean, startDate: Long?): Program? {
        // An empty id returns a placeholder Program with empty strings and zero times, with no
        // network call.
        if (externalProgramId.isEmpty()){
            return Program("", "", "", 0L, 0L, "", ImageResources())
        }
        val callback = callbackFlow {
            val getEventUseCase = GetLiveEventDetailInfoUseCase()
            // A null startDate is sent as 0L.
            getEventUseCase.invoke(externalProgramId, channelId, startDate ?: 0L){ json ->
                try {
                    val fixJson = gson.fromJson(json, JsonObjectWrapper::class.java)
                    val jsonForModel = fixJson.jsonObject

                    Timber.d("GetLiveEventDetailInfoUseCase_response: $jsonForModel")

                    val program: ExtendedProgram = gson.fromJson(jsonForModel.get("response").toString(), object: TypeToken<ExtendedProgram>() {}.type)

                    trySend(program.toDomainProgram(channelId, preferenceService, false, client))
                } catch (e: Exception) {
                    Timber.e("GetLiveEventDetailInfoUseCase exception: ${e.message}")
                    trySend(null)
                }
                // Runs after both success and failure, so the flow always ends once the callback
                // fires.
                close()
            }

            awaitClose()
        }
        // Suspends until the first value. It returns null when the callback sent null or when the
        // flow closed without sending anything.
        return callback.firstOrNull()
    }

    /**
     * Emits nothing and completes immediately.
     */
    override suspend fun getFolder(firstCategoryExternalId: String, externalId: String) = flowOf<IAsset>()

    /**
     * The asset argument is ignored, and the flow completes without emitting.
     */
    override suspend fun getExtendedProgram(asset: IAsset): Flow<IAsset> = flow { }
}
