package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.att.android.uverse.views.AccessibilityTextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.WebViewActivity;
import com.att.android.uverse.tablet.activities.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Web pages — the licence agreement in the app's web dialog, the FAQ, and the full-screen web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class WebPagesJobTest {

    private TabletApp tablet;

    @Before
    public void start() throws Exception {
        tablet = TabletApp.pointedAtStandIn();
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void theLoginScreenShowsTheAgreementAndItsLinksInAWebDialogWithBack() {
        tablet.launch(new Intent(Intent.ACTION_MAIN));
        LoginActivity login = tablet.next(LoginActivity.class);
        AccessibilityTextView agreement = login.findViewById(R.id.login_license_agreement_label);
        assertEquals(Arrays.asList("I agree to the ", "License Agreement", " and the ", "Privacy Policy"), TabletApp.texts(agreement));
        // the label, its pieces laid out in rows, wraps them
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, agreement.getLayoutParams().height);
        // Stays null if no piece reads "License Agreement", and the tap below then fails on
        // getLocationInWindow; if several match, the last one is kept.
        View link = null;
        for (int i = 0; i < agreement.getChildCount(); i++) {
            View piece = agreement.getChildAt(i);
            assertTrue("the line's pieces have a size", piece.getWidth() > 0 && piece.getHeight() > 0);
            link = "License Agreement".contentEquals(((TextView) piece).getText()) ? piece : link;
        }
        // a finger on "License Agreement" where it lies, through the activity's window
        int[] at = new int[2];
        link.getLocationInWindow(at);
        // Aims at the piece's centre: a piece at 40,300 in the window, 120 by 20, gives x 100 and
        // y 310.
        float x = at[0] + link.getWidth() / 2f, y = at[1] + link.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap; idle then runs the click's
        // posted work so the dialog fragment exists.
        login.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        login.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        tablet.idle();
        DialogFragment eula = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment:Eula");
        WebView page = eula.getView().findViewById(R.id.web_view_fragment_web_view);
        String eulaUrl = tablet.inject(MRAWebService.class).getLoggedOutEULAURI();
        // the MRA server's scheme and host, then the agreement's path on it
        assertTrue(eulaUrl, eulaUrl.startsWith("http://127.0.0.1" + login.getString(R.string.service_terms_url) + "?ver="));
        assertEquals(eulaUrl, shadowOf(page).getLastLoadedUrl());

        View back = eula.getView().findViewById(R.id.web_view_fragment_back_button);
        // Calling the client directly acts as a link followed inside the page, which is what makes
        // Back appear.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/eula/section-2");
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Back reloads the agreement itself rather than the previous URL, and hides the button as
        // INVISIBLE, so it keeps its place in the layout.
        assertEquals(eulaUrl, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, back.getVisibility());
    }

    @Test
    public void backInTheFullScreenWebViewGoesBackAPage() {
        SignedIn.signIn(tablet);
        String home = tablet.mra.rootUrl() + "/help/new";
        Intent intent = new Intent(tablet.app, WebViewActivity.class).putExtra(WebViewActivity.WEBVIEW_URL, home);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.web_view_fragment_holder)).getChildAt(0);
        assertEquals(home, shadowOf(page).getLastLoadedUrl());
        // the pages the web view has shown, as its engine records them
        shadowOf(page).pushEntryToHistory(home);
        page.loadUrl(home + "/page-2");
        shadowOf(page).pushEntryToHistory(home + "/page-2");

        activity.onBackPressed();
        // With two entries pushed, one goBack makes home current again.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(home, page.getUrl());
    }

    @Test
    public void theSettingsFaqShowsTheMembersUserGuide() {
        SignedIn.signIn(tablet);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the work the activity posted, so the preference fragment is in the content frame
        // before it is looked up.
        tablet.idle();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content)).findPreference("faq").performClick();

        String guide = tablet.mra.rootUrl() + "/help/guide";
        // Polls because the FAQ dialog and its view come later; both are checked for null before
        // the web view's URL is read.
        tablet.waitFor("the FAQ with the user guide", () -> {
            Fragment faq = settings.getSupportFragmentManager().findFragmentByTag("UserFAQDialogFragment");
            return faq != null && faq.getView() != null
                    && guide.equals(shadowOf((WebView) faq.getView().findViewById(R.id.web_view_fragment_web_view)).getLastLoadedUrl());
        });
    }
}
