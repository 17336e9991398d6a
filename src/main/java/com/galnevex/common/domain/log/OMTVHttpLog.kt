/*
 * Holds the HTTP part of a log entry. Because the constructor is private, instances come only from
 * the nested Builder. Its setters return the builder for chaining, and build validates the fields,
 * throwing OMTVLoggerException with the name of the first failing field.
 */
package com.galnevex.common.domain.log

class OMTVHttpLog private constructor(
    private val method: String,
    private val path: String,
    private val query: String?,
    private val status_code: String,
    private val cache: String = "server"
) {
    fun getMethod() = method
    fun getPath() = path
    fun getQuery() = query
    fun getStatus_code() = status_code
    fun getCache() = cache

    data class Builder(
        var method: String? = null,
        var path: String? = null,
        var query: String? = null,
        var status_code: String? = null
    ) {
        fun method(value: String) = apply { this.method = value }
        fun path(value: String) = apply { this.path = value }
        fun query(value: String?) = apply { this.query = value }
        fun statusCode(value: String) = apply { this.status_code = value }

        fun build(): OMTVHttpLog {
            if (method == null) throw OMTVLoggerException("http_method", method)
            // method only has to be non-null, so an empty method passes. Path and status code must
            // also be non-empty, and query may stay null.
            if (path.isNullOrEmpty()) throw OMTVLoggerException("http_path", path)
            if (status_code.isNullOrEmpty()) throw OMTVLoggerException("http_status_code", status_code)

            // cache is not passed here, so every built entry gets the default "server".
            return OMTVHttpLog(this.method!!, this.path!!, this.query, this.status_code!!)
        }
    }
}
