package com.obmelia.drmagent.v2.internal.util;

import android.content.Context;

import java.io.File;

/**
 * The files the native core works in while it initializes: its data directory and a scratch
 * directory inside it, made before and removed after initialization.
 */
public final class AgentEnvironment {
    /** What create made. */
    public static final class AgentEnvironmentInfo {
        public final File dataDirectory;
        public final File scratchDirectory;
        public final boolean protectKeysWithKeystore;

        AgentEnvironmentInfo(final File dataDirectory, final File scratchDirectory, final boolean protectKeysWithKeystore) {
            this.dataDirectory = dataDirectory;
            this.scratchDirectory = scratchDirectory;
            this.protectKeysWithKeystore = protectKeysWithKeystore;
        }
    }

    private AgentEnvironment() {
    }

    public static AgentEnvironmentInfo create(final Context context, final String dataDirectory,
            final boolean protectKeysWithKeystore) {
        final File data = new File(dataDirectory);
        final File scratch = new File(data, "drmagent-init");
        scratch.mkdirs();
        return new AgentEnvironmentInfo(data, scratch, protectKeysWithKeystore);
    }

    /** The environment as one line for the native core's log. */
    public static String describe(final AgentEnvironmentInfo info) {
        return "data=" + info.dataDirectory.getAbsolutePath() + ";scratch=" + info.scratchDirectory.getAbsolutePath()
                + ";keystore=" + info.protectKeysWithKeystore;
    }

    public static void release(final Context context, final AgentEnvironmentInfo info) {
        final File[] files = info.scratchDirectory.listFiles();
        if (files != null) {
            for (final File file : files) {
                file.delete();
            }
        }
        info.scratchDirectory.delete();
    }
}
