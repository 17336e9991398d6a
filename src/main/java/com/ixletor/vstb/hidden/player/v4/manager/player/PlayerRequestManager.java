package com.ixletor.vstb.hidden.player.v4.manager.player;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.DigraphCipher;
import com.ixletor.vstb.core.KeyMixer;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterfaceListenerModel;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Class to respond to requests to obtain a {@link PlayerInterface}.<br>
 * As the requests are handled asynchronously, therefore clients are expected to use the given
 * <code>request</code> object to identify the responses b/w this manager and its clients.<br>
 */
public class PlayerRequestManager {

    private static long                         textKey = 7842609531320867787L;

    private static char[]                       textTable;

    PlayerRequestManagerListener                listener;

    private final SerialThreadPool              pool;

    private final PlayerPluginInterface         pluginInterface;

    private final List<PlayerStateTracker>      pendingTrackers;

    final List<PlayerStateTracker>              preparingTrackers;

    final List<PlayerStateTracker>              activeTrackers;

    final List<PlayerStateTracker>              closedTrackers;

    private boolean                             acceptingRequests;

    static {
        try {
            char[] table = new char[3551];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(table, 0, 3551);
            textTable = table;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates a new instance.
     * 
     * @param playerPluginInterface
     *            the interface that this manager uses as its back end to communicate with plugins.
     * @param pool
     *            to run all the operations of this manager
     */
    public PlayerRequestManager(PlayerPluginInterface playerPluginInterface,
            SerialThreadPool pool) {
        super();

        Validate.isTrue(playerPluginInterface.getNumberOfSimultaneousPlayerInstancesAllowed() > 0);

        this.pool = pool;
        this.pluginInterface = playerPluginInterface;

        this.pendingTrackers = new ArrayList<PlayerStateTracker>();
        this.preparingTrackers = new ArrayList<PlayerStateTracker>();
        this.activeTrackers = new ArrayList<PlayerStateTracker>();
        this.closedTrackers = new ArrayList<PlayerStateTracker>();
        this.acceptingRequests = true;
    }

    /**
     * @return the playerPluginInterface
     */
    public PlayerPluginInterface getPlayerPluginInterface() {
        return this.pluginInterface;
    }

    /**
     * @param listener
     *            the listener for this manager
     */
    public void setListener(PlayerRequestManagerListener listener) {
        this.listener = listener;
    }

    /**
     * @return the listener for this manager
     */
    public PlayerRequestManagerListener getListener() {
        return this.listener;
    }

    public boolean shutdownPlayer(PlayerRequest request) {
        CoreManager.aLog().d(decode(36, '\ufd7a', 727).intern() + request);

        PlayerStateTracker requestTracker = findTracker(request, this.pendingTrackers);
        if (requestTracker != null) {
            requestTracker
                    .setDisassociationError(new VSTBErrorInfo.Builder(
                            VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(
                                    decode(121, '\u1a33', 763).intern() + request).build());
        }
        boolean requestTrackerFound = requestTracker != null;

        if (!requestTrackerFound) {
            requestTracker = findTracker(request, this.preparingTrackers);
        }
        if (requestTracker != null) {
            requestTracker
                    .setDisassociationError(new VSTBErrorInfo.Builder(
                            VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(
                                    decode(125, '\uc9e1', 884).intern() + request).build());
        }
        requestTrackerFound = requestTracker != null;
        if (!requestTrackerFound) {
            requestTracker = findTracker(request, this.activeTrackers);
            requestTrackerFound = requestTracker != null;
        }

        if (!requestTrackerFound) {
            for (PlayerStateTracker playerStateTracker : this.closedTrackers) {
                if (playerStateTracker.getRequest() == request) {
                    CoreManager.aLog().w(
                            decode(28, '\u819f', 1009).intern() + request
                                    + decode(10, '\u9cab', 1037).intern());
                    PlayerInterface playerInterface = playerStateTracker.getPlayerInterface();
                    if (playerInterface != null
                            && playerInterface.getState() != PlayerInterface.State.CLOSED) {
                        CoreManager.aLog().w(
                                decode(76, '\u9e1a', 1047).intern() + playerInterface);
                        dispatchTracker(playerStateTracker);
                    }
                    requestTrackerFound = true;
                    break;
                }
            }
        }
        if (requestTracker != null) {
            dispatchTracker(requestTracker);
        } else if (!requestTrackerFound) {
            CoreManager.aLog().w(
                    decode(19, '\u4c35', 1123).intern() + request
                            + decode(51, '\0', 1142).intern());
            return false;
        }
        return true;
    }

    private static PlayerStateTracker findTracker(PlayerRequest request,
            List<PlayerStateTracker> list) {
        PlayerStateTracker requestTracker = null;
        for (Iterator<PlayerStateTracker> iterator = list.iterator(); requestTracker == null
                && iterator.hasNext();) {
            PlayerStateTracker stateTracker = iterator.next();
            if (stateTracker.getRequest() == request) {
                requestTracker = stateTracker;
            }
        }
        return requestTracker;
    }

    public void requestPlayer(PlayerRequest request) {
        CoreManager.aLog().d(decode(12, '\ue7db', 0).intern() + request);

        if (!this.acceptingRequests) {
            CoreManager
                    .aLog()
                    .e(decode(15, '\0', 12).intern()
                            + request
                            + decode(21, '\0', 27).intern());
            this.listener
                    .onPlayerAssociationFailed(
                            request,
                            new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                    .setErrorDescription(
                                            decode(68, '\0', 48).intern())
                                    .build());
            return;
        }
        {
            PlayerStateTracker newTracker = new PlayerStateTracker(request);
            this.pendingTrackers.add(newTracker);
            int availableSlots = getAvailableSlots();
            if (availableSlots <= 0) {
                PlayerStateTracker removedTracker = this.activeTrackers.isEmpty() ? null
                        : this.activeTrackers.get(0);
                if (removedTracker != null) {
                    CoreManager
                            .aLog()
                            .w(decode(14, '!', 116).intern()
                                    + removedTracker + decode(32, '\0', 130).intern());
                    removedTracker
                            .setDisassociationError(new VSTBErrorInfo.Builder(
                                    VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED)
                                    .setErrorDescription(
                                            decode(129, '\0', 162).intern())
                                    .build());
                    dispatchTracker(removedTracker);
                }
            }
        }
        reconcile();
    }

    public void requestPlayerPrepare(PlayerRequest request) {
        List<PlayerStateTracker> requestTrackers = new ArrayList<PlayerStateTracker>();
        requestTrackers.addAll(this.preparingTrackers);
        requestTrackers.addAll(this.pendingTrackers);
        requestTrackers.addAll(this.activeTrackers);
        requestTrackers.addAll(this.closedTrackers);
        PlayerStateTracker requestTracker = findTracker(request, requestTrackers);
        if (requestTracker == null) {
            CoreManager
                    .aLog()
                    .w(decode(29, '\uf63d', 291).intern() + request
                            + decode(37, '\0', 320).intern());
            this.notifyDisassociated(
                    request,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(decode(100, '\u47fb', 357).intern()).build());
        } else if (!this.activeTrackers.contains(requestTracker)) {
            CoreManager
                    .aLog()
                    .w(decode(29, '\uf63d', 291).intern() + request
                            + decode(40, '\u974a', 457).intern());
            if (requestTracker.getDisassociationError() == null) {
                requestTracker.setDisassociationError(new VSTBErrorInfo.Builder(
                        VSTBErrorCode.PLAYER_INVALID_ASSOCIATION).setErrorDescription(
                        decode(74, '\0', 497).intern()).build());
            }
            dispatchTracker(requestTracker);
        } else if (requestTracker.getPlayerInterface() == null) {
            CoreManager
                    .aLog()
                    .w(decode(29, '\uf63d', 291).intern() + request
                            + decode(40, '\0', 571).intern());
            if (requestTracker.getDisassociationError() == null) {
                requestTracker.setDisassociationError(new VSTBErrorInfo.Builder(
                        VSTBErrorCode.PLAYER_INVALID_ASSOCIATION).setErrorDescription(
                        decode(80, '\uaf3a', 611).intern()).build());
            }
            dispatchTracker(requestTracker);
        } else {
            CoreManager.aLog().d(decode(36, '\0', 691).intern() + request);
            requestTracker.getPlayerInterface().prepare();
        }
    }

    public void shutdown() {
        this.acceptingRequests = false;
        CoreManager
                .aLog()
                .d(decode(26, '\u1b15', 1193).intern()
                        + this.preparingTrackers.size() + decode(10, '\0', 1219).intern()
                        + this.activeTrackers.size() + decode(11, '\uba69', 1229).intern()
                        + this.closedTrackers.size() + decode(1, '\u4166', 1240).intern());

        this.pendingTrackers.clear();
        for (PlayerStateTracker preparingTracker : this.preparingTrackers) {
            PlayerRequest request = preparingTracker.getRequest();
            this.listener
                    .onPlayerAssociationFailed(
                            request,
                            new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                    .setErrorDescription(
                                            decode(126, '\0', 1241).intern() + request).build());
        }
        {
            this.closedTrackers.addAll(this.preparingTrackers);
            this.preparingTrackers.clear();
        }
        {
            for (PlayerStateTracker trackerToClose : this.activeTrackers) {
                trackerToClose.getPlayerInterface().close();
                PlayerRequest request = trackerToClose.getRequest();
                this.notifyDisassociated(request, new VSTBErrorInfo.Builder(
                        VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                        decode(115, '\0', 1367).intern() + request).build());
            }
            this.closedTrackers.addAll(this.activeTrackers);
            this.activeTrackers.clear();
        }
        notifyShutdownIfIdle();
    }

    private void logState() {
        CoreManager
                .aLog()
                .d(decode(23, '\0', 1482).intern() + this.pluginInterface
                        + decode(18, '\u9507', 1505).intern() + getAvailableSlots()
                        + decode(2, '\0', 1523).intern());
        CoreManager.aLog().d(decode(23, '\u9207', 1525).intern() + this.pendingTrackers.size());
        for (PlayerStateTracker tracker : this.pendingTrackers) {
            CoreManager.aLog().d(decode(24, '\u75c8', 1548).intern() + tracker);
        }
        CoreManager.aLog().d(decode(29, '\0', 1572).intern() + this.preparingTrackers.size());
        for (PlayerStateTracker tracker : this.preparingTrackers) {
            CoreManager.aLog().d(decode(29, '\0', 1601).intern() + tracker);
        }
        CoreManager.aLog().d(decode(23, '\0', 1630).intern() + this.activeTrackers.size());
        for (PlayerStateTracker tracker : this.activeTrackers) {
            CoreManager.aLog().d(decode(24, '\0', 1653).intern() + tracker);
        }
        CoreManager.aLog().d(decode(24, '\0', 1677).intern() + this.closedTrackers.size());
        for (PlayerStateTracker tracker : this.closedTrackers) {
            CoreManager.aLog().d(decode(25, '\u4079', 1701).intern() + tracker);
        }
    }

    private int getAvailableSlots() {
        return (this.getPlayerPluginInterface().getNumberOfSimultaneousPlayerInstancesAllowed() - this.preparingTrackers
                .size()) - this.activeTrackers
                .size() - this.closedTrackers.size();
    }

    private void reconcile() {
        removeClosedTrackers();
        trimPendingTrackers();

        logState();
        // Do the actual work of creating players
        {
            startPendingRequests();
        }
    }

    private void removeClosedTrackers() {
        final List<PlayerStateTracker> trackersToRemove = new ArrayList<PlayerStateTracker>();
        for (Iterator<PlayerStateTracker> it = this.closedTrackers.iterator(); it.hasNext();) {
            PlayerStateTracker tracker = it.next();
            PlayerInterface playerInterface = tracker.getPlayerInterface();
            if (playerInterface == null
                    || playerInterface.getState() == PlayerInterface.State.CLOSED) {
                PlayerRequest request = tracker.getRequest();
                CoreManager
                        .aLog()
                        .w(decode(13, '\u3a1a', 1726).intern()
                                + request + decode(45, '\0', 1739).intern());
                trackersToRemove.add(tracker);
                this.notifyDisassociated(request, null);
            }
        }
        this.closedTrackers.removeAll(trackersToRemove);
    }

    private void trimPendingTrackers() {
        final int maxCount = getPlayerPluginInterface()
                .getNumberOfSimultaneousPlayerInstancesAllowed();
        while (this.pendingTrackers.size() > maxCount) {
            final PlayerStateTracker removedTracker = this.pendingTrackers.remove(0);
            final PlayerRequest req = removedTracker.getRequest();
            CoreManager
                    .aLog()
                    .w(decode(27, '\0', 1784).intern()
                            + req + decode(32, '\u4f74', 1811).intern());
            this.listener.onPlayerAssociationFailed(req,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED)
                            .setErrorDescription(decode(127, '\ub92a', 1843).intern()).build());
        }
    }

    private void startPendingRequests() {
        while (getAvailableSlots() > 0 && !this.pendingTrackers.isEmpty()) {
            final PlayerStateTracker pendingTracker = this.pendingTrackers.remove(0);
            final PlayerRequest req = pendingTracker.getRequest();
            final PlaybackItem item = req.getPlaybackItem();
            final Context context = req.getContext();
            if (item == null || context == null) {
                CoreManager.aLog().w(
                        decode(9, '\uf4f5', 1970).intern() + req
                                + decode(68, '\0', 1979).intern());
                this.listener.onPlayerAssociationFailed(
                        req,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                .setErrorDescription(decode(139, '\0', 2047).intern() + req).build());
                continue;
            }
            CoreManager.aLog().d(
                    decode(35, '\uf920', 2186).intern() + pendingTracker);
            {
                this.preparingTrackers.add(pendingTracker);
                this.pluginInterface.requestPlayer(context, item, req.getPreparingViewGroup(),
                        new PlayerPluginInterfaceListenerImpl(this, pendingTracker));
            }
        }
    }

    private void notifyShutdownIfIdle() {
        {
            CoreManager
                    .aLog()
                    .d(decode(33, '\0', 2221).intern()
                            + this.preparingTrackers.size() + decode(10, '\0', 1219).intern()
                            + this.activeTrackers.size() + decode(11, '\uba69', 1229).intern()
                            + this.closedTrackers.size() + decode(1, '\u4166', 1240).intern());
            final boolean isIdle = this.preparingTrackers.isEmpty() && this.activeTrackers.isEmpty()
                    && this.closedTrackers.isEmpty();
            if (isIdle && this.listener != null) {
                CoreManager.aLog().d(decode(17, '\u61c2', 2254).intern());
                this.listener.onShutdown();
            }
        }
    }

    final void dispatchTracker(PlayerStateTracker tracker) {
        CoreManager
                .aLog()
                .d(decode(19, '\0', 2271).intern() + tracker);
        if (this.pendingTrackers.contains(tracker)) {
            PlayerRequest request = tracker.getRequest();
            CoreManager.aLog().d(
                    decode(39, '\0', 2290).intern() + request);
            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(new VSTBErrorInfo.Builder(
                        VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                        decode(60, '\u934d', 2329).intern() + request).build());
            }
            this.pendingTrackers.remove(tracker);
            this.listener.onPlayerAssociationFailed(tracker.getRequest(),
                    tracker.getDisassociationError());
            return;
        }

        if (this.preparingTrackers.contains(tracker)) {
            PlayerRequest request = tracker.getRequest();
            CoreManager
                    .aLog()
                    .d(decode(45, '\0', 2389).intern() + request);
            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(new VSTBErrorInfo.Builder(
                        VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                        decode(93, '\u38ac', 2434).intern() + request).build());
            }
            this.preparingTrackers.remove(tracker);
            if (!this.closedTrackers.contains(tracker)) {
                CoreManager.aLog().d(
                        decode(20, '\0', 2527).intern() + tracker.getRequest()
                                + decode(37, '\u5f9f', 2547).intern());
                closedTrackers.add(tracker);

            } else {
                CoreManager.aLog().w(
                        decode(22, '\ucacc', 2584).intern() + tracker.getRequest()
                                + decode(49, '\0', 2606).intern());
            }
            return;
        }

        if (!this.activeTrackers.contains(tracker) && !this.closedTrackers.contains(tracker)) {
            PlayerRequest request = tracker.getRequest();
            CoreManager
                    .aLog()
                    .w(decode(47, '\ub9b3', 3287).intern() + request);
            this.notifyDisassociated(
                    request,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(
                                    decode(66, '\uc80d', 3334).intern() + request).build());
            return;
        }

        CoreManager.aLog().d(decode(53, '\0', 2655).intern() + tracker.getRequest());
        PlayerInterface playerInterface = tracker.getPlayerInterface();
        if (playerInterface != null && playerInterface.getState() == PlayerInterface.State.PREPARING) {
          CoreManager
                  .aLog()
                  .d(decode(42, '\u314a', 2708).intern() + tracker
                          + decode(33, '\u9384', 2750).intern());
          if (!this.activeTrackers.contains(tracker)) {

              CoreManager.aLog()
                      .d(decode(16, '\u8586', 2853).intern() + tracker.getRequest()
                              + decode(49, '\0', 2606).intern());
              return;
          }

          CoreManager.aLog()
                  .d(decode(14, '\u4e58', 2783).intern() + tracker.getRequest()
                          + decode(56, '\ub7a8', 2797).intern());
          this.activeTrackers.remove(tracker);
          this.closedTrackers.add(tracker);

          if (playerInterface.canInterruptPreparing()) {
              playerInterface.close();
          }
          // Otherwise the player closed event picks it up from here
          return;
      } else 
        if (playerInterface != null && playerInterface.getState() != PlayerInterface.State.CLOSED) {
            CoreManager
                    .aLog()
                    .d(decode(32, '\u4a52', 2869).intern() + tracker
                                    + decode(16, '\0', 2901).intern() + playerInterface.getState());
            if (this.activeTrackers.contains(tracker)) {
                CoreManager
                        .aLog()
                        .d(decode(14, '\u4e58', 2783).intern() + tracker.getRequest()
                                + decode(37, '\u5f9f', 2547).intern());
                this.activeTrackers.remove(tracker);
                this.closedTrackers.add(tracker);
            }
            if (playerInterface.getState() == PlayerInterface.State.CLOSING) {
              CoreManager
                      .aLog()
                      .d(decode(59, '\u9389', 2917).intern() + tracker);
                return;
            }
            CoreManager
                    .aLog()
                    .d(decode(49, '\0', 2976).intern() + tracker);
            tracker.getPlayerInterface().close();
            return;
        }

        CoreManager
                .aLog()
                .d(decode(39, '\0', 3025).intern() + tracker + decode(36, '\0', 3064).intern());
        this.activeTrackers.remove(tracker);
        this.closedTrackers.remove(tracker);
        if (tracker.isAssociated()) {
            CoreManager.aLog().d(
                    decode(44, '\0', 3100).intern() + tracker);
            this.notifyDisassociated(tracker.getRequest(), tracker.getDisassociationError());
        } else {
            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(new VSTBErrorInfo.Builder(
                        VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                        decode(104, '\0', 3144).intern(),
                        String.valueOf(tracker.getRequest())).build());
            }
            CoreManager
                    .aLog()
                    .d(decode(27, '\uf48b', 3248).intern()
                            + tracker + decode(12, '\u501c', 3275).intern()
                            + tracker.getDisassociationError());
            this.listener.onPlayerAssociationFailed(tracker.getRequest(),
                    tracker.getDisassociationError());
        }
        if (!this.acceptingRequests) {
            notifyShutdownIfIdle();
        } else {
            reconcile();
        }
    }

