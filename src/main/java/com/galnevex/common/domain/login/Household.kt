/*
 * Household holder; id defaults to 0, strings to empty, and the last five may be null.
 */
package com.galnevex.common.domain.login

class Household(
    val id: Long = 0,
    val username: String = "",
    val parentalPin: String = "",
    val province : String? = "",
    val district : String? = "",
    val externalId : String? = "",
    val enabled : String? = "",
    val status : String? = "",

    )
