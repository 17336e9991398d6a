@file:JvmName("RRailModelKt")

package com.galnevex.network.db.model

import com.galnevex.common.domain.currentTimeMillis
import java.util.concurrent.TimeUnit

// Expiry time: 10 seconds ahead for no-cache responses, 15 minutes otherwise.
fun createTimeStamp(noCacheResponse: Boolean): Long {
    // The result is an absolute time, not a duration, e.g. now 1000 gives 11000 for no-cache.
    return if (noCacheResponse) {
        currentTimeMillis() + TimeUnit.SECONDS.toMillis(10L)
    } else {
        currentTimeMillis() + TimeUnit.MINUTES.toMillis(15L)
    }
}
