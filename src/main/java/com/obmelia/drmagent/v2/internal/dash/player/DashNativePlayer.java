/*
 * Builds the NativePlayer for MPEG-DASH content, passing on the caller's content, headers, URL and
 * session together with the content's DASH manifest.
 */
package com.obmelia.drmagent.v2.internal.dash.player;

import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.DRMHeaderInfo;
import com.obmelia.drmagent.v2.internal.nativeplayer.NativePlayer;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Creates the native player session of MPEG-DASH content.
 */
public final class DashNativePlayer {
    private DashNativePlayer() {
    }

    public static NativePlayer create(final DRMContentImpl content, final List<DRMHeaderInfo> headers, final URL url, final UUID session) {
        // The format and the manifest are fixed here; the other arguments pass through as given.
        return new NativePlayer(DRMContentFormat.MPEG_DASH, content, headers, url, session, content.getDashManifest());
    }
}
