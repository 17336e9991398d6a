/*
 * Describes an extra field read by Gson. Its JSON keys match the property names, the properties
 * stay mutable after parsing, and id overrides AbstractItem's id.
 */
package com.galnevex.common.domain.subscription

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.AbstractItem

data class Extrafield(
        @SerializedName("id")
        override var id: String?,
        @SerializedName("responseElementType")
        var responseElementType: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("value")
        var value: String?,
        @SerializedName("externalId")
        var externalId:String?): AbstractItem()
