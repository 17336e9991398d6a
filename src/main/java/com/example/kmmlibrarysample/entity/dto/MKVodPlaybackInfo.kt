/*
 * Deserializes the "Vods" list and turns its playing options into service plans.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOServicePlan
import com.example.kmmlibrarysample.entity.dto.common.MKVodPlayingOption
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKVodPlaybackInfo(
    @SerialName("Vods")
    val vods: List<MKVodPlayingOption>? = null,
) {
    /**
     * A null vods list gives an empty result, and distinct drops equal plans while keeping
     * first-seen order.
     */
    fun toServiceDomain(): List<VOServicePlan> =
        vods.orEmpty().flatMap { it.toServiceDomain() }.distinct()
}
