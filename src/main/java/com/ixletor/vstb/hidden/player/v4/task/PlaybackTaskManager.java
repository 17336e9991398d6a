package com.ixletor.vstb.hidden.player.v4.task;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.core.PairCipherUtil;
import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.task.AbstractPlaybackBackgroundTask;
import com.ixletor.vstb.exposed.player.v4.task.BackgroundTaskTrigger;
import com.ixletor.vstb.exposed.task.AbstractBackgroundTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for managing the lifecycle of periodic background tasks.
 * <p/>
 * The internal logic will also deal with canceling/re-scheduling periodic background task futures when the triggered
 * setting is changed.
 */
public class PlaybackTaskManager extends PlaybackControllerListenerModel implements NetworkConnectivityListener, AbstractPlaybackBackgroundTask.BackgroundTaskListener  {

    /**
     * Context object keys to be passed along with Background Task perform-tasks.
     */
    public static final String PLAYBACK_CONTROLLER_STATE = "";
    public static final String PLAYBACK_ITEM = "";

    /* Lookup table and grid width used to decode log messages */
    private static char[] cipherTable = {};
    private static char cipherWidth = '\u0006';

    /* Thread pool that is used to schedule periodic events */
    private final ScheduledThreadPoolExecutor scheduler;

    private final Map<AbstractPlaybackBackgroundTask, TaskInfo> activeTasks;
    private final PlaybackBackgroundTaskListener backgroundListener;
    private boolean started;

    /**
     * Constructor
     * @param backgroundListener listener that is used to inject state and PlaybackItem into the background tasks. 
     * @throws IllegalStateException
     */
    public PlaybackTaskManager(final PlaybackBackgroundTaskListener backgroundListener) throws IllegalStateException {
        this.scheduler = CoreManager.aCore().getScheduledThreadPool();
        this.activeTasks = new HashMap<>();
        this.started = false;
        this.backgroundListener = backgroundListener;

        this.backgroundListener.addListener(this);
        CoreManager.aNetworkManager().addNetworkConnectivityListener(this);
    }

    /**
     * Retrieves thread pool that this manager will use to schedule tasks
     * @return thread pool
     */
    public ScheduledThreadPoolExecutor getThreadPool() {
        return scheduler;
    }

    /**
     * Checks whether this manager currently tracks no tasks.
     * @return TRUE if no tasks are tracked, FALSE otherwise.
     */
    public boolean isActive() {
        return activeTasks.isEmpty();
    }

    /**
     * Installs a new Background Task into this manager.  If the task already exists, this manager will update
     * the periodic scheduling (canceling the current periodic setting if necessary)
     *
     * Operations that will lead to a continuation of updateBackgroundTask call. See updateBackgroundTask for details.
     *
     * @param task   new task
     * @param period interval for the new task to repeat at
     * @param unit   interval units for the new task to repeat at
     */
    public synchronized void installBackgroundTask(final AbstractPlaybackBackgroundTask task, final long period, final TimeUnit unit) {
        final TaskInfo curData = activeTasks.get(task);
        task.setBackgroundTaskListener(this);
        if (curData != null) {
            updateBackgroundTask(task, period, unit);
        } else {
            scheduleTask(task, TimeUnit.MILLISECONDS.convert(period, unit));
        }
    }

    /**
     * Removes the background task and reschedules it
     * to run at the new period/interval.
     *
     * @param task   task to update
     * @param period interval for the task to repeat at
     * @param unit   interval units for the task to repeat at
     */
    public synchronized void updateBackgroundTask(final AbstractPlaybackBackgroundTask task, final long period, final TimeUnit unit) {
            removeBackgroundTask(task);
            scheduleTask(task, TimeUnit.MILLISECONDS.convert(period, unit));
    }

    /**
     * Cancels a tracked background task, cleans up its scheduled future and stops tracking it.
     *
     * @param task registered task to remove tracking on
     */
    public synchronized void removeBackgroundTask(final AbstractBackgroundTask task) {
        final TaskInfo info = activeTasks.get(task);

        if (info == null) {
            CoreManager.aLog().d(decryptString((byte) 84, 42, "").intern(), task);
            return;
        }

        if (!info.cancelExisting()) {
            CoreManager.aLog().d(decryptString((byte) 20, 28, "").intern());
        }

        task.cancelTask();
        activeTasks.remove(task);
    }

    /**
     * Removes all tracked background tasks. Removing the tasks will cancel this manager from listening to the
     * Media Player State and network changes, as well as cleaning up scheduled background tasks.
     */
    public synchronized void removeAllBackgroundTasks() {
        for (final Iterator<Map.Entry<AbstractPlaybackBackgroundTask, TaskInfo>> iterator = activeTasks.entrySet().iterator(); iterator.hasNext(); ) {
            final Map.Entry<AbstractPlaybackBackgroundTask, TaskInfo> entry = iterator.next();
            final AbstractBackgroundTask task = entry.getKey();

            final TaskInfo info = entry.getValue();

            if (!info.cancelExisting()) {
                CoreManager.aLog().d(decryptString((byte) 21, 85, "").intern());
            }

            task.cancelTask();
        }

        activeTasks.clear();
        this.backgroundListener.removeListener(this);
        CoreManager.aNetworkManager().removeNetworkConnectivityListener(this);
    }

