package com.normevik.content

import android.view.View
import com.normevik.App
import com.normevik.R
import com.normevik.activities.InfoChapterActivity
import com.galnevex.network.mediakind.duplexNotifications.AppWebSocketObserver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Duplex notifications from the back end's socket: a reminder shows its overlay on the screen in
 * front, and its link (an internal deep link) opens the programme's info page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DuplexTest : ContentTestBase() {

    @Test
    fun reminderOverlayLinksToTheInfoPage() {
        val main = signedIn()
        // A reminder as the content library's socket client hands it on (README: the socket).
        get<AppWebSocketObserver>().onMessageReceived("""{"id":"r1","title":"Harbour Lights",""" +
            """"description":"Starts in 5 minutes","type":"Reminder","extrafields":[{"name":"deep_Link",""" +
            """"value":"app://mediakind?section=app.info&externalId=prog-1&type=Movie&title=Harbour"}]}""")
        await("the reminder overlay") { "Starts in 5 minutes" in shownTexts(main) }
        main.findViewById<View>(R.id.btDeepLink).performClick()
        val info = next(InfoChapterActivity::class.java)
        await("the info page") { "Harbour Lights" in shownTexts(info) }
    }
}
