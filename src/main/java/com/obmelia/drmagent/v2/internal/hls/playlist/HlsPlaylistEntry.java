package com.obmelia.drmagent.v2.internal.hls.playlist;

import android.util.Base64;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.internal.cache.CacheManager2;
import com.obmelia.drmagent.v2.internal.keyextensions.KeyExtensionInfo;
import com.obmelia.drmagent.v2.internal.keyextensions.KeyExtensionInformation;
import com.obmelia.drmagent.v2.internal.keyextensions.KeyExtensionManager;
import com.obmelia.drmagent.v2.internal.keyextensions.PlaylistKeyCollector;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HLS playlist, or one entry of a master playlist. As a playlist it holds its text
 * (playlistContent, or content when built from text) and reads from it its variants, whether it is
 * a media playlist and finished, and the key extensions of its #EXT-X-KEY tags. As an entry it
 * holds its tag line (content), its attributes and its media type.
 */
public class HlsPlaylistEntry {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    /** One attribute of a tag; value is as written (quoted values keep their quotes). */
    public static final class HlsPlaylistAttribute {
        public final String value;

        public HlsPlaylistAttribute(final String value) {
            this.value = value;
        }

        /** The value without quotes. */
        public String unquoted() {
            return value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
                    ? value.substring(1, value.length() - 1) : value;
        }
    }

    /**
     * Playlist requests of a playback session: enabled and conversionStarted are set by the data
     * source; resolve gives the URL a playlist request goes to.
     */
    public static final class SessionHelper {
        public volatile boolean enabled = true;
        public volatile boolean conversionStarted;

        public URL resolve(final URL url) {
            return url;
        }
    }

    private final URL uri;
    public int version;
    /** The tag line of this entry, or the text of a playlist made from text. */
    public String content;
    /** The text of this playlist as last downloaded, or null. */
    public volatile String playlistContent;
    public volatile boolean isMediaPlaylist;
    public volatile boolean finished;

    private HlsMediaType mediaType = HlsMediaType.VARIANT;
    private final Map<String, HlsPlaylistAttribute> attributes = new LinkedHashMap<String, HlsPlaylistAttribute>();
    private final List<HlsPlaylistEntry> variants = new ArrayList<HlsPlaylistEntry>();
    private int targetDuration = -1;

    public HlsPlaylistEntry(final URL uri, final int version) {
        this.uri = uri;
        this.version = version;
    }

    /** A playlist read from its text. */
    public HlsPlaylistEntry(final URL uri, final String content) {
        this(uri, 1);
        this.content = content;
        this.playlistContent = content;
        readPlaylist(content);
    }

    /** An entry of a master playlist, from its tag line. */
    HlsPlaylistEntry(final URL uri, final int version, final String tagLine, final HlsMediaType mediaType) {
        this(uri, version);
        this.content = tagLine;
        this.mediaType = mediaType;
        attributes.putAll(parseAttributes(tagLine.substring(tagLine.indexOf(':') + 1)));
    }

    public URL getUri() {
        return uri;
    }

    public HlsMediaType getMediaType() {
        return mediaType;
    }

    public Map<String, HlsPlaylistAttribute> getAttributes() {
        return attributes;
    }

    public List<HlsPlaylistEntry> getVariants() {
        return Collections.unmodifiableList(variants);
    }

