/*
 * Contract for sending an analytics payload and installing crash handling.
 */
package com.normevik.analytic

interface IAnalyticsEventService {
    suspend fun sendAnalytic()
    fun handleCrashes()
}
