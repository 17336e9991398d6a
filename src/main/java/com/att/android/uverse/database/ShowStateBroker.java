package com.att.android.uverse.database;

import android.util.Pair;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.quickplay.QpContentUpdateListener;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** 
 * This is a brokered collection of show state, so that the different
 * views (DVR, toolbars, fragments, program details, etc), can 'subscribe'
 * to changes, receiving them via the onStateUpdated callback.
 * The idea is to provide a central location to fetch population of
 * recorded / scheduled shows from.
 */
public class ShowStateBroker {
    public final static String TAG = "ShowStateBroker";

    /**
     * This is for internal reasons, as updates -can- come in sets
     * however this isn't really exposed for ShowStates, so much
     * as it's exposed for non ShowState things.
     */
    private enum ResultsType {
        /**
         * Update sets are merged into the pending results, while Replace drops everything merged
         * before it in the same flush.
         */
        Update, Replace
    };

    // Map's key, consumer, to the values they care about, where value is
    // the broadcast ID for the show and the state is scheduled, recorded, etc
    private WeakHashMap<StateConsumer,HashMap<BroadcastID,ShowState>> consumers = new
        WeakHashMap<StateConsumer,HashMap<BroadcastID,ShowState>>();

    // These are waiting to be flushed out to the consumers next update call, they get
    // flushed out when 'flushPendingResults' is called
    private ArrayList<Pair<ResultsType,HashMap<BroadcastID,ShowState>>> pendingResults = new
        ArrayList<Pair<ResultsType, HashMap<BroadcastID,ShowState>>>();

    // This isn't exactly the same as above, however this is a list of pending modifiers which
    // need to be applied during a flush. This is used for, such as, resetting a bunch of show
    // states to be scheduled from the one tap modal, while the data is refreshing. That way
    // we don't have to wait for the full refresh for good user response
    private ArrayList<Pair<ArrayList<BroadcastID>, Modifier>> pendingModifications = new
        ArrayList<Pair<ArrayList<BroadcastID>,Modifier>>();

    /**
     * Return true only when curr was actually changed, since only then is the consumer re-notified
     * in the flush.
     */
    private interface Modifier {
        // Returns true if the state was actually modified, false if it wasn't
        boolean modify(final BroadcastID id, final ShowState curr);
    };

    /**
     * Each QP content update reloads the VOD states and pushes them to the consumers they touch.
     */
    protected QpContentUpdateListener updateListener = new QpContentUpdateListener() {
        @Override
        public void onQpContentUpdate() {
            updateVodState();
        }
    };

    private final DataManager dataManager;
    private final UtilityContext context;
    private final VodState vodState;
    private final ErrorListener error;

    public ShowStateBroker(final UtilityContext inContext, final VodState inVodState,
        final DataManager dm, final ErrorListener inError) {
        dataManager = dm;
        context = inContext;
        vodState = inVodState;
        error = inError;
        // Registering here means VOD updates reach this broker from construction onward, with no
        // separate start call.
        vodState.addQPContentUpdateListener(updateListener);
    }

    /**
     * This loads any vod states and publishes an update to anyone looking at them
     */
    public void updateVodState() {
        // With VOD off, nothing is loaded and no consumer is notified.
        if (!vodState.useVod()) {
            return;
        }

        // Load all the vod shows
        final HashMap<Integer,ShowState> vodShows = dataManager.getVodShowStatus();
        Log.d(TAG, "found " + vodShows.size() + " active vod states");

        // Update all the states for the vod, and find who updated from that
        // We'll only notify those which actually have some states that changed.
        final ArrayList<StateConsumer> updatedConsumers = new ArrayList<StateConsumer>();
        // Consumers are only walked under the broker lock, and the UI post is queued after it is
        // released.
        synchronized (this) {
            for (StateConsumer curr : consumers.keySet()) {
                if (updateVodStates(consumers.get(curr), vodShows)) {
                    updatedConsumers.add(curr);
                }
            }    
        }
        // Alert all those that had some vod states change to the new event.
        context.getUiThread().post(new Runnable() {

            @Override
            public void run() {
                // The list holds the consumers strongly, so none can be dropped from the weak map
                // before this runs, and each gets whatever map is stored for it at run time.
                for (StateConsumer curr : updatedConsumers) {
                    synchronized (ShowStateBroker.this) {
                        curr.onStateUpdated(consumers.get(curr));
                    }
                }
            }
        });
    }

