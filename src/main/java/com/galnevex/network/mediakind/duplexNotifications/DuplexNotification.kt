/*
 * Holds one parsed duplex message. Every field is nullable, so partial JSON still yields an
 * object. The type field decides the listener routing, and eas carries the alert details.
 */
package com.galnevex.network.mediakind.duplexNotifications

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.subscription.Extrafield

data class DuplexNotification(
    @field:SerializedName("extrafields")
    val extrafields: List<Extrafield>? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("eas")
    val eas: DuplexEASModel? = null,

    ) {
    /**
     * Compares eas.alertShortCode with the enum names, ignoring case, so "ean" gives EAN; a
     * missing eas, missing code or unknown code returns null.
     */
    fun getEASAlertType(): EASAlertType? {
        return EASAlertType.entries.firstOrNull {
            it.name.equals(
                eas?.alertShortCode,
                ignoreCase = true
            )
        }
    }
}
