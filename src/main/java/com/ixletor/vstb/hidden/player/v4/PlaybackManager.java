package com.ixletor.vstb.hidden.player.v4;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {
    private static long decodeSeed = -5624548268485943421L;
    static int opaqueCounter;
    static int opaqueIncrement = 1;
    /** Packed character table used to decode the class's strings */
    private static char[] encodedChars;
    /** List of playback controller termination monitors */
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();
    /** List of playback manager/player agent associators */
    final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<PlaybackManagerPlayerAgentAssociator>();
    /** Queue of pending media authorization process */
    private final Queue<MediaAuthorizationProcess> pendingAuthorizations = new ConcurrentLinkedQueue<MediaAuthorizationProcess>();
    final AtomicBoolean anyOtherPlayback;
    AudioSessionMonitor audioSessionMonitor;
    VideoSessionMonitor videoSessionMonitor;
    final AtomicBoolean alreadyHandled = new AtomicBoolean(false);
    boolean autoPaused = false;
    /** Serial thread pool the manager posts its work to */
    final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();
    /** Holder of the registered playback manager listeners */
    private final PlaybackManagerListenerModel listenerModel = new PlaybackManagerListenerModel(new Postable() {
        @Override
        public boolean post(Runnable runnable) {
            return serialThreadPool.post(runnable);
        }
    });

    static {
        try {
            // Unpack the character table from its ISO-8859-1 byte form
            char[] cs = new char[4248];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 4248);
            encodedChars = cs;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

}
