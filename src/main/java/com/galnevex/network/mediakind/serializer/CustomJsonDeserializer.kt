/*
 * Returns every JSON object Gson decodes as JsonObjectWrapper unchanged, after checking a nested
 * "response" object for an expired-login reply. deserialize passes that object to
 * handleErrorResponse, which calls tryToRefreshToken when the reply failed with "401", the request
 * was not "Logout" and clientConfigurationProvider.hasHaloLogin() is true. The refresh runs on an
 * IO coroutine, and if it fails, logoutUser starts a second coroutine for the logout use case.
 * Parsing never waits for either coroutine.
 */
package com.galnevex.network.mediakind.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.DoLogoutAndForceGoToMainUseCase
import com.galnevex.network.cloud.DoRefreshTokenUseCase
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class CustomJsonDeserializer(private val clientConfigurationProvider: ClientConfigurationProvider) :
	JsonDeserializer<JsonObjectWrapper>, KoinComponent {

	/**
	 * Both use cases are resolved lazily through Koin, so nothing is looked up until a refresh or
	 * logout first runs.
	 */
	private val doLogoutAndForceGoToMainUseCase: DoLogoutAndForceGoToMainUseCase by inject()
	private val doRefreshTokenUseCase: DoRefreshTokenUseCase by inject()

	override fun deserialize(
		json: JsonElement,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): JsonObjectWrapper {
		// Any exception raised while reading the response fields is logged, and the same wrapper
		// is still returned.
		return try {
			// Check response / metadata data
			(json as? JsonObject)?.let { jsonResponse ->
				jsonResponse
					.getAsJsonObject("response")
					?.let { handleErrorResponse(it) }
			}

			JsonObjectWrapper(json.asJsonObject)
		} catch (e: Exception) {
			Timber.e("Custom JSON deserializer exception: $e")
			JsonObjectWrapper(json.asJsonObject)
		}
	}

	private fun handleErrorResponse(responseObject: JsonObject) {
		val metadata = responseObject.get("metadata")?.asJsonObject
		// A missing "metadata" or "request" gives an empty string, which never equals "Logout", so
		// the check goes on.
		val requestParam = metadata?.get("request")?.asString.orEmpty()

		val status = responseObject.get("status")?.asString
		val httpStatusCode = responseObject.get("httpStatusCode")?.asString

		// Example: status "FAILURE", httpStatusCode "401", request "Search" and a halo login start
		// a refresh, but the same reply with request "Logout" starts none.
		val shouldTryRefreshToken =
			requestParam != "Logout" && status == "FAILURE" && httpStatusCode == "401" && clientConfigurationProvider.hasHaloLogin()

		if (shouldTryRefreshToken) {
			tryToRefreshToken()
		}
	}

	private fun tryToRefreshToken() {
		// This is a new scope not tied to any lifecycle, so deserialize returns before the refresh
		// finishes.
		CoroutineScope(Dispatchers.IO).launch {
			doRefreshTokenUseCase(
				Unit,
				onSuccess = {
					Timber.d("[HALO_REFRESH] Succeeded to refresh. Should keep logged in.")
				},
				onError = {
					Timber.d("[HALO_REFRESH] Failed to refresh. Should logout.")
					logoutUser()
				}
			)
		}
	}

	private fun logoutUser() {
		CoroutineScope(Dispatchers.IO).launch {
			doLogoutAndForceGoToMainUseCase.execute()
		}
	}

}
