/*
 * Drives VideoHeartbeat under Robolectric with a stub player delegate and a loopback HttpServer as
 * the tracking server. The server answers /settings with a one-second tracking interval and
 * records the decoded query of every other request as one heartbeat. eventTypes pulls the
 * event.type values out of those records, and waitFor polls them while advancing the main looper's
 * simulated clock. Each test configures the heartbeat, calls its track methods in session order
 * and checks which event types reached the server.
 */
package com.adobe.primetime.va;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Video heartbeat tracking against a loopback tracking server that records each heartbeat and
 * answers the settings check with a one-second tracking interval.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoHeartbeatTest {

    private HttpServer server;
    private String trackingServer;
    /**
     * The server's handler threads add to this list while the test thread reads it, so it is
     * synchronized; iterating over it still needs the explicit lock used in eventTypes.
     */
    private final List<String> heartbeats = Collections.synchronizedList(new ArrayList<String>());

    private static class Delegate extends PlayerDelegate {
        /**
         * Volatile so that a value set by the test is seen by whichever thread calls getVideoInfo.
         */
        volatile Double playhead = 0.0;
        /**
         * Latches let the test wait, up to a timeout, for the unload and error callbacks.
         */
        final CountDownLatch unloaded = new CountDownLatch(1);
        final CountDownLatch error = new CountDownLatch(1);
        volatile ErrorInfo errorInfo;

        @Override
        public VideoInfo getVideoInfo() {
            VideoInfo info = new VideoInfo();
            info.id = "video-1";
            info.name = "Pilot";
            info.length = 120.0;
            // Each call reports the current field value, so the test moves playback simply by
            // assigning playhead.
            info.playhead = playhead;
            info.streamType = "vod";
            info.playerName = "test-player";
            return info;
        }

        @Override
        public AdBreakInfo getAdBreakInfo() {
            return null;
        }

        @Override
        public AdInfo getAdInfo() {
            return null;
        }

        @Override
        public ChapterInfo getChapterInfo() {
            return null;
        }

        @Override
        public QoSInfo getQoSInfo() {
            QoSInfo qos = new QoSInfo();
            qos.bitrate = 1500000L;
            return qos;
        }

        @Override
        public void onVideoUnloaded() {
            unloaded.countDown();
        }

        @Override
        public void onError(ErrorInfo info) {
            errorInfo = info;
            error.countDown();
        }
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port, which is then read back to build the tracking
        // server URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        trackingServer = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            String body = "";
            if (ex.getRequestURI().getPath().equals("/settings")) {
                body = "{\"tracking_interval\":1,\"check_status_interval\":60,\"track_external_errors\":true}";
            } else {
                heartbeats.add(URLDecoder.decode(ex.getRequestURI().getRawQuery(), "UTF-8"));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body and 0 would mean chunked output, so heartbeats get
            // an empty 200 while /settings gets its JSON with an exact length.
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private List<String> eventTypes() {
        List<String> types = new ArrayList<>();
        // The synchronized list's own lock guards single calls only, so the loop takes it
        // explicitly.
        synchronized (heartbeats) {
            for (String hb : heartbeats) {
                for (String param : hb.split("&")) {
                    if (param.startsWith("event.type=")) types.add(param.substring("event.type=".length()));
                }
            }
        }
        return types;
    }

    private void waitFor(String type) throws InterruptedException {
        // the engine's clock ticks on the (simulated) system clock: move it on while waiting
        for (int i = 0; i < 100 && !eventTypes().contains(type); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(type + " in " + eventTypes(), eventTypes().contains(type));
    }

    @Test
    public void sessionIsReportedFromLoadToUnload() throws Exception {
        Delegate delegate = new Delegate();
        VideoHeartbeat heartbeat = new VideoHeartbeat(delegate);
        ConfigData config = new ConfigData(trackingServer, "job-1", "publisher-1");
        config.channel = "news";
        heartbeat.configure(config);

        heartbeat.trackVideoLoad();
        waitFor("load");
        // Index 0 holds the first request other than /settings, and the test takes it to be the
        // load report.
        String load = heartbeats.get(0);
        assertTrue(load, load.contains("asset.video_id=video-1"));
        assertTrue(load, load.contains("asset.publisher=publisher-1"));
        assertTrue(load, load.contains("sp.channel=news"));
        assertTrue(load, load.contains("stream.name=Pilot"));

        heartbeat.trackPlay();
        delegate.playhead = 1.0;
        // the settings check set a one-second tracking interval: a quantum report comes with "active"
        waitFor("active");
        assertTrue(eventTypes().toString(), eventTypes().contains("play"));

        // The playhead is set to the full 120 s length before complete is tracked.
        delegate.playhead = 120.0;
        heartbeat.trackComplete();
        waitFor("complete");
        heartbeat.trackVideoUnload();
        waitFor("unload");
        assertTrue(delegate.unloaded.await(5, TimeUnit.SECONDS));
        heartbeat.destroy();
    }

    @Test
    public void callsAreRefusedBeforeConfigurationAndAfterInvalidPlayerData() throws Exception {
        Delegate delegate = new Delegate();
        VideoHeartbeat heartbeat = new VideoHeartbeat(delegate);
        // These calls are made before configure, when no tracking server is set yet.
        heartbeat.trackVideoLoad();
        heartbeat.trackPlay();

        heartbeat.configure(new ConfigData(trackingServer, "job-1", "publisher-1"));
        heartbeat.trackVideoLoad();
        waitFor("load");

        // a playhead that is not a number is invalid input: the instance goes into the error state
        delegate.playhead = Double.NaN;
        heartbeat.trackPlay();
        assertTrue(delegate.error.await(5, TimeUnit.SECONDS));
        assertNotNull(delegate.errorInfo);
        assertEquals("Invalid input data", delegate.errorInfo.getMessage());

        delegate.playhead = 5.0;
        // The list is cleared so that the final check sees only reports sent after the calls that
        // are expected to be refused.
        heartbeats.clear();
        heartbeat.trackPlay();
        heartbeat.trackComplete();
        // the tracking timer that the video start enabled runs on in the error state: its next
        // report goes out after anything the refused calls could have sent, and holds neither
        waitFor("active");
        assertFalse(eventTypes().toString(), eventTypes().contains("play") || eventTypes().contains("complete"));
        heartbeat.destroy();
    }
}
