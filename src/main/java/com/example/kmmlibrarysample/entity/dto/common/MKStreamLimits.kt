package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.response.VOStreamLimits
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Concurrent stream limits of a purchase action.
 */
@Serializable
data class MKStreamLimits(
    @SerialName("ManagedInHome") val managedInHome: Long? = null,
    @SerialName("ManagedOutOfHome") val managedOutOfHome: Long? = null,
    @SerialName("ReachInHome") val reachInHome: Long? = null,
    @SerialName("ReachOutOfHome") val reachOutOfHome: Long? = null
) {
    /**
     * Arguments are positional, so their order against VOStreamLimits' parameters decides which
     * field each limit lands in. Nulls pass through.
     */
    fun toDomain() = VOStreamLimits(managedInHome, managedOutOfHome, reachInHome, reachOutOfHome)
}
