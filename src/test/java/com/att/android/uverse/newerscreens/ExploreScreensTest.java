/*
 * Opens the tablet app's explore screens for shows, channels, cast and teams, using the intents
 * their classes build, once the app is signed in. shows builds a screen and waits until every
 * given text appears on it. Other tests drive the preference dialogs of the enhanced show card or
 * the team, or a recreated channel pager. They then poll MRAWebService until the server reflects
 * the change. Two tests call callbacks on fragments that were never attached, and they pass if
 * nothing is thrown.
 */
package com.att.android.uverse.newerscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.ActorInfoActivity;
import com.att.android.uverse.controllers.ChannelExploreActivity;
import com.att.android.uverse.controllers.EnhancedShowFragment;
import com.att.android.uverse.controllers.EnhancedShowPreferencesDialog;
import com.att.android.uverse.controllers.TeamExploreFragment;
import com.att.android.uverse.controllers.explore.channel.ChannelExploreFragment;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.json.myuverse.FavoriteChannelDTO;
import com.att.android.uverse.views.AccessibilityTextView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.framework.controller.explore.team.TeamExploreActivity;
import com.att.android.uverse.framework.controller.fragments.OnDemandOccurrencesListFragment;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.jobs.SignedIn;
import com.att.android.uverse.testing.PhoneTestSupport;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The newer explore screens (show, channel, cast, team), opened with the intents the tablet app
 * makes for them, once signed in against the MRA stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ExploreScreensTest {

    /**
     * Signed in before each test and closed after it. Its waitFor and idle drive the background
     * loading that the tests wait on.
     */
    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        ATTUverseAndroidApplication app = (ATTUverseAndroidApplication) tablet.app;
        // Tests begin only after the app reports it has loaded channels, parental controls and
        // favourites.
        tablet.waitFor("channels, parental controls and favourites", app::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    /** Opens the screen and waits until it shows all the texts. */
    private Activity shows(Class<? extends Activity> type, Intent intent, String... texts) {
        // setup takes the activity through create, start and resume.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // containsAll accepts a screen that shows more texts than asked; the joined list of texts
        // labels the wait.
        tablet.waitFor(Arrays.toString(texts), () -> TabletApp.texts(screen).containsAll(Arrays.asList(texts)));
        return screen;
    }

    @Test
    public void showExploreShowsTheEpisodeAndItsOccurrenceTabs() {
        // Show 1101 is opened on its On TV tab, with the series or episode title in the action
        // bar.
        Activity page = shows(ShowExploreActivity.class, ShowExploreActivity.createIntent(tablet.app, new DecentralizeExploreByShowIdUseCaseArgs(1101),
                        ExploredShowTab.ON_TV_OCCURRENCES, ExploredShowActionBarTitle.SERIES_OR_EPISODE),
                "Starlane", "A crew drifts past the edge of the map.", tablet.app.getString(R.string.show_explore_activity_action_bar_series_title),
                tablet.app.getString(R.string.on_tv_tab_title), tablet.app.getString(R.string.on_demand_tab_title),
                tablet.app.getString(R.string.recordings_tab_title));
        // the show's info, its card (in a pane that scrolls) and the tabs on the screen
        tablet.idle();
        // idle has let layout settle, so the heights and positions read here are laid-out values.
        View card = page.findViewById(R.id.explored_show_occurrence_info_container);
        assertTrue(card.getHeight() > 0);
        for (View shown : new View[] {page.findViewById(R.id.cubed_explored_show_view), page.findViewById(R.id.explored_show_info_container),
                (View) card.getParent(), page.findViewById(R.id.explored_show_sliding_tab_view_pager)}) {
            PhoneTestSupport.assertOnScreen(shown);
        }
        // the On Demand tab, tapped: the series' episodes, each row drawn inside its list
        ViewGroup tabs = page.findViewById(R.id.explored_show_sliding_tab_view_pager);
        ArrayList<View> tab = new ArrayList<>();
        // The tab strip is the pager view's first child, and the On Demand tab is found by its
        // title text.
        tabs.getChildAt(0).findViewsWithText(tab, tablet.app.getString(R.string.on_demand_tab_title), View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        // The On Demand list fragment is picked from the activity's fragments; get throws if none
        // is attached.
        View onDemand = ((ShowExploreActivity) page).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OnDemandOccurrencesListFragment).findFirst().get().getView();
        ListView list = onDemand.findViewById(R.id.show_occurrences_list_view);
        View pager = tabs.getChildAt(1);
        tablet.waitFor("the On Demand page slid in with the episodes", () -> {
            pager.computeScroll(); // Robolectric draws nothing, and a pager's slide moves on only as it is drawn
            // The slide is complete once the pager's scroll offset equals the On Demand page's
            // left edge.
            return pager.getScrollX() == onDemand.getLeft() && TabletApp.texts(list).containsAll(Arrays.asList("The Long Orbit", "Cold Signal"));
        });
        PhoneTestSupport.assertOnScreen(list);
        // Only children holding a content card title count as episode rows. Each must lie fully
        // within the list's height, and at least two must be found.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.content_card_list_title) != null) {
                rows++;
                assertTrue(row.isShown() && row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight());
            }
        }
        assertTrue(rows > 1);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void atPhoneSizeTheInfoTabShowsACastCardWhole() {
        Activity page = shows(ShowExploreActivity.class, ShowExploreActivity.createIntent(tablet.app, new DecentralizeExploreByShowIdUseCaseArgs(1101),
                ExploredShowTab.SHOW_INFO, ExploredShowActionBarTitle.SERIES_OR_EPISODE), tablet.app.getString(R.string.immersive_info_about_series));
        tablet.idle();
        // The first child of the cast and crew list is the card checked.
        View card = ((ViewGroup) page.findViewById(R.id.fragment_info_view_cast_and_crew_recycler_view)).getChildAt(0);
        // the Info page scrolled to the card: the card whole in its page and in the window
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        Rect seen = new Rect();
        // A visible rectangle as wide and as tall as the card means no part of it is clipped.
        assertTrue(card.getGlobalVisibleRect(seen) && seen.width() == card.getWidth() && seen.height() == card.getHeight());
        PhoneTestSupport.assertOnScreen(card);
    }

    @Test
    public void theEnhancedShowCardsPreferencesTurnTheSeriesFavourite() throws Exception {
        ShowExploreActivity explore = Robolectric.buildActivity(ShowExploreActivity.class, ShowExploreActivity.createIntent(tablet.app,
                new DecentralizeExploreByShowIdUseCaseArgs(1101), ExploredShowTab.ON_TV_OCCURRENCES, ExploredShowActionBarTitle.SERIES_OR_EPISODE)).setup().get();
        // The enhanced show card is looked up by its tag as soon as the activity is set up.
        Fragment card = explore.getSupportFragmentManager().findFragmentByTag(EnhancedShowFragment.TAG);
        tablet.waitFor("the card", () -> TabletApp.texts(explore).contains("Starlane"));
        MRAWebService mra = tablet.inject(MRAWebService.class);
        // The favourite-series count is read from the server before the tap, so a rise of exactly
        // one shows the tap added the series.
        int before = mra.getFavorites(0).getFavoriteSeriesDTOs().size();

        card.getView().findViewById(R.id.add_remove_button).performClick();
        tablet.idle();
        // The preferences dialog is a child fragment of the card, tagged with its simple class
        // name.
        DialogFragment preferences = (DialogFragment) card.getChildFragmentManager().findFragmentByTag(EnhancedShowPreferencesDialog.class.getSimpleName());
        preferences.getDialog().findViewById(R.id.favorite_view).performClick();
        tablet.waitFor("the series kept as a favourite", () -> favouriteSeries(mra) == before + 1);
    }

    private static int favouriteSeries(MRAWebService mra) {
        try {
            return mra.getFavorites(0).getFavoriteSeriesDTOs().size();
        } catch (Exception e) {
            // Lets waitFor's lambda call a method that throws checked exceptions, turning any
            // failure into a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void channelExploreShowsThePagerOfChannelsAndTheScheduleOfTheOneAsked() {
        shows(ChannelExploreActivity.class, ChannelExploreActivity.newIntent(tablet.app, new GetChannelsToExploreForLinearChannelUseCaseArgs(5)),
                "Orbit Channel", "0005", "Harbor News Network", "Meadow Kids", tablet.app.getString(R.string.channel_explore_currently_airing));
    }

    @Test
    public void aChannelPageTheSystemRecreatesStillTurnsItsChannelFavourite() throws Exception {
        ActivityController<ChannelExploreActivity> screen = Robolectric.buildActivity(ChannelExploreActivity.class,
                ChannelExploreActivity.newIntent(tablet.app, new GetChannelsToExploreForLinearChannelUseCaseArgs(5))).setup();
        tablet.waitFor("the channel", () -> TabletApp.texts(screen.get()).contains("0005"));
        // rotated: the pager's pages are made again from their saved state
        screen.recreate();
        ViewGroup pager = screen.get().findViewById(R.id.channelExplore_channelsViewPager);
        tablet.waitFor("the channel again", () -> TabletApp.texts(pager).contains("0005"));
        // Only pages showing 0005 have their check box tapped; the pager's other children are left
        // alone.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (TabletApp.texts(page).contains("0005")) {
                page.findViewById(R.id.check_box).performClick();
            }
        }
        MRAWebService mra = tablet.inject(MRAWebService.class);
        // Favourites are matched by tuner position, so channel 5 must appear as 5.
        tablet.waitFor("the channel kept as a favourite", () -> favouriteChannels(mra).contains(5));
    }

    private static List<Integer> favouriteChannels(MRAWebService mra) {
        try {
            List<Integer> tuners = new ArrayList<>();
            // Collects each favourite channel's tuner position.
            for (FavoriteChannelDTO kept : mra.getFavorites(0).getFavoriteChannels()) {
                tuners.add(kept.getTunerPosition());
            }
            return tuners;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anAccessibilityTextViewShowsTheTextOfAStringResource() {
        // Built directly on the application context, without an activity.
        AccessibilityTextView label = new AccessibilityTextView(tablet.app);
        label.setText(R.string.app_name);
        assertEquals(Arrays.asList(tablet.app.getString(R.string.app_name)), TabletApp.texts(label));
    }

    @Test
    public void aChannelListFailureAfterTheScreenIsGoneIsDropped() {
        // The failure goes to a fragment that was never attached, and the test passes if nothing
        // is thrown.
        new ChannelExploreFragment().failureRetrievingChannels();
    }

    @Test
    public void aChangeNotifiedBeforeTheShowIsPresentedIsDropped() {
        EnhancedShowFragment card = new EnhancedShowFragment();
        // Both change callbacks reach a card that has no show yet, and the test passes if neither
        // throws.
        card.notifyFavoriteChange();
        card.onVODWatchedContentChanged();
    }

    @Test
    public void castExploreShowsTheActorAndTheShowsTheyAreIn() {
        // Actor 7001 is checked, and the birthplace label is formatted with Springfield.
        shows(ActorInfoActivity.class, ActorInfoActivity.newIntent(tablet.app, 7001),
                "Ada Marsh", "Stage and screen actor.", tablet.app.getString(R.string.fragment_actor_info_birthplace_label, "Springfield"), "Starlane");
    }

    @Test
    public void teamExploreShowsTheTeam() {
        shows(TeamExploreActivity.class, TeamExploreActivity.newIntent(tablet.app, 3001),
                "Riverton Rovers", "County League", "Rover Park", "Football");
    }

    @Test
    public void theTeamsPreferencesSubscribeToItsNotifications() {
        TeamExploreActivity explore = Robolectric.buildActivity(TeamExploreActivity.class, TeamExploreActivity.newIntent(tablet.app, 3001)).setup().get();
        tablet.waitFor("the team", () -> TabletApp.texts(explore).contains("Riverton Rovers"));
        // get throws if no TeamExploreFragment is attached.
        Fragment team = explore.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TeamExploreFragment).findFirst().get();
        team.getView().findViewById(R.id.add_remove_button).performClick();
        tablet.idle();
        DialogFragment preferences = (DialogFragment) team.getChildFragmentManager().findFragmentByTag(EnhancedShowPreferencesDialog.class.getSimpleName());
        preferences.getDialog().findViewById(R.id.notification_view).performClick();
        MRAWebService mra = tablet.inject(MRAWebService.class);
        tablet.waitFor("the team's notifications kept by the server", () -> {
            try {
                // The wait ends once the server's team notification settings include team 3001,
                // and any exception from the call becomes an assertion failure.
                return mra.getNotificationPreferences(0, 0, 0).getTeamNotificationSettingsList().stream().anyMatch(t -> t.getNameID() == 3001);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
