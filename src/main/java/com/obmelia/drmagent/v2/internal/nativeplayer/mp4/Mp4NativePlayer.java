/*
 * Builds the native player session for plain MP4 content, which needs no content object and no
 * manifest, so both are passed as null.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer.mp4;

import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.internal.DRMHeaderInfo;
import com.obmelia.drmagent.v2.internal.nativeplayer.NativePlayer;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Creates the native player session of MP4 content.
 */
public final class Mp4NativePlayer {
    private Mp4NativePlayer() {
    }

    /**
     * Headers, url and session must be non-null because the NativePlayer constructor converts each
     * of them.
     */
    public static NativePlayer create(final List<DRMHeaderInfo> headers, final URL url, final UUID session) {
        return new NativePlayer(DRMContentFormat.MP4, null, headers, url, session, null);
    }
}
