/*
 * Lists the flags an AssetResponse can carry in its filter set.
 */
package com.galnevex.common.domain.asset

enum class AssetFilter {
    NO_CACHE,
    VALID_SUBSCRIPTION
}