    public int getBandwidth() {
        final HlsPlaylistAttribute bandwidth = attributes.get("BANDWIDTH");
        return bandwidth == null ? 0 : Integer.parseInt(bandwidth.unquoted());
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    public void setTargetDuration(final int targetDuration) {
        this.targetDuration = targetDuration;
    }

    /** The variant stream with the level's bit rate, else the first variant stream. */
    public HlsPlaylistEntry getVariantFor(final DRMContent.VideoQualityLevel level) {
        HlsPlaylistEntry first = null;
        for (final HlsPlaylistEntry variant : variants) {
            if (variant.mediaType != HlsMediaType.VARIANT) {
                continue;
            }
            if (level != null && variant.getBandwidth() == level.mBitRate) {
                return variant;
            }
            if (first == null) {
                first = variant;
            }
        }
        return first;
    }

    /** This entry as a subtitle track (LANGUAGE, NAME and GROUP-ID of its #EXT-X-MEDIA tag). */
    public DRMContent.SubtitleTrack getSubtitleInfo() {
        return new DRMContent.SubtitleTrack(value("LANGUAGE"), value("NAME"), DRMContent.SubtitleTrackType.SUBTITLE,
                metaData(), DRMContent.FourCC.UNKNOWN);
    }

    /** This entry as an audio track (LANGUAGE, NAME and GROUP-ID of its #EXT-X-MEDIA tag). */
    public DRMContent.AudioTrack getAudioInfo() {
        return new DRMContent.AudioTrack(value("LANGUAGE"), value("NAME"),
                new ArrayList<DRMContent.AudioQualityLevel>(), metaData());
    }

    /** The variant or rendition playlist at uri (an absolute URL), or null. */
    public HlsPlaylistEntry findByUri(final String uri) {
        for (final HlsPlaylistEntry variant : variants) {
            if (variant.uri != null && variant.uri.toString().equals(uri)) {
                return variant;
            }
        }
        return null;
    }

    /** Whether the whole playlist is here: downloaded and ended by #EXT-X-ENDLIST. */
    public boolean isDownloaded() {
        final String text = playlistContent;
        return text != null && text.contains("#EXT-X-ENDLIST");
    }

    /** Forgets what was read from the downloaded text, before new text is set. */
    public void invalidate() {
        finished = false;
        variants.clear();
    }

    public boolean hasCachedData() {
        return uri != null && CacheManager2.hasCache(CacheManager2.getCacheKey(uri.toString()));
    }

    public void clearCachedData() {
        if (uri != null) {
            CacheManager2.deleteCache(CacheManager2.getCacheKey(uri.toString()));
        }
    }

    /** Reports the key extensions of the playlist text to the collector. */
    public void parse(final PlaylistKeyCollector collector) {
        for (final KeyExtensionInformation information : readKeyExtensions()) {
            collector.add(information);
        }
    }

    /** Adds the key extensions of the downloaded playlist text to info. */
    public void collectKeyExtensions(final KeyExtensionInfo info) {
        for (final KeyExtensionInformation information : readKeyExtensions()) {
            info.add(information);
        }
    }

    /** Reads a playlist's text: its version, whether it is a media playlist, and its variants. */
    void readPlaylist(final String text) {
        variants.clear();
        final String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            final String line = lines[i].trim();
            if (line.startsWith("#EXT-X-VERSION:")) {
                version = Integer.parseInt(line.substring(15).trim());
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                isMediaPlaylist = true;
                targetDuration = Integer.parseInt(line.substring(22).trim());
            } else if (line.startsWith("#EXTINF")) {
                isMediaPlaylist = true;
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                finished = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                int next = i + 1;
                while (next < lines.length && (lines[next].trim().isEmpty() || lines[next].trim().startsWith("#"))) {
                    next++;
                }
                if (next < lines.length) {
                    variants.add(new HlsPlaylistEntry(resolve(lines[next].trim()), version, line, HlsMediaType.VARIANT));
                    i = next;
                }
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                final Map<String, HlsPlaylistAttribute> attrs = parseAttributes(line.substring(13));
                final HlsPlaylistAttribute type = attrs.get("TYPE");
                final HlsPlaylistAttribute mediaUri = attrs.get("URI");
                HlsMediaType mediaType = HlsMediaType.AUDIO;
                if (type != null) {
                    try {
                        mediaType = HlsMediaType.valueOf(type.unquoted().replace('-', '_'));
                    } catch (final IllegalArgumentException e) {
                        continue;
                    }
                }
                variants.add(new HlsPlaylistEntry(mediaUri == null ? null : resolve(mediaUri.unquoted()), version, line, mediaType));
            }
        }
    }

