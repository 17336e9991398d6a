package com.normevik.content

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mirovio.mkplayer.DeviceDrmShadow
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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Playback: the info page's watch button opens the player screen, which loads the asset into the
 * player SDK (on the host's stand-in Widevine device, as the player's own tests run it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [DeviceDrmShadow::class])
class PlaybackTest : ContentTestBase() {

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
        // The asset is handed to the player: its title on the top bar, the loading view until it plays.
        await("the player's title") { video.findViewById<TextView>(R.id.tvTitlePlayer).text.toString() == "Harbour Lights" }
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.loading).visibility)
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
