/*
 * Drives the support log viewer under Robolectric against a local MraServer. The test signs in,
 * opens the More menu, reaches the test launcher by the zig-zag gesture and opens the viewer from
 * there. It then checks the full log, the flows-only view and the upload of the log with a
 * comment. setUp starts the server before each test, and tearDown waits for background work before
 * closing it.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.more.MenuActivity;
import com.att.android.uverse.activities.more.TestLauncherActivity;
import com.att.android.uverse.activities.settings.ViewSupportLogActivity;
import com.att.android.uverse.testing.PhoneTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.mra.MraServer;

/** The support log viewer, a developer screen of the test launcher behind the More menu's zig-zag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class SupportLogViewerTest {
    /**
     * Started fresh for each test; the send step is checked against its logUploads list.
     */
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
    }

    @After
    public void tearDown() {
        // Waiting first lets any pending query or upload finish while the server is still open.
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    @Test
    public void showsTheLogItsRequestsAloneAndSendsItWithAComment() {
        MenuActivity more = PhoneTestSupport.menu(PhoneJobs.signIn(), R.id.options_menu_item_more, MenuActivity.class);
        PhoneJobs.zigZag(more);
        TestLauncherActivity launcher = next(more, TestLauncherActivity.class);
        launcher.findViewById(R.id.viewSupportLogButton).performClick();
        ViewSupportLogActivity viewer = next(launcher, ViewSupportLogActivity.class);
        TextView log = viewer.findViewById(R.id.support_log_text_view);
        // The viewer fills the text view in the background, so the log is read only once it is
        // non-empty.
        await("the log", () -> log.length() > 0);
        String whole = log.getText().toString();
        assertTrue(whole, whole.contains("Querying "));

        // the network flows alone: the support log holds the app's queries and downloads, not its
        // requests (the app's log writes those to logcat only)
        shadowOf(viewer).clickMenuItem(R.id.support_log_menu_toggle_flows);
        // The toggle counts as applied once the text differs from the full log captured above.
        // After that, each remaining line must be blank or name POST, GET, REQUEST or RESPONSE.
        await("the network flows alone", () -> !log.getText().toString().equals(whole));
        for (String line : log.getText().toString().split("\n")) {
            assertTrue(line, line.isEmpty() || line.matches(".*(POST|GET|REQUEST|RESPONSE).*"));
        }

        shadowOf(viewer).clickMenuItem(R.id.support_log_menu_send);
        // The send menu item opens a comment dialog, which is taken as the latest dialog shown.
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.view_log_activity_dialog_comment_edit)).setText("guide stays empty");
        comment.findViewById(R.id.view_support_log_dialog_send).performClick();
        // Exactly one upload is awaited, and its body must carry the typed comment after its User
        // Comment label.
        await("the log uploaded", () -> mra.logUploads().size() == 1);
        assertTrue(mra.logUploads().get(0), mra.logUploads().get(0).contains("User Comment: guide stays empty"));
    }
}
