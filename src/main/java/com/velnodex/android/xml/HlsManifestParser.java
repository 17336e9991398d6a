package com.velnodex.android.xml;

import com.velnodex.util.net.YoHttpConnection;

/**
 * Reads a PlaylistPayload from an HLS master playlist. The analytics URL is given by the
 * playlist's #EXT-X-ANALYTICS-URI tag; the server fields come from the first variant stream.
 */
public class HlsManifestParser {

    static final String ANALYTICS_TAG = "#EXT-X-ANALYTICS-URI:";

    /**
     * @param location the URL the playlist was read from.
     * @param manifest the playlist text.
     * @param base the URL that relative URIs resolve against.
     * @return the payload, or null when the text is not an HLS playlist.
     */
    public static PlaylistPayload parse(String location, String manifest, String base) {
        if (manifest == null || !manifest.trim().startsWith("#EXTM3U")) return null;
        PlaylistPayload payload = new PlaylistPayload();
        payload.setLocation(location);
        String firstVariant = null;
        for (String raw : manifest.split("[\\r\\n]+")) {
            String line = raw.trim();
            if (line.startsWith(ANALYTICS_TAG)) {
                String uri = line.substring(ANALYTICS_TAG.length()).trim();
                if (uri.startsWith("URI=")) uri = uri.substring(4);
                if (uri.startsWith("\"") && uri.endsWith("\"") && uri.length() > 1) uri = uri.substring(1, uri.length() - 1);
                payload.setAnalyticUrl(YoHttpConnection.getAbsolute(uri, base));
            } else if (!line.isEmpty() && !line.startsWith("#") && firstVariant == null) {
                firstVariant = YoHttpConnection.getAbsolute(line, base);
            }
        }
        payload.setServerFrom(firstVariant != null ? firstVariant : location);
        return payload;
    }
}
