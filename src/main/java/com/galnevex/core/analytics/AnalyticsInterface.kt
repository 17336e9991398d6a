/*
 * Declares analytics operations: mapping requests for an event into string pairs, optionally
 * passed to a listener, plus clearing and sending configuration.
 */
package com.galnevex.core.analytics

interface AnalyticsInterface {
    fun mapDataToSendEvent(
        request: ArrayList<AnalyticsRequest>,
        commands: AnalyticsEvents,
        listener: ((Map<String, String>) -> Unit)? = null
    )
    fun cleanConfiguration()
    fun sendConfiguration()
}