    /**
     * The key extensions of the text: each #EXT-X-KEY tag whose KEYFORMAT names a key extension
     * (PlayReady, Cisco or Krypton), with the segments that follow it up to the next key tag.
     */
    private List<KeyExtensionInformation> readKeyExtensions() {
        final List<KeyExtensionInformation> result = new ArrayList<KeyExtensionInformation>();
        final String text = playlistContent != null ? playlistContent : content;
        if (text == null) {
            return result;
        }
        KeyExtensionInformation current = null;
        int segment = 0;
        long nextByteRangeOffset = 0;
        String byteRange = null;
        for (final String raw : text.split("\r?\n")) {
            final String line = raw.trim();
            if (line.startsWith("#EXT-X-KEY:")) {
                current = readKey(parseAttributes(line.substring(11)));
                segment = 0;
                if (current != null) {
                    result.add(current);
                }
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                byteRange = line.substring(17).trim();
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                String segmentUrl = resolve(line).toString();
                if (byteRange != null) {
                    final int at = byteRange.indexOf('@');
                    final long length = Long.parseLong(at < 0 ? byteRange : byteRange.substring(0, at));
                    final long offset = at < 0 ? nextByteRangeOffset : Long.parseLong(byteRange.substring(at + 1));
                    nextByteRangeOffset = offset + length;
                    segmentUrl = segmentUrl + "@" + offset;
                    byteRange = null;
                }
                if (current != null) {
                    current.mappings.put(segmentUrl, new KeyExtensionInformation.KeyMapping(segment++));
                }
            }
        }
        return result;
    }

    private KeyExtensionInformation readKey(final Map<String, HlsPlaylistAttribute> attrs) {
        final HlsPlaylistAttribute keyFormat = attrs.get("KEYFORMAT");
        final HlsPlaylistAttribute method = attrs.get("METHOD");
        final HlsPlaylistAttribute keyUri = attrs.get("URI");
        if (keyFormat == null || keyUri == null || method == null || "NONE".equals(method.unquoted())) {
            return null;
        }
        final String format = keyFormat.unquoted().toLowerCase(java.util.Locale.US);
        final KeyExtensionManager.HeadlessType type = format.contains("playready") ? KeyExtensionManager.HeadlessType.MS_PR_HLS
                : format.contains("cisco") ? KeyExtensionManager.HeadlessType.CISCO
                : format.contains("krypton") ? KeyExtensionManager.HeadlessType.KRYPTON : null;
        if (type == null) {
            return null;
        }
        final String data = keyUri.unquoted();
        final int base64 = data.indexOf("base64,");
        final byte[] header = base64 >= 0 ? Base64.decode(data.substring(base64 + 7), Base64.DEFAULT) : data.getBytes();
        final HlsPlaylistAttribute iv = attrs.get("IV");
        final byte[] keyData = iv == null ? new byte[16] : hex(iv.unquoted());
        return new KeyExtensionInformation(data, uri == null ? null : uri.toString(), type, method.unquoted(), header, keyData);
    }

    private URL resolve(final String reference) {
        try {
            return uri == null ? new URL(reference) : new URL(uri, reference);
        } catch (final MalformedURLException e) {
            throw new IllegalArgumentException("Bad playlist URL: " + reference, e);
        }
    }

    private String value(final String name) {
        final HlsPlaylistAttribute attribute = attributes.get(name);
        return attribute == null ? null : attribute.unquoted();
    }

    private Map<String, String> metaData() {
        final Map<String, String> metaData = new HashMap<String, String>();
        final String groupId = value("GROUP-ID");
        if (groupId != null) {
            metaData.put("GROUP-ID", groupId);
        }
        return metaData;
    }

    static Map<String, HlsPlaylistAttribute> parseAttributes(final String list) {
        final Map<String, HlsPlaylistAttribute> result = new LinkedHashMap<String, HlsPlaylistAttribute>();
        final Matcher m = ATTRIBUTE.matcher(list);
        while (m.find()) {
            result.put(m.group(1), new HlsPlaylistAttribute(m.group(2)));
        }
        return result;
    }

    private static byte[] hex(final String value) {
        final String digits = value.startsWith("0x") || value.startsWith("0X") ? value.substring(2) : value;
        final byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
