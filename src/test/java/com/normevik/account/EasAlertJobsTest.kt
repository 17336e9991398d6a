package com.normevik.account

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galnevex.network.mediakind.duplexNotifications.AppWebSocketObserver
import com.normevik.App
import com.normevik.R
import com.normevik.activities.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Emergency alerts from the back end's duplex socket (handed to the app's socket observer as the
 * content library's socket client hands them on; README: the socket): a level 2 alert shows its
 * overlay over the screen in front, a level 1 alert (EAN) tunes to the alert's channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EasAlertJobsTest : AccountTestBase() {

    private fun alert(code: String, eas: String = "") = get<AppWebSocketObserver>().onMessageReceived(
        """{"id":"eas-1","type":"EAS","title":"Alert","description":"Test","eas":{"alertShortCode":"$code"$eas}}""")

    @Test
    fun aLevel2AlertShowsItsOverlayUntilClosed() {
        val main = signedIn()
        // The alert as the back end sends it on the app's duplex socket: the alert text in the
        // library's EAS template, its second language the app's locale.
        await("the app's duplex socket") { server.backend().openDuplexSockets() > 0 }
        server.backend().sendDuplexNotification("""{"messageType":"EAS","content":"[!fips:],[[[EXP:],[MAX:1],""" +
            """[SHARE:EXP;BEG],[BEG:],[WHEN:00:00:00],[EVENT:page:eas2.xml?__MPFLayer=eas2&tid=eas-1]],[[MAX:1],[WHEN:],""" +
            """[EVENT:#urn:microsoft:mediaroom:action:eas:audio2end]],[[ID:eas-1],[#title:Alert],[#body:Test],""" +
            """[#title(en-US):Flood warning],[#body(en-US):Move to higher ground],[#title():],[#body():],[#title():],""" +
            """[#body():],[#title():],[#body():],[#easaudio:eas://:],[#priority:],[#extdata0:],[#alerttype:],""" +
            """[#alertShortCode:Level2]]]"}""")
        var dialog: DialogFragment? = null
        await("the alert overlay") {
            dialog = main.supportFragmentManager.findFragmentByTag("CustomDuplexEASDialogTag") as DialogFragment?
            dialog?.view != null
        }
        val view = dialog!!.requireView()
        assertEquals("Flood warning" to "Move to higher ground",
            view.findViewById<TextView>(R.id.easAlertTitle).text.toString() to view.findViewById<TextView>(R.id.easAlertDescription).text.toString())
        view.findViewById<TextView>(R.id.dialogAlertCloseButton).performClick()
        await("the overlay to close") { main.supportFragmentManager.findFragmentByTag("CustomDuplexEASDialogTag") == null }
    }

    @Test
    fun aLevel1AlertTunesToTheAlertChannel() {
        signedIn()
        alert("EAN", ""","channel":{"id":"st1-1","name":"Channel One","number":1,"responseElementType":"Channel"}""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await("the player to start") { app.peekNextStartedActivity() != null }
        val video = app.nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component?.className)
        assertEquals(true to "Channel One", video.getBooleanExtra("is_aen_alert", false) to video.getStringExtra("title"))
    }
}
