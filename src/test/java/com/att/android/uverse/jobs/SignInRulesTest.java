/*
 * Checks the phone's sign-in behaviour against an MraServer started for each test and closed after
 * background work has finished. One test enters a wrong password and expects an error, a cleared
 * password field and no new screen. Another puts a token the server does not know into the app and
 * expects the next DVR request to leave a new token and an authenticated web service. The last
 * reads the account's time zone after sign-in and checks where summer time starts next year.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.mra.PhoneMRAWebService;
import com.att.android.uverse.testing.PhoneTestSupport;
import com.att.android.uverse.util.FormatDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

import stubs.mra.MraServer;

/** The rules the phone's sign-in rests on: a refused login, a session token the server no longer knows, and the account's time zone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class SignInRulesTest {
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

    @Test
    public void aRefusedLoginShowsWhyClearsThePasswordAndStaysOnTheScreen() {
        LoginActivity login = PhoneJobs.login();
        ((EditText) login.findViewById(R.id.memberID)).setText(PhoneTestSupport.USER);
        ((EditText) login.findViewById(R.id.password)).setText("x");
        login.findViewById(R.id.loginButton).performClick();
        // A null authenticateAsyncTask is taken as the refused attempt having finished.
        await("sign-in", () -> login.authenticateAsyncTask == null);
        assertEquals(View.VISIBLE, login.loginErrorTextView.getVisibility());
        assertEquals("Please enter your Member ID and Password.", login.loginErrorTextView.getText().toString());
        // The password field is emptied while the member ID is left as typed.
        assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        // No activity may have been started, so the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsIsRenewedBySigningInAgain() throws Exception {
        PhoneJobs.signIn();
        ATTUverseApplication app = PhoneTestSupport.app();
        PhoneMRAWebService ws = (PhoneMRAWebService) app.getMRAWebService();
        // The token is replaced before refreshStateFromSharedData, and only then is a request
        // made, so the web service sends the unknown token.
        app.setAuthToken("expired");
        ws.refreshStateFromSharedData();
        ws.getDvrRecordings();
        // The request must leave a token other than the one planted, with the service
        // authenticated again.
        assertNotEquals("expired", app.getAuthToken());
        assertTrue(ws.isAuthenticated());
    }

    @Test
    public void theAccountsSummerTimeStartsOnItsRuleDayNextYearToo() {
        PhoneJobs.signIn();
        // the stand-in's tzinfo starts summer time on the second Sunday of March (DT:D0,W2,M3,Y0)
        TimeZone zone = FormatDate.getTimeZone();
        Calendar day = Calendar.getInstance(zone);
        int nextYear = day.get(Calendar.YEAR) + 1;
        // Clearing drops leftover fields such as milliseconds; the day is then set to noon on the
        // first of March next year.
        day.clear();
        day.set(nextYear, Calendar.MARCH, 1, 12, 0);
        // Moves forward to the first Sunday; if the first of March is a Thursday, three days are
        // added.
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Seven days on from the first Sunday is the second Sunday, the day summer time should be
        // in force.
        day.add(Calendar.DAY_OF_MONTH, 7);
        assertTrue(zone.inDaylightTime(day.getTime()));
        // The Saturday before must still be in standard time, so summer time starts on that Sunday
        // and not earlier.
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertFalse(zone.inDaylightTime(day.getTime()));
    }
}
