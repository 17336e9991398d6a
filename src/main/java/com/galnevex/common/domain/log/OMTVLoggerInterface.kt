/*
 * Declares a logger that supplies an OMTVLog.Builder and displays a built OMTVLog.
 */
package com.galnevex.common.domain.log

interface OMTVLoggerInterface {
    fun createLogger(): OMTVLog.Builder
    fun showLog(log:OMTVLog)
}
