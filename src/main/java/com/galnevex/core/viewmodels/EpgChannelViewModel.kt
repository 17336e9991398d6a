/*
 * Turns one channel's EPG events into a schedule for one day with no gaps, exposed as a one-shot
 * Flow. getEventsFlow wraps the callback-based GetEpgEventsUseCase in a callbackFlow.
 * formatChannelSchedule keeps the programs that fall in the requested window, and fillEmptyHours
 * pads the gaps between, before and after them. Each pad is a placeholder program with an empty id
 * and defaultTitle as its title. If nothing survives filtering, the result is a single placeholder
 * that spans the whole day.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.MutableLiveData
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.core.usecases.GetEpgEventsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class EpgChannelViewModel(private val getEpgEventsUseCase: GetEpgEventsUseCase) : ViewModalBase() {

    private lateinit var scope: CoroutineScope

    private val mutablePrograms = MutableLiveData<List<Program>>()
    val channels: MutableLiveData<List<Program>>
        get() = mutablePrograms

    fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    fun getEventsFlow(
        startDate: Long,
        endDate: Long,
        channelId: String,
        dayDifference: Int,
        defaultTitle: String,
        channel: AssetLive?
    ): Flow<List<Program>> {

        // Each collection starts a fresh use case call. Both callbacks send exactly one list and
        // then close the channel, so a collector gets one value and completes. An error arrives as
        // an empty list rather than an exception.
        val callbackFlow: Flow<List<Program>> = callbackFlow {
            val filter = ProgramFilter(
                startDate = startDate,
                endDate = endDate,
                channelId = channelId, channel = channel
            )
            getEpgEventsUseCase(
                params = filter,
                onSuccess = {
                    trySend(formatChannelSchedule(dayDifference, it, defaultTitle, startDate, endDate))
                    this@callbackFlow.close()
                },
                onError = {
                    trySend(listOf())
                    this@callbackFlow.close()
                }
            )

            // Suspends until a callback calls close(). Without this, callbackFlow fails, because
            // the block returns before the asynchronous callback fires.
            awaitClose()
        }

        return callbackFlow
    }

    private fun formatChannelSchedule(
        dayDifference: Int,
        programs: List<Program>,
        defaultTitle: String,
        startDate: Long,
        endDate: Long
    ): List<Program> {
        // && binds tighter than ||, and zero-length programs are dropped. With startDate 1000 and
        // endDate 2000, 500–1500 is kept because it ends inside the window. 500–2500 is dropped.
        // 3000–4000 is kept because start >= startDate is checked without endDate.
        val filterByStartAfterTime = programs.filter {
            (it.start >= startDate || startDate + 1 <= it.end && it.end <= endDate) && it.start != it.end
        }.toMutableList()

        if (filterByStartAfterTime.isNotEmpty()) {
            // The day bounds come from today shifted by dayDifference, not from startDate or
            // endDate.
            val restarTimeInMillis = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(dayDifference))
                .timeInMillis
            val lastItemTime = DateUtils.setLastDateOfDay(DateUtils.getCalendarFromCurrent(dayDifference)).timeInMillis
            return fillEmptyHours(filterByStartAfterTime, restarTimeInMillis, lastItemTime, defaultTitle)
        }

        // Reached only when filtering left nothing, so the list holds just this full-day
        // placeholder.
        filterByStartAfterTime.add(
            Program(
                id = "",
                title = defaultTitle,
                shortDescription = "",
                start = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(dayDifference)).timeInMillis,
                end = DateUtils.setLastDateOfDay(DateUtils.getCalendarFromCurrent(dayDifference)).timeInMillis,
                channelId = "", imageResources = ImageResources()
            )
        )

        return filterByStartAfterTime
    }

    // Inserts placeholder programs so that the whole day is covered without gaps
    private fun fillEmptyHours(
        filterList: List<Program>,
        restartTimeInMillis: Long,
        lastItemTime: Long,
        defaultTitle: String
    ): MutableList<Program> {
        val result: MutableList<Program> = mutableListOf()
        // j is incremented alongside i and always equals it, so filterList[j + 1] is the next
        // program.
        var j = 0
        filterList.forEachIndexed { i, _ ->
            result.add(filterList[i])
            if (i < filterList.size - 1) {
                // Relies on filterList being ordered by start. For A at 10:00–11:00 followed by B
                // at 11:30–12:00, this inserts a placeholder for 11:00–11:30.
                if (filterList[i].end != filterList[j + 1].start) {
                    result.add(
                        Program(
                            id = "",
                            title = defaultTitle,
                            shortDescription = "",
                            start = filterList[i].end,
                            end = filterList[j + 1].start,
                            channelId = "", imageResources = ImageResources()
                        )
                    )
                }
            }
            j++
        }

        val firstPrograms = result.firstOrNull()
        firstPrograms?.let {
            // The first element is filterList[0]. The leading pad from restartTimeInMillis is
            // added only when that program starts after it and has a non-empty id.
            if (it.start > restartTimeInMillis && it.id.isNotEmpty()) {
                result.add(
                    0, Program(
                        id = "",
                        title = defaultTitle, shortDescription = "", start = restartTimeInMillis, end = it.start,
                        channelId = "", imageResources = ImageResources()
                    )
                )
            }
        }

        val lastPrograms = result.lastOrNull()
        lastPrograms?.let {
            if (it.end < lastItemTime) {
                // The last element is always filterList's last item. If that item has an empty id,
                // its end is stretched in place to lastItemTime, which mutates the Program.
                // Otherwise a trailing placeholder is appended.
                if (it.id.isEmpty())
                    it.end = lastItemTime
                else
                    result.add(
                        Program(
                            id = "", title = defaultTitle, shortDescription = "", start = it.end,
                            end = lastItemTime,
                            channelId = "", imageResources = ImageResources()
                        )
                    )
            }
        }

        return result
    }
}
