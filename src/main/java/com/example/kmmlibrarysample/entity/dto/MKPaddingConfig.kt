package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.Serializable

/**
 * Recording end paddings offered by the config file, in seconds ("300", "900" ...).
 */
@Serializable
data class MKPaddingConfig(
    val paddings: List<String>? = null
)
