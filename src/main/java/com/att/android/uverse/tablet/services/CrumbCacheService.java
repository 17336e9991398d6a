package com.att.android.uverse.tablet.services;

import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.tablet.caches.CrumbCache;
import com.att.android.uverse.tablet.util.ServiceConstant;
import com.att.android.uverse.tablet.util.ServiceUtils;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.TimeUtils;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * This is the crumb cache service.
 */
public class CrumbCacheService extends RecentIntentService
{
    public static final String TAG = "CrumbCacheService";
    private static final int ONE_DAY = 60*60*24;

    @ServiceConstant ///< This used to force the clearing of crumb caches
    public static String ACTION_CLEAR_CACHE;
    @ServiceConstant ///< This used to indicate that we want to cache up to 3 arbitrary timestamps
    public static String ACTION_CACHE_TIMESLOTS;
    @ServiceConstant ///< This stores a timeslot to be stored
    public static String EXTRA_TIMESLOT_0;
    @ServiceConstant ///< This stores a timeslot to be stored
    public static String EXTRA_TIMESLOT_1;
    @ServiceConstant ///< This stores a timeslot to be stored
    public static String EXTRA_TIMESLOT_2;
    @ServiceConstant ///< This stores any timeslot to be stored
    public static String EXTRA_TIMESLOT_;

    // fill in the values of the @ServiceConstant fields
    static { ServiceUtils.populateConstants(CrumbCacheService.class); }

	static public void  cacheAppropriateCrumbsForTime(Context context, long startTimeInSeconds)
	{
        GregorianCalendar today = FormatDateUtils.getCalendarDay(TimeUtils.getCurrentTimeSeconds());
        GregorianCalendar endOfLastEpg = FormatDateUtils.getCalendarDay(TimeUtils.getCurrentTimeSeconds() + 86400*13);

        long desiredTimestampsToCacheCrumbsFor[] = {
                startTimeInSeconds,
                startTimeInSeconds + ONE_DAY, // tomorrow
                startTimeInSeconds - ONE_DAY  // yesterday
        };

        Intent cacheCrumbsIntent = new Intent(context, CrumbCacheService.class);
        cacheCrumbsIntent.setAction(CrumbCacheService.ACTION_CACHE_TIMESLOTS);


        int cacheCount = 0;
        for(long daySecs : desiredTimestampsToCacheCrumbsFor) {
            GregorianCalendar desired = FormatDateUtils.getCalendarDay(daySecs);
            if (desired.compareTo(today) >= 0 && desired.compareTo(endOfLastEpg) <= 0) {
                String extraName = EXTRA_TIMESLOT_ + cacheCount++;
                cacheCrumbsIntent.putExtra(extraName, daySecs);
            }
        }
        if (cacheCount > 0)
        {
            Log.i(TAG, "Firing intent to fetch crumb cache for " + cacheCount + " more days");
            context.startService(cacheCrumbsIntent);
        }
	}

	static public void cacheCrumbsForTimestamps(Context context, long timeStamp0, long timeStamp1, long timeStamp2)
	{
        Intent cacheCrumbsIntent = new Intent(context, CrumbCacheService.class);
        cacheCrumbsIntent.setAction(CrumbCacheService.ACTION_CACHE_TIMESLOTS);

        cacheCrumbsIntent.putExtra(EXTRA_TIMESLOT_0, timeStamp0);
        cacheCrumbsIntent.putExtra(EXTRA_TIMESLOT_1, timeStamp1);
        cacheCrumbsIntent.putExtra(EXTRA_TIMESLOT_2, timeStamp2);

        context.startService(cacheCrumbsIntent);
	}

    public @Inject CrumbCache crumbCache;

    public CrumbCacheService()
    {
        super("CrumbCacheService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (ACTION_CACHE_TIMESLOTS.equals(intent.getAction()))
        {
            // build a list of times in which we want a crumb map
            List<Long> timestamps = new ArrayList<Long>();

            // add the 3 long stamps from the intent
            long timestamp0 = intent.getLongExtra(EXTRA_TIMESLOT_0, 0);
            long timestamp1 = intent.getLongExtra(EXTRA_TIMESLOT_1, 0);
            long timestamp2 = intent.getLongExtra(EXTRA_TIMESLOT_2, 0);
            timestamps.add(timestamp0);
            timestamps.add(timestamp1);
            timestamps.add(timestamp2);

            // remove any stamps that are 0, or dates that already are in our hash map
            List<Long> initTimestampsCopy = new ArrayList<Long>(timestamps);
            for (Long stamp : initTimestampsCopy)
            {
                if (stamp != 0 && crumbCache.getCrumbMap(stamp) == null)
                    Log.i(TAG, "keeping timestamp " + stamp);
                else {
                    Log.i(TAG, "removing timestamp " + stamp);
                    timestamps.remove(stamp);
                }

            }

            if (timestamps.size() > crumbCache.getMaxSize())
            {
                Log.i(TAG, "requesting " + timestamps.size() + " crumb caches, but can only hold "
                        + crumbCache.getMaxSize());
            }

            if (timestamps.size() == 0)
            {
                Log.i(TAG, "all requested crumb maps are already fetched");
                return;
            }

            // add them all at once
            crumbCache.addCrumbMaps(timestamps);

        }
        else if (ACTION_CLEAR_CACHE.equals(intent.getAction()))
        {
            crumbCache.clearCrumbMaps();
        }
    }
}
