package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.browse.GuideFragment;
import com.att.android.uverse.tablet.activities.home.HomePageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shell's tab rule: the tab last chosen in the drawer reopens, until the home-page interval has passed since the home page was seen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ShellTabRulesTest {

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
    public void theChosenTabReopensUntilTheHomePageIntervalHasPassed() {
        NavigationDrawerActivity first = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        tablet.idle();
        ((ListView) first.findViewById(R.id.list_drawer)).performItemClick(null, 1, 1);
        tablet.idle();
        first.finish();

        assertTrue(shownTab() instanceof GuideFragment);
        // the server's home-page interval (a day unless it says otherwise) has passed
        tablet.inject(AppSettingsManager.class).setDefaultToHomePageInterval(0);
        assertTrue(shownTab() instanceof HomePageFragment);
    }

    /** The tab a newly started shell shows. */
    private Fragment shownTab() {
        NavigationDrawerActivity shell = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        tablet.idle();
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_fragmentContainer);
        shell.finish();
        return shown;
    }
}
