/*
 * Carries an external id with optional channel and start date, both null by default, plus series
 * and program flags defaulting to false.
 */
package com.galnevex.common.domain.event

data class ExtraInfoEventParams(val externalId: String,
                                val channelId: String? = null,
                                val startDate: Long? = null,
                                val isSerie: Boolean? = false,
                                val isProgram: Boolean? = false)
