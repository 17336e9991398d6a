/*
 * Checks that the guide's EPG cache is filled with one show for a time slot and then emptied by a
 * clock change. The setup signs in and waits until the application reports it is initialized. The
 * test reads the show on tuner 5 for the coming hour straight from DataManager to build the cache
 * key and the expected title. It then has the cache filled for that same hour and runs the started
 * services before checking. Last, it broadcasts ACTION_TIME_CHANGED and idles, runs services again
 * and expects the key to be gone.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.att.android.uverse.TimeSlotCrumb;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.caches.EPGCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Background cache upkeep — the EPG cache service fills the guide's cache for a time slot,
 * and a change of the clock (the manifest's EPGCacheClearReceiver) empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class CacheUpkeepJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        ATTUverseAndroidApplication app = (ATTUverseAndroidApplication) tablet.app;
        // The channel lineup must be loaded first, because the DataManager query and the cache
        // fill below both look up tuner 5.
        tablet.waitFor("channels, parental controls and favourites", app::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void theGuideCacheIsFilledForASlotAndEmptiedWhenTheClockChanges() throws Exception {
        ArrayList<Integer> tuner = new ArrayList<>(Arrays.asList(5));
        // The DataManager query and cacheEPGData get the same start and the same 3600-second span,
        // so the cache is filled for the hour the expected show was read from.
        long now = System.currentTimeMillis() / 1000;
        EPGShowBroadcastResultsCursor onNow = tablet.inject(DataManager.class).getEPGShowBroadcastForTimeSlotUngroupedUnfiltered(now, 3600, tuner);
        // The first row is taken as the expected show, and the cursor is closed before the cache
        // is touched.
        onNow.moveToFirst();
        EPGShowBroadcast show = onNow.getObject();
        onNow.close();
        // The key is the show's start time and tuner 5, built to match the entry that cache.get
        // looks up for that slot.
        TimeSlotCrumb crumb = new TimeSlotCrumb();
        crumb.begin = show.getStartTime();
        crumb.setTunerPosition(5);

        EPGCache cache = tablet.inject(EPGCache.class);
        cache.cacheEPGData(now, 3600, tuner, null, null);
        // The started services are run before the check, because the fill happens in the cache
        // service.
        tablet.runStartedServices();
        assertNotNull(cache.get(crumb));
        assertEquals(show.getTitle(), cache.get(crumb).getTitle());

        tablet.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Idling lets the broadcast reach its receiver before services run, so any clearing work
        // it starts has already been requested.
        tablet.idle();
        tablet.runStartedServices();
        assertNull(cache.get(crumb));
    }
}
