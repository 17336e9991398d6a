/*
 * Base screen for one show's details. A request either hits the presentation-model cache or runs
 * GetEnhancedShowUseCase on a per-fragment background executor. Both paths end in
 * presentAndCacheEnhancedShowDetails, which fills the views and starts follow-up lookups:
 * notification button, recording details, favorite state, watched state and resume text. Presenter
 * callbacks can arrive on worker threads, so view writes are wrapped in runOnUiThread. The fields
 * _enhancedShowPresentationModel, watchButtonPresentationModel, vodIdentifier and
 * _notificationButtonPresentationModel carry state between the first presentation and later taps,
 * dialogs and callbacks. onCreate must run before onCreateView, and a show must be presented
 * before the preferences button is used.
 */
package com.att.android.uverse.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.att.android.IsGoogleDevice;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.listeners.OnTapListener;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.CellularStreamingPolicyImpl;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.ParentalControlPinDialogFragment;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.CustomWebViewDialogFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.activities.home.TileMetaDataToExploredShowTabAndTitleHelper;
import com.att.android.uverse.tablet.caches.EnhancedShowPresentationModelCache;
import com.att.android.uverse.tablet.notification.NotificationToggleButton;
import com.att.android.uverse.tablet.recording.settings.RecordSettingsNavigationActivity;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForNonLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCase;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ExploreButtonPresentationModelVisitor;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.NonLinearChannelExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.NullExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ShowExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCase;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.notification.GetEnhancedShowNotificationButton;
import com.att.android.uverse.tablet.usecase.notification.GetEnhancedShowNotificationButtonUseCaseArgs;
import com.att.android.uverse.tablet.usecase.notification.SubscribeToNotificationUseCase;
import com.att.android.uverse.tablet.usecase.notification.SubscribeToNotificationUseCaseArgs;
import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationButtonPresenter;
import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationSubscriptionPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.AddVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.RemoveVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCase;
import com.att.android.uverse.tablet.usecase.parental_control.pin.presentation.PinAuthenticationPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCase;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgsVisitor;
import com.att.android.uverse.tablet.usecase.recents.GetVODEpisodePercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetVODShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.GetRecordingDetailsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.GetShowRecordingDetailsUseCase;
import com.att.android.uverse.tablet.usecase.recording.presentation.RecordingButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.presentation.RecordingShowDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.presentation.ShowRecordingDetailsPresenter;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetShowRecordingSettingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.HowToWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCase;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchNowPresenter;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.VODDisabledDialogFragment;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifierVisitor;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.players.VODPlayerActivity;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsBundle;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepositoryListener;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.tablet.widget.RatingViewGroup;
import com.att.android.uverse.tablet.widget.RecordButton;
import com.att.android.uverse.tablet.widget.SeriesRecordingTextView;
import com.att.android.uverse.tablet.widget.SingleRecordingTextView;
import com.att.android.uverse.tablet.widget.WatchNowView;
import com.att.android.uverse.tablet.widget.WatchedToggleButton;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoader;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.List;

/**
 * A class that contains common functionality for an Enhanced Show fragment
 */
