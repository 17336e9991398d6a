package com.att.android.uverse.tablet.mra;

import android.text.format.DateUtils;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.util.ReferenceUtils;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * This class fetches enhanced show details for a given show on request. It
 * accepts requests and processes them in a thread pool and returns the
 * responses to a registered listener. After fetching a show, we will cache the
 * results in case the callers of the class ask for the same details later. It
 * is important that the callers check the cache before they make requests to
 * this class, even if they did request the details at an earlier time. A caller
 * should assume the detail fetch is asynchronous and expect consistent results.
 */
@Singleton
public class EnhancedShowDetailsFetcher {

    /**
     * Each request is served on one of two worker threads. Results go either to completion
     * listeners or to error listeners on the UI thread. Successful results are also kept in two
     * small LRU caches, one keyed by start-time and tuner position and one keyed by show ID.
     */
    public static final String TAG = "EnhancedShowDetailsFetcher";

    /** Specifies the number of worker threads in the pool that process requests */
    private static final int WORKER_COUNT = 2;

    /** Specify the maximum number of enhanced show details to keep in memory */
    private static final int MAX_CACHE_SIZE = 10;

    /** Stores listeners to be called when a fetch completes or fails */
    private Set<WeakReference<EnhancedShowDetailsFetcherListener>> listeners;
    private Set<WeakReference<EnhancedShowDetailsFetcherErrorListener>> errorListeners;

    /** Stores all incoming requests to be processed in the queue */
    private BlockingQueue<EnhancedShowDetailsFetcherRequest> detailsRequestQueue;

    /** Holds the queue service threads */
    private ArrayList<Thread> queueServiceThreads = new ArrayList<Thread>();

    /** Allows access to the UI thread for notifying listeners */
    private UtilityContext context;

    /** Web service that is used to fetch enhanced details */
    private MRAWebService webService;

    /**
     * This cache can store today's current show details so they don't need to
     * be fetched each time they are requested; this only caches on the
     * start-time and tuner position values
     */
    private LinkedHashMap<ArrayList<Long>, MRAShow> showDetailsCache =
            new LinkedHashMap<ArrayList<Long>, MRAShow>(MAX_CACHE_SIZE, .5f,
                    true) {
                private static final long serialVersionUID = 0L;

                // Passing true as the third constructor argument keeps entries in access order, so
                // get() and put() both count as a use. Returning true here then drops the least
                // recently used entry, which holds the cache at MAX_CACHE_SIZE (10) entries after
                // every put.
                @Override
                protected boolean removeEldestEntry(
                        Map.Entry<ArrayList<Long>, MRAShow> eldest) {
                    return size() > MAX_CACHE_SIZE;
                }
            };

    /**
     * This cache can store all show details so they don't need to be fetched
     * each time they are requested; this only caches on the show ID
     */
    private LinkedHashMap<Integer, MRAShow> showDetailsCacheByExtId =
            new LinkedHashMap<Integer, MRAShow>(MAX_CACHE_SIZE, .5f, true) {
                private static final long serialVersionUID = 0L;

                // This is the same LRU rule as the start-time/tuner cache. An eleventh distinct
                // show ID evicts whichever ID was least recently read or written.
                @Override
                protected boolean removeEldestEntry(
                        Map.Entry<Integer, MRAShow> eldest) {
                    return size() > MAX_CACHE_SIZE;
                }
            };

