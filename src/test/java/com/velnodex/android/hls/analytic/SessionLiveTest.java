package com.velnodex.android.hls.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.hls.TimedMetadata;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSourceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A live ad session started through the local proxy, against a loopback stream server that
 * serves the master playlist, the session's VAST and the tracking URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLiveTest {

    private static final String MASTER = "#EXTM3U\n#EXT-X-ANALYTICS-URI:\"analytics?sessionid=s1\"\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000\nvideo.m3u8?sessionid=s1\n";
    private static final String VAST = "<VAST version=\"3.0\"><Ad id=\"ad1\"><InLine><AdTitle>Spot</AdTitle>"
            + "<Impression>TRACK/impression?cb=[CACHEBUSTING]</Impression><Creatives><Creative><Linear>"
            + "<Duration>00:00:10.000</Duration><TrackingEvents>"
            + "<Tracking event=\"start\">TRACK/start</Tracking>"
            + "<Tracking event=\"complete\">TRACK/complete?d=[YO:ACTUAL_DURATION]</Tracking>"
            + "</TrackingEvents><MediaFiles><MediaFile>http://127.0.0.1/ad1.mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    private HttpServer server;
    private final java.util.concurrent.CountDownLatch vastRelease = new java.util.concurrent.CountDownLatch(1);
    private String base;
    private final List<String> trackingHits = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private void serve(String path, int status, String body) {
        server.createContext(path, ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) ex.getResponseBody().write(bytes);
            ex.close();
        });
    }

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/csm/master.m3u8", 200, MASTER);
        serve("/csm/analytics", 200, VAST.replace("TRACK", base + "/track"));
        serve("/csm/gone.m3u8", 404, "");
        server.createContext("/csm/held-analytics", ex -> {
            try {
                vastRelease.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = VAST.replace("TRACK", base + "/track").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.createContext("/track", ex -> {
            trackingHits.add(ex.getRequestURI().toString());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static <T> T take(LinkedBlockingQueue<T> queue) throws InterruptedException {
        T value = queue.poll(5, TimeUnit.SECONDS);
        assertNotNull(value);
        return value;
    }

    private final AnalyticEventListener recorder = new LogAnalyticEventListener() {
        @Override
        public void onAdvertBreakStart(AdBreak adBreak) {
            events.add("breakstart");
        }

        @Override
        public void onAdvertBreakEnd(AdBreak adBreak) {
            events.add("breakend");
        }

        @Override
        public void onAdvertStart(Advert advert) {
            events.add("advertstart " + advert.getVelnodexId());
        }

        @Override
        public void onAdvertEnd(Advert advert) {
            events.add("advertend " + advert.getVelnodexId());
        }

        @Override
        public void onVastReceived(VastPayload vastPayload) {
            events.add("vast " + vastPayload.getAdverts().size());
        }

        @Override
        public void onTrackingUrlCalled(Advert advert, String eventType, String url) {
            events.add("tracking " + eventType);
        }
    };

    @Test
    public void proxiedLiveSessionReportsAdBreakFromVastAndTimedMetadata() throws Exception {
        final LinkedBlockingQueue<Session> sessions = new LinkedBlockingQueue<>();
        Session.SessionProperties properties = new Session.SessionProperties(base + "/csm/master.m3u8")
                .csmUrlPatterns("127.0.0.1").targetDuration(200);
        SessionFactory factory = SessionFactory.createForLiveWithThread(new EventListener<Session>() {
            @Override
            public void handle(Event<Session> event) {
                sessions.add(event.getPayload());
            }
        }, properties);

        // the player's first request goes through the proxy and gets the playlist unchanged
        assertEquals(MASTER, fetch(factory.getPlayerUrl()));
        SessionLive session = (SessionLive) take(sessions);
        assertTrue(session.isInitialised());
        assertEquals(factory.getPlayerUrl(), session.getPlayerUrl());
        assertEquals(base + "/csm/analytics?sessionid=s1", session.getAnalyticsUrl());
        assertEquals("s1", session.getSessionId());

        EventSourceImpl<TimedMetadata> metadata = new EventSourceImpl<>();
        session.setTimedMetadataSource(metadata);
        session.addAnalyticListener(recorder);
        session.onPlaybackStart();
        for (int i = 0; i < 100 && !events.contains("vast 1"); i++) Thread.sleep(50);
        assertEquals("vast 1", events.get(0));

        metadata.notify(TimedMetadata.createFromId3Tags("ad1", "1:2", "S", "5.0"));
        metadata.notify(TimedMetadata.createFromId3Tags("ad1", "1:2", "S", "5.0"));
        metadata.notify(TimedMetadata.createFromId3Tags("ad1", "2:2", "E", "5.0"));

        assertEquals(List.of("vast 1", "breakstart", "advertstart ad1", "tracking impression", "tracking start",
                "tracking complete", "advertend ad1", "breakend"), new ArrayList<>(events));
        assertEquals(3, trackingHits.size());
        assertTrue(trackingHits.get(0), trackingHits.get(0).matches("/track/impression\\?cb=\\d{8,9}"));
        assertTrue(trackingHits.get(2), trackingHits.get(2).matches("/track/complete\\?d=00:00:10\\.000"));
        assertFalse(session.isInAdBreak());

        session.shutdown();
        factory.shutdown();
    }

    @Test
    public void sessionStatesForNonCsmFailedAndFailoverUrls() throws Exception {
        final LinkedBlockingQueue<Session> sessions = new LinkedBlockingQueue<>();
        EventListener<Session> callback = new EventListener<Session>() {
            @Override
            public void handle(Event<Session> event) {
                sessions.add(event.getPayload());
            }
        };

        SessionLive.create(callback, new Session.SessionProperties(base + "/csm/master.m3u8").csmUrlPatterns("cdn.example"));
        assertEquals(Session.State.NOT_INITIALISED, take(sessions).getState());

        SessionLive.create(callback, new Session.SessionProperties(base + "/csm/gone.m3u8").csmUrlPatterns("127.0.0.1"));
        assertEquals(Session.State.NO_ANALYTICS, take(sessions).getState());

        serve("/csm/plain.m3u8", 200, "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nvideo.m3u8\n");
        SessionLive.create(callback, new Session.SessionProperties(base + "/csm/plain.m3u8").csmUrlPatterns("127.0.0.1"));
        assertEquals(Session.State.NO_ANALYTICS, take(sessions).getState());

        SessionLive.create(callback, new Session.SessionProperties(base + "/csm/gone.m3u8")
                .secondaryUrl(base + "/csm/master.m3u8").csmUrlPatterns("127.0.0.1"));
        Session failover = take(sessions);
        assertTrue(failover.isInitialised());
        assertTrue(failover.isFailover());
        assertEquals(base + "/csm/master.m3u8", failover.getPlayerUrl());
        assertEquals(base + "/csm/analytics?sessionid=s1", failover.getAnalyticsUrl());
        failover.shutdown();
    }

    @Test
    public void metadataBeforeVastIsReplayedAndSilenceEndsTheAdvert() throws Exception {
        final LinkedBlockingQueue<Session> sessions = new LinkedBlockingQueue<>();
        com.velnodex.android.xml.PlaylistPayload payload = new com.velnodex.android.xml.PlaylistPayload();
        payload.setLocation("http://127.0.0.1:1/" + base + "/csm/master.m3u8");
        payload.setAnalyticUrl(base + "/csm/held-analytics");
        SessionLive.createFromProxy(new EventListener<Session>() {
            @Override
            public void handle(Event<Session> event) {
                sessions.add(event.getPayload());
            }
        }, new Session.SessionProperties(base + "/csm/master.m3u8").targetDuration(2000), payload);
        SessionLive session = (SessionLive) take(sessions);
        EventSourceImpl<TimedMetadata> metadata = new EventSourceImpl<>();
        session.setTimedMetadataSource(metadata);
        session.addAnalyticListener(recorder);

        // the VAST request is held: the advert's first metadata arrives before its VAST
        session.onPlaybackStart();
        metadata.notify(TimedMetadata.createFromId3Tags("ad1", "1:2", "S", "5.0"));
        assertEquals(List.of("breakstart"), new ArrayList<>(events));
        vastRelease.countDown();
        for (int i = 0; i < 100 && !events.contains("vast 1"); i++) Thread.sleep(20);
        assertEquals(List.of("breakstart", "advertstart ad1", "tracking impression", "tracking start", "vast 1"),
                new ArrayList<>(events));

        // metadata then stops after the advert's middle: the watchdog (half the target duration)
        // ends the advert, with its due reports, and its break
        metadata.notify(TimedMetadata.createFromId3Tags("ad1", "1:2", "M", "5.0"));
        for (int i = 0; i < 150 && !events.contains("breakend"); i++) Thread.sleep(20);
        assertEquals(List.of("tracking complete", "advertend ad1", "breakend"), new ArrayList<>(events).subList(5, 8));
        session.shutdown();
    }
}
