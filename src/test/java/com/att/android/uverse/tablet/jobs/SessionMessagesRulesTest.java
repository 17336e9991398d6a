/*
 * Checks that a session expiration message from the server is shown once as a dialog on the home
 * screen and is not shown again when the same message comes right after. The test posts through
 * the injected AuthenticationErrorHandler and looks the dialog up by its fragment tag.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.mra.AuthenticationErrorHandler;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shell's session messages: the server's expiration warning is shown once a day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SessionMessagesRulesTest {

    /**
     * Fragment tag that the expiration warning dialog is found by.
     */
    private static final String WARNING_TAG = "LogoutErrorDialog";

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
    public void theExpirationWarningIsShownOnceADay() {
        // The home activity must exist before the message arrives, because the dialog is added to
        // its fragment manager.
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        AuthenticationErrorHandler session = tablet.inject(AuthenticationErrorHandler.class);

        session.onExpirationMessage("Your password expires in 3 days.");
        tablet.idle();
        DialogFragment warning = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(WARNING_TAG);
        // The dialog's message view must show the server's text unchanged.
        assertEquals("Your password expires in 3 days.",
                ((TextView) warning.getDialog().findViewById(android.R.id.message)).getText().toString());
        warning.dismiss();
        // Dismissing a dialog fragment removes it through a fragment transaction, so the looper
        // runs before the tag is checked again.
        tablet.idle();

        // The same text is posted again straight away in the same day.
        session.onExpirationMessage("Your password expires in 3 days.");
        tablet.idle();
        // No fragment under the tag means the repeat was not shown.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(WARNING_TAG));
    }
}
