/*
 * Deserializes a status payload into nullable fields that all default to null, and reduces it to a
 * three-way in-home answer.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MK3PPIpStatus(
    val status: String? = null,
    val ip: String? = null,
    val reason: String? = null,
    @SerialName("Account_Holder_name")
    val accountHolderName: String? = null,
    val forward: String? = null,
    val type: String? = null,
) {
    fun getInHomeStatus(): String {
        if (status.equals("inHome"))
        {
            return "Yes"
        }
        else if (status.equals("outOfHome"))
        {
            return "No"
        }
        else
        {
            // This branch runs when status is null or any other value, and then type decides: for
            // example, a null status with type "Unauthorized" gives "No".
            if(type.equals("Unknown Account") || type.equals("Unauthorized"))
            {
                return "No"
            }
            else
            {
                return "DoNotKnow"
            }
        }

    }
}
