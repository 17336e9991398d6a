/*
 * Runs a text search for "Harbor" through SearchActivity's ACTION_SEARCH intent and checks how the
 * results come back. One test expects exactly two result tabs in a fixed order and then finds the
 * query among the search box's suggestions. Another stops the screen, delivers the same search
 * again as a new intent, and waits for a new pager adapter. searchBox and offers are shared
 * helpers, and SearchRulesTest also uses searchBox.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.SearchView;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.framework.view.SlidingTabViewPager;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text search — a query's results come in one tab per category, and the search box then
 * offers it among the recent searches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SearchJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void resultsComeInTabsAndTheQueryIsOfferedAgain() {
        Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Harbor");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, query).setup().get();
        SlidingTabViewPager tabs = search.findViewById(R.id.search_result_sliding_tab_view_pager);
        // The pager has no adapter until the results arrive.
        tablet.waitFor("the results", () -> tabs.getPagerAdapter() != null);
        PagerAdapter pages = tabs.getPagerAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            titles.add(pages.getPageTitle(i).toString());
        }
        // Exactly these two tab titles in this order; any other tab or order fails.
        assertEquals(Arrays.asList(search.getString(R.string.search_results_live_tv_tab_header),
                search.getString(R.string.search_results_channels_tab_header)), titles);

        search.findViewById(R.id.menu_search).performClick();
        tablet.idle();
        // The search box sits in the action bar rather than the content view, so it is searched
        // for from the window's decor view.
        SearchView box = searchBox(search.getWindow().getDecorView());
        // The query counts as recent once the box's suggestions list it.
        tablet.waitFor("the query among the recent searches", () -> offers(box, "Harbor"));
    }

    @Test
    public void aNewSearchReachingTheStoppedScreenShowsItsResults() {
        Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Harbor");
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, query).setup();
        SlidingTabViewPager tabs = screen.get().findViewById(R.id.search_result_sliding_tab_view_pager);
        tablet.waitFor("the results", () -> tabs.getPagerAdapter() != null);
        // Kept so that a new adapter can be told apart from this one by identity.
        PagerAdapter first = tabs.getPagerAdapter();

        // The screen goes through pause and stop and saves its state, as when it leaves the
        // foreground.
        screen.pause().stop().saveInstanceState(new Bundle());
        // A copy of the same search is delivered as a new intent before the screen restarts and
        // resumes.
        screen.newIntent(new Intent(query)).restart().resume();
        // The comparison is by reference, so only a new adapter set for the new search passes, and
        // the pager must also be visible.
        tablet.waitFor("the new results", () -> tabs.getPagerAdapter() != first && tabs.getVisibility() == View.VISIBLE);
    }

    /**
     * Depth-first search that returns the first SearchView met, the given view included, or null
     * when none is found.
     */
    static SearchView searchBox(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * CursorAdapter.getItem moves the shared cursor to row i and returns it, so column 0 is read
     * from that row; a missing adapter means nothing is offered.
     */
    private static boolean offers(SearchView box, String query) {
        CursorAdapter suggestions = box.getSuggestionsAdapter();
        for (int i = 0; suggestions != null && i < suggestions.getCount(); i++) {
            Object item = suggestions.getItem(i);
            if (item instanceof Cursor && query.equals(((Cursor) item).getString(0))) {
                return true;
            }
        }
        return false;
    }
}
