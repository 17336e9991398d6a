package com.normevik.account

import com.galnevex.common.domain.reminder.ReminderElement
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.reminders.RemindersViewModel
import com.normevik.App
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Reminders of the signed-in profile (the app has no screen of its own for them: the view model as
 * the app's Koin graph makes it): one is set on a future programme, listed, and cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RemindersJobsTest : AccountTestBase() {

    @Test
    fun aReminderIsSetListedAndCancelled() {
        signedIn()
        val reminders = get<RemindersViewModel>()
        reminders.getRemindersEPG()
        await("the empty list") { reminders.reminders.value?.isEmpty() == true }

        val quiz = ReminderElement("prog-3", System.currentTimeMillis() + 3_600_000L, "st1-1")
        reminders.updateReminder(quiz, insert = true)
        await("the reminder in the list") { reminders.reminders.value?.map { it.programId } == listOf("prog-3") }
        await("the reminder kept") { reminders.state.value == ViewState.SUCCESS }

        reminders.updateReminder(quiz, insert = false)
        await("the list emptied") { reminders.reminders.value?.isEmpty() == true }
    }
}
