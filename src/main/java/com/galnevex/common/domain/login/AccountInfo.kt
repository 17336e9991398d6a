/*
 * Optional account and device values, each defaulting to null; only accessToken is mutable, so it
 * can be reassigned in place.
 */
package com.galnevex.common.domain.login

data class AccountInfo(val accountId : String? = null,
                       val deviceName : String? = null,
                       val evergentToken : String? = null,
                       var accessToken : String? = null,
                       val deviceId: String? = null,
                       val channelMap: String? = null
                        )
