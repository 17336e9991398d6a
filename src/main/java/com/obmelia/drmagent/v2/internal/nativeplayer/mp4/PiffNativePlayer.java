/*
 * Builds the native player session for PIFF content: it tags the session with the PIFF format and
 * passes an MP4Manifest as the manifest object.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer.mp4;

import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.DRMHeaderInfo;
import com.obmelia.drmagent.v2.internal.nativeplayer.NativePlayer;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Creates the native player session of PIFF content.
 */
public final class PiffNativePlayer {
    private PiffNativePlayer() {
    }

    /**
     * Content and manifest pass through unchanged; headers, url and session must be non-null
     * because NativePlayer dereferences them.
     */
    public static NativePlayer create(final DRMContentImpl content, final List<DRMHeaderInfo> headers, final URL url, final UUID session, final MP4Manifest manifest) {
        return new NativePlayer(DRMContentFormat.PIFF, content, headers, url, session, manifest);
    }
}