    /**
     * Updates the keys by taking vod, and overwriting them in the
     * passed in map. This is used to reset the vod information for the provided
     * map
     * @param toUpdate This will have its vod states updated
     * @param vod The vod states, keyed by show ID
     * @return True if something was updated, false otherwise
     */
    public boolean updateVodStates(final HashMap<BroadcastID,ShowState> toUpdate,
        final HashMap<Integer,ShowState> vod) {
        // With VOD off, the map is left untouched and reported as unchanged.
        if (!vodState.useVod()) {
            return false;
        }
        // Update the values, stepping through the broadcast ID's as we
        // go along. We'll replace the values from vod where we need
        // to.
        int count = 0;
        for (BroadcastID curr : toUpdate.keySet()) {
            // The VOD map is keyed by show ID, not broadcast ID, so every broadcast of one show
            // takes the same VOD state.
            final ShowState vodCurr = vod.get(curr.getShowID());

            final ShowState existing = toUpdate.get(curr);
            // The existing state object is changed in place, so the map itself keeps the same
            // entries.
            if (vodCurr != null) {
                // Update any active vod shows here
                existing.yoinkVodState(vodCurr);
                ++count;
                continue;
            }
        }
        Log.d(TAG, "updated vod state " + count + "/" + toUpdate.size());
        // True as soon as one entry took a VOD state, for example 1 of 40 updated still returns
        // true.
        return count > 0 ? true : false;
    }

    /**
     * Helper method to set up a show state
     * @param state The state, which will be mutated from the values in frequency / status
     * @param frequency The recording frequency, which comes from a schedule fetch
     * @param status The status for the show, which comes from the dvr fetch
     */
    private static void setupShowState(ShowState state, Frequency frequency,
        RecordingStatus status) {
        // Any frequency other than Once or Invalid counts as a series, so Once or Invalid gives an
        // episode schedule, and a null frequency leaves scheduling unset.
        if ((frequency != null) && 
            !frequency.equals(Frequency.Once) &&
            !frequency.equals(Frequency.Invalid)) {
            state.setSeriesScheduled();
        } else if (frequency != null) {
            state.setEpisodeScheduled();
        }

        // Now set up the recording states, the DVR states take precedent
        // for being marked, so check /after/ setting up the basic scheduled
        if (status != null) {
            switch (status) {
            // A conflict only refines the schedule kind set above, so with neither kind set no
            // conflict is marked.
            case Conflicted:
                if (state.isSeriesScheduled()) {
                    state.setSeriesConflicted();
                } else if (state.isEpisodeScheduled()) {
                    state.setEpisodeConflicted();
                }
                break;
            // Recorded is added on top of any schedule state rather than replacing it.
            case Recorded:
                state.setRecorded(true);
                break;
            // These clear any schedule derived from the frequency, so the DVR status wins over the
            // schedule.
            case NotScheduled:
            case Nil:
                // Status of not scheduled overrides any schedule states
                state.setNotScheduled();
                break;
            default:
                // No modification from default, either it's scheduled state
                // from above, or it has no state anyhow...
                break;
            }
        }
    }

    /**
     * Helper method to add a new set of results to the pending list.
     * This marks the resultset as being an update
     * @param results The results that should be added in
     */
    private void addPendingResults(HashMap<BroadcastID,ShowState> results) {
        // The map is kept by reference until the next flush consolidates it.
        pendingResults.add(Pair.create(ResultsType.Update, results));
    }

