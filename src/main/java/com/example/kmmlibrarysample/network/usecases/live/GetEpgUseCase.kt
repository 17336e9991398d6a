package com.example.kmmlibrarysample.network.usecases.live

import com.example.kmmlibrarysample.entity.domain.common.VOProgramListEntity
import com.example.kmmlibrarysample.entity.domain.response.VOProgramLists
import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.network.repository.LiveRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GetEpgUseCase {
    private val repository = LiveRepository()

    private var completionCache = mutableMapOf<String, MutableMap<String, (String) -> Unit>>()

    // One caller at a time tests and sets the marker, and the request clears it under the same lock,
    // so rows asking for one day at the same moment make one request and the others are queued.
    @Synchronized operator fun invoke(
        channelIds: String,
        startTime: String,
        endTime: String,
        completion: (String) -> Unit
    ) {
        // Only the time range forms the key, so calls for different channels with the same range
        // share one in-flight marker.
        val cacheKey = "${startTime}_$endTime"
        // Each ';'-separated id goes through fromCombinedId, and the results are rejoined with
        // ';'.
        val chIds = channelIds.split(";").map { it.fromCombinedId() }.joinToString(";")
        val cacheCompletions = CacheStorage.getOrNull(cacheKey)
        // While a request for the same time range is in flight, further callers are queued
        // and served in chunks once the first request has finished.
        if (cacheCompletions.isNullOrEmpty()) {
            // Later callers with this range see the marker and are queued instead of starting a
            // request.
            CacheStorage.put(cacheKey, "PROCESSING")

            // An existing queue is kept, so earlier queued callers are not dropped.
            if (completionCache[cacheKey] == null) {
                completionCache[cacheKey] = mutableMapOf()
            }

            GlobalScope.launch {
                val epgDto = try {
                    repository.getEpg(chIds, startTime, endTime)
                } finally {
                    // Cleared before answering (or when the request threw), so a new call for this
                    // range starts its own request.
                    synchronized(this@GetEpgUseCase) { CacheStorage.delete(cacheKey) }
                }
                if (epgDto.response.isNotEmpty()) {
                    completion(Json.encodeToString(epgDto))
                } else {
                    // Default programs are fetched only when start equals end; otherwise the
                    // fallback list is empty.
                    val defaultPrograms = if (startTime == endTime) {
                        repository.getDefaultProgram(chIds)
                    } else
                        arrayListOf()
                    val dto = VOProgramLists(
                        metadata = epgDto.metadata,
                        response = listOf(VOProgramListEntity(
                            responseElementType = "ProgramList",
                            channelId = chIds,
                            programs = defaultPrograms.toMutableList())
                        )
                    )
                    completion(Json.encodeToString(dto))
                }
                // The queue is read and emptied under the lock that invoke queues under.
                synchronized(this@GetEpgUseCase) { completionCache[cacheKey]?.keys?.toList() }?.let {
                    // Queued keys are re-requested in groups of 25, so 60 keys make requests of
                    // 25, 25 and 10.
                    it.chunked(25).forEach { chunk ->
                        GlobalScope.launch {
                            val chunkEpgDto = repository.getEpg(chunk.joinToString(";"), startTime, endTime)
                            if (chunkEpgDto.response.isNotEmpty()) {
                                for (id in chunk) {
                                    // Answers are matched to callers by each of their channel ids, and
                                    // an entry is removed once it has matching answers.
                                    val epgs = chunkEpgDto.response.filter { e -> e.channelId in id.split(";") }
                                    if (epgs.isEmpty()) continue
                                    synchronized(this@GetEpgUseCase) { completionCache[cacheKey]?.get(id) }?.let {
                                        val dto = VOProgramLists(
                                            metadata = chunkEpgDto.metadata,
                                            response = epgs
                                        )
                                        it.invoke(Json.encodeToString(dto))
                                    }
                                    synchronized(this@GetEpgUseCase) { completionCache[cacheKey]?.remove(id) }
                                }
                            }
                            run {
                                // Every id in the chunk that is still queued gets a fallback list.
                                for (id in chunk) {
                                    synchronized(this@GetEpgUseCase) { completionCache[cacheKey]?.get(id) }?.let {
                                        val defaultPrograms = if (startTime == endTime) {
                                            repository.getDefaultProgram(id)
                                        } else
                                            arrayListOf()
                                        val dto = VOProgramLists(
                                            metadata = chunkEpgDto.metadata,
                                            response = listOf(VOProgramListEntity(
                                                responseElementType = "ProgramList",
                                                channelId = id,
                                                programs = defaultPrograms.toMutableList())
                                            )
                                        )
                                        it.invoke(Json.encodeToString(dto))
                                    }
                                    synchronized(this@GetEpgUseCase) { completionCache[cacheKey]?.remove(id) }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Keyed by the converted ids, so a second caller with the same ids is chained after the first.
            val earlier = completionCache[cacheKey]?.get(chIds)
            completionCache[cacheKey]?.put(chIds, if (earlier == null) completion else { result: String -> earlier(result); completion(result) })
        }
    }
}
