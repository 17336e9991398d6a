/*
 * Turns callback-style PIN use cases into cold Kotlin Flows, for both adult and parental PINs.
 * Each public method picks a private helper by PinOptionType. Each helper builds a callbackFlow,
 * invokes a newly constructed use case and, in its callback, parses the payload with the injected
 * Gson through JsonObjectWrapper. Checks and comparisons read a Boolean from the "response" field,
 * while updates map the whole object onto BaseResponseApi. After sending one value the helper
 * closes the channel, so each collection emits at most once and then completes.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.settings.CompareAdultPinUseCase
import com.example.kmmlibrarysample.network.usecases.settings.CompareParentalPinUseCase
import com.example.kmmlibrarysample.network.usecases.settings.IsAdultPinSettedUseCase
import com.example.kmmlibrarysample.network.usecases.settings.IsParentalPinSettedUseCase
import com.example.kmmlibrarysample.network.usecases.settings.SetAdultPinUseCase
import com.example.kmmlibrarysample.network.usecases.settings.SetParentalPinUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.network.cloud.datasource.PinRemoteDataSource
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * The one Gson instance is shared by every helper and every collection.
 */
class PinRemoteDataSourceImpl(private val gson: Gson) : PinRemoteDataSource {

    override suspend fun comparePin(pinCode: String, type: PinOptionType): Flow<Boolean> {
        // This when is used as an expression and has no else branch, so a new PinOptionType value
        // will not compile until a branch is added here, in updatePin and in isPinSet.
        return when (type) {
            PinOptionType.ADULT_PIN -> compareAdultPin(pinCode)
            PinOptionType.PARENTAL_PIN -> compareParentalPin(pinCode)
        }
    }

    override suspend fun updatePin(
        pinCode: String,
        type: PinOptionType
    ): Flow<BaseResponseApi> {
        return when (type) {
            PinOptionType.ADULT_PIN -> setAdultPin(pinCode)
            PinOptionType.PARENTAL_PIN -> setParentalPin(pinCode)
        }
    }

    /**
     * callbackFlow is cold, so the use case runs again on every collection of the returned flow.
     */
    private suspend fun compareAdultPin(pinCode: String): Flow<Boolean> = callbackFlow {
        CompareAdultPinUseCase().invoke(pinCode) {
            val jsonObject = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            // toString on the "response" element gives its JSON text, for example true becomes
            // "true", which the next lines parse back into a Boolean.
            val responseJsonObject = jsonObject.get("response").toString()
            val type = object : TypeToken<Boolean>() {}.type
            val response: Boolean = gson.fromJson(responseJsonObject, type)
            // The result of trySend is ignored. Closing right after it is what ends the flow after
            // a single emission.
            trySend(response).also {
                channel.close()
            }
        }
        // awaitClose suspends the producer until the callback closes the channel. callbackFlow
        // throws at runtime if the block returns without it.
        awaitClose()
    }

    private suspend fun setAdultPin(pinCode: String): Flow<BaseResponseApi> = callbackFlow {
        SetAdultPinUseCase().invoke(pinCode) {
            val jsonObject = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            // The whole wrapped object is serialized back to text, so the fields of
            // BaseResponseApi must sit at its top level and not under "response".
            val response = jsonObject.toString()
            val type = object : TypeToken<BaseResponseApi>() {}.type
            val response1: BaseResponseApi = gson.fromJson(response, type)
            trySend(response1).also {
                channel.close()
            }
        }
        awaitClose()
    }

    /**
     * This mirrors setAdultPin but calls the parental use case.
     */
    private suspend fun setParentalPin(parentalPin: String): Flow<BaseResponseApi> = callbackFlow {
        SetParentalPinUseCase().invoke(parentalPin) {
            val jsonObject = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            val response = jsonObject.toString()
            val type = object : TypeToken<BaseResponseApi>() {}.type
            val response1: BaseResponseApi = gson.fromJson(response, type)
            trySend(response1).also {
                channel.close()
            }
        }
        awaitClose()
    }

    override suspend fun isPinSet(type: PinOptionType): Flow<Boolean> {
        return when (type) {
            PinOptionType.ADULT_PIN -> isAdultPinSet()
            PinOptionType.PARENTAL_PIN -> isParentalPinSet()
        }
    }

    private suspend fun isAdultPinSet(): Flow<Boolean> = callbackFlow {
        IsAdultPinSettedUseCase().invoke {
            val jsonObject = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            // The parsed object is logged at debug level before the field is read.
            Timber.d("PinRemoteDataSourceImpl_IsAdultPinSettedUseCase: $jsonObject")
            val response = jsonObject.get("response").toString()
            val type = object : TypeToken<Boolean>() {}.type
            val response1: Boolean = gson.fromJson(response, type)
            trySend(response1).also {
                channel.close()
            }
        }
        awaitClose()
    }


    /**
     * This mirrors isAdultPinSet but calls the parental use case.
     */
    private suspend fun isParentalPinSet(): Flow<Boolean> = callbackFlow {
        IsParentalPinSettedUseCase().invoke {
            val jsonObject = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            Timber.d("PinRemoteDataSourceImpl_IsParentalPinSettedUseCase: $jsonObject")
            val response = jsonObject.get("response").toString()
            val type = object : TypeToken<Boolean>() {}.type
            val response1: Boolean = gson.fromJson(response, type)
            trySend(response1).also {
                channel.close()
            }
        }
        awaitClose()
    }

    private suspend fun compareParentalPin(parentalPin: String): Flow<Boolean> = callbackFlow {
        CompareParentalPinUseCase().invoke(parentalPin) {
            // Only a fixed message is logged here, so the payload does not appear in the log.
            Timber.d("PinRemoteDataSourceImpl compareParentalPin")
            val jsonObject = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            val response = jsonObject.get("response").toString()
            val type = object : TypeToken<Boolean >() {}.type
            val response1: Boolean  = gson.fromJson(response, type)
            trySend(response1).also {
                channel.close()
            }
        }
        awaitClose()
    }
}
