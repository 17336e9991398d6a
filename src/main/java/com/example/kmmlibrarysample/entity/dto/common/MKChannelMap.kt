/*
 * Decodes one optional Id key, and id stays null when that key is absent.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKChannelMap(@SerialName("Id") val id: Int? = null)
