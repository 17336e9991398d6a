/*
 * Gson deserializer that turns several kinds of JSON response into one AssetResponse. For a JSON
 * object, the name in metadata.request picks a response model, which is parsed with a fresh Gson
 * and mapped to domain assets through the given client. Objects with no request name, or an
 * unknown one, are read as channel lists. A top-level array is read as bookmarks, and any other
 * input gives an empty AssetResponse. The province from the lazily injected PreferenceService
 * filters channels only in the GetChannelList branch, and any exception is logged and ends in an
 * empty result.
 */
package com.galnevex.network.mediakind.serializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.asset.AssetResponse
import com.galnevex.network.mediakind.domain.model.BookmarkGetResponse
import com.galnevex.network.mediakind.domain.model.ChannelResponse
import com.galnevex.network.mediakind.domain.model.FavouriteListResponse
import com.galnevex.network.mediakind.domain.model.UnifiedListResponse
import com.galnevex.network.mediakind.domain.subscriptions.PurchaseSubscriptionsResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.lang.reflect.Type

class AssetRailsDeserializer(private val client: Client) :
    JsonDeserializer<AssetResponse>,
    KoinComponent {

    /**
     * Resolved through Koin on first access, which happens only when a GetChannelList response is
     * parsed, so Koin must provide PreferenceService by then.
     */
    private val preferenceService: PreferenceService by inject()

    @Suppress("LongMethod", "SwallowedException")
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AssetResponse {
        // Any exception from parsing or mapping is logged in the catch below and turns into the
        // empty AssetResponse returned at the end.
        try {
            when {
                json?.isJsonObject == true -> {
                    val jsonObject = json.asJsonObject
                    // asJsonObject throws when metadata is present but is not an object, for
                    // example JSON null; that exception lands in the outer catch.
                    val request =
                        jsonObject["metadata"]?.asJsonObject?.getAsJsonPrimitive("request")?.asString
                            ?: return channelList(json)

                    return when (request) {
                        "ContinueWatching" -> {
                            val listType =
                                object : TypeToken<List<BookmarkGetResponse>>() {}.type
                            // Only the response field is parsed here, as a bookmark list, while
                            // the other branches parse the whole object into their model.
                            val bookmarkGetResponse = Gson().fromJson<List<BookmarkGetResponse>>(
                                jsonObject["response"],
                                listType
                            )
                            AssetResponse(bookmarkGetResponse.map { it.toDomain(client) }.toMutableList())
                        }

                        "GetChannelList" -> {
                            val userProvince = preferenceService.province
                            val response =
                                Gson().fromJson(json, ChannelResponse::class.java).response

                            // A channel is kept unless a province is set and its City extrafield
                            // is non-empty and does not list it. With province "A", City "A,B"
                            // keeps the channel, City "B,C" drops it, and a null province keeps
                            // every channel. The field name is matched ignoring case, but the
                            // cities are compared exactly and are not trimmed, so "A, B" does not
                            // match province "B".
                            val filteredChannels = response.filter { channel ->

                                val isProvinceValid = userProvince?.let { province ->
                                    val citiesField = channel.extrafields?.find { field ->
                                        field.name.equals("City", ignoreCase = true)
                                    }?.value

                                    if (citiesField.isNullOrEmpty()) {
                                        true
                                    } else {
                                        val cities = citiesField.split(",")
                                        if (cities.isNotEmpty()) {
                                            cities.contains(province)
                                        } else {
                                            true
                                        }
                                    }
                                } ?: true
                                isProvinceValid
                            }
                            AssetResponse(filteredChannels.map { it.toDomain(client) }.toMutableList())
                        }

                        "GetUserSvodPackages", "GetUserTvodPackages" -> {
                            val userSubscriptions =
                                Gson().fromJson(
                                    json,
                                    PurchaseSubscriptionsResponse::class.java
                                ).response
                            AssetResponse(userSubscriptions.map { it.toDomain() }.toMutableList())
                        }

                        "GetFavoriteList" -> {
                            val favouriteList =
                                Gson().fromJson(
                                    json,
                                    FavouriteListResponse::class.java
                                ).response
                            AssetResponse(favouriteList.map { it.toDomainAsset(client) }.toMutableList())
                        }

                        "GetVODList", "BecauseYouWatched", "YouMightLike", "GetUnifiedList" -> unifiedList(
                            json
                        )

                        else -> channelList(json)
                    }
                }

                // A parse failure on an array is caught here and gives an empty response without
                // being logged, because this inner catch handles it before the outer one.
                json?.isJsonArray == true -> return try {
                    val listType =
                        object : TypeToken<List<BookmarkGetResponse>>() {}.type
                    val bookmarkGetResponse =
                        Gson().fromJson<List<BookmarkGetResponse>>(json, listType)
                    AssetResponse(bookmarkGetResponse.map { it.toDomain(client) }.toMutableList())
                } catch (ex: Exception) {
                    AssetResponse(mutableListOf())
                }

                else -> {
                    // Reached for a null element, a JSON primitive or JSON null.
                    return AssetResponse(mutableListOf())
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        return AssetResponse(mutableListOf())
    }

    private fun unifiedList(json: JsonElement?): AssetResponse {

        val unifiedListResponse = Gson().fromJson(json, UnifiedListResponse::class.java)
        val result = unifiedListResponse.toDomain(client)
        // Unlike the other branches, this one also passes metadata.fullLength into the
        // AssetResponse.
        return AssetResponse(result.toMutableList(), unifiedListResponse.metadata.fullLength)
    }

    /**
     * Serves both objects with no request name and unknown request names, and applies no province
     * filter, unlike the GetChannelList branch.
     */
    private fun channelList(json: JsonElement?): AssetResponse =
        Gson().fromJson(json, ChannelResponse::class.java).response
            .map { it.toDomain(client) }.toMutableList()
            .let { AssetResponse(it) }
}
