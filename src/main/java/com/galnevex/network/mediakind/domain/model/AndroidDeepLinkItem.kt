/*
 * Holds a JSON uri that callers can read but not set.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

class AndroidDeepLinkItem {
    @SerializedName("uri")
    var uri: String? = null
        private set
}
