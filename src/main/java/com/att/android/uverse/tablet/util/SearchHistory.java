/*
 * Keeps a per-user search history in a private file, capped at 100 entries. addSearchQuery reads
 * the whole file through getSearchHistory, adds the query in encrypted form, trims the oldest
 * entry and rewrites the file with writeHistory. getSearchHistoryAsCursor lists entries newest
 * first. The file name is rebuilt from the web service's user ID on every call, so each user ID
 * maps to its own file.
 */
package com.att.android.uverse.tablet.util;

import android.content.Context;
import android.database.MatrixCursor;

import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.prefs.Encryption;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class SearchHistory {
	public static final String TAG = "SearchHistory";
	private static final String SEARCH_HISTORY_FILE_NAME = "search_history.txt";
	private static final int    MAXIMUM_SIZE = 100;	
	
	@Inject private MRAWebService webService;
	private String encodedID;
	@Inject private UtilityContext context;
	
	/**
	 * At most one entry is added per call, so the set exceeds MAXIMUM_SIZE by at most one.
	 * Dropping the first entry, which is the oldest in insertion order, takes 101 back to 100.
	 */
	public void addSearchQuery(String query) {
		LinkedHashSet<String> searchHistory = getSearchHistory();
		String encryptedQuery = Encryption.encrypt(query);
		if (!searchHistory.contains(query)) {
			searchHistory.add(encryptedQuery);
		}
	
		if (searchHistory.size() > MAXIMUM_SIZE) {
			// delete oldest search query if history > max
			String firstInSet = null;
			Iterator<String> itr = searchHistory.iterator();
			if (itr.hasNext()) {
				firstInSet = itr.next();
			}
			if (null != firstInSet) {
				searchHistory.remove(firstInSet);
			}
		}
	
		writeHistory(searchHistory);
	}
	
	/**
	 * Entries shorter than 200 characters are encrypted before writing; longer ones are written as
	 * they stand. Any Exception is logged, and since opening already replaced the file, a failure
	 * leaves only the lines written so far.
	 */
	private void writeHistory(LinkedHashSet<String> historySet) {
		OutputStreamWriter osw = null;
		FileOutputStream os = null;
		String line;
		
		String[] historyArray = new String[historySet.size()];
		historySet.toArray(historyArray);
		
		try {
			os = context.openFileOutput(getHistoryFilename(), Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(os);
			
			// loop save the searches to file
			for (int i = 0; i < historyArray.length; i++) {
				// if the search is not already encrypted, well, encrypt it
				if (historyArray[i].length() < 200)
					historyArray[i] = Encryption.encrypt(historyArray[i]);
				line = historyArray[i] + "\n";
				osw.write(line);
			}
			osw.flush();
		} catch (Exception e) {
			Log.i(TAG, "error writing history", e);
		} finally {
			try {
				if (null != osw) {
					osw.close();
				}
				if (null != os) {
					os.close();
				}
			} catch (IOException e) {
				Log.i(TAG, "error closing writers", e);
			}
		} 
	}
	
	public boolean clearSearchHistory(){
		return context.deleteFile(getHistoryFilename());
	}
	
	/**
	 * Walks the array backwards so the newest entry comes first. _id keeps the insertion index, so
	 * three entries give ids 2, 1, 0.
	 */
	public MatrixCursor getSearchHistoryAsCursor() {
		LinkedHashSet<String> searchStringSet = getSearchHistory();
		MatrixCursor cursor = new MatrixCursor(new String[]{"query", "_id"});
		
		Object[] searches = searchStringSet.toArray();
		int i = 0;
		for( i = searches.length - 1; i >= 0; i-- ){
			if (null == searches[i] || !(searches[i] instanceof String)) {
				continue;
			}			
			cursor.newRow()
					.add(searches[i])
					.add(Integer.valueOf(i));
		}	
		
		return cursor;
	}
	
	/**
	 * Lines longer than 200 characters go through Encryption.decrypt; shorter ones are kept as
	 * read. A missing file yields an empty set.
	 */
	public LinkedHashSet<String> getSearchHistory() {
		LinkedHashSet<String> searchStringSet = new LinkedHashSet<String>();
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
	
		try {
			is = context.openFileInput(getHistoryFilename());
			
			if (null != is) {
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				String currentSearchHash = br.readLine();
				
				while (null != currentSearchHash) {
					if (currentSearchHash.length() > 200) {
						String currentSearch = Encryption.decrypt(currentSearchHash);
						searchStringSet.add(currentSearch);
					} else {
						searchStringSet.add(currentSearchHash);
					}
					currentSearchHash = br.readLine();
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
		} finally {
			try {
				if (null != is) {
					is.close();
				}
			} catch (IOException e) {
				Log.i(TAG, "error closing readers", e);
			}
		}
		
		return searchStringSet;
	}
	
	/**
	 * URL-encoding keeps characters such as '/' out of the name, which openFileOutput rejects.
	 * User ID a/b gives a%2Fb_search_history.txt. The result is also stored in encodedID.
	 */
	private String getHistoryFilename(){
		encodedID = URLEncoder.encode( webService.getUserID() );
		return encodedID + "_" + SEARCH_HISTORY_FILE_NAME;
	}
			
}
