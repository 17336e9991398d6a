/*
 * Serializable channel data with optional URLs; the no-arg constructor gives an empty id and null
 * for every other field.
 */
package com.galnevex.common.domain.home.menu

import java.io.Serializable

data class ChannelData(
    val id: String,
    val url: String? = null,
    val startOverUrl: String? = null,
    val catchUpUrl: String? = null,
    val tsWindow: Int? = null,

    ) : Serializable {

    constructor() : this("")
}