    private void notifyDisassociated(PlayerRequest request, VSTBErrorInfo error) {
        if (this.listener != null) {
            CoreManager
                    .aLog()
                    .d(decode(29, '\ufa06', 3514).intern()
                            + request + decode(8, '\u43af', 3543).intern() + error);
            this.listener.onPlayerDisassociated(request, error);
        } else {
            CoreManager.aLog().w(decode(16, '\0', 3498).intern());
        }
    }

    // Attaches a freshly created player to its tracker; when the tracker is no longer preparing, the player is closed.
    private void handlePlayerCreated(PlayerStateTracker tracker, PlayerInterface playerInterface) {
        if (this.preparingTrackers.contains(tracker)) {
            CoreManager.aLog().d(decode(15, '\0', 3400).intern() + tracker.getRequest()
                    + decode(42, '\0', 3415).intern());
            tracker.setPlayerInterface(playerInterface);
            tracker.getPlayerInterface().addListener(new PlayerInterfaceListenerImpl(this, tracker));
            tracker.markAssociated();
            this.preparingTrackers.remove(tracker);
            this.activeTrackers.add(tracker);
            this.listener.onPlayerAssociated(tracker.getRequest(), tracker.getPlayerInterface());
            return;
        }
        CoreManager.aLog().w(decode(15, '\0', 3400).intern() + tracker.getRequest()
                + decode(41, '\ue518', 3457).intern());
        tracker.setPlayerInterface(playerInterface);
        tracker.getPlayerInterface().addListener(new PlayerInterfaceListenerImpl(this, tracker));
        dispatchTracker(tracker);
    }

