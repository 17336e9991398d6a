/*
 * Robolectric tests of the DVR cache keep-alive. Each test starts the MraServer, signs in, and
 * changes recordings on the server or in the local cache. It then advances the main looper by one
 * keep-alive interval and waits for a DVR-updated broadcast before it counts the cached
 * recordings. The broadcast count taken before idling is the baseline, so a keep-alive has run
 * only once the count grows past it. tearDown waits for background work before it closes the
 * server.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.mra.CacheMonitorService;
import com.att.android.uverse.testing.PhoneTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.mra.MraServer;

/**
 * The DVR cache keep-alive service: every keep-alive interval it calls DVRCacheKeepAlive and, when
 * the account's DVR changed elsewhere, fetches the recordings again into the app's cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class DvrCacheKeepAliveTest {
    /**
     * Started for each test in setUp and closed in tearDown.
     */
    private MraServer mra;
    private ATTUverseApplication app;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
        app = PhoneTestSupport.app();
        // Signing in fills the DVR cache that the tests count. The first test needs at least one
        // recording there.
        PhoneJobs.signIn();
    }

    @After
    public void tearDown() {
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    /**
     * Counts the rows of the cached recordings. Try-with-resources closes the cursor after every
     * count.
     */
    private int cachedRecordings() throws Exception {
        try (Cursor c = app.getDataManager().getDVRShows()) {
            return c.getCount();
        }
    }

    /**
     * Counts every DVR-updated broadcast sent so far. The shadow keeps every broadcast, so callers
     * compare against a count taken earlier, not against zero.
     */
    private long dvrUpdates() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> CacheMonitorService.ACTION_CACHE_MONITOR_DVR_UPDATED.equals(i.getAction())).count();
    }

    @Test
    public void aRecordingDeletedElsewhereLeavesTheCacheAtTheNextKeepAlive() throws Exception {
        int before = cachedRecordings();
        assertTrue(before > 0);
        DVRShow show;
        // The cursor is cast to DVRShowResultsCursor to reach the first row's DVRShow.
        try (DVRShowResultsCursor c = (DVRShowResultsCursor) app.getDataManager().getDVRShows()) {
            c.moveToFirst();
            show = c.getShow();
        }
        // another device of the household deletes it
        app.getMRAWebService().deleteRecordedShow(show);
        idle();
        // Deleting on the server alone leaves the cache unchanged until a keep-alive runs.
        assertEquals(before, cachedRecordings());

        long updates = dvrUpdates();
        CacheMonitorService monitor = app.getCacheMonitorService();
        // Advancing the clock by the interval in seconds lets the scheduled keep-alive run. For
        // example, an interval of 60 idles the looper for 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(monitor.getKeepAliveInterval()));
        await("the next keep-alive", () -> dvrUpdates() > updates);
        // One recording fewer means the keep-alive saw the changed DVR and fetched again.
        assertEquals(before - 1, cachedRecordings());
    }

    @Test
    public void anUnchangedDvrIsNotFetchedUnlessForcedAndAsleepNothingIsAsked() throws Exception {
        CacheMonitorService monitor = app.getCacheMonitorService();
        int before = cachedRecordings();
        try (DVRShowResultsCursor c = (DVRShowResultsCursor) app.getDataManager().getDVRShows()) {
            c.moveToFirst();
            // Only the local cache loses this show. The server's DVR is untouched, so the
            // keep-alive finds nothing changed.
            app.getDataManager().removeRecordedShowFromCache(c.getShow());
        }
        long updates = dvrUpdates();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(monitor.getKeepAliveInterval()));
        await("the next keep-alive", () -> dvrUpdates() > updates);
        assertEquals("same DVR version: not fetched", before - 1, cachedRecordings());

        // forceUpdate is called only after the monitor reports SLEEPING between keep-alives.
        await("asleep between keep-alives", () -> monitor.getCacheStatus() == CacheMonitorService.DVRCacheStatus.SLEEPING);
        monitor.forceUpdate();
        await("the forced update", () -> app.getForceUpdateFinished());
        // The forced fetch restores the show that was removed locally, so the count is back to
        // before.
        assertEquals(before, cachedRecordings());

        // asleep, the keep-alive asks nothing: a change elsewhere stays unseen
        monitor.delayUpdate(2);
        assertTrue(monitor.isSleeping());
        try (DVRShowResultsCursor c = (DVRShowResultsCursor) app.getDataManager().getDVRShows()) {
            c.moveToFirst();
            // The show is deleted on the server while the monitor sleeps.
            app.getMRAWebService().deleteRecordedShow(c.getShow());
        }
        long later = dvrUpdates();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(monitor.getKeepAliveInterval()));
        await("the skipped keep-alive", () -> dvrUpdates() > later);
        // The count is still before although the server lost a show: the keep-alive's broadcast
        // came without a fetch.
        assertEquals(before, cachedRecordings());
    }
}
