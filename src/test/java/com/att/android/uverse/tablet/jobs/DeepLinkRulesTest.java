/*
 * Checks two launcher rules for deep links. The first test starts signed out and launches a VOD
 * series link, then expects the login screen. The link must be deposited in
 * DeepLinkContentLateInitiation. Passing that deposit to GetDeepLinkContentUseCase, with a
 * presenter that records its calls, must yield only the series-explore presentation. The second
 * test signs in, clears the recorded activity starts, launches a link with no vodSeriesId and
 * expects a plain start of the home screen.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.account.LoginActivity;
import com.att.android.uverse.tablet.deep_link.DeepLinkContentLateInitiation;
import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkContentUseCase;
import com.att.android.uverse.tablet.usecase.deeplink.presentation.DeepLinkContentPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher's deep-link rules: a link is kept while the user signs in; a link naming no content opens home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class DeepLinkRulesTest {

    private TabletApp tablet;

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void aSignedOutUsersLinkIsKeptWhileTheySignIn() throws Exception {
        tablet = TabletApp.pointedAtStandIn();
        Uri link = Uri.parse("uverse.com://exploreVodSeries?vodSeriesId=SL&vodNetworkId=10");
        tablet.launch(new Intent(Intent.ACTION_VIEW, link));
        tablet.next(LoginActivity.class);

        DeepLinkContentLateInitiation kept = tablet.inject(DeepLinkContentLateInitiation.class);
        assertTrue(kept.isDepositExist());
        // what the home screen does with it once the user is in
        List<String> shown = new ArrayList<>();
        // The presenter records into shown, and the assertion compares it with a one-name list, so
        // the deposited link must lead to exactly one presenter call.
        tablet.inject(UseCaseProvider.class).getUseCase(GetDeepLinkContentUseCase.class)
                .retrieveDeepLinkContentDetails(kept.getDeposit(), SignedIn.screen(DeepLinkContentPresenter.class, shown));
        assertEquals(Arrays.asList("presentVodSeriesExploreDeepLinkContentDetails"), shown);
    }

    @Test
    public void aLinkNamingNoContentOpensHome() throws Exception {
        tablet = SignedIn.tablet();
        // Clearing the activity starts left over from signing in means Started.activity only sees
        // what the link launch started.
        shadowOf(tablet.app).clearNextStartedActivities();
        tablet.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("uverse.com://exploreVodSeries?vodNetworkId=10")));

        Intent home = Started.activity(tablet, NavigationDrawerActivity.class);
        // A null action marks a plain start of home, not a request carrying content for it to
        // present.
        assertNull(home.getAction());
    }
}
