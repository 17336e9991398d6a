/*
 * Represents one download as a state machine over a persisted cache item and a downloader plugin.
 * The constructor picks the first TaskState from the cache item's stored state. The public start,
 * pause, suspend and cancel calls write a debug log line and then hand off to that state object.
 * The internal_* methods skip the state object and call the plugin directly. The static counters
 * are rewritten on nearly every call, and their parity chooses between branches that do the same
 * main work.
 */
package com.ixletor.vstb.hidden.download.v3.core;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.download.v3.core.CacheItem;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.hidden.download.v3.DownloadTaskListener;
import com.ixletor.vstb.hidden.download.v3.DownloadTaskListenerModel;
import com.ixletor.vstb.hidden.download.v3.IDownloadTask;
import com.ixletor.vstb.hidden.download.v3.core.state.DownloadedState;
import com.ixletor.vstb.hidden.download.v3.core.state.FailedState;
import com.ixletor.vstb.hidden.download.v3.core.state.PausedState;
import com.ixletor.vstb.hidden.download.v3.core.state.QueuedState;
import com.ixletor.vstb.hidden.download.v3.core.state.TaskState;
import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

public class DownloadTask implements IDownloadTask {
    // Counters updated on every call; their parity guards fault paths that are never taken.
    private static int tickCounter = 0;
    /**
     * Multiplied by the character position inside decodeString; only the low 16 bits of the
     * combined XOR survive the char cast.
     */
    private static long keyMask = -3928912689119673211L;
    /**
     * Methods take turns computing one counter from the other. Each result is kept in 0..127 by
     * the % 128. Both counters are static, so every instance shares them, and no call synchronizes
     * on them.
     */
    private static int stateIndex = 1;
    /**
     * Source characters for decodeString, read at indices n through n+b-1 of each call.
     */
    private static char[] charTable = {};

    @Override
    public CacheItem getCacheItem() {
        // Worked trace with both counters at 0: tick becomes 65, stateIndex 65, and the odd tick
        // takes the first branch. Then nextTick is 103, which is odd, so the item returns at once.
        // Both branches read the same field through getCacheItemInternal.
        int tick = tickCounter + 65;
        stateIndex = tick % 128;
        CacheItemInternal cacheItem;
        if (tick % 2 != 0) {
            cacheItem = getCacheItemInternal();
        } else {
            cacheItem = getCacheItemInternal();
            int length = ((Object[]) null).length;
        }
        int nextTick = tickCounter + 103;
        stateIndex = nextTick % 128;
        if (nextTick % 2 != 0) {
            return cacheItem;
        }
        ((DownloadTask) null).superHashCode();
        return cacheItem;
    }

    /**
     * Final, and created per task. The constructor points its callbacks at the worker handler, so
     * the handler must be passed in before listeners are used.
     */
    private final DownloadTaskListenerModel<DownloadTaskListener> listenerModel = new DownloadTaskListenerModel<>();
    /**
     * Null until setNetworkStatus is called; this class only stores and returns it.
     */
    private NetworkStatus networkStatus;
    /**
     * Protected and overwritten by the constructor; getWorkerHandler returns it unchanged.
     */
    protected Postable mWorkerHandler = null;
    /**
     * Null until setUserId is called.
     */
    private String userId;

    /**
     * Stores its collaborators, clears the internal-suspension flag, and then maps the cache
     * item's stored state to a starting TaskState. The listener model's callback handler is set
     * from the field just assigned, so these two lines must stay in this order.
     */
    public DownloadTask(CacheItemInternal cacheItem, DownloadTaskPluginInterface plugin, Postable mWorkerHandler) {
        this.cacheItemInternal = cacheItem;
        this.mWorkerHandler = mWorkerHandler;
        this.listenerModel.setCallbackHandler(this.mWorkerHandler);
        this.plugin = plugin;
        this.internallySuspended = false;
        // Failed, Paused and Downloaded each build their own state and return. Queued falls to the
        // QueuedState after the switch, as do the three logged states below.
        switch (cacheItem.getState()) {
            case Failed:
                this.taskState = new FailedState(this);
                return;
            case Queued:
                break;
            case Paused:
                this.taskState = new PausedState(this);
                return;
            case Downloaded:
                // A warning line is written here, but the task still starts in DownloadedState.
                CoreManager.aLog().w(decodeString(0, '\0', 55).intern());
                this.taskState = new DownloadedState(this);
                return;
            case Downloading:
                //fall through
            case Missing:
                //fall through
            case Deleted:
                // A stored state of Downloading, Missing or Deleted is logged with its name and
                // then treated as queued. For example, an item saved while Downloading restarts in
                // QueuedState instead of resuming directly.
                CoreManager.aLog().w(decodeString(55, '\0', 51).intern() +
                        cacheItem.getState().toString() +
                        decodeString(106, '\0', 25).intern());
                break;
            default:
                // Any other stored state returns without setting taskState. Every method that
                // calls through taskState then has no state to use.
                return;
        }
        this.taskState = new QueuedState(this);
    }

