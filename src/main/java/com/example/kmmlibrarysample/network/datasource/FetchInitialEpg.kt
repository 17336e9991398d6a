package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.EpgSlot
import com.example.kmmlibrarysample.helper.Times
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Loads EPG data for slots 4 to 7 of [totalEpgSlots] after a delay of 8 seconds.
 */
internal suspend fun LiveDataSource.fetchInitialEpg(
    totalEpgSlots: Ref.ObjectRef<ArrayList<EpgSlot>>, startDay: Long, nextDay: Long
) {
    delay(Times.SLOT_DELAY)
    // Takes indices 4 to 7; fewer than 8 slots throws IndexOutOfBoundsException.
    getEpg("", totalEpgSlots.element.subList(4, 8), startDay.toString(), nextDay.toString())
}
