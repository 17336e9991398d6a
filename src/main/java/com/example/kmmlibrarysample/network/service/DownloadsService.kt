/*
 * Wraps the subscriber service's /downloads endpoints: it lists all downloads, fetches one asset's
 * downloads, upserts one with PUT and deletes one. Each method reads the subscriber host from
 * Controller.bootstrap's service map at call time and uses an empty host when it is missing. A
 * ResultAPI.Success becomes a decoded or fixed value, and a Failure is wrapped again with the same
 * MKApiException. The per-asset calls fill the ASSET_TYPE and ASSET_ID tokens of one path
 * template.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.domain.common.VODownload
import com.example.kmmlibrarysample.entity.dto.MKDownload
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.extension.replacePlaceholders
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body

class DownloadsService : BaseService() {

    suspend fun getDownloadList(params: List<Parameter>): ResultAPI<List<MKDownload>, MKApiException> {
        return when (val result = get(Controller.bootstrap.serviceMap.services?.subscriber ?: "", "/downloads", params = params)) {
            is ResultAPI.Success -> {
                ResultAPI.Success(result.value.body<List<MKDownload>>())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }

    /**
     * The body is decoded as a list, so the result is a List even when it covers a single asset.
     */
    suspend fun getDownload(params: List<Parameter>, assetType: String, assetId: String): ResultAPI<List<MKDownload>, MKApiException> {
        // These keys match the {ASSET_TYPE} and {ASSET_ID} tokens in the template given to
        // replacePlaceholders.
        val parameters = mutableMapOf<String, String>().apply {
            this["ASSET_TYPE"] = assetType
            this["ASSET_ID"] = assetId
        }
        return when (val result = get(Controller.bootstrap.serviceMap.services?.subscriber ?: "",
            encoded = "/downloads/{ASSET_TYPE}/{ASSET_ID}".replacePlaceholders(parameters), params = params)) {
            is ResultAPI.Success -> {
                ResultAPI.Success(result.value.body<List<MKDownload>>())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }

    /**
     * Builds the same path as getDownload and sends payload as the PUT body.
     */
    suspend fun upsertDownload(payload: VODownload, assetType: String, assetId: String): ResultAPI<Boolean, MKApiException> {
        val parameters = mutableMapOf<String, String>().apply {
            this["ASSET_TYPE"] = assetType
            this["ASSET_ID"] = assetId
        }
        return when (val result = put(Controller.bootstrap.serviceMap.services?.subscriber ?: "",
            encoded = "/downloads/{ASSET_TYPE}/{ASSET_ID}".replacePlaceholders(parameters), payload = payload)) {
            is ResultAPI.Success -> {
                // Returns true without reading the response body, whereas deleteDownload decodes
                // its Boolean from the body.
                ResultAPI.Success(true)
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }

    suspend fun deleteDownload(assetType: String, assetId: String): ResultAPI<Boolean, MKApiException> {
        val parameters = mutableMapOf<String, String>().apply {
            this["ASSET_TYPE"] = assetType
            this["ASSET_ID"] = assetId
        }
        return when (val result = delete(Controller.bootstrap.serviceMap.services?.subscriber ?: "",
            encoded = "/downloads/{ASSET_TYPE}/{ASSET_ID}".replacePlaceholders(parameters))) {
            is ResultAPI.Success -> {
                // The Boolean comes from the response body, so it can be false even when the call
                // itself succeeds.
                ResultAPI.Success(result.value.body<Boolean>())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }

}
