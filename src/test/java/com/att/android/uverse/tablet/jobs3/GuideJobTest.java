package com.att.android.uverse.tablet.jobs3;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.jobs2.SignedIn;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 7: the TV guide, opened from the drawer — a channel starred on its row is the one the
 * favourites filter leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class GuideJobTest {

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
    public void aChannelStarredOnItsRowIsWhatTheFavouritesFilterLeaves() throws Exception {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, 1, 1);
        tablet.idle();
        ListView guide = home.findViewById(R.id.listView);
        // the guide's crumb cache fills in a service the guide starts
        tablet.waitFor("the guide's channels", () -> {
            tablet.runStartedServices();
            return channels(guide).size() == 4;
        });

        View orbit = guide.getAdapter().getView(rowOf(guide, "5"), null, guide);
        orbit.findViewById(R.id.guide_channelFavoriteToggleButton).findViewById(R.id.check_box).performClick();
        FavoriteableChannel channel = new FlatModelFavoriteableChannelConverter()
                .convertChannel(tablet.inject(ChannelsManager.class).getChannelByTunerPosition(5));
        tablet.waitFor("the channel to be a favourite",
                () -> tablet.inject(FavoriteStateProvider.class).getChannelFavoriteState(channel) == FavoriteStatus.FAVORITE);
        home.findViewById(R.id.favorites_filter_button).performClick();
        tablet.waitFor("the favourites filter", () -> {
            tablet.runStartedServices();
            return channels(guide).size() == 1;
        });
        assertEquals(Arrays.asList("5"), channels(guide));
    }

    /** The tuner positions of the channel rows the guide lists. */
    private static List<String> channels(ListView guide) {
        List<String> channels = new ArrayList<>();
        ListAdapter rows = guide.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof GuideChannelPresentationModel) {
                channels.add(((GuideChannelPresentationModel) rows.getItem(i)).getTunerPosition());
            }
        }
        return channels;
    }

    private static int rowOf(ListView guide, String tunerPosition) {
        ListAdapter rows = guide.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof GuideChannelPresentationModel
                    && tunerPosition.equals(((GuideChannelPresentationModel) rows.getItem(i)).getTunerPosition())) {
                return i;
            }
        }
        throw new AssertionError("no channel " + tunerPosition + " in the guide");
    }
}
