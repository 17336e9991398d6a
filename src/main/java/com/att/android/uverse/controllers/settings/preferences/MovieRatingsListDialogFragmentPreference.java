/*
 * Lets the user lock movie ratings for one account through five checkable rows ordered from the
 * highest rating down, then sends the locked set to the parental controls use case when the dialog
 * is accepted. The account id and its locked rating values arrive as arguments from newInstance
 * and are read in onBindDialogView. There they are matched against a value list kept
 * index-parallel with the labels and the check views. After saving, the use case reports back
 * through presentMovieRatingsChanged with this fragment as presenter, which updates the preference
 * summary and reapplies the returned locks.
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
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsMovieRatingPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresentationModel;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * The Class MovieRatingsListDialogFragmentPreference.
 *
 */
public class MovieRatingsListDialogFragmentPreference extends UversePreferenceDialogFragment implements PreferencesParentalControlsMovieRatingPresenter{
	
	/** The log tag */
	public static final String TAG = "MovieRatingsListDialogFragmentPreference";
	
	private static final String ACCOUNT_ID = "ACCOUNT_ID";
	private static final String LOCKED_MOVIE_RATINGS = "LOCKED_MOVIE_RATINGS";
    
    /**
     * mEntries, mEntryValues and ratingsChecks are parallel lists indexed the same way, 0 for
     * NC-17 through 4 for G, and numberOfRatings bounds the loops over them.
     */
    private List<String> mEntries = new ArrayList<String>();
    private List<Integer> mEntryValues;
    
    @Inject
    private INewRelicWrapper _newRelicWrapper;
    
    private String accountId;
    private ArrayList<Integer> accountLockedRatings;
    private int numberOfRatings;
    private PreferencesParentalControlsUseCase preferencesParentalControlsUseCase;
    private List<CheckedTextView> ratingsChecks;
	
	@Inject
	private UseCaseProvider useCaseProvider;
    
	/**
	 * Function to create a dialog from a preference.
	 *
	 * @param preference the preference whose key is passed to the dialog
	 * @return the dialog fragment
	 */
	public static DialogFragment newInstance(Preference preference, String accountId, ArrayList<Integer> lockedMovieRatings) {
		final MovieRatingsListDialogFragmentPreference fragment = new MovieRatingsListDialogFragmentPreference();
		final Bundle bundle = new Bundle();
		bundle.putString("key", preference.getKey());
		bundle.putString(ACCOUNT_ID, accountId);
		bundle.putIntegerArrayList(LOCKED_MOVIE_RATINGS, lockedMovieRatings);		
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		RoboGuice.injectMembers(context, this);
		
		// useCaseProvider is an injected field, so the injection above must run first.
		preferencesParentalControlsUseCase = useCaseProvider.getUseCase(PreferencesParentalControlsUseCase.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		_newRelicWrapper.startEvent("UI_SUBSCREEN_TIME");
	}

	@Override
	public void onPause() {
		super.onPause();
		_newRelicWrapper.endSubScreenTimeEvent("(Settings/Preferences/Parental Controls) Movie Ratings", getOrientation());
	}

	/**
	 * Function to read the account id and its locked movie ratings from the arguments.
	 *
	 */
	private void initializeArguments() {
		final Bundle args = getArguments();
		accountId = args.getString(ACCOUNT_ID);
		accountLockedRatings = args.getIntegerArrayList(LOCKED_MOVIE_RATINGS);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		// Arguments are re-read on every bind, so accountLockedRatings starts again from the
		// values passed to newInstance each time the dialog view is built.
		initializeArguments();

		initializeMovieRatingEntries();
		initializeMovieRatingEntryValues();

		// The loops take their count from the labels, so the label list and the five check views
		// must stay the same length.
		numberOfRatings = mEntries.size();
		ratingsChecks = new ArrayList<CheckedTextView>();

		// checks are ordered from the highest to the lowest rating, matching mEntries
		CheckedTextView ctvNC17 = (CheckedTextView) view.findViewById(R.id.movie_nc17_rating_check);
		CheckedTextView ctvR = (CheckedTextView) view.findViewById(R.id.movie_r_rating_check);
		CheckedTextView ctvPG13 = (CheckedTextView) view.findViewById(R.id.movie_pg13_rating_check);
		CheckedTextView ctvPG = (CheckedTextView) view.findViewById(R.id.movie_pg_rating_check);
		CheckedTextView ctvG = (CheckedTextView) view.findViewById(R.id.movie_g_rating_check);
		ratingsChecks.add(ctvNC17);
		ratingsChecks.add(ctvR);
		ratingsChecks.add(ctvPG13);
		ratingsChecks.add(ctvPG);
		ratingsChecks.add(ctvG);
		
		setAccountsLockedRatings();
	}

	private void setAccountsLockedRatings() {
		for (int i = 0; i < numberOfRatings; i++) {
			CheckedTextView ctv = ratingsChecks.get(i);
			ctv.setText(mEntries.get(i));
			// A null lock list leaves every row as laid out; this only sets checks and does not
			// clear ones already set.
			if (accountLockedRatings != null && accountLockedRatings.contains(mEntryValues.get(i))) {
				ctv.setChecked(true);
			}
			((View) ctv.getParent()).setOnClickListener(new RatingCheckClickListener(i));
		}
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// Collects the values of checked rows in list order; for example, NC-17, R and PG-13
			// checked gives the first three entries of mEntryValues. Passing this lets the use
			// case answer through presentMovieRatingsChanged.
			ArrayList<Integer> accountUpdatedRatings = new ArrayList<Integer>();

			for (int i = 0; i < numberOfRatings; i++) {
				if (ratingsChecks.get(i).isChecked()) {
					accountUpdatedRatings.add(mEntryValues.get(i));
				}
			}

			preferencesParentalControlsUseCase.onMovieRatingsChanged(this, accountUpdatedRatings, accountId);
		}
	}
    
