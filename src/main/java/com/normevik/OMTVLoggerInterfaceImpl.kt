/*
 * Creates log builders prefilled with the current time, fixed application details and the INFO
 * level. Finished logs are printed as JSON to both standard output and Timber.
 */
package com.normevik

import com.galnevex.common.domain.log.OMTVLog
import com.galnevex.common.domain.log.OMTVLoggerInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class OMTVLoggerInterfaceImpl :OMTVLoggerInterface {

    /**
     * Formats local time to milliseconds with a numeric zone offset, using the device's default
     * locale.
     */
    private val parserDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())

    override fun createLogger(): OMTVLog.Builder {
        val timestamp = parserDate.format(Date())
        return OMTVLog.Builder()
            .timestamp(timestamp)
            .applicationName("com.example.android.tvplayer")
            .applicationVersion("7.12.1")
            .level("INFO")
            .component("com.example.android.tvplayer")
    }

    override fun showLog(log: OMTVLog) {
        val jsonLog = log.toJson()
        println(jsonLog)
        Timber.i(jsonLog)
    }
}
