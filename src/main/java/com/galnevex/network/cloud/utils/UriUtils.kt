/*
 * Builds request URLs from templates. replaceUriParams swaps brace placeholders for values taken
 * from preferences and client configuration. It then appends paging, ordering or filter query
 * text, depending on whether the URL names GetUnifiedList. buildUri instead builds a Uri from a
 * base URL and a map of query parameters.
 */
package com.galnevex.network.cloud.utils

import android.net.Uri

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.home.categories.MosaicFilter
import com.galnevex.common.domain.pagination.PaginationRange

fun String.replaceUriParams(
    preferenceService: PreferenceService,
    clientProvider: ClientConfigurationProvider,
    paginationRange: PaginationRange? = null,
    mosaicFilter: MosaicFilter? = null
): String {
    var url = this
    // When the bouquet preference is null or empty, {BOUQUET_ID} stays in the URL as literal text.
    // {TOKEN} and {ACCOUNT_ID} below behave the same way.
    if (!preferenceService.getPreference(PreferenceService.BOUQUET_ID).isNullOrEmpty()) {
        url = url.replace(
            "{BOUQUET_ID}",
            preferenceService.getPreference(PreferenceService.BOUQUET_ID, ""),
            ignoreCase = false
        )
    }
    url = url.replace("{MODEL_ID}", clientProvider.getDeviceType(), ignoreCase = false)
    url = url.replace("{COUNTY}", clientProvider.getEnvValue().country, ignoreCase = false)
    url = url.replace("{DEVICE_TYPES}", clientProvider.getEnvValue().deviceType, ignoreCase = false)
    // Both {OPERATION_ENV} and {OPERATOR} receive the same operator value.
    url = url.replace("{OPERATION_ENV}", clientProvider.getEnvValue().operator, ignoreCase = false)
    url = url.replace("{OPERATOR}", clientProvider.getEnvValue().operator, ignoreCase = false)
    url = url.replace(
        "{PF_SUBSCRIPTION_PRODUCTS}",
        clientProvider.getEnvValue().subscriptionProducts,
        ignoreCase = false
    )
    url = url.replace(
        "{ENV_PROVIDER}",
        clientProvider.getEnvValue().envProvider,
        ignoreCase = false
    )
    url = url.replace("{LOCALE}", clientProvider.getEnvValue().locale, ignoreCase = false)
    url = url.replace("{API_VERSION}", clientProvider.getEnvValue().apiVersion, ignoreCase = false)
    if (!preferenceService.getPreference(PreferenceService.TOKEN_MEDIALIVE).isNullOrEmpty()) {
        url = url.replace(
            "{TOKEN}",
            preferenceService.getPreference(PreferenceService.TOKEN_MEDIALIVE, ""),
            ignoreCase = false
        )
    }
    if (!preferenceService.getPreference(PreferenceService.ACCOUNT_NUMBER).isNullOrEmpty()) {
        url = url.replace(
            "{ACCOUNT_ID}",
            preferenceService.getPreference(PreferenceService.ACCOUNT_NUMBER, ""),
            ignoreCase = false
        )
    }
    // Unified-list URLs get name-descending ordering plus paging when it is known. Other URLs get
    // paging and a filters parameter only when a range is passed.
    url = if (url.contains("GetUnifiedList")) {
        buildString {
            append(url)
            if (paginationRange == null) {
                // Without an explicit range, the client's default paging is used only if both from
                // and count are non-null. Otherwise nothing is appended.
                if (clientProvider.getPaginationFrom() != null && clientProvider.getPaginationCount() != null) {
                    append("&from=${clientProvider.getPaginationFrom()}&count=${clientProvider.getPaginationCount()}&order_by=name&order=desc")
                }
            } else {
                if (paginationRange.enablePagination) {
                    // For example, from=0 and count=20 append
                    // &from=0&count=20&order_by=name&order=desc.
                    append("&from=${paginationRange.from}&count=${paginationRange.count}&order_by=name&order=desc")
                } else {
                    append("&order_by=name&order=desc")
                }
            }
        }
    } else {
        buildString {
            append(url)
            if (paginationRange != null) {
                append("&from=${paginationRange.from}&count=${paginationRange.count}&filters=")
                // Filter inputs are joined with no separator, so inputs a and b give &filters=ab.
                // A null filter leaves &filters= with an empty value.
                append(mosaicFilter?.filterInputs?.joinToString(separator = "") ?: "")
            }
        }
    }
    return url
}

fun buildUri(baseUrl: String, queryParams: Map<String, String>): Uri {
    val uriBuilder = Uri.parse(baseUrl).buildUpon()
    // appendQueryParameter encodes each key and value. The parameters follow the map's iteration
    // order and come after any query already in baseUrl.
    queryParams.forEach { (key, value) ->
        uriBuilder.appendQueryParameter(key, value)
    }
    return uriBuilder.build()
}
