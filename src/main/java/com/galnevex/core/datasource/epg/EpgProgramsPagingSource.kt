/*
 * Pages one channel's EPG by day, using an Int key where INITIAL_DAY (7) is today and each step of
 * one is a calendar day. loadInitial fetches today and returns the keys 6 and 8. loadBefore and
 * loadAfter fetch the day key - 7 from today and pass on key minus or plus one, until getLastPage
 * or getNextPage returns null and paging stops in that direction. Each fetched page starts with a
 * day-header row that holds no program, followed by that day's programs clipped to the day. Every
 * load reports LOADING and then SUCCESS or ERROR to the view model, and on success passes it the
 * program airing now.
 */
package com.galnevex.core.datasource.epg

import androidx.paging.PageKeyedDataSource
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.channel.ProgramPagination
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.core.usecases.GetEpgEventsNoFlowUseCase
import com.galnevex.core.utils.isFutureFromNow
import com.galnevex.core.utils.isPastFromNow
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.tv.epg.EpgProgramsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EpgProgramsPagingSource(
    private val channelId: String,
    private val channelNumber: String,
    private val getEpgEventsUseCase: GetEpgEventsNoFlowUseCase,
    private val viewModel: EpgProgramsViewModel,
    private val coroutineScope: CoroutineScope,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : PageKeyedDataSource<Int, ProgramPagination>() {

    /**
     * Highest key still allowed to page forward: the days setting N plus 6. For example, N = 7
     * gives 13, so getNextPage yields keys up to 14.
     */
    private val MAX_DAYS = clientConfigurationProvider.epgDaysForwardBackward() + (INITIAL_DAY - 1)
    /**
     * Lowest key still allowed to page backward. With backward enabled and N = 7 it is 7 - 6 = 1,
     * so getLastPage yields keys down to 0. With backward disabled it is 7, so key 6 from
     * loadInitial already falls outside the range.
     */
    private val MIN_DAYS =
        if (clientConfigurationProvider.enableBackward()) INITIAL_DAY - (clientConfigurationProvider.epgDaysForwardBackward() - 1) else INITIAL_DAY


    /**
     * Loads today's page only. params is never read, because a page is a whole day rather than a
     * count of items.
     */
    override fun loadInitial(
        params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProgramPagination>
    ) {
        // Today's window runs from the restarted calendar at offset 0 to the one at offset 1, in
        // epoch milliseconds.
        val dateFrom = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(0)).timeInMillis
        val dateTo = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(1)).timeInMillis
        coroutineScope.launch {
            viewModel.refreshState(ViewState.LOADING)
            val programFilter = ProgramFilter(dateFrom, dateTo, channelId)
            // On error, loadInitial still delivers a header and a placeholder row so today shows.
            // The keys are null, though, so no further pages load in either direction after a
            // failed first load.
            getEpgEventsUseCase.invoke(programFilter, onSuccess = {
                viewModel.refreshState(ViewState.SUCCESS)
                if (it.isNotEmpty()) {
                    // Stamps each program with this channel's number. map is used only for this
                    // side effect, and its result is discarded.
                    it.map { p ->
                        p.channelNumber = channelNumber
                    }
                    // Programs that overlap the day's edges are clipped, so a show starting before
                    // midnight starts at dateFrom here. The Program objects returned by the use
                    // case are modified directly.
                    val data = it.map { p ->
                        if (p.start < dateFrom)
                            p.start = dateFrom
                        if (p.end > dateTo)
                            p.end = dateTo
                        ProgramPagination(p)
                    }.toMutableList().apply {
                        // Day-header row at index 0, holding no program and only the day's start
                        // time.
                        add(0, ProgramPagination(null, dateFrom))
                    }
                    // Keys 6 and 8 are the days on either side of INITIAL_DAY, and loadBefore and
                    // loadAfter receive them as params.key.
                    callback.onResult(data, 6, 8)
                    // The first choice for the current program is the first row whose
                    // isCurrentEvent is true. The header row yields false through the elvis.
                    val currentProgram =
                        data.firstOrNull { p ->
                            p.program?.isCurrentEvent() ?: false
                        }
                    if (currentProgram != null) {
                        currentProgram.program?.let { program ->
                            viewModel.setCurrentProgram(program)
                            // Returns from the onSuccess lambda so the fallback below cannot
                            // override the choice.
                            return@invoke
                        }
                    }
                    // Fallback when no row reports isCurrentEvent: the first program whose start
                    // is past and whose end is in the future. If neither search matches, this load
                    // does not call setCurrentProgram.
                    val passNFuture =
                        data.firstOrNull { p ->
                            p.program?.start.isPastFromNow() && p.program?.end.isFutureFromNow()
                        }
                    if (passNFuture != null) {
                        passNFuture.program?.let { program ->
                            viewModel.setCurrentProgram(program)
                            return@invoke
                        }
                    }
                } else {
                    // With no programs, a placeholder with empty fields fills the day from
                    // dateFrom to the end of today, so one row still shows under the header.
                    val empty =
                        listOf(ProgramPagination(null, dateFrom), ProgramPagination(
                            Program(
                                "",
                                "",
                                "",
                                dateFrom,
                                DateUtils.setLastDateOfDay(DateUtils.getCalendarFromCurrent(0)).timeInMillis,
                                "",
                                ImageResources(),
                                0,
                                false,
                                emptyList(),
                                emptyList()
                            )
                        )
                        ).toMutableList()
                    // Keys stay 6 and 8 here, so neighbouring days are still requested even when
                    // today is empty.
                    callback.onResult(empty, 6, 8)
                }
            }, onError = {
                viewModel.refreshState(ViewState.ERROR)
                val empty =
                    mutableListOf(
                        ProgramPagination(null, dateFrom),
                        ProgramPagination(
                            Program(
                                "",
                                "",
                                "",
                                dateFrom,
                                DateUtils.setLastDateOfDay(DateUtils.getCalendarFromCurrent(0)).timeInMillis,
                                "",
                                ImageResources(),
                                0,
                                false,
                                emptyList(),
                                emptyList()
                            )
                        )
                    )
                callback.onResult(empty, null, null)
            })
        }

    }

    /**
     * Loads the day params.key - 7 from today, so key 6 is yesterday, and returns the next earlier
     * key.
     */
    override fun loadBefore(
        params: LoadParams<Int>, callback: LoadCallback<Int, ProgramPagination>
    ) {
        // With backward paging disabled, no request is made. The empty page still carries
        // getLastPage(key), which is null for key 6 because MIN_DAYS is 7 in that case.
        if (!clientConfigurationProvider.enableBackward()) {
            callback.onResult(emptyList(), getLastPage(params.key))
            return
        }
        // The window runs from offset key - 7 to key - 6, so key 6 covers yesterday up to the
        // start of today.
        val dateFrom = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(params.key - INITIAL_DAY))
        val dateTo = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(params.key - INITIAL_DAY + 1))
        coroutineScope.launch {
            viewModel.refreshState(ViewState.LOADING)

            val programFilter = ProgramFilter(dateFrom.timeInMillis, dateTo.timeInMillis, channelId)
            getEpgEventsUseCase.invoke(programFilter, onSuccess = {
                viewModel.refreshState(ViewState.SUCCESS)

                if (it.isNotEmpty()) {
                    val data = it.map { p ->
                        if (p.start < dateFrom.timeInMillis)
                            p.start = dateFrom.timeInMillis
                        if (p.end > dateTo.timeInMillis)
                            p.end = dateTo.timeInMillis
                        ProgramPagination(p)
                    }.toMutableList().apply {
                        // Each earlier day gets its own header, so day boundaries stay visible as
                        // pages are prepended.
                        add(0, ProgramPagination(null, dateFrom.timeInMillis))
                    }
                    // The current-program search runs after onResult, so the page is delivered
                    // whether or not a match is found.
                    callback.onResult(data, getLastPage(params.key))
                    val currentProgram =
                        data.firstOrNull { p ->
                            p.program?.isCurrentEvent() ?: false
                        }
                    if (currentProgram != null) {
                        currentProgram.program?.let { program ->
                            viewModel.setCurrentProgram(program)
                            return@invoke
                        }
                    }
                    val passNFuture =
                        data.firstOrNull { p ->
                            p.program?.start.isPastFromNow() && p.program?.end.isFutureFromNow()
                        }
                    if (passNFuture != null) {
                        passNFuture.program?.let { program ->
                            viewModel.setCurrentProgram(program)
                            return@invoke
                        }
                    }
                } else {
                    // An empty day still returns the next earlier key, so one day without data
                    // does not stop backward paging while the key is within range.
                    callback.onResult(
                        emptyList(), getLastPage(params.key)
                    )
                }
            }, onError = {
                viewModel.refreshState(ViewState.ERROR)
                callback.onResult(emptyList(), getLastPage(params.key))
            })
        }

    }

    /**
     * Mirrors loadBefore for later days, with key 8 being tomorrow. There is no enable check, so
     * forward paging runs until getNextPage returns null.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProgramPagination>) {
        val dateFrom = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(params.key - INITIAL_DAY))
        val dateTo = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(params.key - INITIAL_DAY + 1))
        coroutineScope.launch {
            viewModel.refreshState(ViewState.LOADING)
            val programFilter = ProgramFilter(dateFrom.timeInMillis, dateTo.timeInMillis, channelId)
            getEpgEventsUseCase.invoke(programFilter, onSuccess = {
                viewModel.refreshState(ViewState.SUCCESS)
                if (it.isNotEmpty()) {
                    val data = it.map { p ->
                        if (p.start < dateFrom.timeInMillis)
                            p.start = dateFrom.timeInMillis
                        if (p.end > dateTo.timeInMillis)
                            p.end = dateTo.timeInMillis
                        ProgramPagination(p)
                    }.toMutableList().apply {
                        add(0, ProgramPagination(null, dateFrom.timeInMillis))
                    }
                    // For example, with N = 7, key 13 gives 14 and key 14 gives null. Pages
                    // therefore run from key 8 through key 14, seven days ahead.
                    callback.onResult(data, getNextPage(params.key))

                    val currentProgram =
                        data.firstOrNull { p ->
                            p.program?.isCurrentEvent() ?: false
                        }
                    if (currentProgram != null) {
                        currentProgram.program?.let { program ->
                            viewModel.setCurrentProgram(program)
                            return@invoke
                        }
                    }
                    val passNFuture =
                        data.firstOrNull { p ->
                            p.program?.start.isPastFromNow() && p.program?.end.isFutureFromNow()
                        }
                    if (passNFuture != null) {
                        passNFuture.program?.let { program ->
                            viewModel.setCurrentProgram(program)
                            return@invoke
                        }
                    }
                } else {
                    // As in loadBefore, an empty or failed day keeps the next key, so later days
                    // still load.
                    callback.onResult(emptyList(), getNextPage(params.key))
                }
            }, onError = {
                viewModel.refreshState(ViewState.ERROR)
                callback.onResult(emptyList(), getNextPage(params.key))
            })
        }

    }

    /**
     * The next key is key + 1 only while the key lies in MIN_DAYS..MAX_DAYS. A null tells the
     * paging library there is nothing after this page.
     */
    private fun getNextPage(page: Int) = if (page <= MAX_DAYS && page >= MIN_DAYS) page + 1 else null
    /**
     * The previous key uses the same range check. For example, with N = 7 and backward enabled,
     * key 1 gives 0 and key 0 gives null, so backward pages span keys 6 down to 0.
     */
    private fun getLastPage(page: Int) = if (page <= MAX_DAYS && page >= MIN_DAYS) page - 1 else null
    companion object {
        /**
         * Key of today; each page's day offset from today is key - INITIAL_DAY.
         */
        private const val INITIAL_DAY = 7
    }
}
