/*
 * Routes analytic events to a remote data source: sendAnalytics forwards an already-built send
 * event unchanged, and every save method pairs its AnalyticEventSave with a fixed
 * AnalyticEventType before passing both to the remote's save call. The type comes from which
 * method the caller picks, not from the event, so one event object passed to two methods is saved
 * under two types. The injected remote is the only state, and nothing is caught here, so failures
 * from the remote reach the caller.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventSend
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.network.cloud.datasource.AnalyticRemoteDataSource
import com.galnevex.network.cloud.repository.AnalyticRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticRepositoryImpl(
    val remote: AnalyticRemoteDataSource
) : AnalyticRepository {


    /**
     * Unlike the save methods, this one does not switch dispatchers, so the remote call runs on
     * whatever context the caller is using.
     */
    override suspend fun sendAnalytics(event: AnalyticEventSend) {
        remote.sendAnalyticEvent(event)
    }

    /**
     * The expression body makes the return type whatever saveAnalyticEvent returns, and
     * withContext suspends until the save finishes on the IO dispatcher, so the caller resumes
     * only after it, or gets its exception.
     */
    override suspend fun savePlayEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.PLAY, event)
    }

    /**
     * The names are close to the next method's, but the types differ, so calling the wrong one
     * files metrics under the other type.
     */
    override suspend fun savePlaybackMetricsEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.PLAYBACK_METRICS, event)
    }

    override suspend fun savePlayOutMetricsEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.PLAYOUT_METRICS, event)
    }

    override suspend fun saveDialogEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.DIALOG, event)
    }

    override suspend fun saveHubEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.HUB, event)
    }

    override suspend fun saveFavoriteEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.FAVORITE, event)
    }

    override suspend fun saveErrorEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.ERROR, event)
    }

    override suspend fun saveDetailsEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.DETAILS, event)
    }

    override suspend fun saveNavigationEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.NAVIGATION, event)
    }

    override suspend fun saveCrashEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.CRASH, event)
    }

    override suspend fun saveFilterEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.FILTER, event)
    }

    override suspend fun saveRecordingEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.RECORDING, event)
    }

    override suspend fun saveSearchEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.SEARCH, event)
    }

    /**
     * The four session methods differ only in their type, and nothing here checks the order of
     * start, background, resume and end, so any sequence goes through as given.
     */
    override suspend fun saveSessionBackgroundEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.SESSION_BACKGROUND, event)
    }

    override suspend fun saveSessionResumeEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.SESSION_RESUME, event)
    }

    override suspend fun saveSessionStartEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.SESSION_START, event)
    }

    override suspend fun saveSessionEndEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.SESSION_END, event)
    }

    /**
     * Adding an event type needs a matching interface method, an enum value and one more wrapper
     * like this one.
     */
    override suspend fun saveSettingsEvent(event: AnalyticEventSave) = withContext(Dispatchers.IO) {
        remote.saveAnalyticEvent(AnalyticEventType.SETTINGS, event)
    }

}
