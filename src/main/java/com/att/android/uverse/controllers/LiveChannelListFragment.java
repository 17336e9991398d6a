/*
 * Shows the live TV channel list, grouped under section header rows, and tells the host activity
 * which channel to play. The genre spinner, the HD and favorites toggles and the out-of-home state
 * are passed to GetLiveChannelListUseCase, which runs on the injected executor. Its result becomes
 * a mixed list of header strings and channel models, loaded into ChannelsAdapter and then used to
 * start or keep playback. After each successful load, a refresh is scheduled for one second past
 * the next minute; it reloads the broadcast listing and then the channel list. One field holds the
 * currently played model, and it drives row highlighting, next/previous navigation and replay
 * after a stop.
 */
package com.att.android.uverse.controllers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.Genre;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.listeners.OnTapListener;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.model.LiveTvCategories;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.repository.favorites.FavoriteStateModifierException;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.JumpToChannelFilterController;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.livetv.UnlockedListChangedEvent;
import com.att.android.uverse.tablet.mra.ChannelLogoFetcher;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCase;
import com.att.android.uverse.tablet.usecase.live.GetLiveChannelListUseCase;
import com.att.android.uverse.tablet.usecase.live.presentation.GetLiveChannelListPresenter;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveChannelPresentationModelVisitor;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveChannelsPresentationModel;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveLinearChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveNonLinearChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.tablet.widget.FilterFavoritesToggleButton;
import com.att.android.uverse.tablet.widget.FilterHDToggleButton;
import com.att.android.uverse.tablet.widget.ImageToggleButton;
import com.att.android.uverse.util.ChannelUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ParseUtils;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The live channel list fragment for the live channels streaming to pick and play a live channel
 */
public class LiveChannelListFragment extends UverseFragment {

	static final String TAG = "LiveChannelListFragment";

	private static final int FADE_OUT_ANIMATION_DURATION_MILLIS = 300;
	private static final int FADE_IN_ANIMATION_DURATION_MILLIS = 300;
	/**
	 * Gives a lost connection 6 seconds to come back before an error is reported; see
	 * onNetworkStateChangedEvent.
	 */
	private static final int POST_DELAYED_NETWORK_ERROR_MILLIS = 6000;

	/**
	 * Argument keys read in onCreate: an int tuner position and a serializable non-linear channel
	 * identifier, naming the channel to play once the first list arrives.
	 */
	public static final String TARGET_LINEAR_CHANNEL_ARG = "TARGET_LINEAR_CHANNEL_ARG";
	public static final String TARGET_NON_LINEAR_CHANNEL_ARG = "TARGET_NON_LINEAR_CHANNEL_ARG";
	/**
	 * Sentinel for "no target tuner position". It is also the start value of _currentPosition, so
	 * the first list click never counts as a repeat click.
	 */
	private static final int NO_TARGET_CHANNEL = -1;
	public static final String AUD_HD_CALL_SIGN = "AUD HD";
	public static final int AUDIENCE_EXTERNAL_LIVE_CHANNEL_ID = 18051212;

	/**
	 * Tuner position to play after a load. verifyPlayedChannelExistsAfterListUpdating also writes
	 * it, with the placement of a non-linear channel that has vanished from the list.
	 */
	private int linearChannelToPlayOnStart = NO_TARGET_CHANNEL;
	private LiveTvActivity.NonLinearChannelIdentifier nonLinearChannelToPlayOnStart = null;
	private int playedChannelBackgroundColor;
	private int notPlayedChannelBackgroundColor;
	/**
	 * The selected genre and the three flags below are the filter arguments passed to the list use
	 * case each time a load runs.
	 */
	private Genre selectedGenre;
	private boolean showFavoritesOnly;
	private boolean showHDOnly;
	/**
	 * Set only in onCreate from the streaming permission manager, and not refreshed later in this
	 * class.
	 */
	private boolean showOutOfHomeOnly;
	/**
	 * Channel last handed to the host for playback; null until the first accepted pick. Adapter
	 * items are compared to it with equals, so that equality decides row highlighting and the
	 * start point of next/previous navigation.
	 */
	private LiveChannelPresentationModel playedChannelPresentationModel;
	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;
	private LiveChannelListFragmentListener fragmentListener;
	ChannelsAdapter channelListAdapter;
	private ListView channelListView;
	private FilterHDToggleButton hdFilterButton;
	private ProgressBar loadingProgress;
	/**
	 * True after the user changes genre, HD or favorites filtering, and cleared by every accepted
	 * pick. While it is true, a played non-linear channel that is missing from the refreshed list
	 * is not replaced.
	 */
	private boolean userChangedFiltering = false;
	private Handler mainHandler;
	/**
	 * Set in onStop and checked in resumePlay, so that onResume replays the last channel once.
	 */
	private boolean _wasStopped = false;
	/**
	 * Adapter position of the last clicked row. It tells a repeat click on the same row apart from
	 * a click on another row.
	 */
	private int _currentPosition = NO_TARGET_CHANNEL;

	@Inject
	private Executor executor;

	@Inject
	private EventBus eventBus;
	@Inject
	private Bus bus;

	@Inject
	private ImageViewLoader imageViewLoader;

	@Inject
	private StreamingPermissionManager streamingPermissionManager;

	@Inject
	private FavoriteStatePMsCache favoriteStatePMsCache;

	@Inject
	private BroadcastListing broadcastListing;

	@Inject
	@UseCaseProviderBindingAnnotation
	private UseCaseProvider modelUseCaseProvider;

	@Inject
	private UseCaseProvider useCaseProvider;

	@Inject
	private ShowStreamingPolicy showStreamingPolicy;

	/**
	 * Reloads the list without the progress gauge when the unlocked channel set changes. It is
	 * delivered only while registered, between onStart and onStop.
	 */
	@Subscribe
	public void onUnlockedListChangedEvent(UnlockedListChangedEvent event) {
		setupLiveChannelListAdapter(false);
	}

	/**
	 * Runs when the broadcast listing finishes loading. It refreshes the channel list silently,
	 * and that load in turn schedules the next refresh.
	 */
	private final BroadcastListing.Listener broadcastListingListener = () -> setupLiveChannelListAdapter(false);

	/**
	 * Posted by scheduleNextBroadcastListingUpdate. Starting the listing load here closes the
	 * once-a-minute refresh loop.
	 */
	private final Runnable updateBroadcastListingRunnable = new Runnable() {
		@Override
		public void run() {
			broadcastListing.loadAsync(broadcastListingListener);
		}
	};

