/*
 * Wraps an optional android deep link, filled by Gson reflection.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

class DeepLinkItem {

    @SerializedName("android")
    var android: AndroidDeepLinkItem? = null
        private set
}
