/*
 * Tests MKPDownloadManager against a local PlayerApiServer stub that publishes one media item,
 * film-9. OfflineContentManager's shared settings are reset before and after each test. Each test
 * builds an Activity and attaches listeners that record into thread-safe lists. It then starts a
 * download with a backend configuration pointing at the stub and polls with waitFor until a
 * listener has fired. DeviceDrmShadow answers the MediaDrm calls. RecordingDownloadService is
 * registered as the app's download service to capture the states it is asked to show and the
 * notification it builds.
 */
package com.mirovio.mkplayer

import android.app.Activity
import android.app.Notification
import com.bitmovin.player.api.offline.OfflineContentManager
import com.mirovio.mkplayer.MKPlayerTestSupport.source
import com.mirovio.mkplayer.MKPlayerTestSupport.waitFor
import com.mirovio.mkplayer.config.MKPBackendConfiguration
import com.mirovio.mkplayer.config.MKPDownloadConfiguration
import com.mirovio.mkplayer.event.listeners.OnMKContentDownloadCancelledListener
import com.mirovio.mkplayer.event.listeners.OnMKContentDownloadFinishedListener
import com.mirovio.mkplayer.model.MKPDownloadState
import com.mirovio.mkplayer.model.MKPOfflineState
import com.mirovio.mkplayer.offline.MKPDownloadManager
import com.mirovio.mkplayer.offline.MKPDownloadService
import com.mirovio.mkplayer.offline.MKPDownloadServiceManager
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/** The app's download service: builds its own notification from the progress of each content. */
class RecordingDownloadService : MKPDownloadService() {
    /**
     * Each list of states passed to downloadNotification is kept, in order, in a thread-safe list
     * that the test reads afterwards.
     */
    val shown = CopyOnWriteArrayList<List<MKPDownloadState>>()
    var notification: Notification? = null

    @Suppress("DEPRECATION")
    override fun downloadNotification(mkStates: List<MKPDownloadState>): Notification {
        shown.add(mkStates)
        // The title counts the states. The built notification is also kept so the test can compare
        // it with the service's foreground notification.
        return Notification.Builder(this).setContentTitle("${mkStates.size} downloads").build().also { notification = it }
    }
}

/** Offline download: the back end rolls the content for download, the content is stored and its DRM licence kept. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDrmShadow::class])
class MKPDownloadManagerTest {
    private lateinit var server: PlayerApiServer

    @Before
    fun setUp() {
        server = PlayerApiServer().start()
        server.publish(PlayerApiServer.Media("film-9", false))
        // OfflineContentManager's settings are held on the class itself, so reset runs before and
        // after each test to keep durations set by one test out of the next.
        OfflineContentManager.reset()
    }

    @After
    fun tearDown() {
        server.stop()
        OfflineContentManager.reset()
    }

    @Test
    fun downloadFinishesAndKeepsItsLicence() {
        // The licence and playback durations, in seconds, are set before the download so the kept
        // licence carries them.
        OfflineContentManager.licenseDuration = 3600
        OfflineContentManager.playbackDuration = 600
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val finished = CopyOnWriteArrayList<String>()
        val manager = MKPDownloadManager(activity, source("film-9"), activity.filesDir.absolutePath)
        manager.addEventListener(object : OnMKContentDownloadFinishedListener {
            override fun onContentDownloadFinished(contentId: String) { finished.add(contentId) }
        })
        manager.download(MKPBackendConfiguration(server.baseUrl, "token-1", "azuki"), MKPDownloadConfiguration(), null)
        waitFor("download finished") { finished.isNotEmpty() }
        assertEquals("film-9", finished.first())
        // The stub records each request as method and path, so this proves the content was rolled
        // through the back end.
        assertTrue(server.requests.contains("POST /v1/client/roll"))
        val licence = manager.getDrmLicenseInformation()
        // What is left of the licence: an hour, less the seconds the test took.
        assertTrue(licence.licenseDuration in 3500L..3600L)
        assertEquals(600L, licence.playbackDuration)
    }

    @Test
    fun aSuspendedAndResumedDownloadFinishesAndIsKept() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = CopyOnWriteArrayList<String>()
        val manager = MKPDownloadManager(activity, source("film-9"), activity.filesDir.absolutePath)
        manager.addEventListener(object : OnMKContentDownloadFinishedListener {
            override fun onContentDownloadFinished(contentId: String) { events.add("finished") }
        })
        manager.addEventListener(object : OnMKContentDownloadCancelledListener {
            override fun onContentDownloadCancelled(contentId: String) { events.add("cancelled") }
        })
        manager.download(MKPBackendConfiguration(server.baseUrl, "token-1", "azuki"), MKPDownloadConfiguration(), null)
        // Suspending only after the first finish means suspend and resume act on a completed
        // download.
        waitFor("download finished") { events.isNotEmpty() }
        manager.suspendDownload()
        manager.resumeDownload()
        // Resuming runs the download to its end again. The finished listener fires a second time
        // and cancelled never fires, leaving the state DOWNLOADED.
        waitFor("resumed download ends") { events.size == 2 }
        assertEquals(listOf("finished", "finished"), events)
        assertEquals(MKPOfflineState.DOWNLOADED, manager.getDownloadState())
    }

    @Test
    fun theRegisteredDownloadServiceShowsTheContentsProgress() {
        // Registered before the download starts; the service intent started later names this
        // class.
        MKPDownloadServiceManager.setDownloadServiceClass(RecordingDownloadService::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val finished = CopyOnWriteArrayList<String>()
        val manager = MKPDownloadManager(activity, source("film-9"), activity.filesDir.absolutePath)
        manager.addEventListener(object : OnMKContentDownloadFinishedListener {
            override fun onContentDownloadFinished(contentId: String) { finished.add(contentId) }
        })
        manager.download(MKPBackendConfiguration(server.baseUrl, "token-1", "azuki"), MKPDownloadConfiguration(), null)
        waitFor("download finished") { finished.isNotEmpty() }

        // Robolectric records the service start instead of running it. The test builds the service
        // from that intent, and its creation alone produces the states and notification checked
        // below.
        val started = shadowOf(activity).nextStartedService
        assertEquals(RecordingDownloadService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(RecordingDownloadService::class.java, started).create().get()
        // single() requires exactly one state, so only film-9 is tracked.
        val state = service.shown.last().single()
        assertEquals("film-9", state.mediaId)
        // Full percentage and the manager's downloaded size show that the service sees the
        // finished content's progress.
        assertEquals(100f, state.downloadedPercentage)
        assertEquals(manager.getDownloadedSize(), state.downloadedBytes)
        // A finished download no longer counts as downloading.
        assertEquals(MKPOfflineState.SUSPENDED, state.state)
        // The notification built in downloadNotification is the one the service put in the
        // foreground.
        assertSame(service.notification, shadowOf(service).lastForegroundNotification)
    }
}