    /**
     * The fetcher has worker threads that will handle incoming requests. They
     * will fetch details for a show based on the provided identifiers such as
     * tuner-position and start-time. If we have a successful response, we
     * return the response values to all listeners.
     */
    private Runnable ImageRequestProcess = new Runnable() {

        // Both worker threads run this same Runnable instance. Requests can therefore finish out
        // of queue order, and listeners must match responses by identifier rather than by arrival
        // order.
        @Override
        public void run() {
            /* loop until we are interrupted */
            EnhancedShowDetailsFetcherRequest request;
            while (true) {
                /* try to get the next request from the queue */
                try {
                    // This call blocks until a request is queued. The queue hands out the request
                    // with the earliest createTime first, not the one added first.
                    request = detailsRequestQueue.take();
                    Log.d(TAG, "Enhanced show details processing request");
                } catch (InterruptedException ex) {
                    // Interrupting a worker ends its loop for good. Nothing in this class starts a
                    // replacement thread.
                    return;
                } // end catch

                /*
                 * get the details (or fetch them) and give them to the
                 * listeners
                 */
                Long startTime = request.getStartTime();
                Integer tunerPosition = request.getTunerPosition();
                Integer showID = request.getShowID();
                // This runs on the worker thread and may block on the network. On success it also
                // writes the result into the caches before any listener is told.
                MRAShow enhancedShow =
                        getEnhancedShowDetailsResult(showID, startTime,
                                tunerPosition);
                if (enhancedShow != null) {
                    postResponse(new EnhancedShowDetailsFetcherResponse(
                            request, enhancedShow));
                } else {
                    // The error response carries a null show. Only error listeners are called, so
                    // a completion listener hears nothing about a failed request.
                    postErrorResponse(new EnhancedShowDetailsFetcherResponse(request, null));
                }
            } // end while

        } // end run

        private void postResponse(final EnhancedShowDetailsFetcherResponse response) {
            // Listener callbacks are posted to the UI thread, so they always run there and never
            // on the worker.
            context.getUiThread().post(new Runnable() {
                @Override
                public void run() {
                    ReferenceUtils.cleanAndNotifyListeners(null, listeners,
                            new ReferenceUtils.ListenerNotifier<EnhancedShowDetailsFetcherListener>() {
                                @Override
                                public void notifyListener(
                                        EnhancedShowDetailsFetcherListener listener) {
                                    listener.enhancedDetailsFetchCompleted(response);
                                }
                            });
                }
            });
        }
        
        private void postErrorResponse(final EnhancedShowDetailsFetcherResponse response) {
            context.getUiThread().post(new Runnable() {
                @Override
                public void run() {
                    ReferenceUtils.cleanAndNotifyListeners(null, errorListeners,
                            new ReferenceUtils.ListenerNotifier<EnhancedShowDetailsFetcherErrorListener>() {
                                @Override
                                public void notifyListener(
                                        EnhancedShowDetailsFetcherErrorListener listener) {
                                    listener.onErrorFetchingDetails(response);
                                }
                            });
                }
            });
        }
        

    }; // end ImageRequestProcess thread

    /**
     * This class defines a request to fetch a show's enhanced details.
     */
    public class EnhancedShowDetailsFetcherRequest implements
            Comparable<EnhancedShowDetailsFetcherRequest> {

        /** The class that is requesting the details */
        Object callingClass;

        /**
         * The 'identifier' is an object that is returned to the caller when the
         * request completes to identify the request; this could be any object
         * the caller wants to use to identify the response, for example a View
         * that requested the details
         */
        Object identifier;

        /** This is the time that this request object was created */
        long createTime;

        /** The show ID of the show whose details are being requested */
        Integer showID;

        /** The start-time of the broadcast whose details are being requested */
        Long startTime;

        /** The tuner position of the broadcast being requested */
        Integer tunerPosition;

        /** Default constructor for the requests */
        public EnhancedShowDetailsFetcherRequest(Object callingClass,
                Object identifier, Integer showID, Long startTime,
                Integer tunerPosition) {
            this.callingClass = callingClass;
            this.identifier = identifier;
            // Queue order is taken from this timestamp. Two requests created in the same
            // millisecond compare equal, and their relative order is not defined.
            this.createTime = System.currentTimeMillis();
            this.showID = showID;
            this.startTime = startTime;
            this.tunerPosition = tunerPosition;
        }

        /** A version that accepts the contents of an EPG Broadcast */
        public EnhancedShowDetailsFetcherRequest(Object callingClass,
                Object identifier, EPGShowBroadcast epgShowBroadcast) {
            // The broadcast is dereferenced here, so a null broadcast throws before a request
            // exists.
            this(callingClass, identifier, epgShowBroadcast.getShowID(),
                    epgShowBroadcast.getStartTime(),
                    epgShowBroadcast.getTunerPosition());
        }

        /** A version that accepts a show ID */
        public EnhancedShowDetailsFetcherRequest(Object callingClass,
                Object identifier, Integer showID) {
            // With no start-time or tuner, the fetch can only go by show ID.
            this(callingClass, identifier, showID, null, null);
        }

        /**
         * A version that accepts a start-time and tuner position for searching
         * the EPG
         */
        public EnhancedShowDetailsFetcherRequest(Object callingClass,
                Object identifier, Long startTime, Integer tunerPosition) {
            // Without a show ID, a failed lookup by start-time and tuner has no fallback. A
            // start-time more than one hour in the past makes the request fail.
            this(callingClass, identifier, null, startTime, tunerPosition);
        }

        /** Returns the calling class for this request */
        public Object getCallingClass() {
            return callingClass;
        }

        /** Sets the calling class to the provided parameter */
        public void setCallingClass(Object callingClass) {
            this.callingClass = callingClass;
        }

        /** Returns the identifier for this request */
        public Object getIdentifier() {
            return identifier;
        }

        /** Sets the identifier to the provided parameter */
        public void setIdentifier(Object identifier) {
            this.identifier = identifier;
        }

        /** Returns the creation time of this object */
        public long getCreateTime() {
            return createTime;
        }

        /**
         * Sets the creation time to the provided value; generally this should
         * not need to be modified
         */
        public void setCreateTime(long createTime) {
            // Changing this after the request is queued does not move it within the
            // PriorityBlockingQueue. Order is fixed when the request is added.
            this.createTime = createTime;
        }

        /** Returns the show ID for this request */
        public Integer getShowID() {
            return showID;
        }

        /** Sets the show ID for this request to the provided value */
        public void setShowID(Integer showID) {
            this.showID = showID;
        }

        /** Returns the start-time for this request */
        public Long getStartTime() {
            return startTime;
        }

        /** Sets the start-time for this request to the provided value */
        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        /** Returns the tuner position for this request */
        public Integer getTunerPosition() {
            return tunerPosition;
        }

        /** Sets the tuner position for this request to the provided value */
        public void setTunerPosition(Integer tunerPosition) {
            this.tunerPosition = tunerPosition;
        }

        /** Implementation of the comparable interface */
        @Override
        public int compareTo(EnhancedShowDetailsFetcherRequest arg0) {
            // A request with an earlier createTime sorts first, so the queue is served
            // oldest-created first.
            Long arg0CreateTime =
                    (arg0 != null) ? arg0.getCreateTime() : null;
            Long createTime = getCreateTime();
            return createTime.compareTo(arg0CreateTime);
        }

    } // end EnhancedShowDetailsFetcherRequest

