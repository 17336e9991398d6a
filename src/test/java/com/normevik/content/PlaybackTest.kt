package com.normevik.content

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.mirovio.mkplayer.DeviceDrmShadow
import com.normevik.App
import com.normevik.R
import com.normevik.activities.InfoCustomImageActivity
import com.normevik.activities.SearchAllActivity
import com.normevik.activities.VideoActivity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.network.cloud.datasource.PinRemoteDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Test
import java.nio.file.Files
import java.nio.file.Path
import stubs.playerapi.PlayerApiServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import org.robolectric.annotation.Config

/**
 * Playback: the info page's watch button opens the player screen, which loads the asset into the
 * player SDK (on the host's stand-in Widevine device, as the player's own tests run it), whose
 * back end (the CMS environment's playerUrl) is the player's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [DeviceDrmShadow::class])
class PlaybackTest : PlayerTestBase() {
    override fun prepareData(data: Path) {
        super.prepareData(data)
        // The movie's play options name its media on the player's back end: 90 minutes, in English and French
        // with Spanish subtitles.
        Files.createDirectories(data.resolve("v4/programs/prog-1"))
        Files.writeString(data.resolve("v4/programs/prog-1/play-options.json"),
            """{"Vods": [{"Id": "prog-1", "PlayActions": [{"VideoProfile": {"Id": "media-1", "PlaybackUri": "media/media-1.m3u8"}}]}]}""")
        playerApi.publish(PlayerApiServer.Media("media-1", false, 5400.0, audio = listOf("en", "fr"), subtitles = listOf("es")))
    }

    /** The movie's info page, reached through search (the home's search icon). */
    private fun infoPage(): InfoCustomImageActivity {
        signedIn().findViewById<View>(R.id.home_search_button).performClick()
        val search = next(SearchAllActivity::class.java)
        search.findViewById<EditText>(R.id.search_input).setText("Harbour")
        await("the search results") { "Harbour Lights" in shownTexts(search) }
        clickText(search, "Harbour Lights")
        val info = next(InfoCustomImageActivity::class.java)
        await("the info page") { "Watch now" in shownTexts(info) }
        return info
    }

    @Test
    fun infoPageWatchButtonPlaysTheMovie() {
        infoPage().findViewById<View>(R.id.watchNowButton).performClick()

        val video = next(VideoActivity::class.java)
        // The asset is handed to the player: its title on the top bar, its media (from the licence)
        // rolled on the player's back end.
        val title = video.findViewById<TextView>(R.id.tvTitlePlayer)
        await("the player's title") { title.text.toString() == "Harbour Lights" && title.isShown && title.width > 0 && title.height > 0 }
        await("the media rolled") { playerApi.rolledSessions.isNotEmpty() }
        // A VOD asset shows no channel logo, and no Live button (only start-over shows it).
        assertEquals(View.GONE, video.findViewById<View>(R.id.logo).visibility)
        assertEquals(View.GONE, video.findViewById<View>(R.id.liveButton).visibility)
    }

    @Test
    fun audioOptionsSwitchTheMoviesAudioAndSubtitles() {
        infoPage().findViewById<View>(R.id.watchNowButton).performClick()
        val video = next(VideoActivity::class.java)
        val player = player(video)
        await("the movie playing") { player.isPlaying && video.findViewById<View>(R.id.loading).visibility == View.GONE }
        shadowOf(video).optionsMenu.performIdentifierAction(R.id.audio_item, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = video.supportFragmentManager.findFragmentByTag("AUDIO_SELECTOR") as androidx.fragment.app.DialogFragment
        // The sheet lists the movie's audio and subtitle tracks by language; French and Spanish are chosen.
        val texts = mutableMapOf<String, View>()
        fun walk(view: View) {
            if (view is TextView) texts[view.text.toString()] = view
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { walk(group.getChildAt(it)) } }
        }
        walk(sheet.dialog!!.window!!.decorView)
        assertTrue(texts.keys.containsAll(listOf("English", "French", "Spanish")))
        for (language in listOf("French", "Spanish")) {
            var choice: View? = texts[language]
            while (choice != null && !choice.hasOnClickListeners()) choice = choice.parent as? View
            choice!!.performClick()
        }
        await("the French audio") { player.source!!.selectedAudioTrack?.language == "fr" }
        await("the Spanish subtitles") { player.source!!.selectedSubtitleTrack?.language == "es" }
    }

    @Test
    fun pausingTheMovieKeepsItsPositionForTheInfoPage() {
        infoPage().findViewById<View>(R.id.watchNowButton).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await("the player screen") { app.peekNextStartedActivity() != null }
        val screen = start(VideoActivity::class.java, app.nextStartedActivity)
        val player = player(screen.get())
        await("the movie playing") { player.isPlaying }
        player.seek(120.0)
        player.pause()
        // Leaving the player screen sends the position for the movie's media.
        val movie = screen.get().getCurrentAsset()
        screen.pause()
        // The info page's view model (as Koin makes it) reads it back: the pause's write goes
        // out on its own, so it asks until the position comes back.
        val viewModel = get<InfoPageViewModel>()
        await("the kept bookmark") {
            if (viewModel.bookmark.value?.first?.position == null) viewModel.getBookmark(movie, "eng")
            viewModel.bookmark.value?.first?.position != null
        }
        assertEquals(120_000, viewModel.bookmark.value!!.first.position)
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

        info.findViewById<View>(R.id.watchNowButton).performClick()
        // The no-Wi-Fi dialog instead of the player, once the movie's licence came.
        await("the no-Wi-Fi dialog") { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.btAccept) != null }
        assertNull(shadowOf(info.application).peekNextStartedActivity())
    }

    @Test
    fun aMovieRatedAboveTheAccountsRatingPlaysOnlyOnceItsPinIsGiven() {
        val info = infoPage()
        // The account's rating is TV-14 (level 8, as its settings keep it) and its parental PIN
        // 1234; the movie is rated TV-MA (level 12 in the CMS's rating list).
        get<PreferenceService>().savePreference(PreferenceService.PARENTAL_RATING, "8")
        runBlocking { get<PinRemoteDataSource>().updatePin("1234", PinOptionType.PARENTAL_PIN).first() }

        info.findViewById<View>(R.id.watchNowButton).performClick()
        await("the PIN dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val digits = listOf(R.id.alert_pin_digit1, R.id.alert_pin_digit2, R.id.alert_pin_digit3, R.id.alert_pin_digit4)
            .map { dialog.findViewById<EditText>(it) }
        fun give(pin: String) {
            digits.forEachIndexed { i, digit -> digit.setText(pin.substring(i, i + 1)) }
            dialog.findViewById<View>(R.id.dialog_pin_accept).performClick()
        }
        // A wrong PIN clears the boxes and opens no player.
        give("9999")
        await("the wrong PIN refused") { digits[0].text.isEmpty() }
        assertNull(shadowOf(info.application).peekNextStartedActivity())

        give("1234")
        await("the player screen") { shadowOf(info.application).peekNextStartedActivity() != null }
        val player = shadowOf(info.application).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, player.component?.className)
        assertTrue(player.getBooleanExtra(VideoActivity.PARENTAL_PARAM, false))
    }
}
