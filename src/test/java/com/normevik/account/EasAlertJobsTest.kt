package com.normevik.account

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.normevik.App
import com.normevik.R
import com.normevik.activities.VideoActivity
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Emergency alerts from the back end's duplex socket, sent on the socket that the app opened: a
 * level 2 alert shows its overlay over the screen in front, a level 1 alert (EAN) tunes to the
 * channel map's EAS channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EasAlertJobsTest : AccountTestBase() {

    /** The channel map gives Channel One's service collection a level 1 EAS service. */
    override fun prepareData(data: Path) {
        val file = data.resolve("channelmaps/12.json")
        val map = JsonParser.parseString(Files.readString(file)).asJsonObject
        map.getAsJsonArray("Channels").map { it.asJsonObject }.first { it["Name"].asString == "Channel One" }
            .addProperty("ServiceCollectionId", "sc-eas")
        map.add("Services", JsonParser.parseString("""[{"Id":"svc-eas","isEasLevel1":true}]"""))
        map.add("ServiceCollections", JsonParser.parseString("""[{"Id":"sc-eas","ServiceIds":["svc-eas"]}]"""))
        Files.writeString(file, map.toString())
    }

    /**
     * Sends an alert as the back end does on the app's duplex socket, once the app has opened it:
     * the alert text in the library's EAS template, with [localized] as its second language.
     */
    private fun alert(code: String, localized: String = "[#title():],[#body():]") {
        await("the app's duplex socket") { server.backend().openDuplexSockets() > 0 }
        server.backend().sendDuplexNotification("""{"messageType":"EAS","content":"[!fips:],[[[EXP:],[MAX:1],""" +
            """[SHARE:EXP;BEG],[BEG:],[WHEN:00:00:00],[EVENT:page:eas2.xml?__MPFLayer=eas2&tid=eas-1]],[[MAX:1],[WHEN:],""" +
            """[EVENT:#urn:microsoft:mediaroom:action:eas:audio2end]],[[ID:eas-1],[#title:Alert],[#body:Test],""" +
            """$localized,[#title():],[#body():],[#title():],[#body():],[#title():],[#body():],[#easaudio:eas://:],""" +
            """[#priority:],[#extdata0:],[#alerttype:],[#alertShortCode:$code]]]"}""")
    }

    @Test
    fun aLevel2AlertShowsItsOverlayUntilClosed() {
        val main = signedIn()
        alert("Level2", "[#title(en-US):Flood warning],[#body(en-US):Move to higher ground]")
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
    fun aLevel2AlertWithoutAudioClosesItselfAfterItsPresentationTime() {
        val main = signedIn()
        alert("Level2")
        await("the alert overlay") { main.supportFragmentManager.findFragmentByTag("CustomDuplexEASDialogTag") != null }
        await("the overlay to close by itself") { main.supportFragmentManager.findFragmentByTag("CustomDuplexEASDialogTag") == null }
    }

    @Test
    fun aLevel1AlertTunesToTheAlertChannel() {
        signedIn()
        alert("EAN")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await("the player to start") { app.peekNextStartedActivity() != null }
        val video = app.nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component?.className)
        // Channel One (station st1); the library names every channel "Channel".
        assertEquals(true to "st1", video.getBooleanExtra("is_aen_alert", false) to video.getStringExtra("id"))
    }
}
