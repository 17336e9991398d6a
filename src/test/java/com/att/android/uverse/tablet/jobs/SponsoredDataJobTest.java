/*
 * Checks the sponsored-data splash across two sign-ins, each building its own tablet that stop
 * closes. The first copies the sample guide.json into a temporary directory with the feature
 * switched on, signs in against that data, then follows the splash's link and its Continue button.
 * The second signs in with the default data, idles the sponsorship thread and the main looper, and
 * drains every started activity, checking none was the splash.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.HandlerThread;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.sponsor_data.SponsorDataActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sponsored data — with the feature on in the MRA stand-in's data, the first sign-in opens
 * the splash with the sponsor's text; its "learn more" opens the sponsor's page and Continue closes
 * it. With the feature off (the sample data's default), no splash is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SponsoredDataJobTest {

    /**
     * Both values are written into the data and then read back from the splash's subtitle and the
     * view intent.
     */
    private static final String TEXT = "Watch TV without using your data plan";
    private static final String LEARN_MORE = "http://127.0.0.1/data-free-tv";

    private TabletApp tablet;

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void theFirstSignInShowsTheSponsorsSplashWhenTheFeatureIsOn() throws Exception {
        Path data = Files.createTempDirectory("mra");
        String guide = Files.readString(Paths.get(getClass().getResource("/stubs/mra/guide.json").toURI()));
        // replaceFirst on the first brace inserts the three fields at the start of the top-level
        // object; the trailing comma needs that object to already have a field. A kill switch of 0
        // is what turns the feature on here.
        Files.writeString(data.resolve("guide.json"), guide.replaceFirst("\\{", "{\"sponsoredDataKillSwitch\": 0, "
                + "\"sponsoredDataSplashText\": \"" + TEXT + "\", \"sponsoredDataLearnMoreUrl\": \"" + LEARN_MORE + "\","));
        tablet = SignedIn.signIn(TabletApp.pointedAtStandIn(data));
        // Opening the shell after sign-in is what leads to the splash being started, which the
        // next line waits for.
        Robolectric.buildActivity(NavigationDrawerActivity.class).setup();

        Intent started = Started.activity(tablet, SponsorDataActivity.class);
        SponsorDataActivity splash = Robolectric.buildActivity(SponsorDataActivity.class, started).setup().get();
        assertEquals(TEXT, ((TextView) splash.findViewById(R.id.sponsor_data_terms_subtitle)).getText().toString());
        splash.findViewById(R.id.sponsor_data_link_title).performClick();
        // The "learn more" link starts an ACTION_VIEW intent whose data is the sponsor's page.
        Intent opened = Started.matching(tablet, "the sponsor's page", intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals(LEARN_MORE, opened.getDataString());
        splash.findViewById(R.id.sponsor_data_user_action_button).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noSplashWhenTheFeatureIsOff() throws Exception {
        tablet = SignedIn.tablet();
        Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        // The sponsorship's requests run on its own thread: once that is idle, their answer is handled.
        HandlerThread sponsorship = (HandlerThread) Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("SponsorshipManager")).findFirst().get();
        // Idling its looper handles the sponsorship answers, then the main looper runs whatever
        // they posted.
        shadowOf(sponsorship.getLooper()).idle();
        tablet.idle();
        for (Intent next = shadowOf(tablet.app).getNextStartedActivity(); next != null; next = shadowOf(tablet.app).getNextStartedActivity()) {
            assertNotEquals(SponsorDataActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
