/*
 * Contract for starting the timer-driven analytics sends.
 */
package com.normevik.analytic

interface PeriodicAnalyticEventServiceInterface {
    fun startPeriodicSendEvent()
}
