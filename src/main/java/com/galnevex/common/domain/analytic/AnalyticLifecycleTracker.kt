/*
 * Turns app foreground and background transitions into saved analytics session events. Each
 * callback starts a coroutine on the IO dispatcher and returns at once. The event passed on
 * carries only its event name.
 */
package com.galnevex.common.domain.analytic

import com.galnevex.common.domain.lifecycle.ApplicationLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnalyticLifecycleTracker(val mkAnalytic: IAnalytic):ApplicationLifecycle(), IAnalyticLifecycleTracker {

    /**
     * Dispatchers.IO is multithreaded, so saves from quick back-to-back transitions may run
     * concurrently, in any order.
     */
    private val scopeIO = CoroutineScope(Dispatchers.IO)

    override fun onAppForeground() {

        scopeIO.launch {
            mkAnalytic.saveSessionResumeEvent(
                AnalyticEventSave(
                eventName = AnalyticEventType.SESSION_RESUME.eventName,
            )
            )
        }

    }

    override fun onAppBackground() {
        scopeIO.launch {
            mkAnalytic.saveSessionBackgroundEvent(AnalyticEventSave(
                eventName = AnalyticEventType.SESSION_BACKGROUND.eventName,
            ))
        }

    }

}