    /**
     * The enhanced show details response extends the request so we can report
     * back all of the information about the original request, then adds
     * additional information about the response such as the details of the
     * show
     */
    public class EnhancedShowDetailsFetcherResponse extends
            EnhancedShowDetailsFetcherRequest {

        /** The enhanced details for the request */
        MRAShow enhancedShow;

        /** Default constructor creates the response */
        public EnhancedShowDetailsFetcherResponse(
                EnhancedShowDetailsFetcherRequest request, MRAShow enhancedShow) {
            /* save the parameter member */
            super(request.getCallingClass(), request.getIdentifier(),
                    request.getShowID(), request.getStartTime(),
                    request.getTunerPosition());
            // The super constructor stamps a fresh createTime. A response's getCreateTime() is
            // therefore when the response was built, not when the request was made.
            this.enhancedShow = enhancedShow;
        }

        /** Returns the resulting enhanced show details for the request */
        public MRAShow getEnhancedShow() {
            return enhancedShow;
        }

    } // end EnhancedShowDetailsFetcherResponse

    /**
     * Defines a callback to notify listeners when a fetcher has completed
     */
    public interface EnhancedShowDetailsFetcherListener {
        public void enhancedDetailsFetchCompleted(
                EnhancedShowDetailsFetcherResponse enhancedDetailsFetcherResponse);
    }

    /**
     * Defines a callback to notify listeners when a fetcher has encountered error
     */
    public interface EnhancedShowDetailsFetcherErrorListener {
        public void onErrorFetchingDetails(
                EnhancedShowDetailsFetcherResponse enhancedDetailsFetcherResponse);
    }
    
    /** Default constructor for the enhanced show details fetcher */
    @Inject
    public EnhancedShowDetailsFetcher(UtilityContext context,
            MRAWebService webService) {
        /* copy off parameters and perform setup */
        this.context = context;
        this.webService = webService;
        // Listeners are added and removed on caller threads but iterated on the UI thread, hence
        // the synchronized wrapper. Only weak references are stored.
        listeners =
                Collections.synchronizedSet(new HashSet<WeakReference<EnhancedShowDetailsFetcherListener>>());
        errorListeners = Collections.synchronizedSet(new HashSet<WeakReference<EnhancedShowDetailsFetcherErrorListener>>());
        // A PriorityBlockingQueue is unbounded, so add() never blocks or fails for capacity.
        detailsRequestQueue = new PriorityBlockingQueue<EnhancedShowDetailsFetcherRequest>();

        /* setup the worker threads */
        for (int i = 0; i < WORKER_COUNT; ++i) {
            // Workers start inside the constructor. Every instance created brings up its own
            // WORKER_COUNT threads.
            Thread thread = new Thread(ImageRequestProcess);
            queueServiceThreads.add(thread);
            thread.start();
        } // end for each service thread
    }

