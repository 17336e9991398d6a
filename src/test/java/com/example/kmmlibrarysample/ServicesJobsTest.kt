/*
 * Checks the playback, purchase, DVR, download, parental-setting, analytics and duplex use cases
 * against the test content server. Most tests sign in and match substrings of the JSON text that
 * call returns. Analytics and duplex results cannot be read from a completion alone. Those tests
 * poll the server's backend records with waitUntil, at most 60 s and every 50 ms, and read
 * observer messages from a LinkedBlockingQueue through poll. The duplex tests wait for the
 * server's count of open sockets before sending, except where a message is sent while no socket is
 * open on purpose.
 */
package com.example.kmmlibrarysample

import com.example.kmmlibrarysample.entity.WebSocketObserver
import com.example.kmmlibrarysample.entity.analytics.MKErrorAnalyticEvent
import com.example.kmmlibrarysample.entity.domain.common.VODownload
import com.example.kmmlibrarysample.network.usecases.analytics.SaveAnalyticEventUseCase
import com.example.kmmlibrarysample.network.usecases.analytics.SendAnalyticsUseCase
import com.example.kmmlibrarysample.network.usecases.downloads.DeleteDownloadUseCase
import com.example.kmmlibrarysample.network.usecases.duplex.ConnectDuplexUseCase
import com.example.kmmlibrarysample.network.usecases.duplex.DisconnectDuplexUseCase
import com.example.kmmlibrarysample.network.usecases.downloads.GetDownloadListUseCase
import com.example.kmmlibrarysample.network.usecases.live.GetLivePlayingInfoUseCase
import com.example.kmmlibrarysample.network.usecases.live.GetLiveTokenUseCase
import com.example.kmmlibrarysample.network.usecases.downloads.UpsertDownloadUseCase
import com.example.kmmlibrarysample.network.usecases.dvr.AddNewRecordUseCase
import com.example.kmmlibrarysample.network.usecases.dvr.GetDvrInfoUseCase
import com.example.kmmlibrarysample.network.usecases.dvr.GetNewRecordConfUseCase
import com.example.kmmlibrarysample.network.usecases.settings.CompareParentalPinUseCase
import com.example.kmmlibrarysample.network.usecases.settings.GetParentalRatingListUseCase
import com.example.kmmlibrarysample.network.usecases.settings.GetRecordingPaddingListUseCase
import com.example.kmmlibrarysample.network.usecases.settings.GetStopRecordingUseCase
import com.example.kmmlibrarysample.network.usecases.settings.SetParentalPinUseCase
import com.example.kmmlibrarysample.network.usecases.settings.SetStopRecordingUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetPackageInfoUseCase
import com.example.kmmlibrarysample.network.usecases.vod.PayOfferUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetVodPlaybackInfoUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Playback info, packages and purchase, cloud DVR, downloads, PINs and ratings, recording defaults, translations, analytics, duplex. */
@RunWith(RobolectricTestRunner::class)
class ServicesJobsTest : ContentApiTestBase() {

    @Test
    fun vodPlaybackInfoOfAProgram() {
        signIn()
        val info = call { GetVodPlaybackInfoUseCase()("prog-1", false, it) }
        assertTrue(info, info.contains("VOGetVodPlayingInfo"))
    }

    @Test
    fun offerIsPurchased() {
        signIn()
        // Success is judged only by the absence of VOExceptionResponse in the text.
        val result = call { PayOfferUseCase()("offer-1", 3.99, it) }
        assertTrue(result, !result.contains("VOExceptionResponse"))
    }

    @Test
    fun packageOfferShowsBoughtAfterPurchase() {
        signIn()
        val before = call { GetPackageInfoUseCase()("pkg-1", it) }
        // Before the purchase the package shows its name, its 4.99 price and isPurchased false;
        // the offer paid next uses the same 4.99 amount.
        assertTrue(before, before.contains("Film Club") && before.contains("4.99") && before.contains("\"isPurchased\":false"))
        call { PayOfferUseCase()("offer-pkg-1", 4.99, it) }
        val after = call { GetPackageInfoUseCase()("pkg-1", it) }
        assertTrue(after, after.contains("\"isPurchased\":true"))
    }

