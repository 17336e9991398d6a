/*
 * Represents a complete log entry that combines application metadata with an OMTVHttpLog and
 * serializes itself to JSON through Gson. The private constructor means entries come only from the
 * nested Builder. Its chained setters fill nullable fields. build checks them in order, throws
 * OMTVLoggerException for the first missing or invalid one, and then copies the values into the
 * constructor.
 */
package com.galnevex.common.domain.log

import com.google.gson.Gson

@Suppress("SpellCheckingInspection")
class OMTVLog private constructor(
    private val timestamp: String,
    private val level: String,
    private val component: String,
    private val application_name: String,
    private val application_version: String,
    private val duration: Long,
    private val http: OMTVHttpLog,
    private val logger_name: String = "PROD_LOGS"
) {
    fun getTimestamp() = timestamp
    fun getLevel() = level
    fun getComponent() = component
    fun getApplication_name() = application_name
    fun getApplication_version() = application_version
    fun getDuration() = duration
    fun getHttp() = http
    fun getLogger_name() = logger_name

    /**
     * Gson reads the private fields by reflection, so JSON keys are the field names, such as
     * application_name and logger_name, and http is written as a nested object.
     */
    fun toJson(): String = Gson().toJson(this)

    data class Builder(
        var timestamp: String? = null,
        var level: String? = null,
        var component: String? = null,
        var application_name: String? = null,
        var application_version: String? = null,
        var duration: Long? = null,
        var http: OMTVHttpLog? = null
    ) {
        fun timestamp(value: String) = apply { this.timestamp = value }
        fun level(value: String) = apply { this.level = value }
        fun component(value: String) = apply { this.component = value }
        fun applicationName(value: String) = apply { this.application_name = value }
        fun applicationVersion(value: String) = apply { this.application_version = value }
        fun duration(value: Long) = apply { this.duration = value }
        fun http(value: OMTVHttpLog) = apply { this.http = value }

        fun build(): OMTVLog {
            if (timestamp.isNullOrEmpty()) throw OMTVLoggerException("timestamp", timestamp)
            if (level.isNullOrEmpty()) throw OMTVLoggerException("level", level)
            if (component.isNullOrEmpty()) throw OMTVLoggerException("component", component)
            if (application_name.isNullOrEmpty()) throw OMTVLoggerException(
                "application_name",
                application_name
            )
            if (application_version.isNullOrEmpty()) throw OMTVLoggerException(
                "application_version",
                application_version
            )
            // duration must be at least 1, so 0 or a negative value is rejected. A null duration
            // appears in the message as "null", because toString also works on a null receiver.
            if (duration == null || duration!! < 1L) throw OMTVLoggerException(
                "duration",
                duration.toString()
            )
            // Only null is checked here, since an OMTVHttpLog can exist only after its own builder
            // has validated it.
            if (http == null) throw OMTVLoggerException("http", null)

            // logger_name is not passed, so every entry built here carries "PROD_LOGS".
            return OMTVLog(
                this.timestamp!!,
                this.level!!,
                this.component!!,
                this.application_name!!,
                this.application_version!!,
                this.duration!!,
                this.http!!,
            )
        }
    }
}
