/*
 * Shows the channel lineup as a grouped list and lets the user toggle favorite stars, then returns
 * the toggled channels to the caller. onCreate starts FetchChannelListTask, which shows a spinner,
 * loads a grouped cursor from the data manager and hands it to ChannelsAdapter. The adapter draws
 * channel rows and group headers and requests logos that are not cached, and logoFetchCompleted
 * applies each fetched logo to its row. Star taps go through onListItemClick, which flips the star
 * and appends the channel to newFavChannelsList. The adapter reads that list back through
 * channelUpdated, so recycled rows keep the toggled state, and Done returns it under
 * "NewFavChannelsList".
 */
package com.att.android.uverse.activities.favorites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Channel;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.mra.ChannelLogoFetcher;
import com.att.android.uverse.util.ChannelUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.GroupedObjectCursorAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class AddFavoriteChannelsActivity extends UverseListActivity implements
		ChannelLogoFetcher.ChannelLogoListener {

	public static final String TAG = "AddFavoriteChannelsActivity";
	/**
	 * Stays null until a load succeeds, and onRestart reloads only while it is still null.
	 */
	GroupedResultsCursor channelsResult;
	ProgressDialog fetchChannelProgress;
	/**
	 * Starts true so rows drawn before any scrolling still request their missing logos from the
	 * adapter.
	 */
	boolean shouldTriggerImageFetchInAdapter = true;
	FetchChannelListTask fetchChannelListTask;
	ChannelLogoFetcher logoFetcher;
	Button cancelButton, doneButton;
	/**
	 * Each star tap appends to this list, so a channel tapped twice appears twice and the last
	 * entry carries its current flag.
	 */
	ArrayList<Channel> newFavChannelsList;
	private static final String FAVORITE = "Favorite";
	private static final String NOT_FAVORITE = "NotFavorite";

	View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == doneButton) {
				// Cancel finishes without a result, so only Done hands the accumulated toggles
				// back.
				setResult(RESULT_OK,
						new Intent().putExtra("NewFavChannelsList",
								newFavChannelsList));
				finish();
				// No enter animation; the closing screen plays the slide_out animation.
				overridePendingTransition(0, R.anim.slide_out);
			} else if (v == cancelButton) {
				finish();
				overridePendingTransition(0, R.anim.slide_out);
			}
		}
	};

	protected android.widget.AbsListView.OnScrollListener scrollListener = new android.widget.AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// When scrolling ends we should query MRA for any channel logos that
			// aren't fetched yet
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				shouldTriggerImageFetchInAdapter = true;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					fetchChannelImagesForVisibleRows(view);
			} else {
				shouldTriggerImageFetchInAdapter = false;
			}
		}
	};

	// Here when Yellow Star selected
	View.OnClickListener favoriteSelected = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The star's direct parent is passed as the row view, so onListItemClick can find the
			// star inside it with findViewById. The id is passed as 0 because that method does not
			// use it.
			ViewGroup parent = (ViewGroup) v.getParent();
			int position = getListView().getPositionForView(v);
			onListItemClick(getListView(), parent, position, 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Show the layout
		setContentView(R.layout.add_favorite_channels_activity);

		cancelButton = (Button) findViewById(R.id.add_fav_channels_cancel_button);
		doneButton = (Button) findViewById(R.id.add_fav_channels_done_button);

		cancelButton.setOnClickListener(buttonListener);
		doneButton.setOnClickListener(buttonListener);

		// The list starts loading before the logo listener is registered. Rows only appear after
		// the task succeeds.
		fetchChannelListTask = new FetchChannelListTask(this);
		fetchChannelListTask.execute();

		logoFetcher = ChannelLogoFetcher.getInstance();
		logoFetcher.setListener(this);

		getListView().setOnScrollListener(scrollListener);

		// channelUpdated iterates this list for every channel row drawn, so it must exist before
		// any adapter is set.
		newFavChannelsList = new ArrayList<Channel>();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop clears the listener, so it has to be registered again whenever the screen comes
		// back.
		ChannelLogoFetcher.getInstance().setListener(this);
		if (channelsResult == null) {
			fetchChannelListTask = new FetchChannelListTask(this);
			fetchChannelListTask.execute();
		}
	}

	@Override
	protected void onStop() {
		if (fetchChannelListTask != null) {
			// The load is cancelled in onStop and started again in onRestart if no list was
			// loaded yet.
			fetchChannelListTask.cancel(true);
		}
		if (fetchChannelProgress != null) {
			// The dialog is not user-cancelable, so it is dismissed here in case the task is
			// stopped mid-load.
			fetchChannelProgress.cancel();
		}

		// Remove the listener so we don't cause memory leaks
		ChannelLogoFetcher.getInstance().setListener(null);
		super.onStop();
	}

	private ProgressDialog createProgress(String message) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(message);
		// Back cannot dismiss the spinner; only the task's finish or onStop removes it.
		progressDialog.setCancelable(false);

		return progressDialog;
	}

	private void fetchChannelImagesForVisibleRows(AbsListView listView) {
		// Request logos for every visible row
		int channelCount = listView.getChildCount();
		// Child indices count only on-screen views, so each child is mapped back to its adapter
		// position.
		for (int i = 0; i < channelCount; ++i) {
			View v = listView.getChildAt(i);
			int position = listView.getPositionForView(v);
			Object listItem = listView.getItemAtPosition(position);
			// Group header rows hold GroupCount items and have no logo, so they are skipped.
			if (!(listItem instanceof Channel)) {
				Log.w(TAG, "Object at position " + position
						+ " is not a Channel, skipping logo");
				continue;
			}
			Channel channel = (Channel) listItem;
			ImageView channelLogo = (ImageView) ViewUtils.getTag(v,
					R.id.channel_list_channelLogoImageView);
			if (channelLogo == null) {
				Log.w(TAG, "No channel logo view found for view at list position " + position);
			} else {
				logoFetcher
						.requestLogoForChannel(logoFetcher.new ChannelLogoRequest(
								channelLogo, channel));
			}
		}
	}

	// Act when the yellow star gets clicked.
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ViewGroup item = (ViewGroup) v;
		ImageView favIconView = (ImageView) item
				.findViewById(R.id.channel_list_favoriteStarImageView);
		Channel chan = (Channel) ViewUtils.getTag(favIconView,
				R.id.channel_list_channel_for_row);

		// The tag is compared by identity with the FAVORITE constant, which works because getView
		// and this method only ever store these two constants. For example, a star tagged
		// NOT_FAVORITE becomes active here and its channel's flag becomes true.
		if (ViewUtils.getTag(favIconView) == FAVORITE) {
			favIconView.setImageDrawable(getResources().getDrawable(
					R.drawable.favorites_inactive));
			ViewUtils.setTag(favIconView, NOT_FAVORITE);
			chan.setFavoriteChannelFlag(false);
		} else {
			favIconView.setImageDrawable(getResources().getDrawable(
					R.drawable.favorites_active));
			ViewUtils.setTag(favIconView, FAVORITE);
			chan.setFavoriteChannelFlag(true);
		}

		// The channel is added on every tap, whether it is being turned on or off, so the list
		// records the latest state rather than only new favorites.
		newFavChannelsList.add(chan);
	}

	private DataManagerInterface getDataManager() {
		ATTUverseApplication app = (ATTUverseApplication) getApplication();
		return app.getDataManager();
	}

	private void updateUI(GroupedResultsCursor result) {
		// Ties the cursor's lifecycle to this activity.
		startManagingCursor(result);
		ChannelsAdapter adapter = new ChannelsAdapter(result);
		setListAdapter(adapter);
	}

	@Override
	public void logoFetchCompleted(ChannelLogoFetcher.ChannelLogoResponse response) {
		// Make sure we have the correct row in the list
		Channel originalRequestChannel = (Channel) ViewUtils.getTag(response.getView());
		Channel responseChannel = response.getChannel();
		ImageView responseView = response.getView();
		android.graphics.drawable.BitmapDrawable responseImage = response
				.getDrawable();
		if (originalRequestChannel.equalsServiceObject(responseChannel)
				&& responseImage != null) {
			// If they are the same then set the image
			responseView.setImageDrawable(responseImage);
		}
	}

	/**
	 * Scans newFavChannelsList linearly by channel ID and returns null if the user never tapped
	 * this channel. The loop does not stop at the first match, so the last matching entry wins.
	 */
	public Channel channelUpdated(Channel chan) {

		Iterator<Channel> i = newFavChannelsList.iterator();
		Channel currentChannel = null;
		Channel chanOut = null;

		while (i.hasNext()) {
			currentChannel = i.next();
			if (currentChannel.getChannelID().equals(chan.getChannelID())) {
				chanOut = currentChannel;
			}
		}

		return chanOut;
	}

	// Class with methods for the entire list of channels
	private class ChannelsAdapter extends GroupedObjectCursorAdapter {

		public ChannelsAdapter(GroupedResultsCursor oc) {
			super(oc);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View result = null;
			Object item = getItem(position);

			if (item instanceof Channel) {
				Channel chan = (Channel) item;

				// A TextView is not a ViewGroup, so header views and channel rows never reuse each
				// other's views.
				if (convertView != null && convertView instanceof ViewGroup) {
					result = (ViewGroup) convertView;
				} else {
					result = getLayoutInflater().inflate(
							R.layout.channel_list_item_channel, null);
				}

				TextView tunerPositionText = (TextView) ViewUtils
						.findTaggedViewById(
								(ViewGroup) result,
								R.id.channel_list_channelTunerTextView);
				TextView channelNameText = (TextView) ViewUtils
						.findTaggedViewById(
								(ViewGroup) result,
								R.id.channel_list_channelNameTextView);
				ImageView channelLogoImage = (ImageView) ViewUtils
						.findTaggedViewById(
								(ViewGroup) result,
								R.id.channel_list_channelLogoImageView);
				ImageView favoriteStarImageView = (ImageView) ViewUtils
						.findTaggedViewById(
								(ViewGroup) result,
								R.id.channel_list_favoriteStarImageView);
				// The same listener serves every row; the row's channel travels in the star's tag
				// below.
				favoriteStarImageView.setOnClickListener(favoriteSelected);

				// Store the channel in the favorite image view so we can
				// reference it when the user clicks the button
				ViewUtils.setTag(favoriteStarImageView,
						R.id.channel_list_channel_for_row, chan);

				// Clear the logo so we don't see any previous logo when
				// scrolling the list
				channelLogoImage.setImageDrawable(null);

				// Store the channel in the image view so we can reference it
				// when the image is set
				ViewUtils.setTag(channelLogoImage, chan);
				BitmapDrawable cachedSrc = logoFetcher.getLogoForChannel(chan);
				channelLogoImage.setImageDrawable(cachedSrc);
				// A logo is requested only when it is not cached and no fling is in progress.
				if (cachedSrc == null && shouldTriggerImageFetchInAdapter) {
					Log.d(TAG, "Fetching image for tuner position "
							+ chan.getTunerPosition() + " in adapter");
					logoFetcher
							.requestLogoForChannel(logoFetcher.new ChannelLogoRequest(
									channelLogoImage, chan));
				}

				// Fill in the data
				tunerPositionText.setText(chan.getTunerPosition() + " "
						+ chan.getChannelCallSign());
				channelNameText.setText(chan.getChannelName());

				// A toggled copy from newFavChannelsList overrides the flag that came from the
				// cursor. Otherwise a recycled row could show a stale star after the user scrolls
				// away and back.
				Channel chanLocal = channelUpdated(chan);

				if (chanLocal == null) {

					if (chan.getFavoriteChannelFlag()) {
						favoriteStarImageView.setImageDrawable(getResources()
								.getDrawable(R.drawable.favorites_active));
						ViewUtils.setTag(favoriteStarImageView, FAVORITE);
					} else {
						favoriteStarImageView.setImageDrawable(getResources()
								.getDrawable(R.drawable.favorites_inactive));
						ViewUtils.setTag(favoriteStarImageView, NOT_FAVORITE);
					}

				} else {

					if (chanLocal.getFavoriteChannelFlag()) {

						favoriteStarImageView.setImageDrawable(getResources()
								.getDrawable(R.drawable.favorites_active));
						ViewUtils.setTag(favoriteStarImageView, FAVORITE);
					} else {
						favoriteStarImageView.setImageDrawable(getResources()
								.getDrawable(R.drawable.favorites_inactive));
						ViewUtils.setTag(favoriteStarImageView, NOT_FAVORITE);
					}
				}

			} else if (item instanceof GroupCount) {
				GroupCount gc = (GroupCount) item;

				// Is this a channel group header?
				if (convertView != null && convertView instanceof TextView) {
					result = (TextView) convertView;
				} else {
					result = (TextView) getLayoutInflater().inflate(
							R.layout.channel_list_item_group, null);
				}

				// The group name is a numeric string converted to an int to look up a localized
				// section title. A non-numeric name would throw NumberFormatException.
				String groupName = AddFavoriteChannelsActivity.this
						.getResources().getString(
								ChannelUtils.getSectionNameStringId(Integer
										.valueOf(gc.getName())));
				((TextView) result).setText(groupName);
			} else {
				// In this branch result stays null and null is returned.
				Log.e(TAG, "got unknown object back from getItem(): "
						+ item.getClass().getName());
			}

			return result;
		}

	}

	private class FetchChannelListTask extends
	MRAAsyncTask<Void, Integer, GroupedResultsCursor> {

		public FetchChannelListTask(Activity owner) {
			super(owner);
		}

		@Override
		protected void onPreExecute() {
			// Stored in the activity's field so onStop can cancel it if the screen stops mid-load.
			fetchChannelProgress = createProgress("Loading Channels...");
			fetchChannelProgress.show();
			super.onPreExecute();
		}

		@Override
		protected GroupedResultsCursor tryInBackground(Void... params)
				throws Exception {
			// Runs in the background step, so the cursor query does not block the list's thread.
			DataManagerInterface db = getDataManager();

			// Fetch the channels
			GroupedResultsCursor result = db.getChannelsByTunerPosition();
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onSucceed(GroupedResultsCursor result) {
			// Recording the cursor keeps onRestart from reloading a list that is already shown.
			channelsResult = result;
			updateUI(result);
		}

		@Override
		protected void onFinish() {
			// Removes the spinner when the task finishes.
			fetchChannelProgress.dismiss();
			super.onFinish();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

}
