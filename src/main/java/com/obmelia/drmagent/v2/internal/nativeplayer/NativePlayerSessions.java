/*
 * Keeps one process-wide synchronized set of session UUIDs that were registered as having a native
 * player. Adding an id twice changes nothing.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The playback sessions that have a native player.
 */
public final class NativePlayerSessions {
    /**
     * Nothing removes entries, so once an id is registered it stays registered for the life of the
     * process.
     */
    private static final Set<UUID> SESSIONS = Collections.synchronizedSet(new HashSet<UUID>());

    private NativePlayerSessions() {
    }

    public static void register(final UUID session) {
        SESSIONS.add(session);
    }

    public static boolean isRegistered(final UUID session) {
        return SESSIONS.contains(session);
    }
}
