/*
 * Dialog that lists six TV ratings as check rows for one account. The arguments give the account
 * id and locked rating values; binding the view checks the rows whose value is in that list and
 * attaches click listeners. Clicks keep the checked rows a run starting at the top. On a positive
 * close, the checked values go to the use case with this dialog as presenter, and
 * presentTvRatingControlLevelChanged updates the summary and the checks.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.view.View;
import android.widget.CheckedTextView;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesParentalControlsUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresentationModel;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsTvRatingPresenter;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class TvRatingsListDialogFragmentPreference extends UversePreferenceDialogFragment implements PreferencesParentalControlsTvRatingPresenter {

	public static final String TAG = TvRatingsListDialogFragmentPreference.class.getSimpleName();

	/**
	 * Bundle keys read back in initializeArguments.
	 */
	private static final String ACCOUNT_ID = "ACCOUNT_ID";
	private static final String LOCKED_TV_RATINGS = "LOCKED_TV_RATINGS";

	@Inject
	private UseCaseProvider useCaseProvider;
	private PreferencesParentalControlsUseCase preferencesParentalControlsUseCase;

	// tv rating entries
	private List<String> mEntries = new ArrayList<String>();
	// tv rating entry values
	private List<Integer> mEntryValues;
	
	// account id, account locked level
	private String accountId;
	/**
	 * Starts from the arguments and is replaced by the presentation model after a save.
	 */
	private ArrayList<Integer> accountTvLockedRatings;

	/**
	 * Set to the size of mEntries; loops over ratingsChecks assume it holds at least this many
	 * views.
	 */
	private int numberOfRatings;
	private List<CheckedTextView> ratingsChecks;

	@Inject
	private INewRelicWrapper _newRelicWrapper;
	
	public static DialogFragment newInstance(Preference preference, String accountId, ArrayList<Integer> accountTvLockedRatings) {
		TvRatingsListDialogFragmentPreference f = new TvRatingsListDialogFragmentPreference();
        Bundle b = new Bundle();
        b.putString("key", preference.getKey());
        b.putString(ACCOUNT_ID, accountId);
        // The caller's list is put into the bundle as given.
        b.putIntegerArrayList(LOCKED_TV_RATINGS, accountTvLockedRatings);
        
        f.setArguments(b);
        return f;
    }

	@Override
	public void onResume(){
		super.onResume();
		_newRelicWrapper.startEvent("UI_SUBSCREEN_TIME");
	}
	
	@Override
	public void onPause(){
		super.onPause();
		_newRelicWrapper.endSubScreenTimeEvent("(Settings/Preferences/Parental Controls) TV Ratings", getOrientation());
	}
	
	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RoboGuice.injectMembers(context, this);
        // The provider is only usable after the injection on the line above.
        this.preferencesParentalControlsUseCase = this.useCaseProvider.getUseCase(PreferencesParentalControlsUseCase.class);
    }

	private void initializeArguments() {

        Bundle b = getArguments();
        this.accountId =  b.getString(ACCOUNT_ID);
        this.accountTvLockedRatings = b.getIntegerArrayList(LOCKED_TV_RATINGS);
	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
        
		// Arguments and both lists must be ready before numberOfRatings is taken and
		// setAccountsLockedRatings runs.
		initializeArguments();
		
		initializeTvRatingEntries();

		initializeTvRatingEntryValues();

		numberOfRatings = mEntries.size();

		ratingsChecks = new ArrayList<CheckedTextView>();

		// Views are added top to bottom in the same order as mEntries, so index i in
		// ratingsChecks, mEntries and mEntryValues is the same rating.
		CheckedTextView tvMARatingCheck = (CheckedTextView) view.findViewById(R.id.tv_ma_rating_check);
		CheckedTextView tv14RatingCheck = (CheckedTextView) view.findViewById(R.id.tv_14_rating_check);
		CheckedTextView tvPGRatingCheck = (CheckedTextView) view.findViewById(R.id.tv_pg_rating_check);
		CheckedTextView tvGRatingCheck = (CheckedTextView) view.findViewById(R.id.tv_g_rating_check);
		CheckedTextView tvY7RatingCheck = (CheckedTextView) view.findViewById(R.id.tv_y7_rating_check);
		CheckedTextView tvYRatingCheck = (CheckedTextView) view.findViewById(R.id.tv_y_rating_check);
		ratingsChecks.add(tvMARatingCheck);
		ratingsChecks.add(tv14RatingCheck);
		ratingsChecks.add(tvPGRatingCheck);
		ratingsChecks.add(tvGRatingCheck);
		ratingsChecks.add(tvY7RatingCheck);
		ratingsChecks.add(tvYRatingCheck);

		// loop through the locked ratings and set the check boxes
		setAccountsLockedRatings();
	}
	
	private void setAccountsLockedRatings() {

		// Only sets rows to checked, never unchecks, and attaches a fresh listener to each row on
		// every call.
		ArrayList<Integer> lockedTVRatings = this.accountTvLockedRatings;
		CheckedTextView tempView = null;
		for(int i = 0; i < numberOfRatings; i++) {
			tempView = this.ratingsChecks.get(i);
			tempView.setText(mEntries.get(i));
			// contains compares Integer values, so a locked value matches only if it equals an
			// entry value exactly.
			if(lockedTVRatings.contains(this.mEntryValues.get(i))) {
				tempView.setChecked(true);
			}
			// set the click listeners for each item
			View v = (View)tempView.getParent();
			v.setOnClickListener(new RatingCheckClickListener(i));
		}
	}

	/**
	 * Keeps the checked rows a prefix. Example with nothing checked: clicking TV-G (3) checks 0-2,
	 * finds nothing below, toggles 3 on, giving 0-3. Clicking TV-PG (2) then finds 3 checked, so
	 * 2-5 are cleared, leaving 0-1. Clicking TV-14 (1) next finds nothing below, so toggling
	 * clears 1 and leaves 0.
	 */
	private class RatingCheckClickListener implements View.OnClickListener {

		private int clickIndex;
		public RatingCheckClickListener(int clickIndex) {
			this.clickIndex = clickIndex;
		}

		@Override
		public void onClick(View v) {
			checkRatingsAboveIndex(clickIndex);
			if(noRatingsLockedBelowIndex(clickIndex)) {
				ratingsChecks.get(clickIndex).toggle();
			} else {
				uncheckRatingsBelowIndex(clickIndex);
			}
		}
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		
		// A negative or cancelled close discards the changes.
		if(positiveResult) {
			ArrayList<Integer> modifiedLockedRatings = new ArrayList<Integer>();

			for(int i = 0; i < numberOfRatings; i++) {
				if(ratingsChecks.get(i).isChecked()) {
					modifiedLockedRatings.add(this.mEntryValues.get(i));
				}
			}
			// Passes this dialog as presenter so the use case can call
			// presentTvRatingControlLevelChanged.
			this.preferencesParentalControlsUseCase.onTvRatingControlLevelChanged(this, modifiedLockedRatings, this.accountId);
		}
	}

	/*
	 * the range of ratings is: 	  	TV-MA TV-14 TV-PG TV-G TV-Y7 TV-Y
	 * the corresponding values are:	4194304,2097152,1048576,524288,262144,131072
	 * be sure to update both when/if necessary
	 * */
	public void initializeTvRatingEntries() {
		// Order must match initializeTvRatingEntryValues index for index.
		mEntries = new ArrayList<String>();
        mEntries.add("TV-MA");
        mEntries.add("TV-14");
        mEntries.add("TV-PG");
        mEntries.add("TV-G");
        mEntries.add("TV-Y7");
        mEntries.add("TV-Y");
	}
	
	public void initializeTvRatingEntryValues() {
		// Same order as initializeTvRatingEntries; only the checked values of these are sent on
		// save.
		mEntryValues = new ArrayList<Integer>();
		mEntryValues.add(4194304);
		mEntryValues.add(2097152);
		mEntryValues.add(1048576);
		mEntryValues.add(524288);
		mEntryValues.add(262144);
		mEntryValues.add(131072);
	}

	// unchecks ratings from the given index downwards
	private void uncheckRatingsBelowIndex(int startIndex) {

		// Includes startIndex itself.
		for(int i = startIndex; i < this.ratingsChecks.size(); i++) {
			this.ratingsChecks.get(i).setChecked(false);
		}
	}

	// checks ratings above given index
	private void checkRatingsAboveIndex(int startIndex) {

		// Stops before startIndex, which is left unchanged.
		for(int i = 0; i < startIndex; i++) {
			this.ratingsChecks.get(i).setChecked(true);
		}
	}

	private boolean noRatingsLockedBelowIndex(int startIndex) {

		boolean result = true;
		// Scans only rows strictly below startIndex and returns true when none are checked.
		for(int i = startIndex + 1; i < this.ratingsChecks.size(); i++) {
			if(ratingsChecks.get(i).isChecked()){
				result = false;
			}
		}
		return result;
	}

	@Override
	public void presentTvRatingControlLevelChanged(PreferencesParentalControlsPresentationModel preferencesParentalControlsPresentationModel) {

		// Updates the summary, replaces the locked list from the model, then re-applies the
		// checks.
		this.getPreference().setSummary(preferencesParentalControlsPresentationModel.getTvRatingControlLevel());
		this.accountTvLockedRatings = preferencesParentalControlsPresentationModel.getLockedTvRatings();
		this.setAccountsLockedRatings();
	}
}
