package com.att.android.uverse.tablet.jobs3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.LiveTvActivity;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.jobs2.SignedIn;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveChannelPresentationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 8: live TV, opened from the home screen's menu — the first channel plays at once; on the
 * cellular network a channel not cleared for it shows the blocked message (its close button takes a
 * tap on the player and closes the screen), and on Wi-Fi the next channel picked passes the checks
 * and goes to the player factory (QuickPlay's is out of the build, so no video plays).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class LiveTvJobTest {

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
    public void liveTvPlaysTheFirstChannelBlockedOnCellularAndTheNextOnWifi() {
        LiveTvActivity live = openFromTheMenu();
        String blocked = live.getString(R.string.warning_play_blocked_stream);
        // the sample channels carry no cellular flag, and the device is on the cellular network
        tablet.waitFor("the player's blocked message", () -> TabletApp.texts(live).contains(blocked));
        LiveAppSettingsManager settings = tablet.inject(LiveAppSettingsManager.class);
        assertEquals(2, settings.getLastLiveLinearChannelPlayed());

        ConnectivityManager system = (ConnectivityManager) tablet.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(system).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ListView channels = live.findViewById(R.id.liveChannelList_channelList);
        int orbit = rowOf(channels, "ORB");
        channels.performItemClick(channels.getAdapter().getView(orbit, null, channels), orbit, orbit);
        tablet.waitFor("the next channel", () -> settings.getLastLiveLinearChannelPlayed() == 5);
        tablet.idle();
        assertFalse(TabletApp.texts(live).contains(blocked));
    }

    @Test
    public void theBlockedMessagesCloseButtonTakesATapOnThePlayer() {
        LiveTvActivity live = openFromTheMenu();
        String blocked = live.getString(R.string.warning_play_blocked_stream);
        tablet.waitFor("the player's blocked message", () -> TabletApp.texts(live).contains(blocked));
        tablet.idle();
        View close = live.findViewById(R.id.player_widget_player_container).findViewById(R.id.button_close);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // a finger on the button, through the activity's window as the device delivers it: the channel
        // swipe area lies under the button too
        live.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        live.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        tablet.idle();
        assertTrue(live.isFinishing());
    }

    private LiveTvActivity openFromTheMenu() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        tablet.idle();
        shadowOf(tablet.app).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(R.id.uverse_main_menu_live_tv);
        return Robolectric.buildActivity(LiveTvActivity.class, Started.activity(tablet, LiveTvActivity.class)).setup().get();
    }

    private static int rowOf(ListView channels, String callSign) {
        ListAdapter rows = channels.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof LiveChannelPresentationModel
                    && callSign.equals(((LiveChannelPresentationModel) rows.getItem(i)).getCallSign())) {
                return i;
            }
        }
        throw new AssertionError("no channel " + callSign + " in the live channel list");
    }
}
