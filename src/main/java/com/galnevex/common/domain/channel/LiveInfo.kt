/*
 * Holds the parameters for playing one live stream and is Serializable so it can be passed whole.
 * Every secondary constructor sets isLive to false, unlike the primary default of true.
 */
package com.galnevex.common.domain.channel

import java.io.Serializable

data class LiveInfo(
    var mediaUid: String?,
    var isLive: Boolean = true,
    var token: String?,
    var guardTimeUI: Int = 0,
    var positionBookmark: Int = 0,
    var peekTo: Long = 0,
    var eas2Level: Int = -1,
    var zipCode: String? = null,
    var countryCode: String? = null,
    var serviceGrouping: Int? = null
    ) : Serializable {
    /**
     * Fills mediaUid and token with empty strings, not null.
     */
    constructor() : this("", false, "")

    constructor(arg: String) : this(arg, false, "")
    constructor(arg: String, guardTimeUI: Int) : this(arg, false, "", guardTimeUI)
    constructor(arg: String, token: String) : this(arg, false, token)
    constructor(arg: String, token: String, positionBookmark: Int) : this(
        arg,
        false,
        token,
        positionBookmark = positionBookmark
    )
}
