package com.ixletor.vstb.hidden.player.v4;

import android.support.annotation.NonNull;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {

    private static long seed = -5624548268485943421L;
    static int flowState;
    static int flowCounter = 1;
    private static char[] charTable;
    final AtomicBoolean atomicFlag = new AtomicBoolean(false);

    static final class MediaAuthProcessListener implements ProcessResponseListener {

        private static int flowState;
        private static int flowCounter = 1;
        private static char[] charTable;

        @NonNull
        private final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;

        private final boolean active;

        // Fills the character table from the encoded bytes read as UTF-16 chars
        static {
            try {
                char[] cs = new char[1214];
                ByteBuffer.wrap(""
                        .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1214);
                charTable = cs;
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        MediaAuthProcessListener(PlaybackManager manager,
                                 @NonNull final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer,
                                 boolean active) {

            this.associatorContainer = associatorContainer;
            this.active = active;
        }
    }

}
