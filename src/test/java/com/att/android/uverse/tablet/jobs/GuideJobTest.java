/*
 * Opens the TV guide from the home screen's drawer and checks its channel rows. openGuide builds
 * the home screen and picks the drawer's second item. It runs started services until the adapter
 * lists seven channels. The helpers read tuner positions from the adapter's
 * GuideChannelPresentationModel items and pick out rows that are laid out with a time bar. The
 * tests star a channel from a fresh row and from a reused one, then apply the favourites filter.
 * They also check that rows are laid out and that tapping a show tile opens its panel.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.widget.ProgramTileForGridRelative;
import com.att.android.uverse.tablet.widget.TimeSlotCrumbBar;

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
 * The TV guide, opened from the drawer — a channel starred on its row is the one the
 * favourites filter leaves; the guide lays out its channel rows, and a show tapped on a row opens its
 * panel.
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
        ListView guide = openGuide();

        // The row comes fresh from the adapter, with no view to reuse, so its toggle belongs to
        // channel 5 alone.
        View orbit = guide.getAdapter().getView(rowOf(guide, "5"), null, guide);
        orbit.findViewById(R.id.guide_channelFavoriteToggleButton).findViewById(R.id.check_box).performClick();
        FavoriteableChannel channel = new FlatModelFavoriteableChannelConverter()
                .convertChannel(tablet.inject(ChannelsManager.class).getChannelByTunerPosition(5));
        tablet.waitFor("the channel to be a favourite",
                () -> tablet.inject(FavoriteStateProvider.class).getChannelFavoriteState(channel) == FavoriteStatus.FAVORITE);
        // The favourites button is looked up from the root view because it lies outside the list.
        guide.getRootView().findViewById(R.id.favorites_filter_button).performClick();
        tablet.waitFor("the favourites filter", () -> {
            // Each poll runs started services first, because the filtered list is only rebuilt
            // once they have run.
            tablet.runStartedServices();
            return channels(guide).size() == 1;
        });
        assertEquals(Arrays.asList("5"), channels(guide));
    }

    @Test
    public void aRowReusedForAnotherChannelStarsTheChannelItShows() throws Exception {
        ListView guide = openGuide();
        ListAdapter rows = guide.getAdapter();
        // as the list does when a row scrolls away and is drawn again for another channel
        View row = rows.getView(rowOf(guide, "5"), rows.getView(rowOf(guide, "2"), null, guide), guide);
        // The click on the reused row must star the channel it now shows, not the one the view was
        // first drawn for.
        row.findViewById(R.id.guide_channelFavoriteToggleButton).findViewById(R.id.check_box).performClick();
        ChannelsManager channels = tablet.inject(ChannelsManager.class);
        FavoriteStateProvider favorites = tablet.inject(FavoriteStateProvider.class);
        FavoriteableChannel shown = new FlatModelFavoriteableChannelConverter().convertChannel(channels.getChannelByTunerPosition(5));
        tablet.waitFor("the channel the row shows to be a favourite",
                () -> favorites.getChannelFavoriteState(shown) == FavoriteStatus.FAVORITE);
        // Channel 2 must still not be a favourite, so the reused view's earlier channel was left
        // alone.
        assertEquals(FavoriteStatus.NOT_FAVORITE, favorites.getChannelFavoriteState(
                new FlatModelFavoriteableChannelConverter().convertChannel(channels.getChannelByTunerPosition(2))));
    }

    @Test
    public void theGuideLaysOutItsChannelRows() throws Exception {
        ListView guide = openGuide();
        // The test waits for one row to be laid out but then asserts more than one, so a guide
        // that lays out only its first row fails.
        tablet.waitFor("a channel row laid out", () -> !laidOutRows(guide).isEmpty());
        assertTrue("channel rows laid out: " + laidOutRows(guide).size(), laidOutRows(guide).size() > 1);
    }

    @Test
    public void aShowTappedOnAChannelRowOpensItsPanel() throws Exception {
        ListView guide = openGuide();
        // A one-element array lets the polling lambda hand the tile it found back out of the
        // lambda.
        ProgramTileForGridRelative[] show = new ProgramTileForGridRelative[1];
        tablet.waitFor("a show on a channel row", () -> {
            tablet.runStartedServices();
            show[0] = firstShow(guide);
            return show[0] != null;
        });
        show[0].performClick();
        View panel = guide.getRootView().findViewById(R.id.fragment_container);
        tablet.waitFor("the show's panel with its title", () -> {
            TextView title = panel.findViewById(R.id.explore_detail_view_seriesTitle);
            // The panel must show the series title from the tapped tile's own show, compared by
            // content because getText returns a CharSequence.
            return title != null && title.isShown() && show[0].getShow().getTitle().contentEquals(title.getText());
        });
    }

    /** The guide opened from the drawer, once its channels are listed. */
    private ListView openGuide() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, 1, 1);
        tablet.idle();
        ListView guide = home.findViewById(R.id.listView);
        // the guide's crumb cache fills in a service the guide starts
        tablet.waitFor("the guide's channels", () -> {
            tablet.runStartedServices();
            // The guide counts as open once its adapter lists seven channel rows, the size of the
            // lineup these tests expect.
            return channels(guide).size() == 7;
        });
        return guide;
    }

    /** The channel rows the guide has laid out. */
    private static List<View> laidOutRows(ListView guide) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < guide.getChildCount(); i++) {
            View row = guide.getChildAt(i);
            // A row counts only if it has a time bar and a height above zero, so rows without a
            // guide_timeBar and rows not yet measured are skipped.
            if (row.findViewById(R.id.guide_timeBar) != null && row.getHeight() > 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first tile on a laid-out row that holds a show of the guide's data. */
    private static ProgramTileForGridRelative firstShow(ListView guide) {
        for (View row : laidOutRows(guide)) {
            TimeSlotCrumbBar shows = row.findViewById(R.id.guide_timeBar);
            for (int i = 0; i < shows.getChildCount(); i++) {
                ProgramTileForGridRelative tile = (ProgramTileForGridRelative) shows.getChildAt(i);
                // A tile is taken only if it has a show with a broadcast id and no
                // channels-to-explore args, so the tap leads to a show's own panel.
                if (tile.getShow() != null && tile.getShow().getBroadcastID() != null && tile.getChannelsToExploreUseCaseArgs() == null) {
                    return tile;
                }
            }
        }
        return null;
    }

    /** The tuner positions of the channel rows the guide lists. */
    private static List<String> channels(ListView guide) {
        List<String> channels = new ArrayList<>();
        ListAdapter rows = guide.getAdapter();
        // A guide with no adapter yet gives an empty list, so polling callers keep waiting instead
        // of failing.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof GuideChannelPresentationModel) {
                channels.add(((GuideChannelPresentationModel) rows.getItem(i)).getTunerPosition());
            }
        }
        return channels;
    }

    /**
     * Returns the first adapter position whose channel model has the given tuner position, and
     * throws an AssertionError if none has it.
     */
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