public abstract class BaseEnhancedShowFragment
        extends UverseFragment
        implements NotificationButtonPresenter,
        NotificationSubscriptionPresenter,
        WatchNowPresenter,
        ShowRecordingDetailsPresenter,
        PinAuthenticationPresenter,
        FavoriteUpdatesListener,
        VODWatchedRepositoryListener,
        VODWatchedPresenter {
    /**
     * Request code given to setTargetFragment in presentVODIsLocked. onActivityResult sends only
     * this code, and only with RESULT_OK, on to onPinEntryEvent; any other code or result goes to
     * the superclass.
     */
    private static final int REQUEST_PIN_CODE_VOD = 1;
    private static final String DIALOG_TAG_VOD_DISABLED = "WatchNowController.dialogVodDisabled";
    /**
     * Serves two roles: the fragment tag of the parental PIN dialog, and the initiating action
     * that onPinEntryEvent compares against. A PinResult whose initiating action is a different
     * string is dropped, so the tag and that check must stay in step.
     */
    private static final String DIALOG_TAG_WATCH_LIVE_PARENTAL_CONTROL_PIN = "WatchNowController.dialogParentalControlsPin";
    private static final String DIALOG_TAG_ADD_SUCCESS = "added";
    private static final String DIALOG_TAG_ADD_FAILURE = "add failed";
    /**
     * Used for the notification-removal failure dialog and also by showWatchlistAddFailure and
     * showWatchlistDeleteFailure.
     */
    private static final String DIALOG_TAG_REMOVAL_FAILURE = "removed failed";

    /**
     * Provider bound through the binding annotation. It supplies GetEnhancedShowUseCase, the
     * watched add and remove use cases, GetFavoriteStateUseCase and WatchNowUseCase. The
     * unannotated useCaseProvider further down supplies the percentage-watched, recording-details,
     * notification and parental-PIN use cases, so moving a lookup to the other field changes which
     * binding is used.
     */
    @UseCaseProviderBindingAnnotation
    @Inject
    private UseCaseProvider useCaseProviderNew;

    @Inject
    private EventBus eventBus;

    /**
     * Source of the executor created in onCreate. The executor is quit again in onDestroy.
     */
    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    /**
     * Looked up once in onCreate and then run by GetEnhancedShowUseCaseRunnable on
     * backgroundExecutor each time the cache misses.
     */
    private GetEnhancedShowUseCase getEnhancedShowUseCase;
    /**
     * Single worker queue for this fragment. Show retrieval, the notification-button lookup,
     * recording details, notification toggling, watch-now from a tap, and watchlist add/remove are
     * all posted here. The cellular-warning OK button, the PIN path and the favorite toggles
     * instead call their use cases on the calling thread.
     */
    BackgroundExecutor backgroundExecutor;
    /**
     * Created in onCreate so the isVisible checks in state callbacks have an instance before any
     * tap. Each preferences-button tap replaces it with a fresh dialog. Callbacks mirror favorite,
     * notification and watched state into it only while isVisible is true.
     */
    EnhancedShowPreferencesDialog preferencesDialog;

    /**
     * Maps GetEnhancedShowUseCaseArgs to finished presentation models. It is read in
     * presentShowIfCachedOrExecuteUseCaseByUseCaseArgs and written on the UI thread after every
     * presentation. onDestroy clears it only when the activity is finishing, so entries survive
     * the fragment being recreated inside a live activity.
     */
    @Inject
    private EnhancedShowPresentationModelCache cache;

    /**
     * Read only in presentNotificationButton. When false, the notification toggle is hidden even
     * if a valid button model arrives.
     */
    @IsGoogleDevice
    @Inject
    boolean isSupportGCM;

    private TextView channelTextView;
    private TextView airingTimeTextView;
    private TextView recordingTimeTextView;
    private TextView seriesTitleTextView;
    private Button preferencesButton;
    private FavoriteProgressToggleButton favoriteToggleButton;
    private RecordButton recordButton;
    private TextView episodeTitleTextView;
    private TextView durationAndReleaseYearTextView;
    private TextView descriptionTextView;
    private NotificationToggleButton notificationToggleButton;
    private RatingViewGroup ratingViewGroup;
    private Button exploreButton;

    @Inject
    private FavoriteStatePMsCache favoriteStatePMsCache;

    /**
     * The fading_content view. It is set INVISIBLE while a show loads on a cache miss and set
     * VISIBLE at the end of every presentation.
     */
    private View containerView;

    private WatchNowView watchNowView;
    /**
     * Most recently presented show model; it stays null until the first presentation.
     * onVODWatchedContentChanged and notifyFavoriteChange return early on null. The
     * preferences-button handler and getFavoriteOnCheckChangedListener dereference it directly, so
     * they rely on a show having been presented.
     */
    private EnhancedShowPresentationModel _enhancedShowPresentationModel;
    /**
     * Set by populateNotificationButton and reset to null when the toggle is hidden. The
     * preferences dialog adds its notification row only while this is non-null, and it reuses the
     * subscribe args stored here.
     */
    private NotificationButtonPresentationModel _notificationButtonPresentationModel;
    /**
     * The watch option the user last tapped. OnWatchNowButtonClickedListener stores it before
     * posting the use case. The cellular-warning OK button, onPinEntryEvent and
     * presentShowUnlockedSuccessfully then re-run from its args, so any of those paths depends on
     * a tap having happened first.
     */
    private WatchButtonPresentationModel watchButtonPresentationModel;
    private SingleRecordingTextView singleRecordingTextView;
    private SeriesRecordingTextView seriesRecordingTextView;
    private ProgressBar loadingProgressBar;
    private TextView errorTextView;

    /**
     * Receives warnedUserNow when the user accepts the cellular streaming warning, just before
     * watch-now is retried.
     */
    @Inject
    private CellularStreamingPolicyImpl cellularStreamingWarning;

    private TextView castDescriptionTextView;

    @Inject
    private ImageViewLoader imageViewLoader;

    private ImageView cardImageView;
    private RelativeLayout cardImageViewContainer;
    private TextView newBadgeTextView;
    private TextView espBadgeTextView;
    private TextView vodCopyrightInfoTextView;
    private ProgressBar percentageWatchedProgressBar;

    /**
     * Loads a show's watched percentage into percentageWatchedProgressBar whenever the model is
     * presented or VOD watched content changes.
     */
    @Inject
    private PercentageWatchedLoader percentageWatchedLoader;

    /**
     * Turns the explore-show meta data of a show explore button into the page and action-bar title
     * passed to ShowExploreActivity.
     */
    private TileMetaDataToExploredShowTabAndTitleHelper tileMetaDataToExploredShowTabAndTitleHelper;

    @Inject
    private SubscribedVODNetworksCache subscribedVODNetworksCache;

    /**
     * Answers isWatched for the current vodIdentifier. The inline watched toggle and the
     * preferences dialog both use it for their initial state.
     */
    @Inject
    private VODWatchedManager watchedManager;

    /**
     * Both watchlist use cases are looked up in onCreate. addShowToWatchlist and
     * removeShowFromWatchlist run them on backgroundExecutor, with this fragment receiving the
     * success or failure callback.
     */
    AddVODWatchedUseCase addVODWatchedUseCase;
    RemoveVODWatchedUseCase removeVODWatchedUseCase;

    @Inject
    private ShowStringFormatter showStringFormatter;
    private WatchedToggleButton watchedToggleButton;
    /**
     * Built by presentWatchedToggleButton from the percentage-watched args: a show identifier for
     * VOD shows, an episode identifier for VOD episodes, and null for the null args variant. Null
     * hides the watched toggle and leaves the watchlist row out of the preferences dialog. When
     * those args are null outright, the field keeps its previous value.
     */
    private VODIdentifier vodIdentifier;
    @Inject
    private UseCaseProvider useCaseProvider;

    /**
     * Source of onVODWatchedContentChanged. This fragment is added as listener in onCreateView and
     * removed in onDestroy.
     */
    @Inject
    private VODWatchedRepository _vodWatchedRepository;

    /**
     * Builds the non-view collaborators before onCreateView runs: the explore helper, the use
     * cases, the background executor and an initial preferences dialog. The executor is named
     * after EnhancedShowFragment's simple name, not after the concrete subclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.tileMetaDataToExploredShowTabAndTitleHelper = new TileMetaDataToExploredShowTabAndTitleHelper();

        getEnhancedShowUseCase = this.useCaseProviderNew.getUseCase(GetEnhancedShowUseCase.class);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(EnhancedShowFragment.class.getSimpleName());

        // Having an instance here lets the preferencesDialog.isVisible checks in presenter
        // callbacks run safely before the user ever opens the dialog.
        preferencesDialog = new EnhancedShowPreferencesDialog();

        removeVODWatchedUseCase = useCaseProviderNew.getUseCase(RemoveVODWatchedUseCase.class);
        addVODWatchedUseCase = useCaseProviderNew.getUseCase(AddVODWatchedUseCase.class);
    }

    /**
     * Removes the repository listener added in onCreateView and quits the executor created in
     * onCreate. The show cache is emptied only when the hosting activity is finishing, so a
     * recreated fragment in the same activity can still present cached models without loading.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        _vodWatchedRepository.removeListener(this);
        if (getActivity().isFinishing()) this.cache.clear();
        backgroundExecutor.quit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the repository listener is added, because
        // onVODWatchedContentChanged writes to watchNowView and watchedToggleButton.
        View rootView = inflater.inflate(R.layout.fragment_explore_content, container, false);
        initMembersFromView(rootView);
        _vodWatchedRepository.addListener(this);
        return rootView;
    }

    /**
     * The favorite listener is added only while the fragment's user-visible hint is set. onPause
     * removes it unconditionally, so notifyFavoriteChange fires only between a visible resume and
     * the next pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            _favoriteStateModifier.addFavoriteListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        _favoriteStateModifier.removeFavoriteListener(this);
    }


    /**
     * The PIN dialog targets this fragment with REQUEST_PIN_CODE_VOD, so its result arrives here.
     * On success the PinResult is read from the intent extras and handed to onPinEntryEvent. Every
     * other request code or result code falls through to the superclass. The success path reads
     * data.getExtras() without a check, so a RESULT_OK result must carry extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PIN_CODE_VOD && resultCode == Activity.RESULT_OK) {
            ParentalControlPinDialogFragment.PinResult pinResult =
                    (ParentalControlPinDialogFragment.PinResult) data.getExtras().get("com.att.android.uverse.pin");
            onPinEntryEvent(pinResult);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds every view group from the inflated layout. It must finish before any populate or
     * present method runs, since those write straight into the fields it sets. It is protected so
     * subclasses can bind extra views after calling it.
     */
    protected void initMembersFromView(View rootView) {
        initShowMembersFromView(rootView);
        initVodMembersFromView(rootView);
        initRecordingMembersFromView(rootView);
        initWatchNowMembersFromView(rootView);
        initLoadingProgressBarFromView(rootView);
        initErrorTextViewFromView(rootView);
        initContainerViewFromView(rootView);
        initPreferencesButton(rootView);
    }

    private void initContainerViewFromView(View rootView) {
        containerView = rootView.findViewById(R.id.fading_content);
    }

    private void initErrorTextViewFromView(View rootView) {
        errorTextView = (TextView) rootView.findViewById(R.id.explore_error_text_view);
    }

    /**
     * The spinner starts hidden. Only showLoadingProgressBar makes it visible, and that happens
     * only on a cache miss.
     */
    private void initLoadingProgressBarFromView(View rootView) {
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_indicator);
        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * The touch listener only reports a WATCH tap and returns false from onSingleTapUp. The actual
     * watch action comes from the OnWatchNowButtonClickedListener handed to the view in
     * populateWatchButtons.
     */
    private void initWatchNowMembersFromView(View rootView) {
        watchNowView = (WatchNowView) rootView.findViewById(R.id.fragment_explore_content_watch_now_view);
        watchNowView.setOnTouchListener(new OnTapListener(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                _newRelicWrapper.reportUiButtonTapped(
                        "Program Explore",
                        "WATCH",
                        "WATCH"
                );
                return false;
            }
        }));
    }

    private void initRecordingMembersFromView(View rootView) {
        singleRecordingTextView = (SingleRecordingTextView) rootView.findViewById(R.id.singleRecordingState);
        seriesRecordingTextView = (SeriesRecordingTextView) rootView.findViewById(R.id.seriesRecordingState);
        recordingTimeTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_recordingTime);
    }

    /**
     * The card image and both badges start INVISIBLE and the favorite toggle starts GONE. They
     * change only when a model or favorite state is presented. The touch listeners set here only
     * report taps; the real click behaviour comes from the click listeners installed during
     * presentation.
     */
    private void initShowMembersFromView(View rootView) {
        cardImageViewContainer = (RelativeLayout) rootView.findViewById(R.id.explore_detail_view_cardImageContainer);
        cardImageView = (ImageView) rootView.findViewById(R.id.explore_detail_view_cardImage);
        cardImageView.setVisibility(View.INVISIBLE);
        newBadgeTextView = (TextView) rootView.findViewById(R.id.tile_newBadge);
        newBadgeTextView.setVisibility(View.INVISIBLE);
        espBadgeTextView = (TextView) rootView.findViewById(R.id.spanishTextView);
        espBadgeTextView.setVisibility(View.INVISIBLE);
        channelTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_channel);
        airingTimeTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_airingTime);
        seriesTitleTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_seriesTitle);
        favoriteToggleButton = (FavoriteProgressToggleButton) rootView.findViewById(R.id.explore_detail_view_favoriteToggleButton);
        favoriteToggleButton.setVisibility(View.GONE);
        recordButton = (RecordButton) rootView.findViewById(R.id.fragment_explore_content_record);
        episodeTitleTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_episodeTitle);
        ratingViewGroup = (RatingViewGroup) rootView.findViewById(R.id.explore_detail_view_ratingViewGroup);
        durationAndReleaseYearTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_showDurationAndReleaseYear);
        descriptionTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_contentDescription);
        notificationToggleButton = (NotificationToggleButton) rootView.findViewById(R.id.fragment_explore_content_notification_button);
        watchedToggleButton = (WatchedToggleButton) rootView.findViewById(R.id.fragment_explore_content_watched_button);
        castDescriptionTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_castDetails);
        exploreButton = (Button) rootView.findViewById(R.id.explore_button);
        exploreButton.setOnTouchListener(new OnTapListener(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                _newRelicWrapper.reportUiButtonTapped(
                        "Program Explore",
                        "EXPLORE",
                        "EXPLORE"
                );
                return false;
            }
        }));
        // The reported event is chosen by comparing the button's current text with "Settings".
        // That literal must match what resolveButtonTitle writes for already-recorded shows; if
        // the two differ, every tap is reported as RECORD.
        recordButton.setOnTouchListener(new OnTapListener(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (recordButton.getText().toString().equals("Settings")) {
                    _newRelicWrapper.reportUiButtonTapped(
                            "Program Explore",
                            "SETTINGS",
                            "SETTINGS"
                    );
                } else {
                    _newRelicWrapper.reportUiButtonTapped(
                            "Program Explore",
                            "RECORD",
                            "RECORD"
                    );
                }
                return false;
            }
        }));
        // Makes the channel label focusable in touch mode and important for accessibility.
        // Accessibility focus is then requested and immediately cleared, so the label ends up
        // holding no accessibility focus.
        channelTextView.setFocusable(true);
        channelTextView.setFocusableInTouchMode(true);
        channelTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ViewCompat.performAccessibilityAction(channelTextView, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
        ViewCompat.performAccessibilityAction(channelTextView, AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
    }

    /**
     * The watched-progress bar starts GONE. loadPercentageWatchedOnUIThread later hands it to
     * percentageWatchedLoader.
     */
    private void initVodMembersFromView(View rootView) {
        percentageWatchedProgressBar = (ProgressBar) rootView.findViewById(R.id.percentage_watched_progress_bar);
        percentageWatchedProgressBar.setVisibility(View.GONE);
        vodCopyrightInfoTextView = (TextView) rootView.findViewById(R.id.explore_detail_view_copyright_info);
    }

    /**
     * Each tap builds a new dialog from the current state. A favorite row is added unless the
     * state is INVALID_FAVORITES. A notification row is added only when a notification model is
     * stored, and a watchlist row only when vodIdentifier is non-null. The rows use the same
     * listener builders as the inline toggles, so toggling in the dialog has the same effects and
     * analytics. The dialog goes to the child fragment manager.
     */
    private void initPreferencesButton(View rootView) {

        preferencesButton = (Button) rootView.findViewById(R.id.add_remove_button);
        preferencesButton.setVisibility(View.VISIBLE);
        preferencesButton.setOnClickListener(v -> {

            String title = _enhancedShowPresentationModel.getTitle();
            preferencesDialog = new EnhancedShowPreferencesDialog();
            preferencesDialog.setDialogTitle(title);

            GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel = _enhancedShowPresentationModel.getGetFavoriteStateUseCaseRequestModel();
            FavoriteStatus favoriteState = useCaseProviderNew.getUseCase(GetFavoriteStateUseCase.class).getFavoriteState(getFavoriteStateUseCaseRequestModel);
            if (favoriteState != FavoriteStatus.INVALID_FAVORITES) {
                preferencesDialog.setFavoriteToggleButton(getFavoriteOnCheckChangedListener(), favoriteState);
            }

            if (_notificationButtonPresentationModel != null) {
                preferencesDialog.setNotificationToggleView(getNotificationOnCheckChangedListener(_notificationButtonPresentationModel.getSubscribeToNotificationUseCaseArgs()), _notificationButtonPresentationModel.isSubscribedForNotifications());
            }

            if (vodIdentifier != null) {
                preferencesDialog.setWatchlistToggleView(getWatchedOnCheckChangedListener(vodIdentifier), watchedManager.isWatched(vodIdentifier));
            }

            preferencesDialog.show(getChildFragmentManager(), EnhancedShowPreferencesDialog.class.getSimpleName());
        });

    }


    /**
     * On a cache hit the cached model is presented straight away on the caller's thread, with no
     * spinner and no use-case call. On a miss the container is hidden, the spinner shown and
     * retrieval posted to the executor. Both paths end in presentAndCacheEnhancedShowDetails. For
     * example, a first call with args A loads in the background; a later call with args the cache
     * matches to A renders without loading.
     */
    protected void presentShowIfCachedOrExecuteUseCaseByUseCaseArgs(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        EnhancedShowPresentationModel cache = this.cache.get(getEnhancedShowUseCaseArgs);

        if (cache != null)
            presentAndCacheEnhancedShowDetails(getEnhancedShowUseCaseArgs, cache);
        else {
            hideContainerViewOnUIThread();
            showLoadingProgressBar();
            getEnhancedShowDetailsInTheBackground(getEnhancedShowUseCaseArgs);
        }
    }

    /**
     * The presenter comes from the overridable getEnhancedShowPresenter. The use case reports
     * through that presenter from the executor thread, which is why every view change on that path
     * goes through runOnUiThread.
     */
    private void getEnhancedShowDetailsInTheBackground(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        EnhancedShowPresenter enhancedShowPresenter = getEnhancedShowPresenter(getEnhancedShowUseCaseArgs);
        GetEnhancedShowUseCaseRunnable getEnhancedShowUseCaseRunnable = new GetEnhancedShowUseCaseRunnable(getEnhancedShowUseCaseArgs, enhancedShowPresenter);
        backgroundExecutor.post(getEnhancedShowUseCaseRunnable);
    }

    /**
     * it is meant to be overridden in derived classes
     *
     * @param getEnhancedShowUseCaseArgs the use case args that we will send to the use case
     * @return an EnhancedShowPresenter or one of it's derived children
     */
    protected EnhancedShowPresenter getEnhancedShowPresenter(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        // The default presenter only removes the spinner on failure or when there is no current
        // show. The container stays invisible and no error text is shown in those cases.
        return new BasedEnhancedShowFragmentPresenter(getEnhancedShowUseCaseArgs);
    }

    protected void showLoadingProgressBar() {
        runOnUiThread(() -> loadingProgressBar.setVisibility(View.VISIBLE));
    }

    /**
     * A null model is ignored. Otherwise the percentage-watched args are read and loaded into the
     * progress bar inside the UI-thread task.
     */
    private void loadPercentageWatchedOnUIThread(EnhancedShowPresentationModel enhancedShowPresentationModel) {
        if (enhancedShowPresentationModel == null) return;
        runOnUiThread(() -> percentageWatchedLoader.load(enhancedShowPresentationModel.getGetShowPercentageWatchedUseCaseArgs()).into(percentageWatchedProgressBar));
    }


    /**
     * Runs the percentage-watched use case inside the UI-thread task. It only ever switches the
     * watch button to the resume text: 35 gives the resume text, while 0 leaves whatever text
     * setWatchNowButtonOptions put there. Switching back to the watch text happens only in
     * onVODWatchedContentChanged.
     */
    private void updateWatchedButtonTextIfNeeded(EnhancedShowPresentationModel enhancedShowPresentationModel) {
        runOnUiThread(() -> {
            GetShowPercentageWatchedUseCaseArgs args = enhancedShowPresentationModel.getGetShowPercentageWatchedUseCaseArgs();
            GetShowPercentageWatchedUseCase usecase = useCaseProvider.getUseCase(GetShowPercentageWatchedUseCase.class);
            int percentageWatched = usecase.getPercentageWatched(args);
            if (percentageWatched > 0) {
                watchNowView.setWatchNowButtonText(getString(R.string.resume_on_demand_btn_title));
            }

        });
    }

    private void updateWatchListButton(final EnhancedShowPresentationModel enhancedShowPresentationModel) {
        runOnUiThread(() -> {
            GetShowPercentageWatchedUseCaseArgs args = enhancedShowPresentationModel.getGetShowPercentageWatchedUseCaseArgs();
            GetShowPercentageWatchedUseCase usecase = useCaseProvider.getUseCase(GetShowPercentageWatchedUseCase.class);
            int percentageWatched = usecase.getPercentageWatched(args);
            watchedToggleButton.setWatchedStatus(percentageWatched > 0);
        });
    }

    /**
     * Called by the watched repository. It reloads the progress bar, computes the percentage on
     * the calling thread, then sets the button text and watched toggle on the UI thread from the
     * same result. For example, 0 gives the watch text and an unchecked toggle, while 12 gives the
     * resume text and a checked toggle.
     */
    @Override
    public void onVODWatchedContentChanged() {
        if (_enhancedShowPresentationModel == null) return;
        loadPercentageWatchedOnUIThread(_enhancedShowPresentationModel);
        GetShowPercentageWatchedUseCase getShowPercentageWatchedUseCase = useCaseProvider.getUseCase(GetShowPercentageWatchedUseCase.class);
        int percentageWatched = getShowPercentageWatchedUseCase.getPercentageWatched(_enhancedShowPresentationModel.getGetShowPercentageWatchedUseCaseArgs());
        runOnUiThread(() -> {
            watchNowView.setWatchNowButtonText(getString(percentageWatched > 0 ? R.string.resume_on_demand_btn_title : R.string.watch_on_demand_btn_title));
            watchedToggleButton.setWatchedStatus(percentageWatched > 0);
        });
    }

    private String getWatchResumeTextOnButton(EnhancedShowPresentationModel enhancedShowPresentationModelBeing) {

        if (enhancedShowPresentationModelBeing == null) {
            return getString(R.string.watch_on_demand_btn_title);
        }
        GetShowPercentageWatchedUseCase getShowPercentageWatchedUseCase = useCaseProvider.getUseCase(GetShowPercentageWatchedUseCase.class);
        int percentageWatched = getShowPercentageWatchedUseCase.getPercentageWatched(enhancedShowPresentationModelBeing.getGetShowPercentageWatchedUseCaseArgs());
        return getString(percentageWatched > 0 ? R.string.resume_on_demand_btn_title : R.string.watch_on_demand_btn_title);

    }

    /**
     * The use case is looked up on the worker thread, with this fragment as presenter. The answer
     * comes back through presentRecordingShowDetails or presentShowHasNoRecordingDetails. If the
     * provider returns null, nothing is called and the record button keeps its current state.
     */
    private void getRecordingDetailsPresentationModelInTheBackground(EnhancedShowPresentationModel populatedPresentationModel) {
        backgroundExecutor.post(() -> {
            GetRecordingDetailsUseCaseArgs getRecordingDetailsUseCaseArgs = populatedPresentationModel.getGetRecordingDetailsUseCaseArgs();
            GetShowRecordingDetailsUseCase getShowRecordingDetailsUseCase = useCaseProvider.getUseCase(GetShowRecordingDetailsUseCase.class);
            if (getShowRecordingDetailsUseCase != null)
                getShowRecordingDetailsUseCase.retrieveShowRecordingDetails(getRecordingDetailsUseCaseArgs, this);
        });
    }

    /**
     * Reads the favorite state on the calling thread, then applies it to the toggle and makes the
     * toggle visible on the UI thread. If the preferences dialog is open it is updated too. Runs
     * for every presentation and again from notifyFavoriteChange, and each run replaces the
     * toggle's listener with one built for the current model.
     */
    private void presentFavoriteToggleButton(EnhancedShowPresentationModel enhancedShowPM) {
        GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel = enhancedShowPM.getGetFavoriteStateUseCaseRequestModel();
        FavoriteStatus favoriteState = useCaseProviderNew.getUseCase(GetFavoriteStateUseCase.class).getFavoriteState(getFavoriteStateUseCaseRequestModel);
        runOnUiThread(() -> {
            favoriteToggleButton.setFavoriteState(favoriteState);
            favoriteToggleButton.setVisibility(View.VISIBLE);
            if (preferencesDialog.isVisible()) preferencesDialog.setFavoriteState(favoriteState);
        });
        favoriteToggleButton.setOnCheckedChangeListener(getFavoriteOnCheckChangedListener());
    }

    /**
     * Captures the request model and use case when built, so a listener keeps acting on the show
     * that was current at that moment. Only FAVORITE and NOT_FAVORITE lead to a write and a
     * report; any other status passed to the listener is ignored.
     */
    private FavoriteProgressToggleButton.OnCheckedChangeListener getFavoriteOnCheckChangedListener() {
        GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel = _enhancedShowPresentationModel.getGetFavoriteStateUseCaseRequestModel();
        GetFavoriteStateUseCase getFavoriteStateUseCase = useCaseProviderNew.getUseCase(GetFavoriteStateUseCase.class);
        return (button, favoriteStatus) -> {
            if (favoriteStatus == FavoriteStatus.FAVORITE) {
                getFavoriteStateUseCase.setFavoriteState(getFavoriteStateUseCaseRequestModel, favoriteStatus);
                _newRelicWrapper.reportUiButtonTapped("Program Explore", "Favorites", "User Add To Favorites");
            } else if (favoriteStatus == FavoriteStatus.NOT_FAVORITE) {
                getFavoriteStateUseCase.setFavoriteState(getFavoriteStateUseCaseRequestModel, favoriteStatus);
                _newRelicWrapper.reportUiButtonTapped("Program Explore", "Favorites", "User Remove From Favorites");
            }

        };
    }

    /**
     * Clearing the stored model first means a preferences dialog opened later leaves out the
     * notification row, matching the hidden toggle.
     */
    private void setNotificationButtonVisibilityToGoneOnUIThread() {
        _notificationButtonPresentationModel = null;
        runOnUiThread(() -> notificationToggleButton.setVisibility(View.GONE));
    }

    /**
     * Shows the loaded content and, only when the request args ask for it, moves accessibility
     * focus to the series title.
     */
    protected void showContainerViewOnUIThread(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        runOnUiThread(() -> {
            containerView.setVisibility(View.VISIBLE);
            if (getEnhancedShowUseCaseArgs.isEnhancedShowTitleAccessibilityFocus()) {
                ViewCompat.performAccessibilityAction(seriesTitleTextView, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        });
    }

    protected void hideContainerViewOnUIThread() {
        runOnUiThread(() -> containerView.setVisibility(View.INVISIBLE));
    }

    protected void showErrorTextViewOnUIThread() {
        runOnUiThread(() -> errorTextView.setVisibility(View.VISIBLE));
    }

    protected void hideErrorTextViewOnUIThread() {
        runOnUiThread(() -> errorTextView.setVisibility(View.GONE));
    }

    /**
     * Button models pass through only when isSupportGCM is set. Otherwise the same hide path as
     * presentNotificationButtonUnAvailable runs.
     */
    @Override
    public void presentNotificationButton(NotificationButtonPresentationModel notificationButtonPresentationModel) {
        if (isSupportGCM) {
            populateNotificationButtonOnUiThread(notificationButtonPresentationModel);
        } else {
            setNotificationButtonVisibilityToGoneOnUIThread();
        }
    }

    @Override
    public void presentNotificationButtonUnAvailable() {
        setNotificationButtonVisibilityToGoneOnUIThread();
    }


    /**
     * The cache write and the view population run in the same UI-thread task, with the write
     * first. A show becomes cached at the point it is drawn, including when it was itself served
     * from the cache.
     */
    private void populateAndCacheEnhancedShowOnUiThread(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs, EnhancedShowPresentationModel populatedPresentationModel) {
        runOnUiThread(() -> {
            cache.cache(getEnhancedShowUseCaseArgs, populatedPresentationModel);
            populateViewMembersFromPresentationModel(populatedPresentationModel);
        });

    }

    /**
     * The args are read on the calling thread. The lookup runs on the executor with this fragment
     * as NotificationButtonPresenter.
     */
    private void getNotificationButtonPresentationModelInTheBackground(EnhancedShowPresentationModel populatedPresentationModel) {
        GetEnhancedShowNotificationButtonUseCaseArgs getEnhancedShowNotificationButtonUseCaseArgs =
                populatedPresentationModel.getGetEnhancedShowNotificationButtonUseCaseArgs();
        GetNotificationButtonPresentationModeRunnable getNotificationButtonPresentationModeRunnable =
                new GetNotificationButtonPresentationModeRunnable(getEnhancedShowNotificationButtonUseCaseArgs);
        backgroundExecutor.post(getNotificationButtonPresentationModeRunnable);
    }

    private void populateNotificationButtonOnUiThread(NotificationButtonPresentationModel notificationButtonPresentationModel) {
        runOnUiThread(() -> populateNotificationButton(notificationButtonPresentationModel));
    }

    private void removeLoadingProgressBarOnUIThread() {
        runOnUiThread(() -> loadingProgressBar.setVisibility(View.GONE));
    }


    /**
     * Runs only on the UI thread, inside populateAndCacheEnhancedShowOnUiThread. Each step writes
     * one group of views from the model. populateChannelName sets the channel label's text and
     * visibility, and populatePadLockIcon afterwards sets only its compound drawable.
     */
    private void populateViewMembersFromPresentationModel(EnhancedShowPresentationModel populatedPresentationModel) {
        populateTitles(populatedPresentationModel);
        populateCardImageView(populatedPresentationModel);
        populateBadges(populatedPresentationModel);
        populateDurationReleaseYearAndRecordedState(populatedPresentationModel);
        populateChannelName(populatedPresentationModel);
        populateAiringTime(populatedPresentationModel);
        populateRatingGroup(populatedPresentationModel);
        populateDescription(populatedPresentationModel);
        populateWatchButtons(populatedPresentationModel);
        populateCopyrights(populatedPresentationModel);
        populateCastDescription(populatedPresentationModel);
        populateExploreButton(populatedPresentationModel);
        populatePadLockIcon(populatedPresentationModel);
    }

    /**
     * Looks only at the first watch option. The padlock is drawn on the channel label's right side
     * when that option's args class is HowToWatchUseCaseArgs (or one of its supertypes). In every
     * other case, including an empty list or null args, all compound drawables are cleared so an
     * earlier padlock does not linger.
     */
    private void populatePadLockIcon(EnhancedShowPresentationModel populatedPresentationModel) {
        if (populatedPresentationModel.getWatchButtonPresentationModels().size() > 0 &&
                populatedPresentationModel.getWatchButtonPresentationModels().get(0) != null &&
                populatedPresentationModel.getWatchButtonPresentationModels().get(0).getWatchNowUseCaseArgs() != null &&
                populatedPresentationModel.getWatchButtonPresentationModels().get(0).getWatchNowUseCaseArgs().getClass().isAssignableFrom(HowToWatchUseCaseArgs.class)) {
            channelTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.pad_lock), null);
            return;
        }
        channelTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

    }

    /**
     * Dispatches on the explore model's variant. The null variant hides the button. The show
     * variant wires a ShowExploreActivity launch, and the non-linear channel variant wires a
     * ChannelExploreActivity launch.
     */
    private void populateExploreButton(EnhancedShowPresentationModel enhancedShowPresentationModel) {
        enhancedShowPresentationModel.getExploreButtonPresentationModel().accept(new ExploreButtonPresentationModelVisitor<Void>() {
            @Override
            public Void visit(NullExploreButtonPresentationModel explorePresentationModel) {
                exploreButton.setVisibility(View.GONE);
                return null;
            }

            @Override
            public Void visit(ShowExploreButtonPresentationModel explorePresentationModel) {
                populateExploreButtonFromAValidShowExploreButtonPM(explorePresentationModel);
                return null;
            }

            @Override
            public Void visit(NonLinearChannelExploreButtonPresentationModel explorePresentationModel) {
                populateExploreButtonFromAValidNonLinearChannelExploreButtonPM(explorePresentationModel);
                return null;
            }
        });
    }

    private void populateExploreButtonFromAValidNonLinearChannelExploreButtonPM(NonLinearChannelExploreButtonPresentationModel explorePresentationModel) {
        exploreButton.setOnClickListener(v -> startExploreNonLinearIntent(explorePresentationModel));
        exploreButton.setText(explorePresentationModel.getTitle());
        exploreButton.setVisibility(View.VISIBLE);
    }

    /**
     * A DecentralizeExploreUseCaseArgs equal to NULL stops here without touching the button, so
     * its visibility, text and listener stay as they were.
     */
    private void populateExploreButtonFromAValidShowExploreButtonPM(ShowExploreButtonPresentationModel explorePresentationModel) {
        DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = explorePresentationModel.getDecentralizeExploreUseCaseArgs();
        if (decentralizeExploreUseCaseArgs.equals(DecentralizeExploreUseCaseArgs.NULL)) return;
        exploreButton.setOnClickListener(v -> startExploreShowIntent(v, decentralizeExploreUseCaseArgs, explorePresentationModel));
        exploreButton.setText(explorePresentationModel.getTitle());
        exploreButton.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the tapped view's context to start the activity. The page and the action-bar title are
     * both derived from the same explore-show meta data.
     */
    private void startExploreShowIntent(View v, DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs, ShowExploreButtonPresentationModel showExploreButtonPresentationModel) {
        final Context context = v.getContext();
        context.startActivity(
                ShowExploreActivity.createIntent(
                        context,
                        decentralizeExploreUseCaseArgs,
                        tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowPageFromTileMetaData(showExploreButtonPresentationModel.getExploreShowMetaData()),
                        tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowActionBarTitleFromTileMetaData(showExploreButtonPresentationModel.getExploreShowMetaData())
                )
        );
    }

    /**
     * Builds the channel-explore args from the model's guide placement and external line channel
     * id, and starts the activity from getActivity.
     */
    private void startExploreNonLinearIntent(NonLinearChannelExploreButtonPresentationModel explorePresentationModel) {
        GetChannelsToExploreForNonLinearChannelUseCaseArgs getChannelsToExploreForNonLinearChannelUseCaseArgs
                = new GetChannelsToExploreForNonLinearChannelUseCaseArgs(explorePresentationModel.getGuidePlacement(), explorePresentationModel.getExtLineChannelId());
        startActivity(ChannelExploreActivity.newIntent(getActivity(), getChannelsToExploreForNonLinearChannelUseCaseArgs));
    }

    /**
     * A NULL image URL provider hides the whole card container and skips loading. Otherwise the
     * visitor wires the image's click target from the explore model, and the image is then loaded.
     */
    private void populateCardImageView(EnhancedShowPresentationModel populatedPresentationModel) {
        if (populatedPresentationModel.getTileImageUrlProvider() == TileImageUrlProvider.NULL) {
            cardImageViewContainer.setVisibility(View.GONE);
            return;
        }
        populatedPresentationModel.getExploreButtonPresentationModel().accept(new ExploreButtonPresentationModelVisitor<Void>() {
            @Override
            public Void visit(NullExploreButtonPresentationModel explorePresentationModel) {
                cardImageView.setVisibility(View.GONE);
                return null;
            }

            @Override
            public Void visit(ShowExploreButtonPresentationModel explorePresentationModel) {
                populateCardImageFromAValidShowExploreButtonPM(explorePresentationModel);
                return null;
            }

            @Override
            public Void visit(NonLinearChannelExploreButtonPresentationModel explorePresentationModel) {
                populateCardImageFromAValidNonLinearChannelExploreButtonPM(explorePresentationModel);
                return null;
            }
        });

        cardImageView.setVisibility(View.VISIBLE);
        // The height at this moment sizes the requested URL. If the view has not been laid out
        // yet, getHeight returns 0 and the provider receives 0. The placeholder shows until the
        // image arrives.
        int height = cardImageView.getHeight();
        String url = populatedPresentationModel.getTileImageUrlProvider().provideImageUrlForTileWithHeight(height);
        imageViewLoader.load(url)
                .placeholder(R.drawable.default_tile_placeholder)
                .into(cardImageView);
    }

    private void populateCardImageFromAValidNonLinearChannelExploreButtonPM(NonLinearChannelExploreButtonPresentationModel explorePresentationModel) {
        cardImageView.setOnClickListener(v -> startExploreNonLinearIntent(explorePresentationModel));
    }

    private void populateCardImageFromAValidShowExploreButtonPM(ShowExploreButtonPresentationModel explorePresentationModel) {
        DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = explorePresentationModel.getDecentralizeExploreUseCaseArgs();
        if (decentralizeExploreUseCaseArgs.equals(DecentralizeExploreUseCaseArgs.NULL))
            return;
        cardImageView.setOnClickListener(v -> startExploreShowIntent(v, decentralizeExploreUseCaseArgs, explorePresentationModel));
        cardImageView.setContentDescription(getString(R.string.card_image_button));
    }


    /**
     * Badges are set to GONE rather than back to their initial INVISIBLE, so an absent badge takes
     * no space.
     */
    private void populateBadges(EnhancedShowPresentationModel populatedPresentationModel) {
        newBadgeTextView.setVisibility(populatedPresentationModel.isNew() ? View.VISIBLE : View.GONE);
        espBadgeTextView.setVisibility(populatedPresentationModel.isSpanish() ? View.VISIBLE : View.GONE);
    }

    private void populateCopyrights(EnhancedShowPresentationModel populatedPresentationModel) {
        populateTextViewOrSetToAGivenVisibilityIfEmpty(vodCopyrightInfoTextView, populatedPresentationModel.getCopyright(), View.GONE);
    }

    private void populateRatingGroup(EnhancedShowPresentationModel populatedPresentationModel) {
        ratingViewGroup.populateFromEnhancedShowPresentationModel(populatedPresentationModel);
    }

    private void populateAiringTime(EnhancedShowPresentationModel populatedPresentationModel) {
        populateTextViewOrSetToAGivenVisibilityIfEmpty(airingTimeTextView, populatedPresentationModel.getAiringTime(), View.INVISIBLE);
    }

    private void populateChannelName(EnhancedShowPresentationModel populatedPresentationModel) {
        populateTextViewOrSetToAGivenVisibilityIfEmpty(channelTextView, populatedPresentationModel.getChannelName(), View.GONE);
    }

    /**
     * An empty option list hides the watch view. Otherwise the options and a click listener
     * carrying the show's percentage-watched args are handed to the view.
     */
    private void populateWatchButtons(EnhancedShowPresentationModel populatedPresentationModel) {
        List<WatchButtonPresentationModel> watchButtonPresentationModels = populatedPresentationModel.getWatchButtonPresentationModels();
        if (watchButtonPresentationModels.isEmpty()) {
            watchNowView.setVisibility(View.GONE);
        } else {
            watchNowView.setVisibility(View.VISIBLE);
            OnWatchNowButtonClickedListener onWatchNowButtonClickedListener = new OnWatchNowButtonClickedListener(populatedPresentationModel.getGetShowPercentageWatchedUseCaseArgs());
            watchNowView.setWatchNowButtonOptions(watchButtonPresentationModels, onWatchNowButtonClickedListener);
        }
    }

    /**
     * Applies the record button, then shows one recording label and hides the other.
     * Frequency.Once selects the single label, and any other frequency selects the series label.
     */
    private void populateRecordingDetailsOnUIThread(RecordingShowDetailsPresentationModel recordingShowDetailsPresentationModel) {
        runOnUiThread(() -> {
            populateRecordButton(recordingShowDetailsPresentationModel.getRecordingButtonPresentationModel());
            if (recordingShowDetailsPresentationModel.getFrequency() == Frequency.Once) {
                populateRecordedAsSingle(recordingShowDetailsPresentationModel);
            } else {
                populateRecordedAsSeries(recordingShowDetailsPresentationModel);
            }
        });
    }

    /**
     * With no recording details the record button is hidden; the recording labels are left
     * unchanged.
     */
    private void populateNoRecordingDetailsOnUIThread() {
        runOnUiThread(() -> recordButton.setVisibility(View.GONE));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. In that case only the visibility changes
     * and the old text stays in the view. For example, a channel name of "" makes the channel
     * label GONE but keeps the previous name as its text.
     */
    private void populateTextViewOrSetToAGivenVisibilityIfEmpty(TextView textView, String textToSet, int visibilityIfEmpty) {
        if (TextUtils.isEmpty(textToSet)) {
            textView.setVisibility(visibilityIfEmpty);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textToSet);
        }
    }

    private void populateRecordingTime(RecordingShowDetailsPresentationModel recordingShowDetailsPresentationModel) {
        String recordingTimeString = recordingShowDetailsPresentationModel.getRecordingTimeString();
        populateTextViewOrSetToAGivenVisibilityIfEmpty(recordingTimeTextView, recordingTimeString, View.GONE);
    }

    private void populateRecordedAsSeries(RecordingShowDetailsPresentationModel recordingShowDetailsPresentationModel) {
        populateTextViewOrSetToAGivenVisibilityIfEmpty(seriesRecordingTextView, recordingShowDetailsPresentationModel.getRecordingStatusString(), View.GONE);
        singleRecordingTextView.setVisibility(View.GONE);
    }

    private void populateRecordedAsSingle(RecordingShowDetailsPresentationModel recordingShowDetailsPresentationModel) {
        populateTextViewOrSetToAGivenVisibilityIfEmpty(singleRecordingTextView, recordingShowDetailsPresentationModel.getRecordingStatusString(), View.GONE);
        seriesRecordingTextView.setVisibility(View.GONE);
    }

    /**
     * A null model hides the button. Otherwise the title follows isAlreadyRecorded, and a click
     * reports analytics before opening RecordSettingsNavigationActivity with the model's settings
     * args. Both titles lead to that same activity.
     */
    private void populateRecordButton(RecordingButtonPresentationModel recordingButtonPresentationModel) {
        if (recordingButtonPresentationModel == null) {
            recordButton.setVisibility(View.GONE);
        } else {
            recordButton.setText(resolveButtonTitle(recordingButtonPresentationModel));
            recordButton.setVisibility(View.VISIBLE);
            recordButton.setOnClickListener(v -> {
                reportRecordingToAnalytics(recordingButtonPresentationModel);
                GetShowRecordingSettingsUseCaseArgs getShowRecordingSettingsUseCaseArgs = recordingButtonPresentationModel.getGetRecordingSettingsUseCaseArgs();
                startActivity(RecordSettingsNavigationActivity.newIntent(getActivity(), getShowRecordingSettingsUseCaseArgs));
            });
        }
    }

    /**
     * Already-recorded shows report RECORDINGS_SETTINGS and others report RECORD, matching the
     * Settings/Record title chosen by resolveButtonTitle.
     */
    private void reportRecordingToAnalytics(RecordingButtonPresentationModel recordingButtonPresentationModel) {
        if(recordingButtonPresentationModel.isAlreadyRecorded()) {
            analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.RECORDINGS_SETTINGS);
        }else {
            analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.RECORD);
        }
    }

    private String resolveButtonTitle(RecordingButtonPresentationModel recordingButtonPresentationModel) {
        // These literals are also matched by the record button's touch listener when it picks the
        // reported event.
        return recordingButtonPresentationModel.isAlreadyRecorded() ? "Settings" : "Record";
    }

    /**
     * Stores the model so the preferences dialog can later build its notification row from the
     * same args and state. The toggle is then shown with the model's subscribed state and a
     * listener bound to its subscribe args, and an open preferences dialog is brought in line.
     */
    private void populateNotificationButton(NotificationButtonPresentationModel notificationButtonPresentationModel) {
        this._notificationButtonPresentationModel = notificationButtonPresentationModel;
        notificationToggleButton.setVisibility(View.VISIBLE);
        notificationToggleButton.setNotificationEnabled(notificationButtonPresentationModel.isSubscribedForNotifications());
        notificationToggleButton.setOnCheckedChangeListener(getNotificationOnCheckChangedListener(notificationButtonPresentationModel.getSubscribeToNotificationUseCaseArgs()));
        if (preferencesDialog.isVisible())
            preferencesDialog.setNotificationState(notificationButtonPresentationModel.isSubscribedForNotifications());
    }

    /**
     * isChecked only chooses which tap is reported. The use case is always asked to toggle the
     * subscription on the executor, with this fragment as presenter, so the outcome returns
     * through presentUpdated*NotificationSubscription or one of the failure callbacks. If the
     * provider returns null, nothing is posted.
     */
    private NotificationToggleButton.OnCheckedChangeListener getNotificationOnCheckChangedListener(SubscribeToNotificationUseCaseArgs subscribeToNotificationUseCaseArgs) {
        return (isChecked) -> {

            if (isChecked) {
                _newRelicWrapper.reportUiButtonTapped("Program Explore", "Notify", "User Add To Notify");
            } else {
                _newRelicWrapper.reportUiButtonTapped("Program Explore", "Notify", "User Remove From Notify");
            }
            SubscribeToNotificationUseCase subscribeToNotificationUseCase = useCaseProvider.getUseCase(SubscribeToNotificationUseCase.class);
            if (subscribeToNotificationUseCase != null) {
                SubscribeForNotificationRunnable subscribeForNotificationRunnable = new SubscribeForNotificationRunnable(subscribeToNotificationUseCase, subscribeToNotificationUseCaseArgs);
                this.backgroundExecutor.post(subscribeForNotificationRunnable);
            }
        };
    }

    private void populateDescription(EnhancedShowPresentationModel populatedPresentationModel) {
        descriptionTextView.setText(populatedPresentationModel.getDescription());
    }

    private void populateDurationReleaseYearAndRecordedState(EnhancedShowPresentationModel populatedPresentationModel) {
        // The recorded-at part is passed as "", so the label combines only duration and release
        // year.
        String formattedData = showStringFormatter.formatDurationReleaseAndRecordedAtString(populatedPresentationModel.getDuration(), populatedPresentationModel.getReleaseYear(), "");
        durationAndReleaseYearTextView.setText(formattedData);
    }

    private void populateTitles(EnhancedShowPresentationModel populatedPresentationModel) {
        populateTextViewOrSetToAGivenVisibilityIfEmpty(seriesTitleTextView, populatedPresentationModel.getTitle(), View.GONE);
        populateTextViewOrSetToAGivenVisibilityIfEmpty(episodeTitleTextView, populatedPresentationModel.getSubtitle(), View.GONE);
    }

    private void populateCastDescription(EnhancedShowPresentationModel populatedPresentationModel) {
        populateTextViewOrSetToAGivenVisibilityIfEmpty(castDescriptionTextView, populatedPresentationModel.getCastDetails(), View.GONE);
    }

    @Override
    public void presentLiveChannelOnDevice(int tuningId) {
        // Opens live TV on the given tuning id, bringing a running instance to the front.
        if (getActivity() == null)
            return;

        Intent intent = LiveTvActivity.newIntent(getActivity(), tuningId);

        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivity(intent);
    }


    /**
     * Unlike presentLiveChannelOnDevice, this also returns when the activity is finishing, and it
     * adds no intent flags.
     */
    @Override
    public void presentLiveEventOnDevice(int tuningId, int recId, String eventName) {

        if (getActivity() == null || getActivity().isFinishing())
            return;

        Intent playEvent = LiveTvActivity.newIntent(
                getActivity(),
                eventName,
                recId,
                tuningId
        );

        startActivity(playEvent);
    }

    @Override
    public void presentCellularStreamingWarning() {
        // Non-cancellable two-button dialog. OK records that the user has been warned, then runs
        // WatchNowUseCase again on the UI thread with the args of the watch option last tapped.
        // Cancel only dismisses. Reaching here therefore requires watchButtonPresentationModel to
        // have been set by a watch tap.
        final Context context = getActivity();
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.cellular_warning_popup_title);
        alertDialog.setMessage(context.getString(R.string.cellular_warning_popup_content, context.getString(R.string.default_show_name)));
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.cellular_warning_popup_ok_button), (dialog, which) -> {
            cellularStreamingWarning.warnedUserNow();
            WatchNowUseCase watchNowUseCase = useCaseProviderNew.getUseCase(WatchNowUseCase.class);
            if (watchNowUseCase != null) {
                watchNowUseCase.watchNow(watchButtonPresentationModel.getWatchNowUseCaseArgs(), BaseEnhancedShowFragment.this);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cellular_warning_popup_cancel_button), (dialog, which) -> {
        });
        alertDialog.show();
    }

    @Override
    public void presentVODIsLocked() {
        // The PIN dialog is shown through getFragmentManager with this fragment as target, so its
        // result comes back through onActivityResult under REQUEST_PIN_CODE_VOD. The tag also
        // serves as the initiating action that onPinEntryEvent checks.
        ParentalControlPinDialogFragment dialogFragment = ParentalControlPinDialogFragment.newInstance();
        dialogFragment.setTargetFragment(this, REQUEST_PIN_CODE_VOD);
        dialogFragment.show(getFragmentManager(), DIALOG_TAG_WATCH_LIVE_PARENTAL_CONTROL_PIN);
    }

    @Override
    public void presentVODIsDisabled() {
        VODDisabledDialogFragment.newInstance().show(getChildFragmentManager(), DIALOG_TAG_VOD_DISABLED);
    }

    /**
     * Returns without launching the player when the fragment is no longer attached to an activity.
     */
    @Override
    public void presentVOD(VODPlayerArgsBundle vodPlayerArgsBundle) {

        if (getActivity() == null) {
            return;
        }

        startActivity(VODPlayerActivity.newIntent(getActivity(), vodPlayerArgsBundle));

    }

    @Override
    public void presentNoNetworkWarning() {
        // Informational only; the OK button does nothing beyond dismissing, and the dialog cannot
        // be cancelled any other way.
        final Context context = getActivity();
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.network_connection_failed_title);
        alertDialog.setMessage(context.getString(R.string.airplane_warning_stream, context.getString(R.string.default_show_name)));
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> {
        });
        alertDialog.show();
    }

    @Override
    public void presentCellularStreamingDisabled() {
        // Informational only; like the no-network dialog, it can only be closed with its OK
        // button.
        final Context context = getActivity();
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.user_blocked_streaming_title);
        alertDialog.setMessage(context.getString(R.string.user_blocked_streaming, context.getString(R.string.default_show_name)));
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> {
        });
        alertDialog.show();
    }


    /**
     * Ignores PIN results started by any other action. Otherwise it passes the entry result and
     * the permit args of the last tapped watch option to the permit use case, with this fragment
     * as presenter. The outcome returns through presentShowUnlockedSuccessfully,
     * presentIncorrectPin or presentInvalidPin.
     */
    public void onPinEntryEvent(ParentalControlPinDialogFragment.PinResult pinResult) {
        final String initiatingAction = pinResult.getIntiaitingAction();
        if (!DIALOG_TAG_WATCH_LIVE_PARENTAL_CONTROL_PIN.equals(initiatingAction)) {
            return;
        }
        PermitParentalLockedShowUseCase permitParentalLockedShowUseCase = this.useCaseProvider.getUseCase(PermitParentalLockedShowUseCase.class);
        if (permitParentalLockedShowUseCase != null) {
            permitParentalLockedShowUseCase.permitParentalLockedShow(pinResult.getResult(), watchButtonPresentationModel.getPermitParentalLockedShowUseCaseArgs(), this);
        }
    }

    @Override
    public void presentShowHasNoRecordingDetails() {
        populateNoRecordingDetailsOnUIThread();
    }

    @Override
    public void presentRecordingShowDetails(RecordingShowDetailsPresentationModel recordingShowDetailsPresentationModel) {
        populateRecordingDetailsOnUIThread(recordingShowDetailsPresentationModel);
    }

    /**
     * After a correct PIN, watch-now is re-run on the calling thread with the args of the option
     * the user tapped before the lock prompt.
     */
    @Override
    public void presentShowUnlockedSuccessfully() {
        WatchNowUseCase watchNowUseCase = useCaseProviderNew.getUseCase(WatchNowUseCase.class);
        if (watchNowUseCase != null)
            watchNowUseCase.watchNow(watchButtonPresentationModel.getWatchNowUseCaseArgs(), BaseEnhancedShowFragment.this);

    }

    @Override
    public void presentIncorrectPin() {
        // Incorrect and invalid PIN entries show the same short toast.
        Toast.makeText(getActivity(), R.string.parental_controls_invalid_pin_entry, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void presentInvalidPin() {
        Toast.makeText(getActivity(), R.string.parental_controls_invalid_pin_entry, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message resource is chosen by the caller (EPG or VOD format) and formatted with the show
     * name. It is skipped when getResources returns null.
     */
    protected void showSuccessfulNotificationAdd(String showName, int notificationAddDialogEmailMessageFormatResourceId) {
        final Resources resources = getResources();
        if (resources == null) {
            return;
        }
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                R.string.notification_add_dialog_success_title,
                String.format(resources.getString(notificationAddDialogEmailMessageFormatResourceId), showName),
                android.R.string.ok
        );
        alertDialogFragment.show(getChildFragmentManager(), DIALOG_TAG_ADD_SUCCESS);
    }

    protected void showNotificationAddFailure(String showName) {
        final Resources resources = getResources();
        if (resources == null) {
            return;
        }
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                R.string.notification_add_dialog_failure_title,
                String.format(resources.getString(R.string.notification_add_dialog_failure_message_format), showName),
                android.R.string.ok
        );
        alertDialogFragment.show(getChildFragmentManager(), DIALOG_TAG_ADD_FAILURE);
    }

    protected void showNotificationRemovalFailure(String showName) {
        final Resources resources = getResources();
        if (resources == null) {
            return;
        }
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                R.string.notification_removal_dialog_failure_title,
                String.format(resources.getString(R.string.notification_removal_dialog_failure_message_format), showName),
                android.R.string.ok
        );
        alertDialogFragment.show(getChildFragmentManager(), DIALOG_TAG_REMOVAL_FAILURE);
    }

    protected void showWatchlistAddFailure() {
        final Resources resources = getResources();
        if (resources == null) {
            return;
        }
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                R.string.watched_failure_dialog_title,
                resources.getString(R.string.add_watched_failure_dialog_text),
                android.R.string.ok
        );
        alertDialogFragment.show(getChildFragmentManager(), DIALOG_TAG_REMOVAL_FAILURE);
    }

    protected void showWatchlistDeleteFailure() {
        final Resources resources = getResources();
        if (resources == null) {
            return;
        }
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                R.string.watched_failure_dialog_title,
                resources.getString(R.string.delete_watched_failure_dialog_text),
                android.R.string.ok
        );
        alertDialogFragment.show(getChildFragmentManager(), DIALOG_TAG_REMOVAL_FAILURE);
    }

    @Override
    public void presentFailureRemovingSubscriptionToNotifications(String showName) {
        showFailureRemovingFromNotificationsOnUIThread(showName);
    }

    /**
     * A failed removal means the user is still subscribed. The error is shown, then the inline
     * toggle and any open preferences dialog are set back to subscribed.
     */
    private void showFailureRemovingFromNotificationsOnUIThread(String showName) {
        runOnUiThread(() -> {
            showNotificationRemovalFailure(showName);
            notificationToggleButton.setNotificationEnabled(true);
            if (preferencesDialog.isVisible()) preferencesDialog.setNotificationState(true);
        });
    }

    /**
     * A failed subscription leaves the user unsubscribed, so the UI-thread handler sets the toggle
     * and dialog back to off after showing the error.
     */
    @Override
    public void presentFailureSubscribingForNotifications(String showName) {
        showAddToNotificationsFailureOnUIThread(showName);
    }

    @Override
    public void presentUpdatedEPGNotificationSubscription(NotificationButtonPresentationModel notificationButtonPresentationModel) {
        populateNotificationButtonOnUiThread(notificationButtonPresentationModel);
        showSuccessfulNotificationAddOnUIThread(notificationButtonPresentationModel.isSubscribedForNotifications(), notificationButtonPresentationModel.getShowNameAsSubscribed(), R.string.notification_add_epg_dialog_success_message_format);
    }

    @Override
    public void presentUpdatedVODNotificationSubscription(NotificationButtonPresentationModel notificationButtonPresentationModel) {
        populateNotificationButtonOnUiThread(notificationButtonPresentationModel);

        showSuccessfulNotificationAddOnUIThread(notificationButtonPresentationModel.isSubscribedForNotifications(), notificationButtonPresentationModel.getShowNameAsSubscribed(), R.string.notification_add_vod_dialog_success_message_format);
    }

    @Override
    public void presentHowToWatchDialog() {
        runOnUiThread(() -> showHowToWatchDialog());
    }

    /**
     * Shows the channel's web page in a dialog on the child fragment manager, with no tag.
     */
    @Override
    public void presentOnWeb(String url, String channelName) {
        CustomWebViewDialogFragment
                .newInstance(channelName, url)
                .show(getChildFragmentManager(), null);
    }

    /**
     * Added through a child fragment transaction rather than show, and only while the fragment is
     * not detached. A plain commit is used, not one that allows state loss.
     */
    private void showHowToWatchDialog() {
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                R.string.how_to_watch_dialog_title,
                R.string.how_to_watch_dialog_content,
                R.string.how_to_watch_dialog_positive_button
        );
        if (!isDetached() && getChildFragmentManager() != null) {
            getChildFragmentManager().beginTransaction().add(alertDialogFragment, "").commit();
        }
    }

    /**
     * Returns early when the user is not subscribed, so a toggle that turned notifications off
     * shows no success dialog.
     */
    private void showSuccessfulNotificationAddOnUIThread(boolean isUserSubscribed, String showName, int notificationAddDialogEmailMessageFormatResourceId) {
        if (!isUserSubscribed) {
            return;
        }
        runOnUiThread(() -> showSuccessfulNotificationAdd(showName, notificationAddDialogEmailMessageFormatResourceId));
    }

    private void showAddToNotificationsFailureOnUIThread(String showName) {
        runOnUiThread(() -> {
            showNotificationAddFailure(showName);
            notificationToggleButton.setNotificationEnabled(false);
            if (preferencesDialog.isVisible()) preferencesDialog.setNotificationState(false);
        });
    }

    /**
     * Watchlist callbacks arrive from the executor. On success the toggle and any open dialog are
     * set to the requested state; on failure they are set back to the opposite state and an error
     * dialog is shown. For example, a failed removal leaves both showing watched.
     */
    @Override
    public void onRemoveVODWatchedItemsSuccess() {
        runOnUiThread(() -> {
            watchedToggleButton.setWatchedStatus(false);
            if (preferencesDialog.isVisible()) preferencesDialog.setWatchedState(false);
        });
    }

    @Override
    public void onRemoveVODWatchedItemsFailed() {
        runOnUiThread(() -> {
            watchedToggleButton.setWatchedStatus(true);
            if (preferencesDialog.isVisible()) preferencesDialog.setWatchedState(true);
            showWatchlistDeleteFailure();
        });
    }

    @Override
    public void onAddVODWatchedItemSuccess() {
        runOnUiThread(() -> {
            watchedToggleButton.setWatchedStatus(true);
            if (preferencesDialog.isVisible()) preferencesDialog.setWatchedState(true);
        });
    }

    @Override
    public void onAddVODWatchedItemFailed() {
        runOnUiThread(() -> {
            watchedToggleButton.setWatchedStatus(false);
            if (preferencesDialog.isVisible()) preferencesDialog.setWatchedState(false);
            showWatchlistAddFailure();
        });
    }

    /**
     * Remembers the args that started the request, so a successful result is cached under exactly
     * those args. The failure and no-current-show paths only remove the spinner.
     */
    public class BasedEnhancedShowFragmentPresenter implements EnhancedShowPresenter {

        private final GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs;

        public BasedEnhancedShowFragmentPresenter(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
            this.getEnhancedShowUseCaseArgs = getEnhancedShowUseCaseArgs;
        }

        @Override
        public void presentFailureRetrievingEnhancedShow() {
            removeLoadingProgressBarOnUIThread();
        }

        @Override
        public void presentNoCurrentShow() {
            removeLoadingProgressBarOnUIThread();
        }

        @Override
        public void presentEnhancedShowDetails(EnhancedShowPresentationModel populatedPresentationModel) {
            presentAndCacheEnhancedShowDetails(getEnhancedShowUseCaseArgs, populatedPresentationModel);
        }

    }

    /**
     * Carries the show's percentage-watched args for the watch buttons. It is built afresh in each
     * populateWatchButtons call.
     */
    private class OnWatchNowButtonClickedListener implements WatchNowView.OnWatchNowButtonClicked {

        private final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;

        public OnWatchNowButtonClickedListener(GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
            this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
        }

        @Override
        public void onWatchNowButtonClicked(WatchButtonPresentationModel watchCommandPM) {
            WatchNowUseCase wnuc = useCaseProviderNew.getUseCase(WatchNowUseCase.class);
            if (wnuc != null) {
                watchButtonPresentationModel = watchCommandPM;
                wnuc.resetCellularWarning();
                runWatchNowUseCaseInABackgroundThread(wnuc, watchCommandPM.getWatchNowUseCaseArgs());

                if (watchCommandPM.getTitle().contains("Live")) {
                    _newRelicWrapper.reportUiButtonTapped(
                            "Program Explore",
                            "Watch Live",
                            "Watch Live"
                    );
                } else {
                    _newRelicWrapper.reportUiButtonTapped(
                            "Program Explore",
                            "Watch On Demand",
                            "Watch On Demand"
                    );
                }
            }
        }

        private void runWatchNowUseCaseInABackgroundThread(WatchNowUseCase wnuc, WatchNowUseCaseArgs watchNowUseCaseArgs) {
            // The fragment itself is the presenter, so outcomes such as presentVOD,
            // presentVODIsLocked or presentCellularStreamingWarning are called from the executor
            // thread.
            backgroundExecutor.post(() -> wnuc.watchNow(watchNowUseCaseArgs, BaseEnhancedShowFragment.this));
        }
    }

    /**
     * Runs one notification toggle for fixed args on the executor, with this fragment as
     * NotificationSubscriptionPresenter.
     */
    private class SubscribeForNotificationRunnable implements Runnable {

        private final SubscribeToNotificationUseCase subscribeToNotificationUseCase;
        private final SubscribeToNotificationUseCaseArgs subscribeToNotificationUseCaseArgs;

        public SubscribeForNotificationRunnable(SubscribeToNotificationUseCase subscribeToNotificationUseCase, SubscribeToNotificationUseCaseArgs subscribeToNotificationUseCaseArgs) {
            this.subscribeToNotificationUseCase = subscribeToNotificationUseCase;
            this.subscribeToNotificationUseCaseArgs = subscribeToNotificationUseCaseArgs;
        }

        @Override
        public void run() {
            subscribeToNotificationUseCase.toggleNotificationSubscription(subscribeToNotificationUseCaseArgs, BaseEnhancedShowFragment.this);
        }
    }

    /**
     * Looks up the notification-button use case on the worker thread when run. A null lookup makes
     * no callback, so the toggle keeps its previous visibility and state.
     */
    private class GetNotificationButtonPresentationModeRunnable implements Runnable {

        private GetEnhancedShowNotificationButtonUseCaseArgs getEnhancedShowNotificationButtonUseCaseArgs;

        private GetNotificationButtonPresentationModeRunnable(GetEnhancedShowNotificationButtonUseCaseArgs getEnhancedShowNotificationButtonUseCaseArgs) {
            this.getEnhancedShowNotificationButtonUseCaseArgs = getEnhancedShowNotificationButtonUseCaseArgs;
        }

        @Override
        public void run() {
            GetEnhancedShowNotificationButton getEnhancedShowNotificationButton = useCaseProvider.getUseCase(GetEnhancedShowNotificationButton.class);
            if (getEnhancedShowNotificationButton != null) {
                getEnhancedShowNotificationButton.getEnhancedShowNotificationButton(getEnhancedShowNotificationButtonUseCaseArgs, BaseEnhancedShowFragment.this);
            }
        }
    }


    /**
     * Runs on the UI thread for cache hits and on the executor thread for fresh loads. The model
     * field is assigned first because presentFavoriteToggleButton's listener builder and later
     * callbacks read it. The steps clear the spinner, cache and draw the show, start the
     * background lookups, set favorite and watched state, hide the error text, reveal the
     * container and update the resume text.
     */
    private void presentAndCacheEnhancedShowDetails(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs, EnhancedShowPresentationModel populatedPresentationModel) {
        _enhancedShowPresentationModel = populatedPresentationModel;
        removeLoadingProgressBarOnUIThread();
        populateAndCacheEnhancedShowOnUiThread(getEnhancedShowUseCaseArgs, populatedPresentationModel);
        loadPercentageWatchedOnUIThread(populatedPresentationModel);
        getNotificationButtonPresentationModelInTheBackground(populatedPresentationModel);
        presentFavoriteToggleButton(populatedPresentationModel);
        presentWatchedToggleButton(populatedPresentationModel, this);
        getRecordingDetailsPresentationModelInTheBackground(populatedPresentationModel);
        hideErrorTextViewOnUIThread();
        showContainerViewOnUIThread(getEnhancedShowUseCaseArgs);
        updateWatchedButtonTextIfNeeded(populatedPresentationModel);
    }

    /**
     * Null args return early without touching the toggle or vodIdentifier. Otherwise the visitor
     * builds a show identifier from network id, show id and title, or an episode identifier that
     * adds series id, series title, season and episode. The null args variant yields null. The
     * identifier is assigned on the calling thread and read in the UI-thread task that shows or
     * hides the toggle.
     */
    private void presentWatchedToggleButton(EnhancedShowPresentationModel populatedPresentationModel, final VODWatchedPresenter vodWatchedPresenter) {
        if (populatedPresentationModel.getGetShowPercentageWatchedUseCaseArgs() == null) {
            return;
        } else {
            vodIdentifier = populatedPresentationModel.getGetShowPercentageWatchedUseCaseArgs().accept(new GetShowPercentageWatchedUseCaseArgsVisitor<VODIdentifier>() {
                @Override
                public VODIdentifier visit(GetVODShowPercentageWatchedUseCaseArgs getVODShowPercentageWatchedUseCaseArgs) {
                    final int vodNetworkId = getVODShowPercentageWatchedUseCaseArgs.getVodNetworkId();
                    final String vodShowId = getVODShowPercentageWatchedUseCaseArgs.getVodShowId();
                    final String showTitle = getVODShowPercentageWatchedUseCaseArgs.getShowTitle();
                    return VODShowIdentifier.buildIdentifier(vodNetworkId, vodShowId, showTitle);
                }

                @Override
                public VODIdentifier visit(GetVODEpisodePercentageWatchedUseCaseArgs getVODEpisodePercentageWatchedUseCaseArgs) {
                    final int vodNetworkId = getVODEpisodePercentageWatchedUseCaseArgs.getVodNetworkId();
                    final String showId = getVODEpisodePercentageWatchedUseCaseArgs.getVodShowId();
                    final String seriesId = getVODEpisodePercentageWatchedUseCaseArgs.getVodSeriesId();
                    final String showTitle = getVODEpisodePercentageWatchedUseCaseArgs.getShowTitle();
                    final String seriesTitle = getVODEpisodePercentageWatchedUseCaseArgs.getSeriesTitle();
                    final int seasonNumber = getVODEpisodePercentageWatchedUseCaseArgs.getSeasonNumber();
                    final int episodeNumber = getVODEpisodePercentageWatchedUseCaseArgs.getEpisodeNumber();

                    return VODEpisodeIdentifier.buildIdentifier(
                            vodNetworkId,
                            showId,
                            seriesId,
                            showTitle,
                            seriesTitle,
                            seasonNumber,
                            episodeNumber);
                }

                @Override
                public VODIdentifier visit(GetShowPercentageWatchedUseCaseArgs.NullGetShowPercentageWatchedUseCaseArgs nullGetShowPercentageWatchedUseCaseArgs) {

                    return null;
                }
            });
            runOnUiThread(() -> {
                if (vodIdentifier != null) {
                    watchedToggleButton.setVisibility(View.VISIBLE);
                    watchedToggleButton.setWatchedStatus(watchedManager.isWatched(vodIdentifier));
                    watchedToggleButton.setOnCheckedChangeListener(getWatchedOnCheckChangedListener(vodIdentifier));
                } else {
                    watchedToggleButton.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The identifier is captured at build time. Inside the lambda, this is the enclosing fragment,
     * so the fragment receives the add or remove callbacks. Checking adds the item and unchecking
     * removes it, and each action is reported with its own label.
     */
    private WatchedToggleButton.OnCheckedChangeListener getWatchedOnCheckChangedListener(final VODIdentifier finalVodIdentifier) {
        return isChecked -> {
            if (isChecked) {
                addShowToWatchlist(finalVodIdentifier, this);
                _newRelicWrapper.reportUiButtonTapped(
                        "Program Explore",
                        "Watchlist",
                        "User Add To Watchlist");
            } else {
                removeShowFromWatchlist(finalVodIdentifier, this);
                _newRelicWrapper.reportUiButtonTapped(
                        "Program Explore",
                        "Watchlist",
                        "User Remove From Watchlist");
            }
        };
    }

    /**
     * The visitor resolves the identifier's concrete type, so the matching show or episode
     * overload of addVODWatchedItem is called on the executor.
     */
    private void addShowToWatchlist(VODIdentifier vodIdentifier, final VODWatchedPresenter vodWatchedPresenter) {
        vodIdentifier.accept(new VODIdentifierVisitor<Void>() {
            @Override
            public Void visit(VODShowIdentifier vodShowIdentifier) {
                backgroundExecutor.post(() -> addVODWatchedUseCase.addVODWatchedItem(vodShowIdentifier, vodWatchedPresenter));
                return null;
            }

            @Override
            public Void visit(final VODEpisodeIdentifier vodEpisodeIdentifier) {
                backgroundExecutor.post(() -> addVODWatchedUseCase.addVODWatchedItem(vodEpisodeIdentifier, vodWatchedPresenter));
                return null;
            }
        });
    }

    /**
     * Mirrors addShowToWatchlist, picking the show or episode overload of removeVODWatchedItem and
     * running it on the executor.
     */
    private void removeShowFromWatchlist(VODIdentifier vodIdentifier, final VODWatchedPresenter vodWatchedPresenter) {
        vodIdentifier.accept(new VODIdentifierVisitor<Void>() {
            @Override
            public Void visit(VODShowIdentifier vodShowIdentifier) {
                backgroundExecutor.post(() -> removeVODWatchedUseCase.removeVODWatchedItem(vodShowIdentifier, vodWatchedPresenter));
                return null;
            }

            @Override
            public Void visit(VODEpisodeIdentifier vodEpisodeIdentifier) {
                backgroundExecutor.post(() -> removeVODWatchedUseCase.removeVODWatchedItem(vodEpisodeIdentifier, vodWatchedPresenter));

                return null;
            }
        });
    }

    @Override
    public void onGetVODWatchedSuccess(List<VODWatchedPresentationModel> vodWatchedPresentationModels) {
        //Not needed
    }

    @Override
    public void onGetVODWatchedFailure(String message) {
        // Not needed
    }

    /**
     * Left empty, so a show-does-not-exist result changes no view.
     */
    @Override
    public void presentShowDoesNotExist() {
    }

    /**
     * Left empty as well; a missing master account produces no UI change here.
     */
    @Override
    public void presentUserHasNoMasterAccount() {
    }

    /**
     * Fires only while the listener is registered, that is, after a visible resume and before the
     * next pause. Before any show is presented it does nothing; afterwards it re-reads the
     * favorite state for the current model.
     */
    @Override
    public void notifyFavoriteChange() {
        if (_enhancedShowPresentationModel == null) return;
        presentFavoriteToggleButton(_enhancedShowPresentationModel);
    }

    /**
     * Carries one request and its presenter to the executor; run calls the use case once with
     * both.
     */
    private class GetEnhancedShowUseCaseRunnable implements Runnable {

        private final GetEnhancedShowUseCaseArgs getEnhancedShowUsecaseArgs;
        private final EnhancedShowPresenter enhancedShowPresenter;

        public GetEnhancedShowUseCaseRunnable(GetEnhancedShowUseCaseArgs getEnhancedShowUsecaseArgs, EnhancedShowPresenter enhancedShowPresenter) {
            this.getEnhancedShowUsecaseArgs = getEnhancedShowUsecaseArgs;
            this.enhancedShowPresenter = enhancedShowPresenter;
        }

        @Override
        public void run() {
            getEnhancedShowUseCase.retrieveEnhancedShow(getEnhancedShowUsecaseArgs, enhancedShowPresenter);
        }
    }
}
