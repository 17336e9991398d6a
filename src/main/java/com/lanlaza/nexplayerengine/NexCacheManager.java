package com.lanlaza.nexplayerengine;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager class with static methods used to manage local caches for NexPlayer.
 */
public class NexCacheManager {

    private static final String TAG = "NexCacheManager";

    /**
     * Information about the local cache.
     */
    public static class NexCacheInfo {

        /**
         * Property of the unique name the item was cached as.
         */
        public String mCacheName;

        /**
         * Property of the local file (data + partial meta) of the cached item.
         */
        public String mCachedDataFile;

        /** Property of the URL this cache is based on. */
        public URL mURL;

        /** Property of the total expected size of the full cached data. */
        public long mTotalSize;

        /** Property of the size of the current cached data. */
        public long mReceivedSize;

        /**
         * Checks the Caching status of the NexCacheInfo. This will check that the underlying file exists on disk and
         * validate if the received size and expected total size of the original URL match (i.e. no more data is
         * expected / needed) to suggest a fully cached URL.
         *
         * @return boolean value to NOT EXPIRE a cache item but suggesting a ready to use status.
         */
        public boolean isFullyCached() {
            File f = new File(mCachedDataFile);
            Log.d(TAG, "Evaluating cache status for: " + mURL);
            Log.d(TAG, "Cache data file: " + mCachedDataFile);
            if (!f.exists()) {
                Log.d(TAG, "Data file " + f.getAbsolutePath() + " does not exist");
                return false;
            }
            long size = f.length();
            Log.v(TAG, "Cached data file sizes: " + mReceivedSize + "/" + mTotalSize + "/" + size);
            // mReceivedSize != 0 keeps a freshly created entry, where both sizes are 0, from
            // counting as complete. The on-disk length is only logged and is not compared.
            if (mReceivedSize != 0 && mReceivedSize == mTotalSize) {
                Log.d(TAG, "Received vs total size matches, suggesting a fully cached file");
                return true;
            }

            return false;
        }

        public File getCachedDataFile() throws URISyntaxException {
            return new File(mCachedDataFile);
        }

        @Override
        public String toString() {
            return "NexCacheInfo{" +
                    "mCachedDataFile='" + mCachedDataFile + '\'' +
                    ", mCacheName='" + mCacheName + '\'' +
                    ", mURL=" + mURL +
                    ", mTotalSize=" + mTotalSize +
                    ", mReceivedSize=" + mReceivedSize +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof NexCacheInfo)) return false;

            NexCacheInfo that = (NexCacheInfo) o;

