/*
 * Tests the remote-control screen against a local set-top-box server that the app is pointed at
 * before signing in. Each test builds the remote activity and registers itself on the app's Otto
 * bus. Box state events there count how many times a receiver has asked for its pairing code, and
 * tests wait on that counter. Tests pair by entering a code on the keypad, send a key and read the
 * commands the box server received, star a channel and check the favourites panel, and post
 * receiver errors to see the connection dialog react. codeScreenOfTheFirstReceiver is the shared
 * path through the set-up dialog to the code entry.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.RemoteActivity;
import com.att.android.uverse.tablet.event.STBErrorEvent;
import com.att.android.uverse.tablet.event.STBStateChangeEvent;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.usecase.favorites.ChannelFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCase;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.uve.SetTopBox;
import com.att.uve.uveException;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubs.stb.SetTopBoxServer;

/**
 * The remote control pairs with a receiver on the home network and sends it keys; its
 * favourites panel shows the channels starred in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RemoteControlJobTest {

    /**
     * Local receiver server started per test; its recorded commands show which keys arrived.
     */
    private SetTopBoxServer box;
    private TabletApp tablet;
    private RemoteActivity remote;
    private UVERemoteConnector connector;
    /**
     * Counts EngageNonce state changes, one for each time a receiver asks for the pairing code;
     * reset only by a new test instance.
     */
    private int codeRequests;

    @Before
    public void start() throws Exception {
        // The last argument is the code the keypad tests enter as 1, 2, 3, 4.
        box = SetTopBoxServer.start("Living Room", ATTUverseAndroidApplication.getDeviceName(), "secret", "1234");
        tablet = TabletApp.pointedAtStandIn();
        // The app's server setting is changed to the box's address before sign-in, so the
        // signed-in app already talks to the local server.
        tablet.inject(LiveAppSettingsManager.class).setUCMServer(box.url());
        SignedIn.signIn(tablet);
        remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        connector = tablet.inject(UVERemoteConnector.class);
        // Without this registration onStbStateChange never runs and codeRequests stays at zero, so
        // every wait on it would fail.
        tablet.inject(Bus.class).register(this);
    }

    @After
    public void stop() {
        tablet.close();
        box.close();
    }

    @Subscribe
    public void onStbStateChange(STBStateChangeEvent event) {
        // Only the EngageNonce state counts; other state changes are ignored.
        if (event.getStbState() == SetTopBox.STBState.EngageNonce) {
            codeRequests++;
        }
    }

    @Test
    public void pairsWithTheReceiverByItsCodeAndSendsItKeys() throws Exception {
        View codeScreen = codeScreenOfTheFirstReceiver();
        enter(codeScreen, R.id.keypad_1, R.id.keypad_2, R.id.keypad_3, R.id.keypad_4, R.id.codeInputDoneButton);
        // Pairing is complete when the connector reports a connection.
        tablet.waitFor("the receiver to connect", connector::isConnected);

        remote.findViewById(R.id.remote_control_button_play).performClick();
        // The box server logs each command as text; a play press arrives as "remoteButton play".
        tablet.waitFor("the receiver to get the key", () -> box.commands().contains("remoteButton play"));
    }

    @Test
    public void aWrongCodeIsAskedForAgainAndTheRightOneConnects() {
        View codeScreen = codeScreenOfTheFirstReceiver();
        // 9999 is not the box's code.
        enter(codeScreen, R.id.keypad_9, R.id.keypad_9, R.id.keypad_9, R.id.keypad_9, R.id.codeInputDoneButton);
        // A second EngageNonce shows the receiver asked for the code again after rejecting the
        // first one.
        tablet.waitFor("the code to be asked for again", () -> codeRequests == 2);
        assertFalse(connector.isConnected());

        // Four backspaces clear the four wrong digits before the right code is entered.
        enter(codeScreen, R.id.keypad_backspace, R.id.keypad_backspace, R.id.keypad_backspace, R.id.keypad_backspace,
                R.id.keypad_1, R.id.keypad_2, R.id.keypad_3, R.id.keypad_4, R.id.codeInputDoneButton);
        tablet.waitFor("the receiver to connect", connector::isConnected);
    }

    @Test
    public void theFavouritesPanelShowsTheStarredChannel() throws Exception {
        // Unlike the pairing tests, this one needs the channel list loaded, so it waits for
        // start-up.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
        FavoriteableChannel channel = new FlatModelFavoriteableChannelConverter()
                .convertChannel(tablet.inject(ChannelsManager.class).getChannelByTunerPosition(5));
        SignedIn.useCases(tablet).getUseCase(FavoriteStateToggleUseCase.class)
                .toggle(new ChannelFavoriteStateToggleUseCaseRequestModel(channel, true));
        FavoriteStateProvider favorites = tablet.inject(FavoriteStateProvider.class);
        // The favourite state is set asynchronously, so the test waits until the provider reports
        // FAVORITE before opening the panel.
        tablet.waitFor("the channel to be a favourite", () -> favorites.getChannelFavoriteState(channel) == FavoriteStatus.FAVORITE);

        ((Spinner) remote.findViewById(R.id.remote_mode_spinner)).setSelection(3);
        // The grid belongs to the panel picked by spinner position 3 and only exists once that
        // panel is added, so it is found again afterwards.
        tablet.waitFor("the favourites panel", () -> remote.findViewById(R.id.remote_favorite_channel_fragment_gridview) != null);
        GridView favourites = remote.findViewById(R.id.remote_favorite_channel_fragment_gridview);
        tablet.waitFor("the starred channel", () -> favourites.getCount() == 1);
        // Lays out the grid so its first cell exists and has a height.
        tablet.idle();
        View cell = favourites.getChildAt(0);
        assertTrue(cell != null && cell.getHeight() > 0);
        // The subtitle starts with the tuner position and a space, so "5 " matches channel 5 but
        // not, say, 50.
        assertTrue(((TextView) cell.findViewById(R.id.remote_favorite_channels_fragment_item_subtitle)).getText().toString().startsWith("5 "));
    }

    @Test
    public void theFavouritesPanelsEditLinkPicksAStarredChannel() throws Exception {
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
        FavoriteableChannel channel = new FlatModelFavoriteableChannelConverter()
                .convertChannel(tablet.inject(ChannelsManager.class).getChannelByTunerPosition(5));
        SignedIn.useCases(tablet).getUseCase(FavoriteStateToggleUseCase.class)
                .toggle(new ChannelFavoriteStateToggleUseCaseRequestModel(channel, true));
        FavoriteStateProvider favorites = tablet.inject(FavoriteStateProvider.class);
        tablet.waitFor("the channel to be a favourite", () -> favorites.getChannelFavoriteState(channel) == FavoriteStatus.FAVORITE);
        ((Spinner) remote.findViewById(R.id.remote_mode_spinner)).setSelection(3);
        tablet.waitFor("the favourites panel", () -> remote.findViewById(R.id.remote_favorite_channel_fragment_gridview) != null);
        GridView favourites = remote.findViewById(R.id.remote_favorite_channel_fragment_gridview);
        tablet.waitFor("the starred channel", () -> favourites.getCount() == 1);
        // With one starred channel the edit link is expected to be visible.
        View edit = remote.findViewById(R.id.remote_favorite_channels_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());

        edit.performClick();
        tablet.idle();
        // In edit mode a tap on the first cell marks it, which shows as its checkbox being
        // checked.
        favourites.performItemClick(favourites.getChildAt(0), 0, 0);
        assertTrue(((CheckBox) favourites.getChildAt(0).findViewById(R.id.remote_favorite_channels_checkbox)).isChecked());
    }

    @Test
    public void aReceiverErrorShowsItsOwnTitleAndMessage() {
        remote.findViewById(R.id.remote_manage_receivers_button).performClick();
        tablet.waitFor("the receiver list", () -> !connector.getAllSTBs().isEmpty());
        // The receiver dialog is found by its tag; its root view is searched for texts.
        View dialog = ((DialogFragment) remote.getSupportFragmentManager().findFragmentByTag("ReceiverConnectionDialog")).getView();
        // as the receiver library reports a device off the home network
        tablet.inject(Bus.class).post(new STBErrorEvent(null, new uveException("", uveException.uveErrorCodes.uveNotOnSubscriberNetwork)));
        // No idle runs between the post and this check, so the dialog's texts must change while
        // the event is being delivered.
        assertTrue(TabletApp.texts(dialog).containsAll(Arrays.asList(remote.getString(R.string.receiver_connection_not_on_home_network_title),
                remote.getString(R.string.receiver_connection_not_on_home_network_message))));
    }

    @Test
    public void nextOnTheWelcomeScreenWithNoReceiverToNameShowsTheConnectionError() {
        remote.findViewById(R.id.remote_manage_receivers_button).performClick();
        tablet.waitFor("the receiver list", () -> !connector.getAllSTBs().isEmpty());
        View dialog = ((DialogFragment) remote.getSupportFragmentManager().findFragmentByTag("ReceiverConnectionDialog")).getView();
        // the household's receiver has its name already
        assertFalse(connector.hasUnknownBoxes());
        // With no unnamed receiver to set up, Next shows the connection error view and hides the
        // set-up view.
        dialog.findViewById(R.id.provisioningWelcomeButtonNext).performClick();
        tablet.idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.connectionErrorView).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.provisioningSetupView).getVisibility());
    }

    /** Manage receivers, the set-up screens of a household never paired, then the first receiver. */
    private View codeScreenOfTheFirstReceiver() {
        // Opens the receiver dialog and waits until the connector has found at least one receiver.
        remote.findViewById(R.id.remote_manage_receivers_button).performClick();
        tablet.waitFor("the receiver list", () -> !connector.getAllSTBs().isEmpty());
        View dialog = ((DialogFragment) remote.getSupportFragmentManager().findFragmentByTag("ReceiverConnectionDialog")).getView();
        dialog.findViewById(R.id.provisioningWelcomeButtonNext).performClick();
        // After Next, the receivers must all be named before the set-up can be finished.
        tablet.waitFor("the receivers to be named", () -> !connector.hasUnknownBoxes());
        // Done ends the naming step and Start leaves the success screen for the receivers list.
        enter(dialog, R.id.unprovisionedReceiversDoneButton, R.id.provisioningSuccessButtonStart);
        ((ListView) dialog.findViewById(R.id.receiver_connection_receivers_listview)).performItemClick(null, 0, 0);
        // The first receiver is tapped, and the first EngageNonce shows it now wants its code.
        tablet.waitFor("the code to be asked for", () -> codeRequests == 1);
        return dialog;
    }

    /**
     * Clicks each button in the given order, finding each one by id within the given view.
     */
    private static void enter(View screen, int... buttons) {
        for (int button : buttons) {
            screen.findViewById(button).performClick();
        }
    }
}
