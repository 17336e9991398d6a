package com.galnevex.core.analytics

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.hashWithSHA256
import com.galnevex.network.cloud.repository.AnalyticRepository
import java.util.Calendar
import java.util.TimeZone
import kotlin.random.Random

/**
 * Stamps common fields on every event, then passes it to the repository method for its type.
 */
class MKAnalyticImplementation(
    private val repository: AnalyticRepository,
    private val preferenceService: PreferenceService
) : IAnalytic {

    /**
     * User's identity is created in this way:
     * identity = SHA256 hash of a random string joined with the user name
     */
    private val userId = preferenceService
        .getPreference(PreferenceService.USERNAME, "")

    /**
     * Computed once per instance. The 16 random hex characters make it differ between instances,
     * even for the same user name or an empty one.
     */
    private var hash = listOf(makeRandomString(16), userId).joinToString("-").hashWithSHA256()

    /**
     * It is incremented on each new event.
     */
    private var serialNo = 0

    /**
     * It is nulled after each playout metrics event.
     * It is applied to all other events called after that until the next playout metrics event occurs
     */
    private var localPlaybackSessionId: String? = null


    override suspend fun sendPlayEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.savePlayEvent(event = event)
    }

    override suspend fun sendPlaybackMetricsEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.savePlaybackMetricsEvent(event = event)
    }

    override suspend fun sendPlayOutMetricsEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.savePlayOutMetricsEvent(event = event)

        // Reset only after the save returns, so the playout event itself still carries the old
        // session id. If the save throws, the id is kept. The next event of any kind then starts a
        // new session.
        localPlaybackSessionId = null
    }

    override suspend fun saveDialogEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveDialogEvent(event)
    }

    override suspend fun saveHubEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveHubEvent(event)
    }

    override suspend fun saveFavoriteEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveFavoriteEvent(event)
    }

    override suspend fun saveErrorEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveErrorEvent(event)
    }

    override suspend fun saveDetailsEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveDetailsEvent(event)
    }

    override suspend fun saveNavigationEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveNavigationEvent(event)
    }

    override suspend fun saveCrashEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveCrashEvent(event)
    }

    override suspend fun saveFilterEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveFilterEvent(event)
    }

    override suspend fun saveRecordingEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveRecordingEvent(event)
    }

    override suspend fun saveSearchEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveSearchEvent(event)
    }

    override suspend fun saveSessionBackgroundEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveSessionBackgroundEvent(event)
    }

    override suspend fun saveSessionResumeEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveSessionResumeEvent(event)
    }

    override suspend fun saveSessionStartEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveSessionStartEvent(event)
    }

    override suspend fun saveSessionEndEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveSessionEndEvent(event)
    }

    override suspend fun saveSettingsEvent(event: AnalyticEventSave) {
        setCommonParameters(event)
        repository.saveSettingsEvent(event)
    }

    private fun setCommonParameters(event: AnalyticEventSave) {
        // Incremented before use, so the first event gets 1. The counter lives per instance and
        // restarts with a new instance.
        serialNo++

        event.serialNo = serialNo
        // This clock read is separate from the one in makeTransactionId, so this time and the
        // timestamp in the transaction id can differ slightly.
        event.startTimeUTC =
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis.toString()
        // Any pageUrl set by the caller is always cleared before sending.
        event.pageUrl = null

        val currentTransactionId = makeTransactionId(serialNo)
        event.transactionId = currentTransactionId

        /*The 'localPlaybackSessionId' is NULL initially and after each playout metrics event;
        the next event then assigns it its own transaction id.
        Thereafter, all following events (until it is nulled again) will have the same session id.*/
        if (localPlaybackSessionId == null) {
            // A new session id equals the transaction id of the first event after a reset, so it
            // has the same "hash-serialNo-timeStamp" form.
            localPlaybackSessionId = currentTransactionId
        }
        event.playbackSessionId = localPlaybackSessionId
    }


    /**
     * Creates a transaction id for current event
     * @param serialNo - current event serial id
     * @return - formatted string of event transaction id
     * The format is: "hash-serialNo-timeStamp"
     * For hash, look at class instantiation
     * [serialNo] is a series of numbers starting from 1 onwards
     * [timeStamp] is a time of event occurred, in milliseconds
     */
    private fun makeTransactionId(serialNo: Int): String {
        val timeStamp = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        // For example, the third event gives "<hash>-3-<millis>".
        return listOf(
            hash, serialNo.toString(), timeStamp.toString()
        ).joinToString("-")
    }

    /**Generates a random string of specific length.
     * Each character takes a random value from 0 to F characters.
     * @param length - the size of random string to be generated.
     */
    private fun makeRandomString(length: Int = 10): String {
        return (0 until length).joinToString("") {
            // Each draw from 0 to 15 formats as exactly one uppercase hex character, so 16 draws
            // give 64 random bits.
            String.format("%X", Random.nextInt(16))
        }
    }
}
