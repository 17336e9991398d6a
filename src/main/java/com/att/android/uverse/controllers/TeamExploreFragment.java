/*
 * Shows one team's details, its list of shows, and its favorite and notification toggles, and acts
 * as the presenter that the team and notification use cases call back. newInstance stores the
 * TeamUseCaseArgs in the arguments. onCreate gets the use case, the executor and a first
 * preferences dialog, and onCreateView binds the views. Each onResume then either presents the
 * model held in the cache or shows the loading view and posts a retrieval to the background
 * executor. The presenter callbacks switch views on the UI thread, and presentTeamDetails sets
 * _favoriteTeam, which the toggles, the preferences dialog and the notification callbacks all read
 * afterwards. The nested adapter lists the shows sorted by start time, with a calendar header item
 * before each run of shows that sameDay groups together.
 */
package com.att.android.uverse.controllers;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteTeamData;
import com.att.android.uverse.mra.show_schedule.ShowJson;
import com.att.android.uverse.repository.favorites.FavoriteStateModifierException;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.caches.TeamPresentationModelCache;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.notification.NotificationToggleButton;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.notification.SubscribeToNotificationUseCase;
import com.att.android.uverse.tablet.usecase.notification.SubscribeToTeamsNotificationUseCaseArgs;
import com.att.android.uverse.tablet.usecase.notification.presentation.TeamsNotificationSubscriptionPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.team.TeamUseCase;
import com.att.android.uverse.tablet.usecase.team.presentation.TeamPresentationModel;
import com.att.android.uverse.tablet.usecase.team.presentation.TeamPresenter;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TeamExploreFragment extends UverseFragment implements TeamPresenter,
                                                                   FavoriteUpdatesListener,
                                                                   TeamsNotificationSubscriptionPresenter
{
    /**
     * Bundle key under which newInstance stores the TeamUseCaseArgs and
     * presentTeamIfCachedOrExecuteUseCaseByUseCaseArgs reads them back; both sides must use this
     * same key or the cast there receives null.
     */
    private static final String USECASE_ARGS = "use case args";
    /**
     * Tag under which the notification removal failure dialog is shown in the child fragment
     * manager.
     */
    private static final String DIALOG_TAG_REMOVAL_FAILURE = "removed failed";

    @Inject
    private ImageViewLoader _imageViewLoader;
    @Inject
    private BackgroundExecutorProvider _backgroundExecutorProvider;
    /**
     * Holds a TeamPresentationModel: populateTeam stores every model it shows, and onResume
     * presents whatever get() returns instead of retrieving again.
     */
    @Inject
    private TeamPresentationModelCache _cache;
    @Inject
    private NotificationStateManager _notificationStateManager;
    public static final String TAG = "TeamExploreFragment";
    /**
     * Obtained in onCreate under TAG; team retrieval and notification toggles are posted to it so
     * they run off the UI thread.
     */
    private BackgroundExecutor _backgroundExecutor;
    @Inject
    private UseCaseProvider _useCaseProvider;
    @Inject
    private UseCaseProvider useCaseProvider;
    private TeamUseCase _teamUseCase;

    // Models
    private FavoriteTeam _favoriteTeam;

    /**
     * Every view field below is bound in onCreateView and stays null before then, so the presenter
     * callbacks that touch them depend on the view having been created.
     */
    private View _detailsMainLayout;
    private View _errorText;
    private View _noDataText;
    private View _errorLayout;
    private View _loadingView;
    private TextView _teamName;
    private TextView _sportDesc;
    private TextView _venue;
    private TextView _location;
    private TextView _league;
    private ImageView _teamImage;
    private RecyclerView _teamShowsRecyclerView;

    // Favorites
    private FavoriteProgressToggleButton _favoriteProgressToggleButton;
    private Button _preferencesButton;
    /**
     * Created in onCreate and replaced on each preferences click, so it is never null and
     * setFavoriteIcon, setNotificationsButton and the callbacks can test isVisible() before the
     * button is ever pressed.
     */
    private TeamPreferencesDialog _preferencesDialog;
    private NotificationToggleButton _notificationToggleButton;

    /**
     * Only way the args reach the fragment: they travel in the arguments bundle, which the
     * platform keeps when it re-creates the fragment, and onResume reads them back from there.
     */
    public static TeamExploreFragment newInstance( TeamUseCase.TeamUseCaseArgs args )
    {
        Log.d( TAG, "newInstance" );

        final TeamExploreFragment fragment = new TeamExploreFragment();

        final Bundle bundle = new Bundle();
        // putSerializable requires TeamUseCaseArgs to be Serializable; the same object type is
        // cast back on read.
        bundle.putSerializable( USECASE_ARGS, args );

        fragment.setArguments( bundle );

        return fragment;
    }

    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        Log.d( TAG, "onCreate" );

        super.onCreate( savedInstanceState );

        _preferencesDialog = new TeamPreferencesDialog();
        // The use case is fetched once here and reused by every RetrieveTeamUseCaseRunnable posted
        // later.
        _teamUseCase = _useCaseProvider.getUseCase( TeamUseCase.class );
        _backgroundExecutor = _backgroundExecutorProvider.getBackgroundExecutor( TAG );
    }

    @Nullable
    @Override
    public View onCreateView( final LayoutInflater inflater,
                              @Nullable final ViewGroup container,
                              @Nullable final Bundle savedInstanceState )
    {
        Log.d( TAG, "onCreateView" );

        // attachToRoot is false because a fragment returns its view and the container attaches it.
        final View view = inflater.inflate( R.layout.fragment_team_info, container, false );

        _favoriteProgressToggleButton =
                ( FavoriteProgressToggleButton )view.findViewById( R.id.explore_team_fav_button );

        _notificationToggleButton =
                ( NotificationToggleButton )view.findViewById( R.id.explore_team_notification_button );

        // All view fields must be filled here, because onResume may present a cached model
        // straight away and the populate methods dereference them.
        initLoadingView( view );
        initTeamDetailsFromView( view );
        initTeamRetrievalErrorFromView( view );

        return view;
    }

    private void initTeamRetrievalErrorFromView( final View view )
    {
        _noDataText = view.findViewById( R.id.no_data_text );
        _errorText = view.findViewById( R.id.error_text );
        _errorLayout = view.findViewById( R.id.error_layout );
    }

    private void initTeamDetailsFromView( final View view )
    {
        _detailsMainLayout = view.findViewById( R.id.content_container );
        _teamImage = ( ImageView )view.findViewById( R.id.teamImageView );
        _teamName = ( TextView )view.findViewById( R.id.teamName );
        _sportDesc = ( TextView )view.findViewById( R.id.sportDesc );
        _venue = ( TextView )view.findViewById( R.id.venue );
        _location = ( TextView )view.findViewById( R.id.location );
        _league = ( TextView )view.findViewById( R.id.league );
        _teamShowsRecyclerView = ( RecyclerView )view.findViewById( R.id.teamShowsRecyclerView );
        _preferencesButton = ( Button )view.findViewById( R.id.add_remove_button );

        // Vertical and not reversed, so rows appear top to bottom in the adapter's sorted order.
        final RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL,  false );

        _teamShowsRecyclerView.setLayoutManager( layoutManager );
    }

    private void initLoadingView( final View view )
    {
        _loadingView = view.findViewById( R.id.loading_container );
    }

    @Override
    public void onResume()
    {
        Log.d( TAG, "onResume" );

        super.onResume();

        // Registered on every resume and removed in onPause, so notifyFavoriteChange only arrives
        // while this fragment is resumed.
        _favoriteStateModifier.addFavoriteListener( this );

        final Bundle arguments = getArguments();

        // Without arguments nothing is loaded, and the views keep the visibility they were
        // inflated with.
        if ( null != arguments )
        {
            presentTeamIfCachedOrExecuteUseCaseByUseCaseArgs( arguments );
        }
    }

    @Override
    public void onPause()
    {
        // Mirrors the registration in onResume; without it the modifier would keep calling back
        // into a paused fragment.
        _favoriteStateModifier.removeFavoriteListener( this );

        super.onPause();
    }

    /**
     * Differs from presentFailureRetrievingTeam only in which message is shown: the no-data text
     * here, the error text there.
     */
    @Override
    public void presentNoTeam() {
        // The use case may call this from the background executor's thread, so view changes are
        // posted to the UI thread.
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                _loadingView.setVisibility( View.GONE );
                _detailsMainLayout.setVisibility( View.GONE );
                _errorLayout.setVisibility( View.VISIBLE );
                _errorText.setVisibility( View.GONE );
                _noDataText.setVisibility( View.VISIBLE );
                // The favorite and preferences controls are hidden because there is no team for
                // them to act on.
                _favoriteProgressToggleButton.setVisibility( View.GONE );
                _preferencesButton.setVisibility( View.GONE );
            }
        } );
    }

    @Override
    public void presentFailureRetrievingTeam() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                _loadingView.setVisibility( View.GONE );
                _detailsMainLayout.setVisibility( View.GONE );
                _errorLayout.setVisibility( View.VISIBLE );
                _errorText.setVisibility( View.VISIBLE );
                _favoriteProgressToggleButton.setVisibility( View.GONE );
                _noDataText.setVisibility( View.GONE );
                _preferencesButton.setVisibility( View.GONE );
            }
        } );
    }

    /**
     * Reached both from the cache path on the UI thread and from the team use case. _favoriteTeam
     * is built on the caller's thread before populateTeam posts its runnable, so it is already set
     * when that runnable reaches setFavoriteIcon and setNotificationsButton.
     */
    @Override
    public void presentTeamDetails(final int nameId, final TeamPresentationModel teamPresentationModel )
    {
        hideLoadingMessage();

        // Only nameId and name are set; these are the two values read later for favorite state,
        // notification subscription and the failure dialog text.
        _favoriteTeam = new FavoriteTeamData.Builder()
                .setNameId( nameId )
                .setName( teamPresentationModel.getName() )
                .build();

        populateTeam( teamPresentationModel );
    }

    private void populateTeam( final TeamPresentationModel teamPresentationModel )
    {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                _preferencesButton.setVisibility( View.VISIBLE );
                // Caching every shown model lets the next onResume present it without posting
                // another retrieval.
                _cache.cache(teamPresentationModel);
                populateViewFromPresentationModel(teamPresentationModel);
            }
        } );
    }

    private void populateViewFromPresentationModel( final TeamPresentationModel teamPresentationModel )
    {
        Log.d( TAG, "populateViewFromPresentationModel" );

        // setFavoriteIcon and setNotificationsButton come last; both read _favoriteTeam and the
        // dialog rather than the model.
        populateTeamImage( teamPresentationModel );
        populateTeamInfo( teamPresentationModel );
        populateShows( teamPresentationModel );
        setPrefsButton( teamPresentationModel );
        setFavoriteIcon();
        setNotificationsButton();
    }

    private void setPrefsButton( final TeamPresentationModel teamPresentationModel )
    {
        _preferencesButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( final View view ) {
                final String abbreviatedName = teamPresentationModel.getName();

                _preferencesDialog = new TeamPreferencesDialog();
                _preferencesDialog.setDialogTitle( abbreviatedName );

                // Favorite and subscription states are read at click time, so each newly built
                // dialog starts from the current stored values.
                final FavoriteStatus teamFavoriteState =
                        TeamExploreFragment.this._favoriteStateProvider.getTeamFavoriteState(TeamExploreFragment.this._favoriteTeam);

                final boolean isSubscribed =
                        TeamExploreFragment.this._notificationStateManager
                                                .isSubscribedToTeamNotifications(_favoriteTeam.getNameId());

                // With INVALID_FAVORITES the dialog gets no favorite toggle and offers only the
                // notification toggle.
                if ( teamFavoriteState != FavoriteStatus.INVALID_FAVORITES )
                {
                    _preferencesDialog.setFavoriteToggleButton(getFavoriteOnCheckChangedListener(),
                                                               teamFavoriteState);
                }

                _preferencesDialog.setNotificationToggleView(getNotificationOnCheckChangedListener(),
                                                             isSubscribed);

                // A fresh dialog is shown on each click, and the fields above keep a reference to
                // it so later state changes can reach it while it is visible.
                _preferencesDialog.show(getChildFragmentManager(), EnhancedShowPreferencesDialog.class.getSimpleName());
            }
        } );
    }

    /**
     * A new adapter is built for each presented model; its constructor sorts and groups the
     * model's show list.
     */
    private void populateShows( final TeamPresentationModel teamPresentationModel )
    {
        _teamShowsRecyclerView.setAdapter( new TeamShowsRecyclerViewAdapter( getActivity(),
                                                                             teamPresentationModel.getShows() ) );
    }

    private void populateTeamInfo( final TeamPresentationModel teamPresentationModel )
    {
        // Plain text copies of the model's fields; no formatting or fallback is applied here.
        _teamName.setText( teamPresentationModel.getName() );
        _sportDesc.setText( teamPresentationModel.getSportDesc() );
        _venue.setText( teamPresentationModel.getVenueName() );
        _location.setText( teamPresentationModel.getLocation() );
        _league.setText( teamPresentationModel.getLeague() );
    }

    private void populateTeamImage(TeamPresentationModel teamPresentationModel)
    {
        // With an empty URL the default tile is shown directly. Otherwise the loader shows the
        // cast placeholder until the image arrives.
        final String url = teamPresentationModel.getTeamUrl();
        if ( !url.isEmpty() ) {
            _imageViewLoader.load(url)
                            .placeholder(R.drawable.cast_crew_placeholder)
                            .into(_teamImage);
        } else {
            _teamImage.setImageResource(R.drawable.default_tile_placeholder);
        }
    }

    private void presentTeamIfCachedOrExecuteUseCaseByUseCaseArgs( final Bundle bundle )
    {
        // The cast relies on newInstance having stored a TeamUseCaseArgs under USECASE_ARGS.
        final TeamUseCase.TeamUseCaseArgs args =
                ( TeamUseCase.TeamUseCaseArgs )bundle.getSerializable( USECASE_ARGS );

        // get() takes no key, so any model the cache holds is presented with the nameId from these
        // args.
        final TeamPresentationModel teamPresentationModel = _cache.get();

        if ( null != teamPresentationModel )
        {
            presentTeamDetails( args.getNameId(),
                                teamPresentationModel);
        }
        else
        {
            // The loading view goes up before the post, so the user sees progress until a
            // presenter callback replaces it.
            showLoadingMessage();

            retrieveTeamDetailsInTheBackground( args );
        }
    }

    private void retrieveTeamDetailsInTheBackground( TeamUseCase.TeamUseCaseArgs args )
    {
        Log.d( TAG, "retrieveTeamDetailsInTheBackground" );

        final RetrieveTeamUseCaseRunnable runnable = new RetrieveTeamUseCaseRunnable( args );
        // RetrieveTeamUseCaseRunnable calls retrieveTeam on the executor's thread with this
        // fragment as presenter; the result comes back through presentTeamDetails, presentNoTeam
        // or presentFailureRetrievingTeam.
        _backgroundExecutor.post( runnable );
    }

    private void showLoadingMessage()
    {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // Details and loading view swap in opposite directions here and in
                // hideLoadingMessage, so exactly one of the two is visible.
                _detailsMainLayout.setVisibility( View.GONE );
                _loadingView.setVisibility( View.VISIBLE );
            }
        } );
    }

    private void hideLoadingMessage()
    {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                _loadingView.setVisibility( View.GONE );
                _detailsMainLayout.setVisibility( View.VISIBLE );
            }
        } );
    }

    /**
     * Reads the team's stored favorite state and pushes it to the toggle button and, if it is
     * showing, to the preferences dialog; _favoriteTeam must already be set.
     */
    public void setFavoriteIcon()
    {
        final FavoriteStatus teamFavoriteState =
                _favoriteStateProvider.getTeamFavoriteState(_favoriteTeam);

        // The listener is detached while the state is set, so this programmatic change does not
        // reach the modifier and write the same state back, and it is reattached afterwards.
        _favoriteProgressToggleButton.setOnCheckedChangeListener( null );
        _favoriteProgressToggleButton.setFavoriteState( teamFavoriteState );
        _favoriteProgressToggleButton.setOnCheckedChangeListener(getFavoriteOnCheckChangedListener());

        // The dialog only needs updating while it is on screen, because each click builds a new
        // dialog from fresh state.
        if ( _preferencesDialog.isVisible() )
        {
            _preferencesDialog.setFavoriteState( teamFavoriteState );
        }
    }

    /**
     * Does for the notification toggle what setFavoriteIcon does for favorites, using the
     * subscription state of _favoriteTeam's nameId.
     */
    public void setNotificationsButton()
    {
        final boolean isSubscribed =
                _notificationStateManager.isSubscribedToTeamNotifications(_favoriteTeam.getNameId());

        // Same detach, set, reattach order as for the favorite button, so setting the state does
        // not start a subscription toggle.
        _notificationToggleButton.setOnCheckedChangeListener( null );
        _notificationToggleButton.setNotificationEnabled( isSubscribed );
        _notificationToggleButton.setOnCheckedChangeListener(getNotificationOnCheckChangedListener());

        if ( _preferencesDialog.isVisible() )
        {
            _preferencesDialog.setNotificationState( isSubscribed );
        }
    }

    // Favorites
    private FavoriteProgressToggleButton.OnCheckedChangeListener getFavoriteOnCheckChangedListener()
    {
        // A new listener is built for each call; it acts on whatever _favoriteTeam holds when it
        // fires.
        return new FavoriteProgressToggleButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( final CompoundButton compoundButton,
                                          final FavoriteStatus favoriteStatus )
            {
                // Only FAVORITE and NOT_FAVORITE act; any other status does nothing. A modifier
                // failure is logged and the buttons are reset to the stored state.
                try
                {
                    if (favoriteStatus == FavoriteStatus.FAVORITE)
                    {
                        _favoriteStateModifier.favoriteTeam(_favoriteTeam);
                    }
                    else if (favoriteStatus == FavoriteStatus.NOT_FAVORITE)
                    {
                        _favoriteStateModifier.unfavoriteTeam(_favoriteTeam);
                    }
                }
                catch (FavoriteStateModifierException exception)
                {
                    Log.e( TAG, exception.getMessage() );
                    // Resets the button and any visible dialog to the provider's stored state,
                    // undoing the toggle that just failed.
                    setFavoriteIcon();
                }
            }
        };
    }

    private NotificationToggleButton.OnCheckedChangeListener getNotificationOnCheckChangedListener() {
        return new NotificationToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // isChecked only chooses which tap is reported; the use case below toggles the
                // subscription by itself and is not given the new state.
                if ( isChecked) {
                    _newRelicWrapper.reportUiButtonTapped("Team Explore",
                                                          "Notify",
                                                          "User Add To Notify");
                } else {
                    _newRelicWrapper.reportUiButtonTapped("Team Explore",
                                                          "Notify",
                                                          "User Remove From Notify");
                }

                final SubscribeToNotificationUseCase subscribeToNotificationUseCase =
                        useCaseProvider.getUseCase(SubscribeToNotificationUseCase.class);

                // If no use case is available, nothing is posted, and no presenter callback
                // arrives to change the button again.
                if (subscribeToNotificationUseCase != null) {
                    final Runnable postRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The args are built inside the runnable, so they use _favoriteTeam as
                            // it is when the executor runs it.
                            final SubscribeToTeamsNotificationUseCaseArgs args =
                                    new SubscribeToTeamsNotificationUseCaseArgs(_favoriteTeam.getNameId(),
                                                                                _favoriteTeam.getName());

                            // The result returns through
                            // presentUpdatedTeamNotificationSubscription or one of the two failure
                            // callbacks on this fragment.
                            subscribeToNotificationUseCase.toggleNotificationSubscription(args, TeamExploreFragment.this);
                        }
                    };
                    _backgroundExecutor.post(postRunnable);
                }
            }
        };
    }

    /**
     * Called by the favorite modifier while this fragment is registered. It repeats
     * setFavoriteIcon's steps inside runOnUiThread, because it may arrive on another thread.
     */
    @Override
    public void notifyFavoriteChange() {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                final FavoriteStatus teamFavoriteState =
                        _favoriteStateProvider.getTeamFavoriteState(_favoriteTeam);

                _favoriteProgressToggleButton.setOnCheckedChangeListener( null );
                _favoriteProgressToggleButton.setFavoriteState(teamFavoriteState);
                _favoriteProgressToggleButton.setOnCheckedChangeListener(getFavoriteOnCheckChangedListener());

                if ( _preferencesDialog.isVisible() )
                {
                    _preferencesDialog.setFavoriteState(teamFavoriteState);
                }
            }
        });
    }

    /**
     * When a team fails to be removed from notifications, pops up an error dialog and reverts the
     * toggle button to enabled.
     */
    @Override
    public void presentFailureRemovingSubscriptionToNotifications() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // The toggle returns to enabled because the subscription still exists after a
                // failed removal.
                _notificationToggleButton.setNotificationEnabled(true);
                showNotificationRemovalFailure(_favoriteTeam.getName());
            }
        } );
    }

    @Override
    public void presentFailureSubscribingForNotifications() {
        // After a failed subscription the toggle returns to disabled, so it matches the absent
        // subscription.
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                _notificationToggleButton.setNotificationEnabled(false);
            }
        } );
    }

    protected void showNotificationRemovalFailure( final String teamName ) {
        final Resources resources = getResources();

        // With no resources the failure is dropped silently, and the toggle has already been reset
        // by the caller.
        if ( resources == null ) {
            return;
        }

        // The message format string receives the team name as its single argument; the title and
        // button are resource ids.
        final AlertDialogFragment alertDialogFragment =
                AlertDialogFragment.newInstance(R.string.notification_removal_dialog_failure_title,
                                                String.format(resources.getString(R.string.notification_removal_dialog_failure_message_format), teamName),
                                                android.R.string.ok);

        alertDialogFragment.show(getChildFragmentManager(), DIALOG_TAG_REMOVAL_FAILURE);
    }

    /**
     * The use case reports the resulting subscription state, which becomes the button's state and,
     * while it is showing, the dialog's.
     */
    @Override
    public void presentUpdatedTeamNotificationSubscription(final boolean isSubscribed) {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                _notificationToggleButton.setNotificationEnabled( isSubscribed );

                if (_preferencesDialog.isVisible()) {
                    _preferencesDialog.setNotificationState(isSubscribed);
                }
            }
        } );
    }

    /**
     * A Fragment-specific Runnable to run TeamUseCase
     */
    private class RetrieveTeamUseCaseRunnable implements Runnable
    {
        /**
         * The args are captured at post time, so each runnable retrieves the team that was
         * requested when it was created.
         */
        private final TeamUseCase.TeamUseCaseArgs teamUseCaseArgs;

        public RetrieveTeamUseCaseRunnable( final TeamUseCase.TeamUseCaseArgs teamUseCaseArgs )
        {
            this.teamUseCaseArgs = teamUseCaseArgs;
        }

        @Override
        public void run()
        {
            // Runs on the background executor; the use case reports back through this fragment's
            // TeamPresenter methods.
            _teamUseCase.retrieveTeam(teamUseCaseArgs,
                                         TeamExploreFragment.this);
        }
    }

    /**
     * Flattens the shows into one list that mixes GregorianCalendar header items and ShowJson
     * rows; the view type of each position comes from the class of its item.
     */
    static class TeamShowsRecyclerViewAdapter extends RecyclerView.Adapter<TeamShowsRecyclerViewAdapter.TeamViewHolder> {
        List<ShowJson> _showsList;
        LayoutInflater layoutInflater;
        ArrayList _listToShow;
        FragmentActivity usingActivity;

        // view types
        private static final int TYPE_GROUP = 0;
        private static final int TYPE_SHOW = 1;

        /**
         * Sorts the caller's list in place, since _showsList and showsList are the same object.
         */
        public TeamShowsRecyclerViewAdapter( FragmentActivity usingActivity, List<ShowJson> showsList ) {
            this.usingActivity = usingActivity;
            layoutInflater = usingActivity.getLayoutInflater();
            this._showsList = showsList;
            // sort the list of shows:
            Collections.sort(showsList, new Comparator<ShowJson>() {
                @Override
                public int compare(ShowJson lhs, ShowJson rhs) {
                    // Orders by ascending start time: with starts 100 and 200 the result is -1, so
                    // 100 comes first. Equal starts return 0, and because Collections.sort is
                    // stable those shows keep their given order.
                    if (lhs.getStartTime() == rhs.getStartTime())
                        return 0;
                    else if (lhs.getStartTime() < rhs.getStartTime())
                        return -1;
                    else
                        return 1;
                }
            });
            // convert the sorted list into a list of day headers and shows
            _listToShow = new ArrayList();
            // Holds the calendar of the last header added, not of the previous show; it only
            // changes when a header is inserted.
            GregorianCalendar prevCal = null;
            for (ShowJson s : showsList) {
                GregorianCalendar curCal = FormatDateUtils.getCalendarDay(s.getStartTime());
                // A header is inserted before the first show and whenever sameDay fails against
                // the last header. For shows s1, s2, s3 where only s3 differs, the list becomes
                // [cal1, s1, s2, cal3, s3], five items.
                if (prevCal == null || !FormatDateUtils.sameDay(curCal, prevCal)) {
                    _listToShow.add(curCal);
                    prevCal = curCal;
                }
                _listToShow.add(s);
            }

        }

        @Override
        public int getItemCount()
        {
            // Counts headers and shows together; an empty show list gives zero rows.
            return _listToShow.size();
        }

        @Override
        public TeamViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            // Group rows use the base holder with only a title. Show rows use TeamShowViewHolder,
            // which the casts in onBindViewHolder depend on.
            if (viewType == TYPE_GROUP)
            {
                View grouptItemView = layoutInflater.inflate(R.layout.team_show_group_item, parent, false);
                return new TeamViewHolder(grouptItemView);
            }
            else
            {
                View showItemView = layoutInflater.inflate(R.layout.team_show_item, parent, false);
                return new TeamShowViewHolder(showItemView);
            }
        }

        @Override
        public void onBindViewHolder( TeamViewHolder holder, final int position) {
            // Group positions always hold the GregorianCalendar added in the constructor, shown as
            // a short date.
            if( getItemViewType(position) == TYPE_GROUP){
                GregorianCalendar currentItem = (GregorianCalendar)_listToShow.get(position);
                holder.title.setText( FormatDateUtils.getFormattedDateShort( currentItem.getTime() ) );
            }
            else
            {
                final ShowJson showItem = (ShowJson)_listToShow.get(position);
                holder.title.setText(showItem.getShowTitle());
                // Bit 0x10000 of the broadcast flags sets isHD, which appends " HD" and colours
                // it.
                boolean isHD = 0 != (showItem.getBroadcastFlags() & 0x10000) ? true : false;
                // Start time is multiplied by 1000 because Date takes milliseconds, so
                // 1,500,000,000 becomes 1,500,000,000,000.
                String showInfo = showItem.getTunerPosition() + " " + showItem.getChannelCallSign() +
                        " - " + FormatDateUtils.getFormattedDateTime2( new Date( showItem.getStartTime()*1000L ) ) + (isHD ? " HD" :"");
                if( isHD ){
                    Spannable showInfoSpan = new SpannableString(showInfo);

                    // The span covers the last two characters, which are the "HD" of the appended
                    // " HD" suffix.
                    showInfoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(usingActivity, R.color.grey_text)),
                            showInfo.length()-2, showInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    showInfoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(usingActivity, R.color.grey_text)),
                            showInfo.length()-2, showInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TeamShowViewHolder)holder).showInfoText.setText(showInfoSpan);
                }
                else
                {
                    ((TeamShowViewHolder)holder).showInfoText.setText(showInfo);
                    ((TeamShowViewHolder)holder).itemView.setOnClickListener(null);
                }
                ((TeamShowViewHolder)holder).itemView.setOnClickListener( new View.OnClickListener()
                {
                    // position is the final value captured at bind time, and onItemClicked uses it
                    // to fetch the show.
                    @Override
                    public void onClick( View view )
                    {
                        onItemClicked( position );
                    }
                } );
            }
        }

        @Override
        public int getItemViewType( int position )
        {
            // Only ShowJson items, or subclasses of it, are show rows; every other item is treated
            // as a header.
            if (ShowJson.class.isAssignableFrom(_listToShow.get(position).getClass()))
                return TYPE_SHOW;
            else
                return TYPE_GROUP;
        }

        private void onItemClicked( int position )
        {
           // Opens the show screen on its on-TV occurrences tab, selected by the clicked show's
           // start time and tuner position.
           final Intent showExploreActivityIntent =
                   ShowExploreActivity.createIntent(usingActivity,
                                                    new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(
                                                            ( (ShowJson)_listToShow.get( position ) ).getStartTime(),
                                                            ( (ShowJson)_listToShow.get( position ) ).getTunerPosition() ),
                                                            ExploredShowTab.ON_TV_OCCURRENCES,
                                                            ExploredShowActionBarTitle.SHOW
                   );

            usingActivity.startActivity(showExploreActivityIntent);
        }

        /**
         * Base holder for header rows; it binds the title view that both row layouts supply.
         */
        static class TeamViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public TeamViewHolder( View itemView ) {
                super(itemView);
                title = (TextView)itemView.findViewById( R.id.title );
            }
        }

        /**
         * Holder for show rows; it adds the info line that shows the tuner position, call sign,
         * time and HD suffix.
         */
        static class TeamShowViewHolder extends TeamViewHolder{
            TextView showInfoText;

            public TeamShowViewHolder( View itemView ) {
                super(itemView);

                showInfoText = (TextView)itemView.findViewById( R.id.info );
            }
        }
    }
}
