/*
 * Holds one channel's program query: optional time range and limit, plus retry counters starting
 * at 0 and 2.
 */
package com.galnevex.common.domain.request

class ProgramRequest(
    val channelId: String
) {
    var startDate: Long? = null
    var endDate: Long? = null
    var limit: Int? = null
    var retry = 0
    var maxRetry = 2
}
