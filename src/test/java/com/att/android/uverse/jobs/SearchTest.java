/*
 * Exercises search from the guide against a stub server that each test starts and closes: the
 * options screen, filters set in More's settings, summary and detail result lists, cast results,
 * no matches and a service error. searchStarted types into the screen's search button and opens
 * the results screen, and search also waits for its rows. found and airings read results straight
 * from the list adapter and keep only show items, so tests compare airing counts rather than
 * screen text.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.jobs.PhoneJobs.clickRowWith;
import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.awaitRows;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Channel;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.browse.SearchOptions;
import com.att.android.uverse.activities.browse.SearchResultsActivity;
import com.att.android.uverse.activities.browse.ShowDetailActivity;
import com.att.android.uverse.activities.more.MenuActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.testing.PhoneTestSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.mra.MraServer;

/** Search from the guide's search button: options, summary results, detail results, cast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class SearchTest {
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
    }

    @After
    public void tearDown() {
        // Background work ends before the stub server closes.
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    /** Types the text into the screen's search button and runs the search. */
    static SearchResultsActivity search(Activity from, String text) {
        SearchResultsActivity results = searchStarted(from, text);
        awaitRows(results, android.R.id.list);
        return results;
    }

    private static SearchResultsActivity searchStarted(Activity from, String text) {
        ((TextView) from.findViewById(R.id.search_btn_text_view)).setText(text);
        // the first tap opens the search field, unless it is open already
        from.findViewById(R.id.search_btn_search).performClick();
        // No started activity after one tap means that tap only opened the field, so a second tap
        // runs the search.
        if (shadowOf(from).peekNextStartedActivity() == null) {
            from.findViewById(R.id.search_btn_search).performClick();
        }
        return next(from, SearchResultsActivity.class);
    }

    @Test
    public void optionsChooseWhatTheSearchLooksIn() {
        PrimaryGuideActivity guide = GuideScreensTest.guideMenu();
        guide.findViewById(R.id.search_btn_search).performClick();
        guide.findViewById(R.id.search_btn_options).performClick();
        SearchOptions options = next(guide, SearchOptions.class);
        CheckBox cast = options.findViewById(R.id.search_options_castCheckBox);
        CheckBox title = options.findViewById(R.id.search_options_titleCheckBox);
        // The cast box being ticked is taken as the account's filters having loaded into the
        // options screen.
        await("the account's filters", () -> cast.isChecked());
        // only cast and crew
        title.setChecked(false);
        ((CheckBox) options.findViewById(R.id.search_options_channelCheckBox)).setChecked(false);
        options.findViewById(R.id.datetime_doneButton).performClick();
        await("the options to close", options::isFinishing);
        ShadowActivity shadow = shadowOf(options);
        // Robolectric does not pass results between activities by itself, so the options screen's
        // result code and intent are handed to the guide together with the intent it started for
        // result.
        shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
        // The account's stored categories once only the cast box stays ticked.
        assertEquals("001", PhoneTestSupport.app().getSearchCategories());

        SearchResultsActivity results = search(guide, "a");
        List<String> shown = show(results);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Ada Marsh")));
        // A search for "a" must then find the person and no title containing Harbor.
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.contains("Harbor")));
    }

    @Test
    public void eachSearchFilterSetInSettingsChangesTheNextSearch() {
        RecordingsActivity first = PhoneJobs.signIn();
        // The guide and More screens both open from the first recordings screen, and the settings
        // row turns More's list into the settings page that tick works on.
        PrimaryGuideActivity guide = PhoneTestSupport.menu(first, R.id.options_menu_item_browse, PrimaryGuideActivity.class);
        MenuActivity more = PhoneTestSupport.menu(first, R.id.options_menu_item_more, MenuActivity.class);
        awaitRows(more, android.R.id.list);
        clickRowWith(more, more.getString(R.string.more_menu_settings));
        ATTUverseApplication app = PhoneTestSupport.app();
        // With no filter set all three titles appear; the later maps are compared with this one
        // title by title, by airings.
        Map<String, Integer> all = found(guide);
        assertTrue(all.toString(), all.keySet().containsAll(List.of("Starlane", "Harbor Nightly", "Late Laughs")));

        // Ticking the new-only box is checked against the account's repeat filter flag, and
        // unticking it below waits for that flag to clear.
        tick(more, R.string.search_options_filters, R.string.search_options_filter_new, () -> app.getUser_2().isFilterRepeatSearch());
        Map<String, Integer> newOnly = found(guide);
        // Starlane's new episode without its repeats; the news is all repeats
        assertTrue(newOnly.toString(), newOnly.get("Starlane") < all.get("Starlane"));
        assertFalse(newOnly.toString(), newOnly.containsKey("Harbor Nightly"));

        tick(more, R.string.search_options_filters, R.string.search_options_filter_new, () -> !app.getUser_2().isFilterRepeatSearch());
        // The HD-only box is checked against the account's SD filter flag.
        tick(more, R.string.search_options_filters, R.string.search_options_filter_hd, () -> app.getUser_2().isFilterSdSearch());
        Map<String, Integer> hdOnly = found(guide);
        // the repeats again, on Starlane's HD channel; the news is on an SD one
        assertTrue(hdOnly.toString(), hdOnly.get("Starlane") > newOnly.get("Starlane"));
        assertFalse(hdOnly.toString(), hdOnly.containsKey("Harbor Nightly"));
        // and of the channels only Orbit's, the HD one
        Adapter rows = ((ListView) search(guide, "a").findViewById(android.R.id.list)).getAdapter();
        List<String> channels = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof Channel) {
                channels.add(((Channel) rows.getItem(i)).getChannelName());
            }
        }
        assertEquals(List.of("Orbit Channel"), channels);

        tick(more, R.string.search_options_filters, R.string.search_options_filter_hd, () -> !app.getUser_2().isFilterSdSearch());
        // The mature content box is on its own settings page, which is passed as the page label.
        tick(more, R.string.more_menu_filter_mature_content, R.string.more_menu_filter_mature_content_label,
                () -> app.getUser_2().isFilterMatureContent());
        Map<String, Integer> noMature = found(guide);
        assertTrue(noMature.toString(), noMature.containsKey("Harbor Nightly"));
        assertFalse(noMature.toString(), noMature.containsKey("Late Laughs"));
    }

    /** Turns the box on the settings page over and waits for the account to keep it; back to the settings. */
    private static void tick(MenuActivity more, int page, int box, BooleanSupplier kept) {
        // Opens the settings page by its label and finds the box's row on the list that page
        // fills.
        clickRowWith(more, more.getString(page));
        ListView list = more.getListView();
        int row = PhoneJobs.rowWith(list, more.getString(box));
        // Clicks the checkbox inside a fresh view from the adapter, not inside the row on screen.
        list.getAdapter().getView(row, null, list).findViewById(R.id.menu_item_checkbox).performClick();
        await("the filter kept", kept);
        // Back goes straight to the screen's key handler, returning its list to the settings page
        // for the next tick.
        more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The shows a search for "a" finds, each with the airings its row counts. */
    private static Map<String, Integer> found(Activity from) {
        Map<String, Integer> shows = new HashMap<>();
        // Keys are titles, so when a title is on several rows only the last row's count is kept.
        for (MRAShow show : airings(search(from, "a"))) {
            shows.put(show.getTitle(), show.getSummaryCount());
        }
        return shows;
    }

    @Test
    public void summaryDetailAndCastResults() {
        PrimaryGuideActivity guide = GuideScreensTest.guideMenu();
        SearchResultsActivity summary = search(guide, "Starlane");
        show(summary);
        // Tapping the summary row opens a second results screen with the detail rows, and tapping
        // a row there opens the show's details.
        clickRowWith(summary, "Starlane");
        SearchResultsActivity detail = next(summary, SearchResultsActivity.class);
        awaitRows(detail, android.R.id.list);
        show(detail);
        clickRowWith(detail, "Starlane");
        ShowDetailActivity show = next(detail, ShowDetailActivity.class);
        show(show);

        SearchResultsActivity people = search(guide, "Ada");
        View role = people.findViewById(R.id.cast_crew_title_item); // a person's role under their name, not over it
        // The role's top must not be above the bottom of the name item in the same parent.
        assertTrue(role.getTop() >= ((View) role.getParent()).findViewById(R.id.cast_crew_result_item).getBottom());
        clickRowWith(people, "Ada Marsh");
        SearchResultsActivity castShows = next(people, SearchResultsActivity.class);
        awaitRows(castShows, android.R.id.list);
        List<String> shown = show(castShows);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Starlane")));
    }

    @Test
    public void tappingTheCastListsHeaderOpensNothing() {
        SearchResultsActivity people = search(GuideScreensTest.guideMenu(), "Ada");
        clickRowWith(people, "Ada Marsh");
        SearchResultsActivity castShows = next(people, SearchResultsActivity.class);
        awaitRows(castShows, android.R.id.list);
        // Row 0 of the cast's shows is the header, and tapping it must start nothing.
        PhoneTestSupport.clickRow(castShows, android.R.id.list, 0);
        assertEquals(null, shadowOf(castShows).getNextStartedActivity());
    }

    @Test
    public void aSeriesDetailListHoldsAllTheAiringsItsSummaryRowCounts() {
        PrimaryGuideActivity guide = GuideScreensTest.guideMenu();
        SearchResultsActivity summary = search(guide, "Starlane");
        // The first show item's summary count is how many airings the summary row stands for.
        int counted = airings(summary).get(0).getSummaryCount();
        clickRowWith(summary, "Starlane");
        SearchResultsActivity detail = next(summary, SearchResultsActivity.class);
        awaitRows(detail, android.R.id.list);
        // both of the series' episodes, every airing the summary row counted
        List<MRAShow> details = airings(detail);
        assertEquals(counted, details.size());
        assertEquals(2, details.stream().map(MRAShow::getShowID).distinct().count());
    }

    private static List<MRAShow> airings(SearchResultsActivity results) {
        // The adapter mixes show items with other kinds, such as channels; only MRAShow items are
        // kept, in list order.
        Adapter rows = ((ListView) results.findViewById(android.R.id.list)).getAdapter();
        List<MRAShow> shows = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof MRAShow) {
                shows.add((MRAShow) rows.getItem(i));
            }
        }
        return shows;
    }

    @Test
    public void aSearchThatMatchesNothingSaysSo() {
        // Uses searchStarted rather than search, because a search that matches nothing has no rows
        // to await.
        SearchResultsActivity results = searchStarted(GuideScreensTest.guideMenu(), "Zzyzx");
        String nothing = results.getString(R.string.att_phone_search_no_results);
        await("the empty view's text", () -> PhoneTestSupport.texts(results).contains(nothing));
        show(results);
    }

    @Test
    public void aSearchTheServiceRefusesShowsItsReason() {
        PrimaryGuideActivity guide = GuideScreensTest.guideMenu();
        // Maintenance is on before the search, so the service's reason must reach the latest alert
        // dialog's message.
        mra.maintenance("Back at 6 am");
        searchStarted(guide, "Starlane");
        await("the service's reason", () -> ShadowAlertDialog.getLatestDialog() != null
                && "Back at 6 am".equals(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString()));
    }
}
