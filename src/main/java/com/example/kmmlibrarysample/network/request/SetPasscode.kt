/*
 * Serializable request body carrying a passcode and its type under the JSON keys PasscodeType and
 * Passcode.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetPasscode (
    @SerialName("PasscodeType")
    var passcodeType: String,
    @SerialName("Passcode")
    var passcode: String
)
