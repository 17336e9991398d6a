/*
 * Exercises the local data sources over Room with only dbModule loaded, so no server is started.
 * Each test resolves a source from Koin, writes through it and reads back. The tests cover
 * channels found by dial or id and then cleared, programs found by channel and time window or by a
 * request without dates, reminders kept per profile with their notified state, and notification
 * history.
 */
package com.galnevex.network

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.notifications.NotificationElement
import com.galnevex.common.domain.reminder.ReminderElementProfile
import com.galnevex.common.domain.request.ProgramRequest
import com.galnevex.network.db.dao.ReminderNotifiedDao
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.NotificationHistoryElementsInterface
import com.galnevex.network.db.datasource.RemindersLocalDataSource
import com.galnevex.network.db.datasource.ScheduleInterface
import com.galnevex.network.db.dbModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/**
 * The Room cache through the local data sources that dbModule builds over AppDataBase.
 */
@RunWith(RobolectricTestRunner::class)
class RoomCacheTest {

    /**
     * Koin is built again before each test, so each test gets its own database and preferences.
     */
    @Before
    fun start() = startCore(dbModule)

    @After
    fun stop() {
        // Stopping Koin after each test keeps one test's bindings from reaching the next.
        stopKoin()
    }

    private inline fun <reified T : Any> local(): T = get(T::class.java)

    /**
     * Only the id and dial vary; the title "Channel <dial>" lets the dial lookup be checked
     * through the title.
     */
    private fun channel(id: String, dial: Int) = AssetLive(
        title = "Channel $dial", url = "https://cdn.example/$id.m3u8", trailerId = "", previewId = "",
        imageResources = ImageResources(), id = id, events = emptyList(), prLevel = 0,
        assetStatus = AssetStatus.LOGGED_ALLOWED, startOverUrl = "", catchUpUrl = "", startOverWindow = 0,
        dial = dial
    )

    @Test
    fun channelsAreCachedFoundByDialAndCleared() = runBlocking(Dispatchers.IO) {
        val channels = local<ChannelLocalInterface>()
        channels.updateChannels(listOf(channel("ch-1", 101), channel("ch-2", 102)))

        // The ids are sorted because the test does not depend on the order getChannels returns.
        assertEquals(listOf("ch-1", "ch-2"), channels.getChannels().map { it.idAsset }.sorted())
        assertEquals("Channel 102", channels.findChannelByDial(102)?.titleAsset)

        channels.removeAll()
        // After removeAll, both the list and a lookup by a former id come back empty.
        assertEquals(emptyList<AssetLive>(), channels.getChannels())
        assertNull(channels.findChannelById("ch-1"))
    }

    @Test
    fun programsOfAChannelAreFoundByTheirTimeWindow() = runBlocking(Dispatchers.IO) {
        val schedule = local<ScheduleInterface>()
        val hour = 3_600_000L
        // On ch-1, p0 runs from 0 to 1 h, p1 from 1 h to 2 h and p2 from 2 h to 3 h; "other" runs
        // from 0 to 1 h on ch-2.
        val programs = (0..2).map { i ->
            Program("p$i", "Show $i", "", i * hour, (i + 1) * hour, "ch-1", ImageResources())
        } + Program("other", "Elsewhere", "", 0, hour, "ch-2", ImageResources())
        schedule.updateChannels(programs)

        // Window 1 h + 1 ms to 2 h + 1 ms: p0 ends at 1 h, before the window opens, so it is left
        // out. p1 overlaps the window, and p2 starts at 2 h, before the window closes. "other" is
        // on another channel. The expected result is p1 and p2.
        val found = schedule.findProgramsByDateAndChannelId(hour + 1, 2 * hour + 1, "ch-1")
        assertEquals(listOf("p1", "p2"), found.map { it.id })
    }

