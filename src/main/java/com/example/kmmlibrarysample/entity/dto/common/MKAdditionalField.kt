/*
 * Serializable holder for one optional flag, which decodes as null when its JSON key is missing.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKAdditionalField(@SerialName("optOutPersonalDataUse") val optOutPersonalDataUse: Boolean? = null)
