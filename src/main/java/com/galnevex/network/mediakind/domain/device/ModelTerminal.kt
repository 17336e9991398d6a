/*
 * Classifies a terminal as Android TV, web or mobile by substring checks on its category external
 * id.
 */
package com.galnevex.network.mediakind.domain.device

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.cms.DevicesTypes

private const val TV_TAG = "AndroidRetail"
private const val PC_TAG = "Web"

class ModelTerminal{

    @SerializedName("categoryExternalId")
    val categoryExternalId: String = ""

    /**
     * The TV tag is checked first, so an id containing both tags, such as "AndroidRetailWeb",
     * counts as Android TV. Matching is case-sensitive, and an empty or unmatched id falls back to
     * mobile.
     */
    fun getDeviceType() : String {
        return if (categoryExternalId.contains(TV_TAG)) {
            DevicesTypes.DEVICE_ANDROID_TV
        }else if (categoryExternalId.contains(PC_TAG)){
            DevicesTypes.DEVICE_WEB
        }
        else {
            DevicesTypes.DEVICE_MOBILE
        }
    }

}
