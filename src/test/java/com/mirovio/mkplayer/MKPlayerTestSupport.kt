package com.mirovio.mkplayer

import android.app.Activity
import android.os.Looper
import android.widget.RelativeLayout
import com.mirovio.mkplayer.config.MKPBackendConfiguration
import com.mirovio.mkplayer.config.MKPSourceConfiguration
import com.mirovio.mkplayer.config.MKPlayerConfiguration
import com.mirovio.mkplayer.config.MKSourceConfig
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.playerapi.PlayerApiServer

/** Builds the player the way the mobile app does, against the back-end stand-in. */
object MKPlayerTestSupport {
    private val players = mutableListOf<MKPlayer>()

    /** Ends every player the way the activity does when it goes, so no session outlives its test. */
    fun destroyPlayers() {
        players.forEach { it.onActivityDestroyed() }
        players.clear()
    }

    fun newPlayer(server: PlayerApiServer, autoplay: Boolean = true, configure: MKPlayerConfiguration.() -> Unit = {}): MKPlayer {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val configuration = MKPlayerConfiguration().apply {
            this.autoplay = autoplay
            this.backendConfiguration = MKPBackendConfiguration(server.baseUrl, "token-1", "azuki")
            configure()
        }
        return MKPlayer(activity, RelativeLayout(activity), configuration).also { players.add(it) }
    }

    fun source(mediaUid: String) =
        MKPSourceConfiguration(MKSourceConfig(title = "Title $mediaUid", mediaUid = mediaUid, applicationToken = "app-token", assetType = "VOD"))

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }
}
