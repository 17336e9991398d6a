/*
 * Holds two service flags; toStringList joins them with a comma, e.g. "true,false".
 */
package com.galnevex.common.domain.channel

import java.io.Serializable

data class ActiveServices(
    var cuService: Boolean = false,
    var stovService: Boolean = false
): Serializable {
    fun toStringList(): String {
        return "$cuService,$stovService"
    }
}