    /**
     * This will invoke the given background task on a one-off basis.
     *
     * @param task background task to execute
     */
    public synchronized void invokeBackgroundTask(final AbstractPlaybackBackgroundTask task) {
        final TaskInfo info = activeTasks.get(task);
        if (info == null) {
            CoreManager.aLog().w(decryptString((byte) 124, 40, "").intern() + task);
        } else {
            scheduleOneShot(task, info, BackgroundTaskTrigger.MANUAL);
        }
    }

    /*************************************************************************
     *****************************Internal Methods****************************
     *************************************************************************/

    private void scheduleTask(final AbstractPlaybackBackgroundTask task, final long period) {
        if (!task.shouldHandleTrigger(BackgroundTaskTrigger.TIMEOUT) || period <= 0) {
            activeTasks.put(task, new TaskInfo(0));
            return;
        }

        final TaskInfo info = new TaskInfo(period);
        startPeriodicTask(task, info, BackgroundTaskTrigger.TIMEOUT);
        activeTasks.put(task, info);
    }
    private void startPeriodicTask(final AbstractPlaybackBackgroundTask task, final TaskInfo info, final BackgroundTaskTrigger triggeringReason) {
        if (info.getFuture() != null) {
            if (!info.getFuture().cancel(true)) {
                CoreManager.aLog().w(decryptString((byte) 87, 48, "").intern());
            }
        }

        info.setFuture(scheduler.scheduleAtFixedRate(new BackgroundTaskRunnable(this, task, triggeringReason), info.getPeriod(), info.getPeriod(), TimeUnit.MILLISECONDS));
    }

    private void scheduleOneShot(final AbstractPlaybackBackgroundTask task, final TaskInfo info, final BackgroundTaskTrigger triggeringReason) {
        if (task.shouldHandleTrigger(BackgroundTaskTrigger.TIMEOUT)) {
            scheduler.schedule(new BackgroundTaskRunnable(this, task, triggeringReason), 0, TimeUnit.MILLISECONDS);
        } else {
            info.setFuture(scheduler.schedule(new BackgroundTaskRunnable(this, task, triggeringReason), info.getPeriod(), TimeUnit.MILLISECONDS));
        }
    }

