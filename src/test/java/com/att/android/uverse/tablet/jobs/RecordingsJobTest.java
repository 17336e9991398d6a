/*
 * Walks through the DVR recordings section of the drawer from listing to deletion. The test opens
 * Recordings and waits for the recorded show and the free-space line. It then checks that the
 * episodes list and the details pane share the height and that each detail control can be scrolled
 * fully into view. After that it taps the space line to open its dialog, deletes the show through
 * the recording service, and checks the empty list, the restored space line and an empty server
 * list.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.recording.AvailableSpaceDialogFragment;
import com.att.android.uverse.tablet.recording.RecordingFragment;
import com.att.android.uverse.tablet.services.RecordingServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * DVR recordings — the drawer's Recordings lists the receiver's recorded show with the DVR's
 * free space (its dialog on a tap); the show deleted through the recording service leaves the DVR,
 * the list empties and the space is given back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RecordingsJobTest {

    /**
     * Harness for the signed-in app, recreated for each test.
     */
    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // Guide and account data must finish loading before the drawer opens.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void theRecordedShowIsListedAndDeleted() throws Exception {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, 2, 2);
        tablet.idle();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        TextView space = home.findViewById(R.id.recordings_availableSpace);
        // Waits both for the title and for the space line, because they fill in separately and the
        // next assertion reads the space line.
        tablet.waitFor("the recorded show", () -> TabletApp.texts(home).contains("Starlane") && space.getText().length() > 0);
        // The expected line is the formatted string resource with 97; after the deletion the same
        // resource with 100 is expected.
        assertEquals(home.getString(R.string.recording_available_space_line_under_list, 97), space.getText().toString());
        // the first recording is opened in the episodes pane: its recordings list and its details share the pane
        tablet.waitFor("the show's recordings", () -> {
            ListView episodes = home.findViewById(R.id.recording_showRecordingsList);
            // A row with a height above zero shows the list has been laid out, so the height
            // comparisons that follow read real sizes.
            return episodes != null && episodes.getChildCount() > 0 && episodes.getChildAt(0).getHeight() > 0;
        });
        View episodes = home.findViewById(R.id.recording_showRecordingsList), container = home.findViewById(R.id.recording_enhancedShowFragmentContainer);
        // The details fragment's container sits inside the half that is measured, so its parent is
        // the view compared with the list.
        View details = (View) container.getParent();
        assertTrue(episodes.isShown() && details.isShown() && details.getHeight() > 0);
        // The int heights widen to JUnit's double overload, so the two halves may differ by at
        // most 1 pixel.
        assertEquals(episodes.getHeight(), details.getHeight(), 1);
        // the recording's details scroll in their half: each button and the description can be scrolled to, whole
        int[] ids = {R.id.fragment_explore_content_watch_now_view, R.id.explore_detail_view_favoriteToggleButton, R.id.add_remove_button,
                R.id.explore_button, R.id.explore_detail_view_contentDescription};
        // The description must have text and every control must be shown before any scrolling,
        // otherwise a control with no size would fail the loop.
        tablet.waitFor("the recording's details", () -> ((TextView) container.findViewById(R.id.explore_detail_view_contentDescription)).length() > 0
                && Arrays.stream(ids).allMatch(id -> container.findViewById(id).isShown()));
        for (int id : ids) {
            View view = container.findViewById(id);
            // requestRectangleOnScreen with immediate set to true asks the enclosing scroll views
            // to bring the whole view into sight without animating.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            tablet.idle();
            Rect seen = new Rect();
            // getGlobalVisibleRect returns the part on screen; the view counts as whole only if
            // that part is as tall as the view, so a view cut off by 1 pixel fails.
            boolean whole = view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
            // The failure message gives the resource name, the view's height and the visible
            // rectangle.
            assertTrue(home.getResources().getResourceEntryName(id) + " " + view.getHeight() + " " + seen, view.getHeight() > 0 && whole);
        }

        space.performClick();
        tablet.idle();
        RecordingFragment recordings = (RecordingFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_fragmentContainer);
        // The space dialog is added to the recordings fragment's child fragment manager, not the
        // activity's, so it is looked up there by its tag.
        DialogFragment dialog = (DialogFragment) recordings.getChildFragmentManager().findFragmentByTag("AVAILABLE_SPACE_DIALOG_FRAGMENT_TAG");
        assertTrue(dialog instanceof AvailableSpaceDialogFragment && dialog.getDialog().isShowing());
        dialog.dismiss();

        DVRShow onServer = tablet.inject(MRAWebService.class).getDvrRecordings().getRecordings().get(0).getShows().get(0);
        // The deletion takes the app's own DVRShow record, found by the server show's id, rather
        // than the server object.
        tablet.inject(RecordingServiceHelper.class).deleteRecordedShow(tablet.inject(DataManager.class).getDVRShowByShowID(onServer.getShowID()));
        TextView empty = home.findViewById(R.id.fragment_recording_emptyTextView);
        tablet.waitFor("the emptied list", () -> {
            // Runs the started services on each poll so the deletion reaches the server and the
            // list refreshes.
            tablet.runStartedServices();
            return empty.getVisibility() == View.VISIBLE && space.getText().toString().equals(home.getString(R.string.recording_available_space_line_under_list, 100));
        });
        assertEquals(home.getString(R.string.recording_empty_recording_listview_text), empty.getText().toString());
        // Confirms the server side as well: no recordings remain after the deletion.
        assertTrue(tablet.inject(MRAWebService.class).getDvrRecordings().getRecordings().isEmpty());
    }
}
