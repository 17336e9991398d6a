/*
 * Keeps a local copy of trending channel and show searches. updateTrendingSearchStrings reads two
 * stored settings to decide whether the copy is due; if it is, it fetches up to 25 results on a
 * background thread and serializes each list to its own private file. The getters later
 * deserialize those files through a class filter that lets only list and trending-item types
 * through. Writer and reader both add a "_" prefix to the file names, so the two names must stay
 * in step, and readers get null whenever a file is missing or can't be read.
 */
package com.att.android.uverse.tablet.util;

import android.content.Context;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.mra.json.searchdata.SearchTrendingJson;
import com.att.android.uverse.mra.json.searchdata.TrendingChannel;
import com.att.android.uverse.mra.json.searchdata.TrendingShow;
import com.att.android.uverse.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Calendar;
import java.util.List;

public class TrendingSearchesUtil {

    private static final String TAG = TrendingSearchesUtil.class.getSimpleName();

    /**
     * 86,400,000 ms; the product stays under the int limit, so it is computed without overflow
     * before widening to long.
     */
    private static final long TWENTY_FOUR_HOURS = 24 * 60 * 60 * 1000;

    private static final int TRENDING_SEARCHES_RESULTS_AMOUNT = 25;

    private static final String TRENDING_CHANNELS_SEARCHES_FILE_NAME = "trending_channels_searches.txt";
    private static final String TRENDING_SHOWS_SEARCHES_FILE_NAME = "trending_shows_searches.txt";


    public static void updateTrendingSearchStrings(final MRAWebService webService, final AppSettingsManager appSettingsManager) {
        long lastSaveTime = appSettingsManager.getPopularTrendingLastUpdated();
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long popularTrendingUpdateFrequency = appSettingsManager.getPopularTrendingUpdateFrequency();
        // Uses >=, so a gap exactly equal to the frequency counts as due: last save 10,000,000,
        // frequency 3,600,000 and now 13,600,000 give a gap of 3,600,000, which triggers a
        // refresh.
        boolean isDemOutdated = (currentTime - lastSaveTime) >= popularTrendingUpdateFrequency;
        if (isDemOutdated) {
            // The web-service call and the file writes run on a new thread, so the caller returns
            // at once with no result, and readers see new data only after the writes finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = ContextUtils.getAppContext();
                        JsonResponse data = webService.getTrendingSearches(TRENDING_SEARCHES_RESULTS_AMOUNT).getData();
                        List<TrendingChannel> trendingChannels = ((SearchTrendingJson) data).getTrendingChannels();
                        List<TrendingShow> trendingShows = ((SearchTrendingJson) data).getTrendingShows();
                        writeTrendingSearchesToFile(trendingChannels, TRENDING_CHANNELS_SEARCHES_FILE_NAME, context);
                        writeTrendingSearchesToFile(trendingShows, TRENDING_SHOWS_SEARCHES_FILE_NAME, context);
                        // Recorded only after both writes, so when the fetch throws MRAException
                        // the stored time is unchanged and the next call tries again.
                        appSettingsManager.setPopularTrendingLastUpdated(currentTime);

                    } catch (MRAException e) {
                        Log.e(TAG, "couldn't get trending searches:" + e.getMessage());
                    }
                }
            }).start();
        }
    }

    /**
     * Serializes the whole list as one object and replaces any earlier content of the file;
     * failures are logged at info level and not passed to the caller.
     */
    public static void writeTrendingSearchesToFile(List trendingSearches, String trendingSearchFileName, Context context) {
        ObjectOutputStream out = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput("_" + trendingSearchFileName, Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fileOutputStream);
            out.writeObject(trendingSearches);
            out.flush();
        } catch (IOException ex) {
            Log.i(TAG, "error writing trending searches", ex);
        } finally {
            try {
                // If the ObjectOutputStream constructor throws, out is still null and only the
                // file stream gets closed.
                if (out != null)
                    out.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException ex) {
                Log.i(TAG, "error closing writers", ex);
            }
        }
    }

    public static List<TrendingShow> getTrendingShowsSearches(Context context) {
        return readTrendingSearchesFromFile(context, TRENDING_SHOWS_SEARCHES_FILE_NAME);
    }

    public static List<TrendingChannel> getTrendingChannelsSearches(Context context) {
        return readTrendingSearchesFromFile(context, TRENDING_CHANNELS_SEARCHES_FILE_NAME);
    }

    private static List readTrendingSearchesFromFile(Context context, String fileName) {
        ObjectInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        List object = null;
        try {
            // Same "_" prefix as the writer; a missing file raises FileNotFoundException and
            // leaves the result null.
            fileInputStream = context.openFileInput("_" + fileName);
            if (fileInputStream != null) {
                inputStream = new ObjectInputStream(fileInputStream) {
                    // only lists and trending items may be deserialized
                    @Override
                    protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException,
                            ClassNotFoundException {
                        // The class is loaded before the check, and any class outside these three
                        // families is refused with InvalidClassException, which the IOException
                        // catch below turns into a null result.
                        Class<?> clazz = Class.forName(desc.getName());
                        boolean isListType = List.class.isAssignableFrom(clazz);
                        boolean isTrendingShowsType = TrendingShow.class.isAssignableFrom(clazz);
                        boolean isTrendingChannelType = TrendingChannel.class.isAssignableFrom(clazz);
                        if (isListType || isTrendingShowsType || isTrendingChannelType) {
                            return super.resolveClass(desc);
                        }
                        throw new InvalidClassException("Unauthorized deserialization attempt", desc.getName());
                    }
                };
                // The cast does not check the element type; the getters rely on each file having
                // been written from the matching list.
                object = (List) inputStream.readObject();
            }
        } catch (FileNotFoundException e) {
            Log.i(TAG, "Could not find search history file", e);
        } catch (IOException e) {
            Log.e(TAG, "Could not read search history", e);
        } catch (ClassNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "Could not read search history", e);
            }
        }
        // Null on a missing file, a read failure, a refused class or an unknown class; otherwise
        // the deserialized list.
        return object;
    }
}
