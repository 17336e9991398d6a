/*
 * Loads the channel lineup from the MRA web service on an injected executor and splits it into
 * linear and non-linear channels. It keeps several sorted lists and id lookups of those channels
 * in memory. initialize starts a FetchChannelsTask unless one is already running; the task retries
 * the service call, rebuilds every cache under the object's lock, then sets isInitialized, posts
 * ChannelsUpdatedEvent states on the bus and notifies the listener. The getters hand out copies
 * and throw ChannelsManagerInitializationException until the first successful load, so callers
 * must wait for the SUCCEEDED event or the listener callback. The filter methods combine genre,
 * in-home, favorites and HD tests over the live lists.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.Genre;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.model.ChannelVisitor;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.mra.AllChannelsResult;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.ChannelData;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgs;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.repository.channels.DuplicatedChannelsProvider;
import com.att.android.uverse.tablet.mra.NetworkAsyncTaskWithError;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One shared instance per injector, so every screen reads the same cache.
 */
@Singleton
@Instrumented
public class ChannelsManager implements ChannelsProvider, DuplicatedChannelsProvider
{
    public final static String TAG = ChannelsManager.class.getSimpleName();
    /**
     * Number of failures allowed before giving up; because the check is tries > REQUEST_TRIES, the
     * service is called up to four times in all.
     */
    private static final int REQUEST_TRIES = 3;
    private UtilityContext context;
    private MRAWebService mraWebService;
    private Bus bus;
    private BroadcastListing broadcastListing;
    @Inject
    private FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter;
    private FavoritesCacheProvider favoritesCacheProvider;
    /**
     * Set true only by a successful fetch and never set back to false afterwards, so it gates the
     * getters from the first success onward.
     */
    private boolean isInitialized;
    /**
     * True from the task's onPreExecute until its onFinish; initialize reads it so it does not
     * start a second fetch while one is running.
     */
    private boolean currentlyUpdating;

    private Executor executor;
    /**
     * Every channel, linear and non-linear, sorted by position; the lists below are subsets that
     * are rebuilt together with it.
     */
    private List<BaseChannel> allChannels = new ArrayList<BaseChannel>();
    /**
     * Same as allChannels minus the SD channels whose quality marks an HD equivalent.
     */
    private List<BaseChannel> allHDAndSDWithoutHDEquivalentChannels = new ArrayList<BaseChannel>();
    /**
     * Only channels that are live and entitled for the current user's device mask.
     */
    private List<BaseChannel> liveChannels = new ArrayList<BaseChannel>();
    private List<BaseChannel> liveHDAndSDWithoutHDEquivalentChannels = new ArrayList<BaseChannel>();
    
    /**
     * Linear channels only, kept in the order the service returned them; unlike the four lists
     * above, this one is not sorted.
     */
    private List<LinearChannel> linearChannels = new ArrayList<LinearChannel>();
    
    /**
     * Linear channels keyed by tuner position; non-linear channels never appear here.
     */
    private SparseArray<LinearChannel> tunerToChannelMap = new SparseArray<LinearChannel>();
    private SparseArray<LinearChannel> channelIdToChannelMap = new SparseArray<LinearChannel>();
    
    /**
     * Non-linear channels keyed by ext live channel id; the channels built from one ChannelData
     * share that id, so a later put replaces an earlier one and only the last stays reachable.
     */
    private SparseArray<NonLinearChannel> extLiveChannelIDToNonLinearChannelMap = new SparseArray<NonLinearChannel>();
    
    /**
     * Set by onFail and cleared only through resetFailure.
     */
    private boolean initializationFailed;
    private Listener listener;
    @Inject
    private NonLinearEventsProvider nonLinearEventsProvider;
    @Inject
    private NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory;
    
   
    /**
     * Registers this instance on the bus passed in, which is also where fetch progress is posted.
     */
    @Inject
    public ChannelsManager(UtilityContext context, MRAWebService mraWebService, final Bus bus, final TabletAuthenticationStateManager tabletAuthenticationStateManager, final Executor executor,
            BroadcastListing broadcastListing, FavoritesCacheProvider favoritesCacheProvider)
    {
        this.context = context;
        this.mraWebService = mraWebService;
        this.bus = bus;
        this.executor = executor;
        this.broadcastListing = broadcastListing;
        this.favoritesCacheProvider = favoritesCacheProvider;
        this.bus.register(this);
        isInitialized = false;
    }
    
