/*
 * Exercises the OnDemand library screens under Robolectric against a local MraServer, with
 * external storage reported as mounted. Tests reach the library through the guide menu's fifth
 * row. From there they open the Starlane series and its episode list, then an episode's details,
 * where download, stream, watch and delete are driven. Each step is checked against on-screen
 * text, the files in the library's storage folder and the player's listener calls. percentsShown
 * records download progress as the details screen shows it. onWifi makes the phone report a
 * completed Wi-Fi connection. coldSignalDetails bundles the path to one episode's details.
 */
package com.att.android.uverse.jobs;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.vod.AvailableEpisodeListActivity;
import com.att.android.uverse.activities.vod.DisplayQueueItem;
import com.att.android.uverse.activities.vod.FilterOptions;
import com.att.android.uverse.activities.vod.LibraryActivity;
import com.att.android.uverse.activities.vod.PlaybackActivity;
import com.att.android.uverse.activities.vod.SampleStreamingPlayerListener;
import com.att.android.uverse.activities.vod.ShowDetailActivity;
import com.att.android.uverse.activities.vod.WatchNowSeriesActivity;
import com.att.android.uverse.testing.PhoneTestSupport;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import mstblib.ATTLibraryManager;
import mstblib.Episode;
import mstblib.Player;
import mstblib.PlayerListener;
import mstblib.StreamingPlayerActivity;
import stubs.mra.MraServer;

