/*
 * Builds search-suggestion cursors on a background looper thread and hands them to a listener.
 * updateSuggestions drops any queued update and queues the new query, so only the newest request
 * is handled. A query that arrives before the looper is ready is held in pendingQuery and sent
 * once onLooperPrepared builds the handler. A non-empty query yields a popular-searches cursor
 * through swapCursor. A null or empty query yields search history plus trending shows and channels
 * through swapToHistoryCursor. OnContextualParamsUpdate has to run before the first message is
 * handled, because the handler reads the history, context and listener it stores.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.att.android.uverse.mra.json.searchdata.TrendingChannel;
import com.att.android.uverse.mra.json.searchdata.TrendingShow;
import com.att.android.uverse.tablet.util.PopularSearchesUtil;
import com.att.android.uverse.tablet.util.SearchHistory;
import com.att.android.uverse.tablet.util.TrendingSearchesUtil;
import com.att.android.uverse.util.Log;

import java.util.LinkedHashSet;
import java.util.List;

public class SearchSuggestionsHandlerThread extends HandlerThread {
	private static final String NAME = "SearchSuggestions";

	private static final String TAG = SearchSuggestionsHandlerThread.class.getSimpleName();

	/**
	 * Column holding the suggestion text in cursors built here, next to an "_id" column.
	 */
	public static final String COL_SEARCH_SUGGESTION_RESULT = "query";

	private static final int MESSAGE_SHOW_PREVIOUS_SEARCHES = 2;
	private static final int MESSAGE_UPDATE_SUGGESTIONS = 1;

	private Handler backgroundHandler;
	private SearchHistory searchHistory;
	private Context context;
	private SwapCurserListener currentswapCursorListener;
	/**
	 * Holds only the most recent query requested before the handler existed. Earlier ones are
	 * overwritten.
	 */
	private String pendingQuery;
	/**
	 * The last cursor passed to OnSwapCursor, compared by reference.
	 */
	private Cursor lastCursor = null;

	public SearchSuggestionsHandlerThread() {
		super(NAME, Process.THREAD_PRIORITY_BACKGROUND);
	}

	/**
	 * Replaces all three values each time it is called. Later messages use the newest values.
	 */
	public void OnContextualParamsUpdate(final SearchHistory searchHistory, final Context context, SwapCurserListener currentswapCursorListener) {
		this.searchHistory = searchHistory;
		this.context = context;
		this.currentswapCursorListener = currentswapCursorListener;
	}

	@Override
	protected synchronized void onLooperPrepared() {

		super.onLooperPrepared();

		backgroundHandler = new Handler(getLooper()) {

			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				case MESSAGE_UPDATE_SUGGESTIONS:
					// A null value, a non-String object and "" all take the history branch.
					// showHistory relies on this by sending "".
					if (message.obj != null && (message.obj instanceof String) && !message.obj.equals("")) {
						String query = (String) message.obj;
						updateSuggestion(query);
					} else {
						updateToHistoryCursor();
					}
					break;
				case MESSAGE_SHOW_PREVIOUS_SEARCHES:

					break;
				default:
					break;
				}
			}

			private void updateSuggestion(String query) {
				try {
					Log.i(TAG, "getting search suggestions for query " + query);
					MatrixCursor popularSearchesCursor = PopularSearchesUtil.getPopularSearchesAsCursor(context, query);
					swapCursor(popularSearchesCursor);
				} catch (Exception e) {
					Log.e(TAG, "Error getting search suggestions", e);
				}
			}

			private void updateToHistoryCursor() {

				final MatrixCursor previousSearchHistory = searchHistory.getSearchHistoryAsCursor();
				final List<TrendingShow> trendingShow = TrendingSearchesUtil.getTrendingShowsSearches(context);
				final List<TrendingChannel> trendingChannel = TrendingSearchesUtil.getTrendingChannelsSearches(context);

				swapToHistoryCursor(previousSearchHistory, trendingShow, trendingChannel);
			}

		};

		if (pendingQuery != null) {
			// Clearing first keeps at most one update message queued.
			backgroundHandler.removeMessages(MESSAGE_UPDATE_SUGGESTIONS);
			backgroundHandler.sendMessage(backgroundHandler.obtainMessage(MESSAGE_UPDATE_SUGGESTIONS, 0, 0, pendingQuery));
			pendingQuery = null;
		}
	}

	private MatrixCursor getTopSearches() {
		LinkedHashSet<String> topSearches = PopularSearchesUtil.getPopularSearches(context);
		MatrixCursor cursor = new MatrixCursor(new String[] { COL_SEARCH_SUGGESTION_RESULT, "_id" });
		Object[] ss = topSearches.toArray();

		final int MAX_SUGGESTIONS = 12;
		// Capped at 12. For example, 20 popular searches produce rows with _id 0 through 11.
		int count = Math.min(ss.length, MAX_SUGGESTIONS);

		for (int i = 0; i < count; i++) {
			Object item = ss[i];
			// Non-String items are skipped but still use up their index, so the _id values can
			// have gaps.
			if (item != null && item instanceof String) {
				cursor.newRow().add(item).add(i);
			}
		}
		return cursor;
	}

	private void swapCursor(Cursor cursor) {
		// This is a reference check, so a new cursor object with identical rows is still
		// delivered.
		if (cursor != lastCursor) {
			currentswapCursorListener.OnSwapCursor(cursor);
			lastCursor = cursor;
		}else {
			Log.i(TAG, "Last cursor same as this cursor!");
		}
	}

	private void swapToHistoryCursor(Cursor cursor, final List<TrendingShow> trendingShow, final List<TrendingChannel> trendingChannel) {
		// The history path does not touch lastCursor, so it is always delivered and leaves the
		// comparison for the next query unchanged.
		currentswapCursorListener.OnSwapToHistory(cursor, trendingShow, trendingChannel);
	}

	public void showHistory() {
		updateSuggestions("");
	}

	public synchronized void updateSuggestions(String query) {
		if (backgroundHandler != null) {
			// The newest query replaces any update still queued. Typing "a", "ab", "abc" quickly
			// may process only "abc".
			backgroundHandler.removeMessages(MESSAGE_UPDATE_SUGGESTIONS);
			backgroundHandler.sendMessage(backgroundHandler.obtainMessage(MESSAGE_UPDATE_SUGGESTIONS, 0, 0, query));
		} else {
			pendingQuery = query;
		}
	}

	public interface SwapCurserListener {
		void OnSwapCursor(Cursor cursor);
		void OnSwapToHistory(Cursor cursor, final List<TrendingShow> trendingShow, final List<TrendingChannel> trendingChannel);
	}
}
