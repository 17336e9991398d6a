/*
 * Fetches the parental rating list through a callback-based use case and turns the JSON reply into
 * domain ratings. If no parental rating preference is stored yet, it saves the level of the
 * DEFAULT rating. A callbackFlow bridges the callback into this suspending call, and its first
 * value is the result.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.settings.GetParentalRatingListUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.common.domain.settings.ParentalRatingTypeValues
import com.galnevex.network.cloud.datasource.ParentalRatingsRemoteDataSource
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.ParentalRatingResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull

class ParentalRatingsRemoteDataSourceImpl(
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val preferenceService: PreferenceService,
    val gson: Gson
) : ParentalRatingsRemoteDataSource {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun getRatings(): List<ParentalRating> {
        // firstOrNull takes the one list the callback sends and then cancels the flow. A channel
        // closed without a value falls back to an empty list, and a channel closed with an
        // exception rethrows that exception here.
        val parentalsRatings = callbackFlow {
            val getParentalRating = GetParentalRatingListUseCase()
            getParentalRating.invoke(clientConfigurationProvider.cmsUrlConfig) {
                try {
                    val jsonObjectWrapper =
                        gson.fromJson(it, JsonObjectWrapper::class.java)
                    // The reply is parsed twice: first into a wrapper to pick out its "response"
                    // member, then that member's JSON text into ParentalRatingResponse.
                    val responseJson =
                        jsonObjectWrapper.jsonObject.get("response").toString()
                    val mediaKindParentalRatingResponse: ParentalRatingResponse =
                        gson.fromJson(responseJson, object : TypeToken<ParentalRatingResponse>() {}.type)
                    trySend(mediaKindParentalRatingResponse.ratings?.map { rating -> rating.toDomain() }
                        ?: emptyList())
                    channel.close()
                } catch (e: Exception) {
                    channel.close(e)
                }
            }
            // Suspends the producer until the callback closes the channel; callbackFlow fails
            // without this call.
            awaitClose()
        }.firstOrNull() ?: emptyList()
        val preference = preferenceService.getPreference(PreferenceService.PARENTAL_RATING)
        // Only a missing or empty preference is filled, so a rating of type DEFAULT with level 12
        // stores "12". If no rating has type DEFAULT, nothing is saved.
        if (preference.isNullOrEmpty()) {
            val defaultRating = parentalsRatings.find { it.type == ParentalRatingTypeValues.DEFAULT }
            defaultRating?.let {
                preferenceService.savePreference(
                    PreferenceService.PARENTAL_RATING, it.level.toString()
                )
            }
        }
        return parentalsRatings
    }
}
