/*
 * A multi-select dialog listing live channels with logos. A row is checked when the channel's
 * external live channel ID, as a string, is in the blocked list. The account, channel list and
 * blocked IDs come from the arguments set by newInstance and are read when the view is bound. Taps
 * add or remove IDs and re-sync the checks, Reset clears the list and asks the use case to reset,
 * and a positive close sends the list to the use case. The use case answers through
 * presentLockedChannelChanged, which replaces the summary and lists and re-checks the rows.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.mra.ChannelLogoFetcher;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesParentalControlsUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsLockedChannelsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresentationModel;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class LockedChannelsListDialogFragmentPreference extends UversePreferenceDialogFragment
	implements PreferencesParentalControlsLockedChannelsPresenter{

	private static final String TAG = LockedChannelsListDialogFragmentPreference.class.getSimpleName();
	/**
	 * These three keys label the bundle entries written in newInstance and read in
	 * initializeArguments.
	 */
	private static final String ACCOUNT_ID = "ACCOUNT_ID";
	private static final String CHANNEL_LIST = "CHANNEL_LIST";
	private static final String BLOCKED_CHANNEL_LIST = "BLOCKED_CHANNEL_LIST";

	@Inject private ImageViewLoader imageViewLoader;
	@Inject private UseCaseProvider useCaseProvider;

    @Inject
    private INewRelicWrapper _newRelicWrapper;
	
	private PreferencesParentalControlsUseCase preferencesParentalControlsUseCase;
	private String accountId;
	private List<BaseChannel> channelList;
	/**
	 * Blocked channels as string IDs. Row checks in both the ListView and the adapter are derived
	 * from this list.
	 */
	private ArrayList<String> blockedLiveChannels;
	private ChannelListArrayAdapter channelListAdapter;
	private ListView lockedChannelsList;
	private CheckedTextView channelCheckedTextView;
	private ImageView lockedChannelImage;

	public static DialogFragment newInstance(Preference preference, String accountId, List<BaseChannel> channelList, ArrayList<String> blockedLiveChannels) {
		LockedChannelsListDialogFragmentPreference fragment = new LockedChannelsListDialogFragmentPreference();

		Bundle args = new Bundle();
		args.putString("key", preference.getKey());
		args.putString(ACCOUNT_ID, accountId);
		// The cast throws ClassCastException if the list implementation passed in is not
		// Serializable.
		args.putSerializable(CHANNEL_LIST, (Serializable)channelList);
		args.putStringArrayList(BLOCKED_CHANNEL_LIST, blockedLiveChannels);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fills the @Inject fields before useCaseProvider is used below.
		RoboGuice.injectMembers(context, this);

		preferencesParentalControlsUseCase = useCaseProvider.getUseCase(PreferencesParentalControlsUseCase.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the timing event that onPause ends under this screen's name.
		this._newRelicWrapper.startEvent("UI_SUBSCREEN_TIME");
	}

	@Override
	public void onPause() {
		super.onPause();
		this._newRelicWrapper.endSubScreenTimeEvent("(Settings/Preferences/Parental Controls) Lock Live TV Channels", this.getOrientation());
	}

	private void initializeArguments() {
		Bundle args = getArguments();

		accountId = args.getString(ACCOUNT_ID);
		// This is an unchecked cast; the element type is trusted from newInstance.
		channelList = (List<BaseChannel>) args.getSerializable(CHANNEL_LIST);
		blockedLiveChannels = args.getStringArrayList(BLOCKED_CHANNEL_LIST);
		// Wraps the argument channel list; row positions are indices into it.
		channelListAdapter = new ChannelListArrayAdapter(getContext(), R.layout.locked_channel_list_item, R.id.locked_channel_list_name, channelList);
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		initializeArguments();

		lockedChannelsList = (ListView) view.findViewById(R.id.locked_channels_list);
		lockedChannelImage = (ImageView) view.findViewById(R.id.locked_channel_list_image);
		channelCheckedTextView = (CheckedTextView) view.findViewById(R.id.locked_channel_list_name);
		lockedChannelsList.setAdapter(channelListAdapter);
		lockedChannelsList.setOnItemClickListener(new LockChannelClickListener());
		// Multiple-choice mode makes the ListView track per-row checks, which the click listener
		// reads.
		lockedChannelsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		Button resetButton = (Button) view.findViewById(R.id.reset_locked_channels_button);
		resetButton.setOnClickListener(resetButtonClickListener);

		// Runs after the adapter is attached, so every row index exists when checks are set.
		setLockedChannels();
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// Sends the current blocked list, with this fragment as the presenter that receives
			// the result.
			preferencesParentalControlsUseCase.onLockedLiveChannelsChanged(this, blockedLiveChannels, accountId);
		}
	}

	private void setLockedChannels() {
		for (int i = 0; i < channelList.size(); i++) {
			BaseChannel channel = channelList.get(i);
			// IDs are compared as strings, so a channel whose ID is 42 matches the entry "42".
			if (blockedLiveChannels.contains("" + channel.getExtLiveChannelID())) {
				lockedChannelsList.setItemChecked(i, true);
			}
			else {
				lockedChannelsList.setItemChecked(i, false);
			}
		}

		// Redraws the rows so getView re-reads blockedLiveChannels for each check mark.
		channelListAdapter.notifyDataSetChanged();
	}

	private void deselectAllChannels() {
		blockedLiveChannels.clear();
		// The reset goes to the use case at once rather than waiting for a positive close.
		preferencesParentalControlsUseCase.onLockedLiveChannelsReset(accountId, this);

		for(int i=0; i<channelList.size(); i++) {
			lockedChannelsList.setItemChecked(i, false);
		}
	}

	private View.OnClickListener resetButtonClickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			deselectAllChannels();
		}
	};

	@Override
	public void presentLockedChannelChanged(PreferencesParentalControlsPresentationModel model) {
		// Replaces local state with the use case's model; the summary comes from the model's
		// count.
		getPreference().setSummary(model.getCurrentAccountBlockedChannelsCount());
		blockedLiveChannels = model.getBlockedLiveChannels();
		channelList = model.getLiveChannels();

		setLockedChannels();
	}

	private void addBlockedChannel(String channelId) {
		// Skips duplicates. ArrayList.remove removes only the first match, so a single removal
		// fully unblocks a channel.
		if (!blockedLiveChannels.contains(channelId)) {
			blockedLiveChannels.add(channelId);
		}
	}

	private void removeBlockedChannel(String channelId) {
		blockedLiveChannels.remove(channelId);
	}

	private class LockChannelClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
			BaseChannel channel = channelListAdapter.getItem(position);
			String channelId = "" + channel.getExtLiveChannelID();

			// In multiple-choice mode the ListView has already toggled this row before onItemClick
			// runs, so this is the new state.
			if (lockedChannelsList.isItemChecked(position)) {
				addBlockedChannel(channelId);
			}
			else {
				removeBlockedChannel(channelId);
			}
			setLockedChannels();
		}
	}

	private class ChannelListArrayAdapter extends ArrayAdapter<BaseChannel> {

		public ChannelListArrayAdapter(Context context, int resource, int textViewResourceId, List<BaseChannel> objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(R.layout.locked_channel_list_item, parent, false);
			}

			BaseChannel channel = getItem(position);
			// The logo URL is derived from the channel's logo ID and loaded into the row's image
			// below.
			String IconUrl = ChannelLogoFetcher.getChannelImageURL(channel.getChannelLogoID());

			// These fields are overwritten for each row drawn, so afterwards they hold the last
			// row's views.
			channelCheckedTextView = (CheckedTextView) view.findViewById(R.id.locked_channel_list_name);
			// The row text is the channel's toString value.
			String element = String.valueOf(getItem(position));
			channelCheckedTextView.setText(element);

			// The check is taken from the blocked list, not the ListView state; setLockedChannels
			// keeps the two in step.
			if (blockedLiveChannels.contains("" + channel.getExtLiveChannelID())) {
				channelCheckedTextView.setChecked(true);
			}
			else {
				channelCheckedTextView.setChecked(false);
			}

			lockedChannelImage = (ImageView) view.findViewById(R.id.locked_channel_list_image);
			imageViewLoader.load(IconUrl).into(lockedChannelImage);

			return view;
		}
	}
}
