/*
 * Tests the on-demand pages of the signed-in app, each test first waiting for its initial data.
 * onDemand opens the drawer's entry and keeps running started services until a series name shows;
 * tab and watchedTab then reach the page's child fragments inside the drawer's container. films
 * reads a view's displayed texts and keeps only the FILMS names, so ordering checks compare
 * against that list. Watched films are added through the use case with a proxy presenter from
 * SignedIn.screen, either before the Watched tab opens or while it is open and empty.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.framework.view.SlidingTabViewPager;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.AddVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.vod.VODMoviesFragment;
import com.att.android.uverse.tablet.vod.VODWatchedFragment;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The on-demand catalogue — the drawer's On Demand syncs the VOD database and opens the
 * TV-show tab with the server's series, the movies tab beside it with its films, sorted as the viewer
 * chooses; its Watched tab lists what the account watched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class VodCatalogueJobTest {

    /** The catalogue's films, by name. */
    private static final List<String> FILMS = Arrays.asList("Meadow Friends: The Big Puddle", "The Quiet Valley");

    /**
     * Built signed-in in signIn and closed in stop, one per test.
     */
    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // Waits for the app's initial channel, parental-control and favourite data before any page
        // is opened.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    /** The drawer's On Demand, once its TV-show tab lists the catalogue's series. */
    private NavigationDrawerActivity onDemand() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ListView drawer = home.findViewById(R.id.list_drawer);
        // Drawer position 3 is the On Demand entry, per the class comment.
        drawer.performItemClick(null, 3, 3);
        tablet.waitFor("the catalogue's shows", () -> {
            // Runs any services the page has started on each poll, then looks for the series
            // "Starlane" in the shown texts.
            tablet.runStartedServices();
            return TabletApp.texts(home).contains("Starlane");
        });
        return home;
    }

    /** The On Demand page's tab of the given type. */
    private static <T extends Fragment> T tab(NavigationDrawerActivity home, Class<T> type) {
        // The drawer's current page is the on-demand fragment, whose tabs live in its child
        // fragment manager.
        Fragment vod = home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_fragmentContainer);
        // Returns the first child of the type; get throws when that tab has not been created yet.
        return vod.getChildFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** The films a list shows, in its order. */
    private static List<String> films(View list) {
        // Keeps only texts that are FILMS names, in the list's order; any other text is dropped.
        return TabletApp.texts(list).stream().filter(FILMS::contains).collect(Collectors.toList());
    }

    /**
     * Reads each sort option's label through the adapter, in position order.
     */
    private static List<String> labels(Spinner sort) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < sort.getAdapter().getCount(); i++) {
            labels.add(sort.getAdapter().getItem(i).toString());
        }
        return labels;
    }

    @Test
    public void theOnDemandTabListsTheCataloguesShows() {
        NavigationDrawerActivity home = onDemand();
        // the movies tab beside it holds the catalogue's film
        assertTrue(TabletApp.texts(home).contains("The Quiet Valley"));
    }

    @Test
    public void theMoviesSortedAToZAreListedByName() {
        NavigationDrawerActivity home = onDemand();
        VODMoviesFragment movies = tab(home, VODMoviesFragment.class);
        GridView grid = movies.getView().findViewById(R.id.vod_shows_grid_view);
        // Both films must be shown before the sort changes, or the later order check could pass on
        // a partial list.
        tablet.waitFor("the catalogue's films", () -> films(grid).size() == 2);
        Spinner sort = movies.getView().findViewById(R.id.vod_fragment_spinner_filter);
        // Position 0 is Popular, the shown default, and position 1 is A - Z.
        assertEquals(Arrays.asList("Popular", "A - Z"), labels(sort));

        sort.setSelection(1);
        // FILMS is already in A to Z order, so the sorted grid must equal it exactly.
        tablet.waitFor("the films by name", () -> films(grid).equals(FILMS));
    }

    /** The On Demand page's Watched tab, opened. */
    private VODWatchedFragment watchedTab(NavigationDrawerActivity home) {
        ((SlidingTabViewPager) home.findViewById(R.id.vod_sliding_tab_view_pager)).setCurrentItem(3);
        // Page index 3 is the Watched tab, whose fragment is created asynchronously after the page
        // change.
        tablet.waitFor("the Watched tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_fragmentContainer)
                .getChildFragmentManager().getFragments().stream().anyMatch(VODWatchedFragment.class::isInstance));
        return tab(home, VODWatchedFragment.class);
    }

    @Test
    public void theWatchedTabOpenedEmptyShowsTheFilmsWatchedThenWithoutItsEmptyText() {
        VODWatchedFragment tab = watchedTab(onDemand());
        View empty = tab.getView().findViewById(R.id.vod_watched_shows_no_results);
        // With nothing watched yet, the tab shows its empty text.
        tablet.waitFor("the empty Watched tab", () -> empty.getVisibility() == View.VISIBLE);

        AddVODWatchedUseCase watched = SignedIn.useCases(tablet).getUseCase(AddVODWatchedUseCase.class);
        // Both tests build the same two identifiers, pairing each film name with the same values.
        for (VODShowIdentifier film : Arrays.asList(VODShowIdentifier.buildIdentifier(11, "6030", FILMS.get(0)), VODShowIdentifier.buildIdentifier(10, "6020", FILMS.get(1)))) {
            // The presenter's calls go into a list that is discarded; only the tab's reaction
            // matters here.
            watched.addVODWatchedItem(film, SignedIn.screen(VODWatchedPresenter.class, new ArrayList<>()));
        }
        RecyclerView list = tab.getView().findViewById(R.id.vod_watched_shows_recycler_view);
        tablet.waitFor("the watched films", () -> films(list).size() == 2);
        // Once films are listed, the empty text is hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void theWatchedTabListsTheWatchedFilmsAndSortsThem() {
        // watched as the show card's watchlist button marks them, one after the other
        AddVODWatchedUseCase watched = SignedIn.useCases(tablet).getUseCase(AddVODWatchedUseCase.class);
        // Both proxy presenters share this list, so the order of their callbacks is kept.
        List<String> calls = new ArrayList<>();
        watched.addVODWatchedItem(VODShowIdentifier.buildIdentifier(11, "6030", FILMS.get(0)), SignedIn.screen(VODWatchedPresenter.class, calls));
        watched.addVODWatchedItem(VODShowIdentifier.buildIdentifier(10, "6020", FILMS.get(1)), SignedIn.screen(VODWatchedPresenter.class, calls));
        // Both additions reported success to their presenters by the time this assertion runs.
        assertEquals(Arrays.asList("onAddVODWatchedItemSuccess", "onAddVODWatchedItemSuccess"), calls);

        VODWatchedFragment tab = watchedTab(onDemand());
        RecyclerView list = tab.getView().findViewById(R.id.vod_watched_shows_recycler_view);
        // the last watched first
        tablet.waitFor("the watched films", () -> films(list).size() == 2);
        // The default Date sort lists the film added second first.
        assertEquals(Arrays.asList(FILMS.get(1), FILMS.get(0)), films(list));

        Spinner sort = tab.getView().findViewById(R.id.vod_watched_shows_fragment_sort_spinner);
        // Date is the default at position 0; A - Z is at position 1.
        assertEquals(Arrays.asList("Date", "A - Z"), labels(sort));
        sort.setSelection(1);
        // A to Z gives the FILMS order.
        tablet.waitFor("the watched films by name", () -> films(list).equals(FILMS));
    }
}
