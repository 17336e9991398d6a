/*
 * Builds the native player session for HTTP Live Streaming content: it tags the session with the
 * HLS format and passes the parsed playlist entry as the manifest object.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer.hls;

import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.DRMHeaderInfo;
import com.obmelia.drmagent.v2.internal.hls.playlist.HlsPlaylistEntry;
import com.obmelia.drmagent.v2.internal.nativeplayer.NativePlayer;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Creates the native player session of HTTP Live Streaming content.
 */
public final class HlsNativePlayer {
    private HlsNativePlayer() {
    }

    /**
     * Content and playlist pass through unchanged; headers, url and session must be non-null
     * because the NativePlayer constructor converts each of them.
     */
    public static NativePlayer create(final DRMContentImpl content, final List<DRMHeaderInfo> headers, final URL url, final UUID session, final HlsPlaylistEntry playlist) {
        return new NativePlayer(DRMContentFormat.HTTP_LIVE_STREAMING, content, headers, url, session, playlist);
    }
}