    /**
     * This should be called when the shows are done updating, and any
     * pending updates can be flushed into the consumers.
     */
    public synchronized void flushPendingResults() {
        Log.d(TAG, "flushing " + pendingResults.size() + " result sets");
        // Step 1: Consolidate the pending results into a single map, as there
        // can be multiple calls out to here, for example, multiple recording
        // list updates from both the dvr and schedule. This basically means
        // the flush has been delayed intentionally to allow more than one
        // update to come in, as they can come in any order, and shouldn't be
        // reported to the UI in any order other than the final order.
        HashMap<BroadcastID,ShowState> finalResults = new HashMap<>();
        boolean isDataReplaced = false;
        // Later sets overwrite earlier ones per broadcast ID, and a Replace drops what came before
        // it. For example, [Update A, Replace B, Update C] leaves B with C laid over it.
        for (Pair<ResultsType, HashMap<BroadcastID,ShowState>> curr : pendingResults) {
            switch (curr.first) {
            case Replace:
                // If it's replace, then the incoming data is the authoritative record,
                // so it's basically re-initializing all the data. To this end, we won't
                // -preserve- anything which was marked in any way.
                finalResults.clear();
                finalResults.putAll(curr.second);
                isDataReplaced = true;
                break;
            case Update:
                finalResults.putAll(curr.second);
                break;
            default:
                break;
            }
        }

        // Step 2: Everything is now consolidated, clear the pending results so that
        // we can use any data in finalResults for other purposes.
        pendingResults.clear();
        Log.d(TAG, "  " + finalResults.size() + " total results dispatching on "
            + consumers.size() + " consumers");

        // Notify each consumer, only if there's an important change that they
        // care about. Consumers which have -not- set up anything are skipped,
        // so we don't build up a collection of stuff here, growing it unnecessarily
        // in memory.
        // ======
        // On a replace, this is similar to an 'update', however it means that we actually
        // need to override the -inner- results in /all/ the consumers. This boils down to
        // replacing -all- the data which is in that consumer, however only if that same data
        // exists in our new consumer map. If our new map does, we'll overwrite the old data
        // with the new data, any things the old map had, which the new map doesn't, go back to not scheduled.
        if (isDataReplaced) {
            Log.d(TAG, "replacing all of results with new data");
        }

        // This count is only logged and changes no behaviour.
        int numPublishedTo = 0;
        // Copy the consumers first, so that their maps can be replaced while
        // walking through them during publish.
        ArrayList<StateConsumer> activeConsumers = new ArrayList<StateConsumer>(consumers.keySet());
        // The walk is over a copy of the keys, because a replace puts a new map for each consumer
        // while walking.
        for (StateConsumer curr : activeConsumers) {
            HashMap<BroadcastID,ShowState> froms = consumers.get(curr);

            // A consumer without a map is skipped and gets no callback.
            if (null == froms) {
                Log.d(TAG, "  consumer has no local results set");
                continue;
            }
            Log.d(TAG, "  consumer has " + froms.size() + " local results");
            boolean updatedSomeStates = false;
            // Code duplication for understanding's sake
            if (isDataReplaced) {
                // On a replacement, we're replacing our set, so that we can
                // base any state copies from original map, but store them into
                // the new map
                HashMap<BroadcastID, ShowState> newState = new HashMap<>();
                // The old map is only read from now on, to decide which broadcast IDs take new data.
                consumers.put(curr, newState);

                // Step through the -old- map's keys, and see if the new data
                // has those old map keys in it
                for (BroadcastID currOldKey : froms.keySet()) {
                    // IDs missing from the replacement go back to not scheduled, so the consumer
                    // keeps them.
                    ShowState replacement = finalResults.get(currOldKey);
                    if (replacement == null) {
                        replacement = new ShowState();
                        replacement.setNotScheduled();
                    }
                    // Copy the new values into the new location
                    newState.put(currOldKey, replacement);
                }
                // Now we override the state locally, to reference /only/ the new data
                froms = newState;
                // On a replace the consumer is always notified, even when no IDs matched.
                updatedSomeStates = true;
            } else {
                // We are side stepping on old values, roll through the new map's keys
                // and if they are in our old map, then update those values, no removals
                for (Map.Entry<BroadcastID, ShowState> currNewKey : finalResults.entrySet()) {
                    // Replace the old values with the new.
                    if (froms.containsKey(currNewKey.getKey())) {
                        // An update only overwrites IDs the consumer already subscribed to and
                        // never adds new ones.
                        froms.put(currNewKey.getKey(), currNewKey.getValue());
                        updatedSomeStates = true;
                    }
                }
            }

            // Step through and process all the pending modifications, as needed
            for (Pair<ArrayList<BroadcastID>, Modifier> currMod : pendingModifications) {
                // Modifications run after the merge, so for this flush they override the freshly
                // fetched states.
                for (BroadcastID currBid : currMod.first) {
                    // If the consumer has this, then update it's froms
                    ShowState existing = froms.get(currBid);
                    if (existing != null) {
                        if (currMod.second.modify(currBid, existing)) {
                            // The modifier changed the same object in place, so this put stores
                            // the same instance again.
                            froms.put(currBid, existing);
                            updatedSomeStates = true;
                        }
                    }
                }
            }
            if (updatedSomeStates) {
                // Just increase the publishing count here, this is for informational
                // purposes, to spew as to why the UI didn't update...
                ++numPublishedTo;
                // The callback runs on the flush caller's thread while the broker lock is held.
                curr.onStateUpdated(froms);
            }
        }
        // The modifications are cleared only after every consumer has been walked, so each applies
        // once per flush, to every consumer holding the ID.
        pendingModifications.clear();
        Log.d(TAG, "published to " + numPublishedTo + " consumers");
    }

