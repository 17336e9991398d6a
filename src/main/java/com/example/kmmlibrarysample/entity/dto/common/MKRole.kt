/*
 * Holds one role entry decoded from JSON and converts it into either a contributor or a cast
 * domain object.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOCast
import com.example.kmmlibrarysample.entity.domain.common.VOContributors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON still decode.
 */
@Serializable
data class MKRole(
    @SerialName("RoleName")
    val name: String? = null,
    @SerialName("PersonId")
    val personId: String? = null,
    @SerialName("PersonName")
    val personName: String? = null,
    @SerialName("Images")
    val images: List<MKImage>? = null,
    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,
    @SerialName("ImageBucketId")
    val imageBucketId: String? = null,
) {
    /**
     * Uses only the role name and person name.
     */
    fun toContributorsDomain() = VOContributors(
        this.name,
        this.personName
    )

    /**
     * A null image list stays null instead of becoming empty.
     */
    fun toCastDomain() = VOCast(
        this.personId,
        this.personName,
        this.name,
        this.images?.map { it.toDomain() }
    )
}
