package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A uverse.com link, opened by a signed-in user, leads to the show it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class DeepLinksJobTest {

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
    public void aShowLinkOpensTheShowsDetails() {
        shadowOf(tablet.app).clearNextStartedActivities();
        tablet.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("uverse.com://exploreShow?showID=1001&referer=partner")));
        // the launcher hands the link to the home screen as its present-show request (the login's own
        // start of the home screen may come in between)
        Intent present = Started.matching(tablet, "the home screen with the show", intent -> "present_show_explore".equals(intent.getAction()));
        Robolectric.buildActivity(NavigationDrawerActivity.class, present).setup();

        Intent show = Started.activity(tablet, ShowExploreActivity.class);
        assertEquals(new DecentralizeExploreByShowIdUseCaseArgs(1001), show.getSerializableExtra("EXTRA_DECENTRALIZE_USE_CASE_ARGS"));
    }
}
