/*
 * Builds the date labels once, at construction, one for each day offset from today within the
 * configured EPG span. Each execute call returns that same list.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.TextTransform

class GetDaysUseCase(clientConfigurationProvider: ClientConfigurationProvider) {

    private val days = mutableListOf<String>()

    init {
        val epgDaysForwardBackward = clientConfigurationProvider.epgDaysForwardBackward()
        // Offsets run from -N to N inclusive when backward is enabled, or else from 0 to N. For
        // example, N=3 gives 7 labels or 4.
        for (i in (if (clientConfigurationProvider.enableBackward()) -(epgDaysForwardBackward) else 0)..epgDaysForwardBackward)
            days.add(
                TextTransform.textTransform(
                    DateUtils.parseCalendar(
                        DateUtils.getCalendarFromCurrent(
                            i
                        )
                    )
                )
            )
    }

    @Suppress("USELESS_CAST")
    fun execute() = days as List<String>
}
