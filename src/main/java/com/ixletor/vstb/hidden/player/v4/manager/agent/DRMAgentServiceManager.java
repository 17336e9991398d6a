/*
 * Grants and revokes DRM agent services for playback requests, keeping the total of opening,
 * active and closing services within the count the agent plugin allows. Each request gets a
 * DRMAgentServiceStateTracker that moves from pending to opening when it is handed to the plugin,
 * to active once its service is ready, and to closing when it is released, until releaseTracker
 * removes it and reports the outcome to the DRMAgentServiceManagerListener. Plugin and service
 * callbacks arrive through DRMAgentPluginServiceListenerImpl and DRMAgentServiceListenerImpl,
 * which post their work to the serial thread pool, so the four tracker sets change in one order. A
 * new request that finds no free slot evicts the oldest active tracker, and every finished release
 * calls startPendingServices again to fill the slots that have freed up. All log and error texts
 * come from encoded character tables that are decoded on use by the static decode helpers.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceListener;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Handles all DRM agent management of multiple agent services, ensuring that agent service requests will successfully
 * be accepted or denied. DRM manager is scheduled on a Serial threadpool to ensure state coherency. At no point should
 * there be more trackers in total (opening + active + closing) than allotted by the agent plugin.
 */
public class DRMAgentServiceManager {

    // key and table of the encoded text used by this class
    private static long encodingKey = -7607616182767256531L;
    /**
     * Filled once by the static initializer and shared by every instance; decode reads slices of
     * it by offset and length, so each offset plus length passed to decode must stay within the
     * 3881 chars copied here.
     */
    private static char[] encodedChars;

