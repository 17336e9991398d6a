package com.att.halox.common.pluginBoss;

/**
 * The class processors plugin discovery runs on each class it finds.
 */
public final class ClazzUtils {
    private ClazzUtils() {
    }

    public static ClzzProcessor[] getClzzProcessors() {
        return new ClzzProcessor[]{new IpluginProcessor(), new ObjectPluginProcessor(), new EndPointOverWriterProcessor()};
    }
}
