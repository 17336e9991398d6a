/*
 * Sets up a DVR conflict: two single recordings are scheduled at one moment, and a third show at
 * that moment is then recorded from the record-settings screen. Started services are run inside
 * the polling waits so their work moves forward between checks. The test waits for the conflict
 * dialog, searched for through nested fragment managers, to list three rows. It then checks that
 * row order puts the new show first, and that the server marks the new show Conflicted. Cancelling
 * the second row's recording must drop that recording and leave the new show and the other
 * recording Scheduled. showAt reads a guide row, and onServer reduces the server's DVR list to
 * title and status.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.recording.settings.RecordConflictDialogFragment;
import com.att.android.uverse.tablet.recording.settings.RecordSettingsNavigationActivity;
import com.att.android.uverse.tablet.services.RecordingServiceHelper;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetShowRecordingSettingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictItemPresentationModel;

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
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Record with conflicts: with both DVR tuners taken, recording a third show at that time
 * opens the conflict dialog listing it with the two recordings; cancelling one records the third.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RecordConflictJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // The guide and recording calls need the app's loaded data, so setup waits for
        // isInitialized.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    private EPGShowBroadcast showAt(int tuner, long at) throws Exception {
        // The first row of the time-slot query for the one given id at time at is read into an
        // EPGShowBroadcast, and the cursor is closed before returning. showAt is called more than
        // once for the same arguments, so the titles compared later come from fresh queries.
        EPGShowBroadcastResultsCursor shows = tablet.inject(DataManager.class)
                .getEPGShowBroadcastForTimeSlotUngroupedUnfiltered(at, 60, new ArrayList<>(Arrays.asList(tuner)));
        shows.moveToFirst();
        EPGShowBroadcast show = shows.getObject();
        shows.close();
        return show;
    }

    /** The account's scheduled and conflicted recordings on the server, title to status. */
    private Map<String, RecordingStatus> onServer() throws Exception {
        // A TreeMap keyed by title means a title that appears twice keeps only the status read
        // last.
        Map<String, RecordingStatus> shows = new TreeMap<>();
        for (DVRecording recording : tablet.inject(MRAWebService.class).getDvrRecordings().getRecordings()) {
            for (DVRShow show : recording.getShows()) {
                // Finished recordings are left out, so the map holds only what is scheduled or
                // conflicted.
                if (show.getRecStatus() != RecordingStatus.Recorded) {
                    shows.put(show.getTitle(), show.getRecStatus());
                }
            }
        }
        return shows;
    }

    private static RecordConflictDialogFragment conflictDialog(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // The search is depth-first through each fragment's child fragment manager, since the
            // dialog may be shown from a nested fragment; it returns null when none is found.
            RecordConflictDialogFragment found = fragment instanceof RecordConflictDialogFragment
                    ? (RecordConflictDialogFragment) fragment : conflictDialog(fragment.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aThirdShowAtOnceOpensTheConflictDialogAndCancellingOneRecordsIt() throws Exception {
        // 16 hours on: the guide's longest show runs 12 hours (13 the night the clocks go back), so the
        // three shows on then all start hours after now, at any hour the test runs
        long at = System.currentTimeMillis() / 1000 + 16 * 3600;
        // at is in seconds, because currentTimeMillis is divided by 1000, with 16 hours of 3600
        // seconds added.
        RecordingServiceHelper recordings = tablet.inject(RecordingServiceHelper.class);
        // These two single recordings take the slot that the third show will conflict with.
        recordings.setSingleRecording(showAt(2, at), null);
        recordings.setSingleRecording(showAt(9, at), null);
        // Running the started services pushes the two schedule requests through before the third
        // show is tried.
        tablet.runStartedServices();
        EPGShowBroadcast third = showAt(7, at);

        ActivityController<RecordSettingsNavigationActivity> screen = Robolectric.buildActivity(RecordSettingsNavigationActivity.class,
                RecordSettingsNavigationActivity.newIntent(tablet.app, new GetShowRecordingSettingsUseCaseArgs(third))).setup();
        Button record = screen.get().findViewById(R.id.recording_action_button_first);
        // The record button is clicked only once it is both visible and enabled, since the screen
        // fills its actions after start.
        tablet.waitFor("the record actions", () -> record.getVisibility() == View.VISIBLE && record.isEnabled());
        record.performClick();
        // A one-element array lets the lambda hand the found dialog back out, because a lambda can
        // only capture effectively final locals.
        RecordConflictDialogFragment[] dialog = new RecordConflictDialogFragment[1];
        tablet.waitFor("the conflict dialog's list", () -> {
            tablet.runStartedServices();
            dialog[0] = conflictDialog(screen.get().getSupportFragmentManager().getFragments());
            // The wait requires the dialog, its view, and all three rows together, since the list
            // fills after the dialog appears.
            return dialog[0] != null && dialog[0].getView() != null
                    && ((ListView) dialog[0].getView().findViewById(R.id.recordConflict_listView)).getCount() == 3;
        });
        ListView list = dialog[0].getView().findViewById(R.id.recordConflict_listView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((RecordConflictItemPresentationModel) list.getItemAtPosition(i)).getTitle());
        }
        // the new show first, then the two recordings it conflicts with
        assertEquals(third.getTitle(), titles.get(0));
        // The two earlier recordings may come in either order, so rows two and three are compared
        // as sets.
        assertEquals(new TreeSet<>(Arrays.asList(showAt(2, at).getTitle(), showAt(9, at).getTitle())), new TreeSet<>(titles.subList(1, 3)));
        // While the conflict stands, the server keeps the new show with the Conflicted status.
        assertEquals(RecordingStatus.Conflicted, onServer().get(third.getTitle()));

        // cancelling the second row's recording gives its tuner to the new show
        String cancelled = titles.get(1);
        String kept = titles.get(2);
        // A layout pass gives the ListView child views; without it getChildAt(1) has nothing to
        // return.
        list.layout(0, 0, 800, 800);
        // Row 1 is selected before its cancel button is pressed, so the cancel applies to the
        // recording in that row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        list.getChildAt(1).findViewById(R.id.record_conflict_cancel_button).performClick();
        tablet.waitFor("the conflict resolved", () -> {
            tablet.runStartedServices();
            try {
                // Resolution is reached only when both hold: the cancelled title is gone from the
                // server and the new show is Scheduled.
                return !onServer().containsKey(cancelled) && onServer().get(third.getTitle()) == RecordingStatus.Scheduled;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The recording that was not cancelled must still be Scheduled afterwards.
        assertEquals(RecordingStatus.Scheduled, onServer().get(kept));
    }
}
