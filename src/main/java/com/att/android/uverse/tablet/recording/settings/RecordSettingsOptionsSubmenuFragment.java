/*
 * Shows the option strings passed in its arguments as a single-choice list and, when an item is
 * tapped, writes the matching value into the RecordOptions held by the sub-options cache.
 * newInstance stores the title, strings, preselected index and request code in the argument
 * bundle. onResume reads them back, fetches the options from the cache, and fills the list only
 * when both the strings and the options are present. A tap saves the new index in the arguments,
 * and the request code then chooses which setter and index-to-value table to apply. Each table's
 * order must match the array built by RecordSettingsOptionsFragment.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.R;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.tablet.caches.RecordSubOptionsPresentationModelCache;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptions;
import com.google.inject.Inject;

public class RecordSettingsOptionsSubmenuFragment extends BaseRecordSettingsFragment {
	private static final String ARGS_TITLE = "RecordSettingsOptionsSubmenuFragment:title";
	private static final String ARGS_STRING_LIST = "RecordSettingsOptionsSubmenuFragment:stringList";
	private static final String ARGS_SELECTED_INDEX = "RecordSettingsOptionsSubmenuFragment:selectedIndex";
	private static final String ARGS_REQUEST_CODE = "RecordSettingsOptionsSubmenuFragment:requestCode";

	/**
	 * Request codes tell onItemSelected which option a tap changes; the calling fragment passes
	 * one of these four constants.
	 */
	public static final int KEEP_UNTIL_REQUEST_CODE = 1;
	public static final int RECORDING_TYPE_REQUEST_CODE = 2;
	public static final int TIME_REQUEST_CODE = 3;
	public static final int RECORDING_END_TIME_REQUEST_CODE = 4;

	@Inject
	private RecordSubOptionsPresentationModelCache cache;

	private ListView itemsListView;
	private RecordOptions recordOptions;
	/**
	 * Set on each resume from the arguments; onItemSelected dispatches on it, so taps are only
	 * meaningful after onResume has run.
	 */
	private int requestCode;

	public static RecordSettingsOptionsSubmenuFragment newInstance(String title, String[] stringList, int selectedIndex, int requestCode) {
		RecordSettingsOptionsSubmenuFragment fragment = new RecordSettingsOptionsSubmenuFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARGS_TITLE, title);
		args.putSerializable(ARGS_STRING_LIST, stringList);
		args.putSerializable(ARGS_SELECTED_INDEX, selectedIndex);
		args.putSerializable(ARGS_REQUEST_CODE, requestCode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.record_options_submenu_view, container, false);
		itemsListView = (ListView) rootView.findViewById(R.id.record_options_submenu_listview);
		// Single-choice mode makes setItemChecked leave exactly one row checked.
		itemsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		itemsListView.setOnItemClickListener(new ItemClickListener());

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Bundle args = getArguments();
		if (args != null) {
			presentOptionsListByArguments(args);
		}
	}

	@Override
	protected String getTitle() {
		// Read from the arguments that newInstance set.
		return (String) getArguments().getSerializable(ARGS_TITLE);
	}

	private void presentOptionsListByArguments(Bundle args) {

		String[] ItemsStringList = (String[]) args.getSerializable(ARGS_STRING_LIST);
		// The index and request code were stored as boxed Integers, so they are cast back and
		// unboxed.
		int selectedIndex = (Integer) args.getSerializable(ARGS_SELECTED_INDEX);
		requestCode = (Integer) args.getSerializable(ARGS_REQUEST_CODE);

		recordOptions = cache.getRecordOptions();

		// If either the strings or the cached options are missing, no adapter is set and the list
		// stays empty.
		if (ItemsStringList != null && recordOptions != null) {
			itemsListView.setAdapter(new OptionsArrayAdapter(getActivity(), ItemsStringList));
			itemsListView.setItemChecked(selectedIndex, true);
		}
	}

	private class OptionsArrayAdapter extends ArrayAdapter<String> {
		public OptionsArrayAdapter(Context context, String[] ItemStringList) {
			super(context, R.layout.record_options_submenu_item, ItemStringList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckedTextView itemTextView;

			// A recycled row is reused only when it is a CheckedTextView; otherwise the item
			// layout is inflated, and its root is cast to CheckedTextView.
			if (convertView instanceof CheckedTextView) {
				itemTextView = (CheckedTextView) convertView;
			} else {
				itemTextView = (CheckedTextView) getActivity().getLayoutInflater().inflate(R.layout.record_options_submenu_item,
						null);
			}

			itemTextView.setText(getItem(position));
			return itemTextView;
		}

	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> arg0, View view, int itemClicked, long arg3) {
			Bundle args = getArguments();
			// Storing the tapped index in the arguments makes the next onResume check this row
			// again.
			args.putSerializable(ARGS_SELECTED_INDEX, itemClicked);

			onItemSelected(itemClicked);
		}

	}

	/**
	 * Index meanings depend on the request code; an unknown code changes nothing.
	 */
	public void onItemSelected(int selectedIndex) {

		switch (requestCode) {
		case KEEP_UNTIL_REQUEST_CODE:
			updatePresentationModelByKeepUntilSelectedIndex(selectedIndex);
			break;
		case RECORDING_TYPE_REQUEST_CODE:
			updatePresentationModelByRecordingTypeSelectedIndex(selectedIndex);
			break;
		case TIME_REQUEST_CODE:
			updatePresentationModelByTimeSelectedIndex(selectedIndex);
			break;
		case RECORDING_END_TIME_REQUEST_CODE:
			updatePresentationModelByRecordingEndTimeSelectedIndex(selectedIndex);
			break;
		default:
			break;
		}
	}

	private void updatePresentationModelByKeepUntilSelectedIndex(int selectedIndex) {

		// Index 0 is SpaceIsNeeded and 1 is Forever; any other index leaves the value unchanged.
		switch (selectedIndex) {
		case 0:
			recordOptions.setKeepUntil(KeepUntil.SpaceIsNeeded);
			break;
		case 1:
			recordOptions.setKeepUntil(KeepUntil.Forever);
			break;
		}

	}

	private void updatePresentationModelByRecordingTypeSelectedIndex(int selectedIndex) {

		// Index 0 records only the first run and 1 records any run; any other index changes
		// nothing.
		switch (selectedIndex) {
		case 0:
			recordOptions.setFirstRun(FirstRun.FirstRunOnly);
			break;
		case 1:
			recordOptions.setFirstRun(FirstRun.Any);
			break;
		}

	}

	private void updatePresentationModelByTimeSelectedIndex(int selectedIndex) {

		// Index 0 is CanonicalTime, matching the show-time entry at the head of the caller's time
		// array.
		switch (selectedIndex) {
		case 0:
			recordOptions.setTimeDomain(TimeDomain.CanonicalTime);
			break;
		case 1:
			recordOptions.setTimeDomain(TimeDomain.AnyTime);
			break;
		case 2:
			recordOptions.setTimeDomain(TimeDomain.OncePerDay);
			break;
		}

	}

	private void updatePresentationModelByRecordingEndTimeSelectedIndex(int selectedIndex) {

		// Maps index to minutes in the caller's array order, e.g. index 3 sets 30 and index 6 sets
		// 180; other indexes change nothing.
		switch (selectedIndex) {
		case 0:
			recordOptions.setEndPadMinutes(0);
			break;
		case 1:
			recordOptions.setEndPadMinutes(5);
			break;
		case 2:
			recordOptions.setEndPadMinutes(15);
			break;
		case 3:
			recordOptions.setEndPadMinutes(30);
			break;
		case 4:
			recordOptions.setEndPadMinutes(60);
			break;
		case 5:
			recordOptions.setEndPadMinutes(120);
			break;
		case 6:
			recordOptions.setEndPadMinutes(180);
			break;
		}

	}
}
