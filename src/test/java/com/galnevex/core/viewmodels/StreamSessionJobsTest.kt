package com.galnevex.core.viewmodels

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Concurrent-stream control: the session manager view model opens a session for the video played
 * and closes it. The app binds the disabled manager (sessionManagerDisabledModule), which calls
 * none of this; the sessions data source answers without a back-end call.
 */
@RunWith(RobolectricTestRunner::class)
class StreamSessionJobsTest : ViewModelTestBase() {

    @Test
    fun sessionIsOpenedForTheVideoAndClosed() {
        val sessions = viewModel<SessionManagerViewModel>()

        sessions.openSession("prog-1") { _, _ -> }
        until { sessions.currentId == "prog-1" }
        sessions.closeSession()
        until { sessions.currentId.isEmpty() }

        assertEquals("", sessions.sessionId)
    }
}
