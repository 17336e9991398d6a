package com.normevik.content

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mirovio.mkplayer.DeviceDrmShadow
import com.mirovio.mkplayer.MKPlayerTestSupport
import com.normevik.App
import com.normevik.R
import com.normevik.activities.InfoChapterActivity
import com.normevik.activities.SearchAllActivity
import com.normevik.activities.VideoActivity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.galnevex.common.domain.PreferenceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Test
import org.junit.After
import java.nio.file.Files
import java.nio.file.Path
import stubs.playerapi.PlayerApiServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Playback: the info page's watch button opens the player screen, which loads the asset into the
 * player SDK (on the host's stand-in Widevine device, as the player's own tests run it), whose
 * back end (the CMS environment's playerUrl) is the player's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [DeviceDrmShadow::class])
class PlaybackTest : ContentTestBase() {
    private val playerApi = PlayerApiServer().start()

    /** The CMS environment names the player's back end (the stand-in) as its playerUrl. */
    override fun prepareData(data: Path) {
        super.prepareData(data)
        val cms = data.resolve("htmlapp/tvclient/appconfig/configuration_dtvdefault.json")
        Files.writeString(cms, Files.readString(cms).replace("\"playerUrl\": \"\"", "\"playerUrl\": \"${playerApi.baseUrl}\""))
        // The movie's play options name its media on the player's back end.
        Files.createDirectories(data.resolve("v4/programs/prog-1"))
        Files.writeString(data.resolve("v4/programs/prog-1/play-options.json"),
            """{"Vods": [{"Id": "prog-1", "PlayActions": [{"VideoProfile": {"Id": "media-1", "PlaybackUri": "media/media-1.m3u8"}}]}]}""")
        playerApi.publish(PlayerApiServer.Media("media-1", false, MKPlayerTestSupport.HLS))
    }

    @After
    fun stopPlayerApi() = playerApi.stop()

    /** The movie's info page, reached through search. */
    private fun infoPage(): InfoChapterActivity {
        signedIn().navController.navigate(R.id.search)
        val search = next(SearchAllActivity::class.java)
        search.findViewById<EditText>(R.id.search_input).setText("Harbour")
        await("the search results") { "Harbour Lights" in shownTexts(search) }
        clickText(search, "Harbour Lights")
        val info = next(InfoChapterActivity::class.java)
        await("the info page") { "Watch now" in shownTexts(info) }
        return info
    }

    @Test
    fun infoPageWatchButtonPlaysTheMovie() {
        infoPage().findViewById<View>(R.id.seeButton).performClick()

        val video = next(VideoActivity::class.java)
        // The asset is handed to the player: its title on the top bar, its media (from the licence)
        // rolled on the player's back end.
        await("the player's title") { video.findViewById<TextView>(R.id.tvTitlePlayer).text.toString() == "Harbour Lights" }
        await("the media rolled") { playerApi.rolledSessions.isNotEmpty() }
        // A VOD asset shows no channel logo.
        assertEquals(View.GONE, video.findViewById<View>(R.id.logo).visibility)
    }

    @Test
    fun playbackOverWifiOnlyIsRefusedOnMobileData() {
        val info = infoPage()
        get<PreferenceService>().savePreference("PLAYBACK_WIFI", true)
        // The device moves to mobile data.
        val connectivity = info.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        info.findViewById<View>(R.id.seeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The no-Wi-Fi dialog instead of the player.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btAccept))
        assertNull(shadowOf(info.application).peekNextStartedActivity())
    }
}