	/**
	 * Header rows carry no ViewHolder tag, so a null tag skips them. stopCurrent is true when a
	 * different row is clicked. A second click on the same row therefore does not restart a
	 * channel with the same call sign, but a click on another row sharing that call sign does.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = (parent, clickedView, position, id) -> {
		if (clickedView.getTag() == null) {
			return;
		}
		LiveChannelPresentationModel presentationModel = (LiveChannelPresentationModel) parent.getAdapter().getItem(position);
		pickedChannelToPlay(presentationModel, _currentPosition != position);
		_currentPosition = position;
	};

	/**
	 * Pick without stopCurrent, so it is ignored when a channel with the same call sign is already
	 * playing.
	 */
	private void pickedChannelToPlay(final LiveChannelPresentationModel presentationModel) {
		pickedChannelToPlay(presentationModel, false);
	}

	/**
	 * Hands a streamable channel to the host and moves the highlight to it. Non-streamable models
	 * return at once with no state change. Unless stopCurrent is set, a model whose call sign
	 * equals the played one is ignored and the current stream keeps running. The old row is
	 * recoloured before playedChannelPresentationModel is replaced, because that lookup needs the
	 * old model.
	 */
	private void pickedChannelToPlay(final LiveChannelPresentationModel presentationModel, final boolean stopCurrent) {

		// If channel is not streamable, we just can ignore everything else
		if(!presentationModel.isStreamable()) {
			return;
		}

		if (playedChannelPresentationModel != null && playedChannelPresentationModel.getCallSign() != null
				&& presentationModel != null && !stopCurrent && playedChannelPresentationModel.getCallSign().equals(presentationModel.getCallSign())) {
			return;
		}

		// Any accepted pick ends the user-filtering state, so later refreshes may again replace a
		// vanished non-linear channel.
		userChangedFiltering = false;
		colorCurrentPlayedChannelWithNotPlayedColor();

		// The visitor picks the host callback by model type. Linear channels are identified by
		// tuner position, and non-linear ones by event id, external channel id and placement.
		presentationModel.accept(new LiveChannelPresentationModelVisitor<Void>() {
			@Override
			public Void visit(LiveLinearChannelPresentationModel linearChannelPresentationModel) {
				playedChannelPresentationModel = linearChannelPresentationModel;
				fragmentListener.onLiveLinearChannelPickedToPlay(
						linearChannelPresentationModel.getTunerPosition(),
						linearChannelPresentationModel.getCreateLiveTvShowParamsUseCaseArgs(),
						linearChannelPresentationModel.getGetEnhancedCurrentShowUseCaseArgs()

				);
				return null;
			}

			@Override
			public Void visit(LiveNonLinearChannelPresentationModel nonLinearChannelPresentationModel) {
				playedChannelPresentationModel = nonLinearChannelPresentationModel;
				fragmentListener.onNonLinearLiveChannelPickedToPlay(
						nonLinearChannelPresentationModel.getEventId(),
						nonLinearChannelPresentationModel.getExtChannelId(),
						nonLinearChannelPresentationModel.getPlacement(),
						nonLinearChannelPresentationModel.getCreateLiveTvShowParamsUseCaseArgs(),
						nonLinearChannelPresentationModel.getGetEnhancedCurrentShowUseCaseArgs()
				);
				return null;
			}
		});

		// Only a visible row can be found here. Off-screen rows get their colour when
		// getChannelView binds them, and notifyDataSetChanged below rebinds the visible ones as
		// well.
		View pickedChannelView = getViewByPresentationModel(presentationModel);
		if (pickedChannelView != null
				&& pickedChannelView.getTag() != null) {
			((ChannelsAdapter.ViewHolder) pickedChannelView.getTag()).root.setBackgroundColor(playedChannelBackgroundColor);
		}

		if (channelListAdapter != null) {
			channelListAdapter.notifyDataSetChanged();
		}
	}

	private void colorCurrentPlayedChannelWithNotPlayedColor() {

		if(playedChannelPresentationModel == null) {
			return;
		}

		View currentPlayedChannelView = getViewByPresentationModel(playedChannelPresentationModel);
		if (currentPlayedChannelView != null && currentPlayedChannelView.getTag() != null) {
			((ChannelsAdapter.ViewHolder) currentPlayedChannelView.getTag()).root.setBackgroundColor(notPlayedChannelBackgroundColor);
		}
	}

	/**
	 * Scans only the visible adapter positions. A match is mapped to a child index by subtracting
	 * the first visible position, because ListView children cover just the on-screen rows; e.g.
	 * first visible 10 and a match at 12 give child 2. Returns null when the model is not on
	 * screen.
	 */
	private View getViewByPresentationModel(LiveChannelPresentationModel upcomingPresentationModel) {
		View currentPlayedChanneView = null;
		int first = channelListView.getFirstVisiblePosition();
		int last = channelListView.getLastVisiblePosition();

		for (int i = first; i <= last; i++) {
			if (i < channelListAdapter.getCount()) {
				if (channelListAdapter.getItem(i) != null && upcomingPresentationModel.equals(channelListAdapter.getItem(i))) {
					currentPlayedChanneView = channelListView.getChildAt(i - first);
					break;
				}
			}
		}
		return currentPlayedChanneView;
	}

