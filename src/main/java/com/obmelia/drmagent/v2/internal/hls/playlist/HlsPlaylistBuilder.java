/*
 * Reads the version of a downloaded playlist and writes a new master playlist with it. The output
 * holds the added rendition tag lines, then the single variant's tag line and URL. load only sets
 * the version, so it must run before build for that version to appear; without it build writes
 * version 1.
 */
package com.obmelia.drmagent.v2.internal.hls.playlist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a master playlist: the header of a loaded playlist, the added rendition entries (their
 * tag lines) and the one variant stream set with setPlaylistEntry (its tag line and URL).
 */
public class HlsPlaylistBuilder {
    /**
     * With 5, hops 0 to 4 may redirect and a redirect at hop 5 throws, so a sixth redirect fails;
     * zero or a negative value makes the first redirect fail.
     */
    private int maxRedirects = 5;
    /**
     * Stays 1 until load runs; load also sets it to 1 when the downloaded text has no
     * #EXT-X-VERSION tag.
     */
    private int version = 1;
    private final List<HlsPlaylistEntry> entries = new ArrayList<HlsPlaylistEntry>();
    private HlsPlaylistEntry playlistEntry;

    public void setMaxRedirects(final int maxRedirects) {
        this.maxRedirects = maxRedirects;
    }

    /** Downloads the playlist at url (timeout in milliseconds) and takes its version. */
    public void load(final URL url, final int timeoutMillis) throws IOException {
        URL current = url;
        for (int hop = 0; ; hop++) {
            final HttpURLConnection connection = (HttpURLConnection) current.openConnection();
            try {
                // The loop follows redirects itself so that each hop counts against maxRedirects
                // and the final URL becomes the base for the loaded text.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                final int code = connection.getResponseCode();
                // A 3xx response without Location is not followed and fails below as a non-2xx
                // code.
                if (code / 100 == 3 && connection.getHeaderField("Location") != null) {
                    if (hop >= maxRedirects) {
                        throw new IOException("Too many redirects loading " + url);
                    }
                    // A relative Location resolves against the URL just requested, not the first
                    // one.
                    current = new URL(current, connection.getHeaderField("Location"));
                    // The finally block still disconnects this hop before the next connection
                    // opens.
                    continue;
                }
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " loading " + current);
                }
                final InputStream in = connection.getInputStream();
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The text is parsed against the final URL after redirects, and only its version
                // is kept.
                final HlsPlaylistEntry loaded = new HlsPlaylistEntry(current, out.toString("UTF-8"));
                version = loaded.version;
                return;
            } finally {
                connection.disconnect();
            }
        }
    }

    public void addEntry(final HlsPlaylistEntry entry) {
        // The copy goes through the tag-line constructor, which re-reads attributes from content,
        // so content must be non-null; a line without a colon is parsed as a whole attribute list.
        entries.add(new HlsPlaylistEntry(entry.getUri(), entry.version, entry.content, entry.getMediaType()));
    }

    public void setPlaylistEntry(final HlsPlaylistEntry entry) {
        playlistEntry = entry;
    }

    /** The playlist text as UTF-8 bytes. */
    public byte[] build() {
        final StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:").append(version).append('\n');
        for (final HlsPlaylistEntry entry : entries) {
            text.append(entry.content).append('\n');
        }
        if (playlistEntry != null) {
            text.append(playlistEntry.content).append('\n');
            final URL uri = playlistEntry.getUri();
            // A null URI writes an empty line where the URL would be.
            text.append(uri == null ? "" : uri.toString()).append('\n');
        }
        try {
            return text.toString().getBytes("UTF-8");
        } catch (final java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
