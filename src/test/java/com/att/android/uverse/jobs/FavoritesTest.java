/*
 * Robolectric tests that drive the favourites screens from the options menu after sign-in. Each
 * test opens an add screen, picks a row, and presses done. It then hands the add screen's result
 * back to FavoritesActivity by hand through the shadows, and checks the list FavoritesActivity
 * shows. Each test starts its own MraServer and waits for background work before closing it.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.jobs.PhoneJobs.clickRowWith;
import static com.att.android.uverse.jobs.PhoneJobs.rowWith;
import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.awaitRows;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.favorites.AddFavoriteChannelsActivity;
import com.att.android.uverse.activities.favorites.AddFavoriteShowsActivity;
import com.att.android.uverse.activities.favorites.FavoritesActivity;
import com.att.android.uverse.activities.favorites.FavoritesListActivity;
import com.att.android.uverse.testing.PhoneTestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.mra.MraServer;

/** Favourites: the shows and channels tabs, adding channels, adding shows, a series' list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class FavoritesTest {
    /**
     * Started in setUp and closed in tearDown after background work has settled.
     */
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
    }

    @After
    public void tearDown() {
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    /** Hands the finished activity's result back to the activity that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        // Waiting for isFinishing first means the result code and intent have been set before they
        // are read.
        await(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        ShadowActivity done = shadowOf(from);
        // The caller's next started-for-result intent is paired with the finished activity's
        // result code and intent, then passed to the caller's onActivityResult.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, done.getResultCode(), done.getResultIntent());
        // Idling lets the work triggered by the result reach the caller's views.
        PhoneTestSupport.idle();
    }

    private FavoritesActivity favorites() {
        // Opens FavoritesActivity through its options-menu item on the screen that signIn returns.
        return PhoneTestSupport.menu(PhoneJobs.signIn(), R.id.options_menu_item_favorites, FavoritesActivity.class);
    }

    @Test
    public void addsAChannel() {
        FavoritesActivity favorites = favorites();
        // Tab 1 holds the channels list and its add bar.
        favorites.getTabHost().setCurrentTab(1);
        favorites.findViewById(R.id.favorites_add_new_channel_bar).performClick();
        AddFavoriteChannelsActivity add = next(favorites, AddFavoriteChannelsActivity.class);
        awaitRows(add, android.R.id.list);
        // Picks the row whose text contains Orbit Channel.
        clickRowWith(add, "Orbit Channel");
        add.findViewById(R.id.add_fav_channels_done_button).performClick();
        returnResult(add, favorites);
        ListView channels = favorites.findViewById(R.id.favorites_channels_list);
        // The adapter stays null until the list is loaded, so the wait checks both the adapter and
        // its count.
        await("the favourite channel", () -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0);
        List<String> shown = show(favorites);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Orbit Channel")));
        // Harbor News Network was not picked, so it must not be listed.
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.contains("Harbor News Network")));
        // back from adding, the list is in edit mode: Done hides the rows' delete boxes, Edit shows them
        await("channel rows", () -> channels.getChildCount() > 0);
        // Row 0's delete box is read once. Both Edit clicks below act on this same view.
        View tick = channels.getChildAt(0).findViewById(R.id.delete_channel_check_box);
        assertTrue(tick.isShown());
        favorites.findViewById(R.id.favorites_edit_channels_button).performClick();
        assertFalse(tick.isShown());
        favorites.findViewById(R.id.favorites_edit_channels_button).performClick();
        assertTrue(tick.isShown());
    }

    @Test
    public void addsAShowAndListsItsEpisodes() {
        FavoritesActivity favorites = favorites();
        favorites.findViewById(R.id.add_new_button).performClick();
        AddFavoriteShowsActivity add = next(favorites, AddFavoriteShowsActivity.class);
        ((EditText) add.findViewById(R.id.search_edittext)).setText("Starlane");
        add.findViewById(R.id.search_button).performClick();
        ListView results = add.findViewById(R.id.search_results_listview);
        await("search results", () -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        int row = rowWith(results, "Starlane");
        // The toggle is clicked in a view the adapter builds for the Starlane row, not in a child
        // already on screen.
        results.getAdapter().getView(row, null, results).findViewById(R.id.add_favorite_show_toggle_button).performClick();
        add.findViewById(R.id.datetime_doneButton).performClick();
        returnResult(add, favorites);
        ListView shows = favorites.findViewById(R.id.favorites_shows_list);
        await("the favourite show", () -> shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
        show(favorites);
        int starlane = rowWith(shows, "Starlane");
        // Clicking the favourite show's row opens FavoritesListActivity, which lists its episodes.
        shows.getAdapter().getView(starlane, null, shows).performClick();
        FavoritesListActivity episodes = next(favorites, FavoritesListActivity.class);
        awaitRows(episodes, android.R.id.list);
        List<String> shown = show(episodes);
        // Cold Signal is expected among the episodes listed for Starlane.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Cold Signal")));
    }
}
