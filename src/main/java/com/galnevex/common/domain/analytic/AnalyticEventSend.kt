/*
 * Mutable session and client details for analytics; each field defaults to null, so it can be
 * filled in later.
 */
package com.galnevex.common.domain.analytic

data class AnalyticEventSend(
    var connectionType:String?= null,
    var appSessionId:String?= null,
    var userAgent:String?= null,
    var clientBuildVersion:String?= null,
    var shellBuildVersion:String?= null,
    var wumcBuildNumber:String?= null,
    var ipAddress:String?= null
)
