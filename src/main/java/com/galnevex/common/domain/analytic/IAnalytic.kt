/*
 * Declares a suspending contract for recording analytics events: every method takes one
 * AnalyticEventSave, and the method chosen sets the event's category, from playback and errors to
 * navigation, search, settings and dialogs. All are suspend functions, so callers must run them
 * from a coroutine.
 */
package com.galnevex.common.domain.analytic

interface IAnalytic {
    suspend fun sendPlayEvent(event: AnalyticEventSave)
    suspend fun saveErrorEvent(event: AnalyticEventSave)
    suspend fun sendPlaybackMetricsEvent(event: AnalyticEventSave)
    suspend fun sendPlayOutMetricsEvent(event: AnalyticEventSave)
    suspend fun saveCrashEvent(event: AnalyticEventSave)
    suspend fun saveDetailsEvent(event: AnalyticEventSave)
    suspend fun saveFilterEvent(event: AnalyticEventSave)
    suspend fun saveFavoriteEvent(event: AnalyticEventSave)
    suspend fun saveNavigationEvent(event: AnalyticEventSave)
    suspend fun saveSearchEvent(event: AnalyticEventSave)
    suspend fun saveSettingsEvent(event: AnalyticEventSave)
    suspend fun saveDialogEvent(event: AnalyticEventSave)
    suspend fun saveRecordingEvent(event: AnalyticEventSave)
    suspend fun saveHubEvent(event: AnalyticEventSave)

    /**
     * Cast sessions are play events (see AnalyticRepository.setAnalyticsModelChromecastObj).
     */
    suspend fun saveChromecastEvent(event: AnalyticEventSave) = sendPlayEvent(event)

    /**
     * The four session methods cover start, moving to background, resume and end, and callers pick
     * the one that matches the app's lifecycle step.
     */
    suspend fun  saveSessionStartEvent(event: AnalyticEventSave)
    suspend fun saveSessionBackgroundEvent(event: AnalyticEventSave)
    suspend fun saveSessionResumeEvent(event: AnalyticEventSave)
    suspend fun saveSessionEndEvent(event: AnalyticEventSave)

}
