package com.galnevex.network.mediakind.domain.asset

import com.google.gson.annotations.SerializedName

/**
 * A country of production, by name.
 */
data class Country(@SerializedName("name") val name: String)
