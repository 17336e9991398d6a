package com.att.android.uverse.tablet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.att.android.uverse.R;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.account.LoginActivity;
import com.att.android.uverse.tablet.jobs.SignedIn;
import com.att.android.uverse.tablet.mra.AuthenticationState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tablet app's start: the launcher sends a signed-out user to sign in, and signing in against
 * the MRA stand-in reaches the home page. Prints what each screen shows. A sign-in without a member
 * id flashes both fields in error, one without the licence agreement ticked says so. A start after
 * an upgrade from a version before sponsored data signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabletStartTest {

    private TabletApp tablet;

    @Before
    public void pointAtStandIn() throws Exception {
        tablet = TabletApp.pointedAtStandIn();
    }

    @After
    public void close() {
        tablet.close();
    }

    @Test
    public void signsInAndReachesTheHomePage() {
        tablet.launch(new Intent(Intent.ACTION_MAIN));
        LoginActivity login = tablet.next(LoginActivity.class);
        System.out.println("login screen: " + TabletApp.texts(login));

        tablet.signIn(login, TabletApp.MEMBER, TabletApp.PASSWORD);
        // the launcher starts the login screen twice (from onCreate and onResume): wait for the home page itself
        tablet.waitForStarted(NavigationDrawerActivity.class);
        NavigationDrawerActivity home = tablet.next(NavigationDrawerActivity.class);
        View progress = home.findViewById(R.id.home_progress_bar);
        tablet.waitFor("the home page's content", () -> progress.getVisibility() == View.GONE);
        List<String> shown = TabletApp.texts(home);
        System.out.println("home page: " + shown);
        assertTrue(shown.contains(home.getString(R.string.home_featured_button_text_on_now)));
        assertTrue(shown.contains(home.getString(R.string.my_uverse_fragment_my_favorites_tab_title)));
    }

    @Test
    public void aSignInWithoutAMemberIdShowsTheFieldsInError() {
        tablet.launch(new Intent(Intent.ACTION_MAIN));
        LoginActivity login = tablet.next(LoginActivity.class);
        EditText member = login.findViewById(R.id.memberID);
        EditText password = login.findViewById(R.id.password);
        password.setText(TabletApp.PASSWORD);
        login.findViewById(R.id.login_license_agreement_check_box).performClick();

        login.findViewById(R.id.loginButton).performClick();
        tablet.idle();
        assertTrue(member.getBackground() instanceof TransitionDrawable);
        assertTrue(password.getBackground() instanceof TransitionDrawable);
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSignInWithTheLicenceAgreementUntickedSaysSo() {
        tablet.launch(new Intent(Intent.ACTION_MAIN));
        LoginActivity login = tablet.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.memberID)).setText(TabletApp.MEMBER);
        ((EditText) login.findViewById(R.id.password)).setText(TabletApp.PASSWORD);

        login.findViewById(R.id.loginButton).performClick();
        tablet.idle();
        TextView error = login.findViewById(R.id.login_error_check_box_not_set);
        assertTrue(error.isShown());
        assertFalse(error.getText().toString().isEmpty());
    }

    @Test
    public void aStartAfterAnUpgradeFromBeforeSponsoredDataSignsTheUserOut() {
        SignedIn.signIn(tablet);
        // the version kept at the last start: the one before sponsored data
        tablet.inject(AppSettingsManager.class).setLastAppVersionCode(50004716);
        shadowOf(tablet.app).clearNextStartedActivities();

        tablet.launch(new Intent(Intent.ACTION_MAIN));
        tablet.waitForStarted(LoginActivity.class);
        assertFalse(tablet.inject(AuthenticationState.class).isLoggedIn());
    }
}