    /**
     * Attempts to fetch an enhanced show's details from the web-service; null
     * is returned only if all attempts were unsuccessful
     */
    private MRAShow getEnhancedShowDetailsResult(Integer showId,
            Long startTime, Integer tunerPosition) {
        // The result stays null when neither key is usable: no recent start-time and tuner, and no
        // non-zero show ID.
        MRAShow enhancedShow = null;
        // The start-time/tuner lookup is used only for broadcasts starting after one hour before
        // now. For example, with now at 10:00, a 09:30 start uses it but an 08:45 start falls back
        // to the show ID.
        try {
            /*
             * If we have a recent startTime and tuner, use them, otherwise use
             * the showId
             */
            if (!isNullOrZero(startTime)
                    && !isNullOrZero(tunerPosition)
                    && startTime > FormatDateUtils.getTimeInMillis()
                            - (1 * DateUtils.HOUR_IN_MILLIS)) {
                enhancedShow =
                        webService
                                .getEnhancedShowDetails(startTime,
                                        tunerPosition).generateMraShow();
            } else if (!isNullOrZero(showId)) {
                enhancedShow =
                        webService.getEnhancedShowDetailsByShowID(showId)
                                .generateMraShow();
            }

        } // end try
        catch (Exception ex) {
            // Any exception becomes a null result, including one thrown while converting the reply
            // with generateMraShow(). Only the show-ID entry is removed; a start-time/tuner entry
            // for the same request is left in place.
            Log.d(TAG, "Error while fetching enhanced show details. ", ex);
            // Don't ever add an error to the cache
            synchronized (this) {
                showDetailsCacheByExtId.remove(showId);
            }
        } // end catch

        // Only non-null results reach the cache here. Null placeholders are written solely by
        // requestEnhancedShowDetails.
        if (enhancedShow != null) {
            addToCache(showId, startTime, tunerPosition, enhancedShow);
        }

        /* return the loaded details */
        return enhancedShow;
    }

    /**
     * Zero counts as "no value", the same as null. Only Integer and Long are checked; any other
     * non-null type counts as present.
     */
    private static boolean isNullOrZero(Object obj) {
        return ((obj == null)
                || ((obj instanceof Integer) && ((Integer) obj).intValue() == 0) || ((obj instanceof Long) && ((Long) obj)
                .longValue() == 0));
    }

    /**
     * Generates the start-time tuner position key to be used in the cache
     * 
     * @param startTime
     * @param tunerPosition
     * @return Unique key formed from the startTime tuner position that
     *         identifies a show
     */
    private static ArrayList<Long> getStartTimeTunerPositionKey(Long startTime,
            Integer tunerPosition) {
        // No key is built when either part is missing or zero, so such shows are never in the
        // start-time/tuner cache.
        if (isNullOrZero(startTime) || isNullOrZero(tunerPosition)) {
            return null;
        }

        ArrayList<Long> key = new ArrayList<Long>();
        key.add(startTime);
        // The tuner is widened to long so that both elements are Long. ArrayList equality compares
        // elements with equals(), and Integer 5 never equals Long 5. A start of 1000 on tuner 5
        // gives the key [1000, 5].
        key.add(tunerPosition.longValue());
        return key;
    }

    /**
     * Adds the provided show details to the cache.
     * 
     * @param showId
     * @param startTime
     * @param tunerPosition
     * @param enhancedShow
     */
    private synchronized void addToCache(Integer showId, Long startTime,
            Integer tunerPosition, MRAShow enhancedShow) {
        // The same show object is stored under each usable key. A request carrying all three
        // values fills both caches.
        ArrayList<Long> showIdentifier =
                getStartTimeTunerPositionKey(startTime, tunerPosition);
        if (showIdentifier != null) {
            showDetailsCache.put(showIdentifier, enhancedShow);
        }
        if (!isNullOrZero(showId)) {
            showDetailsCacheByExtId.put(showId, enhancedShow);
        }

    }