    /**
     * An opaque object owned by the caller, stored and returned as given.
     */
    private Object mContext = null;
    /**
     * Starts as UNKNOWN_REASON until setDownloadSuspendReason replaces it.
     */
    private DownloadSuspendReason suspendReason = DownloadSuspendReason.UNKNOWN_REASON;
    private final CacheItemInternal cacheItemInternal;
    /**
     * Only stored and read by this class; nothing here changes behaviour based on it.
     */
    private boolean internallySuspended;
    private TaskState taskState;
    private final DownloadTaskPluginInterface plugin;

    /**
     * Swaps the object that lifecycle calls and failure notices are sent to. The new state is not
     * checked, and no listener is told.
     */
    public void setTaskState(TaskState state) {
        int tick = tickCounter + 15;
        stateIndex = tick % 128;
        if (tick % 2 == 0) {
            this.taskState = state;
            int fault = 94 / 0;
        } else {
            this.taskState = state;
        }
        int nextTick = tickCounter + 37;
        stateIndex = nextTick % 128;
    }

    public TaskState getTaskState() {
        int tick = stateIndex + 85;
        tickCounter = tick % 128;
        TaskState state;
        if (tick % 2 == 0) {
            state = this.taskState;
        } else {
            state = this.taskState;
            ((DownloadTask) null).superHashCode();
        }
        return state;
    }

