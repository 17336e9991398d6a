package com.att.android.uverse.activities.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;

import java.io.Serializable;

/**
 * Lets the user pick which categories to search (title, channel, cast) and the HD and new-show
 * filters, then returns them to the caller as a SearchQuery in the result intent.
 */
public class SearchOptions extends UverseActivity
{
	/**
	 * perform this stuff when instantiating a new SearchOptions activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		u = ActivityUtils.get(this);

		Button cancelButton = null;
		Button doneButton = null;

		// The custom title feature has to be requested before setContentView, or Android throws
		// when the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.search_options_activity);	
		// The title layout can only be installed after setContentView, because the window decor
		// exists only from that point.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cancel_done_title);

		cancelButton = (Button)findViewById(R.id.datetime_cancelButton);
		doneButton = (Button)findViewById(R.id.datetime_doneButton);

		((TextView)findViewById(R.id.datetime_titleTextView)).setText(R.string.search_options_title);
		cancelButton.setOnClickListener(cancelButtonListener);
		doneButton.setOnClickListener(doneButtonListener);

		titleCheckBox = (CheckBox)findViewById(R.id.search_options_titleCheckBox);
		channelCheckBox = (CheckBox)findViewById(R.id.search_options_channelCheckBox);
		castCheckBox = (CheckBox)findViewById(R.id.search_options_castCheckBox);
		hdCheckBox = (CheckBox)findViewById(R.id.search_options_hdCheckBox);
		newCheckBox = (CheckBox)findViewById(R.id.search_options_newCheckBox);

		TextView descriptionTextView = (TextView)findViewById(R.id.datetime_descriptionTextView);
		descriptionTextView.setText(R.string.search_options_description);
		descriptionTextView.setVisibility(View.VISIBLE);
		descriptionTextView.forceLayout();	
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// The options are set up once, so returning to the screen keeps the user's unsaved choices.
		if (optionsLoaded)
		{
			return;
		}
		optionsLoaded = true;

		SearchQuery query = null;
		// The extra is present only when startOptions got a non-null query. Otherwise the
		// checkboxes come from the saved preference string.
		Serializable queryS = getIntent().getSerializableExtra(SearchOptions.SEARCH_QUERY_EXTRA);
		if (queryS != null)
		{
			query = (SearchQuery)queryS;
			Log.d(TAG, "SearchOptions.onStart got Query from Intent. Category: " + query.getSearchCategory());
		}	

		if (query != null)
		{
			Log.d(TAG, "SearchOptions.onStart call SetupUIWithQuery. Category: " + query.getSearchCategory());
			setupUiWithQuery(query);
		}
		else
		{
			Log.d(TAG, "SearchOptions.onStart. call setupUiWithoutQuery.");
			setupUiWithoutQuery();
		}

		// Runs on the first start only. The HD and new checkboxes are set only from the loaded user, never
		// from the passed query.
		new GetUserTask(this).execute();
	}

	/**
	 * Finish this activity and return the set of selected options.
	 */
	private void succeed()
	{
		SearchQuery q = new SearchQuery();

		// starting with 0 then adding to search query value dependent on checkbox status
		Integer searchQueryValue = 0;

		if (titleCheckBox.isChecked())
		{
			// The constants are read as decimal numbers, one digit per category: "100" is 100,
			// "010" is 10, "001" is 1. Title plus cast gives 101.
			searchQueryValue += Integer.parseInt(SearchQuery.SEARCH_CATEGORY_TITLE);
			Log.d(TAG, "Title is Checked. Reading succeed() searchQueryValue: " + searchQueryValue);
		}

		if (castCheckBox.isChecked())
		{
			searchQueryValue += Integer.parseInt(SearchQuery.SEARCH_CATEGORY_CAST);
			Log.d(TAG, "Cast is Checked. Reading succeed() searchQueryValue: " + searchQueryValue);
		}

		if (channelCheckBox.isChecked())
		{
			searchQueryValue += Integer.parseInt(SearchQuery.SEARCH_CATEGORY_CHANNEL);
			Log.d(TAG, "Channel is Checked. Reading succeed() searchQueryValue: " + searchQueryValue);
		}

		// if searchQueryValue = 0 (invalid), set to include ALL by default & turn all category checkboxes on.
		if (searchQueryValue == 0)
		{
			// 111 selects all three categories, so the result is never the invalid "000".
			searchQueryValue = 111;
			titleCheckBox.setChecked(true);

			castCheckBox.setChecked(true);
			channelCheckBox.setChecked(true);
			Log.d(TAG, "succeed() searchQueryValue = 0.  Error. titleCheckBox set true");
		}

		// Zero-padding keeps three digit positions. Channel alone is 10, which becomes "010", so
		// charAt(0..2) in SearchQuery still works.
		String sc = String.format("%03d", searchQueryValue);
		Log.d(TAG, "succeed(). setSearchCateoryQuery. Category: " + sc);
		q.setSearchCategory(sc);

		q.setFilterSdSearch(hdCheckBox.isChecked());
		q.setFilterRepeatSearch(newCheckBox.isChecked());

		// user stays null until GetUserTask has loaded it. Without it the query is returned
		// directly, and neither filters nor category are saved.
		if (user != null)
		{
			new VerifyUserSettingsAndFinishTask(this, q).execute();
		}
		else
		{
			this.succeedQuery(q);
		}
	}

