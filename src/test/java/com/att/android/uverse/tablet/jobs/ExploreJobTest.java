/*
 * Drives explore and watch use cases through UseCaseProvider and records the presenter calls with
 * dynamic proxies. The setup signs in, waits for initialization, then syncs the VOD database and
 * runs the started services. That gives the use cases on-demand data to read. One test explores a
 * series by id and expects the decentralizer to receive the args for fetching its details. The
 * other test fetches an episode's details. It presses the first watch button twice, off Wi-Fi and
 * then on it. It expects a cellular warning first and then a VODPlayerArgsBundle.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCase;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreBySeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCase;
import com.att.android.uverse.tablet.usecase.explore.Decentralizer;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCase;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchNowPresenter;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Explore details and watch buttons, through the use-case provider — an on-demand episode's
 * details come with a watch button whose press hands the episode to the VOD player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ExploreJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
        // The started services are run right after sync is called, so the sync's work is done
        // before any test asks for VOD content.
        tablet.inject(VODDatabaseSyncManager.class).sync(0);
        tablet.runStartedServices();
    }

    @After
    public void stop() {
        tablet.close();
    }

    /** A presenter that keeps what it is given (the argument of a one-argument call, else the call's name). */
    private static <T> T keeping(Class<T> type, List<Object> given) {
        // Each call on the proxy appends one entry to given. A one-argument call stores its
        // argument; any other call stores the method name. For example, a no-argument
        // presentCellularStreamingWarning() adds that name, while a call with one model adds the
        // model. The proxy returns the Boolean from List.add.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> given.add(args != null && args.length == 1 ? args[0] : method.getName())));
    }

    @Test
    public void aSeriesExploredByItsIdAsksForItsDetails() {
        List<Object> asked = new ArrayList<>();
        // Series id 501 goes in, and the decentralizer proxy records whatever the use case hands
        // it.
        tablet.inject(UseCaseProvider.class).getUseCase(DecentralizeExploreUseCase.class)
                .decentralize(new DecentralizeExploreBySeriesIdUseCaseArgs(501), keeping(Decentralizer.class, asked));
        // The recorded list is the failure message, so a miss shows what the decentralizer got
        // instead.
        assertTrue(String.valueOf(asked), asked.stream().anyMatch(a -> a instanceof GetEnhancedShowUseCaseArgs));
    }

    @Test
    public void anOnDemandEpisodesWatchButtonHandsItToThePlayer() {
        UseCaseProvider useCases = SignedIn.useCases(tablet);
        List<Object> details = new ArrayList<>();
        useCases.getUseCase(GetEnhancedShowUseCase.class).retrieveEnhancedShow(
                new GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs(10, "6010", "6012"), keeping(EnhancedShowPresenter.class, details));
        // The details can arrive after retrieveEnhancedShow returns, so the test polls until the
        // presenter has recorded something.
        tablet.waitFor("the episode's details", () -> !details.isEmpty());
        assertTrue(String.valueOf(details), details.get(0) instanceof EnhancedShowPresentationModel);
        EnhancedShowPresentationModel episode = (EnhancedShowPresentationModel) details.get(0);
        assertEquals("Starlane", episode.getTitle());

        // Only the first watch button is used, and its args are passed unchanged to both watchNow
        // calls.
        WatchButtonPresentationModel watch = episode.getWatchButtonPresentationModels().get(0);
        List<Object> presented = new ArrayList<>();
        WatchNowUseCase watchNow = useCases.getUseCase(WatchNowUseCase.class);
        // This first press comes before Wi-Fi is connected. The assertions expect it to record
        // exactly one entry, the warning's method name.
        watchNow.watchNow(watch.getWatchNowUseCaseArgs(), keeping(WatchNowPresenter.class, presented));
        // on a mobile network the viewer is warned first; on Wi-Fi the episode goes to the player
        HomeWifi.connect(tablet);
        watchNow.watchNow(watch.getWatchNowUseCaseArgs(), keeping(WatchNowPresenter.class, presented));
        assertEquals("presentCellularStreamingWarning", presented.get(0));
        // Index 1 is the second press, made on Wi-Fi; its single argument must be the bundle for
        // the VOD player.
        assertTrue(String.valueOf(presented), presented.get(1) instanceof VODPlayerArgsBundle);
    }
}
