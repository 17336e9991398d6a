/*
 * Maps five JSON string entries, whose keys begin with digits or contain hyphens, onto Kotlin
 * properties through SerialName.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent key decodes to an empty string, while an explicit JSON null decodes to null.
 */
@Serializable
data class Prefixes(
    @SerialName("10ft")
    val the10Ft: String? = "",
    @SerialName("10ft-android-stb")
    val the10FtAndroidStb: String? = "",
    @SerialName("1ft")
    val the1Ft: String? = "",
    @SerialName("2ft")
    val the2Ft: String? = "",
    @SerialName("certloginclient00ft-stb")
    val certloginclient10FtStb: String? = "")
