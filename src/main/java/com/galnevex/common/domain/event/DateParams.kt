/*
 * Groups a start and end date, held as floats, with a channel id.
 */
package com.galnevex.common.domain.event

data class DateParams(val startDate: Float, val endDate: Float, val channelId: String)
