/*
 * Serializable holder of four event timestamps kept in seconds and defaulting to zero; only start
 * and end also have millisecond getters.
 */
package com.galnevex.common.domain.channel

import java.io.Serializable
import java.util.concurrent.TimeUnit

data class TimestampResources(
    val eventStart: Long = 0L,
    val eventEnd: Long = 0L,


    val eventActivationDate: Long = 0L,
    val eventEndPurchaseDate: Long = 0L

) : Serializable {
    // Converts the stored seconds to milliseconds
    val eventStartInSeconds get() = TimeUnit.SECONDS.toMillis(eventStart)
    /**
     * For example, an eventEnd of 90 yields 90000.
     */
    val eventEndInSeconds get() = TimeUnit.SECONDS.toMillis(eventEnd)

}
