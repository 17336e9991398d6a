/*
 * Drives the signed-in tablet app against a local receiver server: setUp starts a fresh server,
 * points the app's UCM server setting at it and signs in, and stop closes both. connect pairs and
 * connects to the first discovered receiver and must run before anything that needs a live
 * receiver. In the remote test the test object registers itself on the app's Otto bus, so
 * onStbStateChange fills programs with each tuned channel for later waits. openedApps and Started
 * read and consume the app's queue of started activities, while tablet.waitFor polls every
 * asynchronous step instead of asserting it at once.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Spinner;

import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.RemoteActivity;
import com.att.android.uverse.tablet.activities.home.TileRecyclerViewHolder;
import com.att.android.uverse.tablet.event.STBStateChangeEvent;
import com.att.android.uverse.tablet.mra.SponsoredAppManager;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.secondscreen.SponsoredAppActivity;
import com.att.android.uverse.tablet.secondscreen.SponsoredAppFragment;
import com.att.android.uverse.tablet.usecase.favorites.ChannelFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCase;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.uve.SetTopBox;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.stb.SetTopBoxServer;

/**
 * Sponsored apps / second screen — the server's sponsored app registers its TV event with
 * the receiver once one is connected, and its page drives the receiver through the JS bridge; the
 * receiver tuned to the app's channel, or raising its event, opens the app; the home page's app
 * tile opens it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SponsoredAppsJobTest {

    /**
     * The receiver server for one test; its commands() log records what the app sent it, and raise
     * hands the app an event.
     */
    private SetTopBoxServer box;
    private TabletApp tablet;
    /**
     * Channel numbers of the receiver's program updates, in arrival order; stays empty unless a
     * test registers this object on the bus.
     */
    private final List<Integer> programs = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        // The code "1234" given here is the same passcode connect enters when pairing.
        box = SetTopBoxServer.start("Living Room", ATTUverseAndroidApplication.getDeviceName(), "secret", "1234");
        tablet = TabletApp.pointedAtStandIn();
        // Set before signing in, so the receivers the app later discovers come from this server.
        tablet.inject(LiveAppSettingsManager.class).setUCMServer(box.url());
        SignedIn.signIn(tablet);
    }

    @After
    public void stop() {
        tablet.close();
        box.close();
    }

    /**
     * Otto calls this only while this object is registered on the bus; any state change other than
     * a program update is ignored.
     */
    @Subscribe
    public void onStbStateChange(STBStateChangeEvent event) {
        if (event.getStbState() == SetTopBox.STBState.STBProgramUpdated) {
            // Records the new program's channel, which the remote test matches against the tuner
            // positions 5 and 9 it taps.
            programs.add(event.getStb().getCurrentProgram().getChannel());
        }
    }

    @Test
    public void theSponsoredAppListensForItsTvEventAndItsPageTunesTheReceiver() throws Exception {
        // The list comes from the server's data; index 0 is the app that every later check in this
        // class names.
        List<SponsoredApp> apps = tablet.inject(SponsoredAppManager.class).getSponsoredApps();
        assertEquals("Game Day Companion", apps.get(0).getAppName());

        connect();
        // Waits for at least one command, with a limit of 10000, and expects the first to be the
        // listen registration for the app's event, sent once the receiver is connected.
        assertEquals("listen message.gameday.launch", box.awaitCommands(1, 10000).get(0));

        // Opens the app's screen directly, carrying the app in the same serializable extra that
        // openedApps and Started read back from the app's own launches.
        Intent intent = new Intent(tablet.app, SponsoredAppActivity.class).putExtra(SponsoredAppActivity.EXTRA_SPONSORED_APP, apps.get(0));
        SponsoredAppActivity screen = Robolectric.buildActivity(SponsoredAppActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.fragment_sponsored_app_webview);
        assertEquals(apps.get(0).getUrl(), shadowOf(page).getLastLoadedUrl());
        // the page's script asks the app to change the channel
        ((SponsoredAppFragment.JSBridgeJavascriptInterface) shadowOf(page).getJavascriptInterface("Android"))
                .setData("{\"cmd\": {\"value\": 4}, \"chan_num\": {\"value\": 5}}");
        // The bridge payload with cmd 4 and chan_num 5 must end in the receiver logging
        // "tuneToChannel 5"; the wait polls because the command travels asynchronously.
        tablet.waitFor("the receiver to tune", () -> box.commands().contains("tuneToChannel 5"));

        // a link to another site opens in the browser, not in the page with the bridge
        shadowOf(tablet.app).clearNextStartedActivities();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/");
        // The last loaded URL is still the app's, so the page itself did not navigate to the link.
        assertEquals(apps.get(0).getUrl(), shadowOf(page).getLastLoadedUrl());
        // The queue was cleared just before, so the next started activity is the one the link
        // opened, carrying the link as its data.
        assertEquals("https://www.example.com/", shadowOf(tablet.app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theReceiverTunedFromTheRemoteToTheAppsChannelOpensTheAppAndItsTvEventOpensItToo() throws Exception {
        // the app's channel (tuner 9) and another (tuner 5) starred, so the remote's favourites panel shows them
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
        // Two favourites give the grid two cells: 5 is a channel with no app, 9 is the app's
        // channel.
        for (int tuner : new int[] {5, 9}) {
            // The channel is looked up by tuner position and converted to the favouriteable model
            // that the toggle request takes.
            FavoriteableChannel channel = new FlatModelFavoriteableChannelConverter()
                    .convertChannel(tablet.inject(ChannelsManager.class).getChannelByTunerPosition(tuner));
            // true asks for the favourite state; the toggle finishes asynchronously, hence the
            // wait on the state provider right after.
            SignedIn.useCases(tablet).getUseCase(FavoriteStateToggleUseCase.class).toggle(new ChannelFavoriteStateToggleUseCaseRequestModel(channel, true));
            tablet.waitFor("the channel to be a favourite", () -> tablet.inject(FavoriteStateProvider.class).getChannelFavoriteState(channel) == FavoriteStatus.FAVORITE);
        }
        connect();
        // From here onStbStateChange collects program updates; this object is never unregistered
        // in the shown code.
        tablet.inject(Bus.class).register(this);
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        ((Spinner) remote.findViewById(R.id.remote_mode_spinner)).setSelection(3);
        // Spinner position 3 switches the remote to the favourites panel, whose grid exists only
        // after that fragment is shown.
        tablet.waitFor("the favourites panel", () -> remote.findViewById(R.id.remote_favorite_channel_fragment_gridview) != null);
        GridView favourites = remote.findViewById(R.id.remote_favorite_channel_fragment_gridview);
        // Waiting for both cells, then idling, lets the grid lay out its children so tap finds
        // them with a height.
        tablet.waitFor("the starred channels", () -> favourites.getCount() == 2);
        tablet.idle();

        // another channel: the receiver's program changes, and no app opens
        tap(favourites, 5);
        // Waits for the receiver to report channel 5 before checking for opened apps, so any app
        // start caused by this tap has had time to happen.
        tablet.waitFor("the receiver's new program", () -> programs.contains(5));
        // openedApps also drains the queue, so the next check sees only starts caused by tapping
        // 9.
        assertTrue(openedApps().isEmpty());
        // the app's channel opens the app
        tap(favourites, 9);
        List<String> opened = new ArrayList<>();
        // addAll returns true only once at least one app was opened, so the wait both polls and
        // collects.
        tablet.waitFor("the app's screen", () -> opened.addAll(openedApps()));
        assertEquals("Game Day Companion", opened.get(0));

        // the event the app listens for, raised by the receiver's TV application, comes with the next answer and opens it
        tablet.waitFor("the app's event listened for", () -> box.commands().contains("listen message.gameday.launch"));
        // Raised only after the listen registration is logged; opened is cleared so index 0 below
        // comes from this round.
        box.raise("message.gameday.launch");
        opened.clear();
        // Tapping channel 5, which opened nothing before, triggers the next answer that delivers
        // the raised event.
        tap(favourites, 5);
        tablet.waitFor("the app's screen again", () -> opened.addAll(openedApps()));
        assertEquals("Game Day Companion", opened.get(0));
    }

    @Test
    public void theHomePagesAppTileOpensItsApp() throws Exception {
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // A view described "Game Day Live" appears only once the home page has drawn the app tile.
        tablet.waitFor("the app tile", () -> !described(home, "Game Day Live").isEmpty());
        // Of the views described "Apps", the first RecyclerView is the app strip; get throws if
        // there is none.
        RecyclerView strip = (RecyclerView) described(home, "Apps").stream().filter(v -> v instanceof RecyclerView).findFirst().get();
        // Adapter position 0 of the strip is the app tile; the holder is null if that position is
        // not laid out.
        View tile = ((TileRecyclerViewHolder) strip.findViewHolderForAdapterPosition(0)).getTileView();
        // A positive height shows the tile was laid out before it is clicked.
        assertTrue(tile.getHeight() > 0);
        tile.performClick();

        // its pane offers the sponsored app of the channel its launch URL tunes to
        ArrayList<View> buttons = new ArrayList<>();
        // Each round searches the latest dialog's views for the launch button text, adding any
        // found, until at least one has turned up.
        tablet.waitFor("the app's pane", () -> {
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons,
                        home.getString(R.string.launch_sponsored_app_on_tablet_btn_title), View.FIND_VIEWS_WITH_TEXT);
            }
            return !buttons.isEmpty();
        });
        // Idling lets the dialog lay out, so the size check below sees the button's real width and
        // height.
        tablet.idle();
        assertTrue(buttons.get(0).getWidth() > 0 && buttons.get(0).getHeight() > 0);
        buttons.get(0).performClick();
        // Started.activity skips any other started activities until the sponsored app's screen,
        // then reads the app from its extra.
        assertEquals("Game Day Companion", ((SponsoredApp) Started.activity(tablet, SponsoredAppActivity.class)
                .getSerializableExtra(SponsoredAppActivity.EXTRA_SPONSORED_APP)).getAppName());
    }

    /**
     * Collects the views whose content description contains the text, case-insensitively, from the
     * whole window.
     */
    private static List<View> described(NavigationDrawerActivity screen, String description) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views;
    }

    /** The sponsored apps whose screens the app opened since the last call. */
    private List<String> openedApps() {
        // Idling first lets pending main-thread work post its activity starts before the queue is
        // read.
        tablet.idle();
        List<String> apps = new ArrayList<>();
        // Drains the whole queue, so starts of other activities are dropped, and a second call
        // sees only later starts.
        for (Intent started = shadowOf(tablet.app).getNextStartedActivity(); started != null; started = shadowOf(tablet.app).getNextStartedActivity()) {
            // Compared by class name, since the intent names its component, not a Class object.
            if (SponsoredAppActivity.class.getName().equals(started.getComponent().getClassName())) {
                apps.add(((SponsoredApp) started.getSerializableExtra(SponsoredAppActivity.EXTRA_SPONSORED_APP)).getAppName());
            }
        }
        return apps;
    }

    /** Pairs the first receiver the DCM lists by its code, and connects to it. */
    private void connect() {
        UVERemoteConnector remote = tablet.inject(UVERemoteConnector.class);
        // Discovery runs asynchronously; the next line polls until at least one receiver is
        // listed.
        remote.discover();
        tablet.waitFor("the receivers", () -> !remote.getAllSTBs().isEmpty());
        ISetTopBox receiver = remote.getAllSTBs().get(0);
        // Must equal the code the server was started with in setUp.
        receiver.setPasscode("1234");
        remote.associate(receiver);
        // associate returns before the connection is up, so the wait polls isConnected.
        tablet.waitFor("the receiver to connect", remote::isConnected);
    }

    /** Taps the favourites panel's cell of the channel at the tuner position. */
    private static void tap(GridView favourites, int tuner) {
        // Only laid-out children are searched; each cell's tag holds its FavoriteChannel.
        for (int i = 0; i < favourites.getChildCount(); i++) {
            View cell = favourites.getChildAt(i);
            if (((FavoriteChannel) cell.getTag()).getTunerPosition() == tuner) {
                assertTrue(cell.getHeight() > 0);
                // The child index i is passed as the adapter position, which agrees while the grid
                // shows its cells from the top, as with the two favourites here.
                favourites.performItemClick(cell, i, favourites.getItemIdAtPosition(i));
                return;
            }
        }
        // Reached only when no visible cell has that tuner position.
        throw new AssertionError("no cell for channel " + tuner);
    }
}
