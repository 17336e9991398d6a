/*
 * Reads a Smooth Streaming client manifest in one pull-parser pass into lists of video quality
 * levels, audio tracks and subtitle tracks plus the decoded protection header, then serves them as
 * read-only views. Each StreamIndex element sets the stream type that later QualityLevel elements
 * are judged by, until the next StreamIndex. The manifest URI also yields the key of its
 * CacheManager2 entry, through which the cache can be checked or deleted.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer.smooth;

import android.util.Base64;
import android.util.Xml;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.internal.cache.CacheManager2;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A Smooth Streaming (and PIFF) client manifest: its video quality levels, audio and text
 * streams, and the PlayReady protection header when the content is protected.
 */
public final class ClientManifest {
    /** A video quality level of the manifest. */
    public static final class VideoQualityLevel extends DRMContent.VideoQualityLevel {
        /**
         * Taken as written from the FourCC attribute; null when the attribute is absent.
         */
        public final String fourCC;

        /**
         * Profile and level are set to UNKNOWN because parse reads only bitrate, size and FourCC;
         * the extra-attribute map starts empty.
         */
        VideoQualityLevel(final int bitRate, final int width, final int height, final String fourCC) {
            super(DRMContent.VideoProfile.UNKNOWN, DRMContent.VideoProfileLevel.UNKNOWN, bitRate, width, height,
                    new HashMap<String, String>());
            this.fourCC = fourCC;
        }
    }

    /**
     * Built from the fetched URL; it is also the source of the cache key used by hasCachedData and
     * clearCachedData.
     */
    private final URI manifestUri;
    private final List<VideoQualityLevel> videoQualityLevels = new ArrayList<VideoQualityLevel>();
    private final List<DRMContent.AudioTrack> audioTracks = new ArrayList<DRMContent.AudioTrack>();
    private final List<DRMContent.SubtitleTrack> subtitles = new ArrayList<DRMContent.SubtitleTrack>();
    /**
     * Stays null until a ProtectionHeader element is read, and isProtected depends on that; a
     * later ProtectionHeader overwrites an earlier one.
     */
    private byte[] protectionHeader;

    private ClientManifest(final URI manifestUri) {
        this.manifestUri = manifestUri;
    }

    /** Reads the manifest XML fetched from url. */
    public static ClientManifest parse(final URL url, final byte[] data) throws Exception {
        // url.toURI throws URISyntaxException for a URL that is not a valid URI, and parse lets
        // that exception propagate.
        final ClientManifest manifest = new ClientManifest(url.toURI());
        final XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work out the encoding from the document itself.
        parser.setInput(new ByteArrayInputStream(data), null);
        // These keep the latest StreamIndex attributes across the elements that follow, so each
        // QualityLevel is classed by the nearest StreamIndex before it.
        String streamType = null;
        String streamName = null;
        String streamLanguage = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            final String tag = parser.getName();
            if ("ProtectionHeader".equals(tag)) {
                // The element's text is trimmed before decoding so that surrounding whitespace and
                // line breaks do not break the base64 decoding; invalid base64 throws and aborts
                // parse.
                manifest.protectionHeader = Base64.decode(parser.nextText().trim(), Base64.DEFAULT);
            } else if ("StreamIndex".equals(tag)) {
                streamType = parser.getAttributeValue(null, "Type");
                streamName = parser.getAttributeValue(null, "Name");
                streamLanguage = parser.getAttributeValue(null, "Language");
                // Each audio StreamIndex becomes one track with an empty list of audio quality
                // levels, because audio QualityLevel elements are not collected; text streams
                // become subtitle tracks with an unknown FourCC.
                if ("audio".equals(streamType)) {
                    manifest.audioTracks.add(new DRMContent.AudioTrack(streamLanguage, streamName,
                            new ArrayList<DRMContent.AudioQualityLevel>(), new HashMap<String, String>()));
                } else if ("text".equals(streamType)) {
                    manifest.subtitles.add(new DRMContent.SubtitleTrack(streamLanguage, streamName,
                            DRMContent.SubtitleTrackType.SUBTITLE, new HashMap<String, String>(), DRMContent.FourCC.UNKNOWN));
                }
            } else if ("QualityLevel".equals(tag) && "video".equals(streamType)) {
                // Width and height come from MaxWidth and MaxHeight; a missing attribute becomes
                // 0, so a level with Bitrate 1500000 and no MaxWidth gets width 0.
                manifest.videoQualityLevels.add(new VideoQualityLevel(intAttribute(parser, "Bitrate"),
                        intAttribute(parser, "MaxWidth"), intAttribute(parser, "MaxHeight"),
                        parser.getAttributeValue(null, "FourCC")));
            }
        }
        return manifest;
    }

    /** The cache key of the manifest at uri. */
    public static String getCacheKey(final URI uri) {
        return CacheManager2.getCacheKey(uri.toString());
    }

    public URI getManifestUri() {
        return manifestUri;
    }

    public List<VideoQualityLevel> getVideoQualityLevels() {
        // Unmodifiable views: callers cannot change the parsed lists.
        return Collections.unmodifiableList(videoQualityLevels);
    }

    public List<DRMContent.AudioTrack> getAudioTracks() {
        return Collections.unmodifiableList(audioTracks);
    }

    public List<DRMContent.SubtitleTrack> getSubtitles() {
        return Collections.unmodifiableList(subtitles);
    }

    public boolean isProtected() {
        return protectionHeader != null;
    }

    public byte[] getProtectionHeader() {
        return protectionHeader;
    }

    public boolean hasCachedData() {
        // The key is derived from manifestUri through getCacheKey, so the same URI string always
        // maps to the same cache entry.
        return CacheManager2.hasCache(getCacheKey(manifestUri));
    }

    public void clearCachedData() {
        CacheManager2.deleteCache(getCacheKey(manifestUri));
    }

    private static int intAttribute(final XmlPullParser parser, final String name) {
        final String value = parser.getAttributeValue(null, name);
        // A missing attribute gives 0, while a non-numeric value throws NumberFormatException,
        // which aborts parse.
        return value == null ? 0 : Integer.parseInt(value);
    }
}
