package com.normevik.content

import android.view.View
import com.normevik.App
import com.normevik.R
import com.normevik.activities.InfoCustomImageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Duplex notifications from the back end's socket: a reminder sent on the socket that the app
 * opened shows its overlay on the screen in front, and its link (an internal deep link made from
 * the reminder's playback URL) opens the programme's info page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DuplexTest : ContentTestBase() {

    @Test
    fun reminderOverlayLinksToTheInfoPage() {
        val main = signedIn()
        // A reminder as the back end sends it on the app's duplex socket.
        await("the app's duplex socket") { server.backend().openDuplexSockets() > 0 }
        server.backend().sendDuplexNotification("""{"messageType":"Reminder","content":"{\"reminderId\":\"r1\",""" +
            """\"title\":\"Harbour Lights\",\"description\":\"Starts in 5 minutes\",""" +
            """\"playbackUrl\":\"app#details/movie/prog-1?type=Movie&title=Harbour\"}"}""")
        await("the reminder overlay") { "Starts in 5 minutes" in shownTexts(main) }
        main.findViewById<View>(R.id.btDeepLink).performClick()
        val info = next(InfoCustomImageActivity::class.java)
        await("the info page") { "Harbour Lights" in shownTexts(info) }
    }
}
