/*
 * Fetches live-TV filter definitions and exposes each set as a Flow. Plain and jump filters come
 * from the CMS menu, narrowed to the EPG section and its nested items, and plain filters are also
 * written to the local DAO. Mosaic filters come from a callback-based use case whose raw JSON is
 * parsed with Gson and bridged through callbackFlow. Each returned flow emits at most one list.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.live.GetLiveFiltersUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.JumpFilter
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.network.cloud.datasource.ILiveFilterRemoteDataSource
import com.galnevex.network.db.datasource.EpgFilterInterface
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import java.lang.reflect.Type
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class LiveFilterRemoteDataSource(private val epgFilterDao: EpgFilterInterface,
                                 private val menuApi: MenuApi,
                                 private val clientConfigurationProvider: ClientConfigurationProvider,
                                 private val gson: Gson
): ILiveFilterRemoteDataSource {
    /**
     * The menu request and the local save run when this function is called, not when the flow is
     * collected, so the flow only maps items already fetched.
     */
    override suspend fun getFilters(): Flow<List<EpgFilter>> {
        val filters = menuApi.getCoroutineMenu(clientConfigurationProvider.cmsUrlMenu)
        val epgSection = filters.filter { it.name == MenuSectionTypes.EPG.value }
        // Flattens two levels, from EPG sections to their items and then to each item's sub-items,
        // skipping items whose sub-item list is null.
        val epgFilters = epgSection.flatMap { it.items }.flatMap { it.items ?: emptyList() }
        saveLocal(epgFilters.map { it.toDomain() })

        return flow {
            emit(epgFilters.map {
                // Missing fields fall back: title goes through ifNullOrEmptyDefault with "en",
                // values becomes an empty list, type becomes "FILTER" and name becomes an empty
                // string.
                EpgFilter(
                    id = it.id,
                    title = (it.title?.getCurrentLanguage(clientConfigurationProvider.language)).ifNullOrEmptyDefault("en"),
                    values = it.value?: emptyList(),
                    type = it.type ?: "FILTER",
                    name = it.name ?: "")
            })
        }
    }

    override suspend fun getMosaicFilters(): Flow<List<VodFilterCategory>> = callbackFlow {
        GetLiveFiltersUseCase().invoke { response ->
            val jsonObjectWrapper = gson.fromJson(response, JsonObjectWrapper::class.java)
            val jsonObject = jsonObjectWrapper.jsonObject
            Timber.d("LiveFilterRemoteDataSource_GetLiveFiltersUseCase_response: $jsonObject")
            // A JSON object instead of an array is treated as no filters
            if (jsonObject.get("response").isJsonObject){
                trySend(emptyList())
            }else{
                // The response element is serialized back to a string so Gson can parse it again
                // as a typed list.
                val filtersResponse = jsonObject.get("response").toString()
                // The anonymous TypeToken subclass keeps the List<VodFilterCategory> argument,
                // which erasure would otherwise drop.
                val listType: Type = object : TypeToken<List<VodFilterCategory>>() {}.type
                val list: List<VodFilterCategory> = gson.fromJson(filtersResponse, listType)

                trySend(list)
            }
            // Closing after the single send ends collection, which lets awaitClose return.
            channel.close()
        }
        awaitClose()
    }

    override suspend fun getJumpFilters(): Flow<List<JumpFilter>> {
        val menu = menuApi.getCoroutineMenu(clientConfigurationProvider.cmsUrlMenu)
        val epgSection = menu.filter { it.name == MenuSectionTypes.EPG.value }
        val epgFilters = epgSection.flatMap { it.items }.flatMap { it.items ?: emptyList() }
        // Only the first item whose type matches FILTER_JUMP is used, and any later matches are
        // ignored.
        val epgFilterSection = epgFilters.find { it.type == MenuSectionTypes.FILTER_JUMP.value }
        val epgJumpFilters = epgFilterSection?.items

        if (epgJumpFilters.isNullOrEmpty())
            // Returns a flow that completes without emitting, so collectors receive no list at all
            // rather than an empty one.
            return flow {  }

        return flow {
            emit(epgJumpFilters.map { jumpFilterEpgItem ->
                JumpFilter(
                    id = jumpFilterEpgItem.id,
                    title = (jumpFilterEpgItem.title?.getCurrentLanguage(
                        clientConfigurationProvider.language
                    )).ifNullOrEmptyDefault("en"),
                    name = jumpFilterEpgItem.name ?: "",
                    include = jumpFilterEpgItem.includes?.firstOrNull() ?: ""
                )
            })
        }
    }

    private fun saveLocal(filters: List<SectionItem>) {
        epgFilterDao.saveFilters(filters)
    }
}