    /* Decodes an encoded message with a pair-wise grid substitution */
    private static String decryptString(final byte offset, int length, final String value) {
        final char[] input = value != null ? value.toCharArray() : null;
        final char[] table = cipherTable;
        final char width = cipherWidth;
        final char[] output = new char[length];

        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - offset);
        }

        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                final char first = input[index];
                final char second = input[index + 1];

                if (first == second) {
                    output[index] = (char) (first - offset);
                    output[index + 1] = (char) (second - offset);
                    continue;
                }

                final int firstColumn = PairCipherUtil.getColumn(first, width);
                final int firstRow = PairCipherUtil.getRow(first, width);
                final int secondColumn = PairCipherUtil.getColumn(second, width);
                final int secondRow = PairCipherUtil.getRow(second, width);

                if (firstRow == secondRow) {
                    final int shiftedFirst = PairCipherUtil.shift(firstColumn, width);
                    final int shiftedSecond = PairCipherUtil.shift(secondColumn, width);
                    output[index] = table[PairCipherUtil.toIndex(shiftedFirst, firstRow, width)];
                    output[index + 1] = table[PairCipherUtil.toIndex(shiftedSecond, secondRow, width)];
                } else if (firstColumn == secondColumn) {
                    final int shiftedFirst = PairCipherUtil.shift(firstRow, width);
                    final int shiftedSecond = PairCipherUtil.shift(secondRow, width);
                    output[index] = table[PairCipherUtil.toIndex(firstColumn, shiftedFirst, width)];
                    output[index + 1] = table[PairCipherUtil.toIndex(secondColumn, shiftedSecond, width)];
                } else {
                    output[index] = table[PairCipherUtil.toIndex(firstColumn, secondRow, width)];
                    output[index + 1] = table[PairCipherUtil.toIndex(secondColumn, firstRow, width)];
                }
            }
        }

        return new String(output);
    }

    @Override
    public void onStateChanged(PlaybackControllerState newState) {
        BackgroundTaskTrigger execType = BackgroundTaskTrigger.PLAYBACK_PREPARED;
        boolean notify = true;
        switch (newState) {
            case PREPARING:
                execType = BackgroundTaskTrigger.PLAYBACK_PREPARING;
                notify = true;
                break;
            case PREPARED:
                execType = BackgroundTaskTrigger.PLAYBACK_PREPARED;
                notify = true;
                break;
            case STARTED:
                if (!started) {
                    execType = BackgroundTaskTrigger.PLAYBACK_STARTED;
                    started = true;
                } else {
                    execType = BackgroundTaskTrigger.PLAYBACK_RESUME;
                }
                notify = true;
                break;
            case PAUSED:
                execType = BackgroundTaskTrigger.PLAYBACK_PAUSED;
                notify = true;
                break;
            case FINISHED:
                execType = BackgroundTaskTrigger.PLAYBACK_FINISHED;
                notify = true;
                break;
            default:
                notify = false;
                break;
        }

        if (notify) {
            dispatchTrigger(execType);
        }
    }
    
    @Override
    public void onNetworkStatusChanged(NetworkStatus ignored) {
    	dispatchTrigger(BackgroundTaskTrigger.NETWORK_STATE);
    }

    @Override
    public void notifyBackgroundOperationComplete(final AbstractBackgroundTask task, final PlaybackRefreshAction action) {
        if (action != PlaybackRefreshAction.STOP) {
            task.mActive.set(false);
        } else {
            CoreManager.aLog().d(decryptString((byte) 43, 54, "").intern());
            backgroundListener.notifyBackgroundOperationComplete(action);
            removeAllBackgroundTasks();
        }
    }

    private synchronized void dispatchTrigger(final BackgroundTaskTrigger trigger) {
        for (final Iterator<Map.Entry<AbstractPlaybackBackgroundTask, TaskInfo>> iterator = activeTasks.entrySet().iterator(); iterator.hasNext(); ) {
            final Map.Entry<AbstractPlaybackBackgroundTask, TaskInfo> entry = iterator.next();
            final AbstractPlaybackBackgroundTask task = entry.getKey();
            final TaskInfo info = entry.getValue();

            if (task.shouldHandleTrigger(trigger)) {
                scheduleOneShot(task, info, trigger);
            }
        }
    }

    final static class BackgroundTaskRunnable implements Runnable {
        /* Keys used to decode the context keys and log messages */
        private static char firstKey = '\u7687';
        private static char fourthKey = '\u010c';
        private static char thirdKey = '\ufbd1';
        private static char secondKey = '\u110f';

        private BackgroundTaskTrigger trigger;
        private AbstractPlaybackBackgroundTask task;

        /* A weak reference, so that runnables held by the scheduled executor do not keep the task manager alive */
        private final WeakReference<PlaybackTaskManager> managerRef;

        BackgroundTaskRunnable(PlaybackTaskManager manager, AbstractPlaybackBackgroundTask task, BackgroundTaskTrigger trigger) {
            this.managerRef = new WeakReference<PlaybackTaskManager>(manager);
            this.task = task;
            this.trigger = trigger;
        }

        @Override
        public final void run() {
            final PlaybackTaskManager manager = managerRef.get();

            if (manager == null) {
                CoreManager.aLog().w(BackgroundTaskRunnable.class.getSimpleName() + decodeName("").intern());
                return;
            }

            if (!task.mActive.getAndSet(true)) {
                final Map<String, Object> context = new HashMap<String, Object>();
                context.put(decodeName("").intern(), manager.backgroundListener.getState());
                context.put(decodeName("").intern(), manager.backgroundListener.getPlaybackItem());

                CoreManager.aLog().d(decodeName("").intern() + task);
                task.performBackgroundTask(this.trigger, context);
            } else {
                CoreManager.aLog().d(decodeName("").intern() + task);
            }
        }

        /* Decodes an encoded string pair by pair; the first decoded char holds the length of the result */
        private static String decodeName(final String value) {
            final char[] input = value != null ? value.toCharArray() : null;
            final char[] output = new char[input.length];
            final char[] pair = new char[2];

            for (int index = 0; index < input.length; index += 2) {
                pair[0] = input[index];
                pair[1] = input[index + 1];
                PairMixer.mix(pair, firstKey, secondKey, thirdKey, fourthKey);
                output[index] = pair[0];
                output[index + 1] = pair[1];
            }

            final char length = output[0];
            return new String(output, 1, length);
        }
    }

    final static class TaskInfo {
        private long periodMillis;
        private Future<?> future;

        private TaskInfo(final long period) {
            this.periodMillis = period;
            this.future = null;
        }

        final boolean cancelExisting() {
            return future == null || future.cancel(true);
        }

        final Future<?> getFuture() {
            return this.future;
        }

        final void setFuture(final Future<?> future) {
            this.future = future;
        }

        final long getPeriod() {
            return this.periodMillis;
        }
    }

    public interface PlaybackBackgroundTaskListener {
        PlaybackControllerState getState();
        PlaybackItem getPlaybackItem();
        void addListener(final PlaybackControllerListener listener);
        void removeListener(final PlaybackControllerListener listener);
        void notifyBackgroundOperationComplete(final PlaybackRefreshAction action);
    }
}