    @Test
    fun newRecordingIsListedInTheDvr() {
        signIn()
        val start = java.time.Instant.parse("2026-12-15T21:00:00Z").toEpochMilli()
        // AddNewRecordUseCase receives only a definition string, so the programme it records must
        // come from this earlier configuration call. start is 21:00 UTC in epoch milliseconds.
        call { GetNewRecordConfUseCase().invoke("prog-3", null, null, "1", start, it) }
        call { AddNewRecordUseCase().invoke(arrayOf("Definition|SingleProgram"), it) }
        val dvr = call { GetDvrInfoUseCase().invoke(null, null, null, null, it) }
        assertTrue(dvr, dvr.contains("prog-3"))
    }

    @Test
    fun downloadRegisteredIsListed() {
        signIn()
        // The asset id is given both inside the VODownload and as a separate argument, together
        // with the type Program.
        call { UpsertDownloadUseCase()(VODownload(assetID = "prog-1", assetType = "Program", state = "Downloaded"), "Program", "prog-1", it) }
        val list = call { GetDownloadListUseCase()(true, null, it) }
        assertTrue(list, list.contains("prog-1"))
    }

    @Test
    fun deletedDownloadLeavesTheRegistry() {
        signIn()
        call { UpsertDownloadUseCase()(VODownload(assetID = "prog-1", state = "Downloaded"), "Program", "prog-1", it) }
        val deleted = call { DeleteDownloadUseCase()("Program", "prog-1", it) }
        assertTrue(deleted, deleted.contains("Deleted download"))
        assertFalse(call { GetDownloadListUseCase()(true, null, it) }.contains("prog-1"))
    }

    @Test
    fun liveChannelPlayingInfoAndSdkToken() {
        signIn()
        val info = call { GetLivePlayingInfoUseCase()("st1-1", it) }
        assertTrue(info, info.contains("VOGetLivePlayingInfoResponse"))
        // Only checks that some token text came back, neither empty nor the empty JSON object.
        val token = call { GetLiveTokenUseCase()("DIS", null, null, it) }
        assertTrue(token, token != "{}" && token.isNotEmpty())
    }

    @Test
    fun parentalPinSetIsMatched() {
        signIn()
        call { SetParentalPinUseCase().invoke("1234", it) }
        // Both comparisons run against the PIN stored just above, and each answer is checked by
        // substring only.
        assertTrue(call { CompareParentalPinUseCase().invoke("1234", it) }.contains("true"))
        assertTrue(call { CompareParentalPinUseCase().invoke("9999", it) }.contains("false"))
    }

    @Test
    fun ratingListComesFromTheConfigFile() {
        signIn()
        // The same config URL that signIn passes to InitUseCase; TV-14 must be among the ratings
        // read from it.
        val ratings = call { GetParentalRatingListUseCase().invoke("https://appgw.example/public/config.json", it) }
        assertTrue(ratings, ratings.contains("TV-14"))
    }

    @Test
    fun stopRecordingDefaultIsKept() {
        signIn()
        call { SetStopRecordingUseCase().invoke(900, it) }
        val settings = call { GetStopRecordingUseCase().invoke(it) }
        assertTrue(settings, settings.contains("900"))
    }

    @Test
    fun paddingLabelsComeFromTheClientTranslations() {
        signIn()
        val paddings = call { GetRecordingPaddingListUseCase().invoke(it) }
        // A label still containing "minutes after" would show that the client translations were
        // not applied.
        assertTrue(paddings, paddings.contains("15 min after") && !paddings.contains("minutes after"))
    }

    @Test
    fun savedAnalyticsEventsAreSentAsABatch() {
        signIn()
        call { SaveAnalyticEventUseCase()(MKErrorAnalyticEvent(errorCode = "E-42"), it) }
        // Saving first puts E-42 among the pending events that this send call is expected to batch
        // to the server.
        call { SendAnalyticsUseCase()("wifi", "app-1", "agent", "1", "1", "1", "127.0.0.1", "s-1", it) }
        // A sender that an earlier test's app left running may take the saved event into its own batch.
        waitUntil { server.backend().analyticsBatches().any { it.contains("E-42") } }
        // Repeats the check after waitUntil, which never fails on its own, and prints the batches
        // if it fails.
        assertTrue(server.backend().analyticsBatches().toString(), server.backend().analyticsBatches().any { it.contains("E-42") })
    }

