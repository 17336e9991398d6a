/*
 * Holds the request-parameter key names as compile-time constants, which Kotlin inlines at each
 * use. Spelling and casing differ between entries (ShowType, categoryId, $skip), so each
 * constant's string is the exact key used, whatever its Kotlin name.
 */
package com.example.kmmlibrarysample.network.request.common

object ApiParameter {

    const val oauth = "oauth"
    const val categoryId = "categoryId"
    const val showType = "ShowType"
    const val locale = "Locale"
    const val tenantId = "TenantId"
    const val includeCatalogInfo = "includeCatalogInfo"
    /**
     * The backslash only escapes the dollar sign, so the key is the literal $lang and not a string
     * template; every other $-prefixed key here works the same way.
     */
    const val language = "\$lang"

    const val deviceId = "deviceId"
    const val client = "client"
    const val redirectUri = "redirect_uri"

    const val deviceType = "deviceType"
    const val getByAccountIdentifier = "all"

    const val startUtc = "startUtc"
    const val includeFree = "IncludeFree"
    const val atHome = "atHome"
    const val purchaseTypes = "purchaseTypes"
    const val skip = "\$skip"
    const val top = "\$top"

    const val query = "partialName"

    const val orderBy = "\$orderBy"
    /**
     * Request.addDynamicPivotsList uses this key for the merged pivot parameter.
     */
    const val pivots = "pivots"
    const val types = "types"
    const val groups = "\$groups"
    const val state_filter = "\$state-filter"
    const val type_filter = "\$type-filter"
    const val storeId = "storeId"
    const val itemsPerRow = "\$itemsPerRow"

    const val stateFilters = "stateFilters"

    const val stationId = "stationId"

    const val requestedTime = "requestedTime"
    const val catchup = "catchup"

}