    @Test
    fun theProgramOnNowIsFoundByARequestWithoutDates() = runBlocking(Dispatchers.IO) {
        val schedule = local<ScheduleInterface>()
        // Times here are in seconds, so the program runs from ten minutes before now to ten
        // minutes after; the request without dates is expected to find it.
        val now = System.currentTimeMillis() / 1000
        schedule.updateChannels(listOf(Program("on-now", "News", "", now - 600, now + 600, "ch-1", ImageResources())))

        assertEquals(listOf("on-now"), schedule.findProgramsByRequest(ProgramRequest("ch-1")).map { it.id })
    }

    @Test
    fun remindersAreKeptPerProfileAndNotifiedOnesLeaveTheList() = runBlocking(Dispatchers.IO) {
        val reminders = local<RemindersLocalDataSource>()
        // The reminder starts an hour from now, in milliseconds, so it is still upcoming.
        val start = System.currentTimeMillis() + 3_600_000L
        val mine = ReminderElementProfile("p1", start, "ch-1", "profile-a")
        reminders.insertReminder(mine)
        reminders.insertReminder(ReminderElementProfile("p2", start, "ch-2", "profile-b"))

        // With false, only profile-a's reminders that are not yet notified are listed, so
        // profile-b's p2 is absent.
        assertEquals(listOf("p1"), reminders.obtainRemindersList("profile-a", false).first().map { it.programId })

        // Marking p1 as notified moves it from the false list to the true list.
        reminders.reminderNotified(mine)
        assertEquals(emptyList<String>(), reminders.obtainRemindersList("profile-a", false).first().map { it.programId })
        assertEquals(listOf("p1"), reminders.obtainRemindersList("profile-a", true).first().map { it.programId })
    }

    @Test
    fun aReminderSetAgainAfterCleaningIsListed() = runBlocking(Dispatchers.IO) {
        val reminders = local<RemindersLocalDataSource>()
        val mine = ReminderElementProfile("p1", System.currentTimeMillis() + 3_600_000L, "ch-1", "profile-a")
        reminders.insertReminder(mine)
        reminders.reminderNotified(mine)
        // After the profile's reminders are cleaned, inserting the same reminder again is expected
        // to list it as not notified.
        reminders.cleanReminders("profile-a")

        reminders.insertReminder(mine)
        assertEquals(listOf("p1"), reminders.obtainRemindersList("profile-a", false).first().map { it.programId })
    }

    @Test
    fun upcomingNotifiedRemindersComeEarliestFirst() = runBlocking(Dispatchers.IO) {
        val reminders = local<RemindersLocalDataSource>()
        val now = System.currentTimeMillis()
        // p1, two hours ahead, is stored before p2, one hour ahead, so the expected p2-then-p1
        // order comes from the query, not from the insertion order.
        reminders.reminderNotified(ReminderElementProfile("p1", now + 7_200_000L, "ch-1", "profile-a"))
        reminders.reminderNotified(ReminderElementProfile("p2", now + 3_600_000L, "ch-2", "profile-a"))
        // now is the cutoff, so both reminders are upcoming.
        assertEquals(listOf("p2", "p1"), local<ReminderNotifiedDao>().getFutureRemindersNotified("profile-a", now).first().map { it.programId })
    }

    @Test
    fun notificationHistoryIsListedAndDeletedById() = runBlocking(Dispatchers.IO) {
        val history = local<NotificationHistoryElementsInterface>()
        history.updateNotificationHistoryElement(NotificationElement("n1", "New episode"))
        history.updateNotificationHistoryElement(NotificationElement("n2", "Recording done"))

        // The ids are sorted so the check does not depend on the order the history is returned in.
        assertEquals(listOf("n1", "n2"), history.getNotificationHistoryElements("").first().map { it.id }.sorted())

        history.deleteNotificationHistoryElement("n1")
        // Deleting n1 by id leaves only n2.
        assertEquals(listOf("n2"), history.getNotificationHistoryElements("").first().map { it.id })
    }
}
