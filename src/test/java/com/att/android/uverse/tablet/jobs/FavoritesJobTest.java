/*
 * Checks that making a channel a favourite through the guide's toggle use case changes its shown
 * state and reaches the server. The setup signs in and waits until channels, parental controls and
 * favourites are loaded. The test converts tuner 5's channel to the FavoriteableChannel form,
 * checks that it starts as not a favourite and toggles it. It polls FavoriteStateProvider until
 * the channel is a favourite, then reads the server's favourite channels back through
 * MRAWebService.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.json.myuverse.FavoriteChannelDTO;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.usecase.favorites.ChannelFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCase;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Favourites — a channel made a favourite the way the guide's toggle does it, kept by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class FavoritesJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        ATTUverseAndroidApplication app = (ATTUverseAndroidApplication) tablet.app;
        tablet.waitFor("channels, parental controls and favourites", app::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void aChannelTurnedFavouriteIsShownSoAndKeptByTheServer() throws Exception {
        FavoriteableChannel channel = new FlatModelFavoriteableChannelConverter()
                .convertChannel(tablet.inject(ChannelsManager.class).getChannelByTunerPosition(5));
        FavoriteStateProvider favorites = tablet.inject(FavoriteStateProvider.class);
        // The channel must start as not a favourite, or the later FAVORITE state would not prove
        // that the toggle did anything.
        assertEquals(FavoriteStatus.NOT_FAVORITE, favorites.getChannelFavoriteState(channel));

        SignedIn.useCases(tablet).getUseCase(FavoriteStateToggleUseCase.class)
                .toggle(new ChannelFavoriteStateToggleUseCaseRequestModel(channel, true));
        // The state is polled because the toggle's effect is not in place when toggle returns.
        tablet.waitFor("the channel to be a favourite", () -> favorites.getChannelFavoriteState(channel) == FavoriteStatus.FAVORITE);

        List<Integer> onServer = new ArrayList<>();
        for (FavoriteChannelDTO kept : tablet.inject(MRAWebService.class).getFavorites(0).getFavoriteChannels()) {
            onServer.add(kept.getTunerPosition());
        }
        // Exactly [5] is expected, so the server must hold no other favourite channels when the
        // test starts.
        assertEquals(java.util.Arrays.asList(5), onServer);
    }
}
