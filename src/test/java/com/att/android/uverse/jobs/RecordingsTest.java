/*
 * Exercises the DVR screens end to end against a stub server that each test starts and closes: the
 * recorded and scheduled tabs, sorting by date, deleting, record settings, tuner conflicts, the
 * sync screen and space remaining. Most tests sign in or open the guide, record a show from
 * tomorrow's listing, and then check the lists or the server's recordings. Several tests swap in a
 * paused AsyncTask executor, so that a fetch or delete is held until the screen has gone through
 * pause, stop or destroy, and only then run it.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.jobs.PhoneJobs.clickRowWith;
import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.awaitRows;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Broadcast;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.activities.account.DVRSyncActivity;
import com.att.android.uverse.activities.account.FeatureShowcaseActivity;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.browse.ShowDetailActivity;
import com.att.android.uverse.activities.more.MenuActivity;
import com.att.android.uverse.activities.more.SpaceRemainingActivity;
import com.att.android.uverse.activities.recordings.ConflictResolutionActivity;
import com.att.android.uverse.activities.recordings.RecordSettingsActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.testing.PhoneTestSupport;
import com.att.android.uverse.util.FormatDate;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.mra.MraServer;

/** The DVR: recordings tabs and an episode list, record settings, a conflict to resolve, space remaining. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class RecordingsTest {
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
    }

    @After
    public void tearDown() {
        // Background work is awaited before the stub server closes, so a task still in flight ends
        // against a live server.
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    /**
     * Reads the account's recordings from the server through the app's web service rather than
     * from the screen.
     */
    private static List<DVRecording> recordings() throws Exception {
        return PhoneTestSupport.app().getMRAWebService().getDvrRecordings().getRecordings();
    }

    /** The account's recording of the show, from the server. */
    private static DVRecording titled(String title) {
        // Matches on the first show of each recording and returns null when none matches, which
        // the await calls treat as not yet. Checked exceptions are rethrown as AssertionError so
        // the method fits inside those lambdas.
        try {
            return recordings().stream().filter(r -> title.equals(r.getShows().get(0).getTitle())).findFirst().orElse(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void recordedAndScheduledTabsAndASeriesEpisodes() {
        RecordingsActivity first = PhoneJobs.signIn();
        // the news series (two shows, morning and evening) recorded from tomorrow's guide
        PrimaryGuideActivity menu = PhoneTestSupport.menu(first, R.id.options_menu_item_browse, PrimaryGuideActivity.class);
        ShowDetailActivity news = ShowRecordTest.firstShowTomorrow(menu, "Harbor News Network");
        // The wait ends once the server lists the evening show of the series.
        news.findViewById(R.id.show_details_left_action_button).performClick();
        await("the series recorded", () -> titled("Harbor Nightly") != null);

        RecordingsActivity recordings = PhoneTestSupport.menu(news, R.id.options_menu_item_recordings, RecordingsActivity.class);
        ListView recorded = recordings.findViewById(R.id.recordings_recorded_list);
        await("recorded shows", () -> recorded.getAdapter() != null && recorded.getAdapter().getCount() > 0);
        // Checks that the tab's content, its messages, its list and its header, edit and sort
        // buttons are each on screen.
        onScreen(recordings, android.R.id.tabcontent, R.id.recordings_dvr_messages, R.id.recordings_recorded_list,
                R.id.recordings_recorded_header_text, R.id.recordings_recorded_edit_button, R.id.recordings_recorded_sort_button);
        List<String> shown = show(recordings);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Starlane")));
        // one recording of the show: its details, which offer to delete it
        int row = PhoneJobs.rowWith(recorded, "Starlane");
        recorded.performItemClick(recorded.getAdapter().getView(row, null, recorded), row, recorded.getAdapter().getItemId(row));
        ShowDetailActivity starlane = next(recordings, ShowDetailActivity.class);
        Button delete = starlane.findViewById(R.id.show_details_large_action_button);
        await("the delete action", () -> starlane.getString(R.string.show_details_delete_recorded_show).contentEquals(delete.getText()));

        // Tab index 1 is the scheduled tab; its list fills on its own, hence a second wait.
        recordings.getTabHost().setCurrentTab(1);
        ListView scheduled = recordings.findViewById(R.id.recordings_scheduled_list);
        await("scheduled shows", () -> scheduled.getAdapter() != null && scheduled.getAdapter().getCount() > 0);
        onScreen(recordings, R.id.recordings_scheduled_list, R.id.recordings_scheduled_header_text,
                R.id.recordings_scheduled_edit_button, R.id.recordings_scheduled_sort_button);
        show(recordings);
        // the series records the show at its time: one episode, whose details offer to cancel the series
        row = PhoneJobs.rowWith(scheduled, "Harbor Nightly");
        scheduled.performItemClick(scheduled.getAdapter().getView(row, null, scheduled), row, scheduled.getAdapter().getItemId(row));
        ShowDetailActivity episode = next(recordings, ShowDetailActivity.class);
        Button cancelSeries = episode.findViewById(R.id.show_details_left_action_button);
        await("cancel series offered", () -> episode.getString(R.string.show_details_cancel_series).contentEquals(cancelSeries.getText()));
    }

    @Test
    public void theDateSortHeadsEachRecordingWithItsDayInTheAccountsZone() {
        // the account's zone (New York) is west of UTC: there a UTC day starts in the evening before
        ShowDetailActivity midnight = ShowRecordTest.firstShowTomorrow(GuideScreensTest.guideMenu(), "Meadow Kids");
        Button record = midnight.findViewById(R.id.show_details_large_action_button);
        // The record action's label turning to cancel is taken as the sign that the recording was
        // made.
        record.performClick();
        await("cancel offered", () -> midnight.getString(R.string.show_details_cancel_this_show).contentEquals(record.getText()));
        RecordingsActivity recordings = PhoneTestSupport.menu(midnight, R.id.options_menu_item_recordings, RecordingsActivity.class);
        // the sample's recording of yesterday at 4 PM, and tomorrow's at midnight
        assertEquals("Yesterday", dayOver(recordings, R.id.recordings_recorded_sort_button, R.id.recordings_recorded_list, "Starlane"));
        // Tab index 1 is the scheduled tab, which dayOver sorts by date separately before reading
        // its heading.
        recordings.getTabHost().setCurrentTab(1);
        assertEquals("Tomorrow", dayOver(recordings, R.id.recordings_scheduled_sort_button, R.id.recordings_scheduled_list, "Meadow Friends"));
        show(recordings);
    }

    /**
     * Asserts each id's view is on screen, stopping at the first one that is not.
     */
    private static void onScreen(Activity screen, int... ids) {
        for (int id : ids) {
            PhoneTestSupport.assertOnScreen(screen.findViewById(id));
        }
    }

    /** Sorts the tab's list by date; the heading over the show's row. */
    private static String dayOver(RecordingsActivity recordings, int sortButton, int listId, String title) {
        ListView list = recordings.findViewById(listId);
        // The by-name adapter is kept, and the second wait ends only when the list holds a
        // different, non-empty adapter, meaning the date sort has replaced it.
        await("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter byName = list.getAdapter();
        recordings.findViewById(sortButton).performClick();
        await("the list by date", () -> list.getAdapter() != byName && list.getAdapter().getCount() > 0);
        int row = PhoneJobs.rowWith(list, title);
        // The heading is the row just above the show's row in the date-sorted adapter, and it must
        // be a TextView for the cast.
        return ((TextView) list.getAdapter().getView(row - 1, null, list)).getText().toString();
    }

    @Test
    public void aRecordingPastTheZonesNextDaylightSavingChangeSitsUnderItsOwnDay() throws Exception {
        RecordingsActivity first = PhoneJobs.signIn();
        // Meadow Kids' midnight show the day after New York next changes its offset, set from the app's service, and the DVR fetched
        ZoneId zone = ZoneId.of("America/New_York");
        // nextTransition gives the zone's first offset change after now; its local date after the
        // change plus one day is the show's day, which starts at that day's local midnight, stored
        // in epoch seconds.
        LocalDate day = zone.getRules().nextTransition(Instant.now()).getDateTimeAfter().toLocalDate().plusDays(1);
        EPGShowBroadcast show = new EPGShowBroadcast();
        show.setBroadcast(new Broadcast());
        show.setTunerPosition(7);
        show.setStartTime(day.atStartOfDay(zone).toEpochSecond());
        // The recording is set straight through the service, and the DVR is fetched before the
        // recordings screen opens.
        PhoneTestSupport.app().getMRAWebService().setSingleRecording(show, KeepUntil.SpaceIsNeeded, 0);
        PhoneTestSupport.app().getMRAWebService().downloadUpdates();
        RecordingsActivity recordings = PhoneTestSupport.menu(first, R.id.options_menu_item_recordings, RecordingsActivity.class);
        // the recorded tab's fetch over first: its loading dialog keeps a user from the other tab until then
        ListView recorded = recordings.findViewById(R.id.recordings_recorded_list);
        await("recorded shows", () -> recorded.getAdapter() != null && recorded.getAdapter().getCount() > 0);
        recordings.getTabHost().setCurrentTab(1);
        // The expected heading is the app's own formatting of the start time, with seconds
        // multiplied by 1000 into the milliseconds Date takes.
        assertEquals(FormatDate.getFormattedDate(new Date(show.getStartTime() * 1000)),
                dayOver(recordings, R.id.recordings_scheduled_sort_button, R.id.recordings_scheduled_list, "Meadow Friends"));
    }

    @Test
    public void theRecordedTabSaysItHasNoRecordedShowsOnlyOnceItsLastRecordingIsDeleted() {
        RecordingsActivity recordings = PhoneJobs.signIn();
        // The empty-tab text comes from resources; it must be absent while Starlane is listed.
        String none = recordings.getString(R.string.recordings_no_recorded_shows);
        ListView recorded = recordings.findViewById(R.id.recordings_recorded_list);
        await("recorded shows", () -> recorded.getAdapter() != null && recorded.getAdapter().getCount() > 0);
        List<String> shown = show(recordings);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Starlane")));
        assertFalse(shown.toString(), shown.contains(none));

        // the account's one recording deleted from its details
        int row = PhoneJobs.rowWith(recorded, "Starlane");
        recorded.performItemClick(recorded.getAdapter().getView(row, null, recorded), row, recorded.getAdapter().getItemId(row));
        ShowDetailActivity starlane = next(recordings, ShowDetailActivity.class);
        Button delete = starlane.findViewById(R.id.show_details_large_action_button);
        await("the delete action", () -> starlane.getString(R.string.show_details_delete_recorded_show).contentEquals(delete.getText()));
        delete.performClick();
        // The details screen finishing is taken as the sign that the delete went through.
        await("the recording deleted", starlane::isFinishing);
        // The recorded tab is left and entered again, and the wait then ends once the screen's
        // texts include the empty-tab message.
        recordings.getTabHost().setCurrentTab(1);
        recordings.getTabHost().setCurrentTab(0);
        await("the recorded tab to say it has none", () -> PhoneTestSupport.texts(recordings).contains(none));
    }

    @Test
    public void theScreenOutlivesTwoOfItsListsLoadingTogether() {
        RecordingsActivity first = PhoneJobs.signIn();
        // The menu click only records the started intent; the activity is built from that intent
        // below, after the executor is swapped.
        shadowOf(first).clickMenuItem(R.id.options_menu_item_recordings);
        // the fetches held until both have started: the recorded list by name (whose end clears the dialog) and by date
        PausedExecutorService tasks = new PausedExecutorService();
        // Set before the screen is built, so its first fetch queues on the paused executor instead
        // of running, and the sort tap then queues a second one.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        RecordingsActivity recordings = Robolectric.buildActivity(RecordingsActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        recordings.findViewById(R.id.recordings_recorded_sort_button).performClick();
        PhoneTestSupport.countBackgroundTasks();
        // Both queued fetches run only after both have started; afterwards the screen must still
        // be running and no dialog may still be showing.
        tasks.runAll();
        ListView recorded = recordings.findViewById(R.id.recordings_recorded_list);
        await("the list by date", () -> recorded.getAdapter() != null && recorded.getAdapter().getCount() > 0);
        assertFalse(recordings.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aListLeftWhileLoadingLoadsOnReturn() {
        RecordingsActivity first = PhoneJobs.signIn();
        shadowOf(first).clickMenuItem(R.id.options_menu_item_recordings);
        // the fetches held while the user picks the list by date and goes Home, and back before they end
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ActivityController<RecordingsActivity> screen = Robolectric.buildActivity(RecordingsActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        RecordingsActivity recordings = screen.get();
        recordings.findViewById(R.id.recordings_recorded_sort_button).performClick();
        // Pause and stop stand for going Home while the date fetch is still queued; restart and
        // resume stand for coming back before runAll lets it end.
        screen.pause().stop();
        PhoneTestSupport.countBackgroundTasks();
        screen.restart().resume();
        tasks.runAll();
        ListView recorded = recordings.findViewById(R.id.recordings_recorded_list);
        await("the list by date", () -> recorded.getAdapter() != null && recorded.getAdapter().getCount() > 0);
    }

    @Test
    public void aDeleteThatEndsAfterTheUserLeftTheScreenLeavesTheAppRunning() {
        RecordingsActivity first = PhoneJobs.signIn();
        shadowOf(first).clickMenuItem(R.id.options_menu_item_recordings);
        ActivityController<RecordingsActivity> screen = Robolectric.buildActivity(RecordingsActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        RecordingsActivity recordings = screen.get();
        ListView recorded = recordings.findViewById(R.id.recordings_recorded_list);
        await("recorded rows", () -> recorded.getChildCount() > 0);
        // Edit, then tick the account's one recording: its Delete button shows
        recordings.findViewById(R.id.recordings_recorded_edit_button).performClick();
        // rowWith gives an adapter position, and subtracting the first visible position turns it
        // into an index among the list's child views; for example, position 3 with the list
        // scrolled to 2 is child 1.
        View row = recorded.getChildAt(PhoneJobs.rowWith(recorded, "Starlane") - recorded.getFirstVisiblePosition());
        View tick = row.findViewById(R.id.delete_check_box);
        // Both the tick box and the delete button are waited for until they are shown and have a
        // width, so the taps land on laid-out views.
        await("the tick box", () -> tick.isShown() && tick.getWidth() > 0);
        PhoneTestSupport.assertOnScreen(tick);
        tick.performClick();
        View delete = row.findViewById(R.id.delete_button);
        await("the delete button", () -> delete.isShown() && delete.getWidth() > 0);
        PhoneTestSupport.assertOnScreen(delete);
        // the delete's answer held until the user has gone Home
        PausedExecutorService tasks = new PausedExecutorService();
        // Overridden only now, after the listing has loaded, so the held task is the delete's.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        delete.performClick();
        screen.pause().stop();
        PhoneTestSupport.countBackgroundTasks();
        tasks.runAll();
        PhoneTestSupport.awaitBackgroundWork();
        // After the held delete ends, the app's data must hold zero recorded shows, even though
        // the screen had stopped.
        assertEquals(0, PhoneTestSupport.app().getDataManager().getDVRShowsCountForStatus(RecordingStatus.Recorded.ordinal(), false));
    }

    @Test
    public void recordSettingsKeepTheRecordingUntilErased() throws Exception {
        ShowDetailActivity detail = ShowRecordTest.firstShowTomorrow(GuideScreensTest.guideMenu(), "Meadow Kids");
        detail.findViewById(R.id.show_details_right_action_button).performClick();
        RecordSettingsActivity settings = next(detail, RecordSettingsActivity.class);
        show(settings);
        settings.findViewById(R.id.record_settings_keep_until).performClick();
        // The dialog's item is picked by the enum's ordinal, so the list's order is taken to
        // follow KeepUntil's; the next assertion reads the label at that same index from the
        // string array.
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(KeepUntil.Forever.ordinal());
        assertEquals(settings.getResources().getStringArray(R.array.record_settings_keep_until_list)[KeepUntil.Forever.ordinal()], ((TextView) settings.findViewById(R.id.record_settings_keep_until_textview)).getText().toString());
        settings.findViewById(R.id.datetime_doneButton).performClick();
        await("the settings to close", settings::isFinishing);
        // The server should then list two recordings, with this one second.
        List<DVRecording> kept = recordings();
        assertEquals(2, kept.size());
        assertEquals(KeepUntil.Forever, kept.get(1).getKeepUntil());
    }

    /** The screen's own dialog with the message (each screen the tests opened is still resumed, and each shows it). */
    private static AlertDialog conflictDialog(Activity screen, String message) {
        // Goes through every dialog shown so far, open or closed; the isShowing check below drops
        // the closed ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // Unwraps the dialog's context until it reaches the screen or a context that wraps
            // nothing further; only a dialog whose chain reaches the screen counts.
            while (owner instanceof ContextWrapper && owner != screen) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == screen && dialog.isShowing() && dialog instanceof AlertDialog
                    && message.equals(String.valueOf(org.robolectric.Shadows.shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        // Null means no matching dialog yet, which the callers' waits poll on.
        return null;
    }

    @Test
    public void aThirdRecordingAtOnceOpensItsConflictResolution() throws Exception {
        PrimaryGuideActivity menu = GuideScreensTest.guideMenu();
        // Records the first show tomorrow on two channels and waits on each for the cancel label,
        // so both tuners are taken before the third request.
        for (String channel : new String[] {"Harbor News Network", "Field Sports"}) {
            ShowDetailActivity detail = ShowRecordTest.firstShowTomorrow(menu, channel);
            Button record = detail.findViewById(R.id.show_details_large_action_button);
            record.performClick();
            await("cancel offered", () -> detail.getString(R.string.show_details_cancel_this_show).contentEquals(record.getText()));
        }
        ShowDetailActivity third = ShowRecordTest.firstShowTomorrow(menu, "Meadow Kids");
        third.findViewById(R.id.show_details_large_action_button).performClick();
        // two tuners: the third is kept as conflicted, and its conflict dialog leads to the resolution screen
        String conflict = third.getString(R.string.error_conflicted_recording, "Meadow Friends");
        await("the conflict", () -> conflictDialog(third, conflict) != null);
        assertEquals(RecordingStatus.Conflicted, titled("Meadow Friends").getShows().get(0).getRecStatus());
        // The conflict dialog's negative button is the one that leads to the resolution screen.
        conflictDialog(third, conflict).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ConflictResolutionActivity resolution = next(third, ConflictResolutionActivity.class);
        awaitRows(resolution, android.R.id.list);
        // the conflicted show and the two recordings it conflicts with
        assertEquals(3, ((ListView) resolution.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    /** Signed in as far as the feature showcase, the DVR's first sync done. */
    private static FeatureShowcaseActivity showcase() {
        FeatureShowcaseActivity showcase = PhoneJobs.showcase(PhoneJobs.login());
        // The wait ends on the app's forced-update flag, so tests that start here begin with the
        // first DVR sync over.
        await("the DVR's first sync", PhoneTestSupport.app()::getForceUpdateFinished);
        return showcase;
    }

    @Test
    public void aChannelListThatFailsToLoadShowsItsErrorBeforeTheRecordings() {
        FeatureShowcaseActivity showcase = showcase();
        // Maintenance is turned on only after sign-in and the first sync, so the failure falls on
        // the sync screen's channel list.
        mra.maintenance("Back at 6 am");
        showcase.findViewById(R.id.feature_showcase_continue).performClick();
        DVRSyncActivity sync = next(showcase, DVRSyncActivity.class);
        await("the error", () -> conflictDialog(sync, "Back at 6 am") != null);
        // While the error is showing, the sync screen must not have started another screen.
        assertNull(shadowOf(sync).peekNextStartedActivity());
        // Maintenance is cleared before the tap; after the tap the sync screen goes on to the
        // recordings screen.
        mra.maintenance(null);
        conflictDialog(sync, "Back at 6 am").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(sync, RecordingsActivity.class);
    }

    @Test
    public void leavingTheSyncScreenWhileTheChannelsLoadOpensNoOtherScreen() {
        FeatureShowcaseActivity showcase = showcase();
        showcase.findViewById(R.id.feature_showcase_continue).performClick();
        // The showcase only records the sync screen's intent, and the wait ends once that intent
        // has been started.
        await("the sync screen", () -> shadowOf(showcase).peekNextStartedActivity() != null);
        // the channel list's fetch held until the user has left the sync screen
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ActivityController<DVRSyncActivity> screen = Robolectric.buildActivity(DVRSyncActivity.class, shadowOf(showcase).getNextStartedActivity()).setup();
        // the screen's half-second check sees the DVR synced
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen is taken all the way to destroy before the channel fetch runs, and afterwards
        // no screen may have been started from it.
        screen.pause().stop().destroy();
        PhoneTestSupport.countBackgroundTasks();
        tasks.runAll();
        PhoneTestSupport.awaitBackgroundWork();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void spaceRemaining() {
        MenuActivity more = PhoneTestSupport.menu(PhoneJobs.signIn(), R.id.options_menu_item_more, MenuActivity.class);
        // More's rows are awaited before its title and its space remaining row are used.
        PhoneTestSupport.awaitRows(more, android.R.id.list);
        PhoneTestSupport.assertOnScreen(more.findViewById(R.id.titleText));
        clickRowWith(more, more.getString(R.string.more_menu_space_remaining));
        SpaceRemainingActivity space = next(more, SpaceRemainingActivity.class);
        show(space);
        assertEquals(View.VISIBLE, space.findViewById(R.id.vod_show_details_space_meter_top_text).getVisibility());
    }
}