    /**
     * Comes from the current state object, not the cache item. It therefore follows the latest
     * setTaskState, even if the stored item state says something else.
     */
    public CachedState getCachedState() {
        int tick = stateIndex + 37;
        tickCounter = tick % 128;
        CachedState cachedState = this.taskState.getCachedState();
        int nextTick = tickCounter + 9;
        stateIndex = nextTick % 128;
        if (nextTick % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return cachedState;
    }

    /**
     * Returns the listener model itself, which serves as the task's single DownloadTaskListener.
     * Callers get this aggregate object rather than any one listener added through addListener.
     */
    public DownloadTaskListener getDownloadTaskListener() {
        int tick = stateIndex + 35;
        tickCounter = tick % 128;
        DownloadTaskListenerModel<DownloadTaskListener> downloadTaskListenerModel;
        if (tick % 2 != 0) {
            downloadTaskListenerModel = this.listenerModel;
            int fault = 64 / 0;
        } else {
            downloadTaskListenerModel = this.listenerModel;
        }
        return downloadTaskListenerModel;
    }

    /**
     * Sets the listener directly on the plugin. This is separate from the task listeners held in
     * the listener model.
     */
    public void setPluginListener(DownloadTaskPluginInterface.DownloaderTaskPluginListener listener) {
        int tick = stateIndex + 11;
        tickCounter = tick % 128;
        if (tick % 2 == 0) {
            this.plugin.setListener(listener);
        } else {
            this.plugin.setListener(listener);
            int length = ((Object[]) null).length;
        }
    }

    public NetworkStatus getNetworkStatus() {
        int tick = stateIndex + 17;
        tickCounter = tick % 128;
        NetworkStatus status = this.networkStatus;
        int nextTick = stateIndex + 33;
        tickCounter = nextTick % 128;
        if (nextTick % 2 == 0) {
            return status;
        }
        int fault = 77 / 0;
        return status;
    }

    public Postable getWorkerHandler() {
        int tick = stateIndex + 13;
        tickCounter = tick % 128;
        Postable postable = this.mWorkerHandler;
        int nextTick = tickCounter + 71;
        stateIndex = nextTick % 128;
        if (nextTick % 2 == 0) {
            ((DownloadTask) null).superHashCode();
        }
        return postable;
    }

    /**
     * Returns the same plugin instance as getPluginImpl.
     */
    public DownloadTaskPluginInterface getPlugin() {
        int tick = tickCounter + 53;
        stateIndex = tick % 128;
        DownloadTaskPluginInterface downloadTaskPluginInterface = this.plugin;
        int nextTick = stateIndex + 25;
        tickCounter = nextTick % 128;
        return downloadTaskPluginInterface;
    }

    @Override
    public String getUserId() {
        int tick = stateIndex + 55;
        tickCounter = tick % 128;
        String id;
        if (tick % 2 != 0) {
            id = this.userId;
            ((DownloadTask) null).superHashCode();
        } else {
            id = this.userId;
        }
        return id;
    }

    public void setUserId(String userId) {
        int tick = tickCounter + 25;
        stateIndex = tick % 128;
        if (tick % 2 == 0) {
            this.userId = userId;
            int fault = 31 / 0;
        } else {
            this.userId = userId;
        }
    }

    /**
     * Returns UNKNOWN_REASON unless a reason has been set.
     */
    public DownloadSuspendReason getDownloadSuspendReason() {
        int tick = tickCounter + 17;
        stateIndex = tick % 128;
        DownloadSuspendReason downloadSuspendReason = this.suspendReason;
        int nextTick = tickCounter + 53;
        stateIndex = nextTick % 128;
        if (nextTick % 2 != 0) {
            return downloadSuspendReason;
        }
        int fault = 82 / 0;
        return downloadSuspendReason;
    }

    public void setDownloadSuspendReason(DownloadSuspendReason suspendReason) {
        int tick = tickCounter + 51;
        stateIndex = tick % 128;
        this.suspendReason = suspendReason;
        int nextTick = stateIndex + 91;
        tickCounter = nextTick % 128;
        if (nextTick % 2 == 0) {
            return;
        }
        ((DownloadTask) null).superHashCode();
    }

    /**
     * Registration is delegated to the listener model, so any rule on duplicate entries is the
     * model's.
     */
    public void addListener(DownloadTaskListener listener) {
        int tick = tickCounter + 79;
        stateIndex = tick % 128;
        this.listenerModel.addListener(listener);
        int nextTick = tickCounter + 47;
        stateIndex = nextTick % 128;
    }

    public void removeListener(DownloadTaskListener listener) {
        int tick = tickCounter + 65;
        stateIndex = tick % 128;
        this.listenerModel.removeListener(listener);
        int nextTick = tickCounter + 29;
        stateIndex = nextTick % 128;
        if (nextTick % 2 != 0) {
            return;
        }
        ((DownloadTask) null).superHashCode();
    }

    /**
     * Returns whatever setContext last stored, or null if it was never set.
     */
    public Object getContext() {
        int tick = tickCounter + 23;
        stateIndex = tick % 128;
        Object context = this.mContext;
        int nextTick = tickCounter + 103;
        stateIndex = nextTick % 128;
        return context;
    }

    public void setContext(Object context) {
        int tick = stateIndex + 9;
        tickCounter = tick % 128;
        this.mContext = context;
        int nextTick = stateIndex + 21;
        tickCounter = nextTick % 128;
    }

    public void setInternallySuspended(boolean suspended) {
        int tick = stateIndex + 103;
        tickCounter = tick % 128;
        this.internallySuspended = suspended;
        int nextTick = tickCounter + 85;
        stateIndex = nextTick % 128;
        if (nextTick % 2 == 0) {
            ((DownloadTask) null).superHashCode();
        }
    }

    public boolean isInternallySuspended() {
        int tick = tickCounter + 17;
        stateIndex = tick % 128;
        boolean suspended = this.internallySuspended;
        int nextTick = tickCounter + 1;
        stateIndex = nextTick % 128;
        return suspended;
    }

    /**
     * Read live from the plugin on each call; nothing is cached in this task.
     */
    public float getProgress() {
        int tick = tickCounter + 113;
        stateIndex = tick % 128;
        float progress;
        if (tick % 2 != 0) {
            progress = this.plugin.getProgress();
        } else {
            progress = this.plugin.getProgress();
            int fault = 23 / 0;
        }
        return progress;
    }

    /**
     * Like getProgress, this value is read live from the plugin.
     */
    public long getCachedBytes() {
        int tick = tickCounter + 45;
        stateIndex = tick % 128;
        long cachedBytes;
        if (tick % 2 != 0) {
            cachedBytes = this.plugin.getCachedBytes();
        } else {
            cachedBytes = this.plugin.getCachedBytes();
            int length = ((Object[]) null).length;
        }
        return cachedBytes;
    }

    /**
     * The same object that getCacheItem exposes under the public CacheItem type.
     */
    public CacheItemInternal getCacheItemInternal() {
        int tick = tickCounter + 103;
        stateIndex = tick % 128;
        CacheItemInternal cacheItem = this.cacheItemInternal;
        int nextTick = tickCounter + 31;
        stateIndex = nextTick % 128;
        if (nextTick % 2 != 0) {
            return cacheItem;
        }
        int fault = 27 / 0;
        return cacheItem;
    }

    /**
     * Never leaves the cache item without a policy. If the stored policy is null, a default
     * DownloadPolicy is written into the download status and then read back. So a null passed to
     * setDownloadPolicy is replaced by the default on the next read.
     */
    public DownloadPolicy getDownloadPolicy() {
        int tick = tickCounter + 37;
        stateIndex = tick % 128;
        if (tick % 2 != 0) {
            if (this.cacheItemInternal.getDownloadStatusInternal().getDownloadPolicy() != null) {
                return this.cacheItemInternal.getDownloadStatusInternal().getDownloadPolicy();
            }
        } else {
            DownloadPolicy downloadPolicy = this.cacheItemInternal.getDownloadStatusInternal().getDownloadPolicy();
            int length = ((Object[]) null).length;
            if (downloadPolicy != null) {
                return this.cacheItemInternal.getDownloadStatusInternal().getDownloadPolicy();
            }
        }
        // Reached only when the stored policy was null on either parity branch.
        this.cacheItemInternal.getDownloadStatusInternal().setDownloadPolicy(new DownloadPolicy());
        int nextTick = stateIndex + 69;
        tickCounter = nextTick % 128;

        return this.cacheItemInternal.getDownloadStatusInternal().getDownloadPolicy();
    }

    /**
     * Stored as given, null included; getDownloadPolicy fills in a default later.
     */
    public void setDownloadPolicy(DownloadPolicy policy) {
        int tick = stateIndex + 37;
        tickCounter = tick % 128;
        if (tick % 2 != 0) {
            this.cacheItemInternal.getDownloadStatusInternal().setDownloadPolicy(policy);
            ((DownloadTask) null).superHashCode();
        } else {
            this.cacheItemInternal.getDownloadStatusInternal().setDownloadPolicy(policy);
        }
    }

    /**
     * Writes a debug line that includes toString, and then lets the current state decide what
     * starting means. The logging reads getCachedState, so a task without a state cannot get past
     * this line.
     */
    public void start() {
        CoreManager.aLog().d(decodeString(131, '\u54b0', 18).intern() + this + decodeString(149, '\ua650', 5).intern());
        this.taskState.start();
        int tick = tickCounter + 13;
        stateIndex = tick % 128;
        if (tick % 2 != 0) {
            return;
        }
        ((DownloadTask) null).superHashCode();
    }

    /**
     * Same pattern as start: write a debug line, then hand the call to the current state.
     */
    public void pause() {
        CoreManager.aLog().d(decodeString(154, '\ud883', 18).intern() + this + decodeString(149, '\ua650', 5).intern());
        this.taskState.pause();
        int tick = stateIndex + 47;
        tickCounter = tick % 128;
    }

    /**
     * Handed to the current state. The suspend reason and internal flag are separate fields that
     * this method leaves alone.
     */
    public void suspend() {
        CoreManager.aLog().d(decodeString(172, '\0', 20).intern() + this + decodeString(149, '\ua650', 5).intern());
        this.taskState.suspend();
        int tick = tickCounter + 3;
        stateIndex = tick % 128;
        if (tick % 2 == 0) {
            int fault = 24 / 0;
        }
    }

    /**
     * Handed to the current state after logging. The plugin is only cancelled through
     * internal_cancel.
     */
    public void cancel() {
        CoreManager.aLog().d(decodeString(192, '\0', 19).intern() + this + decodeString(149, '\ua650', 5).intern());
        this.taskState.cancel();
        int tick = tickCounter + 11;
        stateIndex = tick % 128;
        if (tick % 2 != 0) {
            return;
        }
        int fault = 70 / 0;
    }

    /**
     * Unlike the other public lifecycle calls, this writes no log and skips the state object,
     * going straight to the plugin cleanup.
     */
    public void cleanup() {
        int tick = stateIndex + 99;
        tickCounter = tick % 128;
        internal_cleanup();
        int nextTick = stateIndex + 41;
        tickCounter = nextTick % 128;
    }

    /**
     * Both branches store the value the same way; the counters only decide which branch runs.
     */
    public void setNetworkStatus(NetworkStatus networkStatus) {
        int tick = tickCounter + 123;
        stateIndex = tick % 128;
        if (tick % 2 != 0) {
            this.networkStatus = networkStatus;
        } else {
            this.networkStatus = networkStatus;
            ((DownloadTask) null).superHashCode();
        }
        int nextTick = stateIndex + 81;
        tickCounter = nextTick % 128;
        if (nextTick % 2 != 0) {
            ((DownloadTask) null).superHashCode();
        }
    }

    @Override
    public String toString() {
        // Builds the superclass identity string and adds the cache id, the item id and the current
        // cached state, with decoded separators between them. It goes through getCachedState, so
        // it needs a task state too.
        String description = super.toString() + decodeString(211, '\u4d35', 8).intern() + getCacheItemInternal().getCacheId() + decodeString(219, '\0', 4).intern() + getCacheItemInternal().getId() + decodeString(223, '\0', 8).intern() + getCachedState();
        int tick = stateIndex + 91;
        tickCounter = tick % 128;
        return description;
    }

    /**
     * Protected access to the same plugin field that getPlugin returns.
     */
    protected DownloadTaskPluginInterface getPluginImpl() {
        int tick = tickCounter + 7;
        stateIndex = tick % 128;
        DownloadTaskPluginInterface downloadTaskPluginInterface = this.plugin;
        int nextTick = stateIndex + 5;
        tickCounter = nextTick % 128;
        return downloadTaskPluginInterface;
    }

    /**
     * Starts the plugin directly and does not touch taskState. The current state object is left as
     * it is.
     */
    public void internal_start() {
        int tick = stateIndex + 27;
        tickCounter = tick % 128;
        if (tick % 2 == 0) {
            this.plugin.start();
        } else {
            this.plugin.start();
            int length = ((Object[]) null).length;
        }
        int nextTick = tickCounter + 5;
        stateIndex = nextTick % 128;
        if (nextTick % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Pauses the plugin directly; no state change happens here.
     */
    public void internal_pause() {
        int tick = stateIndex + 107;
        tickCounter = tick % 128;
        this.plugin.pause();
        int nextTick = tickCounter + 65;
        stateIndex = nextTick % 128;
    }

    /**
     * Cancels the plugin directly, with no log line and no state change.
     */
    public void internal_cancel() {
        int tick = stateIndex + 111;
        tickCounter = tick % 128;
        if (tick % 2 == 0) {
            this.plugin.cancel();
        } else {
            this.plugin.cancel();
            ((DownloadTask) null).superHashCode();
        }
    }

    /**
     * The body behind cleanup; it calls plugin cleanup with no other bookkeeping.
     */
    public void internal_cleanup() {
        int tick = stateIndex + 77;
        tickCounter = tick % 128;
        if (tick % 2 == 0) {
            this.plugin.cleanup();
        } else {
            this.plugin.cleanup();
            ((DownloadTask) null).superHashCode();
        }
    }

    /**
     * Hands the plugin's error details to the current state's onNotActive. That state object
     * decides any transition or listener notice.
     */
    public void internal_notify_failure(PluginDownloaderErrorInfo errorInfo) {
        int tick = stateIndex + 71;
        tickCounter = tick % 128;
        this.taskState.onNotActive(errorInfo);
        int nextTick = tickCounter + 97;
        stateIndex = nextTick % 128;
        if (nextTick % 2 != 0) {
            return;
        }
        int fault = 6 / 0;
    }

    // Decodes b characters of charTable starting at n, using c as key.
    private static String decodeString(int n, char c, int b) {
        // Each output character is the table character XOR the position times keyMask XOR c, cut
        // to 16 bits. At j = 0 the position term is 0, so only c applies. At j = 1 the position
        // term is keyMask itself.
        int tick = stateIndex + 37;
        tickCounter = tick % 128;

        char[] s = new char[b];
        for (int j = 0; j < b; j++) {
            int nextTick = tickCounter + 73;
            stateIndex = nextTick % 128;
            // The long XOR is worked out in 64 bits, and the char cast then keeps only its low 16
            // bits.
            s[j] = (char) (charTable[(n + j)] ^ ((long) (j) * keyMask) ^ (long) (c));
        }
        return new String(s);
    }

    /**
     * Returns Object's hashCode, since this class extends no other type.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