    @Test
    fun duplexReminderReachesTheObserver() {
        val received = LinkedBlockingQueue<String>()
        signIn(object : WebSocketObserver {
            override fun onMessageReceived(message: String) { received.add(message) }
        })
        // Waits until the server counts one open duplex socket, so the notification below has a
        // connection to go out on.
        awaitSockets(1)
        server.backend().sendDuplexNotification(
            """{"messageType":"Reminder","content":"{\"reminderId\":\"r1\",\"title\":\"Late Quiz\"}"}""")
        // poll skips unrelated messages until one contains the title, or until a wait of 60 s
        // brings nothing new.
        assertTrue(poll(received, "Late Quiz"))
    }

    @Test
    fun duplexRebootNoticeReachesTheObserverAsAReboot() {
        val received = LinkedBlockingQueue<String>()
        signIn(object : WebSocketObserver {
            override fun onMessageReceived(message: String) { received.add(message) }
        })
        awaitSockets(1)
        server.backend().sendDuplexNotification(
            """{"messageType":"Reboot","content":"{\"reason\":\"Update\",\"message\":\"Restart now\",\"forceReboot\":true}"}""")
        val message = received.poll(60, TimeUnit.SECONDS).orEmpty()
        // The observer must see the notice with "type":"Reboot", a field the raw messageType text
        // does not contain, and with forceReboot carried over from the content.
        assertTrue(message, message.contains("\"type\":\"Reboot\"") && message.contains("forceReboot"))
    }

    @Test
    fun duplexReconnectGetsWhatWasMissed() {
        val received = LinkedBlockingQueue<String>()
        signIn(object : WebSocketObserver {
            override fun onMessageReceived(message: String) { received.add(message) }
        })
        // A fresh connection (the client is one per process), once the first one is closed.
        call { DisconnectDuplexUseCase().invoke(it) }
        // Waits until the server sees the first connection closed before a new one is opened.
        awaitSockets(0)
        call { ConnectDuplexUseCase().invoke(null, it) }
        try {
            awaitSockets(1)
            server.backend().sendDuplexNotification(
                """{"messageType":"Reminder","content":"{\"reminderId\":\"r1\",\"title\":\"First Quiz\"}","continuationToken":"c1"}""")
            assertTrue(poll(received, "First Quiz"))
            call { DisconnectDuplexUseCase().invoke(it) }
            awaitSockets(0)
            // Sent while no duplex socket is open, so it can reach the observer only after the
            // reconnect below.
            server.backend().sendDuplexNotification(
                """{"messageType":"Reminder","content":"{\"reminderId\":\"r2\",\"title\":\"Missed Quiz\"}","continuationToken":"c2"}""")
            call { ConnectDuplexUseCase().invoke(null, it) }
            assertTrue(poll(received, "Missed Quiz"))
        } finally {
            // Closes the duplex connection even if an assertion failed, so no socket stays open
            // into the next test.
            call { DisconnectDuplexUseCase().invoke(it) }
        }
    }

    private fun awaitSockets(count: Int) = waitUntil { server.backend().openDuplexSockets() == count }

    /** Polls until the condition holds (60 s at most); the caller's assertion tells what did not happen. */
    private fun waitUntil(condition: () -> Boolean) {
        // A deadline of 60,000 ms, checked every 50 ms; on timeout the loop simply ends without
        // failing.
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    private fun poll(received: LinkedBlockingQueue<String>, text: String): Boolean {
        var message = received.poll(60, TimeUnit.SECONDS)
        // Messages without the text are dropped. Each poll waits up to 60 s afresh, so the total
        // wait can run past 60 s while unrelated messages keep arriving.
        while (message != null && !message.contains(text)) message = received.poll(60, TimeUnit.SECONDS)
        // A null message means a poll timed out, which yields false.
        return message?.contains(text) == true
    }
}
