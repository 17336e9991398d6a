/*
 * Checks two search rules on SearchActivity. A query with no matches shows the no-results text
 * formatted with the query. A query shorter than three letters, submitted from the search box,
 * adds an error fragment under its own tag.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertNotNull;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search rules: a query with no match says so; a query under three letters is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SearchRulesTest {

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
    public void aQueryWithNoMatchSaysSoAndAShortOneIsRefused() {
        Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Zebra crossing");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, query).setup().get();
        TextView message = search.findViewById(R.id.search_activity_message_textview);
        // The expected text is the no-results resource with the query put into its format.
        String noResults = String.format(search.getString(R.string.search_activity_no_results_text), "Zebra crossing");
        tablet.waitFor("the no-results message", () -> noResults.equals(message.getText().toString()));

        search.findViewById(R.id.menu_search).performClick();
        tablet.idle();
        // Reuses SearchJobTest's tree search to reach the action bar's search box.
        android.support.v7.widget.SearchView box = SearchJobTest.searchBox(search.getWindow().getDecorView());
        // Two letters, submitted at once because the second argument is true.
        box.setQuery("ab", true);
        tablet.idle();
        // The refusal is shown as a fragment under this tag, so finding it is enough.
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("SearchActivity:SearchTooShortError"));
    }
}