    static void handlePlayerCreationFailed(PlayerRequestManager manager, PlayerStateTracker tracker, VSTBErrorInfo error) {
        manager.handlePlayerCreationFailed(tracker, error);
    }

    private void handlePlayerCreationFailed(PlayerStateTracker tracker, VSTBErrorInfo error) {
        this.preparingTrackers.remove(tracker);
        this.closedTrackers.add(tracker);
        tracker.setDisassociationError(error);
        dispatchTracker(tracker);
    }

    // Decodes an obfuscated string from the text table.
    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (textTable[offset + index] ^ index * textKey ^ key);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final class PlayerInterfaceListenerImpl extends PlayerInterfaceListenerModel {

        private static boolean listenerTextFromChars = true;
        private static char[] listenerTextTable = {};
        private static int listenerTextShift = 69;
        private static boolean listenerTextFromBytes = true;

        private static long failureTextKey = 8669762928492344923L;
        private static char[] failureTextTable = {};

        private static char[] mediaTextTable = {};
        private static char mediaTextKey = '\u0004';

        final WeakReference<PlayerRequestManager> managerRef;
        final StatisticLoggerUtility statisticLogger;
        final PlayerStateTracker    tracker;
        boolean                     pluginReady;

        private PlayerInterfaceListenerImpl(PlayerRequestManager manager, final PlayerStateTracker tracker) {
            this.managerRef = new WeakReference<PlayerRequestManager>(manager);
            this.statisticLogger = new StatisticLoggerUtility(tracker.getRequest().getPlaybackItem());
            this.tracker = tracker;
            this.pluginReady = false;
        }

        @Override
        public final void onFailed(final PluginPlayerErrorInfo error) {
            CoreManager
                    .aLog()
                    .d(listenerText(127, null, null,
                            "").intern()
                            + error + listenerText(127, null, null, "").intern() + tracker);
            PlayerRequestManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog().w(
                        listenerText(127, null, null, "").intern()
                                + PlayerRequestManager.class.getSimpleName()
                                + listenerText(127, null, null, "").intern());
                return;
            }
            manager.pool.post(new WeakRunnable<PlayerInterfaceListenerImpl>(this) {
                @Override
                protected void safeRun(PlayerInterfaceListenerImpl listener) {
                    PlayerRequestManager parent = listener.managerRef.get();
                    if (parent == null) {
                        CoreManager.aLog().w(
                                failureText(13, '\0', 0).intern()
                                        + PlayerRequestManager.class.getSimpleName()
                                        + failureText(8, '\ucd05', 13).intern());
                        return;
                    }
                    {
                        final String defaultDescription = failureText(37, '\0', 21).intern();
                        final String description = error != null
                                ? failureText(28, '\0', 58).intern() + error.getDomain()
                                        + failureText(1, '\u7e21', 86).intern() + error.getErrorCode()
                                        + failureText(1, '\0', 87).intern()
                                        + error.getRootErrorDescription()
                                : defaultDescription;
                        final VSTBErrorInfo vstbError = new VSTBErrorInfo.Builder(error)
                                .setErrorDescription(description).build();
                        listener.tracker.setDisassociationError(vstbError);
                        if (pluginReady) {
                            statisticLogger.logStatisticEvent(failureText(32, '\u0287', 88).intern(),
                                    failureText(24, '\u3acf', 120).intern(), vstbError);
                        }
                    }
                }
            });

        }

