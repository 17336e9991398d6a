/*
 * Shows the user's favorites as four horizontal strips (shows, channels, cast and crew, teams), or
 * one empty screen when there are none at all. onCreate injects dependencies, builds one tile
 * populater per strip and subscribes to favorite-toggle events. onCreateView then wires each
 * strip's RecyclerView, adapter, caption, link and empty-text view. Tile data arrives through
 * presentMyFavoriteTiles after retrieveMyFavoritesTiles is called on the lazily built
 * GetMyFavoriteTiles loader. That call happens on each resume, on each favorite change while
 * resumed, and on toggle events, either at once or queued in pendingActions until the next resume.
 * The adapters get this fragment as a FavoriteTileDetailsPresenter, whose present*Details methods
 * start the matching team, cast member or channel screen.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.ActorInfoActivity;
import com.att.android.uverse.controllers.ChannelExploreActivity;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.event.EventListener;
import com.att.android.uverse.event.events.FavoriteStateToggledEvent;
import com.att.android.uverse.event.events.FavoriteStateToggledEventHandlerAbs;
import com.att.android.uverse.framework.controller.explore.team.TeamExploreActivity;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.UverseActivity;
import com.att.android.uverse.tablet.activities.home.interfaces.MyFavoriteTilesPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.MyFavoritesTiles;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.FavoriteTileDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForNonLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.homepage.GetFavoriteTileEnhancedDetails;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.view.WrapContentLinearLayoutManager;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;

import roboguice.RoboGuice;

public class HomePageMyFavoritesFragment  extends UverseFragment implements MyFavoriteTilesPresenter, FavoriteTileDetailsPresenter, FavoriteUpdatesListener {

    /**
     * Strips with more than this many tiles get a "see all" link that opens the list with editing
     * off, and strips with 1 to 9 tiles get an edit link instead; for example 10 tiles give see
     * all and 9 give edit.
     */
    public static final int SEE_ALL_MINIMUM_TILES = 9;

    /**
     * Each toggle event is handed to runOnUiThread wrapped in a
     * FavoriteStateToggledEventHandlerImpl, whose two hooks either reload now or queue a reload
     * for the next resume. It is registered in onCreate and unregistered in onDestroy.
     */
    private final EventListener<FavoriteStateToggledEvent> favoriteStateToggledEventEventListener
            = event -> runOnUiThread(new FavoriteStateToggledEventHandlerImpl(HomePageMyFavoritesFragment.this, event));
    @Inject
    private Executor executor;
    /**
     * Null until the first onResume or notifyFavoriteChange builds it; after that the same loader
     * is reused.
     */
    private GetMyFavoriteTiles getMyFavoriteTiles;
    private ScrollView mainLayout;
    private TextView noFavShowsText;
    private TextView showsCaption;
    private TextView showsSeeAll;
    private RecyclerView showsRecyclerView;
    private TextView channelsCaption;
    private TextView noFavChannelsText;
    private TextView channelsSeeAll;
    private RecyclerView channelsRecyclerView;
    private TextView castAndCrewCaption;
    private TextView noFavoriteCastAndCrew;
    private TextView castAndCrewSeeAll;
    private RecyclerView castAndCrewRecyclerView;
    private TextView teamsCaption;
    private TextView noFavoriteTeams;
    private TextView teamsSeeAll;
    private RecyclerView teamsRecyclerView;
    private View emptyScreenLayout;
    private HomePageFavoritesRecyclerViewAdapter showsRecyclerViewAdapter;
    private HomePageFavoritesRecyclerViewAdapter channelsRecyclerViewAdapter;
    private HomePageFavoritesRecyclerViewAdapter castAndCrewRecyclerViewAdapter;
    private HomePageFavoritesRecyclerViewAdapter teamsRecyclerViewAdapter;
    /**
     * One populater per strip, all with the FilmStrip display type; they are built in onCreate so
     * they exist before onCreateView passes them to the adapters.
     */
    private HomePageFavoriteTileViewPopulaterImpl favoriteSeriesViewPopulater;
    private HomePageFavoriteTileViewPopulaterImpl favoriteChannelsViewPopulater;
    private HomePageFavoriteTileViewPopulaterImpl favoriteCastMembersViewPopulater;
    private HomePageFavoriteTileViewPopulaterImpl favoriteTeamsViewPopulater;

    @SuppressWarnings("FieldCanBeLocal")
    @UseCaseProviderBindingAnnotation
    @Inject
    private UseCaseProvider useCaseProvider;
    @SuppressWarnings("FieldCanBeLocal")
    @Inject
    private UseCaseProvider provider;
    /**
     * Filled by the injection in onCreate, which must run before the listener is registered on it.
     */
    @Inject
    private EventBus eventBus;

    /**
     * One cache instance shared by all four adapters.
     */
    @Inject
    private FavoriteStatePMsCache favoriteStatePMsCache;

    /**
     * Reloads queued by postponeEventHandling; onResume runs and removes them in arrival order.
     */
    private final Queue<Runnable> pendingActions = new LinkedList<>();

    /**
     * Reached through FavoriteTileDetailsPresenter for a team tile; opens the team explore screen
     * for that id.
     */
    @Override
    public void presentTeamDetails(int teamId) {
        startActivity(TeamExploreActivity.newIntent(getActivity(), teamId));
    }

    public static HomePageMyFavoritesFragment newInstance() {
        return new HomePageMyFavoritesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @Inject stay null until this call, so it must come before the populater
        // setup and the event bus registration below.
        RoboGuice.injectMembers(getActivity(), this);
        // The populaters must exist before onCreateView, which hands them to the adapters.
        initFavoriteViewPopulaters();
        // Paired with the unregister in onDestroy, so toggle events still arrive while the
        // fragment is paused.
        eventBus.registerForEvent(FavoriteStateToggledEvent.class, favoriteStateToggledEventEventListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as a fragment's view is added to the container by the
        // fragment manager.
        View rootView = inflater.inflate(R.layout.home_page_my_favorites, container, false);

        mainLayout = (ScrollView) rootView.findViewById(R.id.home_page_my_favorites_scroll_view);

        emptyScreenLayout = (View) rootView.findViewById(R.id.my_favorites_empty_layout);

        // All four sections reuse the same child ids. Each lookup therefore finds the section
        // first and then searches inside it, because a lookup from rootView would return the first
        // matching child only.
        showsRecyclerView = (RecyclerView) rootView.findViewById(R.id.shows_section).findViewById(R.id.home_page_recycler_view);
        showsSeeAll = (TextView) rootView.findViewById(R.id.shows_section).findViewById(R.id.see_all);

        channelsRecyclerView = (RecyclerView) rootView.findViewById(R.id.channels_section).findViewById(R.id.home_page_recycler_view);
        channelsSeeAll = (TextView) rootView.findViewById(R.id.channels_section).findViewById(R.id.see_all);

        castAndCrewRecyclerView = (RecyclerView) rootView.findViewById(R.id.cast_and_crew_section).findViewById(R.id.home_page_recycler_view);
        castAndCrewSeeAll = (TextView) rootView.findViewById(R.id.cast_and_crew_section).findViewById(R.id.see_all);

        teamsRecyclerView = (RecyclerView) rootView.findViewById(R.id.teams_section).findViewById(R.id.home_page_recycler_view);
        teamsSeeAll = (TextView) rootView.findViewById(R.id.teams_section).findViewById(R.id.see_all);

        // Each strip needs its own layout manager, since a RecyclerView LayoutManager can be
        // attached to only one RecyclerView at a time.
        WrapContentLinearLayoutManager showsRecyclerViewLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        WrapContentLinearLayoutManager channelsRecyclerViewLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        WrapContentLinearLayoutManager castAndCrewRecyclerViewLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        WrapContentLinearLayoutManager teamsRecyclerViewLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        showsRecyclerView.setLayoutManager(showsRecyclerViewLayoutManager);
        // Each adapter starts with an empty list and gets its tiles later through swapTiles in
        // setStrip. It also gets its own GetFavoriteTileEnhancedDetails bound to this fragment and
        // an AddFavoritesClickListener whose search type matches the strip.
        showsRecyclerViewAdapter = new HomePageFavoritesRecyclerViewAdapter(
                getActivity(),
                new GetFavoriteTileEnhancedDetails(this),
                new ArrayList<HomePageFavoriteTile>(),
                favoriteSeriesViewPopulater,
                favoriteStatePMsCache,
                new AddFavoritesClickListener(UverseActivity.SearchType.Shows)
        );
        showsRecyclerView.setAdapter(showsRecyclerViewAdapter);

        channelsRecyclerView.setLayoutManager(channelsRecyclerViewLayoutManager);
        channelsRecyclerViewAdapter = new HomePageFavoritesRecyclerViewAdapter(
                getActivity(),
                new GetFavoriteTileEnhancedDetails(this),
                new ArrayList<HomePageFavoriteTile>(),
                favoriteChannelsViewPopulater,
                favoriteStatePMsCache,
                new AddFavoritesClickListener(UverseActivity.SearchType.Channels)
        );
        channelsRecyclerView.setAdapter(channelsRecyclerViewAdapter);

        castAndCrewRecyclerView.setLayoutManager(castAndCrewRecyclerViewLayoutManager);
        castAndCrewRecyclerViewAdapter = new HomePageFavoritesRecyclerViewAdapter(
                getActivity(),
                new GetFavoriteTileEnhancedDetails(this),
                new ArrayList<HomePageFavoriteTile>(),
                favoriteCastMembersViewPopulater,
                favoriteStatePMsCache,
                new AddFavoritesClickListener(UverseActivity.SearchType.People)
        );
        castAndCrewRecyclerView.setAdapter(castAndCrewRecyclerViewAdapter);

        teamsRecyclerView.setLayoutManager(teamsRecyclerViewLayoutManager);
        teamsRecyclerViewAdapter = new HomePageFavoritesRecyclerViewAdapter(
                getActivity(),
                new GetFavoriteTileEnhancedDetails(this),
                new ArrayList<HomePageFavoriteTile>(),
                favoriteTeamsViewPopulater,
                favoriteStatePMsCache,
                new AddFavoritesClickListener(UverseActivity.SearchType.Teams)
        );
        teamsRecyclerView.setAdapter(teamsRecyclerViewAdapter);

        showsCaption = (TextView) rootView.findViewById(R.id.shows_section).findViewById(R.id.caption);
        showsCaption.setText(R.string.home_favorites_text_shows);
        // The spoken description is the caption, a comma and the heading string, so screen readers
        // announce it as a heading; the other three sections follow the same pattern.
        showsCaption.setContentDescription(getString(R.string.home_favorites_text_shows)+","+getString(R.string.heading));
        showsRecyclerView.setContentDescription(ContextUtils.getAppContext().getString(R.string.home_favorites_text_shows));

        // Shown by setStrip in place of the strip when the shows array is null or empty.
        noFavShowsText = (TextView) rootView.findViewById(R.id.shows_section).findViewById(R.id.empty_strip_text_view);
        noFavShowsText.setText(R.string.no_favorite_shows_selected);

        channelsCaption = (TextView) rootView.findViewById(R.id.channels_section).findViewById(R.id.caption);
        channelsCaption.setText(R.string.home_favorites_text_channels);
        channelsCaption.setContentDescription(getString(R.string.home_favorites_text_channels)+","+getString(R.string.heading));
        channelsRecyclerView.setContentDescription(ContextUtils.getAppContext().getString(R.string.home_favorites_text_channels));

        noFavChannelsText = (TextView) rootView.findViewById(R.id.channels_section).findViewById(R.id.empty_strip_text_view);
        noFavChannelsText.setText(R.string.no_favorite_channels_selected);


        castAndCrewCaption = (TextView) rootView.findViewById(R.id.cast_and_crew_section).findViewById(R.id.caption);
        castAndCrewCaption.setText(R.string.home_favorites_text_cast_and_crew);
        castAndCrewCaption.setContentDescription(getString(R.string.home_favorites_text_cast_and_crew)+","+getString(R.string.heading));
        castAndCrewRecyclerView.setContentDescription(ContextUtils.getAppContext().getString(R.string.home_favorites_text_cast_and_crew));

        noFavoriteCastAndCrew = (TextView) rootView.findViewById(R.id.cast_and_crew_section).findViewById(R.id.empty_strip_text_view);
        noFavoriteCastAndCrew.setText(R.string.no_favorite_cast_and_crew_selected);

        teamsCaption = (TextView) rootView.findViewById(R.id.teams_section).findViewById(R.id.caption);
        teamsCaption.setText(R.string.home_favorites_text_teams);
        teamsCaption.setContentDescription(getString(R.string.home_favorites_text_teams)+","+getString(R.string.heading));
        teamsRecyclerView.setContentDescription(ContextUtils.getAppContext().getString(R.string.home_favorites_text_teams));

        noFavoriteTeams = (TextView) rootView.findViewById(R.id.teams_section).findViewById(R.id.empty_strip_text_view);
        noFavoriteTeams.setText(R.string.no_favorite_teams_selected);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable;
        // The loader is created lazily and reused, the same way as in notifyFavoriteChange. It
        // must exist before the postponed refreshes run, since they use it.
        if (getMyFavoriteTiles == null) {
            getMyFavoriteTiles = new GetMyFavoriteTiles(getActivity());
        }
        // Postponed reloads run first, then one more unconditional reload follows, so every resume
        // reloads the tiles at least once.
        while ((runnable = pendingActions.poll()) != null) {
            runnable.run();
        }
        getMyFavoriteTiles.retrieveMyFavoritesTiles(this);
        // The favorite listener is live only between onResume and onPause, unlike the event bus
        // listener.
        _favoriteStateModifier.addFavoriteListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        _favoriteStateModifier.removeFavoriteListener(this);
    }

    /**
     * Null data, or data whose isAllEmpty is true, swaps the whole scroll view for the empty
     * screen. Otherwise each strip is handled on its own, so one empty category shows its own
     * empty text while the others show tiles.
     */
    private void drawFragmentElements(MyFavoritesTiles myFavoritesTiles) {
        if (myFavoritesTiles == null || myFavoritesTiles.isAllEmpty()) {
            mainLayout.setVisibility(View.GONE);
            emptyScreenLayout.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            emptyScreenLayout.setVisibility(View.GONE);
            // The caption's current text is passed on as the title of the additional tiles screen
            // that the strip's link opens.
            setStrip(myFavoritesTiles.getFavoriteSeriesAndShowsTiles(), showsRecyclerView, showsRecyclerViewAdapter, noFavShowsText, showsSeeAll, showsCaption.getText().toString());
            setStrip(myFavoritesTiles.getFavoriteChannelTiles(), channelsRecyclerView, channelsRecyclerViewAdapter, noFavChannelsText, channelsSeeAll, channelsCaption.getText().toString());
            setStrip(myFavoritesTiles.getFavoriteCastMemberTiles(), castAndCrewRecyclerView, castAndCrewRecyclerViewAdapter, noFavoriteCastAndCrew, castAndCrewSeeAll, castAndCrewCaption.getText().toString());
            setStrip(myFavoritesTiles.getFavoriteTeamsTiles(), teamsRecyclerView, teamsRecyclerViewAdapter, noFavoriteTeams, teamsSeeAll, teamsCaption.getText().toString());
        }
    }

    private void initFavoriteViewPopulaters() {
        favoriteSeriesViewPopulater = new HomePageFavoriteTileViewPopulaterImpl(getActivity(), ItemDisplayType.FilmStrip);
        favoriteChannelsViewPopulater = new HomePageFavoriteTileViewPopulaterImpl(getActivity(), ItemDisplayType.FilmStrip);
        favoriteCastMembersViewPopulater = new HomePageFavoriteTileViewPopulaterImpl(getActivity(), ItemDisplayType.FilmStrip);
        favoriteTeamsViewPopulater = new HomePageFavoriteTileViewPopulaterImpl(getActivity(), ItemDisplayType.FilmStrip);
    }

    @Override
    public void presentMyFavoriteTiles(MyFavoritesTiles myFavoritesTiles) {
        drawFragmentElements(myFavoritesTiles);
    }

    /**
     * A null or zero-length array hides the strip and its link and shows the empty text. Otherwise
     * the tiles replace the adapter's contents and the link is set up from the tile count.
     */
    private void setStrip(HomePageFavoriteTile[] favoriteTiles, RecyclerView recyclerView, HomePageFavoritesRecyclerViewAdapter recyclerViewAdapter, TextView noFavoritesText, TextView seeAll, String caption) {
        if (favoriteTiles == null || favoriteTiles.length == 0) {
            recyclerView.setVisibility(View.GONE);
            seeAll.setVisibility(View.GONE);
            noFavoritesText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noFavoritesText.setVisibility(View.GONE);
            recyclerViewAdapter.swapTiles(favoriteTiles);
            setSeeAll(favoriteTiles.length, seeAll, caption);
        }
    }


    /**
     * Picks the link text, spoken description and click target from the count. Above
     * SEE_ALL_MINIMUM_TILES, for example with 12 tiles, it shows see all and opens the list with
     * allowEdit false. From 1 to 9 it shows the edit label and opens the list with allowEdit true.
     */
    private void setSeeAll(int myFavoritesSize, TextView seeAll, String caption) {
        if (myFavoritesSize > 0) {
            seeAll.setVisibility(View.VISIBLE);
            if (myFavoritesSize > SEE_ALL_MINIMUM_TILES) {
                seeAll.setText(getResources().getString(R.string.see_all));
                seeAll.setContentDescription(getResources().getString(R.string.see_all_button));
                // setOnClickListener replaces the listener from any earlier reload, so the link
                // always follows the latest count.
                seeAll.setOnClickListener(view -> presentTiles(caption, false));
            } else {
                seeAll.setText(getResources().getString(R.string.edit_favorites_button));
                seeAll.setContentDescription(getResources().getString(R.string.edit_button));
                seeAll.setOnClickListener(view -> presentTiles(caption, true));
            }
        } else {
            seeAll.setVisibility(View.GONE);
        }
    }

    /**
     * The title and edit flag travel under these two literal extra keys, so any change to a key
     * must be matched wherever it is read.
     */
    private void presentTiles(String additionalTilesTitle, boolean allowEdit) {
        Intent intent = new Intent(getActivity(), HomePageFavoritesAdditionalTilesActivity.class);
        intent.putExtra("HomePageFavoritesAdditionalTilesActivity.AdditionalTilesTitle", additionalTilesTitle);
        intent.putExtra("HomePageFavoritesAdditionalTilesActivity.AdditionalTilesEditMode", allowEdit);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the actor info screen for the cast member id of the tapped tile.
     */
    @Override
    public void presentFavoriteCastMemberDetails(int castMemberId) {
        startActivity(ActorInfoActivity.newIntent(getActivity(), castMemberId));
    }

    /**
     * A linear channel is identified by its channel number alone.
     */
    @Override
    public void presentLinearChannelDetails(int channelNumber) {
        Intent intent = ChannelExploreActivity.newIntent(getActivity(), new GetChannelsToExploreForLinearChannelUseCaseArgs(channelNumber));
        startActivity(intent);
    }

    @Override
    public void presentNonLinearChannelDetails(int contentRcNumber, int channelId) {
        // The args take channelId first and contentRcNumber second, the reverse of this method's
        // parameter order.
        Intent intent = ChannelExploreActivity.newIntent(getActivity(), new GetChannelsToExploreForNonLinearChannelUseCaseArgs(channelId, contentRcNumber));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops toggle events from reaching a destroyed
        // fragment.
        eventBus.unregisterForEvent(FavoriteStateToggledEvent.class, favoriteStateToggledEventEventListener);
        super.onDestroy();
    }

    /**
     * Adapts the generic toggle handler to this fragment: both hooks ask for a full reload, either
     * now or at the next resume.
     */
    class FavoriteStateToggledEventHandlerImpl extends FavoriteStateToggledEventHandlerAbs {

        FavoriteStateToggledEventHandlerImpl(Fragment fragment, FavoriteStateToggledEvent event) {
            super(fragment, event);
        }

        @Override
        protected void handleEvent(FavoriteStateToggledEvent event) {
            // Runs synchronously and uses getMyFavoriteTiles directly, so it expects an earlier
            // onResume to have built the loader.
            new GetMyFavoriteTilesAction(event).run();
        }

        @Override
        protected void postponeEventHandling(FavoriteStateToggledEvent event) {
            pendingActions.add(new GetMyFavoriteTilesAction(event));
        }
    }

    /**
     * A deferred full reload: any toggle, whatever item it concerns, reloads all four strips.
     */
    class GetMyFavoriteTilesAction implements Runnable {

        private final FavoriteStateToggledEvent favoriteStateToggledEvent;

        GetMyFavoriteTilesAction(FavoriteStateToggledEvent favoriteStateToggledEvent) {
            this.favoriteStateToggledEvent = favoriteStateToggledEvent;
        }

        @Override
        public void run() {
            getMyFavoriteTiles.retrieveMyFavoritesTiles(HomePageMyFavoritesFragment.this);
        }
    }

    /**
     * FavoriteUpdatesListener callback, received only while the fragment is resumed; it builds the
     * loader if needed and reloads every strip.
     */
    @Override
    public void notifyFavoriteChange() {
        if (getMyFavoriteTiles == null) {
            getMyFavoriteTiles = new GetMyFavoriteTiles(getActivity());
        }
        getMyFavoriteTiles.retrieveMyFavoritesTiles(this);
    }

    /**
     * Given to each adapter with that strip's search type, so each strip opens the search popup
     * for its own SearchType.
     */
    public class AddFavoritesClickListener implements View.OnClickListener {

        private UverseActivity.SearchType searchType;

        public AddFavoritesClickListener(UverseActivity.SearchType searchType) {
            this.searchType = searchType;
        }

        @Override
        public void onClick(View view) {
            // When the fragment is detached, getActivity() is null and the instanceof check fails,
            // so the click does nothing; the same happens with any host that is not a
            // UverseActivity.
            if (getActivity() instanceof UverseActivity) {
                UverseActivity activity = (UverseActivity) getActivity();
                activity.showSearchPopup(searchType);
            }
        }
    }

    @Override
    public String getScreenTitle() {
        // Fixed literals rather than string resources, unlike the captions.
        return "My U-verse";
    }

    @Override
    public String getTabTitle() {
        return "Favorites";
    }

    @Override
    public boolean shouldRecordEvent() {
        return true;
    }

}