	private void succeedQuery(SearchQuery query)
	{	
		Intent result = new Intent();
		Bundle b = new Bundle();
		b.putSerializable(SearchOptions.SEARCH_QUERY_EXTRA, query);
		Log.d(TAG, "SearchOptions.succeedQuery.  Category: " + query.getSearchCategory());
		result.putExtras(b);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	/**
	 * Finish this activity without returning a set of selected options.
	 */
	private void fail()
	{
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * Set up the UI with the existing query.
	 * @param query the query whose categories are shown
	 */
	private void setupUiWithQuery(SearchQuery query)
	{
		Integer count = 0;
		if (query.isTitle()) 
		{
			titleCheckBox.setChecked(true);
			Log.d(TAG, "setupUIWithQuery() set titleCheckBox true");
			count++;
		}

		if (query.isCast()) 
		{
			castCheckBox.setChecked(true);
			Log.d(TAG, "setupUIWithQuery() set castCheckBox true");
			count++;
		}

		if (query.isChannel()) 
		{
			channelCheckBox.setChecked(true);
			Log.d(TAG, "setupUIWithQuery() set channelCheckBox true");
			count++;
		}

		// Reached when the passed category has no '1' in its first three positions, so the title
		// box is checked.
		if (count < 1 || count > 3)
		{
			// if we don't find any or find more than 3, just turn on title
			// if query supplied but neither title, cast or channel were set, then search query has invalid query.
			titleCheckBox.setChecked(true);            
			Log.d(TAG, "setupUIWithQuery() error case.  set titleCheckBox true");
		}
	}

	/**
	 * Set up the UI with the last existing query from user preference.
	 */
	private void setupUiWithoutQuery()
	{
		String searchCat = u.getApplication().getSearchCategories();
		Log.d(TAG, "setupUIWithoutQuery. getSearchCat from Pref: " + searchCat);
		// The preference string must have at least three characters: position 0 is title, 1 is
		// channel, 2 is cast. A shorter string throws StringIndexOutOfBoundsException.
		if (searchCat.charAt(0) == '1') 
		{
			titleCheckBox.setChecked(true);
			Log.d(TAG, "setupUIWithoutQuery() set titleCheckBox true");
		}
		if (searchCat.charAt(1) == '1') 
		{
			channelCheckBox.setChecked(true);
			Log.d(TAG, "setupUIWithoutQuery() set channelCheckBox true");
		}
		if (searchCat.charAt(2) == '1') 
		{           
			castCheckBox.setChecked(true);
			Log.d(TAG, "setupUIWithoutQuery() set castCheckBox true");
		}
	}

	/**
	 * An async task that loads the user and sets the filter checkboxes from it.
	 *
	 */
	public class GetUserTask extends MRAAsyncTask<Void, Void, Void>
	{
		public GetUserTask(Activity owner)
		{
			super(owner);
		}

		@Override
		public Void tryInBackground(Void... params) throws Exception
		{			
			// Runs off the UI thread. It sets the user field that succeed() checks before saving
			// settings.
			user = u.getWebService().getUser();
			return null;
		}

		@Override
		public void onSucceed(Void result)
		{
			// Overwrites both filter checkboxes with the server values when the activity first
			// starts.
			hdCheckBox.setChecked(user.isFilterSdSearch());
			newCheckBox.setChecked(user.isFilterRepeatSearch());	
		}

		public void onFailure(Exception ex)
		{
			ErrorHandler.handleException(SearchOptions.this, ex);
		}

		@Override
		public void onFinish()
		{
			u.cancelProgressDialog();			
		}
	}

	/**
	 * An async task that saves changed filter settings and the search category, then returns the query.
	 *
	 */
	public class VerifyUserSettingsAndFinishTask extends MRAAsyncTask<Void, Void, Void>
	{
		protected SearchQuery query;
		public VerifyUserSettingsAndFinishTask(Activity owner, SearchQuery query)
		{
			super(owner);	
			this.query = query;
		}

		@Override
		public void onProgressUpdate(Void... params)
		{
			u.getProgressDialog(getString(R.string.search_options_progress)).show();			
		}

		@Override
		public Void tryInBackground(Void... params) throws Exception
		{	
			// The server is called only when a filter differs from the user's current value. The
			// category is always stored locally below.
			if (user.isFilterSdSearch() != query.isFilterSdSearch() || user.isFilterRepeatSearch() != query.isFilterRepeatSearch())
			{
				// Shows the progress dialog only when a network call is about to happen.
				publishProgress();
				// Mature-content filtering is sent back unchanged from the user, because this
				// screen doesn't edit it.
				u.getWebService().setUserDetails(user.isFilterMatureContent(),
						query.isFilterSdSearch(),
						query.isFilterRepeatSearch(),
						query.getSearchCategory());	
			}

			Log.d(TAG, "Setting PrefsSearchCat: " + query.getSearchCategory());
			// Saved so that setupUiWithoutQuery restores these categories the next time no query
			// is passed.
			u.getApplication().setSearchCategories(query.getSearchCategory());

			return null;
		}

		@Override
		public void onSucceed(Void result)
		{		
		}

		public void onFailure(Exception ex)
		{
			ErrorHandler.handleException(SearchOptions.this, ex);
		}

		@Override
		public void onFinish()
		{
			u.cancelProgressDialog();
			// The query is returned here rather than in onSucceed, which is left empty.
			succeedQuery(query);
		}
	}

	/**
	 * Listener to handle the user clicking the cancel button.
	 */
	private View.OnClickListener cancelButtonListener = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			fail();
		}	
	};

