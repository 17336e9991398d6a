package com.galnevex.core.viewmodels

import androidx.lifecycle.asLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/** The guide's programme rows: a channel's day of programmes, as the guide's rows ask for them. */
@RunWith(RobolectricTestRunner::class)
class GuideJobsTest : ViewModelTestBase() {

    @Test
    fun aChannelsRowHoldsItsProgrammesWithTheGapsFilled() {
        signIn()
        val row = viewModel<EpgChannelViewModel>()
        // The day of the stand-in's EPG; Channel One has two programmes on it.
        val day = Instant.parse("2026-12-15T00:00:00Z")
        val programmes = row.getEventsFlow(day.toEpochMilli(), day.plus(1, ChronoUnit.DAYS).toEpochMilli(), "st1-1",
            0, "No information", null).asLiveData().await()
        // Between the two, a filler runs from the first's end to the second's start.
        val titles = programmes.map { it.title }
        val news = titles.indexOf("Evening News")
        assertEquals(listOf("Evening News", "No information", "Late Quiz"), titles.subList(news, news + 3))
        assertEquals(programmes[news].end, programmes[news + 1].start)
        assertEquals(programmes[news + 1].end, programmes[news + 2].start)
    }
}
