/*
 * Robolectric tests of the guide screens opened from the Browse options menu. Row 2 of the guide
 * menu opens the channel list, which leads to one channel's schedule and its next-day footer. Row
 * 3 opens the genre list, which leads to a genre's schedule. To change a genre schedule's day, the
 * tests send the day picker's result straight to the activity, with a Calendar for tomorrow under
 * TimeSelection, and then wait for the progress dialog to close. One test queues a blocking task
 * on AsyncTask's serial executor, which holds the channel list's load until the screen has been
 * stopped.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.jobs.PhoneJobs.clickRowWith;
import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.awaitRows;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.BrowseByGenreActivity;
import com.att.android.uverse.activities.browse.BrowseGenreScheduleActivity;
import com.att.android.uverse.activities.browse.ChannelListActivity;
import com.att.android.uverse.activities.browse.ChannelScheduleActivity;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.testing.PhoneTestSupport;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.mra.MraServer;

/** The guide menu's channel list, one channel's schedule, and browsing by genre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class GuideScreensTest {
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

    static PrimaryGuideActivity guideMenu() {
        // Opens PrimaryGuideActivity through the Browse options-menu item on the signed-in screen.
        return PhoneTestSupport.menu(PhoneJobs.signIn(), R.id.options_menu_item_browse, PrimaryGuideActivity.class);
    }

    /** The channel's schedule from the guide menu's channel list, with tomorrow's shows loaded. */
    static ChannelScheduleActivity tomorrowsSchedule(PrimaryGuideActivity menu, String channel) {
        // Row 2 of the browse list opens the channel list.
        PhoneTestSupport.clickRow(menu, R.id.browse_list, 2);
        ChannelListActivity channels = next(menu, ChannelListActivity.class);
        awaitRows(channels, android.R.id.list);
        clickRowWith(channels, channel);
        ChannelScheduleActivity schedule = next(channels, ChannelScheduleActivity.class);
        ListView list = schedule.getListView();
        awaitRows(schedule, android.R.id.list);
        // the footer loads the next day
        int today = list.getAdapter().getCount();
        // The footer's view is built from the adapter and clicked directly.
        list.getAdapter().getView(today - 1, null, list).performClick();
        await("tomorrow's shows", () -> list.getAdapter().getCount() > today);
        return schedule;
    }

    @Test
    public void channelListAndOneChannelsSchedule() {
        ChannelScheduleActivity schedule = tomorrowsSchedule(guideMenu(), "Orbit Channel");
        PhoneTestSupport.assertOnScreen(schedule.findViewById(R.id.channel_sched_title_text));
        PhoneTestSupport.assertOnScreen(schedule.findViewById(R.id.time_bar_day_1));
        View time = schedule.getListView().findViewById(R.id.sched_showTimeTextView); // a show's time under its title, not over it
        // The time view's top must sit at or below the bottom of the title view in the same row.
        assertTrue(time.getTop() >= ((View) time.getParent()).findViewById(R.id.sched_showTitleTextView).getBottom());
        List<String> shown = show(schedule);
        // The exact row text pins tomorrow's 8:00 AM airing, which appears only after the footer
        // click.
        assertTrue(shown.toString(), shown.contains("[The Long Orbit / Tomorrow, 8:00 AM / Starlane]"));
        // Harbor Nightly must not appear on Orbit Channel's schedule.
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.contains("Harbor Nightly")));
    }

    @Test
    public void aChannelListLeftWhileLoadingLoadsOnReturn() throws Exception {
        PrimaryGuideActivity menu = guideMenu();
        // the list's load waits behind this until the screen has been left
        CountDownLatch leave = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time. Any task queued after this one cannot start
        // until the latch is counted down.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                leave.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        PhoneTestSupport.clickRow(menu, R.id.browse_list, 2);
        // The started intent becomes a controller, so the test can step the activity's lifecycle
        // by hand.
        ActivityController<ChannelListActivity> channels = Robolectric.buildActivity(ChannelListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        // The screen is paused and stopped before the latch is released, so the queued load
        // resumes only after the screen has been left.
        channels.pause().stop();
        leave.countDown();
        // After restart and resume, the list must still end up with its rows.
        channels.restart().resume();
        awaitRows(channels.get(), android.R.id.list);
        assertTrue(show(channels.get()).toString(), show(channels.get()).stream().anyMatch(t -> t.contains("Orbit Channel")));
    }

    @Test
    public void genreAndItsSchedule() {
        PrimaryGuideActivity menu = guideMenu();
        PhoneTestSupport.clickRow(menu, R.id.browse_list, 3);
        BrowseByGenreActivity genres = next(menu, BrowseByGenreActivity.class);
        // Opens the News genre by its label string.
        clickRowWith(genres, genres.getString(R.string.genre_news));
        BrowseGenreScheduleActivity schedule = next(genres, BrowseGenreScheduleActivity.class);
        // The schedule's title is the chosen genre's name.
        assertEquals(genres.getString(R.string.genre_news), ((TextView) schedule.findViewById(R.id.titleText)).getText().toString());
        awaitRows(schedule, android.R.id.list);
        // Tomorrow, picked in the schedule's day picker: its whole day (today's list holds only the
        // shows still to start, none late in the evening).
        GregorianCalendar tomorrow = new GregorianCalendar();
        tomorrow.add(Calendar.DATE, 1);
        // The day picker's answer goes straight to onActivityResult, with request code 0,
        // RESULT_OK, and tomorrow's calendar under TimeSelection.
        shadowOf(schedule).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("TimeSelection", tomorrow));
        // Tomorrow's list is shown once its progress is dismissed (today's may hold the news too,
        // and a load left running would fail on the next test's screen).
        await("tomorrow's schedule", () -> !schedule.getProgressDialog().isShowing());
        // Waits until a shown row mentions Harbor Nightly, since tomorrow's rows may appear after
        // the dialog closes.
        await("tomorrow's news", () -> show(schedule).stream().anyMatch(t -> t.contains("Harbor Nightly")));
        List<String> shown = show(schedule);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Harbor Nightly")));
        // Starlane must not be listed under News.
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.contains("Starlane")));
    }

    @Test
    public void theNewGenreListsTheNewAiringsAlone() {
        PrimaryGuideActivity menu = guideMenu();
        PhoneTestSupport.clickRow(menu, R.id.browse_list, 3);
        BrowseByGenreActivity genres = next(menu, BrowseByGenreActivity.class);
        // Opens the New genre by its label string.
        clickRowWith(genres, genres.getString(R.string.genre_new));
        BrowseGenreScheduleActivity schedule = next(genres, BrowseGenreScheduleActivity.class);
        // The day is changed only after today's load has finished, so today's progress dialog is
        // not taken for tomorrow's.
        await("today's schedule", () -> !schedule.getProgressDialog().isShowing());
        GregorianCalendar tomorrow = new GregorianCalendar();
        tomorrow.add(Calendar.DATE, 1);
        shadowOf(schedule).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("TimeSelection", tomorrow));
        await("tomorrow's schedule", () -> !schedule.getProgressDialog().isShowing());
        // tomorrow's only new airing is the one at 16:00; the news at 18:00 is HD, not new
        List<String> shown = show(schedule);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Starlane")));
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.contains("Harbor Nightly")));
    }
}
