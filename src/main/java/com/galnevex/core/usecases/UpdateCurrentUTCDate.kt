package com.galnevex.core.usecases

import com.galnevex.core.NTP_UTC_TIME
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the current time from an NTP pool and reports it through callbacks instead of a return
 * value.
 */
class UpdateCurrentUTCDate {

    /**
     * The request runs on the IO dispatcher, but both callbacks are invoked on the main
     * dispatcher.
     */
    suspend operator fun invoke(
        onResult: (time: Long) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {

        return withContext(Dispatchers.IO) {

            try {

                // Create a new NTP client instance
                val utc = NTP_UTC_TIME()

                // Attempt to fetch time using NTP servers
                if (utc.requestTime("pool.ntp.org", 2000)) {

                    // Get the NTP time in milliseconds
                    val ntpTime = utc.ntpTime

                    // Get an instance of the default calendar
                    val calendar = Calendar.getInstance()

                    // Set the time from the NTP response
                    calendar.timeInMillis = ntpTime

                    // Switch to the main thread to return the result
                    withContext(Dispatchers.Main) {
                        // The Calendar round-trip leaves the value unchanged, so this is ntpTime
                        // as returned.
                        onResult(calendar.timeInMillis)
                    }

                } else {
                    // Switch to the main thread to return the error
                    withContext(Dispatchers.Main) {
                        onError(Exception("Pool Error"))
                    }
                }

            } catch (e: Exception) {
                // Any exception from the request, or one thrown inside onResult, ends up reported
                // through onError.
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
    }
}
