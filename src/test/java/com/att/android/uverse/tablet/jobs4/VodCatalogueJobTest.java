package com.att.android.uverse.tablet.jobs4;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.jobs2.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 9: the on-demand catalogue — the drawer's On Demand syncs the VOD database and opens the
 * TV-show tab with the server's series, the movies tab beside it with its film.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class VodCatalogueJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void theOnDemandTabListsTheCataloguesShows() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ListView drawer = home.findViewById(R.id.list_drawer);
        drawer.performItemClick(null, 3, 3);
        tablet.waitFor("the catalogue's shows", () -> {
            tablet.runStartedServices();
            return TabletApp.texts(home).contains("Starlane");
        });
        // the movies tab beside it holds the catalogue's film
        assertTrue(TabletApp.texts(home).contains("The Quiet Valley"));
    }
}
