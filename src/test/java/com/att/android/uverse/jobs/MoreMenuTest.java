/*
 * Robolectric tests of the phone's More menu. Each test signs in against a fresh MraServer, opens
 * MenuActivity from the options menu, and picks rows by their label text. Settings and Search
 * Filters open inside that same activity, changing only its title. A filter check box is clicked
 * in a view built from the list's adapter. The test then waits until the application's user shows
 * the change, and authenticates again to check what the server returns. Other tests follow Manage
 * Account to sign-out, Support's log upload and cache clearing, About, two help pages, cellular
 * options and Preferences.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.jobs.PhoneJobs.clickRowWith;
import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.activities.more.AboutActivity;
import com.att.android.uverse.activities.more.CellularOptions;
import com.att.android.uverse.activities.more.ManageAccountActivity;
import com.att.android.uverse.activities.more.MenuActivity;
import com.att.android.uverse.activities.more.Preferences;
import com.att.android.uverse.activities.more.SupportActivity;
import com.att.android.uverse.activities.more.WebViewActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.mra.PhoneMRAWebService;
import com.att.android.uverse.testing.PhoneTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.mra.MraServer;

/** The phone's "More" menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class MoreMenuTest {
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

    /** The page at the URL (the web view here records the URL it loads, and fetches nothing). */
    private static String page(String url) throws IOException {
        // The page is read as UTF-8, and try-with-resources closes the stream even if reading
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private MenuActivity more() {
        // Waits for the menu's rows so that show and clickRowWith find them.
        MenuActivity more = PhoneTestSupport.menu(PhoneJobs.signIn(), R.id.options_menu_item_more, MenuActivity.class);
        PhoneTestSupport.awaitRows(more, android.R.id.list);
        return more;
    }

    @Test
    public void settingsSearchFilterIsStoredWithTheAccount() throws Exception {
        MenuActivity more = more();
        List<String> texts = show(more);
        // Each label must appear as a whole row string in brackets.
        for (int item : new int[] {R.string.more_menu_manage_account, R.string.more_menu_settings, R.string.more_menu_about,
                R.string.more_menu_user_guide, R.string.more_menu_terms_and_conditions}) {
            assertTrue(texts.toString(), texts.contains("[" + more.getString(item) + "]"));
        }
        clickRowWith(more, more.getString(R.string.more_menu_settings));
        // Settings opens inside the same MenuActivity, so only its title changes.
        assertEquals(more.getString(R.string.more_menu_settings), ((TextView) more.findViewById(R.id.titleText)).getText().toString());
        clickRowWith(more, more.getString(R.string.search_options_filters));
        ListView list = more.getListView();
        int hd = PhoneJobs.rowWith(list, more.getString(R.string.search_options_filter_hd));
        // The HD box is taken from a view the adapter builds for the row holding the HD label.
        CheckBox hdOnly = list.getAdapter().getView(hd, null, list).findViewById(R.id.menu_item_checkbox);
        assertFalse(hdOnly.isChecked());
        hdOnly.performClick();
        PhoneMRAWebService ws = (PhoneMRAWebService) PhoneTestSupport.app().getMRAWebService();
        ATTUverseApplication app = PhoneTestSupport.app();
        // The change reaches the account asynchronously, so the test polls the application's user
        // instead of asserting right after the click.
        await("the filter to reach the account", () -> Boolean.TRUE.equals(app.getUser_2().isFilterSdSearch()));
        // signed in again, the account answers the stored filter
        ws.authenticate();
        assertTrue(ws.getUser().isFilterSdSearch());

        // back climbs one level at a time, then leaves
        assertTrue(more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(more.getString(R.string.more_menu_settings), ((TextView) more.findViewById(R.id.titleText)).getText().toString());
        more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(more.getString(R.string.more_title), ((TextView) more.findViewById(R.id.titleText)).getText().toString());
    }

    /**
     * Finds the row by its label text on each call and returns the check box of a view the adapter
     * builds for that row.
     */
    private static CheckBox checkBox(MenuActivity more, int label) {
        ListView list = more.getListView();
        int row = PhoneJobs.rowWith(list, more.getString(label));
        return list.getAdapter().getView(row, null, list).findViewById(R.id.menu_item_checkbox);
    }

    @Test
    public void newEpisodesOnlyStaysTickedThroughAMatureContentChange() throws Exception {
        RecordingsActivity recordings = PhoneJobs.signIn();
        MenuActivity more = PhoneTestSupport.menu(recordings, R.id.options_menu_item_more, MenuActivity.class);
        PhoneTestSupport.awaitRows(more, android.R.id.list);
        clickRowWith(more, more.getString(R.string.more_menu_settings));
        clickRowWith(more, more.getString(R.string.search_options_filters));
        CheckBox newOnly = checkBox(more, R.string.search_options_filter_new);
        assertEquals("the box shows no word beside its row's label", "", newOnly.getText().toString());
        newOnly.performClick();
        ATTUverseApplication app = PhoneTestSupport.app();
        await("the filter to reach the account", () -> Boolean.TRUE.equals(app.getUser_2().isFilterRepeatSearch()));

        // the menu opened again shows it ticked
        MenuActivity again = PhoneTestSupport.menu(recordings, R.id.options_menu_item_more, MenuActivity.class);
        PhoneTestSupport.awaitRows(again, android.R.id.list);
        clickRowWith(again, again.getString(R.string.more_menu_settings));
        clickRowWith(again, again.getString(R.string.search_options_filters));
        assertTrue(checkBox(again, R.string.search_options_filter_new).isChecked());

        // a Mature Content change sends the repeat filter as it stands
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickRowWith(again, again.getString(R.string.more_menu_filter_mature_content));
        checkBox(again, R.string.more_menu_filter_mature_content_label).performClick();
        await("the mature filter to reach the account", () -> Boolean.TRUE.equals(app.getUser_2().isFilterMatureContent()));
        PhoneMRAWebService ws = (PhoneMRAWebService) app.getMRAWebService();
        ws.authenticate();
        // The repeat filter is still set after the Mature Content change has reached the server.
        assertTrue(ws.getUser().isFilterRepeatSearch());
    }

    @Test
    public void manageAccountShowsTheMemberAndSignsOut() {
        MenuActivity more = more();
        clickRowWith(more, more.getString(R.string.more_menu_manage_account));
        ManageAccountActivity account = next(more, ManageAccountActivity.class);
        // The enabled view turns visible once the account details have loaded.
        await("the account", () -> account.findViewById(R.id.manage_account_enabledView).getVisibility() == View.VISIBLE);
        show(account);
        assertEquals(PhoneTestSupport.USER, ((TextView) account.findViewById(R.id.manage_account_usernameTextView)).getText().toString());
        account.findViewById(R.id.manage_account_logoutButton).performClick();
        // The sign-out confirmation is the latest dialog, and its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(account, LoginActivity.class);
        // Signing out leaves the web service unauthenticated, and the app shows LoginActivity.
        assertFalse(PhoneTestSupport.app().getMRAWebService().isAuthenticated());
    }

    @Test
    public void aScreenFinishedBeforeItShowsClosesCleanly() {
        PhoneJobs.signIn();
        // finished in onCreate, Android goes straight to onDestroy
        Robolectric.buildActivity(AboutActivity.class).create().destroy();
    }

    @Test
    public void supportSendsTheLogsAndClearsTheCaches() {
        MenuActivity more = more();
        clickRowWith(more, more.getString(R.string.more_menu_settings));
        clickRowWith(more, more.getString(R.string.more_settings_item_support));
        SupportActivity support = next(more, SupportActivity.class);
        support.findViewById(R.id.support_send_log_button).performClick();
        // the current log's requests and queries (the older logs don't exist yet)
        await("the log uploaded", () -> mra.logUploads().size() == 1);
        // The upload's text is the failure message, so a failing run shows what was sent.
        assertTrue(mra.logUploads().get(0), mra.logUploads().get(0).contains("Querying "));

        support.findViewById(R.id.support_clear_caches_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the clearing finish and the follow-up dialog appear.
        idle();
        // The newest dialog is the one saying the caches were cleared.
        assertEquals(support.getString(R.string.support_cache_has_been_cleared),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aboutCellularOptionsWebPagesAndPreferences() throws Exception {
        MenuActivity more = more();
        clickRowWith(more, more.getString(R.string.more_menu_about));
        AboutActivity about = next(more, AboutActivity.class);
        // The About screen shows the application's VERSION and BUILD constants in this wording.
        assertEquals("Version " + ATTUverseApplication.VERSION + " Build " + ATTUverseApplication.BUILD,
                ((TextView) about.findViewById(R.id.about_versionTextView)).getText().toString());

        clickRowWith(more, more.getString(R.string.more_menu_user_guide));
        WebViewActivity guide = next(more, WebViewActivity.class);
        assertEquals(more.getString(R.string.more_menu_user_guide), ((TextView) guide.findViewById(R.id.titleText)).getText().toString());
        // Each help page's URL is the server's rootUrl plus its path, and the web view's shadow
        // records the last URL loaded.
        assertEquals(mra.rootUrl() + "/help/guide", shadowOf((android.webkit.WebView) guide.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(page(mra.rootUrl() + "/help/guide").contains("<h1>User Guide</h1>"));
        // What's New opens a second WebViewActivity with its own path.
        clickRowWith(more, more.getString(R.string.more_menu_features_from_uverse));
        WebViewActivity news = next(more, WebViewActivity.class);
        assertEquals(mra.rootUrl() + "/help/new", shadowOf((android.webkit.WebView) news.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(page(mra.rootUrl() + "/help/new").contains("<h1>What's New</h1>"));

        clickRowWith(more, more.getString(R.string.more_menu_settings));
        clickRowWith(more, more.getString(R.string.more_menu_3g_data_usage_title));
        CellularOptions cellular = next(more, CellularOptions.class);
        CheckBox eachUsage = cellular.findViewById(R.id.more_menu_3g_warnCellularEachUsage);
        CheckBox onceADay = cellular.findViewById(R.id.more_menu_3g_warnCellularOnceADay);
        ((CheckBox) cellular.findViewById(R.id.more_menu_3g_isCellularStreamingAllowed)).setChecked(true);
        eachUsage.performClick();
        // Ticking once-a-day unticks each-usage.
        onceADay.performClick();
        assertFalse("the two warnings exclude each other", eachUsage.isChecked());
        // Done writes the three cellular settings to the application, which the asserts below
        // read.
        cellular.findViewById(R.id.datetime_doneButton).performClick();
        ATTUverseApplication app = PhoneTestSupport.app();
        assertTrue(app.isCellularStreamingAllowed());
        assertTrue(app.getWarnCellularOnceADay());
        assertFalse(app.getWarnCellularEachUsage());

        // Preferences is built on its own, outside the menu, and must list at least one
        // preference.
        Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
        assertTrue(preferences.getPreferenceScreen().getPreferenceCount() > 0);
    }
}