	/**
	 * Function to initialize the movie rating entries.
	 *
	 */
	public void initializeMovieRatingEntries() {
		mEntries = new ArrayList<String>();
		mEntries.add("NC-17");
		mEntries.add("R");
		mEntries.add("PG-13");
		mEntries.add("PG");
		mEntries.add("G");
	}	

	/**
	 * Function to initialize the movie rating entry values.
	 *
	 */
	public void initializeMovieRatingEntryValues() {
		mEntryValues = new ArrayList<Integer>();
		// Each value sits at the same index as its label and check view; these are the values
		// compared with the account's locked list and sent on save.
		mEntryValues.add(NC17_RATING);
		mEntryValues.add(R_RATING);
		mEntryValues.add(PG13_RATING);
		mEntryValues.add(PG_RATING);
		mEntryValues.add(G_RATING);
	}	

	private static final int NC17_RATING = 4096;
	private static final int R_RATING = 1024;
	private static final int PG13_RATING = 2048;
	private static final int PG_RATING = 512;
	private static final int G_RATING = 256;

	/**
	 * Unchecks the row at index and every lower rating after it, e.g. index 1 clears R, PG-13, PG
	 * and G.
	 */
	private void uncheckRatingsBelowIndex(int index) {
		for (; index < ratingsChecks.size(); index++) {
			ratingsChecks.get(index).setChecked(false);
		}
	}

	/**
	 * Checks every row strictly above index, leaving the row at index itself untouched.
	 */
	private void checkRatingsAboveIndex(int index) {
		for (int i = 0; i < index; i++) {
			ratingsChecks.get(i).setChecked(true);
		}
	}

	/**
	 * True when no row after index is checked; the row at index itself is not examined.
	 */
	private boolean noRatingsLockedBelowIndex(int index) {
		boolean noneLocked = true;
		for (int i = index + 1; i < ratingsChecks.size(); i++) {
			if (ratingsChecks.get(i).isChecked()) {
				noneLocked = false;
			}
		}
		return noneLocked;
	}

	@Override
	public void presentMovieRatingsChanged(PreferencesParentalControlsPresentationModel presentationModel) {
		// The saved lock list from the presentation model replaces the one read from the arguments
		// before the rows are refreshed.
		this.getPreference().setSummary(presentationModel.getMovieRatingControlLevel());
		accountLockedRatings = presentationModel.getLockedMovieRatings();
		setAccountsLockedRatings();
	}

	private class RatingCheckClickListener implements View.OnClickListener {
		private int clickIndex;

		public RatingCheckClickListener(int clickIndex) {
			this.clickIndex = clickIndex;
		}

		@Override
		public void onClick(View v) {
			// locking a rating also locks every higher rating
			checkRatingsAboveIndex(clickIndex);
			// With nothing locked, clicking PG-13 (index 2) checks NC-17 and R, finds PG and G
			// clear, and toggles PG-13 on; clicking it again toggles only PG-13 off. If all five
			// were checked, clicking R clears R through G and leaves only NC-17 locked.
			if (noRatingsLockedBelowIndex(clickIndex)) {
				ratingsChecks.get(clickIndex).toggle();
			} else {
				uncheckRatingsBelowIndex(clickIndex);
			}
		}
	}
	
}
