/*
 * Holds the process-wide time zone that TimeUtils uses for its calendar math.
 */
package com.galnevex.common.domain

import java.util.TimeZone

object TimeZoneHelper {

    /**
     * Defaults to the JVM zone; assigning it changes all later TimeUtils results.
     */
    var timeZoneHelper:TimeZone = TimeZone.getDefault()
}