    static {
        // Any failure while filling the table is rethrown unchecked through sneakyThrow, so it
        // surfaces as a failure to initialise the class instead of leaving encodedChars null for
        // later decode calls.
        try {
            char[] chars = new char[3881];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(chars, 0, 3881);
            encodedChars = chars;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Supplies both the capacity limit and the services themselves; the limit is re-read on every
     * use, never cached.
     */
    private final DRMAgentPluginInterface agentPlugin;
    /**
     * Requests accepted but not yet handed to the plugin. The LinkedHashSet keeps insertion order,
     * so iterator().next() always yields the oldest pending tracker, which makes starting first-in
     * first-out and also makes the overflow check fail the oldest requests first.
     */
    private final Set<DRMAgentServiceStateTracker> pendingTrackers;
    /**
     * Trackers whose request has gone to the plugin and which wait for onServiceReady, and for a
     * license when one is pre-requested; activateTracker only promotes a tracker that is still in
     * this set.
     */
    final Set<DRMAgentServiceStateTracker> openingTrackers;
    /**
     * Associated trackers whose service the listener has received; eviction takes the oldest one
     * from here.
     */
    final Set<DRMAgentServiceStateTracker> activeTrackers;
    /**
     * Trackers being torn down. They still count against capacity until releaseTracker or
     * startPendingServices removes them, so a slot is freed only once the service has really
     * closed or never existed.
     */
    final Set<DRMAgentServiceStateTracker> closingTrackers;
    /**
     * Serial pool that every callback posts to. The synchronized set wrappers make single calls
     * atomic, but iterating the sets is only consistent because all changes run in this one order.
     */
    final SerialThreadPool threadPool;

    /**
     * getFreeSlotCount and startPendingServices read the plugin limit through this getter each
     * time, so a plugin that changes its limit is honoured on the next check.
     */
    public DRMAgentPluginInterface getAgentPluginInterface() {
        return agentPlugin;
    }

    /**
     * True from construction until shutdown(); nothing shown sets it back, so after a shutdown
     * every request and open call is refused and finished releases call notifyIfIdle instead of
     * starting pending services.
     */
    private boolean running;

    /**
     * Most paths call this listener without a null check, so setListener must be called before any
     * request is made; only notifyIfIdle and the license-acquired callback check it for null.
     */
    DRMAgentServiceManagerListener listener = null;

    /**
     * Creates an agent service manager to manage agent plugin requests.
     */
    public DRMAgentServiceManager(DRMAgentPluginInterface agentPlugin, SerialThreadPool threadPool) {
        // Validate.isTrue throws IllegalArgumentException when the plugin allows zero or fewer
        // services; with at least one slot, an empty manager always has a free slot and the
        // overflow loop in startPendingServices always keeps at least one pending tracker.
        Validate.isTrue(0 < agentPlugin.getNumberOfSimultaneousServicesAllowed());

        this.threadPool = threadPool;
        this.agentPlugin = agentPlugin;
        // Synchronized wrappers around LinkedHashSet keep the insertion order the eviction and
        // start logic depend on while making each add, remove and contains call atomic.
        this.pendingTrackers = Collections.synchronizedSet(new LinkedHashSet<DRMAgentServiceStateTracker>());
        this.openingTrackers = Collections.synchronizedSet(new LinkedHashSet<DRMAgentServiceStateTracker>());
        this.activeTrackers = Collections.synchronizedSet(new LinkedHashSet<DRMAgentServiceStateTracker>());
        this.closingTrackers = Collections.synchronizedSet(new LinkedHashSet<DRMAgentServiceStateTracker>());
        this.running = true;
    }

    public void setListener(DRMAgentServiceManagerListener listener) {
        this.listener = listener;
    }

    public DRMAgentServiceManagerListener getListener() {
        return listener;
    }

    /**
     * Entry point for a new request: refuses it after shutdown, ignores it when the same object is
     * already pending, and otherwise queues a tracker and either starts pending work or evicts an
     * active tracker to make room.
     */
    public void requestDrmAgentService(DRMAgentServiceRequest request) {
        CoreManager.aLog().d(decode(12, '\ufac7', 0).intern() + request);

        // manager shut down
        if (this.running == false) {
            // No tracker is created for a request refused after shutdown; the failure is reported
            // straight to the listener with a resources-unavailable error.
            CoreManager.aLog().e(decode(15, '\0', 12).intern() + request + decode(21, '\0', 27).intern());
            this.listener.onDrmAgentAssociationFailed(
                    request,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE)
                            .setErrorDescription(
                                    decode(83, '\0', 48).intern()).build()
            );
            return;
        }

        // check for any duplicate requests
        boolean found = false;
        // Only the pending set is searched, and by reference identity, so a distinct request
        // object with equal contents counts as new.
        for (DRMAgentServiceStateTracker tracker : this.pendingTrackers) {
            // Null entries are skipped rather than compared.
            if (tracker == null) {
                continue;
            }
            if (tracker.getRequest() == request) {
                found = true;
                break;
            }
        }
        CoreManager.aLog().d(decode(17, '\u9987', 131).intern() + found);

        if (!found) {
            // create a tracker
            DRMAgentServiceStateTracker tracker = new DRMAgentServiceStateTracker(request);
            // The tracker joins pending before the capacity check, so it is started either right
            // away by startPendingServices or later when a release calls startPendingServices
            // again.
            this.pendingTrackers.add(tracker);

            // check for DRM resources available
            final int freeSlots = getFreeSlotCount();
            // With no free slot and at least one active tracker, one is evicted; when every slot
            // is taken by opening or closing trackers instead, nothing is started or evicted here
            // and the new tracker waits in pending until a release refills.
            if (freeSlots == 0 && !this.activeTrackers.isEmpty()) {

                // evict an active player tracker
                DRMAgentServiceStateTracker evict = this.activeTrackers.iterator()
                        .next();
                CoreManager.aLog().w(decode(26, '\0', 148).intern() + evict + decode(42, '\0', 174).intern());

                // The error is set before the shutdown so releaseTracker and the listener report
                // the max-player-count reason for this eviction instead of the generic default
                // error.
                evict.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED)
                        .setErrorDescription(decode(142, '\u2f30', 216).intern()).build());
                // Eviction only starts the close; the new pending tracker is started later, when
                // the evicted tracker finishes closing and releaseTracker calls
                // startPendingServices.
                shutdownDrmAgent(evict.getRequest());

            } else {
                // start an agent pending agent request
                startPendingServices();
            }
        } else {
            // A duplicate request is only logged; the listener receives no callback for it.
            CoreManager.aLog().w(decode(7, '\u5e00', 358).intern() + request + decode(57, '\0', 365).intern());
        }
    }

    /**
     * Opens the service of a request that is already active with the given player. A request in
     * any other set is treated as an error and released, and a service that is already opening,
     * opened or closing is left alone.
     */
    public void requestDrmAgentServiceOpen(
            DRMAgentServiceRequest request,
            PlayerPluginInterface playerPluginInterface,
            PlayerInterface playerInterface) {
        // manager shut down
        if (!running) {
            CoreManager.aLog().e(decode(15, '\0', 12).intern() + request + decode(21, '\0', 27).intern());
            listener.onDrmAgentAssociationFailed(
                    request,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE)
                            .setErrorDescription(decode(81, '\u7984', 422).intern()).build()
            );
            return;
        }

        // look for tracker
        DRMAgentServiceStateTracker tracker = findTracker(request);
        // No tracker means the request was never made, was refused, or has already been released;
        // the listener is told it is disassociated and no set changes.
        if (tracker == null) {
            // not found, possibly shutdown or disassociated
            CoreManager.aLog().e(decode(34, '\uc631', 503).intern() + request + decode(20, '\uf5c6', 537).intern());
            listener.onDrmAgentDisassociated(
                    request,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(
                                    decode(85, '\0', 557).intern()).build()
            );
            return;
        } else if (!this.activeTrackers.contains(tracker)) {
            CoreManager.aLog().e(decode(31, '\0', 642).intern() + request + decode(19, '\0', 673).intern());
            // The error is set before releaseTracker so that release reports this reason instead
            // of its own default.
            tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                    .setErrorDescription(decode(56, '\u3fa7', 692).intern()).build());
            releaseTracker(tracker);
            return;
        }

        // found but in need of update
        DRMAgentService service = tracker.getService();
        // Repeated open calls are ignored while the service is opening, opened or closing; only a
        // service in any other state goes on to open.
        if (service.getState() == DRMAgentService.State.Opening) {
            CoreManager.aLog().w(decode(35, '\0', 748).intern() + request + decode(16, '\0', 783).intern());
            return;
        } else if (service.getState() == DRMAgentService.State.Opened) {
            CoreManager.aLog().w(decode(37, '\0', 799).intern() + request + decode(16, '\0', 783).intern());
            return;
        } else if (service.getState() == DRMAgentService.State.Closing) {
            CoreManager.aLog().w(decode(30, '\u0674', 836).intern() + request + decode(16, '\0', 783).intern());
            return;
        }

        // open
        tracker.markOpening();
        service.open(playerPluginInterface, playerInterface);
    }

    /**
     * Releases the tracker of a request, searching pending, then opening, then active, then
     * closing, and stopping at the first match; a request found only in closing is reported but
     * not released again.
     */
    public void shutdownDrmAgent(DRMAgentServiceRequest request) {
        CoreManager.aLog().d(decode(38, '\0', 866).intern() + request);

        // pending and opening trackers are always released
        DRMAgentServiceStateTracker tracker = null;
        // A pending tracker has not reached the plugin, so releaseTracker just drops it and
        // reports an association failure with its default error.
        for (DRMAgentServiceStateTracker t : this.pendingTrackers) {
            if (t.getRequest() == request) {
                tracker = t;
                break;
            }
        }
        if (tracker == null) {
            // An opening tracker is given a max-player-count error before release; releaseTracker
            // then moves it to closing, where it keeps its slot until the plugin request in flight
            // finishes.
            for (DRMAgentServiceStateTracker t : this.openingTrackers) {
                if (t.getRequest() == request) {
                    tracker = t;
                    tracker.setDisassociationError(
                            new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED)
                                    .setErrorDescription(decode(63, '\0', 904).intern()).build());
                    break;
                }
            }
        }
        // found stays true for a closing match even though there is no tracker to release, so only
        // a request absent from all four sets gets the unknown-request warning.
        boolean found = tracker != null;
        if (tracker == null) {

            // break only active trackers
            for (DRMAgentServiceStateTracker t : this.activeTrackers) {
                if (t.getRequest() == request) {
                    tracker = t;
                    break;
                }
            }
            if (tracker != null) {
                found = true;
            } else {

                // closing trackers are only reported, they finish closing on their own
                for (DRMAgentServiceStateTracker t : this.closingTrackers) {
                    if (t.getRequest() == request) {
                        found = true;
                        CoreManager.aLog().w(decode(28, '\0', 967).intern() + request + decode(10, '\ue2ea', 995).intern());
                        break;
                    }
                }
            }
        }
        if (tracker != null) {
            releaseTracker(tracker);
        } else {
            // A request absent from every set is only logged; no listener callback is made.
            if (!found) {
                CoreManager.aLog().w(decode(12, '\uf971', 1005).intern() + request + decode(51, '\u970c', 1017).intern());
            }
        }
    }

    /**
     * Hard shutdown for all agents in any state and resets their states.
     */
    public void shutdown() {
        // running is cleared first so every release that completes afterwards calls notifyIfIdle
        // instead of starting new services.
        this.running = false;
        // The counts are logged before any set changes; pending trackers are then cleared without
        // any listener callback, since they never reached the plugin.
        CoreManager.aLog().d(decode(26, '\0', 1068).intern() + this.openingTrackers.size()
                + decode(10, '\0', 1094).intern() + this.activeTrackers.size()
                + decode(11, '\u5a3f', 1104).intern() + this.closingTrackers.size() + decode(1, '\0', 1115).intern());

        // pending are not running
        this.pendingTrackers.clear();

        // opening and active go to closing
        for (DRMAgentServiceStateTracker tracker : this.openingTrackers) {
            // Each opening tracker is reported as failed to associate, then the whole opening set
            // moves to closing, where it stays until the plugin answers.
            this.listener.onDrmAgentAssociationFailed(
                    tracker.getRequest(),
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(decode(117, '\0', 1116).intern()).build()
            );
        }
        // addAll and clear run after the loop, so the set being iterated is never changed during
        // the loop.
        this.closingTrackers.addAll(this.openingTrackers);
        this.openingTrackers.clear();
        for (DRMAgentServiceStateTracker tracker : this.activeTrackers) {
            // Active services are closed directly here, without the onDrmAgentWillClose handshake
            // releaseTracker uses, and each request is reported as failed to associate.
            tracker.getService().close();
            this.listener.onDrmAgentAssociationFailed(
                    tracker.getRequest(),
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(decode(41, '\uaf3e', 1233).intern()).build()
            );
        }
        this.closingTrackers.addAll(this.activeTrackers);
        this.activeTrackers.clear();
        // onShutdown fires now only if nothing was opening or active; otherwise it fires from the
        // last release once the closing set drains, because releaseTracker calls notifyIfIdle
        // while running is false.
        notifyIfIdle();
    }

    /**
     * Copies the sets into one list in the order opening, pending, active, closing and returns the
     * first tracker whose request is the same object, or null; the copy keeps the search off the
     * live sets.
     */
    private DRMAgentServiceStateTracker findTracker(DRMAgentServiceRequest request) {
        List<DRMAgentServiceStateTracker> values = new ArrayList<DRMAgentServiceStateTracker>();
        values.addAll(this.openingTrackers);
        values.addAll(this.pendingTrackers);
        values.addAll(this.activeTrackers);
        values.addAll(this.closingTrackers);
        for (DRMAgentServiceStateTracker tracker : values) {
            if (tracker.getRequest() == request) {
                return tracker;
            }
        }
        return null;
    }

    /**
     * Returns the plugin limit minus active, closing and opening trackers. Example: limit 3, one
     * active, one closing and none opening gives 3 - 1 - 1 - 0 = 1. The result can be zero or
     * below, and callers treat anything under 1 as no capacity.
     */
    private int getFreeSlotCount() {
        int totalAllowed = getAgentPluginInterface().getNumberOfSimultaneousServicesAllowed();
        int active = this.activeTrackers.size();
        int closing = this.closingTrackers.size();
        int opening = this.openingTrackers.size();

        int free = totalAllowed - active - closing - opening;
        CoreManager.aLog().d(decode(15, '\0', 1274).intern() + free + decode(15, '\0', 1289).intern() + totalAllowed
                + decode(9, '\u38a6', 1304).intern() + active + decode(10, '\0', 1313).intern() + closing
                + decode(7, '\u7f15', 1323).intern() + opening + decode(1, '\0', 1115).intern());
        return free;
    }

    /**
     * Refills capacity in three steps: it drains closing trackers that are finished or never got a
     * service, fails the oldest pending trackers beyond the plugin limit, and then hands pending
     * trackers to the plugin while free slots remain.
     */
    private void startPendingServices() {
        // drain closed services and services that were never set
        List<DRMAgentServiceStateTracker> remove = new ArrayList<DRMAgentServiceStateTracker>();
        // A closing tracker without a service never got an answer from the plugin, and one whose
        // service is Closed is done; both are removed so their slots become free.
        for (DRMAgentServiceStateTracker tracker : this.closingTrackers) {
            DRMAgentService service = tracker.getService();
            // Closing trackers in any other state keep their slot until their own close callback
            // runs releaseTracker.
            if (service == null || service.getState() == DRMAgentService.State.Closed) {
                CoreManager.aLog().w(decode(23, '\u2f77', 1330).intern() + tracker + decode(45, '\u4cf9', 1353).intern());
                remove.add(tracker);
            }
        }

        // notify about each removed tracker
        for (DRMAgentServiceStateTracker tracker : remove) {
            // Every drained tracker is reported with a generic error that names the tracker and
            // its request.
            VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                    .setErrorDescription(decode(66, '\0', 1398).intern() + tracker + decode(72, '\0', 1464).intern()
                            + tracker.getRequest())
                    .build();
            // A tracker that was associated is reported as disassociated, and one that never got
            // associated as failed to associate, so the listener always receives the counterpart
            // of what it was told earlier.
            if (tracker.isAssociated()) {
                this.listener.onDrmAgentDisassociated(tracker.getRequest(), errorInfo);
            } else {
                this.listener.onDrmAgentAssociationFailed(tracker.getRequest(), errorInfo);
            }
        }
        // Removal happens after the loop over closingTrackers, so that set is never changed while
        // it is being iterated.
        this.closingTrackers.removeAll(remove);

        // fail pending trackers beyond the allowed number of services
        final int allowed = getAgentPluginInterface().getNumberOfSimultaneousServicesAllowed();
        while (this.pendingTrackers.size() > allowed) {

            // remove pending request
            DRMAgentServiceStateTracker tracker = this.pendingTrackers.iterator()
                    .next();
            // The tracker leaves pending before the listener is called, so a re-entrant request
            // from the listener does not see it as a duplicate.
            this.pendingTrackers.remove(tracker);

            // fail
            CoreManager.aLog().w(decode(27, '\0', 1536).intern() + tracker.getRequest()
                    + decode(32, '\0', 1563).intern());
            this.listener.onDrmAgentAssociationFailed(
                    tracker.getRequest(),
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED)
                            .setErrorDescription(decode(124, '\ub68c', 1595).intern()).build()
            );
        }

        // start pending service startup while we have capacity
        CoreManager.aLog().d(decode(35, '\u2274', 1719).intern() + getFreeSlotCount() + decode(13, '\u3ba3', 1754).intern()
                + this.pendingTrackers.size() + decode(1, '\0', 1115).intern());
        // Writes the full state of all four sets to the debug log; it changes nothing.
        logState();

        // start up pending items while we have resources
        while (0 < getFreeSlotCount() && !this.pendingTrackers.isEmpty()) {

            // start service
            DRMAgentServiceStateTracker tracker = this.pendingTrackers.iterator()
                    .next();
            // The tracker leaves pending before it is checked, so a tracker without a playback
            // item is not retried on the next pass.
            this.pendingTrackers.remove(tracker);
            Context context = tracker.getRequest()
                    .getContext();
            PlaybackItem playbackItem = tracker.getRequest()
                    .getPlaybackItem();
            // A request without a playback item cannot be serviced; it is failed and placed in no
            // set, so it takes no slot and the loop moves on to the next pending tracker.
            if (playbackItem == null) {

                // fail
                CoreManager.aLog().w(decode(9, '\u4ea3', 1767).intern() + tracker.getRequest() + decode(78, '\0', 1776).intern());
                this.listener.onDrmAgentAssociationFailed(
                        tracker.getRequest(),
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE)
                                .setErrorDescription(decode(175, '\0', 1854).intern()).build()
                );

            } else {

                // request tracker from plugin
                CoreManager.aLog().d(decode(45, '\u40f2', 2029).intern() + tracker);
                // The tracker joins opening before the plugin is asked, so it already holds a slot
                // and is in the set activateTracker checks when onServiceReady is posted back.
                if (!this.openingTrackers.contains(tracker)) {
                    this.openingTrackers.add(tracker);
                    // The plugin answers through DRMAgentPluginServiceListenerImpl, which holds
                    // the manager only weakly.
                    this.agentPlugin.requestDRMAgentService(context, playbackItem, new DRMAgentPluginServiceListenerImpl(
                            tracker, this)
                    );

                } else {
                    CoreManager.aLog().w(decode(9, '\u9fb7', 2074).intern() + tracker.getRequest() + decode(64, '\0', 2083).intern());
                }
            }
        }
    }

    /**
     * Calls onShutdown when nothing is opening, active or closing. Pending trackers are ignored,
     * and this is the one listener call that checks for a null listener.
     */
    private void notifyIfIdle() {
        CoreManager.aLog().d(decode(33, '\u282f', 2147).intern() + this.openingTrackers.size()
                + decode(10, '\0', 1094).intern() + this.activeTrackers.size()
                + decode(11, '\u5a3f', 1104).intern() + this.closingTrackers.size() + decode(1, '\0', 1115).intern());
        if (this.openingTrackers.isEmpty() && this.activeTrackers.isEmpty() && this.closingTrackers.isEmpty() && listener != null) {
            CoreManager.aLog().d(decode(17, '\0', 2180).intern());
            this.listener.onShutdown();
        }
    }

    /**
     * Logs the free-slot count and then each set with its size and entries; getFreeSlotCount logs
     * its own breakdown as well.
     */
    private void logState() {

        // check state of each agent
        CoreManager.aLog().d(decode(25, '\0', 2197).intern() + agentPlugin + decode(18, '\0', 2222).intern()
                + getFreeSlotCount() + decode(2, '\u1d4f', 2240).intern());

        // pending
        CoreManager.aLog().d(decode(14, '\u4933', 2242).intern() + pendingTrackers.size());
        for (DRMAgentServiceStateTracker tracker : this.pendingTrackers) {
            CoreManager.aLog().d(decode(14, '\u09ca', 2256).intern() + tracker);
        }

        // opening
        CoreManager.aLog().d(decode(20, '\0', 2270).intern() + openingTrackers.size());
        for (DRMAgentServiceStateTracker tracker : this.openingTrackers) {
            CoreManager.aLog().d(decode(20, '\u3586', 2290).intern() + tracker);
        }

        // open
        CoreManager.aLog().d(decode(14, '\0', 2310).intern() + activeTrackers.size());
        for (DRMAgentServiceStateTracker tracker : this.activeTrackers) {
            CoreManager.aLog().d(decode(14, '\uce5f', 2324).intern() + tracker);
        }

        // close
        CoreManager.aLog().d(decode(15, '\0', 2338).intern() + closingTrackers.size());
        for (DRMAgentServiceStateTracker tracker : this.closingTrackers) {
            CoreManager.aLog().d(decode(15, '\0', 2353).intern() + tracker);
        }
    }

    /**
     * Central release step, whose result depends on the tracker's set. A pending tracker is
     * dropped and reported; an opening one moves to closing and waits; an active or closing one
     * moves to closing and has its service closed; a tracker in no set is reported as
     * disassociated. The release only completes, removing the tracker from closing, reporting it
     * and refilling, once the service is absent or Closed, so this method runs again from the
     * close callback for the same tracker.
     */
    final void releaseTracker(DRMAgentServiceStateTracker tracker) {

        // pending associations dumped
        if (this.pendingTrackers.contains(tracker)) {
            CoreManager.aLog().d(decode(53, '\u7999', 2368).intern() + tracker.getRequest());
            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                .setErrorDescription(decode(106, '\0', 2421).intern() + tracker.getRequest())
                                .build());
            }
            // It leaves without calling startPendingServices, because dropping a pending tracker
            // frees no slot.
            this.pendingTrackers.remove(tracker);
            this.listener.onDrmAgentAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
            return;
        }

        // associations in flight leave
        if (this.openingTrackers.contains(tracker)) {
            CoreManager.aLog().d(decode(59, '\0', 2527).intern() + tracker.getRequest());
            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                .setErrorDescription(decode(115, '\u81e4', 2586).intern() + tracker.getRequest())
                                .build());
            }
            this.openingTrackers.remove(tracker);
            if (!this.closingTrackers.contains(tracker)) {
                CoreManager.aLog().d(decode(20, '\u63b4', 2701).intern() + tracker.getRequest() + decode(39, '\0', 2721).intern());
                this.closingTrackers.add(tracker);
            } else {
                CoreManager.aLog().w(decode(22, '\0', 2760).intern() + tracker.getRequest() + decode(51, '\0', 2782).intern());
            }
            return;

        } else if (this.activeTrackers.contains(tracker)
                || this.closingTrackers.contains(tracker)) {
            CoreManager.aLog().d(decode(64, '\0', 2833).intern() + tracker.getRequest());

            // shutdown server-side service
            DRMAgentService drmAgentService = tracker.getService();

            // remove from active right away and put in closing list, then
            // service will be asked to shutdown
            if (this.activeTrackers.contains(tracker)) {
                this.activeTrackers.remove(tracker);
                if (!this.closingTrackers.contains(tracker)) {
                    CoreManager.aLog().d(decode(14, '\0', 2897).intern() + tracker.getRequest() + decode(39, '\0', 2721).intern());
                    this.closingTrackers.add(tracker);
                } else {
                    CoreManager.aLog().w(decode(16, '\0', 2911).intern() + tracker.getRequest() + decode(51, '\0', 2782).intern());
                }
            }

            // close agent service only if tracker hasn't returned in closed notification yet
            DRMAgentService.State state = drmAgentService != null ? drmAgentService.getState() : null;
            if (state != null && state != DRMAgentService.State.Closed) {
                switch (drmAgentService.getState()) {
                    // An opening service is left alone; the tracker stays in closing until
                    // onDrmAgentOpened or a failure callback releases it again.
                    case Opening:
                        CoreManager.aLog().d(decode(90, '\0', 2927).intern() + tracker);
                        break;
                    case Opened:
                        CoreManager.aLog().d(decode(78, '\0', 3017).intern() + tracker);
                        // The listener is warned first and receives the disassociation error;
                        // close runs only when it calls onCompleted, and the resulting
                        // onDrmAgentClosed callback finishes this release.
                        this.listener.onDrmAgentWillClose(tracker.getRequest(), tracker.getDisassociationError(), new Completable() {
                            @Override
                            public void onCompleted() {
                                drmAgentService.close();
                            }
                        });
                        break;
                    // A service that is already closing needs no new close; its close callback
                    // finishes the release.
                    case Closing:
                        CoreManager.aLog().w(decode(56, '\u7943', 3095).intern() + tracker.getRequest());
                        break;
                }
                return;
            }
        } else {
            // A tracker in no set has already been released, so it is only reported as
            // disassociated and no set changes.
            CoreManager.aLog().w(decode(49, '\u9913', 3274).intern() + tracker.getRequest());
            this.listener.onDrmAgentDisassociated(
                    tracker.getRequest(),
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(decode(26, '\0', 3323).intern()).build()
            );
            return;
        }

        // finish shutdown
        CoreManager.aLog().d(decode(28, '\u3faf', 3151).intern() + this.running + decode(1, '\0', 3179).intern()
                + tracker + decode(34, '\0', 3180).intern());
        // Removing the tracker from closing is what frees its slot.
        this.closingTrackers.remove(tracker);

        // restart services as we are going
        if (tracker.isAssociated()) {
            this.listener.onDrmAgentDisassociated(tracker.getRequest(), tracker.getDisassociationError());
        } else {

            // fail if this is our first attempt back
            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                .setErrorDescription(decode(60, '\0', 3214).intern(), String.valueOf(tracker.getRequest()))
                                .build()
                );
            }
            this.listener.onDrmAgentAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
        }
        // While running, the freed slot is refilled at once; after shutdown, onShutdown may fire
        // once this was the last tracker.
        if (this.running) {
            startPendingServices();
        } else {
            notifyIfIdle();
        }
    }

    /**
     * Sets up the service of an opening tracker and moves the tracker to the active set, requesting a license first
     * when the request asks for one in advance.
     */
    static void activateTracker(DRMAgentServiceManager manager, DRMAgentServiceStateTracker tracker) {
        manager.activateTracker(tracker);
    }

    /**
     * Runs when the plugin service is ready and again after a pre-requested license arrives. It
     * needs a playback item, an attached player and a tracker that is still opening; otherwise the
     * tracker is moved to closing and released.
     */
    private void activateTracker(DRMAgentServiceStateTracker tracker) {
        DRMAgentService service = tracker.getService();
        PlayerPluginInterface attachedPlayer = tracker.getRequest()
                .getPlayerPluginInterface();
        PlaybackItem playbackItem = tracker.getRequest()
                .getPlaybackItem();

        // server-side open if not yet and still opening
        if (playbackItem != null && attachedPlayer != null
                && this.openingTrackers.contains(tracker)) {
            // The callback handler comes from the request and is set only when the service does
            // not already have one, so a later activation does not replace it.
            if (service.getCallbackHandler() == null) {
                service.setCallbackHandler(tracker.getRequest()
                        .getDRMAgentCallbackService());
            }
            // When the request asks for a license up front, activation stops here and the tracker
            // stays in opening; onDrmAgentLicenseAcquired calls activateTracker again, and because
            // the license is now marked as requested, that second pass goes on to promote the
            // tracker.
            if (tracker.getRequest()
                    .getShouldPreRequestLicense()
                    && !tracker.getHasRequestedLicense()) {
                new WeakReference<DRMAgentServiceManager>(this);
                DRMAgentService service1 = tracker.getService();
                CoreManager.aLog().d(tracker + decode(23, '\u9e53', 3600).intern());
                tracker.markLicenseRequested();
                service1.requestLicense(null);
                return;
            }
            if (this.openingTrackers.contains(tracker)) {
                CoreManager.aLog().d(decode(25, '\0', 3623).intern() + tracker.getRequest() + decode(27, '\0', 3648).intern());
                // The tracker leaves opening before joining active, so it is never counted twice
                // against the limit.
                this.openingTrackers.remove(tracker);
                // If the tracker is somehow already active, only a warning is logged and the
                // listener gets no second association callback.
                if (!this.activeTrackers.contains(tracker)) {
                    this.activeTrackers.add(tracker);
                    // The tracker is marked associated before the listener is called, so a release
                    // the listener starts right away reports a disassociation rather than an
                    // association failure.
                    tracker.markAssociated();
                    this.listener.onDrmAgentAssociated(tracker.getRequest(), tracker.getService());
                } else {
                    CoreManager.aLog().w(decode(7, '\u5e00', 358).intern() + tracker.getRequest()
                            + decode(50, '\0', 3675).intern());
                }
            } else {
                CoreManager.aLog().w(decode(17, '\u72bf', 3725).intern() + tracker.getRequest()
                        + decode(76, '\ua69b', 3742).intern());
                releaseTracker(tracker);
            }
        } else {

            // request can't be serviced
            CoreManager.aLog().d(decode(18, '\0', 3349).intern() + tracker.getRequest() + decode(44, '\0', 3367).intern());
            this.openingTrackers.remove(tracker);
            // The unknown error is set only when the tracker was not already closing, so an
            // earlier reason, such as the max-player-count error from shutdownDrmAgent, is kept.
            if (!this.closingTrackers.contains(tracker)) {
                CoreManager.aLog().d(decode(19, '\0', 3411).intern() + tracker.getRequest() + decode(94, '\u3532', 3430).intern());
                this.closingTrackers.add(tracker);
                tracker.setDisassociationError(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                .setErrorDescription(decode(76, '\0', 3524).intern())
                                .build());
            }
            // releaseTracker then follows its closing path, closing the service when it is opened
            // or finishing at once when the service is closed.
            releaseTracker(tracker);
        }
    }

    /**
     * Moves a tracker whose opening failed to the closing set and releases it with the given error.
     */
    static void failOpeningTracker(DRMAgentServiceManager manager, DRMAgentServiceStateTracker tracker, VSTBErrorInfo errorInfo) {
        manager.failOpeningTracker(tracker, errorInfo);
    }

    /**
     * Moves the tracker from opening to closing, replaces its error with the given one and
     * releases it, so its service is closed or finished the same way as on any other release.
     */
    private void failOpeningTracker(DRMAgentServiceStateTracker tracker, VSTBErrorInfo errorInfo) {
        this.openingTrackers.remove(tracker);
        if (!this.closingTrackers.contains(tracker)) {
            CoreManager.aLog().w(decode(26, '\0', 3818).intern() + tracker.getRequest() + decode(37, '\ue2ce', 3844).intern());
            this.closingTrackers.add(tracker);
        } else {
            CoreManager.aLog().w(decode(7, '\u5e00', 358).intern() + tracker.getRequest() + decode(51, '\0', 2782).intern());
        }
        tracker.setDisassociationError(errorInfo);
        releaseTracker(tracker);
    }

    // decodes a slice of the encoded text table
    static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * encodingKey ^ key);
        }
        return new String(chars);
    }

    /**
     * The unchecked cast to T is erased at run time, so a checked Throwable passes through without
     * being declared; the RuntimeException return type only lets callers write throw
     * sneakyThrow(x), and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Listener for the callbacks of one agent service; each callback is handed to the manager's thread pool.
     */
    static class DRMAgentServiceListenerImpl implements DRMAgentServiceListener {

        // encoded text tables used by the callbacks
        private static char[] encodedChars = {};
        /**
         * Text table read only by decodeFailureText.
         */
        private static char[] failureEncodedChars = {};
        /**
         * Subtracted from every char by decodeAcquiredText.
         */
        private static int acquiredCharBase = 191;
        /**
         * Tables and bases used only by decodeOpenedText; when openedByteTable is non-null it is
         * read in preference to openedShortTable.
         */
        private static short[] openedShortTable;
        private static byte[] openedByteTable = {};
        private static int openedCharBase = 1686930640;
        private static int openedIndexBase = -1212917634;
        private static int openedCountBase = 70;

        /**
         * The manager is held weakly so that a listener registered on a service does not keep the
         * manager alive; each callback checks it once before posting and again inside the posted
         * runnable.
         */
        final WeakReference<DRMAgentServiceManager> managerRef;
        /**
         * The tracker whose service this listener watches; it is held strongly.
         */
        final DRMAgentServiceStateTracker tracker;

        private DRMAgentServiceListenerImpl(DRMAgentServiceStateTracker tracker, DRMAgentServiceManager manager) {
            this.tracker = tracker;
            this.managerRef = new WeakReference<DRMAgentServiceManager>(manager);
        }

        DRMAgentServiceListenerImpl(DRMAgentServiceStateTracker tracker, DRMAgentServiceManager manager, byte unused) {
            this(tracker, manager);
        }

        /**
         * Marks the license as requested on the pool thread, so activateTracker does not issue a
         * second license request for a tracker whose license the service has already started
         * requesting.
         */
        @Override
        public void onDrmAgentLicenseRequestStarted() {
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager != null) {

                CoreManager.aLog().d(decode(true, "", new int[]{}).intern() + this.tracker);
                // The runnable is handed this listener and receives it back as weakRef in safeRun,
                // where the manager is looked up again because it may be gone by the time the pool
                // runs the task.
                manager.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {

                    @Override
                    protected void safeRun(final DRMAgentServiceListenerImpl weakRef) {
                        DRMAgentServiceManager manager = weakRef.managerRef.get();
                        if (manager == null) {
                            CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                                    + ": Ignoring call backs because manager is dead");
                            return;
                        }
                        weakRef.tracker.markLicenseRequested();
                    }
                });
            } else {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode(false, "", new int[]{}).intern());
            }
        }

        /**
         * Tells the manager listener, when one is set, that the license was retrieved, then
         * activates a tracker that is not active yet, which completes the pre-request path of
         * activateTracker.
         */
        @Override
        public void onDrmAgentLicenseAcquired() {
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager != null) {
                CoreManager.aLog().d(decode(false, "", new int[]{}).intern() + this.tracker);
                manager.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    @Override
                    protected void safeRun(DRMAgentServiceListenerImpl weakRef) {
                        DRMAgentServiceManager manager = weakRef.managerRef.get();
                        if (manager == null) {
                            CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                                    + decodeAcquiredText(290, 3, true, 7, "").intern());
                            return;
                        }

                        DRMAgentServiceManagerListener managerListener = manager.getListener();
                        if (managerListener != null) {
                            managerListener.onDrmAgentLicenseRetrieved(DRMAgentServiceListenerImpl.this.tracker.getRequest());
                        }

                        // trackers that are not active yet are activated now
                        if (!manager.activeTrackers.contains(DRMAgentServiceListenerImpl.this.tracker)) {
                            manager.activateTracker(DRMAgentServiceListenerImpl.this.tracker);
                        }
                    }
                });
            } else {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode(false, "", new int[]{}).intern());
            }
        }

        /**
         * The service listener is removed first, even when the manager is gone, so this service
         * sends no further callbacks here; the tracker is then failed out of opening with an error
         * built from the plugin's error info.
         */
        @Override
        public void onDrmAgentLicenseFailed(final PluginAgentErrorInfo errorInfo) {
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager != null) {
                CoreManager.aLog().d(decode(true, "", new int[]{}).intern() + this.tracker
                        + decode(false, "", new int[]{}).intern() + errorInfo);
                manager.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    @Override
                    protected void safeRun(final DRMAgentServiceListenerImpl weakRef) {
                        weakRef.tracker.getService()
                                .removeListener(DRMAgentServiceListenerImpl.this);

                        final DRMAgentServiceManager manager = weakRef.managerRef.get();
                        if (manager == null) {
                            CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                                    + decodeFailureText(true, null, new int[]{}).intern());
                            return;
                        }

                        manager.failOpeningTracker(weakRef.tracker, new VSTBErrorInfo.Builder(errorInfo)
                                .setErrorDescription(decodeFailureText(false, "", new int[]{}).intern()).build());
                    }
                });
            } else {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode(false, "", new int[]{}).intern());
            }

        }

        /**
         * Marks the tracker opened, then forwards the secure object to the manager listener only
         * while the tracker is still active.
         */
        @Override
        public void onDrmAgentOpened(final Object secure) {
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager != null) {
                CoreManager.aLog().d(decode(false, "", new int[]{}).intern() + this.tracker);
                manager.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    @Override
                    protected void safeRun(DRMAgentServiceListenerImpl weakRef) {
                        weakRef.tracker.markOpened();

                        DRMAgentServiceManager manager = weakRef.managerRef.get();
                        if (manager == null) {
                            CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                                    + decodeOpenedText(-63, (byte) 84, -1686930535, (short) 0, 1212917634).intern());
                            return;
                        }
                        // A tracker released while its service was opening sits in closing, and
                        // releaseTracker returned early for it then; calling releaseTracker again
                        // now closes the opened service through the onDrmAgentWillClose handshake.
                        if (!manager.activeTrackers.contains(weakRef.tracker)) {
                            manager.releaseTracker(weakRef.tracker);
                            return;
                        }
                        manager.listener.onDrmAgentOpened(weakRef.tracker.getRequest(), secure);
                    }
                });
            } else {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode(false, "", new int[]{}).intern());
            }

        }

        /**
         * Detaches this listener and releases the tracker; once the service reports Closed,
         * releaseTracker takes its finishing path, which removes the tracker from closing, reports
         * it and refills.
         */
        @Override
        public void onDrmAgentClosed() {
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager != null) {
                CoreManager.aLog().d(decode(false, "", new int[]{}).intern() + this.tracker);
                manager.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    @Override
                    protected void safeRun(final DRMAgentServiceListenerImpl weakRef) {
                        weakRef.tracker.getService()
                                .removeListener(DRMAgentServiceListenerImpl.this);

                        final DRMAgentServiceManager manager = weakRef.managerRef.get();
                        if (manager == null) {
                            CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                                    + ": Ignoring call backs because manager is dead");
                            return;
                        }
                        manager.releaseTracker(weakRef.tracker);
                    }
                });
            } else {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode(false, "", new int[]{}).intern());
            }
        }

        /**
         * Detaches this listener and releases the tracker with an error built from the plugin's
         * error. An opening tracker is first moved from opening to closing by hand, while any
         * other tracker is left to releaseTracker's own handling of its set.
         */
        @Override
        public void onDrmAgentFailed(final PluginAgentErrorInfo errorInfo) {
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager != null) {
                CoreManager.aLog().d(decode(false, "", new int[]{}).intern() + this.tracker
                        + decode(false, "", new int[]{}).intern() + errorInfo);
                manager.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    @Override
                    protected void safeRun(final DRMAgentServiceListenerImpl weakRef) {
                        weakRef.tracker.getService()
                                .removeListener(DRMAgentServiceListenerImpl.this);

                        DRMAgentServiceManager manager = weakRef.managerRef.get();
                        if (manager == null) {
                            CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                                    + ": Ignoring call backs because manager is dead");
                            return;
                        }

                        DRMAgentServiceStateTracker tracker = weakRef.tracker;

                        // Every branch below sets this same error before releasing, so the
                        // listener always receives the plugin's error code.
                        VSTBErrorInfo vstbErrorInfo = new VSTBErrorInfo.Builder(errorInfo).setErrorDescription("Agent failed during operation").build();
                        // A tracker that is not opening is released through whichever path matches
                        // its set: dropped from pending, closed from active, or finished from
                        // closing.
                        if (!manager.openingTrackers.contains(tracker)) {
                            CoreManager.aLog().w("onDrmAgentFailed: disassociating already open tracker from async failure");
                            tracker.setDisassociationError(vstbErrorInfo);
                            manager.releaseTracker(tracker);
                        } else {
                            // An opening tracker leaves opening before release, so releaseTracker
                            // takes the active-or-closing path and acts on the service state
                            // instead of waiting for a plugin answer.
                            manager.openingTrackers.remove(tracker);
                            if (!manager.closingTrackers.contains(tracker)) {
                                CoreManager.aLog().w("onDrmAgentFailed: marking tracker for close");
                                manager.closingTrackers.add(tracker);
                                tracker.setDisassociationError(vstbErrorInfo);
                                manager.releaseTracker(tracker);
                            } else {
                                CoreManager.aLog().w("onDrmAgentFailed: tracker=" + tracker.getRequest() + " failed while already closing");
                                tracker.setDisassociationError(vstbErrorInfo);
                                manager.releaseTracker(tracker);
                            }
                        }
                    }
                });
            } else {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode(false, "", new int[]{}).intern());
            }
        }

        /**
         * The reload flag is set before the listener is removed and before the manager is checked,
         * so it is recorded even when the manager is gone.
         */
        @Override
        public void onDrmAgentReloadRequired() {
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager != null) {
                CoreManager.aLog().d(decode(false, "", new int[]{}).intern() + this.tracker);
                manager.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    @Override
                    protected void safeRun(final DRMAgentServiceListenerImpl weakRef) {
                        weakRef.tracker.setReloadRequired(true);
                        weakRef.tracker.getService()
                                .removeListener(DRMAgentServiceListenerImpl.this);

                        final DRMAgentServiceManager manager = weakRef.managerRef.get();
                        if (manager == null) {
                            CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                                    + ": Ignoring call backs because manager is dead");
                            return;
                        }

                        // Every branch releases with this app-restart error instead of the
                        // plugin's error info.
                        VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_AGENT_REQUIRES_APP_RESTART)
                                .setErrorDescription("The agent requires a full app restart").build();

                        // active or in closing process, handle closing
                        DRMAgentServiceStateTracker tracker = weakRef.tracker;
                        // A tracker that is not opening is put in closing even while still active;
                        // releaseTracker then removes it from active, logs that it was already
                        // closing, and closes or finishes the service.
                        if (!manager.openingTrackers.contains(tracker)) {
                            if (!manager.closingTrackers.contains(tracker)) {
                                CoreManager.aLog().w("onDrmAgentReloadRequired: forcing close of tracker request=" + tracker.getRequest());
                                manager.closingTrackers.add(tracker);
                            } else {
                                CoreManager.aLog().w("onDrmAgentReloadRequired: already tracking tracker request=" + tracker.getRequest());
                            }
                            tracker.setDisassociationError(errorInfo);
                            manager.releaseTracker(tracker);

                        } else {
                            // otherwise handle opening notification the same as a failure response
                            manager.openingTrackers.remove(tracker);
                            if (!manager.closingTrackers.contains(tracker)) {
                                CoreManager.aLog().w("onDrmAgentReloadRequired: marking tracker=" + tracker.getRequest() + " for close");
                                manager.closingTrackers.add(tracker);
                                tracker.setDisassociationError(errorInfo);
                                manager.releaseTracker(tracker);
                            } else {
                                // tracker should not be closing but we're going to throw a warning if it happens
                                CoreManager.aLog().w("onDrmAgentReloadRequired: tracker=" + tracker.getRequest() + " was already closing");
                                tracker.setDisassociationError(errorInfo);
                                manager.releaseTracker(tracker);
                            }
                        }
                    }
                });
            } else {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode(false, "", new int[]{}).intern());
            }
        }

        // decodes a slice of the listener's encoded text table
        private static String decode(boolean reverse, String bits, int[] params) {
            try {
                byte[] bitBytes = bits != null ? bits.getBytes("") : null;
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encodedChars, start, chars, 0, length);
                char[] decoded;
                if (bitBytes != null) {
                    decoded = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        if (bitBytes[i] == 1) {
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = decoded[i];
                    }
                } else {
                    decoded = chars;
                }
                // Rotation moves the first rotation chars to the end: "abcde" with rotation 2
                // gives split 3 and becomes "cdeab". Rotation must be from 0 to length, or split
                // turns negative.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, decoded, split, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, split);
                }
                char[] result;
                if (reverse) {
                    result = new char[length];
                    for (int i = 0; i < length; i++) {
                        result[i] = decoded[length - i - 1];
                    }
                } else {
                    result = decoded;
                }
                if (shift > 0) {
                    for (int i = 0; i < length; i++) {
                        result[i] -= params[2];
                    }
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // decodes a slice of the license failure text table
        private static String decodeFailureText(boolean reverse, String bits, int[] params) {
            try {
                byte[] bitBytes = bits != null ? bits.getBytes("") : null;
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(failureEncodedChars, start, chars, 0, length);
                char[] decoded;
                if (bitBytes != null) {
                    decoded = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        if (bitBytes[i] == 1) {
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = decoded[i];
                    }
                } else {
                    decoded = chars;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, decoded, split, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, split);
                }
                char[] result;
                if (reverse) {
                    result = new char[length];
                    for (int i = 0; i < length; i++) {
                        result[i] = decoded[length - i - 1];
                    }
                } else {
                    result = decoded;
                }
                if (shift > 0) {
                    for (int i = 0; i < length; i++) {
                        result[i] -= params[2];
                    }
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // shifts, rotates and optionally reverses the characters of the given text
        private static String decodeAcquiredText(int offset, int rotation, boolean reverse, int length, String source) {
            char[] sourceChars = source != null ? source.toCharArray() : null;
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (sourceChars[i] + offset);
                chars[i] -= acquiredCharBase;
            }
            // Same left rotation as in decode: "abcdefg" with rotation 3 gives split 4 and becomes
            // "defgabc".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = chars[length - i - 1];
                }
            } else {
                result = chars;
            }
            return new String(result);
        }

        // builds text from a start character and the deltas stored in the opened-callback table
        private static String decodeOpenedText(int count, byte mask, int first, short shift, int index) {
            StringBuilder builder = new StringBuilder();
            int length = count + openedCountBase;
            boolean lookup = length == -1;
            if (lookup) {
                if (openedByteTable != null) {
                    length = (byte) (openedByteTable[openedIndexBase + index] + openedCountBase);
                } else {
                    length = (short) (openedShortTable[openedIndexBase + index] + openedCountBase);
                }
            }
            if (length > 0) {
                int position = index + length - 2 + openedIndexBase + (lookup ? 1 : 0);
                char c = (char) (first + openedCharBase);
                builder.append(c);
                for (int i = 1; i < length; i++) {
                    if (openedByteTable != null) {
                        c += (byte) (openedByteTable[position] + shift) ^ mask;
                    } else {
                        c += (short) (openedShortTable[position] + shift) ^ mask;
                    }
                    position--;
                    builder.append(c);
                }
            }
            return builder.toString();
        }

        /**
         * Same erased-cast rethrow as the outer sneakyThrow, used by this listener's decoders.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Receives the plugin's answer to one requestDRMAgentService call for one tracker and posts it
     * to the manager's serial pool: a ready service is attached and the tracker activated, while a
     * failure drops the tracker from every started set.
     */
    static final class DRMAgentPluginServiceListenerImpl implements DRMAgentPluginInterface.DRMAgentPluginServiceListener {

        // key of the encoded text used by this listener
        private static long decodeKey = -226684054732192920L;

        /**
         * Held weakly, so a plugin that keeps this listener does not keep the manager alive.
         */
        final WeakReference<DRMAgentServiceManager> managerRef;
        final DRMAgentServiceStateTracker tracker;

        private DRMAgentPluginServiceListenerImpl(DRMAgentServiceStateTracker tracker, DRMAgentServiceManager manager) {
            this.tracker = tracker;
            this.managerRef = new WeakReference<DRMAgentServiceManager>(manager);
        }

        /**
         * Stops early when the manager is gone. Otherwise the runnable captures manager as a final
         * local, so from the moment it is posted the manager is held strongly until the task runs.
         */
        @Override
        public final void onServiceReady(final DRMAgentService service) {
            // follow up on callback
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager == null) {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode("").intern());
                return;
            }
            manager.threadPool.post(new WeakRunnable<DRMAgentPluginServiceListenerImpl>(this) {
                @Override
                protected void safeRun(DRMAgentPluginServiceListenerImpl weakRef) {
                    DRMAgentServiceStateTracker tracker = weakRef.tracker;
                    // The service is stored before activation, because activateTracker and
                    // releaseTracker both read it from the tracker.
                    tracker.setService(service);

                    // connect listener
                    service.addListener(new DRMAgentServiceListenerImpl(tracker, manager));

                    // activateTracker promotes the tracker only if it is still opening; a tracker
                    // released in the meantime sits in closing, so activation sends it back
                    // through releaseTracker instead.
                    manager.activateTracker(tracker);
                }
            });
        }

        /**
         * A failed plugin request is reported to the listener directly, without releaseTracker,
         * and the tracker is then removed from opening, active and closing, whichever holds it.
         */
        @Override
        public final void onServiceFailed(final PluginAgentErrorInfo errorInfo) {
            // follow up on callback
            final DRMAgentServiceManager manager = this.managerRef.get();
            // corner case where the manager was GC'd.
            if (manager == null) {
                CoreManager.aLog().w(DRMAgentServiceManager.class.getSimpleName()
                        + decode("").intern());
                return;
            }
            manager.threadPool.post(new WeakRunnable<DRMAgentPluginServiceListenerImpl>(this) {

                @Override
                protected void safeRun(DRMAgentPluginServiceListenerImpl weakRef) {
                    // we were waiting on this to callback
                    VSTBErrorInfo vstbErrorInfo = new VSTBErrorInfo.Builder(errorInfo)
                            .setErrorDescription("The DRM agent could not be opened request=" + tracker.getRequest()).build();

                    // find entry and dump it
                    tracker.setDisassociationError(vstbErrorInfo);
                    manager.listener.onDrmAgentAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
                    manager.openingTrackers.remove(tracker);
                    manager.activeTrackers.remove(tracker);
                    manager.closingTrackers.remove(tracker);
                    // The freed slot is refilled right away. After a shutdown the pending set
                    // stays empty, because new requests are refused, so this call then only drains
                    // finished closing trackers.
                    manager.startPendingServices();
                }
            });
        }

        // decodes keyed text; the first four characters hold the per-text mask
        private static String decode(String source) {
            char[] chars = source != null ? source.toCharArray() : null;
            char[] decoded = CharArrayKeyedTransform.transform(decodeKey, chars);
            for (int i = 4; i < decoded.length; i++) {
                decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }
}