	/**
	 * Only turning the favorites filter on is reported to analytics; turning it off sends nothing.
	 */
	private void reportFavoriteToAnalyticsEngine(boolean checked) {
		if (checked) {
			analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.LIVE_FAVORITE_FILTER);
		}
	}

	/**
	 * Needs onAttach to have run first, since fragmentListener is set there. The Handler binds to
	 * the thread running onCreate, the main thread, and every later UI post in this class goes
	 * through it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainHandler = new Handler();
		showOutOfHomeOnly = streamingPermissionManager.userOutOfHome();

		fragmentListener.onOutOfHomeChanged(showOutOfHomeOnly);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// With no arguments bundle, the defaults stay: no linear target and a null non-linear
			// target.
			linearChannelToPlayOnStart = arguments.getInt(TARGET_LINEAR_CHANNEL_ARG, NO_TARGET_CHANNEL);
			nonLinearChannelToPlayOnStart = (LiveTvActivity.NonLinearChannelIdentifier) arguments.getSerializable(TARGET_NON_LINEAR_CHANNEL_ARG);
		}
		// The fades must exist before onActivityCreated starts the first load, which shows the
		// progress gauge.
		setAnimations();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_channel_list_fragment, container, false);
	}

	/**
	 * Fails fast when the host does not implement the listener. The cast exception is logged and
	 * rethrown with a clearer message.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			fragmentListener = (LiveChannelListFragmentListener) context;
		} catch (ClassCastException e) {
			ExceptionLogger.logException(e);
			throw new ClassCastException("Host activity must implement LiveChannelListFragmentListener");
		}
	}

	/**
	 * Wiring order matters. Colours, adapter, progress bar and list view must exist before
	 * setCategoriesSpinner, because that call starts the first load, which shows the gauge and
	 * later fills the adapter.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no view there is nothing to wire, and no load is started.
		View view = getView();
		if (view == null) {
			return;
		}

		getListBackgroundColors();
		channelListAdapter = new ChannelsAdapter(getActivity(), new ArrayList<>());
		loadingProgress = (ProgressBar) view.findViewById(R.id.liveChannelList_loadingProgress);
		channelListView = (ListView) view.findViewById(R.id.liveChannelList_channelList);

		channelListView.setAdapter(channelListAdapter);
		channelListView.setOnItemClickListener(itemClickListener);

		setChannelsSpinner(view, channelListView);

		hdFilterButton = (FilterHDToggleButton) view.findViewById(R.id.liveChannelList_hdFilterButton);
		hdFilterButton.setOnClickListener(_hdFilterOnClickListener);

		FilterFavoritesToggleButton favoritesFilterButton = (FilterFavoritesToggleButton) view.findViewById(R.id.liveChannelList_favoritesFilterButton);
		favoritesFilterButton.setOnClickListener(_favoritesFilterOnClickListener);

		setCategoriesSpinner(view);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Bus subscriptions for unlocked-list and network events are live only from here until
		// onStop.
		bus.register(this);
	}

	/**
	 * Replays the last channel if the fragment was stopped. The adapter listens for favorite
	 * changes only while resumed and visible to the user; onPause removes the listener either way.
	 */
	@Override
	public void onResume() {
		super.onResume();
		resumePlay();
		if (getUserVisibleHint()) {
			_favoriteStateModifier.addFavoriteListener(channelListAdapter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		_favoriteStateModifier.removeFavoriteListener(channelListAdapter);
	}

	/**
	 * stopCurrent is true so that the same-call-sign check in pickedChannelToPlay does not skip
	 * the replay.
	 */
	private void resumePlay() {
		if(_wasStopped && playedChannelPresentationModel != null) {
			pickedChannelToPlay(playedChannelPresentationModel, true);
			_wasStopped = false;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks the fragment as stopped, so the next onResume re-picks the channel even though
		// playedChannelPresentationModel is unchanged.
		_wasStopped = true;
		bus.unregister(this);
	}

	/**
	 * Cached once, because rows are recoloured on every pick and every bind.
	 */
	private void getListBackgroundColors() {
		Resources resources = getResources();
		playedChannelBackgroundColor = resources.getColor(R.color.liveTv_playedChannelInListBackground);
		notPlayedChannelBackgroundColor = resources.getColor(R.color.liveTv_notPlayedChannelInListBackground);
	}

	/**
	 * Connects the jump-to-channel control. When the user picks a channel number, the list scrolls
	 * to the adapter position nearest that tuner position. Taps are reported as UI events, and
	 * returning false leaves the touch to the button.
	 */
	private void setChannelsSpinner(View root, final ListView channelsListView) {
		final Button channelsSpinner = (Button) root.findViewById(R.id.liveChannelList_channelsSpinner);

		final JumpToChannelFilterController jumpToChannelFilterController = new JumpToChannelFilterController(getActivity(), channelsSpinner);
		jumpToChannelFilterController.dismissOnOrientationChange();

		jumpToChannelFilterController.setOnFilterChangedListener( filterController -> {
			JumpToChannelFilterController controller = (JumpToChannelFilterController) filterController;
			int selectedChannelIndex = controller.getSelectedChannel();
			int resolvedChannelPosition = resolveTunerPositionToAdapterIndex(selectedChannelIndex);
			channelsListView.setSelection(resolvedChannelPosition);
		});

		channelsSpinner.setOnTouchListener(new OnTapListener(getContext()
				, new GestureDetector.SimpleOnGestureListener() {
			@Override public boolean onSingleTapUp(MotionEvent e) {
				_newRelicWrapper.reportUiButtonTapped("Live TV Player","Jump", "Open channels jump spinner");
				return false;
			}
		}));
	}

	/**
	 * Resolves a tuner position to the adapter position in the listView
	 * @param tunerPosition The tuner position of the channel
	 * @return the ListView Adapter position
	 */
	private int resolveTunerPositionToAdapterIndex(final int tunerPosition) {
		// Walks the items in order and stops once the distance to the target starts growing,
		// returning the previous index, so it assumes ascending tuner order. Headers and
		// non-linear models fail the cast and are logged and skipped without touching distance.
		// Example: items [header, 2, 5, 9] with target 6 give distances 4, 1, 3, so index 2
		// (channel 5) is returned.
		int adapterCount = channelListAdapter.getCount();
		int distance = Integer.MAX_VALUE;

		for (int i = 0; i < adapterCount; i++) {
			try {
				LiveLinearChannelPresentationModel presentationModel = (LiveLinearChannelPresentationModel) channelListAdapter.getItem(i);
				int listPosition = presentationModel.getTunerPosition();

				if (listPosition == tunerPosition) {
					return i;
				}

				final int distanceToCurrent = Math.abs(tunerPosition - listPosition);

				if (distanceToCurrent == 0) {
					return i;
				}

				if (distanceToCurrent > distance) {
					return i - 1;
				}

				distance = distanceToCurrent;
			} catch (ClassCastException e) {
				ExceptionLogger.logException(e);
			}
		}

		// Reached when no distance grew before the end: the last index, or -1 for an empty
		// adapter.
		return adapterCount - 1;
	}

	/**
	 * Fills the genre spinner from LiveTvCategories, then selects the ALL genre and starts a
	 * channel load. This is the load that first populates the list after onActivityCreated.
	 */
	private void setCategoriesSpinner(View root) {
		Spinner categoriesSpinner = (Spinner) root.findViewById(R.id.liveChannelList_categoriesSpinner);
		ArrayAdapter categoriesAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, LiveTvCategories.values());
		categoriesSpinner
				.setAdapter(categoriesAdapter);

		categoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				Adapter innerAdapter = adapterView.getAdapter();
				Genre genre = ((LiveTvCategories) innerAdapter.getItem(position)).getGenre();
				// Only a real genre change reloads and scrolls to the top, so a selection callback
				// that repeats the current genre starts no second load. The screen filter is
				// reported either way.
				if (genre != selectedGenre) {
					selectedGenre = genre;
					userChangedFiltering = true;
					setupLiveChannelListAdapter(true);
					channelListView.smoothScrollToPosition(0);
				}
				String filterName = innerAdapter.getItem(position).toString();
				_newRelicWrapper.addScreenFilter("Categories Filter", filterName);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});
		categoriesSpinner.setOnTouchListener(new OnTapListener(getContext()
			, new GestureDetector.SimpleOnGestureListener() {
			@Override public boolean onSingleTapUp(MotionEvent e) {
				_newRelicWrapper.reportUiButtonTapped("Live TV Player", "Channels","Channels Tapped");
				return false;
			}
		}));
		selectedGenre = LiveTvCategories.ALL.getGenre();
		setupLiveChannelListAdapter(true);
	}

	/**
	 * The DOWN state means filtering is on. Every tap reloads with the gauge, and setting
	 * userChangedFiltering keeps a vanished non-linear channel from being replaced automatically
	 * afterwards.
	 */
	private final View.OnClickListener _hdFilterOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			boolean checked = ((FilterHDToggleButton) view).getState() == ImageToggleButton.State.DOWN;
			showHDOnly = checked;
			userChangedFiltering = true;
			setupLiveChannelListAdapter(true);
			_newRelicWrapper.reportUiButtonTapped("Live TV Player","HD", "HD Filter Tapped");
			if (checked) {
				_newRelicWrapper.addScreenFilter("HD Filter","HD");
			} else {
				_newRelicWrapper.removeScreenFilter("HD Filter");
			}
		}
	};

	/**
	 * Same flow as the HD toggle, with an analytics report added when the favorites filter is
	 * switched on.
	 */
	private View.OnClickListener _favoritesFilterOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			boolean checked = ((FilterFavoritesToggleButton) view).getState() == ImageToggleButton.State.DOWN;
			reportFavoriteToAnalyticsEngine(checked);
			showFavoritesOnly = checked;
			userChangedFiltering = true;
			setupLiveChannelListAdapter(true);
			_newRelicWrapper.reportUiButtonTapped("Live TV Player","Favorite", "Favorites Filter Tapped");
			if (checked) {
				_newRelicWrapper.addScreenFilter("Favorites Filter", "Favorite");
			} else {
				_newRelicWrapper.removeScreenFilter("Favorites Filter");
			}
		}
	};

	/**
	 * Builds the adapter contents: a header string before each run of channels that share a
	 * section name, followed by those channels. Linear channels are grouped by tuner position and
	 * non-linear ones by placement, each mapped through ChannelUtils to a string resource.
	 * Example: if positions 2 and 5 share name S1 and 120 has S2, the result is [S1, ch2, ch5, S2,
	 * ch120]. Only consecutive equal names merge. Returns an empty list when no activity is
	 * attached.
	 */
	final ArrayList<Object> injectSectionHeaders(final List<LiveChannelPresentationModel> channelList) {
		ArrayList<Object> channelDataList = new ArrayList<Object>();
		Context context = getActivity();
		if (context == null) {
			return channelDataList;
		}
		String currentLatter = null;
		for (LiveChannelPresentationModel channelDataModel : channelList) {

			int tunerPositionInt = channelDataModel.accept(new LiveChannelPresentationModelVisitor<Integer>() {
				@Override
				public Integer visit(LiveLinearChannelPresentationModel linearChannelPresentationModel) {
					return linearChannelPresentationModel.getTunerPosition();
				}

				@Override
				public Integer visit(LiveNonLinearChannelPresentationModel nonLinearChannelPresentationModel) {
					return nonLinearChannelPresentationModel.getPlacement();
				}
			});

			String letter = context.getString(ChannelUtils.getSectionNameStringId(tunerPositionInt));
			if (currentLatter != null) {
				if (currentLatter.equals(letter)) {
					channelDataList.add(channelDataModel);
					continue;
				}
			}
			currentLatter = letter;
			channelDataList.add(letter);
			channelDataList.add(channelDataModel);
		}
		return channelDataList;
	}

	/**
	 * Called from the load callback on the UI thread, only for loads that showed the gauge.
	 */
	final void hideLoadingProgress() {
		loadingProgress.setVisibility(View.GONE);
		loadingProgress.startAnimation(fadeOutAnimation);
	}

	private void showLoadingProgress() {
		loadingProgress.setVisibility(View.VISIBLE);
		loadingProgress.startAnimation(fadeInAnimation);
	}

	/**
	 * fillAfter keeps the final alpha after each 300 ms fade has ended.
	 */
	private void setAnimations() {
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setFillAfter(true);
		fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		fadeOutAnimation.setDuration(FADE_OUT_ANIMATION_DURATION_MILLIS);

		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setInterpolator(new DecelerateInterpolator());
		fadeInAnimation.setDuration(FADE_IN_ANIMATION_DURATION_MILLIS);
	}

	/**
	 * Reloads the channel list with the current filters. Any pending minute refresh is cancelled
	 * first, so at most one stays queued; a new one is scheduled only after a successful load. The
	 * use case is looked up and run on the executor, and the filter fields are read when that task
	 * runs. showGauge controls both showing and hiding the progress bar. If the use case cannot be
	 * found, only an error is logged and no callback runs.
	 */
	private void setupLiveChannelListAdapter(final boolean showGauge) {

		mainHandler.removeCallbacks(updateBroadcastListingRunnable);

		if (showGauge) {
			showLoadingProgress();
		}

		final LiveChannelListFragment fragment = this;
		executor.execute(() -> {
			GetLiveChannelListUseCase getLiveChannelListUseCase = useCaseProvider.getUseCase(GetLiveChannelListUseCase.class);
			if (getLiveChannelListUseCase == null) {
				Log.e(TAG, "Could not find Use case: GetLiveChannelListUseCase");
				return;
			}

			getLiveChannelListUseCase.retrieveLiveChannelsList(new GetLiveChannelListUseCase.GetLiveChannelListUseCaseArgs(selectedGenre, showOutOfHomeOnly, showFavoritesOnly, showHDOnly), new GetLiveChannelListPresenter() {

				@Override
				public void onLiveChannelListReceived(LiveChannelsPresentationModel liveChannelsPresentationModel) {
					// Order matters here. The adapter is refilled before playOrChangeChannel, so
					// row lookups and positions match the new list, and the next refresh is
					// scheduled last.
					fragment.runOnUiThread(() -> {
						if (showGauge) {
							fragment.hideLoadingProgress();
						}

						List<LiveChannelPresentationModel> channelsList = liveChannelsPresentationModel.getChannelsList();
						ArrayList<Object> channelDataList = fragment.injectSectionHeaders(channelsList);
						fragment.channelListAdapter.clear();
						fragment.channelListAdapter
								.addAll(channelDataList);
						Log.d(TAG, "Live channel list is updated");
						fragment.playOrChangeChannel(channelDataList);
						fragment.scheduleNextBroadcastListingUpdate();
					});
				}

				@Override
				public void failureRetrievingChannels() {
					// A failed load shows only a toast. No refresh is scheduled, and this path
					// does not hide the gauge.
					fragment.runOnUiThread(() -> Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.live_tv_failed_to_get_channels), Toast.LENGTH_SHORT).show());
				}
			});
		});
	}

	/**
	 * Decides playback after a reload, posted through the main handler. With nothing played yet,
	 * it starts the target or the first channel. A played non-linear channel is checked against
	 * the new list, and a played linear channel is left alone.
	 */
	final void playOrChangeChannel(final ArrayList<Object> channelDataList) {
		final LiveChannelListFragment fragment = this;
		mainHandler.post(() -> {
			if (playedChannelPresentationModel == null) {
				fragment.playTargetLiveChannel(channelDataList);
			} else {
				playedChannelPresentationModel.accept(new LiveChannelPresentationModelVisitor<Void>() {
					@Override
					public Void visit(LiveNonLinearChannelPresentationModel nonLinearChannelPresentationModel) {
						fragment.verifyPlayedChannelExistsAfterListUpdating(channelDataList);
						return null;
					}

					@Override
					public Void visit(LiveLinearChannelPresentationModel linearChannelPresentationModel) {
						return null;
					}
				});
			}
		});
	}

	/**
	 * Keeps the current non-linear channel if any list item equals it. If it is gone and the user
	 * has not just changed filters, its placement becomes the linear target and
	 * playTargetLiveChannel runs its usual order. After a user filter change, playback continues
	 * even though the row is filtered out.
	 */
	final void verifyPlayedChannelExistsAfterListUpdating(ArrayList<Object> channelDataList) {
		for (Object channelItem : channelDataList) {
			if (playedChannelPresentationModel.equals(channelItem)) {
				return;
			}
		}

		if (userChangedFiltering) {
			return;
		}

		int channelPosition = ((LiveNonLinearChannelPresentationModel) playedChannelPresentationModel).getPlacement();
		linearChannelToPlayOnStart = channelPosition;
		playTargetLiveChannel(channelDataList);
	}

	/**
	 * Schedules the next refresh for one second past the next whole minute. Example: at
	 * 10:15:42.300 the calendar becomes 10:16:01.000, a delay of 18,700 ms. At 10:15:00.500 it
	 * also becomes 10:16:01.000, a delay of 60,500 ms.
	 */
	final void scheduleNextBroadcastListingUpdate() {
		final Calendar nextTimeCalendar = Calendar.getInstance();
		nextTimeCalendar.set(Calendar.SECOND, 1);
		nextTimeCalendar.add(Calendar.MINUTE, 1);
		nextTimeCalendar.set(Calendar.MILLISECOND, 0);
		final long roundedNextMilliseconds = nextTimeCalendar.getTimeInMillis();
		final Calendar nowCalendar = Calendar.getInstance();
		final long nowMilliseconds = nowCalendar.getTimeInMillis();

		mainHandler.postDelayed(updateBroadcastListingRunnable,roundedNextMilliseconds - nowMilliseconds);
	}

	/**
	 * Play broadcast per request if it exists, otherwise play the first channel
	 *
	 * @param channelDataList The live channel data list
	 */
	private void playTargetLiveChannel(final ArrayList<Object> channelDataList) {


		// An empty list picks nothing and leaves playedChannelPresentationModel null, so the next
		// load tries again.
		if(channelDataList.size() == 0) {return;}

		// A non-linear target is tried first. If it has no exact match, its guide placement is
		// reused as a linear tuner position.
		if (nonLinearChannelToPlayOnStart != null) {
			if (playTargetNonLinearChannel(channelDataList)) {
				return;
			}

			linearChannelToPlayOnStart = nonLinearChannelToPlayOnStart.getGuidePlacement();
		}

		/*
		 * start play the selected live channel or try to play first channel on the channel list
		 */
		if (linearChannelToPlayOnStart == NO_TARGET_CHANNEL || !playTargetLinearChannel(channelDataList)) {
			playFirstChannel(channelDataList);
		}
	}

	/**
	 * Play the first streamable channel on the channel list
	 *
	 * @param channelDataList The live channel data list
	 */
	private void playFirstChannel(final ArrayList<Object> channelDataList) {
		// Header strings fail the cast and are logged and skipped, and non-streamable channels are
		// skipped too. Nothing is played if no channel is streamable.
		int channelsSize = channelDataList.size();
		for (int i = 0; i < channelsSize; i++) {
			try {
				LiveChannelPresentationModel pm = (LiveChannelPresentationModel) channelDataList.get(i);
				if(!pm.isStreamable()) {continue;}
				pickedChannelToPlay(pm);
				return;
			} catch (ClassCastException e) {
				ExceptionLogger.logException(e);
			}
		}
	}

	/**
	 * Check whether a channel data model represents an audience channel
	 *
	 * @param currentChannelDataModel The {@link LiveChannelPresentationModel} that should be
	 *                                compared
	 * @return true if successful, otherwise false
	 */
	private boolean isAudienceChannel(final LiveChannelPresentationModel currentChannelDataModel) {
		CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs = currentChannelDataModel.getCreateLiveTvShowParamsUseCaseArgs();
		if (createLiveTvShowParamsUseCaseArgs == null || createLiveTvShowParamsUseCaseArgs.getChannel() == null) {
			return AUD_HD_CALL_SIGN.equalsIgnoreCase(currentChannelDataModel.getCallSign());
		} else {
			return AUDIENCE_EXTERNAL_LIVE_CHANNEL_ID == createLiveTvShowParamsUseCaseArgs.getChannel().getExtLiveChannelID();
		}
	}

	/**
	 * Try to find and play the target linear channel on the live channels list
	 *
	 * @param channelDataList The live channel data list
	 * @return true if player found the target live channel on the list
	 */
	private boolean playTargetLinearChannel(final ArrayList<Object> channelDataList) {

		// The returned index counts header entries, which matches the adapter position because the
		// adapter holds the same list.
		int channelPosition = findAndPlayTargetLinearChannelOnStart(channelDataList, linearChannelToPlayOnStart);
		if (channelPosition > -1) {
			scrollListViewToChannel(channelPosition);
			return true;
		}
		return false;
	}

	/**
	 * Try to find and play the target non linear channel on the live channels list
	 *
	 * @param channelDataList The live channel data list
	 * @return true if player found the target live channel on the list
	 */
	private boolean playTargetNonLinearChannel(ArrayList<Object> channelDataList) {

		int channelPosition = findAndPlayTargetNonLinearChannelOnStart(channelDataList, nonLinearChannelToPlayOnStart);
		if (channelPosition > -1) {
			scrollListViewToChannel(channelPosition);
			return true;
		}
		return false;
	}

	private void scrollListViewToChannel(int channelPosition) {
		channelListView.requestFocusFromTouch();
		channelListView.setSelection(channelPosition);
	}

	/**
	 * Finds and starts playing a non linear channel matching the given identifier.
	 *
	 * @param channelDataList   The live channel data list
	 * @param channelIdentifier The identifier of the desired non linear channel
	 * @return the zero based channel position on the channel list
	 */
	private int findAndPlayTargetNonLinearChannelOnStart(final ArrayList<Object> channelDataList, final LiveTvActivity.NonLinearChannelIdentifier channelIdentifier) {
		// A match needs equal placement, equal external channel id, and event ids that are either
		// both null or equal. The first match is passed to pickedChannelToPlay and its index is
		// returned, even if that call ignored it as non-streamable.
		int channelsSize = channelDataList.size();
		for (int i = 0; i < channelsSize; i++) {
			Object channelData = channelDataList.get(i);
			if (channelData instanceof LiveNonLinearChannelPresentationModel) {
				LiveNonLinearChannelPresentationModel nonLinearChannelModel = (LiveNonLinearChannelPresentationModel) channelData;
				if (nonLinearChannelModel.getPlacement() == channelIdentifier.getGuidePlacement() &&
						((nonLinearChannelModel.getEventId() == null && channelIdentifier.getEventId() == null) ||
								(nonLinearChannelModel.getEventId() != null && channelIdentifier.getEventId() != null && nonLinearChannelModel.getEventId().equals(channelIdentifier.getEventId())))
						&& nonLinearChannelModel.getExtChannelId() == channelIdentifier.getExtChannelId()) {
					pickedChannelToPlay(nonLinearChannelModel);
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Finds and starts playing a linear channel given tuner position.
	 *
	 * @param channelDataList The live channel data list
	 * @param tunerPosition   The tuner position of the desired live channel
	 * @return the zero based channel position on the channel list
	 */
	private int findAndPlayTargetLinearChannelOnStart(final ArrayList<Object> channelDataList, final int tunerPosition) {
		// First linear channel with this tuner position; the return rules match the non-linear
		// search above.
		int channelsSize = channelDataList.size();
		for (int i = 0; i < channelsSize; i++) {
			if (channelDataList.get(i) instanceof LiveLinearChannelPresentationModel) {
				LiveLinearChannelPresentationModel channel = (LiveLinearChannelPresentationModel) channelDataList.get(i);
				if (channel.getTunerPosition() == tunerPosition) {
					pickedChannelToPlay(channel);
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Going offline posts a delayed error check, and several offline events can queue it more than
	 * once. Coming back online cancels any pending check and reloads with the gauge.
	 */
	@Subscribe
	public void onNetworkStateChangedEvent(final NetworkStateChangedEvent networkStateChangedEvent) {

		if(!streamingPermissionManager.isInternetConnected()) {
			mainHandler.postDelayed(postNetworkErrorRunnable, POST_DELAYED_NETWORK_ERROR_MILLIS);
		} else {
			mainHandler.removeCallbacks(postNetworkErrorRunnable);
			setupLiveChannelListAdapter(true);
		}
	}

	private final Runnable postNetworkErrorRunnable = new Runnable() {

		@Override
		public void run() {
			// Connectivity is re-checked at run time, so a reconnect within the delay shows no
			// error. Removing the remaining callbacks after posting keeps other queued copies from
			// reporting the same outage again.
			if (!streamingPermissionManager.isInternetConnected()) {
				bus.post(new PlayerErrorOccurred(getString(R.string.mraasynctask_error_message), getString(R.string.mraasynctask_error_code)));
				mainHandler.removeCallbacks(postNetworkErrorRunnable);
			}
		}
	};

	/**
	 * Steps forward from the played channel's adapter position to the next streamable channel row,
	 * skipping headers. If the played channel is not in the list (position -1), the search starts
	 * at 0. Returns false at the end of the list; it does not wrap.
	 */
	public boolean playNextChannel() {
		final int channelPosition = channelListAdapter.getItemPositionByPresentationModel(playedChannelPresentationModel);
		for (int pos = channelPosition + 1; pos < channelListAdapter.getCount(); pos++) {
			if(channelListAdapter.getChannelViewType(pos) != ChannelViewType.HEADER_VIEW_TYPE) {
				if(((LiveChannelPresentationModel)channelListAdapter.getItem(pos)).isStreamable()) {
					pickedChannelToPlay((LiveChannelPresentationModel) channelListAdapter.getItem(pos));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Mirror of playNextChannel going backwards. If the played channel is absent (-1), the loop
	 * starts at -2 and nothing is played.
	 */
	public boolean playPreviousChannel() {
		final int channelPosition = channelListAdapter.getItemPositionByPresentationModel(playedChannelPresentationModel);
		for (int pos = channelPosition - 1; pos >= 0; pos--) {
			if(channelListAdapter.getChannelViewType(pos) != ChannelViewType.HEADER_VIEW_TYPE) {
				if(((LiveChannelPresentationModel)channelListAdapter.getItem(pos)).isStreamable()) {
					pickedChannelToPlay((LiveChannelPresentationModel) channelListAdapter.getItem(pos));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Drops queued refresh and error runnables, so neither runs after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mainHandler.removeCallbacks(updateBroadcastListingRunnable);
		mainHandler.removeCallbacks(postNetworkErrorRunnable);
	}

	@Override
	public String getScreenTitle() {
		return "Live TV Player";
	}

	@Override
	public String getTabTitle() {
		return "Channels";
	}

	/**
	 * Implemented by the host activity, which onAttach checks. onOutOfHomeChanged is called from
	 * onCreate with the out-of-home flag.
	 */
	public interface LiveChannelListFragmentListener {
		void onLiveLinearChannelPickedToPlay(int tunerPosition, CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs, GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs);

		void onNonLinearLiveChannelPickedToPlay(String eventId, int extChannelId, int placement, CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs, GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs);

		void onOutOfHomeChanged(boolean isChecked);
	}

	/**
	 * Ordinals double as the adapter's view types, so header rows and channel rows are never
	 * recycled into each other.
	 */
	private enum ChannelViewType {
		CHANNEL_VIEW_TYPE,
		HEADER_VIEW_TYPE;
	}

	/**
	 * Holds the mixed list built by injectSectionHeaders: String items are headers, and every
	 * other item is a LiveChannelPresentationModel. It also answers SectionIndexer queries and
	 * repaints rows on favorite changes.
	 */
	class ChannelsAdapter extends ArrayAdapter<Object> implements SectionIndexer, FavoriteUpdatesListener {

		/**
		 * Both maps are rebuilt each time getSections runs; until then, lookups fall back to 0.
		 */
		private SparseArray<Integer> mMapSectionToPosition = new SparseArray<Integer>();
		private SparseArray<Integer> mMapPositionToSection = new SparseArray<Integer>();
		/**
		 * Read at construction, so the adapter must be created while an activity is attached, as
		 * it is in onActivityCreated.
		 */
		private final LayoutInflater layoutInflater = LiveChannelListFragment.this.getActivity().getLayoutInflater();

		public ChannelsAdapter(Context context, List<Object> objects) {
			// A zero resource id is passed because getView inflates every row itself.
			super(context, 0, 0, objects);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public int getViewTypeCount() {
			return ChannelViewType.values().length;
		}

		@Override
		public int getItemViewType(final int position) {
			return getChannelViewType(position).ordinal();
		}

		/**
		 * Type follows the item's class: String items are headers, and anything else is a channel.
		 */
		private ChannelViewType getChannelViewType(final int position) {
			final Object listElement = getItem(position);
			if (listElement instanceof String) {
				return ChannelViewType.HEADER_VIEW_TYPE;
			}
			return ChannelViewType.CHANNEL_VIEW_TYPE;
		}

		@Override
		public boolean isEnabled(int position) {
			// Disabling headers makes the list treat them as non-clickable separators.
			return getChannelViewType(position) != ChannelViewType.HEADER_VIEW_TYPE;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			final Object listElement = getItem(position);
			if (getItemViewType(position) == ChannelViewType.CHANNEL_VIEW_TYPE.ordinal()) {
				return getChannelView((LiveChannelPresentationModel) listElement, convertView, parent);
			}
			return getHeaderView(convertView, parent,  (String) listElement);
		}

		/**
		 * Reuses a convert view of the same type. The content description appends the localized
		 * heading word for accessibility.
		 */
		private View getHeaderView(View convertView, ViewGroup parent, final String listElement) {
			if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.on_now_channel_section, parent, false);
            }
			TextView letter = (TextView) convertView.findViewById(R.id.on_now_channel_section_textView);
			letter.setText(listElement);
			convertView.setContentDescription(ParseUtils.replaceDash(listElement) + "," + getString(R.string.heading));

			return convertView;
		}

		/**
		 * Every part of a recycled row is rewritten here, including the click listener and
		 * background, so no state carries over from the channel the view showed before.
		 */
		private View getChannelView(final LiveChannelPresentationModel presentationModel, View convertView, final ViewGroup parent) {
			if (convertView == null) {
				convertView = inflateNewView(parent);
			}

			final ViewHolder holder = (ViewHolder) convertView.getTag();
			imageViewLoader.load(ChannelLogoFetcher.getChannelImageURL(presentationModel.getLogoId())).placeholder(R.drawable.channel_placeholder_60x60).into(holder.channelLogo);
			holder.name.setText(resolveChannelName(presentationModel));
			handleCurrentShowDescription(presentationModel, holder);
			handleChannelImageType(presentationModel, holder);
			handleFavoriteToggleButton(presentationModel, holder);

			// Tapping the logo area plays the channel without the same-row check that
			// itemClickListener applies.
			View.OnClickListener mPlayOnClick = view -> pickedChannelToPlay(presentationModel);
			holder.logoContainer.setOnClickListener(mPlayOnClick);

			// The highlight follows equality with the played model, which keeps the colour right
			// for rows scrolled into view after a pick.
			if (presentationModel.equals(playedChannelPresentationModel)) {
				holder.root.setBackgroundColor(playedChannelBackgroundColor);
			} else {
				holder.root.setBackgroundColor(notPlayedChannelBackgroundColor);
			}

			return convertView;
		}

		/**
		 * The old listener is removed before the state is set, so restoring a recycled row's state
		 * cannot run a listener bound to another channel. On a modifier failure the method calls
		 * itself again, resetting the button to the provider's state and re-attaching the
		 * listener.
		 */
		private void handleFavoriteToggleButton(final LiveChannelPresentationModel presentationModel, final ViewHolder holder) {
			final FavoriteProgressToggleButton favoriteToggleButton = holder.favoriteToggleButton;
			favoriteToggleButton.setOnCheckedChangeListener(null);
			FavoriteStatus favoriteStatus = _favoriteStateProvider.getChannelFavoriteState(
					presentationModel.getGetChannelFavoriteStateUseCaseRequestModel()
							.getFavoriteableChannel());
			favoriteToggleButton.setFavoriteState( favoriteStatus );
			// Statuses other than FAVORITE and NOT_FAVORITE change nothing.
			favoriteToggleButton.setOnCheckedChangeListener((toggleButton, favoriteStatus1) -> {
				try {
					FavoriteableChannel favoriteableChannel = presentationModel.getGetChannelFavoriteStateUseCaseRequestModel().getFavoriteableChannel();
					if (favoriteStatus1 == FavoriteStatus.FAVORITE) {
						_favoriteStateModifier.favoriteChannel(favoriteableChannel);
						_newRelicWrapper.reportUiButtonTapped("Live TV Player", "Favorites","User Add To Favorites");
					} else if (favoriteStatus1 == FavoriteStatus.NOT_FAVORITE) {
						_favoriteStateModifier.unfavoriteChannel(favoriteableChannel);
						_newRelicWrapper.reportUiButtonTapped("Live TV Player", "Favorites","User Remove From Favorites");
					}
				} catch (FavoriteStateModifierException e) {
					ExceptionLogger.logException(e);
					Log.e(TAG, e.getMessage());
					handleFavoriteToggleButton(presentationModel, holder);
				}
			});
		}

		/**
		 * Linear rows show tuner position then call sign, e.g. 205 and XYZ give "205 XYZ".
		 * Non-linear rows show only the call sign.
		 */
		private String resolveChannelName(final LiveChannelPresentationModel presentationModel) {
			return presentationModel.accept(new LiveChannelPresentationModelVisitor<String>() {
				@Override
				public String visit(LiveLinearChannelPresentationModel linearChannelPresentationModel) {
					return linearChannelPresentationModel.getTunerPosition() + " " + linearChannelPresentationModel.getCallSign();
				}

				@Override
				public String visit(LiveNonLinearChannelPresentationModel nonLinearChannelPresentationModel) {
					return nonLinearChannelPresentationModel.getCallSign();
				}
			});
		}

		/**
		 * Builds the row text and its accessibility description together: the title, then the
		 * subtitle and next show when the model asks for a description. The next-show string is
		 * parsed as HTML. The else branch clears the texts so a recycled row keeps none of another
		 * channel's details.
		 */
		private void handleCurrentShowDescription(final LiveChannelPresentationModel presentationModel, final ViewHolder holder) {
			holder.currentShowTitle.setText(presentationModel.getCurrentShowTitle());

			final StringBuilder contentDescription = new StringBuilder();
			contentDescription.append(presentationModel.getCurrentShowTitle() + ",");

			if (presentationModel.shouldDisplayDescription()) {
				String currentShowSubTitle = presentationModel.getCurrentShowSubTitle();
				if (!TextUtils.isEmpty(currentShowSubTitle)) {
					holder.currentShowSubtitle.setText(currentShowSubTitle);
					holder.currentShowSubtitle.setVisibility(View.VISIBLE);
					contentDescription.append(currentShowSubTitle + ",");
				} else {
					holder.currentShowSubtitle.setVisibility(View.GONE);
				}
				holder.nextShow.setText(Html.fromHtml(presentationModel.getNextShow()));
				holder.nextShow.setVisibility(View.VISIBLE);
				contentDescription.append(Html.fromHtml(presentationModel.getNextShow()));
			} else {
				holder.currentShowSubtitle.setVisibility(View.GONE);
				holder.currentShowSubtitle.setText("");
				holder.nextShow.setVisibility(View.GONE);
				holder.nextShow.setText("");
			}
			holder.root.setContentDescription(contentDescription.toString());
		}

		/**
		 * None clears the icon so a recycled row drops an earlier lock image; the default branch
		 * leaves whatever image the row already had.
		 */
		private void handleChannelImageType(final LiveChannelPresentationModel presentationModel, final ViewHolder holder) {
			switch (presentationModel.getLockImageType()) {
				case Lock:
					holder.channelLock.setImageResource(R.drawable.icon_white_lock);
					break;
				case Unlock:
					holder.channelLock.setImageResource(R.drawable.icon_white_unlock);
					break;
				case Unavailable:
					holder.channelLock.setImageResource(R.drawable.not_available_channel_icon);
					break;
				case None:
					holder.channelLock.setImageDrawable(null);
					break;
				default:
					break;
			}
		}

		/**
		 * Looks up each child once and stores the holder as the row tag. That tag also marks the
		 * row as a channel row for itemClickListener and the recolouring code.
		 * FOCUS_BLOCK_DESCENDANTS keeps the row's child controls from taking focus, so item clicks
		 * still reach the ListView.
		 */
		private View inflateNewView(final ViewGroup parent) {
			ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.live_channel_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.root = root;
			holder.logoContainer = root.findViewById(R.id.liveChannelItem_channelLogoContainer);

			holder.name = (TextView) root.findViewById(R.id.liveChannelItem_channelName);
			holder.currentShowTitle = (TextView) root.findViewById(R.id.liveChannelItem_currentShowTitle);
			holder.currentShowSubtitle = (TextView) root.findViewById(R.id.liveChannelItem_currentShowSubtitle);
			holder.nextShow = (TextView) root.findViewById(R.id.liveChannelItem_nextShow);
			holder.favoriteToggleButton = (FavoriteProgressToggleButton) root.findViewById(R.id.liveChannelItem_favoriteToggleButton);
			holder.channelLogo = (ImageView) root.findViewById(R.id.liveChannelItem_channelLogo);
			holder.channelLock = (ImageView) root.findViewById(R.id.liveChannelItem_channelLock);

			root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			root.setTag(holder);
			return root;
		}

		/**
		 * Returns 0 for an unknown section, including before getSections has built the map.
		 */
		@Override
		public int getPositionForSection(final int section) {
			Integer item = mMapSectionToPosition.get(section);

			if (item == null) {
				return 0;
			}

			return item;
		}

		@Override
		public int getSectionForPosition(final int position) {
			Integer item = mMapPositionToSection.get(position);
			if (item == null) {
				return 0;
			}
			return item;
		}

		/**
		 * Rebuilds both maps and returns the first tuner number of each section; only items that
		 * are LinearChannel instances count. Positions up to 100 each get their own section, and
		 * above 100 a new section starts at each new hundred. Example: tuner positions 5, 50, 120,
		 * 150, 210 give sections [5, 50, 100, 200]. A header is mapped to the section current when
		 * the next counted channel is reached.
		 */
		@Override
		public Object[] getSections() {
			final ArrayList<Integer> firstNumbers = new ArrayList<Integer>();
			mMapSectionToPosition = new SparseArray<Integer>();
			mMapPositionToSection = new SparseArray<Integer>();
			int section = 0;
			Integer headerPosition = null;

			for (int i = 0; i < getCount(); i++) {
				final Object item = getItem(i);
				if (item instanceof String) {
					headerPosition = i;
				} else if (item instanceof LinearChannel) {
					LinearChannel channel = (LinearChannel) item;
					if (headerPosition != null) {
						mMapPositionToSection.put(headerPosition, section);
						headerPosition = null;
					}

					// channelHundred is the hundred of the last section start; e.g. a start of 100
					// gives 1, so 150 stays in that section and 210 opens the section 200.
					if (channel.getTunerPosition() > 100 && firstNumbers.size() > 0) {
						int channelHundred = firstNumbers.get(firstNumbers.size()-1)/100;
						if (channel.getTunerPosition() / 100 > channelHundred) {
							firstNumbers.add(channel.getTunerPosition() - channel.getTunerPosition() % 100);

							mMapSectionToPosition.put(section, i);
							section++;
						}
						mMapPositionToSection.put(i, section);
					} else {
						firstNumbers.add(channel.getTunerPosition());

						mMapSectionToPosition.put(section, i);
						mMapPositionToSection.put(i, section);
						section++;
					}
				}
			}

			return firstNumbers.toArray();
		}

		/**
		 * Linear search by equals; returns -1 when the model is absent or null.
		 */
		private int getItemPositionByPresentationModel(LiveChannelPresentationModel playedChannelPresentationModel) {
			int channelPosition = -1;
			int itemCount = getCount();
			for (int i = 0; i < itemCount; i++) {
				if (getItem(i).equals(playedChannelPresentationModel)) {
					channelPosition = i;
					break;
				}
			}
			return channelPosition;
		}

		/**
		 * Posting to mainHandler runs notifyDataSetChanged on the thread that created the handler
		 * in onCreate, whatever thread delivers the favorite callback.
		 */
		@Override
		public void notifyFavoriteChange() {
			mainHandler.post(() -> {
						ChannelsAdapter.this.notifyDataSetChanged();
			});
		}

		/**
		 * Child views of one channel row, cached by inflateNewView. root is the row itself,
		 * recoloured when the played channel changes.
		 */
		private class ViewHolder {
			private TextView name;
			private View logoContainer;
			private TextView currentShowTitle;
			private TextView currentShowSubtitle;
			private TextView nextShow;
			private ImageView channelLogo;
			private ImageView channelLock;
			private FavoriteProgressToggleButton favoriteToggleButton;
			private View root;
		}
	}
}
