package com.ixletor.core.config.exposed.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the file, with its missing parent folders.
     *
     * @return true if the file was created, false if it already existed.
     */
    public static boolean createNewFileApi21(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Could not create folder " + parent);
        }
        return file.createNewFile();
    }
}
