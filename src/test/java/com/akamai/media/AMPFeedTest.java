/*
 * Checks that AMPFeed, loaded from JSON text, picks a stream URL from the item's media-content
 * entries by type, reads the title and guid, and answers dotted property paths. An HLS entry
 * (application/x-mpegURL) is chosen over MP4 even though it is listed second, and MP4 is used when
 * no HLS entry exists. A feed whose channel has no item gives null for both the stream URL and
 * path lookups.
 */
package com.akamai.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AMPFeedTest {

    /**
     * The mp4 entry comes first and the HLS entry second, so a rule that took the first entry
     * would fail the first test.
     */
    private static final String FEED = "{\"channel\":{\"item\":{\"guid\":\"g-1\",\"description\":\"Desc\",\"category\":\"News\","
            + "\"rating\":\"TV-PG\","
            + "\"media-group\":{\"media-title\":\"Evening\",\"media-content\":["
            + "{\"@attributes\":{\"type\":\"video/mp4\",\"url\":\"http://127.0.0.1/a.mp4\"}},"
            + "{\"@attributes\":{\"type\":\"application/x-mpegURL\",\"url\":\"http://127.0.0.1/a.m3u8\"}}]}}}}";

    @Test
    public void feedGivesHlsStreamTitleAndPathProperties() {
        AMPFeed feed = new AMPFeed();
        feed.loadFeedFromString(FEED);
        assertEquals("http://127.0.0.1/a.m3u8", feed.getStreamUrl());
        assertEquals("Evening", feed.getClipTitle());
        assertEquals("g-1", feed.getMediaGUID());
        assertEquals("TV-PG", feed.getStringPropertyByPath("media.metadata.rating"));
        // A path to a missing field gives "-", while the same kind of lookup on a feed with no
        // item gives null.
        assertEquals("-", feed.getStringPropertyByPath("media.metadata.absent"));
    }

    @Test
    public void mp4IsTheFallbackAndBadJsonLeavesNothing() {
        AMPFeed feed = new AMPFeed();
        feed.loadFeedFromString(FEED.replace("application/x-mpegURL", "text/plain"));
        assertEquals("http://127.0.0.1/a.mp4", feed.getStreamUrl());

        AMPFeed bad = new AMPFeed();
        bad.loadFeedFromString("{\"channel\":{}}");
        assertNull(bad.getStreamUrl());
        assertNull(bad.getStringPropertyByPath("media.metadata.rating"));
    }
}
