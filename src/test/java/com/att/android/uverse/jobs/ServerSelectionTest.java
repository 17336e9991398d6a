/*
 * Drives the developer server-selection screen, reached from the login screen through
 * PhoneJobs.zigZag and the test launcher, and checks what it writes into the app's MRA web
 * service. setUp serves an MraServer from the directory that holds guide.json, and tearDown waits
 * for background work before closing that server. One test types the server's base URL into the
 * custom set, applies it and signs in against it. The other switches between presets and checks
 * that a preset overwrites and disables the URL field while the custom set keeps its typed text.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.account.FeatureShowcaseActivity;
import com.att.android.uverse.activities.account.LaunchActivity;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.activities.more.ServerSelectionActivity;
import com.att.android.uverse.activities.more.TestLauncherActivity;
import com.att.android.uverse.testing.PhoneTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import stubs.mra.MraServer;

/**
 * Server selection, the developer screen behind the login screen's zig-zag gesture: it points the
 * app at the MRA server the user picks or types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class ServerSelectionTest {
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        PhoneTestSupport.runServicesLikeAndroid();
        // The resource is turned into a URI and then a Path so the server is rooted at the folder
        // holding guide.json, not at the file itself.
        mra = MraServer.start(Paths.get(getClass().getResource("/stubs/mra/guide.json").toURI()).getParent());
    }

    @After
    public void tearDown() {
        // Background work is awaited first, so requests still running finish before the server
        // they call is closed.
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    /**
     * Walks launch, login, test launcher and server selection; each next(previous, type) yields
     * the activity of that type started from the previous one, so the screens must come up in
     * exactly this order.
     */
    private ServerSelectionActivity openServerSelection() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LoginActivity login = next(launch, LoginActivity.class);
        PhoneJobs.zigZag(login);
        TestLauncherActivity launcher = next(login, TestLauncherActivity.class);
        launcher.findViewById(R.id.serverSelectionButton).performClick();
        return next(launcher, ServerSelectionActivity.class);
    }

    @Test
    public void customServerPointsTheAppAtItAndSignInReachesIt() {
        ServerSelectionActivity selection = openServerSelection();
        Spinner sets = selection.findViewById(R.id.server_selection_spinner);
        // Position 1 is the custom set, as the assertion below confirms; idle lets the spinner's
        // selection handling run before the field's enabled state is read.
        sets.setSelection(1);
        idle();
        assertEquals("Custom", sets.getSelectedItem().toString());
        EditText mraUrl = selection.findViewById(R.id.server_selection_mraServerUrl);
        assertTrue(mraUrl.isEnabled());
        mraUrl.setText(mra.baseUrl());
        selection.findViewById(R.id.server_selection_applyChangesButton).performClick();
        LoginActivity login = next(selection, LoginActivity.class);
        // After apply the web service already points at the typed URL, before any sign-in request
        // is made.
        assertEquals(mra.baseUrl(), PhoneTestSupport.app().getMRAWebService().getAppServerUrl());

        ((EditText) login.findViewById(R.id.memberID)).setText(PhoneTestSupport.USER);
        ((EditText) login.findViewById(R.id.password)).setText(PhoneTestSupport.PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        idle();
        // A null authenticateAsyncTask is taken as sign-in finished; the feature showcase screen
        // must then be the next one started.
        await("sign-in", () -> login.authenticateAsyncTask == null);
        next(login, FeatureShowcaseActivity.class);
    }

    @Test
    public void presetsFillReadOnlyFieldsAndTheCurrentServerSelectsItsPreset() {
        ServerSelectionActivity selection = openServerSelection();
        Spinner sets = selection.findViewById(R.id.server_selection_spinner);
        EditText mraUrl = selection.findViewById(R.id.server_selection_mraServerUrl);
        sets.setSelection(1);
        idle();
        // Text typed into the custom set, so the switch below can show whether a preset overwrites
        // it.
        mraUrl.setText("http://typed.example/svc");
        sets.setSelection(2);
        idle();
        assertEquals("Production", sets.getSelectedItem().toString());
        assertEquals("https://mra-prod.example/MRA2DataService/TVDataService.svc", mraUrl.getText().toString());
        assertFalse(mraUrl.isEnabled());
        // the custom set keeps what was typed
        sets.setSelection(1);
        idle();
        assertEquals("http://typed.example/svc", mraUrl.getText().toString());

        // applied, the production servers show as the later of the two equal presets
        sets.setSelection(2);
        idle();
        selection.findViewById(R.id.server_selection_applyChangesButton).performClick();
        idle();
        // Built directly rather than through login, so its spinner shows only what the apply
        // button saved.
        ServerSelectionActivity again = Robolectric.buildActivity(ServerSelectionActivity.class).setup().get();
        assertEquals("PROD-NONSAN", ((Spinner) again.findViewById(R.id.server_selection_spinner)).getSelectedItem().toString());
    }
}