            if (mReceivedSize != that.mReceivedSize) return false;
            if (mTotalSize != that.mTotalSize) return false;
            if (mCacheName != null ? !mCacheName.equals(that.mCacheName) : that.mCacheName != null) return false;
            if (mCachedDataFile != null ? !mCachedDataFile.equals(that.mCachedDataFile) : that.mCachedDataFile != null)
                return false;
            if (mURL != null ? !mURL.equals(that.mURL) : that.mURL != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same five fields as equals, which keeps hash codes consistent with
            // equality.
            int result = mCacheName != null ? mCacheName.hashCode() : 0;
            result = 31 * result + (mURL != null ? mURL.hashCode() : 0);
            result = 31 * result + (int) (mTotalSize ^ (mTotalSize >>> 32));
            result = 31 * result + (int) (mReceivedSize ^ (mReceivedSize >>> 32));
            result = 31 * result + (mCachedDataFile != null ? mCachedDataFile.hashCode() : 0);
            return result;
        }
    }

    /**
     * Cache root dir.
     */
    public static String sCacheDirectory;

    /**
     * Creates a cache name for the provided URL.
     *
     * @param url The url to get the cache name for.
     *
     * @return The cache name.
     */
    public static String makeCacheName(URL url) {
        // The cache name is the SHA-1 of the URL text in the platform default charset, so equal
        // URL strings map to the same directory.
        return NexUtils.sha1(url.toString().getBytes());
    }

    /**
     * Internal method to get the cache file for the provided cache name.
     *
     * @param name cache name to get the cache file for.
     *
     * @return file to the cached info file of the provided cache name.
     */
    private static File createCacheFile(String name) {
        // sCacheDirectory must be set before any call. The layout is <root>/<name>/<name>.info,
        // e.g. root "/c" and name "ab" give "/c/ab/ab.info", and a trailing slash on the root is
        // tolerated.
        return new File(sCacheDirectory + (sCacheDirectory.endsWith("/") ? "" : "/") + name + "/" + name + ".info");
    }

    /** Retrieves all NexCacheInfo objects that has been cached to disk to date. */
    public static List<NexCacheInfo> retrieveNexCacheInfo() {
        try {
            Log.d(TAG, "retrieveNexCacheInfo with cache root (sCacheDirectory)= " + sCacheDirectory);
            List<NexCacheInfo> result = new ArrayList<NexCacheInfo>();
            File cacheRootDir = new File(sCacheDirectory);
            // A missing root yields an empty list and any exception yields null, so callers must
            // handle both.
            if (!cacheRootDir.exists()) {
                return result;
            }

            // This is only logged. For a non-directory listFiles returns null, so the loop throws
            // and the method returns null.
            if (!cacheRootDir.isDirectory()) {
                Log.e(TAG, "Cache root directory is actually a file! (" + sCacheDirectory + ")");
            }

            for (File entry : cacheRootDir.listFiles()) {
                if (entry.isDirectory()) {
                    Log.d(TAG, "Found cached directory: " + entry.getName());
                    // Directory names are taken as cache names. A directory without a .info file
                    // is skipped, and an unreadable one has its .info deleted by loadNexCacheInfo.
                    NexCacheInfo info = loadNexCacheInfo(entry.getName());
                    if (info != null) {
                        Log.d(TAG, "Adding Cached content " + entry.getName() + " to cache!");
                        result.add(info);
                    } else {
                        Log.d(TAG, "Cached directory " + entry.getName() + " discarded!");
                    }
                }
            }

            Log.d(TAG, "Found total cached content = " + result.size());
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    public static boolean isCached(String cacheName) {
        File cacheInfo = createCacheFile(cacheName);
        return cacheInfo.exists();
    }

    /**
     * Creates a new NexCacheInfo instance to cache to local disk the provided cache name + URL combination, which should
     * be underlying (or represented by) a hashed value of the original URL.
     *
     * @param name Name of the resulting cache object.
     * @param url URL that is intended to be cached under the provided name.
     *
     * @return An instance of a NexCacheInfo object that has been modified based on the input parameters. It can be stored
     * by
     * calling {@link #storeNexCacheInfo(String, com.lanlaza.nexplayerengine.NexCacheManager.NexCacheInfo)}.
     */
    public static NexCacheInfo createNexCacheInfo(String name, URL url) {
        Log.d(TAG, "Creating NexCacheInfo: " + name + "; URL: " + url.toString());
        NexCacheInfo result = new NexCacheInfo();
        result.mURL = url;
        result.mCacheName = name;
        // The data file sits beside the info file with ".data" appended, e.g.
        // "/c/ab/ab.info.data". Both sizes start at 0, so the entry is not fully cached until they
        // are updated.
        result.mCachedDataFile = createCacheFile(name).getAbsolutePath() + ".data";
        result.mReceivedSize = 0;
        result.mTotalSize = 0;
        return result;
    }

    /** Clears the provided cache name. */
    public static void clearNexCacheInfo(String name) {
        Log.d(TAG, "Deleting NexCacheInfo: " + name);
        File dir = null;
        File infoFile = createCacheFile(name);
        if (infoFile.exists()) {
            // The directory is only known if one of the two files exists, and if neither does the
            // directory is left in place. Deleting a directory succeeds only when it is empty, so
            // the files go first, and deleteOnExit defers whatever cannot be removed now.
            dir = new File(infoFile.getParent());
            if (!infoFile.delete()) {
                infoFile.deleteOnExit();
            }
        }
        // Logged whether or not anything was deleted.
        Log.v(TAG, ".info file deleted for " + name);

        File dataFile = new File(createCacheFile(name).getAbsolutePath() + ".data");
        if (dataFile.exists()) {
            dir = new File(dataFile.getParent());
            if (!dataFile.delete()) {
                dataFile.deleteOnExit();
            }
        }
        Log.v(TAG, ".data file deleted for " + name);

        if (dir != null && dir.exists()) {
            if (!dir.delete()) {
                dir.deleteOnExit();
            }
        }
        Log.v(TAG, "Directory file deleted for " + name);
    }

    /**
     * Saves information about the cached item.
     *
     * @param name Unique name of the cached item.
     * @param data Data structure to write to disk about the cached item.
     */
    public static void storeNexCacheInfo(String name, NexCacheInfo data) {
        Log.d(TAG, "Store NexCacheInfo in cache: " + data.mCacheName);
        Log.v(TAG, "Entry: " + data);
        File file = createCacheFile(name);
        try {
            file.getParentFile().mkdirs();
            // createNewFile returning false for an existing file is harmless, because the stream
            // below truncates it.
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "Error while creating cache file " + name);
            return;
        }

        DataOutputStream ois = null;
        try {
            // Field order must match loadNexCacheInfo exactly: three UTF strings, then total and
            // received sizes as longs. A null string or URL throws and lands in the catch.
            ois = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            ois.writeUTF(data.mCacheName);
            ois.writeUTF(data.mCachedDataFile);
            ois.writeUTF(data.mURL.toString());
            ois.writeLong(data.mTotalSize);
            ois.writeLong(data.mReceivedSize);
            ois.flush();
            ois.close();
            Log.v(TAG, "NexCacheInfo cached : " + name);
        } catch (Exception e) {
            Log.e(TAG, "Error while writing out NexCacheInfo (clearing item): " + e.getMessage(), e);
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ignored) {
                }
            }
            // Removing the partial file keeps loadNexCacheInfo from reading a truncated record.
            if (!file.delete()) {
                file.deleteOnExit();
            }
        }
    }

    /**
     * Loads the cached information for the provided cache name.
     *
     * @param name Name of the cached item to get information about.
     *
     * @return The information about the item. The caller must validate if the returned object is valid based on third
     * party expectations and the {@link NexCacheManager.NexCacheInfo#isFullyCached()} method.
     */
    public static NexCacheInfo loadNexCacheInfo(String name) {
        Log.d(TAG, "Loading NexCacheInfo for directory: " + name);
        File infoFile = createCacheFile(name);
        if (!infoFile.exists()) {
            Log.w(TAG, "Cache file for directory " + name + " does not exist!!!");
            return null;
        }

        DataInputStream ois = null;
        try {
            NexCacheInfo data = new NexCacheInfo();
            ois = new DataInputStream(new BufferedInputStream(new FileInputStream(infoFile)));
            // The cache name comes from the file contents, not from the name argument.
            data.mCacheName = ois.readUTF();
            data.mCachedDataFile = ois.readUTF();
            data.mURL = new URL(ois.readUTF());
            data.mTotalSize = ois.readLong();
            data.mReceivedSize = ois.readLong();
            ois.close();

            Log.v(TAG, "NexCacheInfo " + name + "loaded!!!");

            return data;
        } catch (Exception e) {
            // Only the .info file is removed, while the .data file and the directory stay on disk.
            Log.e(TAG, "Error loading HttpCacheEntry " + name + " from cache, will remove cached item");
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ignored) {
                }
            }
            if (!infoFile.delete()) {
                infoFile.deleteOnExit();
            }
        }

        return null;
    }

}
