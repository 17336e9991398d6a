package com.att.android.uverse.jobs3;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.vod.AvailableEpisodeListActivity;
import com.att.android.uverse.activities.vod.FilterOptions;
import com.att.android.uverse.activities.vod.LibraryActivity;
import com.att.android.uverse.activities.vod.SampleStreamingPlayerListener;
import com.att.android.uverse.activities.vod.ShowDetailActivity;
import com.att.android.uverse.jobs2.PhoneJobs;
import com.att.android.uverse.testing.PhoneTestSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import mstblib.Player;
import mstblib.PlayerListener;
import mstblib.StreamingPlayerActivity;
import stubs.mra.MraServer;

/** The OnDemand library: its tabs, a series' episodes, an episode's details (download, stream), the filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class VodLibraryTest {
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
        // a device with its SD card mounted (the library keeps its downloads there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        mra.close();
    }

    private LibraryActivity library(PrimaryGuideActivity menu) {
        PhoneTestSupport.clickRow(menu, R.id.browse_list, 4);
        return next(menu, LibraryActivity.class);
    }

    private static void awaitList(LibraryActivity library, int id) {
        ListView list = library.findViewById(id);
        await(library.getResources().getResourceEntryName(id), () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void filterChoicesAreKeptAndTheLibraryListsTheCatalog() {
        // the filter's choices are kept for the library
        PrimaryGuideActivity menu = GuideScreensTest.guideMenu();
        LibraryActivity first = library(menu);
        first.findViewById(R.id.filterOptionsButton).performClick();
        FilterOptions filter = next(first, FilterOptions.class);
        show(filter);
        ((CheckBox) filter.findViewById(R.id.vod_library_filter_options_packageCheckBox)).setChecked(true);
        filter.findViewById(R.id.datetime_doneButton).performClick();
        assertTrue(PhoneTestSupport.app().isVODLibraryAllShowsVisible());

        LibraryActivity library = library(menu);
        awaitList(library, R.id.vod_library_list);
        List<String> shown = show(library);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Starlane")));
        ListView list = library.findViewById(R.id.vod_library_list);
        int row = PhoneJobs.rowWith(list, "Starlane");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        AvailableEpisodeListActivity episodes = next(library, AvailableEpisodeListActivity.class);
        PhoneTestSupport.awaitRows(episodes, android.R.id.list);
        shown = show(episodes);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Cold Signal")));
        PhoneJobs.clickRowWith(episodes, "Cold Signal");
        show(next(episodes, ShowDetailActivity.class));
    }

    @Test
    public void aCancelledDownloadLeavesDownloadEpisodeEnabled() {
        // a phone on Wi-Fi
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) PhoneTestSupport.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        LibraryActivity library = library(GuideScreensTest.guideMenu());
        awaitList(library, R.id.vod_library_list);
        ListView list = library.findViewById(R.id.vod_library_list);
        int row = PhoneJobs.rowWith(list, "Starlane");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        AvailableEpisodeListActivity episodes = next(library, AvailableEpisodeListActivity.class);
        PhoneTestSupport.awaitRows(episodes, android.R.id.list);
        PhoneJobs.clickRowWith(episodes, "Cold Signal");
        ShowDetailActivity details = next(episodes, ShowDetailActivity.class);
        Button download = details.findViewById(R.id.vod_show_details_download_episode_button);
        View progress = details.findViewById(R.id.vod_show_details_downloadProgress);
        assertTrue(download.isEnabled());

        download.performClick();
        await("the episode queued", () -> progress.getVisibility() == View.VISIBLE);
        details.findViewById(R.id.vod_show_details_downloadProgressCancelButton).performClick();
        await("the download cancelled", () -> progress.getVisibility() == View.GONE);
        await("Download Episode enabled again", download::isEnabled);
    }

    /** A phone on Wi-Fi. */
    private static void onWifi() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) PhoneTestSupport.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** The details of Starlane's episode Cold Signal, from the library. */
    private ShowDetailActivity coldSignalDetails() {
        LibraryActivity library = library(GuideScreensTest.guideMenu());
        awaitList(library, R.id.vod_library_list);
        ListView list = library.findViewById(R.id.vod_library_list);
        int row = PhoneJobs.rowWith(list, "Starlane");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        AvailableEpisodeListActivity episodes = next(library, AvailableEpisodeListActivity.class);
        PhoneTestSupport.awaitRows(episodes, android.R.id.list);
        PhoneJobs.clickRowWith(episodes, "Cold Signal");
        return next(episodes, ShowDetailActivity.class);
    }

    @Test
    public void streamOpensTheLibrarysPlayerScreenUntilBack() throws Exception {
        ShowDetailActivity details = coldSignalDetails();
        View stream = details.findViewById(R.id.vod_show_details_stream_show_button);
        // on the cellular network the app refuses it itself
        stream.performClick();
        idle();
        assertEquals("Cellular Usage", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(details).getNextStartedActivity());

        onWifi();
        stream.performClick();
        Intent[] started = new Intent[1];
        await("the streaming intent", () -> (started[0] = shadowOf(details).getNextStartedActivity()) != null);
        ResolveInfo screen = details.getPackageManager().resolveActivity(started[0], 0);
        assertEquals(StreamingPlayerActivity.class.getName(), screen.activityInfo.name);
        // the listener the details screen installed, and what it hears
        Field installed = Player.class.getDeclaredField("listener");
        installed.setAccessible(true);
        PlayerListener listener = (PlayerListener) installed.get(null);
        assertTrue(listener instanceof SampleStreamingPlayerListener);
        List<String> heard = new ArrayList<>();
        Player.setListener((PlayerListener) Proxy.newProxyInstance(PlayerListener.class.getClassLoader(),
                new Class<?>[] {PlayerListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return method.invoke(listener, args);
                }));

        ActivityController<StreamingPlayerActivity> player = Robolectric.buildActivity(StreamingPlayerActivity.class, started[0]).setup();
        await("the player's start", () -> heard.contains("onPlayerStart"));
        assertEquals("Starlane", player.get().getTitle().toString());
        player.get().onBackPressed();
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        await("the player's finish", () -> heard.contains("onPlayerFinish"));
    }
}
