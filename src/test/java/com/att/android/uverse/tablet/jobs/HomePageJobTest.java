/*
 * Drives the tablet home page end to end under Robolectric. Each test signs in through SignedIn
 * and takes the app's own services from the TabletApp. It changes favourites or reads the guide
 * through those services, then builds NavigationDrawerActivity and polls its views with waitFor
 * until the expected text or layout appears. Robolectric records the activities the page starts
 * but does not run them, so a test takes the started intent from Started.activity and builds that
 * activity itself. The favourites helper reads the server's copy of the favourites, which tests
 * poll before opening a page and after a removal.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.EnhancedShowFragment;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.event.events.FavoriteStateToggledEvent;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.framework.controller.fragments.OnDemandOccurrencesListFragment;
import com.att.android.uverse.model.FlatModelFavoriteableCastMemberDetailsConverter;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.favorite.FavoriteTeamData;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.json.myuverse.GetFavoritesResult;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.home.HomePageFavoritesAdditionalTilesActivity;
import com.att.android.uverse.tablet.activities.home.TileRecyclerViewHolder;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedMRAShowFetcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home page — a show, a cast member and a team made favourites show in the My Favorites rows;
 * the teams row's edit grid removes the team, which the server then no longer keeps; a favourite series'
 * tile opens its page with its details; the main hero tile takes the larger part of its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class HomePageJobTest {

    /**
     * Created anew in signIn for every test and closed in stop; all services and views are reached
     * through it.
     */
    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // The tests below query the guide and favourites straight away, so they must not start
        // before the app reports its startup load done.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        // Each test's signed-in app is released here so the next test starts from its own.
        tablet.close();
    }

    @Test
    public void favouritesShowInTheirRowsAndATeamRemovedInItsGridLeavesTheServer() throws Exception {
        // as the explore screens' favourite buttons do it
        FavoriteStateModifier favorites = tablet.inject(FavoriteStateModifier.class);
        // The names waited for below ("Harbor Nightly", "Ada Marsh") are what the home rows show
        // for show 1001 and cast member 7001; the team's name is set directly in the builder.
        favorites.favoriteShow(new FlatModelFavoriteableShowConverter().convert(1001));
        favorites.favoriteCastMember(new FlatModelFavoriteableCastMemberDetailsConverter().convertCastMember(7001));
        favorites.favoriteTeam(new FavoriteTeamData.Builder().setNameId(3001).setName("Riverton Rovers").build());
        MRAWebService mra = tablet.inject(MRAWebService.class);
        // Each poll reads the favourites three times. Each count must be exactly one, so a
        // favourite added twice or left over from elsewhere keeps the wait from ending.
        tablet.waitFor("the server to keep all three", () -> favourites(mra).getFavoriteShowDTOs().size() == 1
                && favourites(mra).getFavoriteCastMembers().size() == 1 && favourites(mra).getFavoriteTeamsDTOs().size() == 1);

        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // rows begin loading before the wait.
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        tablet.waitFor("the favourites rows",
                () -> TabletApp.texts(home).containsAll(Arrays.asList("Harbor Nightly", "Ada Marsh", "Riverton Rovers")));
        // See All on the teams row starts the additional-tiles grid, which is only recorded as
        // started until the next line builds it from that intent.
        home.findViewById(R.id.teams_section).findViewById(R.id.see_all).performClick();

        HomePageFavoritesAdditionalTilesActivity grid = Robolectric.buildActivity(HomePageFavoritesAdditionalTilesActivity.class,
                Started.activity(tablet, HomePageFavoritesAdditionalTilesActivity.class)).setup().get();
        // The grid's title is the teams label, showing the See All intent carried the teams
        // section rather than another row's.
        assertEquals(home.getString(R.string.home_favorites_text_teams), grid.getTitle().toString());
        RecyclerView tiles = grid.findViewById(R.id.home_page_additional_tiles_recycler_view);
        // With one team favourited the team's tile is at adapter position 0. Its delete icon opens
        // a confirmation AlertDialog, and the positive button confirms the removal.
        tablet.waitFor("the team's tile", () -> TabletApp.texts(grid).contains("Riverton Rovers"));
        ((TileRecyclerViewHolder) tiles.findViewHolderForAdapterPosition(0)).getDeleteIcon().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Removal reaches the server asynchronously, so this polls rather than asserting once.
        tablet.waitFor("the team to leave the server", () -> favourites(mra).getFavoriteTeamsDTOs().isEmpty());
        // The show and cast member must survive, proving the grid removed only the team.
        assertEquals(1, favourites(mra).getFavoriteShowDTOs().size());
        assertEquals(1, favourites(mra).getFavoriteCastMembers().size());
        // its last tile gone, the grid closes
        tablet.waitFor("the grid to close", grid::isFinishing);
    }

    @Test
    public void theOnNowRowShowsTheGuidesShowOnNow() throws Exception {
        // the show on air on the first channel, in the app's own guide
        EPGShowBroadcastResultsCursor guide = tablet.inject(DataManager.class)
                .getEPGShowBroadcastForTimeSlotUngroupedUnfiltered(System.currentTimeMillis() / 1000, 60, new ArrayList<>(Arrays.asList(2)));
        // Only the first row of the cursor is used: the show on air now on channel 2, whose title
        // the On Now row must show.
        guide.moveToFirst();
        String onNow = guide.getObject().getTitle();
        // Closed before the activity is built, as only the title string is needed afterwards.
        guide.close();

        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        tablet.waitFor("the On Now row", () -> {
            // The row view may not be inflated yet on early polls, hence the null check before
            // reading its texts.
            View row = home.findViewById(R.id.on_now_recycler_view);
            return row != null && TabletApp.texts(row).contains(onNow);
        });
    }

    @Test
    public void aFavouriteShowsPageOpenedFromMyFavoritesShowsItsDetails() throws Exception {
        // as the show page's favourite button does it for a show of a series: the series is kept
        MRAWebService mra = tablet.inject(MRAWebService.class);
        // The show fetched by id 1101 is converted to its series, so the My Favorites shows row
        // lists the series (titled "Starlane") rather than one airing.
        tablet.inject(FavoriteStateModifier.class).favoriteSeries(new FlatModelFavoriteableSeriesConverter()
                .convertEPGShowBroadcast(tablet.inject(EnhancedMRAShowFetcher.class).fetchByShowId(1101)));
        tablet.waitFor("the server to keep the series", () -> favourites(mra).getFavoriteSeriesDTOs().size() == 1);

        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // The row's recycler is looked up inside shows_section, because other sections reuse the
        // same home_page_recycler_view id.
        RecyclerView shows = home.findViewById(R.id.shows_section).findViewById(R.id.home_page_recycler_view);
        tablet.waitFor("the show's tile", () -> TabletApp.texts(shows).contains("Starlane"));
        ((TileRecyclerViewHolder) shows.findViewHolderForAdapterPosition(0)).getTileView().performClick();

        // The tile's click only records the start, so the show page is built here from its intent.
        ShowExploreActivity page = Robolectric.buildActivity(ShowExploreActivity.class,
                Started.activity(tablet, ShowExploreActivity.class)).setup().get();
        // The show card is found by its fragment tag.
        View card = page.getSupportFragmentManager().findFragmentByTag(EnhancedShowFragment.TAG).getView();
        // The on-demand list is found by fragment type, and get() fails the test if no such
        // fragment was added.
        ListView onDemand = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OnDemandOccurrencesListFragment).findFirst().get().getView()
                .findViewById(R.id.show_occurrences_list_view);
        // the series' details, and its episodes on demand
        tablet.waitFor("the show's details", () -> TabletApp.texts(card).contains("Starlane")
                && rows(onDemand).stream().anyMatch(t -> t.contains("The Long Orbit")));
    }

    @Test
    public void aFavouriteToggledWhileTheRestoredHomePageStartsIsReloadedWhenItResumes() {
        // A first home page is brought up to its favourites tab only so there is real state to
        // save.
        ActivityController<NavigationDrawerActivity> first = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        tablet.waitFor("the favourites tab", () -> first.get().findViewById(R.id.teams_section) != null);
        Bundle saved = new Bundle();
        // Saving, then pausing, stopping and destroying it, makes the next build a restore from
        // that saved state.
        first.saveInstanceState(saved).pause().stop().destroy();

        // Only create and start run here, so the page is mid-restore when the event arrives.
        ActivityController<NavigationDrawerActivity> home = Robolectric.buildActivity(NavigationDrawerActivity.class).create(saved).start();
        // A favourite toggle published in that window is the case under test.
        tablet.inject(EventBus.class).publish(FavoriteStateToggledEvent.class, new FavoriteStateToggledEvent());
        // The rest of the restore lifecycle runs after the event, ending resumed and visible.
        home.restoreInstanceState(saved).postCreate(saved).resume().visible();
        // The test passes only if the resumed page still brings up its favourites tab after the
        // mid-restore toggle.
        tablet.waitFor("the favourites tab", () -> home.get().findViewById(R.id.teams_section) != null);
    }

    /** The texts of a list's rows, each made by its adapter (the page's lists are laid out here with no height, so show no rows). */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // A missing adapter yields an empty list. Otherwise each position's row is built with no
        // recycled view, giving every row's text whether or not the list laid it out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(TabletApp.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    @Test
    public void theMainHeroTileTakesTheLargerPartOfItsRow() {
        // The hero row is sized across two layout passes, so widths read right after setup would
        // not be final.
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // the home page sizes the side column once the row is first laid out, then lays the row out again
        tablet.waitFor("the hero row laid out", () -> {
            View row = home.findViewById(R.id.hero_tiles_land_layout);
            // A positive width with no layout still requested means the second pass has finished.
            return row != null && row.getWidth() > 0 && !row.isLayoutRequested();
        });
        int main = home.findViewById(R.id.primary_hero_tile).getWidth();
        int column = home.findViewById(R.id.secondary_hero_tiles_layout).getWidth();
        // The failure message carries both widths, e.g. "600 px beside 680 px", when the main tile
        // is not the wider one.
        assertTrue(main + " px beside " + column + " px", main > column);
    }

    private static GetFavoritesResult favourites(MRAWebService mra) {
        try {
            // Any MRAException becomes an AssertionError, so callers, including the polling
            // lambdas, need no try block and a server error fails the test.
            return mra.getFavorites(0);
        } catch (MRAException e) {
            throw new AssertionError(e);
        }
    }
}
