/*
 * Tests the WebVTT captioning classes against a loopback HttpServer that serves fixed playlists
 * and cue files registered through serve. Captioner is checked for rendition discovery, language
 * selection and cue lookup by position, WebVttSegmentsManager for live reloads, PlaylistParser for
 * segment URL resolution, and CaptioningWrapper with CaptionComponent for captions of a playing
 * stream. Tests poll for results with short real sleeps, and they advance Robolectric's simulated
 * main-looper clock where reloads or updates are timed. English cues span 1 to 30 s and 40 to 50
 * s, and French has one cue from 1 to 30 s.
 */
package com.akamai.captioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.akamai.media.IPlayerEventsListener;
import com.akamai.media.VideoPlayerContainer;
import com.akamai.media.VideoPlayerView;
import com.akamai.webvtt.captioner.Captioner;
import com.akamai.webvtt.captioner.PlaylistParser;
import com.akamai.webvtt.captioner.SubtitlesSegment;
import com.akamai.webvtt.captioner.VisibleCueElement;
import com.akamai.webvtt.captioner.WebVttSegmentsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Captions of an HLS stream: the main playlist names WebVTT renditions, whose segments are
 * loaded from a loopback server and shown for the player's position.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptioningTest {

    private HttpServer server;
    private String base;

    /**
     * Each context answers every request under its path with status 200 and the fixed body; every
     * body used here is non-empty, because for HttpServer a length of 0 would mean chunked output.
     */
    private void serve(String path, String body) {
        server.createContext(path, ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose the port, and the base URL is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Two subtitle renditions share group subs, and English alone is marked DEFAULT=YES; their
        // URIs are relative to the master playlist.
        serve("/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=YES,URI=\"subs_en.m3u8\"\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"French\",LANGUAGE=\"fr\",DEFAULT=NO,URI=\"subs_fr.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,SUBTITLES=\"subs\"\nvideo.m3u8\n");
        // Both subtitle playlists are finished lists, ended by ENDLIST, each with a single 60 s
        // segment.
        serve("/subs_en.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:60\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:60.0,\nseg_en.vtt\n#EXT-X-ENDLIST\n");
        serve("/subs_fr.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:60\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:60.0,\nseg_fr.vtt\n#EXT-X-ENDLIST\n");
        // The inline b tags are kept in the cue text; the assertions below expect toHtml and
        // getShownCaption to return them and getText to drop them.
        serve("/seg_en.vtt", "WEBVTT\n\n00:00:01.000 --> 00:00:30.000\nHello <b>world</b>\n\n00:00:40.000 --> 00:00:50.000\nLater\n");
        serve("/seg_fr.vtt", "WEBVTT\n\n00:00:01.000 --> 00:00:30.000\nBonjour\n");
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static ArrayList<VisibleCueElement> waitForCues(Captioner captioner, long position) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, and returns the last result even if it is
        // still empty, so the caller's assertion reports the failure.
        ArrayList<VisibleCueElement> cues = captioner.getTextForPosition(position);
        for (int i = 0; i < 100 && cues.isEmpty(); i++) {
            Thread.sleep(50);
            cues = captioner.getTextForPosition(position);
        }
        return cues;
    }

    @Test
    public void captionerLoadsRenditionsAndGivesCueTextForPosition() throws Exception {
        Captioner captioner = new Captioner();
        assertTrue(captioner.processMainList(base + "/master.m3u8"));
        assertEquals(Arrays.asList("English", "French"), captioner.getLanguages());

        captioner.selectDefaultLanguage();
        assertEquals("English", captioner.getCurrentLanguage());
        ArrayList<VisibleCueElement> cues = waitForCues(captioner, 2000);
        // 2000 ms falls inside the 1 to 30 s cue.
        assertEquals("Hello <b>world</b>", CaptioningWrapper.toHtml(cues));
        // 35000 ms falls in the gap between 30 s and 40 s, so no cue is visible.
        assertTrue(captioner.getTextForPosition(35000).isEmpty());

        assertFalse(captioner.selectLanguage("German"));
        // Languages are selected by the rendition NAME; German matches none.
        assertTrue(captioner.selectLanguage("French"));
        assertEquals("Bonjour", CaptioningWrapper.toHtml(waitForCues(captioner, 2000)));
        captioner.stop();
    }

    @Test
    public void mainPlaylistWithoutSubtitlesOrUnreachableIsRefused() {
        serve("/nosubs.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nvideo.m3u8\n");
        Captioner captioner = new Captioner();
        // A master list with no subtitle media is refused, and so is a path with no context, which
        // the server answers with 404.
        assertFalse(captioner.processMainList(base + "/nosubs.m3u8"));
        assertFalse(captioner.processMainList(base + "/absent.m3u8"));
        // With no rendition loaded, the result is null rather than an empty list.
        assertEquals(null, captioner.getTextForPosition(0));
    }

    @Test
    public void aDirectVttWithAQueryShowsTimedTextOnceItsTimeComes() throws Exception {
        // The URI names a VTT file with a query string directly, rather than a subtitle playlist.
        serve("/direct.m3u8", "#EXTM3U\n#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",DEFAULT=YES,URI=\"direct.vtt?token=1\"\n");
        // <00:00:05.000> is a WebVTT timestamp tag, and the text after it belongs to the cue from
        // 5 s on.
        serve("/direct.vtt", "WEBVTT\n\n00:00:01.000 --> 00:00:30.000\nHello <00:00:05.000>world\n");
        Captioner captioner = new Captioner();
        assertTrue(captioner.processMainList(base + "/direct.m3u8"));
        captioner.selectDefaultLanguage();
        // At 6000 ms both parts are present; at 2000 ms only the text before the 5 s tag is
        // returned, trailing space included.
        assertEquals("Hello world", CaptioningWrapper.toHtml(waitForCues(captioner, 6000)));
        assertEquals("Hello ", CaptioningWrapper.toHtml(captioner.getTextForPosition(2000)));
        captioner.stop();
    }

    @Test
    public void liveCaptionsGoOnAfterAFailedReload() throws Exception {
        // A live list with no ENDLIST and one 6 s segment, which serves the French cue from 1 to
        // 30 s.
        serve("/live.m3u8", "#EXTM3U\n#EXTINF:6.0,\nseg_fr.vtt\n");
        WebVttSegmentsManager segments = new WebVttSegmentsManager(base + "/live.m3u8", null);
        segments.start();
        // Waits in real time only for the first load to yield the cue at 2000 ms.
        for (int i = 0; i < 100 && segments.getTrackCues(2000).isEmpty(); i++) Thread.sleep(50);
        // the next reload finds no playlist, the one after finds a new segment
        CountDownLatch failed = new CountDownLatch(1);
        // HttpServer keeps only one context per path, so the old one is removed before the 404
        // handler is added; the latch records that a reload reached it.
        server.removeContext("/live.m3u8");
        server.createContext("/live.m3u8", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); failed.countDown(); });
        // Moves the simulated clock on by 5 s so that a reload comes due, then waits up to 30 s in
        // real time for the failed request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(failed.await(30, TimeUnit.SECONDS));
        server.removeContext("/live.m3u8");
        serve("/live.m3u8", "#EXTM3U\n#EXTINF:6.0,\nseg_en.vtt\n");
        // The English segment holds the cue from 40 to 50 s, so a cue at 45000 ms shows the
        // manager loaded the list again after the 404.
        for (int i = 0; i < 100 && segments.getTrackCues(45000).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(50);
        }
        segments.stop();
        // Exactly one cue is expected at 45 s, the one reading Later.
        assertEquals(1, segments.getTrackCues(45000).size());
    }

    @Test
    public void aKeyedSubtitlesPlaylistKeepsItsSegmentsAtTheHostRoot() {
        // The key file sits under /hls, beside the subtitle playlist that names it by the relative
        // URI k.bin; its 16 characters give a 16-byte body.
        serve("/hls/k.bin", "0123456789abcdef");
        ArrayList<SubtitlesSegment> segments = new PlaylistParser().parseSubtitlesPlaylist(base + "/hls/subs.m3u8",
                "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"k.bin\",IV=0x00000000000000000000000000000001\n"
                + "#EXTINF:6.0,\n/vtt/a.vtt\n#EXTINF:6.0,\n/vtt/b.vtt\n", null);
        assertEquals(2, segments.size());
        // /vtt/a.vtt starts with a slash, so it resolves against the host root and not under /hls.
        assertEquals(base + "/vtt/a.vtt", segments.get(0).getUrl());
    }

    @Test
    public void wrapperShowsCaptionsOfThePlayingStreamWhileEnabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String streamUrl = base + "/master.m3u8";
        // Media of 120000 ms is registered for the stream URL so that the shadow player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(streamUrl), new ShadowMediaPlayer.MediaInfo(120000, 0));

        VideoPlayerContainer container = new VideoPlayerContainer(context);
        VideoPlayerView player = container.getVideoPlayer();
        final ArrayList<Integer> events = new ArrayList<>();
        // Records every basic and extended event type so that a failed assertion can print the
        // whole list.
        player.setEventsListener(new IPlayerEventsListener() {
            @Override
            public boolean onPlayerEvent(int eventType) {
                events.add(eventType);
                return true;
            }

            @Override
            public boolean onPlayerExtendedEvent(int eventType, int arg1, int arg2) {
                events.add(eventType);
                return true;
            }
        });
        CaptionComponent captions = new CaptionComponent(context);
        CaptioningWrapper wrapper = new CaptioningWrapper(captions);
        wrapper.setVideoPlayerView(player);
        // The wrapper and the component are both attached to the same player before captioning is
        // enabled.
        captions.setVideoPlayerView(player);
        captions.enableCaptioning(true);

        player.playUrl(streamUrl);
        // 1.5 s of simulated time lets the shadow player prepare and report start-playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(events.toString(), events.contains(VideoPlayerView.PLAYER_EVENT_TYPE_START_PLAYING));

        for (int i = 0; i < 100 && captions.getShownCaption().isEmpty(); i++) {
            Thread.sleep(50);
            // Each round sleeps 50 ms in real time and advances the simulated clock by one wrapper
            // update interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CaptioningWrapper.UPDATE_INTERVAL_MS));
        }
        assertEquals("Hello <b>world</b>", captions.getShownCaption());
        assertEquals("Hello world", captions.getText().toString());

        captions.enableCaptioning(false);
        // Disabling captioning empties the displayed text immediately, without another update
        // tick.
        assertEquals("", captions.getText().toString());
        wrapper.release();
        player.stop();
    }
}
