package com.att.android.uverse.tablet.jobs4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.jobs2.SignedIn;
import com.att.android.uverse.tablet.usecase.watch.VODEpisodeWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCase;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchNowPresenter;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.tablet.vod.players.VODPlayerActivity;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsBundle;
import com.att.android.uverse.tablet.vod.players.fox.FoxVideoPlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 10: VOD playback — watching an episode opens the player, which authorises the stream with the
 * server and keeps its heartbeat; near the end the next episode is offered with a countdown, which
 * the viewer can dismiss. The QuickPlay player is out of the build, so the episode is watched on the
 * Fox player's path (the countdown's end would start the next episode on QuickPlay's).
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

    /** What the watch-now use case presents for an episode (the player's arguments, or the other outcome's name). */
    private Object watch(String vodShowId, String title, int episode) {
        List<Object> presented = new ArrayList<>();
        WatchNowPresenter presenter = (WatchNowPresenter) Proxy.newProxyInstance(WatchNowPresenter.class.getClassLoader(),
                new Class<?>[] {WatchNowPresenter.class}, (proxy, method, args) -> presented.add("presentVOD".equals(method.getName()) ? args[0] : method.getName()));
        SignedIn.useCases(tablet).getUseCase(WatchNowUseCase.class).watchNow(new VODEpisodeWatchUseCaseArgs.VODEpisodeWatchUseCaseArgsBuilder()
                .setVodShowId(vodShowId).setVodSeriesId("6010").setSeriesTitle("Starlane").setSeasonNumber(1).setEpisodeNumber(episode)
                .setNetworkId(10).setShowTitle(title).setProviderFlags(NetworkProviderType.FOXENT.getProviderFlags()).build(), presenter);
        return presented.get(0);
    }

    @Test
    public void anEpisodePlaysWithItsStreamAuthorisedAndTheNextOneIsOffered() {
        Object presented = watch("6011", "The Long Orbit", 1);
        assertTrue(String.valueOf(presented), presented instanceof VODPlayerArgsBundle);
        VODPlayerArgsBundle episode = (VODPlayerArgsBundle) presented;
        VODPlayerActivity player = Robolectric.buildActivity(VODPlayerActivity.class, VODPlayerActivity.newIntent(tablet.app, episode)).setup().get();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) tablet.app.getSystemService(Context.ALARM_SERVICE));
        tablet.waitFor("the stream's heartbeat", () -> alarms.peekNextScheduledAlarm() != null);
        Intent heartbeat = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertNotNull(heartbeat.getStringExtra("StreamHeartbeatService:streamID"));

        TextView next = player.findViewById(R.id.binge_banner_episode_name);
        tablet.waitFor("the next episode", () -> "Cold Signal".equals(String.valueOf(next.getText())));
        player.onBingeModeRequested(10_000, 2_640_000);
        View banner = player.findViewById(R.id.binge_banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(String.format(player.getString(R.string.binge_banner_counter_text), 7L),
                ((TextView) player.findViewById(R.id.binge_banner_counter)).getText().toString());

        // dismissed, the countdown stops and this episode keeps playing
        player.findViewById(R.id.binge_banner_dismiss_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FoxVideoPlayerFragment);
    }
}