    /**
     * This enqueues a new set of data, such as a dvr data set, which is fetched from the
     * network, or the cache, or whatever.
     * @param recordings The recordings for this set
     */
    public synchronized void enqueueFreshDVRData(ArrayList<DVRecording> recordings) {
        enqueueDVRData(ResultsType.Update, recordings);
   }

    /**
     * This replaces the currently held data with this data, for example, I'd think of a replace as
     * a 'last action took place, so this is whatever the server says we have in full'. Basically
     * anything which was scheduled, recorded, or set otherwise will go back to -not- scheduled.
     */
    public synchronized void enqueueReplaceDVRData(ArrayList<DVRecording> recordings) {
        enqueueDVRData(ResultsType.Replace, recordings);
    }

    /**
     * Each show takes the frequency of the recording it belongs to, and a repeated broadcast ID
     * keeps the last state built for it.
     */
    private synchronized void enqueueDVRData(ResultsType replacementType, final ArrayList<DVRecording> recordings) {
        HashMap<BroadcastID, ShowState> incommingSet = new HashMap<BroadcastID, ShowState>();

        // Flatten the incoming data set into keyed items via there broadcast ID, and
        // a state of what they are.
        for (DVRecording curr : recordings) {
            for (DVRShow show : curr.getShows()) {
                ShowState state = new ShowState();
                // Set up the states
                setupShowState(state, curr.getFrequency(), show.getRecStatus());
                // Add the now configured state to the incoming map, so that the
                // flush can handle inspecting and dispatching things.
                incommingSet.put(show.getBroadcastID(), state);
            }
        }
        // Nothing reaches the consumers until flushPendingResults is called.
        addPendingResults(incommingSet);
    }

    /**
     * Subscribes the consumer to these broadcasts and hands it their current states, read from
     * the DVR cache; later updates reach it through the flushes.
     * @param consumer The consumer who is subscribing
     * @param broadcastIds The broadcasts it shows
     */
    public synchronized void getState(final StateConsumer consumer, final ArrayList<BroadcastID> broadcastIds) {
        HashMap<BroadcastID, ShowState> states = new HashMap<BroadcastID, ShowState>();
        for (BroadcastID id : broadcastIds) {
            ShowState state = new ShowState();
            DVRShow show = dataManager.getDVRShowForEPGShowBroadcast(id.getStartTime(), id.getTunerPosition());
            if (show != null) {
                setupShowState(state, show.getRecFrequency(), show.getRecStatus());
            }
            states.put(id, state);
        }
        subscribe(consumer, states);
        consumer.onStateUpdated(states);
    }

