/*
 * Groups the five required string values for creating a profile; none are nullable or defaulted.
 */
package com.galnevex.common.domain.login

data class CreateProfileParams(val image: String,
                               val name : String,
                               val type: String,
                               val pr: String,
                               val pin: String)
