/*
 * Follows a newly signed-in member without OnDemand through the upsell, under Robolectric against
 * a local MraServer. signIn logs in with the NEWCOMER member id and waits for the login task to
 * end, and upsell opens the next screen and waits for its offer text. One test accepts the terms
 * and subscribes. Another declines and then uses Manage Account. A third returns to an upsell
 * whose account lookup was held back. Each checks the account's OnDemand flag or the next screen
 * started.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.account.FeatureShowcaseActivity;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.activities.account.TermsOfServiceActivity;
import com.att.android.uverse.activities.account.UpsellActivity;
import com.att.android.uverse.activities.more.ManageAccountActivity;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.testing.PhoneTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.mra.MraServer;

/** A member without OnDemand: the upsell after sign-in, the terms of service, and subscribing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class VodTermsTest {
    /**
     * Started before each test; the account's terms URL and its OnDemand flag come from it.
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

    private static LoginActivity signIn() {
        LoginActivity login = PhoneJobs.login();
        ((EditText) login.findViewById(R.id.memberID)).setText(PhoneTestSupport.NEWCOMER);
        ((EditText) login.findViewById(R.id.password)).setText(PhoneTestSupport.PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        // idle runs the queued main-thread work of the click. The wait then ends once the login
        // clears its authenticate task field to null.
        idle();
        await("sign-in", () -> login.authenticateAsyncTask == null);
        return login;
    }

    private UpsellActivity upsell() {
        UpsellActivity upsell = next(signIn(), UpsellActivity.class);
        TextView offer = upsell.findViewById(R.id.upsell_yes_button_text);
        // The offer label is filled after the account lookup, so its text is awaited before the
        // screen is read.
        await("the offer", () -> offer.getText().length() > 0);
        show(upsell);
        return upsell;
    }

    @Test
    public void upsellTermsAndSubscribe() throws Exception {
        UpsellActivity upsell = upsell();
        // the stand-in's account is eligible at no cost: straight to the terms
        assertEquals(upsell.getString(R.string.upsell_included_with),
                ((TextView) upsell.findViewById(R.id.upsell_yes_button_text)).getText().toString());
        upsell.findViewById(R.id.upsell_yes_add).performClick();
        TermsOfServiceActivity terms = next(upsell, TermsOfServiceActivity.class);
        WebView page = terms.findViewById(R.id.tos_web_view);
        String url = PhoneTestSupport.app().getMRAWebService().getUser().getServiceTermsURL();
        // The WebView must have been asked to load the user's service terms URL.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // the page loads as a WebView reports it
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        assertFalse(terms.findViewById(R.id.tos_i_accept).isEnabled());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        terms.findViewById(R.id.tos_i_accept).performClick();
        next(terms, FeatureShowcaseActivity.class);
        // After acceptance the terms screen finishes and the feature showcase comes next.
        assertTrue(terms.isFinishing());
        // signed in again, the account has OnDemand
        MRAWebServiceInterface ws = PhoneTestSupport.app().getMRAWebService();
        // Authenticating again reloads the user, whose OnDemand flag must now be set.
        ws.authenticate();
        assertTrue(ws.getUser().isAccountVodEnabled());
    }

    @Test
    public void anUpsellLeftWhileLookingUpTheAccountLooksAgainOnReturn() {
        LoginActivity login = signIn();
        // the account's lookup held while the user goes Home and comes back
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ActivityController<UpsellActivity> screen = Robolectric.buildActivity(UpsellActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        screen.pause().stop();
        PhoneTestSupport.countBackgroundTasks();
        tasks.runAll();
        // Back in front, the upsell must fill its offer again, and declining it then leads to the
        // DVR sync.
        screen.restart().resume();
        UpsellActivity upsell = screen.get();
        TextView offer = upsell.findViewById(R.id.upsell_yes_button_text);
        await("the offer", () -> offer.getText().length() > 0);
        upsell.findViewById(R.id.upsell_no_not).performClick();
        next(upsell, com.att.android.uverse.activities.account.DVRSyncActivity.class);
    }

    @Test
    public void decliningTheUpsellGoesOnWithoutOnDemand() throws Exception {
        UpsellActivity upsell = upsell();
        upsell.findViewById(R.id.upsell_no_not).performClick();
        // a DVR account goes on to the DVR sync
        next(upsell, com.att.android.uverse.activities.account.DVRSyncActivity.class);
        MRAWebServiceInterface ws = PhoneTestSupport.app().getMRAWebService();
        ws.authenticate();
        assertFalse(ws.getUser().isAccountVodEnabled());
        // Manage Account still offers it, and adding it goes straight to the terms
        ManageAccountActivity account = Robolectric.buildActivity(ManageAccountActivity.class).setup().get();
        await("the offer", () -> account.findViewById(R.id.manage_account_eligibleView).getVisibility() == View.VISIBLE);
        account.findViewById(R.id.manage_account_addServiceButton).performClick();
        next(account, TermsOfServiceActivity.class);
        // Adding the service must start only the terms screen, so no further started activity may
        // be queued.
        assertNull("no other screen (the login) is started", shadowOf(account).getNextStartedActivity());
    }
}
