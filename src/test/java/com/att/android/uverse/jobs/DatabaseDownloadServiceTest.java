/*
 * Runs DatabaseDownloadService against an MraServer and counts onUpdateDatabasesComplete calls on
 * a listener registered with the app's data manager. Tests sign in through PhoneJobs, start the
 * service by hand and wait on the counter. A downloaded guide shows up as a file whose name starts
 * with DB_epg2_ in the app's files directory. The tests check that a request made during a running
 * update is dropped, that a removed listener hears nothing, and that an update failing while
 * signed out does not stop the next one.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.database.BaseDataManagerListener;
import com.att.android.uverse.database.DataManagerListener;
import com.att.android.uverse.service.DatabaseDownloadService;
import com.att.android.uverse.testing.PhoneTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.mra.MraServer;

/** The database download service: today's guide and the VOD catalog, fetched from the MRA stand-in's file server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class DatabaseDownloadServiceTest {
    private MraServer mra;
    private ATTUverseApplication app;
    /**
     * Atomic because the callback updates it while the test polls it.
     */
    private final AtomicInteger updates = new AtomicInteger();
    private final DataManagerListener listener = new BaseDataManagerListener() {
        @Override
        public void onUpdateDatabasesComplete() {
            updates.incrementAndGet();
        }
    };

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
        app = PhoneTestSupport.app();
    }

    @After
    public void tearDown() {
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    private boolean guideDownloaded() {
        // list returns null when the directory cannot be read, hence the null check before the
        // length.
        String[] files = app.getFilesDir().list((dir, name) -> name.startsWith("DB_epg2_"));
        return files != null && files.length > 0;
    }

    /**
     * The listener is added before the service exists so the first completion is counted. create()
     * alone does not start work, so onStartCommand is called directly, with flags 0 and start id
     * 1.
     */
    private DatabaseDownloadService start() {
        app.getDataManager().addListener(listener);
        DatabaseDownloadService service = Robolectric.buildService(DatabaseDownloadService.class).create().get();
        service.onStartCommand(new Intent(app, DatabaseDownloadService.class), 0, 1);
        return service;
    }

    @Test
    public void startedItDownloadsTodaysGuideOnceAtATime() throws Exception {
        PhoneJobs.signIn();
        // Clearing first means a guide file found afterwards can only come from this run.
        app.getDataManager().clearDatabases();
        assertFalse(guideDownloaded());

        DatabaseDownloadService service = start();
        // asked again while the first update runs: dropped
        service.downloadUpdates();
        await("the databases", () -> updates.get() == 1);
        assertTrue(guideDownloaded());
        // done, it takes the next request (updates run in order: a second one would have come first)
        service.downloadUpdates();
        await("the next update", () -> updates.get() >= 2);
        // idle drains the remaining queued work before the count is checked, so a third completion
        // would show up here as a count of 3.
        idle();
        assertEquals(2, updates.get());
    }

    @Test
    public void aListenerRemovedIsNotToldOfTheUpdate() throws Exception {
        PhoneJobs.signIn();
        AtomicInteger heard = new AtomicInteger();
        DataManagerListener gone = new BaseDataManagerListener() {
            @Override
            public void onUpdateDatabasesComplete() {
                heard.incrementAndGet();
            }
        };
        // a screen listens while it is shown and stops when it goes
        app.getDataManager().addListener(gone);
        app.getDataManager().removeListener(gone);
        start();
        await("the databases", () -> updates.get() == 1);
        assertEquals(0, heard.get());
    }

    @Test
    public void aFailedDownloadDoesNotBlockTheNext() throws Exception {
        // A login screen without sign-in, so the service starts while signed out.
        LoginActivity login = PhoneJobs.login();
        DatabaseDownloadService service = start();
        // signed out: the update fails (and is only logged)
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get();
        idle();
        PhoneJobs.signIn(login);
        service.downloadUpdates();
        // The counter can reach 1 only through this update, since the failed one never reports
        // completion.
        await("the update after sign-in", () -> updates.get() == 1);
    }
}
