/*
 * Fetches a channel's program schedule and a list of upcoming events through callback-based use
 * cases, turning each callback into a single Flow emission. Both working methods follow the same
 * path: the JSON string is parsed into a JsonObjectWrapper, its "response" element is
 * re-serialized and parsed with Gson into a typed list, the items are turned into ready Program
 * objects, and the list is sent before the channel is closed. The Gson, client and
 * preferenceService instances are shared by both methods.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.live.GetEpgUseCase
import com.example.kmmlibrarysample.network.usecases.live.GetUpcomingEventsUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.network.cloud.datasource.ScheduleRemoteDataSource
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.SimpleSchedule
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

open class ScheduleRemoteDataSourceImpl(
    private val channelsApi: ChannelsApi,
    val preferenceService: PreferenceService,
    val client: Client,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    val getEpgUseCase: GetEpgUseCase,
    val gson: Gson
) : ScheduleRemoteDataSource {

    override suspend fun getExtendedProgramByChannelId(
        startDate: Long, endDate: Long, channelId: String
    ): Flow<List<Program>> = flow {

    }

    /**
     * Dates go to the use case as decimal strings. Every SimpleSchedule's programs are mapped and
     * flattened, so two schedules with 3 and 2 programs give one list of 5.
     */
    override suspend fun getProgramByChannelId(
        startDate: Long, endDate: Long, channelId: String
    ): Flow<List<Program>> = callbackFlow {

        Timber.d("getProgramByChannelId_getEpgUseCase_Params: startDate - $startDate, endDate - $endDate, channelId - $channelId")
        getEpgUseCase.invoke(
            channelId, startDate.toString(), endDate.toString(),
        ) { jsonString ->
            val jsonObject = gson.fromJson(jsonString, JsonObjectWrapper::class.java).jsonObject

            Timber.d("ScheduleRemoteDataSourceImpl_Program: $jsonObject")

            // A TypeToken is needed because the generic List type is erased at runtime.
            val response = gson.fromJson<List<SimpleSchedule>>(
                jsonObject.get("response").toString(),
                object : TypeToken<List<SimpleSchedule>>() {}.type
            )

            // Each program gets the requested channelId rather than a value from the JSON,
            // together with preferenceService, client and a false flag.
            val programs = response.map { schedule ->
                schedule.programs.map { it.toDomain(channelId, preferenceService, false, client) }
            }.flatten()

            Timber.d("ScheduleRemoteDataSourceImpl_Program_Count: ${programs.count()}")
            trySend(programs)
            // Closing right after the single send ends collection, so collectors receive exactly
            // one list.
            channel.close()
        }

        // callbackFlow requires this suspension; it keeps the producer alive until the channel is
        // closed or the collector cancels.
        awaitClose {

        }
    }.catch { exception: Throwable ->
        Timber.d(exception)
    }

    override suspend fun getStartOverInfo(assetLive: AssetLive, program: Program): Flow<LiveInfo> = flow {

    }

    override suspend fun getCatchUpLiveInfo(program: Program): Flow<LiveInfo> = flow {

    }

    override suspend fun getNextProgram(startDate: Long, endDate: Long, channelId: String): Program? {
        return null
    }

    override suspend fun getTimeShiftingAvailability(): Long {
        return 0
    }

    override suspend fun getUpcomingEvents(
        eventId: String,
        isSerie: Boolean,
    ): Flow<List<Program>> = callbackFlow {
        // A new use case instance is created on every call.
        val useCase = GetUpcomingEventsUseCase()
        useCase.invoke(
            eventId = eventId,
            isSeries = isSerie
        ) { jsonString ->
            val jsonObject = gson.fromJson(jsonString, JsonObjectWrapper::class.java).jsonObject

            // Parsing is wrapped in a Result so a malformed response does not throw out of the
            // callback.
            val result = try {
                val response = gson.fromJson<List<Program>>(
                    jsonObject.get("response").toString(),
                    object : TypeToken<List<Program>>() {}.type
                )
                Result.success(response)
            } catch (e: Exception) {
                Result.failure<List<Program>>(e)
            }

            result.onSuccess { programs ->
                programs.forEach {

                    // Programs are changed in place before sending, so collectors receive them
                    // with the program type set and images parsed.
                    it.initializeProgramType()

                    it.imageResources = it.parseImages(client)
                }

                trySend(programs)
            }

            // On a parse failure an empty list is emitted instead
            if (result.exceptionOrNull() != null) {
                trySend(emptyList())
            }

            // The close runs on both the success and failure paths, so the flow always completes
            // after one emission.
            channel.close()
        }

        awaitClose()
    }
}