	/**
	 * Listener to handle the user clicking the done button.
	 */
	private View.OnClickListener doneButtonListener = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			succeed();
		}	
	};

	/**
	 * Start the search options activity for a result.
	 */
	public static void startOptions(Activity caller, SearchQuery query)
	{
		Intent i = new Intent(caller, SearchOptions.class);
		if (query != null)
		{
			i.putExtra(SearchOptions.SEARCH_QUERY_EXTRA, query);
			Log.d(TAG, "SearchOptions.startOptions. Category: " + query.getSearchCategory());
		}

		// getResult matches on REQUEST_CODE, so the caller must pass its onActivityResult
		// arguments through unchanged.
		caller.startActivityForResult(i, REQUEST_CODE);
	}

	/**
	 * Get the search query returned by the search options activity.
	 * @param requestCode the request code (see startOptions)
	 * @param resultCode result code from the search options activity
	 * @param intent the intent data from the search options activity
	 * @return the selected SearchQuery, or null if canceled or not our request
	 */
	public static SearchQuery getResult(int requestCode, int resultCode, Intent intent)
	{
		SearchQuery query = null;

		// Returns null for another request code or for a cancel.
		if (requestCode == REQUEST_CODE)
		{
			if (resultCode == RESULT_OK)
			{
				// With RESULT_OK the extras are always present, because succeedQuery is the only
				// path that sets RESULT_OK.
				Bundle b = intent.getExtras();
				SearchQuery q = (SearchQuery) b.getSerializable(SearchOptions.SEARCH_QUERY_EXTRA);           
				Log.d(TAG, "SearchOptions.getResult. Category: " + q.getSearchCategory());
				query = (SearchQuery) b.getSerializable(SearchOptions.SEARCH_QUERY_EXTRA);
			}
		}

		return query;
	}

	// request code for showing the search options as an activity for a result
	public static final int REQUEST_CODE = 1;

	// key for the search query in the result intent bundle.  Public so that it can be set by the caller.
	public static final String SEARCH_QUERY_EXTRA = "SearchQuery";

	// tag for logging
	public static final String TAG = "SearchOptions";

	// co-operative objects that we need
	private ActivityUtils u = null;

	// UI elements
	private CheckBox titleCheckBox = null;
	private CheckBox channelCheckBox = null;
	private CheckBox castCheckBox = null;
	private CheckBox hdCheckBox = null;
	private CheckBox newCheckBox = null;

	// user object
	private User user = null;

	// true once onStart has set up the checkboxes and started loading the user
	private boolean optionsLoaded = false;
}
