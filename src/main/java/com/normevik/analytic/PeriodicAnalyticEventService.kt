/*
 * Sends analytics on a fixed timer when the preference enables it. The enabled flag and the
 * interval are read once, at construction, so later preference changes take effect only in a new
 * instance. Each tick of an endless flow calls sendAnalytic on an IO scope.
 */
package com.normevik.analytic

import com.galnevex.common.domain.PreferenceService

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

/**
 * Start periodic analytic based on timer to send events
 */
class PeriodicAnalyticEventService(
    private val preferenceService: PreferenceService,
    private val analyticsEventService: IAnalyticsEventService,
) : PeriodicAnalyticEventServiceInterface {

    private val isIAnalyticEnabled: Boolean =
        preferenceService.getPreference(PreferenceService.IS_ANALYTIC_ENABLE, false)
    /**
     * The interval is in milliseconds, and the default 300000 is five minutes.
     */
    private val analyticInterval: Long =
        preferenceService.getPreference(PreferenceService.ANALYTIC_TIMER, 300000L)
    private val scopeIO = CoroutineScope(Dispatchers.IO)

    /**
     * Start sending analytic events periodically
     */
    override fun startPeriodicSendEvent() {
        // Each call launches its own ticker, so two calls send twice per interval.
        if (isIAnalyticEnabled) {
            tickerFlow(analyticInterval).map {
                try {
                    analyticsEventService.sendAnalytic()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failed send is skipped; the next tick tries again.
                }
            }
                .launchIn(scopeIO)
        }
    }

    private fun tickerFlow(period: Long) = flow {
        // The first send comes one full period after start, for example five minutes with the
        // default.
        delay(period)
        while (true) {
            emit(Unit)
            delay(period)
        }
    }
}