        @Override
        public final void onStateChanged(final PlayerInterface.State state) {
            CoreManager
                    .aLog()
                    .d(listenerText(127, null, null,
                            "").intern()
                            + this.tracker + listenerText(127, null, null, "").intern() + state);
            PlayerRequestManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog().w(
                        listenerText(127, null, null, "").intern()
                                + PlayerRequestManager.class.getSimpleName()
                                + listenerText(127, null, null, "").intern());
                return;
            }
            manager.pool.post(new WeakRunnable<PlayerInterfaceListenerImpl>(this) {
                @Override
                protected void safeRun(PlayerInterfaceListenerImpl listener) {
                    PlayerRequestManager parent = listener.managerRef.get();
                    if (parent == null) {
                        CoreManager.aLog().w(
                                PlayerRequestManager.class.getSimpleName()
                                        + " is not accessible when onStateChanged called");
                        return;
                    }
                    CoreManager.aLog().d(
                            PlayerRequestManager.class.getSimpleName()
                                    + ": PlayerInterfaceListener.onStateChanged " + state
                                    + " from " + listener.tracker);
                    if (state == PlayerInterface.State.CLOSED) {
                        pluginReady = false;
                        parent.dispatchTracker(listener.tracker);
                    } else if (state != PlayerInterface.State.CLOSING
                            && state != PlayerInterface.State.PREPARING
                            && parent.activeTrackers.contains(listener.tracker)) {
                        pluginReady = true;
                    }
                }
            });
        }

        @Override
        public final void onMediaDescriptorAvailable(final MediaPlaylist playlist) {
            PlayerRequestManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog().w(
                        listenerText(127, null, null, "").intern()
                                + PlayerRequestManager.class.getSimpleName()
                                + listenerText(127, null, null, "").intern());
                return;
            }
            manager.pool.post(new WeakRunnable<PlayerInterfaceListenerImpl>(this) {
                @Override
                protected void safeRun(PlayerInterfaceListenerImpl listener) {
                    PlayerRequestManager parent = listener.managerRef.get();
                    if (parent == null) {
                        CoreManager.aLog().w(
                                mediaText((byte) 20, 13, "").intern()
                                        + PlayerRequestManager.class.getSimpleName()
                                        + mediaText((byte) 115, 8, "").intern());
                        return;
                    }
                    parent.listener.onMediaDescriptorAvailable(
                            tracker.getRequest(), playlist);
                }
            });
        }

        // Decodes an obfuscated string by reverse lookup in the listener text table.
        private static String listenerText(int shift, String chars, int[] codes, String bytesText) {
            try {
                byte[] bytes = bytesText != null ? bytesText.getBytes("") : null;
                char[] charArray = chars != null ? chars.toCharArray() : null;
                char[] table = listenerTextTable;
                int offset = listenerTextShift;
                if (listenerTextFromBytes) {
                    int length = bytes.length;
                    char[] result = new char[length];
                    for (int index = 0; index < length; index++) {
                        result[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
                    }
                    return new String(result);
                }
                if (listenerTextFromChars) {
                    int length = charArray.length;
                    char[] result = new char[length];
                    for (int index = 0; index < length; index++) {
                        result[index] = (char) (table[charArray[length - 1 - index] - shift] - offset);
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Decodes an obfuscated string from the failure text table.
        private static String failureText(int length, char key, int offset) {
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (failureTextTable[offset + index] ^ index * failureTextKey ^ key);
            }
            return new String(chars);
        }

        // Decodes an obfuscated string pairwise through the digraph cipher.
        private static String mediaText(byte shift, int length, String text) {
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = mediaTextTable;
            char key = mediaTextKey;
            char[] result = new char[length];
            int index = 0;
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                for (; index < length; index += 2) {
                    char first = chars[index];
                    int nextIndex = index + 1;
                    char second = chars[nextIndex];
                    if (first == second) {
                        result[index] = (char) (first - shift);
                        result[nextIndex] = (char) (second - shift);
                    } else {
                        int firstRow = DigraphCipher.rowOf(first, key);
                        int firstColumn = DigraphCipher.columnOf(first, key);
                        int secondRow = DigraphCipher.rowOf(second, key);
                        int secondColumn = DigraphCipher.columnOf(second, key);
                        if (firstColumn != secondColumn) {
                            if (firstRow != secondRow) {
                                int firstCell = DigraphCipher.cellIndex(firstRow, secondColumn, key);
                                int secondCell = DigraphCipher.cellIndex(secondRow, firstColumn, key);
                                result[index] = table[firstCell];
                                result[nextIndex] = table[secondCell];
                            } else {
                                int shiftedFirstColumn = DigraphCipher.shift(firstColumn, key);
                                int shiftedSecondColumn = DigraphCipher.shift(secondColumn, key);
                                int firstCell = DigraphCipher.cellIndex(firstRow, shiftedFirstColumn, key);
                                int secondCell = DigraphCipher.cellIndex(secondRow, shiftedSecondColumn, key);
                                result[index] = table[firstCell];
                                result[nextIndex] = table[secondCell];
                            }
                        } else {
                            int shiftedFirstRow = DigraphCipher.shift(firstRow, key);
                            int shiftedSecondRow = DigraphCipher.shift(secondRow, key);
                            int firstCell = DigraphCipher.cellIndex(shiftedFirstRow, firstColumn, key);
                            int secondCell = DigraphCipher.cellIndex(shiftedSecondRow, secondColumn, key);
                            result[index] = table[firstCell];
                            result[nextIndex] = table[secondCell];
                        }
                    }
                }
            }
            return new String(result);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static final class PlayerPluginInterfaceListenerImpl implements PlayerPluginInterface.PlayerPluginInterfaceListener {

        private static long creationTextKey;
        private static char creationTextMask = '\u0e29';
        private static int creationTextOffset;

        private static long createdTextKey = 6845941911512944607L;

        final WeakReference<PlayerRequestManager> managerRef;
        final PlayerStateTracker tracker;

        private PlayerPluginInterfaceListenerImpl(PlayerRequestManager manager, final PlayerStateTracker tracker) {
            this.managerRef = new WeakReference<PlayerRequestManager>(manager);
            this.tracker = tracker;
        }

        @Override
        public final void onPlayerCreated(final PlayerInterface playerInterface) {
            PlayerRequestManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog().w(
                        creationText('\u7156', "", "", 1163997590,
                                "").intern()
                                + PlayerRequestManager.class.getSimpleName()
                                + creationText('\0', "", "", 0,
                                        "").intern());
                return;
            }
            manager.pool.post(new WeakRunnable<PlayerPluginInterfaceListenerImpl>(this) {
                @Override
                protected void safeRun(PlayerPluginInterfaceListenerImpl listener) {
                    PlayerRequestManager parent = listener.managerRef.get();
                    if (parent == null) {
                        CoreManager.aLog().w(
                                createdText("").intern()
                                        + PlayerRequestManager.class.getSimpleName()
                                        + createdText("").intern());
                        return;
                    }
                    parent.handlePlayerCreated(listener.tracker, playerInterface);
                }
            });
        }

        @Override
        public final void onPlayerCreationFailed(final PluginPlayerErrorInfo error) {
            PlayerRequestManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog().w(
                        creationText('\u7156', "", "", 1163997590,
                                "").intern()
                                + PlayerRequestManager.class.getSimpleName()
                                + creationText('\0', "", "", 0,
                                        "").intern());
                return;
            }
            manager.pool.post(new WeakRunnable<PlayerPluginInterfaceListenerImpl>(this) {
                @Override
                protected void safeRun(PlayerPluginInterfaceListenerImpl listener) {
                    PlayerRequestManager parent = listener.managerRef.get();
                    if (parent == null) {
                        CoreManager.aLog().w(
                                PlayerRequestManager.class.getSimpleName()
                                        + " is not accessible when onPlayerCreationFailed called");
                        return;
                    }
                    CoreManager
                            .aLog()
                            .d(PlayerRequestManager.class.getSimpleName()
                                    + ".PlayerPluginInterfaceListener.onPlayerCreationFailed: "
                                    + listener.tracker);
                    parent.handlePlayerCreationFailed(listener.tracker,
                            new VSTBErrorInfo.Builder(error)
                                    .setErrorDescription(
                                            "may be max simultaneous instances of player reached {plugin="
                                                    + parent.pluginInterface
                                                    + ", count="
                                                    + parent.pluginInterface
                                                            .getNumberOfSimultaneousPlayerInstancesAllowed()
                                                    + '}').build());
                }
            });
        }

        // Decodes an obfuscated string with a rolling key state.
        private static String creationText(char seed, String keyText, String stateText, int stateOffset, String text) {
            char[] chars = text != null ? text.toCharArray() : null;
            char[] stateChars = stateText != null ? stateText.toCharArray() : null;
            char[] key = (keyText != null ? keyText.toCharArray() : null).clone();
            char[] state = stateChars.clone();
            key[0] = (char) (seed ^ key[0]);
            state[2] += (char) stateOffset;
            int length = chars.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                KeyMixer.mix(key, state, index);
                result[index] = (char) (chars[index] ^ key[(index + 3) % 4] ^ creationTextKey
                        ^ creationTextOffset ^ creationTextMask);
            }
            return new String(result);
        }

        // Decodes an obfuscated string whose first character seeds the key.
        private static String createdText(String text) {
            char[] chars = text != null ? text.toCharArray() : null;
            char seed = chars[0];
            char[] result = new char[chars.length - 1];
            for (int index = 1; index < chars.length; index++) {
                result[index - 1] = (char) (chars[index] ^ index * seed ^ createdTextKey);
            }
            return new String(result);
        }
    }
}
