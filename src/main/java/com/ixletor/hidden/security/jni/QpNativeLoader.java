package com.ixletor.hidden.security.jni;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QpNativeLoader {

    private QpNativeLoader() {
    }

    /**
     * Copies the native library at the given resource path out of the JAR into a
     * temporary file and loads it. Afterwards, temporary copies with the same
     * prefix that have no accompanying lock file are deleted.
     * </p>
     * Method assumes the following file naming convention path/libraryname.ext,
     * where libraryname is reused as prefix of the temporary file and the
     * extension is kept as its suffix. The prefix has to be at least 3
     * characters long.
     * 
     * @param path
     *            path to library (within jar, absolute path)
     * @throws IOException
     *             if something went wrong when copying the file out of the JAR
     */
    public static void loadLibraryFromJar(String path) throws IOException {
        if (!path.startsWith("/")) {
            throw new IllegalArgumentException("The path to be absolute (start with '/').");
        }

        // Obtain filename from path
        String[] parts = path.split("/");
        String filename = (parts.length > 1) ? parts[parts.length - 1] : null;

        // Split filename to prefix and suffix (extension)
        String prefix = "";
        String suffix = null;
        if (filename != null) {
            parts = filename.split("\\.", 2);
            prefix = parts[0];
            suffix = (parts.length > 1) ? "." + parts[parts.length - 1] : null;
        }

        // Check if the filename is okay
        if (filename == null || prefix.length() < 3) {
            throw new IllegalArgumentException("The filename has to be at least 3 characters long.");
        }

        // Prepare temporary file
        File temp = File.createTempFile(prefix, suffix);
        temp.deleteOnExit();

        if (!temp.exists()) {
            throw new FileNotFoundException("File " + temp.getAbsolutePath() + " does not exist.");
        }

        // Prepare buffer for data copying
        byte[] buffer = new byte[1024];
        int readBytes;

        InputStream is =
                QpNativeLoader.class.getResourceAsStream(path);
        if (is == null) {
            throw new FileNotFoundException("File " + path + " was not found inside JAR.");
        } else {
            OutputStream os = new FileOutputStream(temp);
            try {
                while ((readBytes = is.read(buffer)) != -1) {
                    os.write(buffer, 0, readBytes);
                }
            } finally {
                // If read/write fails, close streams safely before throwing an
                // exception
                os.close();
                is.close();
            }
        }

		/*
         * The file is now copied, load the library to JVM
		 */
        System.load(temp.getAbsolutePath());

		/*
		 * Create .lock file, it denotes, that library of such prefix is being
		 * used
		 */
        File lockFile = new File(temp.getAbsolutePath() + ".lock");
        lockFile.createNewFile();
        lockFile.deleteOnExit();

		/*
		 * Now it's time to clean up old dead library files
		 */
        // Create filename filter from prefix only
        final String prefixFinal = prefix;
        FileFilter selectFileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().startsWith(prefixFinal) && !pathname.getName().endsWith(".lock");
            }
        };

        // Obtain the temp directory
        String base = System.getProperty("java.io.tmpdir");

        // Get files which start with the same prefix as loaded library
        File[] files = new File(base).listFiles(selectFileFilter);

        // Go through them and delete those which are not locked
        for (int i = 0; i < files.length; i++) {
            File locker = new File(files[i].getAbsolutePath() + ".lock");
            if (!locker.exists())
                files[i].delete();
        }
    }
}
