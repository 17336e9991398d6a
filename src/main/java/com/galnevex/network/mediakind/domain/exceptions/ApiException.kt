/*
 * Exception carrying an API status code and message, built from an error JSON whose "response"
 * object supplies httpStatusCode and apiMessage.
 */
package com.galnevex.network.mediakind.domain.exceptions

import com.google.gson.JsonObject
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault

class ApiException(var code: String, override var message: String) : Exception(message) {

    companion object {
        const val SUCCESS = "SUCCESS"
        const val FAILURE = "FAILURE"

        /**
         * Expects "response" to hold both keys as non-null values. If either is missing, the Gson
         * accessor calls throw before any ApiException is built.
         */
        fun buildFrom(errorObject: JsonObject): ApiException {
            return ApiException(
                errorObject.get("response")
                    .asJsonObject.get("httpStatusCode").asString.ifNullOrEmptyDefault(""),
                errorObject.get("response")
                    .asJsonObject.get("apiMessage").asString.let {
                        // An apiMessage consisting of two quote characters becomes "Network
                        // Error". Any other text, including an empty one, is kept as is.
                        if (it == "\"\"") "Network Error" else it
                    }
            )
        }

    }

}
