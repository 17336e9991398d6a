package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One stored PIN of /v2/passcodes.
 */
@Serializable
data class MKPasscode(
    @SerialName("PasscodeType") val passcodeType: String? = null,
    @SerialName("Passcode") val passcode: String? = null
)
