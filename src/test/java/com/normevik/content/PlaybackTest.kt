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
import org.junit.Assert.assertEquals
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

    @Test
    fun infoPageWatchButtonPlaysTheMovie() {
        signedIn().navController.navigate(R.id.search)
        val search = next(SearchAllActivity::class.java)
        search.findViewById<EditText>(R.id.search_input).setText("Harbour")
        await("the search results") { "Harbour Lights" in shownTexts(search) }
        clickText(search, "Harbour Lights")
        val info = next(InfoChapterActivity::class.java)
        await("the info page") { "Watch now" in shownTexts(info) }
        info.findViewById<View>(R.id.seeButton).performClick()

        val video = next(VideoActivity::class.java)
        // The asset is handed to the player: its title on the top bar, the loading view until it plays.
        await("the player's title") { video.findViewById<TextView>(R.id.tvTitlePlayer).text.toString() == "Harbour Lights" }
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.loading).visibility)
        // A VOD asset shows no channel logo.
        assertEquals(View.GONE, video.findViewById<View>(R.id.logo).visibility)
    }
}
