/*
 * Builds the native player session for Smooth Streaming content: it tags the session with that
 * format and passes the parsed ClientManifest as the manifest object the native side receives.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer.smooth;

import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.DRMHeaderInfo;
import com.obmelia.drmagent.v2.internal.nativeplayer.NativePlayer;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Creates the native player session of Smooth Streaming content.
 */
public final class SmoothNativePlayer {
    private SmoothNativePlayer() {
    }

    /**
     * Content and manifest pass through unchanged; headers, url and session must be non-null
     * because NativePlayer converts each of them.
     */
    public static NativePlayer create(final DRMContentImpl content, final List<DRMHeaderInfo> headers, final URL url, final UUID session, final ClientManifest manifest) {
        return new NativePlayer(DRMContentFormat.SMOOTH_STREAMING, content, headers, url, session, manifest);
    }
}