/** The OnDemand library: its tabs, a series' episodes, an episode's details (download, stream), the filter, downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class VodLibraryTest {
    /**
     * Started before each test and closed after it; the catalog and the episodes the library lists
     * come from it.
     */
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
        // a device with its SD card mounted (the library keeps its downloads there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Downloads and queries still running when a test ends are let finish before the server
        // closes.
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    private LibraryActivity library(PrimaryGuideActivity menu) {
        // Index 4 is the fifth row of the guide menu's browse list, the one that opens the
        // library. next then returns the LibraryActivity that the click started.
        PhoneTestSupport.clickRow(menu, R.id.browse_list, 4);
        return next(menu, LibraryActivity.class);
    }

    private static void awaitList(LibraryActivity library, int id) {
        ListView list = library.findViewById(id);
        // The library fills its lists in the background, so callers wait for an adapter holding at
        // least one row. The resource entry name labels the wait if it times out.
        await(library.getResources().getResourceEntryName(id), () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void twoListEntriesOfOneEpisodeAreEqual() {
        // Two wrappers built from one Episode must compare equal by value, not only as the same
        // reference.
        Episode episode = new Episode(1, "/series");
        assertEquals(new DisplayQueueItem(episode), new DisplayQueueItem(episode));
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

        // A second library, opened after the filter was saved, is the one checked for the catalog.
        LibraryActivity library = library(menu);
        awaitList(library, R.id.vod_library_list);
        List<String> shown = show(library);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Starlane")));
        ListView list = library.findViewById(R.id.vod_library_list);
        View name = list.findViewById(R.id.seriesNameTextView); // a series' name beside its package icon, not over it
        // The series name's left edge must be at or right of the icon's right edge, so the two
        // never overlap in the row.
        assertTrue(name.getLeft() >= ((View) name.getParent()).findViewById(R.id.iconNameTextView).getRight());
        int row = PhoneJobs.rowWith(list, "Starlane");
        // performItemClick gets a freshly built row view, its position and its id, the same
        // arguments a tap hands the list's listener.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        AvailableEpisodeListActivity episodes = next(library, AvailableEpisodeListActivity.class);
        PhoneTestSupport.awaitRows(episodes, android.R.id.list);
        PhoneTestSupport.assertOnScreen(episodes.findViewById(R.id.vod_episode_list_titleTextView));
        shown = show(episodes);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Cold Signal")));
        PhoneJobs.clickRowWith(episodes, "Cold Signal");
        show(next(episodes, ShowDetailActivity.class));
    }

    @Test
    public void episodesDownloadInTurnAreWatchedAndDeletedAndACancelledDownloadStops() {
        // The phone is put on Wi-Fi before any screen of this test exists.
        onWifi();
        PrimaryGuideActivity menu = GuideScreensTest.guideMenu();
        LibraryActivity library = library(menu);
        awaitList(library, R.id.vod_library_list);
        ListView list = library.findViewById(R.id.vod_library_list);
        int row = PhoneJobs.rowWith(list, "Starlane");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        AvailableEpisodeListActivity episodes = next(library, AvailableEpisodeListActivity.class);
        PhoneTestSupport.awaitRows(episodes, android.R.id.list);
        PhoneJobs.clickRowWith(episodes, "Cold Signal");
        ShowDetailActivity details = next(episodes, ShowDetailActivity.class);
        // The watcher is attached before Download is tapped, so every percentage from the first
        // change on is caught.
        List<Integer> percents = percentsShown(details);

        // Download Episode, and the next episode's download from the list right after it
        details.findViewById(R.id.vod_show_details_download_episode_button).performClick();
        ListView episodeList = episodes.findViewById(android.R.id.list);
        int next = PhoneJobs.rowWith(episodeList, "The Long Orbit");
        // The next episode's download button is pressed in a row built by the list's adapter while
        // the first download runs. Its details screen must then read Waiting to download.
        episodeList.getAdapter().getView(next, null, episodeList).findViewById(R.id.available_episode_list_item_downloadButton).performClick();
        PhoneJobs.clickRowWith(episodes, "The Long Orbit");
        ShowDetailActivity second = next(episodes, ShowDetailActivity.class);
        TextView secondProgress = second.findViewById(R.id.vod_show_details_downloadProgressTextView);
        assertEquals("Waiting to download", secondProgress.getText().toString());
        // Cold Signal counts as downloaded once its Watch Now button shows. By then at least two
        // distinct percentages must have been seen, each above the one before. For example, 10,
        // 40, 100 passes and 40, 10 fails; repeats never reach the list.
        await("Cold Signal downloaded", () -> details.findViewById(R.id.vod_show_details_watch_now_button).getVisibility() == View.VISIBLE);
        assertTrue("progress shown " + percents, percents.size() >= 2);
        for (int i = 1; i < percents.size(); i++) {
            assertTrue("progress shown " + percents, percents.get(i) > percents.get(i - 1));
        }
        await("The Long Orbit downloaded after it", () -> second.findViewById(R.id.vod_show_details_watch_now_button).getVisibility() == View.VISIBLE);
        // The storage folder comes from the library manager's file storage property, and two
        // finished downloads leave exactly two entries in it.
        File storage = new File(ATTLibraryManager.getProperty(ATTLibraryManager.KEY_FILE_STORAGE_PATH));
        assertEquals(2, storage.list().length);

        // the library lists the series' two downloaded episodes; Watch plays one
        LibraryActivity downloads = library(menu);
        PhoneTestSupport.awaitRows(downloads, R.id.vod_watch_now_list);
        // The watch-now row groups the series with its count, so its text starts with the series
        // name followed by (2).
        assertTrue(show(downloads).stream().anyMatch(t -> t.startsWith("[Starlane / (2)")));
        ListView downloaded = downloads.findViewById(R.id.vod_watch_now_list);
        // Clicking the first row's view opens the series' downloaded episodes.
        downloaded.getAdapter().getView(0, null, downloaded).performClick();
        WatchNowSeriesActivity series = next(downloads, WatchNowSeriesActivity.class);
        PhoneTestSupport.awaitRows(series, R.id.vod_watch_now_list);
        ListView rows = series.findViewById(R.id.vod_watch_now_list);
        assertEquals(2, rows.getAdapter().getCount());
        // each row names its episode and its expiry (not the epoch's, Dec 31 1969 in New York)
        List<String> listed = show(series);
        for (String episode : new String[] {"Cold Signal", "The Long Orbit"}) {
            assertTrue(listed.toString(), listed.stream().anyMatch(t -> t.contains(episode) && t.contains("Expires") && !t.contains("Dec 31")));
        }
        // The play image in the first row starts PlaybackActivity.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.queue_item_downloadPlayImageView).performClick();
        next(series, PlaybackActivity.class);
        // the player screen's listener hears the start: it closes its loading dialog
        await("playback started", () -> !ShadowDialog.getLatestDialog().isShowing());

        // deleting both empties the series' list and frees their files
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.delete_button).performClick();
        await("one episode left", () -> rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.delete_button).performClick();
        await("no episode left", () -> rows.getAdapter().getCount() == 0);
        assertEquals(0, storage.list().length);

        // Cancel during a download stops it and leaves Download Episode enabled
        PhoneJobs.clickRowWith(episodes, "Cold Signal");
        ShowDetailActivity again = next(episodes, ShowDetailActivity.class);
        // A fresh watcher is needed, because the earlier list belongs to the first details screen.
        List<Integer> underWay = percentsShown(again);
        Button download = again.findViewById(R.id.vod_show_details_download_episode_button);
        View progress = again.findViewById(R.id.vod_show_details_downloadProgress);
        assertTrue(download.isEnabled());
        download.performClick();
        // A percentage strictly between 0 and 100 shows the download has started but not finished,
        // so Cancel lands mid-download.
        await("the download under way", () -> underWay.stream().anyMatch(p -> p > 0 && p < 100));
        // the library's downloads list words its progress as a whole percentage
        LibraryActivity downloading = library(menu);
        await("its progress listed", () -> PhoneTestSupport.texts(downloading).stream().anyMatch(t -> t.contains("Downloading: ")));
        List<String> progressShown = show(downloading);
        // Every progress text in the list must be a whole number followed by %. For example,
        // Downloading: 37% passes and Downloading: 37.5% fails.
        assertTrue(progressShown.toString(), progressShown.stream().filter(t -> t.contains("Downloading: ")).allMatch(t -> t.matches(".*Downloading: \\d+%.*")));
        again.findViewById(R.id.vod_show_details_downloadProgressCancelButton).performClick();
        // Cancelling must hide the progress view and leave Download Episode enabled; after that,
        // the partial file is awaited to leave storage.
        await("the download cancelled", () -> progress.getVisibility() == View.GONE && download.isEnabled());
        await("its partial file dropped", () -> storage.list().length == 0);
    }

    /** The download percentages the details screen shows from now on, each change once. */
    private static List<Integer> percentsShown(ShowDetailActivity details) {
        // The watcher fills this list as the text changes, so callers read it later, not at
        // return.
        List<Integer> percents = new ArrayList<>();
        TextView progress = details.findViewById(R.id.vod_show_details_downloadProgressTextView);
        progress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // matches needs the whole text to be the progress message, so Waiting to download
                // adds nothing. Downloading: 40% yields 40.
                Matcher m = Pattern.compile("Downloading: (\\d+)%").matcher(text);
                // A value is kept only if it differs from the last one kept, so Downloading: 40%
                // set twice records 40 once. The stored Integer is unboxed for the != comparison.
                if (m.matches() && (percents.isEmpty() || percents.get(percents.size() - 1) != Integer.parseInt(m.group(1)))) {
                    percents.add(Integer.parseInt(m.group(1)));
                }
            }
        });
        return percents;
    }

    /** A phone on Wi-Fi. */
    private static void onWifi() {
        // ShadowWifiInfo builds the info, and the COMPLETED supplicant state marks the association
        // as finished.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        // The application's WifiManager is made to return this info as its current connection.
        shadowOf((WifiManager) PhoneTestSupport.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** The details of Starlane's episode Cold Signal, from the library. */
    private ShowDetailActivity coldSignalDetails() {
        // Opens a fresh guide menu each time, then follows the same Starlane to Cold Signal path
        // as the download test.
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
        // The lambda cannot assign a local variable, so the intent is captured into a one-element
        // array while waiting.
        await("the streaming intent", () -> (started[0] = shadowOf(details).getNextStartedActivity()) != null);
        // Resolving the intent through the package manager shows which activity it names.
        ResolveInfo screen = details.getPackageManager().resolveActivity(started[0], 0);
        assertEquals(StreamingPlayerActivity.class.getName(), screen.activityInfo.name);
        // the listener the details screen installed, and what it hears
        Field installed = Player.class.getDeclaredField("listener");
        installed.setAccessible(true);
        PlayerListener listener = (PlayerListener) installed.get(null);
        assertTrue(listener instanceof SampleStreamingPlayerListener);
        List<String> heard = new ArrayList<>();
        // A dynamic proxy records the name of each method the player calls, then forwards the call
        // and its arguments to the installed listener. The screen's handling therefore still runs
        // while it is observed.
        Player.setListener((PlayerListener) Proxy.newProxyInstance(PlayerListener.class.getClassLoader(),
                new Class<?>[] {PlayerListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return method.invoke(listener, args);
                }));

        // The player is built from the captured intent and taken through create, start and resume.
        ActivityController<StreamingPlayerActivity> player = Robolectric.buildActivity(StreamingPlayerActivity.class, started[0]).setup();
        await("the player's start", () -> heard.contains("onPlayerStart"));
        // named after the episode
        assertEquals("Cold Signal", player.get().getTitle().toString());
        // Back must finish the player; the controller then runs pause, stop and destroy before
        // onPlayerFinish is awaited.
        player.get().onBackPressed();
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        await("the player's finish", () -> heard.contains("onPlayerFinish"));
    }
}