    /**
     * The listener is replaced even while a fetch is running, so that running fetch reports its
     * success to the newest listener. Otherwise a new FetchChannelsTask runs on the injected
     * executor through the instrumentation wrapper.
     */
    public void initialize(ChannelsManager.Listener listener)
    {
        this.listener = listener;
        Log.d(TAG, "Updating channels");
        
        if (currentlyUpdating == false)
        {
            FetchChannelsTask task = new FetchChannelsTask(context);
            Void[] params = new Void[0];
            if (!(task instanceof AsyncTask))
            {
                task.executeOnExecutor(executor, params);
            }
            else
            {
                AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
            }
        }
    }

    public boolean isInitialized()
    {
        return isInitialized;
    }

    /**
     * Returns a copy, so callers may change the list without touching the cache; the lock keeps
     * the copy from catching a rebuild halfway through.
     */
    @Override
    public synchronized List<BaseChannel> getAllChannels() throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        return new ArrayList<BaseChannel>(allChannels);
    }
    
    @Override
    public synchronized List<BaseChannel> getAllHDAndSDWithoutHDEquivalentChannels() throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        return new ArrayList<BaseChannel>(allHDAndSDWithoutHDEquivalentChannels);
    }
    
    public synchronized List<LinearChannel> getAllLinearChannels() throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        return new ArrayList<LinearChannel>(linearChannels);
    }
    


    public synchronized List<BaseChannel> getLiveChannels() throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        return new ArrayList<BaseChannel>(liveChannels);
    }
    
    public synchronized List<BaseChannel> getLiveHDAndSDWithoutHDEquivalentChannels() throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        return new ArrayList<BaseChannel>(liveHDAndSDWithoutHDEquivalentChannels);
    }
    
  

    /**
     * Returns null when no linear channel has that id; non-linear channels are not in this map.
     */
    public synchronized LinearChannel getChannelByChannelId(int channelId) throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        return channelIdToChannelMap.get(channelId);
    }
    
    public synchronized NonLinearChannel getNonLinearChannelByExtLiveChannelId(int extLiveChannelId) throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        return extLiveChannelIDToNonLinearChannelMap.get(extLiveChannelId);
    }
    
    /**
     * The Integer is unboxed for the SparseArray lookup, so a null argument throws
     * NullPointerException.
     */
    public synchronized LinearChannel getChannelByTunerPosition(Integer tunerPosition) throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        return tunerToChannelMap.get(tunerPosition);
    }
    
    /**
     * Unlike the getters, this does not require initialization. A tuner position with no cached
     * linear channel, including every position before the first load, counts as SD with an HD
     * equivalent and returns true.
     */
    @Override
    public synchronized boolean isLinearSDChannelWithHDEquivalent(int tunerPosition)
    {
        LinearChannel linearChannel = tunerToChannelMap.get(tunerPosition);
        
        if( linearChannel == null ) 
          return true;
        else
          return linearChannel.getQuality() == BaseChannel.Quality.SD_WITH_HD_EQUIVALENT;
    }

    /**
     * Same rule keyed by ext live channel id: a missing entry also returns true.
     */
    @Override
    public synchronized boolean isNonLinearSDChannelWithHDEquivalent(int extLiveChannelId)
    {
        NonLinearChannel nonLinearChannel = extLiveChannelIDToNonLinearChannelMap.get(extLiveChannelId);
        
        if( nonLinearChannel == null ) 
          return true;
        else
          return nonLinearChannel.getQuality() == BaseChannel.Quality.SD_WITH_HD_EQUIVALENT;
    }

    /**
     * Filters the full live list, including SD channels with HD equivalents; the lock and the
     * initialization check happen inside filterLiveChannels.
     */
    public List<BaseChannel> getLiveChannels(Genre genre, boolean excludeOutOfHome, boolean favoritesOnly, boolean onlyHd) throws ChannelsManagerInitializationException
    {
        return filterLiveChannels(liveChannels, genre, excludeOutOfHome, favoritesOnly, onlyHd);
    }
    
    public List<BaseChannel> getLiveHDAndSDWithoutHDEquivalentChannels(Genre genre, boolean excludeOutOfHome, boolean favoritesOnly, boolean onlyHd) throws ChannelsManagerInitializationException
    {
        return filterLiveChannels(liveHDAndSDWithoutHDEquivalentChannels, genre, excludeOutOfHome, favoritesOnly, onlyHd);
    }

    /**
     * Keeps a channel only when all four tests pass. Each test passes outright when its option is
     * off (null genre or false flag), so with every option off the result is a fresh copy of the
     * input. For example, favoritesOnly and onlyHd both true keep a channel only if it is both a
     * cached favorite and HD.
     */
    private synchronized List<BaseChannel> filterLiveChannels(List<BaseChannel> channels, Genre genre, boolean excludeOutOfHome, boolean favoritesOnly, boolean onlyHd) throws ChannelsManagerInitializationException
    {
        throwIfNotInitialized();
        
        final List<BaseChannel> allChannels = channels;

        List<BaseChannel> matchingChannels = new ArrayList<BaseChannel>();
        
        for (BaseChannel channel : allChannels)
        {
            if (isGenreMatch(genre, channel) && isOutOfHomeMatch(excludeOutOfHome, channel) && isFavoritesMatch(favoritesOnly, channel) && isHD(onlyHd, channel))
            {
                matchingChannels.add(channel);
            }
        }

        return matchingChannels;
    }

    private void throwIfNotInitialized() throws ChannelsManagerInitializationException
    {
        if (isInitialized == false)
        {
            throw new ChannelsManagerInitializationException();
        }
    }

    /**
     * Converts the channel to the favorites model before asking the cache; the conversion is
     * skipped when favoritesOnly is false.
     */
    private boolean isFavoritesMatch(boolean favoritesOnly, BaseChannel channel)
    {
        return !favoritesOnly || favoritesCacheProvider.isFavoriteChannel(flatModelFavoriteableChannelConverter.convertChannel(channel));
    }
    
    private boolean isHD(boolean onlyHd, BaseChannel channel)
    {
        return !onlyHd || channel.isHd();
    }

    public boolean initializationFailed()
    {
        return initializationFailed;
    }

    public void resetFailure()
    {
        initializationFailed = false;
    }

    /**
     * Drops a channel only when it is in-home-only and out-of-home channels are excluded; with
     * excludeOutOfHome false, every channel passes.
     */
    private boolean isOutOfHomeMatch(boolean excludeOutOfHome, BaseChannel channel)
    {
        return !channel.inHomeOnly() || !excludeOutOfHome;
    }

    /**
     * Looks up what is airing now at the channel's position. When a genre is given, a channel with
     * no current broadcast fails the test and is left out.
     */
    private boolean isGenreMatch(Genre genre, BaseChannel channel)
    {
        if (genre != null)
        {
            EPGShowBroadcast showBroadcast = broadcastListing.getCurrentShowBroadcast(getChannelPosition(channel));

            return showBroadcast != null && genre.matches(showBroadcast);
        }
        else
        {
            return true;
        }
    }

    @Override
    public int getChannelPosition(BaseChannel channel)
    {
        // Visitor double dispatch picks the position field by the channel's runtime type without a
        // cast.
        return channel.accept(new ChannelVisitor<Integer>()
        {
            @Override
            public Integer visit(LinearChannel channel)
            {
                return channel.getTunerPosition();
            }

            @Override
            public Integer visit(NonLinearChannel channel)
            {
                return channel.getGuidePlacement();
            }
        });
    }

    /**
     * Clears and refills every list and map, then sorts the four channel lists. Because this
     * method and all getters hold the same lock, readers see either the previous full cache or the
     * new one. A ChannelData with no non-linear tuner positions becomes one linear channel; one
     * with, say, three positions becomes three non-linear channels that differ only in position.
     */
    private synchronized void cacheChannelsFromResult(AllChannelsResult result) throws AuthenticationException
    {
        clearChannelsCache();
        
        for (ChannelData channelData : result.getChannelsData())
        {
            ArrayList<Integer> nonLinearTunerPositions = channelData.getNonLinearTunerPositions();
            
            if( nonLinearTunerPositions == null || nonLinearTunerPositions.isEmpty() ) 
            {
                LinearChannel channel = new LinearChannel.Builder()
                  .setChannelCallSign(channelData.getChannelCallSign())
                  .setChannelFlags(channelData.getChannelFlags())
                  .setChannelID(channelData.getChannelID())
                  .setChannelImageVersion(channelData.getChannelImageVersion())
                  .setChannelLogoID(channelData.getChannelLogoID())
                  .setChannelName(channelData.getChannelName())
                  .setExtLiveChannelID(channelData.getExtLiveChannelID())
                  .setLiveChannelDeviceFlags(channelData.getLiveChannelDeviceFlags())
                  .setNetworkID(channelData.getNetworkID())
                  .setProviderFlags(channelData.getProviderFlags())
                  .setTunerPosition(channelData.getTunerPosition())
                  .build();

                allChannels.add(channel);
                
                addChannelToAllHDAndSDWithoutHDEquivalentChannelsIfNecessary(channel);

                linearChannels.add(channel);
                
                // Both maps index the same object, so a lookup by tuner position and a lookup by
                // channel id return the identical channel.
                tunerToChannelMap.put(channelData.getTunerPosition(), channel);
                channelIdToChannelMap.put(channelData.getChannelID(), channel);

                addChannelToLiveChannelsCollectionsIfNecessary(channel);
            }
            else
            {
                for( Integer nonLinearTunerPosition : channelData.getNonLinearTunerPositions() ) 
                {
                    NonLinearChannel nonLinearChannel = new NonLinearChannel.Builder()
                      .setChannelCallSign(channelData.getChannelCallSign())
                      .setChannelFlags(channelData.getChannelFlags())
                      .setChannelImageVersion(channelData.getChannelImageVersion())
                      .setChannelLogoID(channelData.getChannelLogoID())
                      .setChannelName(channelData.getChannelName())
                      .setExtLiveChannelID(channelData.getExtLiveChannelID())
                      .setLiveChannelDeviceFlags(channelData.getLiveChannelDeviceFlags())
                      .setNetworkID(channelData.getNetworkID())
                      .setProviderFlags(channelData.getProviderFlags())
                      .setNonLinearTunerPosition(nonLinearTunerPosition)
                      .setLiveProgramText(channelData.getLiveProgramText())
                      .setLiveProgramText(channelData.getLiveProgramText())
                      .build();
                    
                    // Asks the events provider for this channel's upcoming events, once for each
                    // non-linear tuner position.
                    initNonLinearChannelEvents( nonLinearChannel );
                    
                    allChannels.add(nonLinearChannel);

                    addChannelToAllHDAndSDWithoutHDEquivalentChannelsIfNecessary(nonLinearChannel);
                    
                    extLiveChannelIDToNonLinearChannelMap.put( nonLinearChannel.getExtLiveChannelID(), nonLinearChannel);
                    
                    addChannelToLiveChannelsCollectionsIfNecessary(nonLinearChannel);
                }
            }
        }
        
        // Sorting happens once after every channel is added rather than on each insert;
        // linearChannels and the maps are left as built.
        sortChannels(allChannels);
        sortChannels(allHDAndSDWithoutHDEquivalentChannels);
        
        sortLiveChannels(liveChannels);
        sortLiveChannels(liveHDAndSDWithoutHDEquivalentChannels);
    }

    private void addChannelToAllHDAndSDWithoutHDEquivalentChannelsIfNecessary(BaseChannel channel)
    {
        // Filter out SD channels with HD equivalents
        if( channel.getQuality() == BaseChannel.Quality.SD_WITH_HD_EQUIVALENT) 
            return;

        allHDAndSDWithoutHDEquivalentChannels.add(channel);
    }

    /**
     * Both conditions must hold, and the entitlement check needs the current user's device mask,
     * whose lookup can throw AuthenticationException. An SD channel with an HD equivalent goes
     * into liveChannels but not into the HD-and-SD list.
     */
    private void addChannelToLiveChannelsCollectionsIfNecessary(BaseChannel channel) throws AuthenticationException
    {
        // If channel is entitled and live, add it to live lists
        if( channel.isLive() && channel.isEntitled(mraWebService.getUser().getDeviceMask()) ) 
        {
            liveChannels.add(channel);
            
            // Filter out SD channels with HD equivalents
            if( channel.getQuality() == BaseChannel.Quality.SD_WITH_HD_EQUIVALENT) 
                return;

            liveHDAndSDWithoutHDEquivalentChannels.add(channel);
        }
    }

    private void initNonLinearChannelEvents( NonLinearChannel nonLinearChannel )
    {
        NonLinearEventsProviderArgs args = 
          nonLinearEventsProviderArgsFactory.newUpcomingNonLinearChannelEventsProviderArgs(
            nonLinearChannel.getProviderFlags(), 
            nonLinearChannel.getChannelName(), 
            nonLinearChannel.getGuidePlacement(), 
            nonLinearChannel.getExtLiveChannelID() );
        
        nonLinearEventsProvider.getChannelEvents(args);
    }

    /**
     * Empties all eight collections together so the lists and maps never disagree; onFail also
     * calls it, outside any rebuild.
     */
    private synchronized void clearChannelsCache()
    {
        allChannels.clear();
        allHDAndSDWithoutHDEquivalentChannels.clear();
        liveChannels.clear();
        liveHDAndSDWithoutHDEquivalentChannels.clear();
        linearChannels.clear();
        tunerToChannelMap.clear();        
        channelIdToChannelMap.clear();        
        extLiveChannelIDToNonLinearChannelMap.clear();
    }

    private void sortChannels(List<BaseChannel> channels)
    {
        Collections.sort(channels,new ChannelComparator());
    }

    private void sortLiveChannels(List<BaseChannel> channels)
    {
        Collections.sort(channels,new ChannelComparator());
    }

    /**
     * Orders channels by position number, using tuner position for linear channels and guide
     * placement for non-linear ones. When one linear and one non-linear channel share a number,
     * the linear one comes first.
     */
    private class ChannelComparator implements Comparator<BaseChannel>
    {
        @Override
        public int compare(BaseChannel lhs, BaseChannel rhs)
        {
            if( lhs.isNonLinear() && rhs.isNonLinear() ) 
            {
                return comparePosition( (NonLinearChannel) lhs, (NonLinearChannel)rhs );
            }
            else if( lhs.isNonLinear() ) 
            {
                // lhs is non-linear
                // rhs is linear
                return comparePosition((NonLinearChannel) lhs, (LinearChannel)rhs);
            }
            else if( rhs.isNonLinear() ) 
            {
                // lhs is linear
                // rhs is non linear
                return comparePosition( (LinearChannel) lhs, (NonLinearChannel)rhs);
            }
            else
            {
                // Both linear
                return comparePosition( (LinearChannel) lhs, (LinearChannel)rhs);
            }
        }
    }
    
    private int comparePosition( NonLinearChannel lhs, NonLinearChannel rhs) 
    {
        return compareTunerPosition(lhs.getGuidePlacement(), rhs.getGuidePlacement());
    }

    /**
     * On equal numbers the linear position is lowered by one before comparing: guide placement 100
     * against tuner position 100 becomes 100 against 99, which returns 1, so the non-linear
     * channel sorts after.
     */
    private int comparePosition( NonLinearChannel lhs, LinearChannel rhs) 
    {
        if( lhs.getGuidePlacement() == rhs.getTunerPosition() ) 
        { 
            return compareTunerPosition(lhs.getGuidePlacement(), rhs.getTunerPosition()-1 );
        }
        
        return compareTunerPosition(lhs.getGuidePlacement(), rhs.getTunerPosition());
    }
    

    /**
     * Mirror of the case above: tuner position 100 against guide placement 100 becomes 99 against
     * 100, which returns -1, so the linear channel still sorts first.
     */
    private int comparePosition( LinearChannel lhs, NonLinearChannel rhs ) 
    {
        if( lhs.getTunerPosition() == rhs.getGuidePlacement() ) 
        { 
            return compareTunerPosition(lhs.getTunerPosition()-1, rhs.getGuidePlacement());
        }
        
        return compareTunerPosition(lhs.getTunerPosition(), rhs.getGuidePlacement());
    }

    private int comparePosition(LinearChannel lhs, LinearChannel rhs) 
    {
        return compareTunerPosition(lhs.getTunerPosition(), rhs.getTunerPosition());
    }

    /**
     * Returns only 1, 0 or -1 by comparing rather than subtracting, so positions far apart cannot
     * overflow the result.
     */
    private int compareTunerPosition(int position1, int position2)
    {
        if (position1 > position2)
        {
            return 1;
        }
        else if (position1 == position2)
        {
            return 0;
        }
        else
        {
            return -1;
        }
    }

    /**
     * Fetches and caches the lineup as a network task. The hooks below post EXECUTING before the
     * work and SUCCEEDED or FAILED after it, and onFinish releases the in-progress flag.
     */
    private class FetchChannelsTask extends NetworkAsyncTaskWithError<Void, Void, Void>
    {
        public FetchChannelsTask(Context context)
        {
            super(context);
        }
        
        @Override
        protected void onPreExecute()
        {
            Log.i(TAG, "Fetching channels");
            
            bus.post( new ChannelsUpdatedEvent(RequestState.EXECUTING, null));
            
            currentlyUpdating = true;
        }

        /**
         * Counts failed attempts and sleeps that many seconds between them: the first, second and
         * third failures wait 1, 2 and 3 seconds, and the fourth failure is logged and rethrown. A
         * null result or a null channel list is turned into an MRAException so it is retried like
         * any other service error.
         */
        @Override
        protected Void tryInBackground(Void... values) throws MRAException
        {
            int tries = 0;
            while (true)
            {
                AllChannelsResult result;
                try
                {
                    result = mraWebService.getAllChannels();
                    if (result == null || result.getChannelsData() == null)
                    {
                        throw new MRAException("NULL results from getAllChannels()");
                    }
                }
                catch (MRAException e)
                {
                    // An error whose message contains the expired-token status code ends the task
                    // at once, without retrying or touching the cache, so the previous channels
                    // stay in place.
                    if (e.getMessage().contains("" + StatusCode.T_GUARD_EXPIRED_ATS_TOKEN))
                    {
                        return null;
                    }
                    tries++;
                    if (tries > REQUEST_TRIES)
                    {
                        ExceptionLogger.logException(e);
                        Log.e(TAG, "Error getting all channels.  Max Retries reached");
                        throw e;
                    }
                    Log.w(TAG, "Error getting all channels.  Retrying (" + tries + ")");
                    try
                    {
                        // An interrupt during the wait is swallowed, and the loop retries anyway.
                        Thread.sleep(tries * 1000);
                    }
                    catch (InterruptedException e1)
                    {
                    }
                    continue;
                }
                cacheChannelsFromResult(result);
                return null;
            }
        }

        /**
         * Marks the manager usable before posting SUCCEEDED and calling the listener, so either
         * receiver can use the getters right away.
         */
        @Override
        protected void onSucceed(Void result)
        {
            isInitialized = true;
            bus.post(new ChannelsUpdatedEvent(RequestState.SUCCEEDED, null));
            if (listener != null)
            {
                listener.onChannelsManagerInitialized();
            }
        }

        /**
         * Clears the caches and posts FAILED with the exception. isInitialized is left as it was,
         * so after an earlier success the getters keep working but return empty lists.
         */
        @Override
        protected void onFail(Exception e)
        {
            Log.e(TAG, "Failed to fetch shows", e);
            clearChannelsCache();
            bus.post(new ChannelsUpdatedEvent(RequestState.FAILED, e));
            initializationFailed = true; 
        }
        
        /**
         * Clears the flag so the next initialize call can start a fetch.
         */
        @Override
        protected void onFinish()
        {
            currentlyUpdating = false;
        }
    }

    public static enum RequestState
    {
        EXECUTING, SUCCEEDED, FAILED;
    }

    /**
     * Carries a RequestState and, for FAILED, the exception; the other posts pass null.
     */
    public static class ChannelsUpdatedEvent
    {
        private RequestState statusCode;
        private Exception exception;

        public ChannelsUpdatedEvent(RequestState statusCode, Exception exception)
        {
            this.statusCode = statusCode;
            this.exception = exception;
        }

        public boolean requestSuccessful()
        {
            return statusCode == RequestState.SUCCEEDED;
        }

        public RequestState getState()
        {
            return statusCode;
        }

        public Exception getException()
        {
            return exception;
        }
    }

    /**
     * Called after each successful fetch, once isInitialized has been set.
     */
    public interface Listener
    {
        void onChannelsManagerInitialized();
    }
}
