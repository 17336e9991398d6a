/*
 * Drives the record-settings screen of a show to set a recording, then checks the result in two
 * places: the drawer's recorded tab and the DVR recordings returned by the web service. Each test
 * signs in and waits for app start-up to finish. The helpers run in a fixed order: showAt or
 * comingShow picks a show from the programme guide, recordSettings opens its screen and waits for
 * the first action button, and recordWithFirstAction taps it and closes the screen. The tablet is
 * closed after every test.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.recording.settings.RecordSettingsNavigationActivity;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetShowRecordingSettingsUseCaseArgs;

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

/** Record a show — the record settings screen of a coming show records it on the receiver's DVR. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RecordShowJobTest {

    /**
     * Harness for the signed-in app, created fresh before each test and closed after it.
     */
    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // The app must report itself initialized before any test reads guide data or opens a
        // screen.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        // Closes the harness so the next test starts from a new sign-in.
        tablet.close();
    }

    /** The show on the tuner that starts within the next day, at least an hour from now. */
    private EPGShowBroadcast comingShow(int tuner) throws Exception {
        // Seconds since the epoch plus 7 × 3600 = 25200 seconds, so the guide is asked for the
        // show airing on that tuner seven hours from now.
        return showAt(tuner, System.currentTimeMillis() / 1000 + 7 * 3600);
    }

    /**
     * Asks the guide for the given tuner at a time in epoch seconds, with a width argument of 60,
     * and returns the first row.
     */
    private EPGShowBroadcast showAt(int tuner, long at) throws Exception {
        EPGShowBroadcastResultsCursor shows = tablet.inject(DataManager.class)
                .getEPGShowBroadcastForTimeSlotUngroupedUnfiltered(at, 60, new ArrayList<>(Arrays.asList(tuner)));
        shows.moveToFirst();
        // The show object is read before the cursor is closed, because a closed cursor can no
        // longer be read.
        EPGShowBroadcast show = shows.getObject();
        shows.close();
        return show;
    }

    /** The record settings of a show, its first record action shown. */
    private ActivityController<RecordSettingsNavigationActivity> recordSettings(EPGShowBroadcast show) {
        // setup() takes the activity through create, start and resume, so its views exist as soon
        // as this returns.
        ActivityController<RecordSettingsNavigationActivity> screen = Robolectric.buildActivity(RecordSettingsNavigationActivity.class,
                RecordSettingsNavigationActivity.newIntent(tablet.app, new GetShowRecordingSettingsUseCaseArgs(show))).setup();
        Button first = screen.get().findViewById(R.id.recording_action_button_first);
        // The first action button is only clicked once it is both visible and enabled, because a
        // click on a hidden or disabled button does nothing.
        tablet.waitFor("the record actions", () -> first.getVisibility() == View.VISIBLE && first.isEnabled());
        return screen;
    }

    /** Records with the screen's first action; the screen closes, as the system closes a finished one. */
    private void recordWithFirstAction(ActivityController<RecordSettingsNavigationActivity> screen) {
        screen.get().findViewById(R.id.recording_action_button_first).performClick();
        tablet.waitFor("the recording to be set", () -> {
            // Runs the services the click started on every poll, because the screen only finishes
            // once the recording request has gone through them.
            tablet.runStartedServices();
            return screen.get().isFinishing();
        });
        // Takes the finished activity through the rest of its lifecycle, as the system would.
        screen.pause().stop().destroy();
    }

    @Test
    public void aShowRecordedWhileOnAirIsListedAmongTheRecorded() throws Exception {
        // The current time selects the show airing now on tuner 7.
        EPGShowBroadcast show = showAt(7, System.currentTimeMillis() / 1000);
        recordWithFirstAction(recordSettings(show));

        // Position and id 2 in the drawer list open the recordings section, as RecordingsJobTest
        // does too; tab 0 is the recorded list.
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, 2, 2);
        tablet.idle();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        View recorded = home.findViewById(R.id.fragment_recording_listViewContainer);
        // Passes once any text under the recorded list's container equals the show's title.
        tablet.waitFor("the show in the recorded tab", () -> TabletApp.texts(recorded).contains(show.getTitle()));
    }

    @Test
    public void aComingShowsRecordingOptionsCanBeChanged() throws Exception {
        // Tuner 2, seven hours ahead.
        ActivityController<RecordSettingsNavigationActivity> screen = recordSettings(comingShow(2));
        screen.get().findViewById(R.id.recording_settings_popover_options_button).performClick();
        tablet.idle();
        // The keep-until option becomes enabled once the options panel opens for a show that has
        // not aired yet.
        assertTrue(screen.get().findViewById(R.id.recording_options_keep_until_button).isEnabled());
    }

    @Test
    public void aComingShowIsRecordedFromItsRecordSettings() throws Exception {
        EPGShowBroadcast show = comingShow(2);
        ActivityController<RecordSettingsNavigationActivity> screen = recordSettings(show);
        // The screen's title line must show the guide's title for the chosen show.
        assertEquals(show.getTitle(), ((TextView) screen.get().findViewById(R.id.recording_settings_popover_show_title)).getText().toString());

        recordWithFirstAction(screen);
        List<String> recorded = new ArrayList<>();
        for (DVRecording recording : tablet.inject(MRAWebService.class).getDvrRecordings().getRecordings()) {
            for (DVRShow episode : recording.getShows()) {
                // Title and start time are joined with "@" so the check matches this airing only,
                // not another airing of the same title.
                recorded.add(episode.getTitle() + "@" + episode.getStartTime());
            }
        }
        // The full list is the failure message, so a mismatch shows what the DVR actually holds.
        assertTrue(recorded.toString(), recorded.contains(show.getTitle() + "@" + show.getStartTime()));
    }
}
