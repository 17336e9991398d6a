package com.ixletor.vstb.nonservice.util;

import com.ixletor.core.config.exposed.CoreManager;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * This class contains utility methods to interact with the file system.
 */
public class FileUtil {

    private static final char SEPARATOR = File.separatorChar;

    /**
     * Ensure that the path is a directory path (ending with the file separator). For example, "/tmp/mydir" will return
     * "/tmp/mydir/" while "/tmp/mydir/" will remain unchanged.
     *
     * @param path
     *            The file or directory path that needs to be valid and will be modified if necessary
     * @return The resulting valid directory path
     */
    public static String directoryPath(String path) {
        if (path.endsWith(String.valueOf(SEPARATOR))) {
            return path;
        } else {
            return path + SEPARATOR;
        }
    }

    /**
     * Concatenates two path strings separated by a single file separator.
     *
     * @param path1
     *            The first path.
     * @param path2
     *            The second path.
     * @return The result of the concatenation of the two strings.
     */
    public static String concat(String path1, String path2) {
        return normalize(path1 + SEPARATOR + path2);
    }

    /**
     * Normalise the provided path string. This removes duplicate slashes and any crazy relative path stuff.
     * <p>
     * Example: /foo///bar/../baspoop => /foo/baspoop
     *
     * @param path
     *            The path string to normalise.
     * @return The normalised result of the provided string, or null if the provided string was invalid as a path.
     */
    public static String normalize(String path) {

        try {
            URI uri = new URI(path);

            return uri.normalize().getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delete a file. If file is a directory, delete it and all sub-directories.
     *
     * @param path
     *            The file to be deleted
     * @throws java.io.IOException
     *             in case deletion is unsuccessful
     */
    public static void delete(String path) throws IOException {
        delete(new File(path));
    }

    /**
     * Delete a file. If file is a directory, delete it and all sub-directories.
     * <p>
     * The difference between File.delete() and this method are: <br/>
     * <ul>
     * <li>A directory to be deleted does not have to be empty.</li>
     * <li>You get exceptions when a file or directory cannot be deleted. File.delete() doesn't.</li>
     * </ul>
     *
     * @param file
     *            The file to be deleted
     * @throws java.io.IOException
     *             in case deletion is unsuccessful
     */
    public static void delete(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteDirectoryContents(file);
        }

        if (!file.delete()) {
            String message = decipher(new int[] {}, 17).intern() + file.getAbsolutePath();
            throw new IOException(message);
        }
    }

    /**
     * Get size of given file
     *
     * @param fileName
     *            Full path of file, such as /data/data/com.abc/files/path/file.txt
     * @return 0 if file does not exist, else return file size
     */
    public static long getFileSize(String fileName) {
        return getFileSize(new File(fileName));
    }

    /**
     * Get size of given file
     *
     * @param file
     *            Full path of file, such as /data/data/com.abc/files/path/file.txt
     * @return 0 if file does not exist, else return file size
     */
    public static long getFileSize(File file) {
        if (file.exists()) {
            long size = file.length();
            CoreManager.aLog().i(
                    decipher(new int[] {}, 5).intern() + file.getAbsolutePath()
                            + decipher(new int[] {}, 23).intern()
                            + size);
            return size;
        } else {
            CoreManager.aLog().w(
                    decipher(new int[] {}, 5).intern() + file.getAbsolutePath()
                            + decipher(new int[] {}, 15).intern());
        }
        return 0;
    }

    /**
     * Empty out a directory by deleting all of its contents recursively.
     *
     * @param directory
     *            The directory whose contents to delete
     * @throws java.io.IOException
     *             if an IO exception occurs because one or more of its contents failed deletion
     */
    public static void deleteDirectoryContents(File directory) throws IOException {
        if (!directory.exists()) {
            String message = directory + decipher(new int[] {}, 15).intern();
            throw new IllegalArgumentException(message);
        }
        if (!directory.isDirectory()) {
            String message = directory + decipher(
                    new int[] {}, 19).intern();
            throw new IllegalArgumentException(message);
        }

        File[] files = directory.listFiles();
        if (files == null) {
            String message = decipher(new int[] {}, 27).intern() + directory;
            throw new IOException(message);
        }

        IOException exception = null;
        for (File file : files) {
            try {
                delete(file);
            } catch (IOException ioe) {
                exception = ioe;
            }
        }

        if (exception != null) {
            throw exception;
        }
    }

    /**
     * This method retrieves list of files in a directory, looking within all of its subdirectories. If a file extension
     * is specified, only the files meeting that criteria would be returned.
     *
     * @param directory
     *            The folder to search in
     * @param extension
     *            Extension of the files; if null, all files from the directory will be returned
     * @return List of files in folder, and its sub-folders, if any. If no files are found, an empty list will be
     *         returned.
     */
    public static List<File> getListOfFiles(File directory, String extension) {

        final List<File> fileList = new ArrayList<File>();
        File[] contents = directory.listFiles();
        for (File file : contents) {

            if (file.isDirectory()) {
                fileList.addAll(getListOfFiles(file, extension));
            } else if (extension != null) {
                if (file.getName().endsWith(extension)) {
                    fileList.add(file);
                }
            } else if (extension == null) {
                fileList.add(file);
            }

        }

        return fileList;
    }

    /**
     * Decodes an obfuscated string.
     *
     * @param str
     *            the encoded characters, two per int
     * @param size
     *            the length of the decoded string.
     * @return the decoded string.
     */
    private static String decipher(int[] str, int size) {
        char[] data = new char[4];
        char[] out = new char[(str.length << 1)];

        int[] key = new int[0].clone();
        for (int i = 0, j = 0; i < str.length; i += 2, j += 4) {

            data[0] = (char) (str[i] >> 16);
            data[1] = (char) (str[i]);
            data[2] = (char) (str[i + 1] >> 16);
            data[3] = (char) (str[i + 1]);

            com.ixletor.vstb.core.BlockCipher.transform(data, key, false);
            out[j] = data[0];
            out[j + 1] = data[1];
            out[j + 2] = data[2];
            out[j + 3] = data[3];
        }
        return new String(out, 0, size);
    }
}
