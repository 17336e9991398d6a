package com.att.android.uverse.tablet.jobs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.sponsor_data.SponsorDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 21: sponsored data — the splash the home screen opens once sponsorship is set shows the
 * sponsor's text, its "learn more" opens the sponsor's page and Continue closes it. Setting and
 * checking sponsorship talk to the carrier's sponsorship gateway, which has no stand-in, and the
 * MRA stand-in turns the feature off (SDKillSwitch), so no sponsorship request is made here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SponsoredDataJobTest {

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
    public void theSplashShowsTheSponsorsTextOpensItsPageAndCloses() {
        String learnMore = tablet.mra.rootUrl() + "/sponsored-data";
        SponsorDataActivity splash = Robolectric.buildActivity(SponsorDataActivity.class,
                SponsorDataActivity.newIntent(tablet.app, learnMore, "Watch TV without using your data plan")).setup().get();
        assertEquals("Watch TV without using your data plan",
                ((TextView) splash.findViewById(R.id.sponsor_data_terms_subtitle)).getText().toString());

        splash.findViewById(R.id.sponsor_data_link_title).performClick();
        Intent opened = shadowOf(tablet.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(learnMore, opened.getDataString());

        splash.findViewById(R.id.sponsor_data_user_action_button).performClick();
        assertTrue(splash.isFinishing());
    }
}
