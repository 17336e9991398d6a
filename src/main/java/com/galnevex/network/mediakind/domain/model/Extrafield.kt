/*
 * Holds one Gson-parsed extra field as nullable strings. It overrides id from AbstractItem, so the
 * entry can be used wherever an AbstractItem is expected.
 */
package com.galnevex.network.mediakind.domain.model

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
    var externalId: String?,
) : AbstractItem()
