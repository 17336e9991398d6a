package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.framework.view.SlidingTabViewPager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.vod.GetVodWatchedListItem;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.services.StreamHeartbeatService;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODEpisodeIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODShowIdsUseCaseArgs;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.tablet.vod.players.VODPlayerActivity;
import com.att.android.uverse.tablet.vod.players.disney.DisneyPlayerFragment;
import com.att.android.uverse.tablet.vod.players.fox.FoxVideoPlayerFragment;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.FoxVideoView;
import com.att.android.uverse.tablet.vod.players.quickplay.QuickPlayPlayerFragment;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.TimeUtils;
import com.evtetec.datg.videoplatforms.sdk.media.VPServices;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import stubs.videoplatform.BackendServer;

/**
 * VOD playback — an episode's watch button opens the player, which authorises the stream with
 * the server and keeps its heartbeat, and plays the chapter of the title's SMIL; near its end the
 * player's progress offers the next episode with a countdown, which the viewer can dismiss; Close
 * saves the progress to the watched list. The QuickPlay player needs the QuickPlay library, which
 * never starts here (its screen closes), so the episode is one of the stand-in's Fox-player network. The host (Robolectric's VideoView) decodes nothing: the
 * test gives its part, the stream prepared, its duration and the position it reached. A Disney-player
 * network's film and episode play in DisneyPlayerFragment, through the video platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class VodPlaybackJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
        HomeWifi.connect(tablet);
        tablet.inject(VODDatabaseSyncManager.class).sync(0);
        tablet.runStartedServices();
    }

    @After
    public void stop() {
        tablet.close();
    }

    /** The app's video view inside a screen. */
    private static VideoView videoView(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = videoView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anEpisodePlaysItsChapterWithItsStreamAuthorisedAndTheNextOneIsOfferedNearItsEnd() {
        // an episode of the stand-in's network whose provider flags give the Fox player, on its page
        ShowExploreActivity page = episodePage(12, "6040", "6041");
        VODPlayerActivity player = watch(page);
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FoxVideoPlayerFragment);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) tablet.app.getSystemService(Context.ALARM_SERVICE));
        tablet.waitFor("the stream's heartbeat", () -> alarms.peekNextScheduledAlarm() != null);
        Intent heartbeat = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertNotNull(heartbeat.getStringExtra("StreamHeartbeatService:streamID"));

        // the chapter of the stand-in's SMIL goes to the video view; the host prepares it (22 minutes)
        VideoView video = videoView(player.getWindow().getDecorView());
        ShadowVideoView host = shadowOf(video);
        tablet.waitFor("the chapter's stream", () -> (tablet.mra.rootUrl() + "/vod/stream/6041.m3u8").equals(host.getVideoURIString()));
        host.setDuration(1_320_000);
        host.getOnPreparedListener().onPrepared(null);
        TextView length = player.findViewById(R.id.player_controls_view_show_remaining_display);
        tablet.waitFor("the chapter's length", () -> TimeUtils.calculatePlayerTimeString(1320).equals(String.valueOf(length.getText())));

        // 30 s before its end the player's own progress offers the next episode with its countdown
        TextView next = player.findViewById(R.id.binge_banner_episode_name);
        tablet.waitFor("the next episode", () -> "High Water".equals(String.valueOf(next.getText())));
        video.seekTo(1_290_000);
        View banner = player.findViewById(R.id.binge_banner_container);
        tablet.waitFor("the countdown", () -> banner.getVisibility() == View.VISIBLE);
        assertEquals(String.format(player.getString(R.string.binge_banner_counter_text), 30L),
                ((TextView) player.findViewById(R.id.binge_banner_counter)).getText().toString());

        // dismissed, the countdown stops; Close saves the progress and returns to the page
        player.findViewById(R.id.binge_banner_dismiss_btn).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        player.findViewById(R.id.player_controls_view_close_button).performClick();
        assertTrue(player.isFinishing());
        assertFalse(page.isFinishing());

        // the watched progress reaches the stand-in's watched list in seconds, which the Watched tab shows
        tablet.waitFor("the episode in the watched list", () -> watched().stream().anyMatch(i -> "6041".equals(i.getVodShowId())
                && i.getLastPlayedPositionSeconds() == 1290 && i.getDurationSeconds() == 1320));
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, 3, 3);
        tablet.waitFor("the On Demand tabs", () -> home.findViewById(R.id.vod_sliding_tab_view_pager) != null);
        ((SlidingTabViewPager) home.findViewById(R.id.vod_sliding_tab_view_pager)).setCurrentItem(3);
        tablet.waitFor("the watched episode", () -> TabletApp.texts(home).stream().anyMatch(t -> t.endsWith(" Low Tide")));

        // opened again from its page, which offers to resume it, the episode resumes where it was closed
        Button resume = page.findViewById(R.id.watch_now_button);
        tablet.waitFor("the page's resume button", () -> page.getString(R.string.resume_on_demand_btn_title).equals(String.valueOf(resume.getText())));
        resume.performClick();
        VideoView again = videoView(Robolectric.buildActivity(VODPlayerActivity.class, Started.activity(tablet, VODPlayerActivity.class))
                .setup().get().getWindow().getDecorView());
        tablet.waitFor("the chapter's stream again", () -> shadowOf(again).getVideoURIString() != null);
        shadowOf(again).setDuration(1_320_000);
        shadowOf(again).getOnPreparedListener().onPrepared(null);
        assertEquals(1_290_000, again.getCurrentPosition());
    }

    @Test
    public void aQuickPlayEpisodesPlayerStopsAtTheLibraryNotStarted() {
        // an episode of the stand-in's network whose provider flags give the QuickPlay player
        ShowExploreActivity page = episodePage(10, "6010", "6011");
        VODPlayerActivity player = watch(page);
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QuickPlayPlayerFragment);
        // its controller needs the library running, which QuickPlayUnavailable never starts: the screen closes
        assertTrue(player.isFinishing());
        assertEquals("Error. Cannot load player", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aQuickPlayAuthorisationRefusedWhileRoamingGetsThePlaybackMessage() {
        // as the library reports it: the authorisation failed on the roaming check, with no server or network answer
        ErrorInfo roaming = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED).setErrorDescription("Media Authorization failed due to roaming")
                .setInternalError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_ROAMING_CHECK).setErrorDescription("Roaming Detected").build())
                .build();
        assertEquals("Playback failed. Please try again.", QuickPlayPlayerFragment.getErrorMessage(roaming));
    }

    @Test
    public void aPlayerMadeAgainOnRotationAnswersATapOnItsVideo() {
        // rotated, the screen is made again from its saved state, its player fragment restored by the fragment manager
        VODPlayerActivity player = Robolectric.buildActivity(VODPlayerActivity.class, watchIntent(episodePage(12, "6040", "6041")))
                .setup().recreate().get();
        View video = player.findViewById(R.id.video_player);
        shadowOf(video).getOnTouchListener().onTouch(video, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(player.isFinishing());
    }

    @Test
    public void aFoxPlayersErrorThatArrivesAfterItsScreenClosedIsDropped() {
        var screen = Robolectric.buildActivity(VODPlayerActivity.class, watchIntent(episodePage(12, "6040", "6041"))).setup();
        FoxVideoPlayerFragment fox = (FoxVideoPlayerFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        screen.pause().stop().destroy();
        // a late player error (its SMIL request failing, say) finds no screen to show it on
        ReflectionHelpers.<FoxVideoView.VideoPlayerCallbacks>getField(fox, "mVideoPlayerCallbacks").onError(1, 0);
    }

    @Test
    public void aFoxPlayerPausedWhileItsStreamIsAuthorisedPlaysOnlyOnceResumed() {
        var screen = Robolectric.buildActivity(VODPlayerActivity.class, watchIntent(episodePage(12, "6040", "6041")))
                .create().start().postCreate(null).resume().pause();
        FoxVideoPlayerFragment fox = (FoxVideoPlayerFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tablet.app.getSystemService(Context.ALARM_SERVICE));
        tablet.waitFor("the stream's heartbeat", () -> alarms.peekNextScheduledAlarm() != null);
        tablet.waitFor("the authorisation to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(e -> e.getClassName().startsWith(FoxVideoPlayerFragment.class.getName()))));
        tablet.idle();
        // paused, the player is not started; resumed, it plays the chapter
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(fox, "mVideoView"), "analyticsManager"));
        screen.resume();
        VideoView video = videoView(screen.get().getWindow().getDecorView());
        tablet.waitFor("the chapter's stream", () -> (tablet.mra.rootUrl() + "/vod/stream/6041.m3u8").equals(shadowOf(video).getVideoURIString()));
    }

    @Test
    public void aHeartbeatThatCannotReachTheServerIsSentAgainAfterItsInterval() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tablet.app.getSystemService(Context.ALARM_SERVICE));
        // the network is down for the stream's heartbeat
        tablet.mra.close();
        StreamHeartbeatService.start(tablet.app, 300, "stream-1", 0);
        tablet.runStartedServices();
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.operation != null
                && "stream-1".equals(shadowOf(a.operation).getSavedIntent().getStringExtra("StreamHeartbeatService:streamID"))));
    }

    @Test
    public void aFilmAndAnEpisodeOfADisneyPlayerNetworkPlayAndATitleThePlatformLacksDoesNot() throws Exception {
        try (BackendServer platform = BackendServer.start(Paths.get(getClass().getResource("/stubs/videoplatform/platform.json").toURI()).getParent())) {
            VPServices.setConfigUrl(platform.baseUrl() + "/{partner}/config");
            // the host's decoder: a stream is prepared once its playlist reads, as long as its segments run
            ShadowMediaPlayer.setMediaInfoProvider(source -> {
                try (InputStream in = new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openStream()) {
                    return new ShadowMediaPlayer.MediaInfo((int) Pattern.compile("#EXTINF:([0-9.]+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                            .results().mapToDouble(m -> Double.parseDouble(m.group(1)) * 1000).sum(), 0);
                } catch (java.io.IOException e) {
                    return null;
                }
            });
            // the stand-in's network with provider flags 2: its film and an episode, both in the platform's data
            playInTheDisneyPlayer(platform, Robolectric.buildActivity(ShowExploreActivity.class, ShowExploreActivity.createIntent(tablet.app,
                    new DecentralizeExploreByVODShowIdsUseCaseArgs(13, "6050"), ExploredShowTab.ON_DEMAND_OCCURRENCES, ExploredShowActionBarTitle.MOVIE))
                    .setup().get(), "6050", 5100);
            playInTheDisneyPlayer(platform, episodePage(13, "6060", "6061"), "6061", 1500);
            NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
            ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, 3, 3);
            tablet.waitFor("the On Demand tabs", () -> home.findViewById(R.id.vod_sliding_tab_view_pager) != null);
            ((SlidingTabViewPager) home.findViewById(R.id.vod_sliding_tab_view_pager)).setCurrentItem(3);
            tablet.waitFor("the watched film and episode", () -> TabletApp.texts(home).contains("Wildwood Lantern")
                    && TabletApp.texts(home).stream().anyMatch(t -> t.endsWith(" The Counting Owl")));

            // an episode the platform's data doesn't hold: its catalog fails
            VODPlayerActivity player = watch(episodePage(13, "6060", "6062"));
            tablet.waitFor("the catalog's error", () -> TabletApp.texts(player).contains(player.getString(R.string.vod_library_error_default) + " (DI0003)"));
        } finally {
            VPServices.setConfigUrl(VPServices.DEFAULT_CONFIG_URL);
        }
    }

    /** The title played in the Disney player from its page, sought to a minute before its end and closed, in the watched list. */
    private void playInTheDisneyPlayer(BackendServer platform, ShowExploreActivity page, String vodShowId, int seconds) {
        VODPlayerActivity player = watch(page);
        DisneyPlayerFragment disney = (DisneyPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tablet.waitFor("the media player", () -> ReflectionHelpers.getField(disney, "mMediaPlayer") != null);
        MediaPlayer media = ReflectionHelpers.getField(disney, "mMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());
        String video = "cfam-vod-" + vodShowId;
        assertTrue(platform.received().stream().map(r -> r.path).collect(java.util.stream.Collectors.toList())
                .containsAll(List.of("/cfam/shows/" + vodShowId + "/videos", "/entitlement", "/manifest/" + video, "/stream/" + video + ".m3u8")));
        TextView length = player.findViewById(R.id.player_controls_view_show_remaining_display);
        tablet.waitFor("the title's length", () -> TimeUtils.calculatePlayerTimeString(seconds).equals(String.valueOf(length.getText())));

        media.seekTo((seconds - 60) * 1000);
        tablet.waitFor("the seek", () -> media.getCurrentPosition() >= (seconds - 60) * 1000);
        player.findViewById(R.id.player_controls_view_close_button).performClick();
        assertTrue(player.isFinishing());
        tablet.waitFor(vodShowId + " in the watched list", () -> watched().stream().anyMatch(i -> vodShowId.equals(i.getVodShowId())
                && i.getLastPlayedPositionSeconds() >= seconds - 60 && i.getDurationSeconds() == seconds));
    }

    /** The episode's page, on its on-demand tab. */
    private ShowExploreActivity episodePage(int network, String series, String episode) {
        return Robolectric.buildActivity(ShowExploreActivity.class, ShowExploreActivity.createIntent(tablet.app,
                new DecentralizeExploreByVODEpisodeIdsUseCaseArgs(network, series, episode), ExploredShowTab.ON_DEMAND_OCCURRENCES,
                ExploredShowActionBarTitle.SERIES_OR_EPISODE)).setup().get();
    }

    /** The player screen that the page's watch button starts. */
    private VODPlayerActivity watch(ShowExploreActivity page) {
        return Robolectric.buildActivity(VODPlayerActivity.class, watchIntent(page)).setup().get();
    }

    /** The intent that the page's watch button starts the player screen with. */
    private Intent watchIntent(ShowExploreActivity page) {
        Button watch = page.findViewById(R.id.watch_now_button);
        tablet.waitFor("the episode's watch button", () -> page.getString(R.string.watch_on_demand_btn_title).equals(String.valueOf(watch.getText())));
        watch.performClick();
        Intent[] started = new Intent[1];
        tablet.waitFor("the player", () -> (started[0] = shadowOf(tablet.app).getNextStartedActivity()) != null
                && VODPlayerActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    private List<GetVodWatchedListItem> watched() {
        try {
            return tablet.inject(MRAWebService.class).getVODWatchedList(0).getData().getVODWatchedShows();
        } catch (MRAException e) {
            throw new AssertionError(e);
        }
    }
}