    /**
     * Called to request an enhanced show detail response. We immediately add
     * a blank show to the cache so we don't generate multiple requests if the
     * caller does multiple requests as the request moves through the queue.
     */
    public void requestEnhancedShowDetails(
            EnhancedShowDetailsFetcherRequest request) {
        // A null value is written under each usable key. This replaces any show already cached for
        // those keys until the fetch completes, and it can evict an older entry. get() returns
        // null for a placeholder exactly as for a miss.
        addToCache(request.getShowID(), request.getStartTime(),
                request.getTunerPosition(), null);
        // The request is queued even when a cached value already exists. Callers are expected to
        // check getEnhancedShowDetails first.
        detailsRequestQueue.add(request);
    }

    /**
     * Gets the enhanced show details for the provided EPG Show Broadcast
     * 
     * @param epgBroadcast
     *            the broadcast being requested
     * @return the enhanced show details response (may be null)
     */
    public MRAShow getEnhancedShowDetails(EPGShowBroadcast epgBroadcast) {
        return getEnhancedShowDetails(epgBroadcast.getShowID(),
                epgBroadcast.getStartTime(), epgBroadcast.getTunerPosition());
    }

    /**
     * This method will return the enhanced show details if they are found in
     * the in-memory cache
     * 
     * @param showId
     *            the show ID whose details are being requested
     * @param startTime
     *            the start-time of the show whose details are being requested
     * @param tunerPosition
     *            the tuner position of the show whose details are being
     *            requested
     * @return the cached details if they exist, null otherwise
     */
    public synchronized MRAShow getEnhancedShowDetails(Integer showId, Long startTime,
            Integer tunerPosition) {
        /*
         * Check in-memory cache first.
         */
        ArrayList<Long> showIdentifier =
                getStartTimeTunerPositionKey(startTime, tunerPosition);
        // The start-time/tuner cache is consulted first. A hit there wins over the show-ID cache.
        MRAShow enhancedShow = null;
        if (showIdentifier != null)
            enhancedShow = showDetailsCache.get(showIdentifier);

        /*
         * It's ok to have a null value in the cache, but if we find details let
         * them replace a null value if we have a valid showID
         */
        if (enhancedShow == null && !isNullOrZero(showId)) {
            // A null from the first cache, whether a miss or a placeholder, falls through to the
            // show-ID cache.
            enhancedShow = showDetailsCacheByExtId.get(showId);
        }
        return enhancedShow;
    }

    /**
     * Removes the current instance of a listener
     * 
     * @param listener
     *            the listener to remove
     */
    public void removeListener(EnhancedShowDetailsFetcherListener listener) {
        ReferenceUtils.removeWeakReference(listeners, listener);
    } // end removeListener

    /**
     * Adds the specified listener
     * 
     * @param listener
     *            the listener to add
     */
    public void addListener(EnhancedShowDetailsFetcherListener listener) {
        // Only a weak reference is kept. A listener with no other strong reference, such as an
        // anonymous instance, can be collected and then silently not called.
        listeners.add(new WeakReference<EnhancedShowDetailsFetcherListener>(
                listener));
    } // end addListener
    
    /**
     * Removes the current instance of a listener
     * 
     * @param listener
     *            the listener to remove
     */
    public void removeErrorListener(EnhancedShowDetailsFetcherErrorListener listener) {
        ReferenceUtils.removeWeakReference(errorListeners, listener);
    } // end removeErrorListener

    /**
     * Adds the specified listener
     * 
     * @param listener
     *            the listener to add
     */
    public void addErrorListener(EnhancedShowDetailsFetcherErrorListener listener) {
        // Error listeners are held weakly as well, so the caller must keep its own reference.
        errorListeners.add(new WeakReference<EnhancedShowDetailsFetcherErrorListener>(
                listener));
    } // end addErrorListener

    /**
     * Returns the cached enhanced show details, or fetches them from the
     * web-service on the calling thread if they are not cached. This blocks
     * on a network resource, so it should not be called from the UI thread.
     */
    public MRAShow getEnhancedShowDetailsSynchronous(Integer showId,
            Long startTime, Integer tunerPosition) {
        // A pending request's null placeholder reads as a miss. In that case this call fetches
        // again on the calling thread instead of waiting for the queued request.
        MRAShow synchEnhancedShow =
                getEnhancedShowDetails(showId, startTime, tunerPosition);
        if (synchEnhancedShow == null) {
            // Like the queued path, this caches a successful result, and any failure returns null
            // rather than throwing.
            synchEnhancedShow =
                    getEnhancedShowDetailsResult(showId, startTime,
                            tunerPosition);
        }
        return synchEnhancedShow;
    }

} // class EnhancedShowDetailsFetcher
