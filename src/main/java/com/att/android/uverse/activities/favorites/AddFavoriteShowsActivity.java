/*
 * Lets the user search shows by text, tick shows to add as favorites, and send the chosen ones to
 * a web service before closing. The search button or the keyboard's search action starts a
 * SearchService background task, and its result goes through setupSearchResults, which removes
 * duplicates, moves current ticks into the recently-added list and refills the sectioned
 * SearchResultsAdapter. The toggle listeners keep the shared state: selectedShows, keyed by series
 * id, holds ticks on search rows, and removedRecentShows holds recent rows the user has unticked.
 * Done calls addFavoritesAndFinish, which merges that state and runs
 * PostFavoritesToServiceAndFinish, ending with RESULT_OK on success; cancel just finishes.
 */
package com.att.android.uverse.activities.favorites;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.att.android.uverse.ATTUverseApplicationInterface;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.mra.SearchTextResult;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Window for adding favorite shows.
 */
public class AddFavoriteShowsActivity extends UverseActivity {


	private static final String TAG = "AddFavoriteShowsActivity";
	private Button doneButton;
	private SearchResultsAdapter searchResultsAdapter;
	/**
	 * Replaced as a whole by each search, holding only de-duplicated shows that have a series id.
	 */
	protected ArrayList<MRAShow> searchResultsShows = new ArrayList<MRAShow>();
	/**
	 * Builds up across searches: shows ticked in one search are appended here when the next search
	 * result arrives.
	 */
	protected ArrayList<MRAShow> recentlyAddedShows = new ArrayList<MRAShow>();
	/**
	 * Keyed by series id, so a show can be ticked only once; entries are not cleared after being
	 * moved into recentlyAddedShows.
	 */
	private HashMap<Integer, MRAShow> selectedShows = new HashMap<Integer, MRAShow>();
	/**
	 * Recent rows start checked, so this set records the ones unchecked; membership relies on
	 * MRAShow equality and hashing.
	 */
	private HashSet<MRAShow> removedRecentShows = new HashSet<MRAShow>();

	/**
	 * Shared by both background tasks for the progress dialog; each task's onFinish cancels it.
	 */
	ActivityUtils activityUtils = new ActivityUtils(this);

	/**
	 * callback for soft keyboard
	 */
	private TextView.OnEditorActionListener textViewEditorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			
			// Only the search action is consumed; other actions return false so the default editor
			// handling still runs.
			boolean result = false;
			
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               
            	// A null view is fine here because searchClick never reads its argument.
            	searchClick.onClick(null);

