/*
 * Serializable payload carrying an item's id and type, encoded under the capitalized keys Id and
 * ItemType.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddItemRequest(
    @SerialName("Id")
    val id: String,
    @SerialName("ItemType")
    val itemType: String
)
