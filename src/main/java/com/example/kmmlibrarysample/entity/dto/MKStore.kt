package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOStore
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a JSON object lacking any key still decodes.
 */
@Serializable
data class MKStore (

    @SerialName("Id")
    val id: String? = null,

    @SerialName("Description")
    val description: String? = null,

    @SerialName("StoreType")
    val storeType: String? = null,

    @SerialName("IsAdult")
    val isAdult: Boolean? = null,

    @SerialName("CategoryTreesIds")
    val categoryTreesIds: List<MKDescription>? = null,

    @SerialName("IsDefault")
    val isDefault: Boolean? = null
){
    /**
     * Null strings become "", isAdult false and the list empty, but a missing isDefault becomes
     * true.
     */
    fun toDomain() : VOStore {
        return VOStore(
            id = this.id ?: "",
            description = this.description ?: "",
            storeType = this.storeType ?: "",
            isAdult = this.isAdult ?: false,
            categoryTreesIds = this.categoryTreesIds ?: emptyList(),
            isDefault = this.isDefault ?: true
        )
    }
}