            	result = true;
            }
            
            return result;
            
			
		}
	};

	private View.OnClickListener searchCheckBoxClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// getView tags each toggle with its row's show; clicks from any other view or tag are
			// ignored.
			Object tag = ViewUtils.getTag(v);

			if (v instanceof ToggleButton && tag != null
					&& tag instanceof MRAShow) {
				MRAShow show = (MRAShow) tag;
				ToggleButton favToggleButton = (ToggleButton) v;
				Integer seriesId = show.getSeriesID();
				// The containsKey checks make repeated events harmless: ticking an id already
				// selected or unticking one not present leaves the map unchanged.
				if (favToggleButton.isChecked() && !selectedShows.containsKey(seriesId)){
					selectedShows.put(seriesId, show);
				} else if (!favToggleButton.isChecked() && selectedShows.containsKey(seriesId)){
					selectedShows.remove(seriesId);
				}
			}
		}
	};
	
	private View.OnClickListener recentCheckBoxClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tag = ViewUtils.getTag(v);

			if (v instanceof ToggleButton && tag != null
					&& tag instanceof MRAShow) {
				MRAShow show = (MRAShow) tag;
				ToggleButton favToggleButton = (ToggleButton) v;
				// The reverse of the search-row logic: unchecking adds the show to the removed
				// set, and checking it again takes it back out.
				if (favToggleButton.isChecked() && removedRecentShows.contains(show)){
					removedRecentShows.remove(show);
				} else if (!favToggleButton.isChecked() && !removedRecentShows.contains(show)){
					removedRecentShows.add(show);
				}
			}
		}
	};

	/**
	 * search button onclick functionality
	 */
	private View.OnClickListener searchClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// The text is read at click time; an empty string is still sent to the service.
			String searchText = ((EditText)findViewById(R.id.search_edittext)).getText().toString();
			ATTUverseApplicationInterface app = (ATTUverseApplicationInterface) getApplication();
			SearchService searchService = new SearchService(
					AddFavoriteShowsActivity.this, searchText,
					app.getMRAWebService());
			// Each click starts a new task, and every successful one calls setupSearchResults with
			// its own result.
			searchService.execute();
		}
	};

	/**
	 * onclick listener for cancel button
	 */
	View.OnClickListener cancelButtonListener = new View.OnClickListener() {
		public void onClick(View v) {

			finish();
		}
	};

	/**
	 * onclick listener for done button
	 */
	View.OnClickListener doneButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			addFavoritesAndFinish();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.search_favorites_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.cancel_done_title);

		TextView titleView = (TextView) findViewById(R.id.datetime_titleTextView);
		EditText editText = (EditText) findViewById(R.id.search_edittext);
		editText.setOnEditorActionListener(textViewEditorActionListener);
		titleView.setText(getResources().getString(R.string.add_new_favorites_title));
		Button cancelButton = (Button) findViewById(R.id.datetime_cancelButton);
		doneButton = (Button) findViewById(R.id.datetime_doneButton);

		cancelButton.setOnClickListener(cancelButtonListener);
		doneButton.setOnClickListener(doneButtonListener);

		Button searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(searchClick);
		searchButton.setText(R.string.add_new_favorites_search);
	}

	/**
	 * A null list skips the list updates but still creates or refreshes the adapter with the
	 * current lists.
	 */
	private void setupSearchResults(ArrayList<MRAShow> shows) {
		if (shows != null) {
			Log.d(TAG, "setting up " + shows.size() + " search results");
			// Remove any duplicates that were returned from the search
			HashSet<Integer> ids = new HashSet<Integer>();
			ArrayList<MRAShow> uniqueShows = new ArrayList<MRAShow>();
			for (MRAShow show : shows) {
				Integer seriesId = show.getSeriesID();
				// Shows with a null or zero series id are dropped because selection is keyed by
				// id. Example: ids [5, 0, 5, 7] give two shows, ids 5 and 7, keeping the first of
				// each.
				if (seriesId == null || seriesId == 0) {
					continue;
				}
				if (!ids.contains(seriesId)) {
					ids.add(seriesId);
					uniqueShows.add(show);
				}
			}
			searchResultsShows = uniqueShows;
			
			// Selections already present in the recent list are dropped first, so the append below
			// never adds the same series twice.
			for (MRAShow recent : recentlyAddedShows){
				if (selectedShows.containsKey(recent.getSeriesID())){
					selectedShows.remove(recent.getSeriesID());
				}
			}
			// The remaining ticks become recent rows; since selectedShows is not cleared, the loop
			// above removes them on the next search.
			for (MRAShow selected : selectedShows.values()){
				recentlyAddedShows.add(selected);
			}
			// ArrayList.remove(Object) drops the first equal element; the removed set is kept, so
			// later searches drop those shows again.
			for (MRAShow removed : removedRecentShows){
				recentlyAddedShows.remove(removed);
			}
		}
		// The first call creates the adapter and binds it to the list view; later calls reuse it
		// through populate.
		if (searchResultsAdapter == null) {
			Log.d(TAG, "setting up adapter");
			searchResultsAdapter = new SearchResultsAdapter(
					searchResultsShows, recentlyAddedShows);
			ListView listView = (ListView) findViewById(R.id.search_results_listview);
			listView.setAdapter(searchResultsAdapter);
		} else {
			Log.d(TAG, "populating adapter");
			searchResultsAdapter.populate(searchResultsShows, recentlyAddedShows);
		}
		// Only the search result count decides this, so the list is hidden when a search finds
		// nothing even if recent rows exist.
		toggleEmptyView(searchResultsShows.size());
	}

	private void toggleEmptyView(int numItems) {
		
		if (numItems <= 0) {
			
			RelativeLayout emptyView = (RelativeLayout)findViewById(R.id.search_favorite_results_empty_view);
			emptyView.setVisibility(View.VISIBLE);
			
			ListView listView = (ListView)findViewById(R.id.search_results_listview);
			listView.setVisibility(View.GONE);
			
		} else {
			
			RelativeLayout emptyView = (RelativeLayout)findViewById(R.id.search_favorite_results_empty_view);
			emptyView.setVisibility(View.GONE);
			
			ListView listView = (ListView)findViewById(R.id.search_results_listview);
			listView.setVisibility(View.VISIBLE);
		}	
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();		
	}

	/**
	 * Example: selected {A, B}, recent [B, C], removed {C}: A is taken since B is already recent,
	 * giving [A]; adding recent gives [A, B, C]; removing C leaves [A, B].
	 */
	private void addFavoritesAndFinish() {
		ArrayList<MRAShow> newFavs = new ArrayList<MRAShow>();
		for (MRAShow selected : selectedShows.values()){
			if (!recentlyAddedShows.contains(selected)){
				newFavs.add(selected);
			}
		}
		newFavs.addAll(recentlyAddedShows);
		for (MRAShow remove : removedRecentShows){
			newFavs.remove(remove);
		}
		
		// With nothing to send, the activity closes as canceled without calling the service.
		if (newFavs.size() > 0) {
			MRAWebServiceInterface webService = ((ATTUverseApplicationInterface) getApplication()).getMRAWebService();
			new PostFavoritesToServiceAndFinish(this, newFavs, webService).execute();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/** Add favorites **/
	private class PostFavoritesToServiceAndFinish extends
			MRAAsyncTask<Void, Void, Void> {
		private ArrayList<MRAShow> newFavorites;
		private MRAWebServiceInterface webService;

		public PostFavoritesToServiceAndFinish(Activity activity,
				ArrayList<MRAShow> newFavorites,
				MRAWebServiceInterface webService) {
			super(activity);
			this.newFavorites = newFavorites;
			this.webService = webService;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activityUtils.getProgressDialog(getResources().getString(
					R.string.add_new_favorites_adding_favorites)).show();
		}

		@Override
		public Void tryInBackground(Void... params) throws Exception {
			// Each show with a series id is posted to the web service and then recorded in the
			// local data manager; an exception ends the loop, so shows after it are not sent.
			for (MRAShow show : newFavorites) {
				if (show.getSeriesID() != null) {
					webService.addFavoriteSeries(show.getSeriesID());
					activityUtils.getDataManager().addFavoriteShow(
							show.getTitle(), show.getSeriesID());
				}
			}
			return null;
		}

		@Override
		public void onSucceed(Void result) {
			// Reached only when tryInBackground returns normally, so RESULT_OK means every show in
			// the list was processed.
			setResult(RESULT_OK);
			finish();
		}

		@Override
		protected void onFinish() {
			super.onFinish();
			// Closes the dialog opened in onPreExecute.
			activityUtils.cancelProgressDialog();
		}
	}

	/**
	 * Flattens two sections into one array, each led by a header object, and tells headers from
	 * shows by reference identity.
	 */
	public class SearchResultsAdapter extends BaseAdapter {

		public static final int VIEW_TYPE_SEARCH_HEADER = 0;
		public static final int VIEW_TYPE_RECENTLY_ADDED_HEADER = 1;
		public static final int VIEW_TYPE_SHOW = 2;
		private Object[] items;
		/**
		 * Plain Objects compared with ==, so a header can never be mistaken for a show.
		 */
		private Object searchedShowsHeader = new Object();
		private Object recentlyAddedHeader = new Object();
		/**
		 * Index of the recent-section header, or the array length when there are no recent shows.
		 */
		private int recentlyAddedIdx = 0;
		private int searchCount;

		public SearchResultsAdapter(ArrayList<MRAShow> searchedShows, ArrayList<MRAShow> recentlyAdded) {
			populate(searchedShows, recentlyAdded);
		}
		
		public void populate(ArrayList<MRAShow> searchedShows, ArrayList<MRAShow> recentlyAdded){
			boolean hasSearched = searchedShows.size() > 0;
			boolean hasRecentlyAdded = recentlyAdded.size() > 0;
			// Example: 3 search and 2 recent shows give 3+2+1+1 = 7 items: search header at 0,
			// shows at 1 to 3, recent header at 4, shows at 5 and 6.
			int totalItems = searchedShows.size() + recentlyAdded.size() + (hasSearched ? 1 : 0) + (hasRecentlyAdded ? 1 : 0);

			Log.d(TAG, "populating " + totalItems + " items");
			searchCount = searchedShows.size();
			items = new Object[totalItems];
			int i = 0;
			if (hasSearched){
				items[i++] = searchedShowsHeader;
				for (MRAShow show : searchedShows){
					items[i++] = show;
				}
			}
			// Set even when the recent section is empty, so isRecentlyAdded is false for every
			// position in that case.
			recentlyAddedIdx = i;
			if (hasRecentlyAdded){
				items[i++] = recentlyAddedHeader;
				for (MRAShow show : recentlyAdded){
					items[i++] = show;
				}
			}	
			// Tells the list to redraw from the new array.
			notifyDataSetChanged();
		}
		
		@Override
		public long getItemId(int position) {
			// Ids are just positions, matching hasStableIds returning false.
			return position;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}
		
		@Override
		public int getItemViewType(int position) {
			Object item = getItem(position);
			if (item == searchedShowsHeader){
				return VIEW_TYPE_SEARCH_HEADER;
			} else if (item == recentlyAddedHeader){
				return VIEW_TYPE_RECENTLY_ADDED_HEADER;
			}
			return VIEW_TYPE_SHOW;
		}

		@Override
		public int getViewTypeCount() {
			// Must match the three VIEW_TYPE constants, which ListView uses to recycle rows per
			// type.
			return 3;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header rows cannot be selected; only show rows are enabled.
			return getItemViewType(position) == VIEW_TYPE_SHOW;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
		
		private boolean isRecentlyAdded(int position){
			// Strictly greater because the recent header sits at recentlyAddedIdx itself; in the
			// seven-item example only positions 5 and 6 count.
			return position > recentlyAddedIdx;
		}
		
		private boolean isSelected(boolean isRecentlyAdded, MRAShow show){
			// Recent rows show checked unless unticked; search rows show checked if their series
			// id is selected.
			return isRecentlyAdded ? !removedRecentShows.contains(show) : selectedShows.containsKey(show.getSeriesID());
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			View view = null;
			Object item = getItem(position);
			switch (getItemViewType(position)){
			case VIEW_TYPE_SEARCH_HEADER:
				LinearLayout headerView;
				
				// A recycled row is reused only if it has the expected class; otherwise a new one
				// is inflated.
				if (row != null && row instanceof LinearLayout){
					headerView = (LinearLayout)row;
				} else {
					headerView = (LinearLayout)getLayoutInflater().inflate(R.layout.search_favorite_shows_searchheader, null);
				}
				view = headerView;
				TextView resultCount = (TextView)headerView.findViewById(R.id.search_results_count);
				// searchCount is taken after de-duplication, so it matches the rows shown under
				// this header.
				resultCount.setText(searchCount + " results");
				break;
			case VIEW_TYPE_RECENTLY_ADDED_HEADER:
				TextView header;
				if (row != null && row instanceof TextView){
					header = (TextView)row;
				} else {
					header = (TextView)getLayoutInflater().inflate(R.layout.search_favorite_shows_recentlyaddedheader, null);
				}
				view = header;
				break;
			case VIEW_TYPE_SHOW:
				MRAShow show = (MRAShow)item;
				LinearLayout entryRow;
				if (row != null && row instanceof LinearLayout){
					entryRow = (LinearLayout)row;
				} else {
					entryRow = (LinearLayout)getLayoutInflater().inflate(R.layout.search_favorite_shows_listview_item, null);
				}
				view = entryRow;
				TextView showTitleTV = (TextView) entryRow.findViewById(R.id.add_favorite_show_textview);
				showTitleTV.setText(show.getTitle());
				ToggleButton favToggleButton = (ToggleButton) entryRow.findViewById(R.id.add_favorite_show_toggle_button);
				// Tag and listener are set on every bind because rows are recycled between
				// sections; the listener picks which state set the toggle changes.
				ViewUtils.setTag(favToggleButton, show);
				if (isRecentlyAdded(position)){
					favToggleButton.setOnClickListener(recentCheckBoxClick);
				} else {
					favToggleButton.setOnClickListener(searchCheckBoxClick);
				}
				// setChecked does not fire the OnClickListener, so binding a row never changes the
				// selection state.
				favToggleButton.setChecked(isSelected(isRecentlyAdded(position), show));
				break;
			default:
				// getItemViewType returns only the three handled types, so this branch is not
				// reached.
				throw new UnsupportedOperationException("Shouldn't be here.");
			}
			
			return view;
		}

	}

	private class SearchService extends
			MRAAsyncTask<Void, Void, SearchTextResult> {

		private String searchString;
		private MRAWebServiceInterface webService;

		public SearchService(Activity activity, String searchString,
				MRAWebServiceInterface webService) {
			super(activity);
			this.searchString = searchString;
			this.webService = webService;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activityUtils.getProgressDialog(getResources().getString(
					R.string.search_results_searching)).show();
		}

		@Override
		public SearchTextResult tryInBackground(Void... params)
				throws Exception {
			SearchTextResult result = webService.searchText(searchString, true,
					false, false);
			return result;

		}

		@Override
		public void onSucceed(SearchTextResult result) {
			// getShows may return null, which setupSearchResults handles by leaving the lists
			// unchanged.
			setupSearchResults(result.getShows());
		}

		@Override
		protected void onFail(Exception e) {
			// A VOD_NO_DATA_FOUND status means the search found nothing, so it is handled as an
			// empty result rather than being passed to the default failure handling.
			if (e instanceof MRAStatusCodeException
					&& ((MRAStatusCodeException) e).getStatusCode().equals(
							StatusCode.VOD_NO_DATA_FOUND)) {
				// An empty list makes the empty view appear and still moves current ticks into the
				// recent list.
				setupSearchResults(new ArrayList<MRAShow>());
			} else {
				super.onFail(e);
			}
		}

		@Override
		protected void onFinish() {
			super.onFinish();
			// Closes the searching dialog opened in onPreExecute.
			activityUtils.cancelProgressDialog();
		}

	}

	/**
	 * ArrayAdapter-based row binder that tags each row's toggle with its show and attaches the
	 * listener given at construction; isSelected returns false here, so toggles are bound
	 * unchecked.
	 */
	public class SearchedShowAdapter extends ArrayAdapter<MRAShow> {

		private View.OnClickListener checkBoxListener;

		public SearchedShowAdapter(Context context, int resource,
				int textViewResourceId, View.OnClickListener checkBoxListener) {
			super(context, resource, textViewResourceId);
			this.checkBoxListener = checkBoxListener;
		}

		public boolean isSelected(MRAShow show) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// The toggle is looked up only when the row is a ViewGroup; other row views are
			// returned as they are.
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				MRAShow show = (MRAShow) getItem(position);
				ToggleButton favToggleButton = (ToggleButton) viewGroup
						.findViewById(R.id.add_favorite_show_toggle_button);
				ViewUtils.setTag(favToggleButton, show);
				favToggleButton.setOnClickListener(checkBoxListener);
				favToggleButton.setChecked(isSelected(show));
			}
			return view;
		}
	}
}
