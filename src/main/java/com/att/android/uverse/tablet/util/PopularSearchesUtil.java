/*
 * Keeps a local list of popular search strings for suggestions. updatePopularSearchStrings checks
 * stored settings and, when a refresh is due, fetches the list on a background thread and passes
 * it to writePopularStrings, which replaces a private file. getPopularSearches reads that file
 * back, and getPopularSearchesAsCursor filters it by prefix.
 */
package com.att.android.uverse.tablet.util;

import android.content.Context;
import android.database.MatrixCursor;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.json.searchdata.SearchJson;
import com.att.android.uverse.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

public class PopularSearchesUtil {
	private static final String TAG = "PopularSearchesUtil";
	private static final String POPULAR_SEARCHES_FILE_NAME = "popular_searches.txt";
	private static final long TWENTY_FOUR_HOURS = 1000 * 60 * 60 * 24;
	
	/**
	 * Returns at once. A refresh is due when the time since the stored last update reaches the
	 * stored frequency. For example, with a frequency of 3,600,000 ms and 1,800,000 ms elapsed,
	 * nothing is fetched.
	 */
	public static void updatePopularSearchStrings(final MRAWebService webService, final AppSettingsManager appSettingsManager)
	{
		long lastUpdate = appSettingsManager.getPopularTrendingLastUpdated();
		final long currentTime = Calendar.getInstance().getTimeInMillis();
		//get how long has passed since the popular searches were last saved
		final boolean needUpdate = ((currentTime - lastUpdate) >= appSettingsManager.getPopularTrendingUpdateFrequency()) ? true : false;
				
		if (needUpdate) {
			// fetch and write them to file on another thread so we don't block main ui thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Context context = ContextUtils.getAppContext();
						
						//write out the popular searches to file
						writePopularStrings(((SearchJson) webService.getPopularSearches(getOptimalPopularSearchedPerDevice())
								.getData()).getSearchStrings(), context);
						// currentTime was taken before the thread started, so the stored value is
						// the time of the request. An MRAException from the fetch is logged and
						// skips this line, so the next call tries again.
						appSettingsManager.setPopularTrendingLastUpdated(currentTime);
					} catch (MRAException e) {
						Log.e(TAG, e.getMessage());
					}
				}
			}).start();
		}
	}
	
	/**
	 * Writes one string per line, so a string that itself contains a line break reads back as
	 * several entries. IOExceptions are logged, not thrown.
	 */
	public static void writePopularStrings(List<String> searchStrings, Context context) {
		OutputStreamWriter osw = null;
		FileOutputStream os = null;
		
		try {
			// The char '_' joined to the String gives "_popular_searches.txt". MODE_PRIVATE
			// replaces any earlier contents.
			os = context.openFileOutput('_' + POPULAR_SEARCHES_FILE_NAME, Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(os);
			
			// loop save the searches to file
			for (int i = 0; i < searchStrings.size(); i++) {
				String rawSearch = searchStrings.get(i);
				osw.write(rawSearch + "\n");
			}
			osw.flush();
		} catch (IOException e) {
			Log.i(TAG, "error writing popular searches", e);
		} finally {
			try {
				if (null != osw)
					osw.close();
				
				if (null != os)
					os.close();
			} catch (IOException e) {
				Log.i(TAG, "error closing writers", e);
			}
		}
	}
	
	/**
	 * Matching is a case-sensitive prefix test, so an empty userInput returns every entry. _id is
	 * the entry's position in the whole set: entries news, movies, nba with input "n" give rows
	 * (news, 0) and (nba, 2).
	 */
	public static MatrixCursor getPopularSearchesAsCursor(final Context context, final String userInput) {
		LinkedHashSet<String> searchStringSet = getPopularSearches(context);
		MatrixCursor cursor = new MatrixCursor(new String[]{"query", "_id"});
		Object[] searches = searchStringSet.toArray();
		
		for (int i = 0; i < searches.length; i++) {
			if (null == searches[i] || 
					!(searches[i] instanceof String)|| 
					!((String) searches[i]).startsWith(userInput)) {
				continue;
			}
			
			cursor.newRow()
					.add(searches[i])
					.add(Integer.valueOf(i));
		}
		
		return cursor;
	}
	
	/**
	 * The LinkedHashSet keeps file order and drops repeated lines. A missing file yields an empty
	 * set, and an IOException partway through returns the lines read so far.
	 */
	public static LinkedHashSet<String> getPopularSearches(Context context) {
		LinkedHashSet<String> searchStringSet = new LinkedHashSet<String>();
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
	
		try {
			is = context.openFileInput('_' + POPULAR_SEARCHES_FILE_NAME);
			
			if (null != is) {
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				String rawSearch = br.readLine();
				
				while (null != rawSearch) {
					searchStringSet.add(rawSearch);
					rawSearch = br.readLine();
				}
				
				br.close();
			}
			
			if (null != is) {
				is.close();
			}
		} catch (FileNotFoundException e) {
			Log.i(TAG, "Could not find search history file", e);
		} catch (IOException e) {
			Log.e(TAG, "Could not read search history", e);
		}
		
		return searchStringSet;
	}
	
	/**
	 * Number of popular searches requested from the service.
	 */
	private static int getOptimalPopularSearchedPerDevice() {
		return 10000;
	}
}