    /**
     * This adds subscribers into the broker, so the caller, eg, DVR fragment, queue for their
     * subscribers items list. For example, the DVR could have 3 days of items, so their subscribers
     * set would have 3 days worth of this add in.
     * @param consumer The consumer who is subscribing
     * @param additional The broadcast ID's which the consumer cares about, with their states
     */
    private void subscribe(StateConsumer consumer, HashMap<BroadcastID,ShowState> additional) {
        // For a new consumer the passed map itself becomes its stored map, so later flushes change
        // that same map.
        Log.d(TAG, "subscribing consumer to " + additional.size() + " results");
        // Below, we check if the consumer exists, if it doesn't, we add the consumer.
        if (null != consumers.get(consumer)) {
            // Consumer already known, so add these to their shows
            consumers.get(consumer).putAll(additional);
            Log.d(TAG, "already existed, adding to existing map");
        } else {
            // First time that consumer has been seen, so just use these as their shows
            consumers.put(consumer, additional);
            Log.d(TAG, "new consumer, now has " + consumers.get(consumer).size() + " results");
        }
    }

    /**
     * Gets the current show state for a given broadcastID, at the individual
     * broadcast id level.
     * @param consumer The consumer whose states are looked up
     * @param broadcastId The broadcast ID to get the state for
     * @return The current state, or null if it's not set for the consumer.
     */
    public ShowState getCurrentState(final StateConsumer consumer, final BroadcastID broadcastId) {
        // Returns null both for an unknown consumer and for an ID the consumer never subscribed
        // to.
        Map<BroadcastID,ShowState> states = consumers.get(consumer);
        return states == null ? null : states.get(broadcastId);
    }

    /**
     * Clears the subscriptions of the consumer, should be called to reset the
     * consumers data on a per view (or some other sub grouping) like context.
     * @param consumer The consumer to reset
     */
    public synchronized void resetSubs(StateConsumer consumer) {
        // The consumer stays registered with an empty map, and updates never add IDs, so it gets
        // no states until it subscribes again.
        if (null != consumers.get(consumer)) {
            Log.d(TAG, "resetting subs for consumer");
            consumers.get(consumer).clear();
        } else {
            Log.d(TAG, "couldn't find subs");
        }
    }

    /**
     * Adds a pending modifiers, which will be applied in the flush step
     * @param shows The shows to apply the modification to
     * @param mod The mutator object for the lambda
     */
    private synchronized void modifyShowStates(ArrayList<BroadcastID> shows,
        Modifier mod) {
        // Nothing changes yet, because the modifier is only queued for the next flush.
        pendingModifications.add(Pair.create(shows, mod));
    }

    /**
     * A single ID is wrapped in a list so it goes through the same queued path as a batch.
     */
    public synchronized void setShowStateNotScheduled(final BroadcastID bid) {
        ArrayList<BroadcastID> bpack = new ArrayList<BroadcastID>();
        bpack.add(bid);
        setShowStatesNotScheduled(bpack);
    }

    public synchronized void setShowStatesNotScheduled(final ArrayList<BroadcastID> bids) {
        modifyShowStates(bids, new Modifier() {
            @Override
            public boolean modify(BroadcastID id, ShowState curr) {
                // Returning true unconditionally makes every consumer holding the ID get notified.
                curr.setNotScheduled();
                return true;
            }
        });
    }

    public synchronized void setShowStatePending(final BroadcastID bid, final boolean isPending) {
        ArrayList<BroadcastID> bpack = new ArrayList<BroadcastID>();
        bpack.add(bid);
        setShowStatesPending(bpack, isPending);
    }

    public synchronized void setShowStatesPending(final ArrayList<BroadcastID> bids, final boolean isPending) {
        modifyShowStates(bids, new Modifier() {
            @Override
            public boolean modify(BroadcastID id, ShowState curr) {
                // Always true, so every consumer holding the ID is notified even if the flag
                // already had this value.
                curr.setPendingResponse(isPending);
                return true;
            }
        });
    }
}
