package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesParentalControlsUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresenter;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.livetv.player.LiveTVPlayerWidget;
import com.att.android.uverse.tablet.livetv.player.MediaPlayerControlsView;
import com.att.android.uverse.tablet.usecase.live.presentation.LiveChannelPresentationModel;
import com.att.android.uverse.testing.PhoneTestSupport;
import com.akamai.media.VideoPlayerView;
import com.evtetec.datg.videoplatforms.sdk.media.VPServices;
import com.solrotix.androidplayersdk.datamanager.ESPNPlayerSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.TimeZone;

import stubs.videoplatform.BackendServer;

/**
 * Live TV, opened from the home screen's menu — the first channel plays at once; on the
 * cellular network a channel not cleared for it shows the blocked message (its close button takes a
 * tap on the player and closes the screen), and on Wi-Fi the next channel picked passes the checks
 * and goes to the player factory. A QuickPlay channel's player stops at the library, which is not
 * started here; a channel of each other provider gets its own player, which loads the channel's stream
 * through its SDK from the stand-ins (the video platform's, the MRA's feed) and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class LiveTvJobTest {

    private final TimeZone deviceZone = TimeZone.getDefault();
    private TabletApp tablet;
    private BackendServer platform;

    @Before
    public void signIn() throws Exception {
        platform = BackendServer.start(Paths.get(LiveTvJobTest.class.getResource("/stubs/videoplatform/platform.json").toURI()).getParent());
        VPServices.setConfigUrl(platform.baseUrl() + "/{partner}/config");
        ESPNPlayerSdk.setServiceBaseUrl(platform.baseUrl());
        // the host's decoder: a stream is prepared once its playlist reads; a live window plays on
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (InputStream in = new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("#EXTM3U") ? new ShadowMediaPlayer.MediaInfo(3_600_000, 0) : null;
            } catch (java.io.IOException e) {
                return null;
            }
        });
        tablet = SignedIn.tablet();
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
        VPServices.setConfigUrl(VPServices.DEFAULT_CONFIG_URL);
        ESPNPlayerSdk.setServiceBaseUrl(null);
        platform.close();
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void liveTvPlaysTheFirstChannelBlockedOnCellularAndTheNextOnWifi() {
        LiveTvActivity live = openFromTheMenu();
        String blocked = live.getString(R.string.warning_play_blocked_stream);
        // the sample channels carry no cellular flag, and the device is on the cellular network
        tablet.waitFor("the player's blocked message", () -> TabletApp.texts(live).contains(blocked));
        LiveAppSettingsManager settings = tablet.inject(LiveAppSettingsManager.class);
        assertEquals(2, settings.getLastLiveLinearChannelPlayed());

        onWifi();
        ListView channels = live.findViewById(R.id.liveChannelList_channelList);
        pick(channels, "ORB");
        tablet.waitFor("the next channel", () -> settings.getLastLiveLinearChannelPlayed() == 5);
        tablet.idle();
        assertFalse(TabletApp.texts(live).contains(blocked));
        // the player lies over its placeholder, the details pane under it, whose lower rows scroll into view
        View player = live.findViewById(R.id.liveTv_playerContainer), placeHolder = live.findViewById(R.id.liveTv_playerPlaceHolder);
        PhoneTestSupport.assertOnScreen(player);
        int[] at = new int[2], under = new int[2];
        player.getLocationInWindow(at);
        placeHolder.getLocationInWindow(under);
        assertEquals(under[0] + "," + under[1] + " " + placeHolder.getWidth() + "x" + placeHolder.getHeight(),
                at[0] + "," + at[1] + " " + player.getWidth() + "x" + player.getHeight());
        PhoneTestSupport.assertOnScreen(live.findViewById(R.id.liveTv_detailsContainer));
        View explore = live.findViewById(R.id.liveTv_detailsContainer).findViewById(R.id.explore_button);
        explore.requestRectangleOnScreen(new android.graphics.Rect(0, 0, explore.getWidth(), explore.getHeight()), true);
        tablet.idle();
        PhoneTestSupport.assertOnScreen(explore);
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

    @Test
    public void aDisneyChannelPlaysInTheDisneyPlayer() {
        // the device in the account's time zone (Eastern), where the Disney channels may play
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Object player = playOnWifi("CFAM", "LiveTVDisneyPlayer");
        MediaPlayer video = ReflectionHelpers.getField(player, "mMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video).getState());
    }

    @Test
    public void anEspnChannelPlaysInTheEspnPlayer() {
        playOnWifi("ARENA", "LiveTVEspnPlayer");
        assertTrue(platform.received().stream().anyMatch(r -> r.path.equals("/stream/arena-live.m3u8")));
    }

    @Test
    public void aFoxEntertainmentChannelPlaysInTheFoxPlayer() {
        Object player = playOnWifi("VISTA", "LiveTVFoxEntertainmentPlayer");
        VideoPlayerView video = ReflectionHelpers.getField(player, "mVideoPlayer");
        assertTrue(video.isPlaying());
    }

    @Test
    public void aQuickPlayChannelStopsAtTheLibraryNotStarted() {
        LiveTvActivity live = pickOnWifi("MKID");
        // the QuickPlay player's controller needs the library running; QuickPlayUnavailable never starts it
        tablet.waitFor("the player's error", () -> TabletApp.texts(live).contains("Error starting player. Please restart the app. (QP1207)"));
    }

    @Test
    public void aShowWithNoEndTimeRunsInOvertimeFromNow() {
        // an EPG slot with no end time gives the show an end of 0: the player's controls push it
        // out in 15-minute steps to the first one still ahead
        MediaPlayerControlsView controls = new MediaPlayerControlsView(openFromTheMenu());
        controls.setShowTime(0, 0);
        long ahead = ReflectionHelpers.<Integer>getField(controls, "mEndTime") - System.currentTimeMillis() / 1000;
        assertTrue(String.valueOf(ahead), ahead >= 0 && ahead <= 15 * 60);
    }

    /** On Wi-Fi, the channel picked in the live list, once its player shows it playing: that player. */
    private Object playOnWifi(String callSign, String playerClass) {
        LiveTvActivity live = pickOnWifi(callSign);
        View widget = live.findViewById(R.id.player_widget_player_container);
        while (!(widget instanceof LiveTVPlayerWidget)) {
            widget = (View) widget.getParent();
        }
        LiveTVPlayerWidget shown = (LiveTVPlayerWidget) widget;
        tablet.waitFor(callSign + " playing in its player", () -> {
            Object player = ReflectionHelpers.getField(shown, "mPlayer");
            return player != null && player.getClass().getSimpleName().equals(playerClass)
                    && "Started".equals(String.valueOf(ReflectionHelpers.<Object>getField(shown, "mPlayerState")));
        });
        return ReflectionHelpers.getField(shown, "mPlayer");
    }

    /** The channel picked on Wi-Fi in live TV opened from the menu, once the account's parental controls are reset. */
    private LiveTvActivity pickOnWifi(String callSign) {
        // the settings' "reset" on the master account: the stand-in's account allows no rating
        MRAWebService mra = tablet.inject(MRAWebService.class);
        String master = tablet.inject(ParentalControlsController.class).getMasterAccount().getUserId();
        tablet.inject(UseCaseProvider.class).getUseCase(PreferencesParentalControlsUseCase.class)
                .onResetPreferencesForAccount(master, SignedIn.screen(PreferencesParentalControlsPresenter.class, new ArrayList<>()));
        tablet.waitFor("the server to keep the reset", () -> {
            try {
                return mra.getParentalControls().getMasterUser().hasDefaultSubAccountPreferences();
            } catch (MRAException e) {
                throw new AssertionError(e);
            }
        });
        onWifi();
        LiveTvActivity live = openFromTheMenu();
        ListView channels = live.findViewById(R.id.liveChannelList_channelList);
        // the list is filled once the channels load in the background
        tablet.waitFor("the live channel list", () -> !channels.getAdapter().isEmpty());
        pick(channels, callSign);
        return live;
    }

    private LiveTvActivity openFromTheMenu() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        tablet.idle();
        shadowOf(tablet.app).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(R.id.uverse_main_menu_live_tv);
        return Robolectric.buildActivity(LiveTvActivity.class, Started.activity(tablet, LiveTvActivity.class)).setup().get();
    }

    private void onWifi() {
        ConnectivityManager system = (ConnectivityManager) tablet.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(system).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A tap on the channel's row in the live channel list. */
    private static void pick(ListView channels, String callSign) {
        ListAdapter rows = channels.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof LiveChannelPresentationModel
                    && callSign.equals(((LiveChannelPresentationModel) rows.getItem(i)).getCallSign())) {
                channels.performItemClick(rows.getView(i, null, channels), i, i);
                return;
            }
        }
        throw new AssertionError("no channel " + callSign + " in the live channel list");
    }
}
