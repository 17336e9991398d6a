/*
 * Shows a show's recording options as four buttons (time, recording type, keep until, end padding)
 * plus an advanced-options section, all filled from a cached presentation model. onCreateView must
 * run first to bind the buttons and their click listeners. Each onResume then reads the model from
 * the cache. Only when a model is present does it set the button texts, enable or disable the
 * buttons, and build the four choice lists. A button click finds the index of the current value's
 * text in its list and pushes a submenu fragment with that list, the index and a request code that
 * tells the submenu which option to change.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.R;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.tablet.caches.RecordOptionsPresentationModelCache;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptionsPresentationModel;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.google.inject.Inject;

public class RecordSettingsOptionsFragment extends BaseRecordSettingsFragment {
	@Inject
	private RecordOptionsPresentationModelCache cache;
	@Inject
	private DateFormatter dateFormat;

	private Button timeButton;
	private Button recordingTypeButton;
	private Button keepUntilButton;
	private Button recordingEndTimeButton;
	private LinearLayout advancedOptionsContainer;

	/**
	 * Set from the cache on every resume and read again by the click listeners for the current
	 * values; it holds whatever the cache returned, including null.
	 */
	private RecordOptionsPresentationModel recordOptionsPresentationModel;
	/**
	 * The four arrays are the choice lists handed to the submenu; the position of each entry is
	 * the index the submenu turns back into a value.
	 */
	private String[] timeButtonStringArray;
	private String[] recordEndTimeStringArray;
	private String[] recordTypeButtonStringArray;
	private String[] keepUntilStringArray;

	public static RecordSettingsOptionsFragment newInstance() {
		return new RecordSettingsOptionsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.recording_options_view_controller, container, false);

		timeButton = (Button) rootView.findViewById(R.id.recording_options_time_button);
		recordingTypeButton = (Button) rootView.findViewById(R.id.recording_options_recording_type_button);
		keepUntilButton = (Button) rootView.findViewById(R.id.recording_options_keep_until_button);
		recordingEndTimeButton = (Button) rootView.findViewById(R.id.recording_options_end_recording_button);
		advancedOptionsContainer = (LinearLayout) rootView.findViewById(R.id.recording_options_advanced);

		timeButton.setOnClickListener(new TimeButtonListener());
		recordingTypeButton.setOnClickListener(new RecordingTypeListener());
		recordingEndTimeButton.setOnClickListener(new RecordingEndTimeListener());
		keepUntilButton.setOnClickListener(new KeepUntilListener());

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reading the cache on each resume shows the model the cache holds when the fragment
		// returns to view, not one kept since creation.
		presentShowIfCached();
	}

	@Override
	protected String getTitle() {
		return getActivity().getString(R.string.recording_popover_title_recording_options);
	}

	private void presentShowIfCached() {
		recordOptionsPresentationModel = cache.getRecordOptionsPresentationModel();
		if (recordOptionsPresentationModel != null) {
			populateRecordOptions(recordOptionsPresentationModel);
			initOptionStringArrays(recordOptionsPresentationModel);
		}
	}

	private void populateRecordOptions(RecordOptionsPresentationModel recordOptionsPresentationModel) {
		populateRecordOptionsButtons(recordOptionsPresentationModel);
		// A show that has already been recorded gets all four buttons disabled.
		populateButtonsEnableState(recordOptionsPresentationModel.isShowAlreadyBeenRecorded());
		populateAdvancedOptionsVisibleState(recordOptionsPresentationModel.isPresentAdvancedOptions());
	}

	private void populateRecordOptionsButtons(RecordOptionsPresentationModel recordOptionsPresentationModel) {
		populateTimeButtonText(recordOptionsPresentationModel.getRecordOptions().getTimeDomain(),
				recordOptionsPresentationModel.getShowStartTime());
		populateRecordingTypeButton(recordOptionsPresentationModel.getRecordOptions().getFirstRun());
		populateKeepUntilButton(recordOptionsPresentationModel.getRecordOptions().getKeepUntil());
		populateRecordingEndTimeButton(recordOptionsPresentationModel.getRecordOptions().getEndPadMinutes());
	}

	private void populateTimeButtonText(TimeDomain timeDomain, Long showStartTime) {
		// The time domain's viewable string is used as a format pattern, and the formatted show
		// start time is the argument for its placeholder.
		String recordingTimeText = timeDomain.toViewableString();
		String showTime = dateFormat.getFormattedTime(showStartTime);

		timeButton.setText(String.format(recordingTimeText, showTime));
	}

	private void populateRecordingTypeButton(FirstRun firstRun) {
		recordingTypeButton.setText(firstRun.toViewableString());
	}

	private void populateKeepUntilButton(KeepUntil keepUntil) {
		keepUntilButton.setText(keepUntil.toViewableString());
	}

	private void populateRecordingEndTimeButton(Integer endPadMinutes) {
		recordingEndTimeButton.setText(getEndRecordingText(endPadMinutes));
	}

	private void populateButtonsEnableState(boolean showHasBeenRecorded) {
		// The buttons are enabled only while the show has not yet been recorded.
		setAllButtonsEnabledState(!showHasBeenRecorded);
	}

	private void setAllButtonsEnabledState(boolean enabled) {
		timeButton.setEnabled(enabled);
		recordingTypeButton.setEnabled(enabled);
		keepUntilButton.setEnabled(enabled);
		recordingEndTimeButton.setEnabled(enabled);
	}

	private void populateAdvancedOptionsVisibleState(boolean presentAdvancedOptions) {
		if (presentAdvancedOptions) {
			// GONE rather than INVISIBLE, so the hidden section takes no space in the layout.
			advancedOptionsContainer.setVisibility(View.VISIBLE);
		} else {
			advancedOptionsContainer.setVisibility(View.GONE);
		}
	}

	// The order of each array matches the index mapping in RecordSettingsOptionsSubmenuFragment.
	private void initOptionStringArrays(RecordOptionsPresentationModel recordOptionsPresentationModel) {
		// The CanonicalTime entry is formatted with the show start time in the same way as
		// populateTimeButtonText, so the current choice's text matches this entry exactly.
		timeButtonStringArray = new String[] {
				String.format(TimeDomain.CanonicalTime.toViewableString(),
						dateFormat.getFormattedTime(recordOptionsPresentationModel.getShowStartTime())),
				TimeDomain.AnyTime.toViewableString(), TimeDomain.OncePerDay.toViewableString() };

		recordTypeButtonStringArray = new String[] { FirstRun.FirstRunOnly.toViewableString(),
				FirstRun.Any.toViewableString() };

		// Seven end-pad entries for 0, 5, 15, 30, 60, 120 and 180 minutes, in the same order as
		// the submenu's end-time switch.
		recordEndTimeStringArray = new String[] { getEndRecordingText(0), getEndRecordingText(5), getEndRecordingText(15),
				getEndRecordingText(30), getEndRecordingText(60), getEndRecordingText(120), getEndRecordingText(180) };

		keepUntilStringArray = new String[] { KeepUntil.SpaceIsNeeded.toViewableString(), KeepUntil.Forever.toViewableString() };
	}

	/**
	 * Chooses the text by range: null or 0 gives "at end time", 1 gives the single-minute text,
	 * under 60 the minutes pattern, 60 the single-hour text, and over 60 the hours pattern with
	 * whole hours.
	 */
	private String getEndRecordingText(Integer endPadMinutes) {

		if (endPadMinutes == null || endPadMinutes == 0)
			return getActivity().getString(R.string.recording_popover_end_time_text_at_end_time);

		if (endPadMinutes == 1)
			return getActivity().getString(R.string.recording_popover_end_time_text_minutes_after_single);

		// Any value under 60 that is left here, e.g. 15, is inserted as the minute count.
		if (endPadMinutes < 60)
			return String.format(getActivity().getString(R.string.recording_popover_end_time_text_minutes_after_multiple),
					endPadMinutes);

		if (endPadMinutes == 60)
			return getActivity().getString(R.string.recording_popover_end_time_text_hours_after_single);

		// Integer division drops leftover minutes: 180 gives 3, and 90 gives 1.
		if (endPadMinutes > 60)
			return String.format(getActivity().getString(R.string.recording_popover_end_time_text_hours_after_multiple),
					endPadMinutes / 60);

		return "";
	}

	/**
	 * Linear search by exact string comparison that returns the first matching position; with no
	 * match it returns 0, so the submenu checks the first entry.
	 */
	private int getSelectedIndex(String[] stringArray, String itemToMatch) {
		int i = 0;

		for (i = 0; i < stringArray.length; i++) {
			if (stringArray[i].compareTo(itemToMatch) == 0)
				return i;
		}

		return 0;
	}

	private void createAndPushSubOptionFragment(String title, String[] stringArray, int selectedIndex, int requestCode) {
		// The list, preselected index and request code all travel to the submenu in its argument
		// bundle.
		push(RecordSettingsOptionsSubmenuFragment.newInstance(title, stringArray, selectedIndex, requestCode));
	}

	private class TimeButtonListener implements View.OnClickListener {

		public void onClick(View button) {
			// Builds the current time text the same way as the button, so it can be compared with
			// the array, where only the first entry is formatted with the show time.
			String selectedString = String.format(recordOptionsPresentationModel.getRecordOptions()
					.getTimeDomain().toViewableString(), dateFormat
					.getFormattedTime(recordOptionsPresentationModel.getShowStartTime()));

			final int selectedIndex = getSelectedIndex(timeButtonStringArray, selectedString);
			final String title = getActivity().getString(R.string.recording_popover_title_recording_time);
			createAndPushSubOptionFragment(title, timeButtonStringArray, selectedIndex,
					RecordSettingsOptionsSubmenuFragment.TIME_REQUEST_CODE);
		}
	}

	private class RecordingTypeListener implements View.OnClickListener {

		public void onClick(View button) {
			// The current value's text is compared with the array; a text not in the array gives
			// index 0.
			String selectedString = recordOptionsPresentationModel.getRecordOptions().getFirstRun().toViewableString();
			final int selectedIndex = getSelectedIndex(recordTypeButtonStringArray, selectedString);
			final String title = getActivity().getString(R.string.recording_popover_title_recording_type);
			createAndPushSubOptionFragment(title, recordTypeButtonStringArray, selectedIndex,
					RecordSettingsOptionsSubmenuFragment.RECORDING_TYPE_REQUEST_CODE);
		}

	}

	private class RecordingEndTimeListener implements View.OnClickListener {

		public void onClick(View button) {
			// The current pad is turned into text by the same method, so one of the seven listed
			// values matches its entry; any other, e.g. 45, matches none and gives index 0.
			String selectedString = getEndRecordingText(recordOptionsPresentationModel.getRecordOptions().getEndPadMinutes());
			final int selectedIndex = getSelectedIndex(recordEndTimeStringArray, selectedString);
			final String title = getActivity().getString(R.string.recording_popover_title_end_recording);
			createAndPushSubOptionFragment(title, recordEndTimeStringArray, selectedIndex,
					RecordSettingsOptionsSubmenuFragment.RECORDING_END_TIME_REQUEST_CODE);
		}

	}

	private class KeepUntilListener implements View.OnClickListener {

		public void onClick(View button) {
			// Matches the current keep-until text against the two entries, SpaceIsNeeded at 0 and
			// Forever at 1.
			String selectedString = recordOptionsPresentationModel.getRecordOptions().getKeepUntil().toViewableString();
			final int selectedIndex = getSelectedIndex(keepUntilStringArray, selectedString);
			final String title = getActivity().getString(R.string.recording_popover_title_keep_until);
			createAndPushSubOptionFragment(title, keepUntilStringArray, selectedIndex,
					RecordSettingsOptionsSubmenuFragment.KEEP_UNTIL_REQUEST_CODE);
		}

	}

}
