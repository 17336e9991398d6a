/*
 * Keeps an ordered list of download tasks and decides which of them may run, at most
 * maxConcurrentDownloads at a time, by handing the list to TaskEvaluator. Most public methods post
 * their work to the SerialThreadPool, so enqueueing, cancelling, starting, stopping and evaluation
 * run one after another on that pool. onReevaluationRequired is the central step: while the queue
 * is stopping or stopped it suspends downloading tasks and finishes the stop once nothing is
 * active or awaiting deletion; otherwise it runs TaskEvaluator. A DownloadTaskListenerImpl
 * attached to each enqueued task relays task events to listenerModel and usually asks for another
 * evaluation. queuedTasks, deletedTasks and the volatile flags are shared between these paths, and
 * a task's list index becomes its priority.
 */
package com.ixletor.vstb.hidden.download.v3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.policy.DownloadPolicyValidator;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.hidden.download.v3.core.CacheItemInternal;
import com.ixletor.vstb.hidden.download.v3.core.DownloadStatusInternal;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.hidden.download.v3.policy.DefaultDownloadPolicyValidator;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.json.JSONObject;

/**
 * Class description:
 * <p>This class coordinates the prioritized list of pending downloads. It ensures that at most
 * {@code maximumConcurrentDownloads} are active at once, and coordinates suspending/resuming
 * active downloads when priority changes occur.</p>
 *
 * @see TaskEvaluator#evaluateTasks(ValidationReason)
 */
@Instrumented
public class DownloadQueue implements DownloadPolicyListener {

  /**
   * Starting cap on concurrently downloading tasks, passed to TaskEvaluator until
   * setMaximumConcurrentDownloads stores another value.
   */
  public static final int DEFAULT_MAX_CONCURRENT_DOWNLOADS = 5;

  private static long stringKey = 8105374836231843539L;
  private static char[] stringTable = {};

  /**
   * Fans events out to the registered DownloadQueueListeners; it is package-visible so the task
   * listener and the posted runnables can notify through it.
   */
  final DownloadQueueListenerModel listenerModel = new DownloadQueueListenerModel();

  /**
   * List order is priority order: updateTaskPriorities writes each task's index as its priority,
   * so index 0 is the highest. Code that iterates it from outside the pool thread holds its lock,
   * as getQueuedDownloadTasks, reorderTasks, printQueue and clearQueue do.
   */
  private final List<DownloadTask> queuedTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
  /**
   * Tasks taken out of queuedTasks by a cancel and kept here until onTaskCancelled sees them in
   * the Deleted state; while it is non-empty a Stopping queue cannot become Stopped and a
   * cancel-all batch is not reported complete.
   */
  private final Set<DownloadTask> deletedTasks = Collections.synchronizedSet(new HashSet<DownloadTask>());
  /**
   * Volatile because setMaximumConcurrentDownloads writes it on the caller's thread while
   * evaluation reads it on the pool thread.
   */
  private volatile int maxConcurrentDownloads = DEFAULT_MAX_CONCURRENT_DOWNLOADS;
  /**
   * Moves Stopped to Started in startDownloadQueue, Started to Stopping in stopDownloadQueue, and
   * Stopping to Stopped only inside onReevaluationRequired.
   */
  volatile DownloadQueueState queueState = DownloadQueueState.Stopped;
  private final SerialThreadPool threadPool;
  DownloadPolicyValidator policyValidator;
  /**
   * True while a cancelAllDownloadTasks batch is draining deletedTasks; onTaskCancelled clears it
   * and reports onAllTasksCancelled when the set becomes empty.
   */
  private volatile boolean cancelAllInProgress = false;
  /**
   * Checked when a stop completes: if true the queue is started again. StartQueueRunnable sets it
   * when a start arrives during Stopping, and StopQueueRunnable clears it.
   */
  volatile boolean restartPending = false;

  /**
   * The validator is registered with this queue as its listener, so policy changes reach
   * onReevaluationRequired.
   */
  public DownloadQueue(@NonNull Context context, @NonNull SerialThreadPool threadPool) {
    this.threadPool = threadPool;
    this.policyValidator = new DefaultDownloadPolicyValidator(context);
    this.policyValidator.addListener(this);
  }

  public void addListener(DownloadQueueListener listener) {
    // Validate.notNull throws NullPointerException for a null listener, so a null is rejected here
    // rather than stored in listenerModel.
    Validate.notNull(listener, decode(0, 8, '\u6e90').intern());
    listenerModel.addListener(listener);
  }

  public void removeListener(DownloadQueueListener listener) {
    listenerModel.removeListener(listener);
  }

  /**
   * Evaluation happens two posts later: this runnable runs on the pool and onReevaluationRequired
   * posts again. If the weakly held queue is null when it runs, nothing is evaluated.
   */
  public void forceQueueEvalaution() {

    threadPool.post(new WeakRunnable<DownloadQueue>(new WeakReference<DownloadQueue>(DownloadQueue.this)) {

      protected void safeRun(DownloadQueue queue) {

        if (queue == null) {
          return;
        }
        queue.onReevaluationRequired(ValidationReason.DownloadPolicyUpdate);

      }
    });

  }


  /**
   * The queue starts when the device reports itself secure or when the REQUIRE_SECURE_DEVICE
   * startup parameter does not parse to true; Boolean.parseBoolean gives false for null or any
   * text other than "true" in any case. There is no check of the current state, so it becomes
   * Started whatever it was. Otherwise listeners get onDownloadQueueStartFailed with the device's
   * security failures attached as context data.
   */
  public void startDownloadQueue() {

    threadPool.post(new WeakRunnable<DownloadQueue>(this) {
      @Override
      protected void safeRun(DownloadQueue obj) {

        if (CoreManager.aCore().getDeviceInfo().getDeviceSecurityResults().isSecure()
                || !Boolean.parseBoolean(LibraryManager.getInstance().getConfiguration().getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE))) {
          // The state is written before the evaluation so that onReevaluationRequired takes the
          // TaskEvaluator path instead of the suspend path.
          queueState = DownloadQueueState.Started;

          listenerModel.onDownloadQueueStarted();
          onReevaluationRequired(ValidationReason.QueueUpdateVerification);
        } else {
          listenerModel.onDownloadQueueStartFailed(((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
                  .setErrorDescription(RuntimeConstants.EMPTY_STRING).setContextData(RuntimeConstants.EMPTY_STRING,
                          CoreManager.aCore().getDeviceInfo().getDeviceSecurityResults().getDeviceSecurityFailures())).build());

        }
      }
    });

  }

  /**
   * Stopping finishes later: the evaluation suspends downloading tasks, and only when none remain
   * active and deletedTasks is empty does the state become Stopped and onDownloadQueueStopped
   * fire.
   */
  public void stopDownloadQueue() {

    threadPool.post(new WeakRunnable<DownloadQueue>(this) {
      @Override
      protected void safeRun(DownloadQueue obj) {

        queueState = DownloadQueueState.Stopping;
        onReevaluationRequired(ValidationReason.QueueUpdateVerification);
      }
    });
  }

  public DownloadQueueState getDownloadQueueState() {

    return queueState;

  }

  /**
   * Runs on the pool thread. If the device passes the security gate, a task whose cache item
   * equals that of a queued task is rejected as DOWNLOAD_ITEM_ALREADY_QUEUED; a new one is
   * appended at the lowest priority. On an insecure device the task is told it is not active and
   * the enqueue fails as GENERAL_DEVICE_NOT_SECURE. Any RuntimeException becomes
   * DOWNLOAD_UNKNOWN_ERROR with the exception attached.
   */
  public void enqueueDownloadTask(final DownloadRequest request, final DownloadTask task) {

    threadPool.post(new WeakRunnable<DownloadQueue>(this) {
      private boolean decodeFromChars = true;
      private char[] textTable = {};
      private int textShift = 138;
      private boolean decodeFromBytes = true;

      protected void safeRun(DownloadQueue queue) {
        boolean queued = false;

        try {
          boolean requireSecureDevice = Boolean.parseBoolean(LibraryManager.getInstance().getConfiguration().getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE));
          DeviceSecurityResults securityResults = CoreManager.aCore().getDeviceInfo().getDeviceSecurityResults();

          if (!requireSecureDevice || securityResults.isSecure()) {
            // Iterating without the list lock here relies on this code running on the serial pool
            // thread.
            for (DownloadTask existingTask : queue.queuedTasks) {
              if (existingTask.getCacheItemInternal().equals(task.getCacheItemInternal())) {
                queued = true;
                break;
              }
            }

            if (!queued) {
                // The listener holds the queue only weakly, and it is attached before the task is
                // listed so that the task's events are relayed from then on.
                task.addListener(new DownloadTaskListenerImpl(queue));
                queue.queuedTasks.add(task);
                queue.listenerModel.onTaskEnqueued(request, task);
                // Priorities are renumbered before the evaluation so TaskEvaluator sees the new
                // task's priority; with three tasks already queued it becomes 3.
                queue.updateTaskPriorities();
                queue.onReevaluationRequired(ValidationReason.InitialStart);


            } else {
              queue.listenerModel.onTaskEnqueueFailed(request,
                      ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_ITEM_ALREADY_QUEUED).setErrorDescription(decodeText(null, 127, null, "").intern())
                              .setContextData(decodeText(null, 127, null, "").intern(), toErrorInfoMap(task.getCacheItemInternal())))
                              .build());

            }
          } else {
            // Device is not secure; the task is marked as not active.
            decodeText(null, 127, null, "").intern();
            PluginDownloaderErrorInfo pluginDownloaderErrorInfo = new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
                    .setErrorDescription(decodeText(null, 127, null, "").intern())
                    .setContextData(decodeText(null, 127, null, "").intern(), securityResults.getDeviceSecurityFailures())
                    .build();
            // The task's own state is updated before listeners hear of the failure, so a listener
            // that reads the task sees it as not active.
            task.getTaskState().onNotActive(pluginDownloaderErrorInfo);

            queue.listenerModel.onTaskEnqueueFailed(request, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
                    .setErrorDescription(decodeText(null, 127, null, "").intern()).setContextData(decodeText(null, 127, null, "").intern(),
                            securityResults.getDeviceSecurityFailures()).setContextData(decodeText(null, 127, null, "").intern(),
                            toErrorInfoMap(task.getCacheItemInternal()))).build());
          }

        } catch (RuntimeException e) {
          // Only RuntimeException is caught; an Error raised during enqueueing is not turned into
          // a listener callback.
          queue.listenerModel.onTaskEnqueueFailed(request, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR)
                  .setErrorDescription(decodeText(null, 127, null, "").intern()).setContextData(decodeText(null, 127, null, "").intern(),
                          toErrorInfoMap(task.getCacheItemInternal())).setException(e)).build());
        }
      }

      // Decodes an obfuscated string constant from characters, codes or bytes.
      private String decodeText(String encodedChars, int offset, int[] codes, String encodedBytes) {
        byte[] bytes = null;
        if (encodedBytes != null) {
          try {
            bytes = encodedBytes.getBytes("");
          } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
          }
        }
        char[] chars = encodedChars != null ? encodedChars.toCharArray() : null;
        char[] table = textTable;
        int shift = textShift;
        // Only one input is used: the bytes when decodeFromBytes is set, else the int codes when
        // decodeFromChars is false, else the chars. Each is read back to front and mapped through
        // textTable minus textShift; for a three-element source, output 0 comes from element 2.
        if (decodeFromBytes) {
          int length = bytes.length;
          char[] text = new char[length];
          for (int index = 0; index < length; index++) {
            text[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
          }
          return new String(text);
        }
        if (!decodeFromChars) {
          int length = codes.length;
          char[] text = new char[length];
          for (int index = 0; index < length; index++) {
            text[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
          }
          return new String(text);
        }
        int length = chars.length;
        char[] text = new char[length];
        for (int index = 0; index < length; index++) {
          text[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
        }
        return new String(text);
      }

    });
  }

  /**
   * The map holds one entry whose key is the cache item's JSON text and whose value is null. On
   * any exception the stack trace is logged and an empty map is returned, so the caller's failure
   * report is still sent; a null JSON object fails the instanceof test, throws on toString and
   * ends up on this path.
   */
  @NonNull
  private static Map<Object, ErrorInfo> toErrorInfoMap(CacheItemInternal cacheItem) {
    Map<Object, ErrorInfo> errorInfoMap = new HashMap<>();
    try {
      JSONObject downloadJson = cacheItem.toJSONObject();
      errorInfoMap.put((downloadJson instanceof JSONObject) ? JSONObjectInstrumentation.toString(downloadJson) : downloadJson.toString(), null);
    } catch (Exception e) {
      String stackTrace = Log.getStackTraceString(e);
      CoreManager.aLog().e(decode(8, 40, '\0').intern() + stackTrace);
    }
    return errorInfoMap;
  }

  /**
   * A plain Runnable that holds the task strongly and changes no queue state; any evaluation comes
   * later from the task's own listener callbacks, such as onTaskStarted.
   */
  public void resumeDownloadTask(final DownloadTask task) {

    threadPool.post(new Runnable() {
      public void run() {

        task.start();

      }
    });
  }

  /**
   * Like resumeDownloadTask, this only forwards to the task on the pool thread; onTaskPaused then
   * triggers the evaluation.
   */
  public void pauseDownloadTask(final DownloadTask task) {

    threadPool.post(new Runnable() {
      public void run() {

        task.pause();

      }
    });
  }

  public void cancelDownloadTask(final DownloadTask task) {

    threadPool.post(new WeakRunnable<DownloadQueue>(this) {

      protected void safeRun(DownloadQueue queue) {

        // The task is cancelled first and then moved to deletedTasks only if it was still queued,
        // so a task that already finished is not tracked. onTaskCancelled removes it from the set
        // and cleans it up.
        task.cancel();
        if (queue.queuedTasks.remove(task)) {
          queue.deletedTasks.add(task);
        }

      }
    });
  }

  /**
   * Each queued task gets the userId before it is cancelled, so onTaskCancelled can report that id
   * once the batch drains. With two tasks, two cancellations each remove one entry from
   * deletedTasks, and the second, leaving the set empty, fires onAllTasksCancelled.
   */
  public void cancelAllDownloadTasks(final String userId) {
    threadPool.post(new WeakRunnable<DownloadQueue>(this) {

      protected void safeRun(DownloadQueue queue) {
        queue.cancelAllInProgress = true;
        // The loop walks a copy because it removes tasks from queuedTasks as it goes.
        List<DownloadTask> temp = queue.getQueuedDownloadTasks();
        for (DownloadTask task : temp) {
          task.setUserId(userId);
          task.cancel();
          if (queue.queuedTasks.remove(task)) {
            queue.deletedTasks.add(task);
          }
        }

        // With no queued tasks no onTaskCancelled will arrive, so the batch is reported complete
        // here.
        if (temp.isEmpty()) {
          queue.cancelAllInProgress = false;
          queue.listenerModel.onAllTasksCancelled(userId);
        }

      }
    });
  }

  public void updateDownloadPolicy(final DownloadTask task, final DownloadPolicy policy) {

    threadPool.post(new WeakRunnable<DownloadQueue>(this) {

      protected void safeRun(DownloadQueue queue) {
        // The policy is applied on the pool thread before the evaluation so TaskEvaluator sees it.
        task.setDownloadPolicy(policy);
        queue.onReevaluationRequired(ValidationReason.DownloadPolicyUpdate);
      }
    });

  }

  public List<DownloadTask> getQueuedDownloadTasks() {
    // Copied under the list lock so the caller can iterate the result while other threads change
    // the queue.
    synchronized (queuedTasks) {
      return new ArrayList<>(queuedTasks);
    }
  }

  /**
   * Builds the new order from the tasks in newOrder that are queued, in that order, and then
   * appends the remaining queued tasks in their old order; unknown tasks are dropped with a
   * warning. For a queue [A, B, C] and newOrder [C, X, A], the result is [C, A, B], with warnings
   * for X and B. It runs on the caller's thread under the list lock.
   */
  public List<DownloadTask> reorderTasks(List<DownloadTask> newOrder) {
    List<DownloadTask> reordered;

    synchronized (queuedTasks) {
      reordered = new ArrayList<>();

      for (DownloadTask task : newOrder) {
        if (queuedTasks.contains(task)) {
          reordered.add(task);
        } else {
          CoreManager.aLog().w(decode(48, 5, '\0').intern() + task + decode(53, 35, '\0').intern());
        }
      }

      for (DownloadTask task : queuedTasks) {
        if (!reordered.contains(task)) {
          reordered.add(task);
          CoreManager.aLog().w(decode(48, 5, '\0').intern() + task + decode(88, 39, '\ud50b').intern());
        }
      }

      queuedTasks.clear();
      queuedTasks.addAll(reordered);
      // Priorities are rewritten inside the lock so that no other locked reader sees the new order
      // with the old priorities.
      updateTaskPriorities();
    }

    // The evaluation is posted after the lock is released and runs later on the pool thread.
    onReevaluationRequired(ValidationReason.QueueUpdateVerification);

    printQueue();

    return reordered;
  }

  public void setMaximumConcurrentDownloads(int newMax) {

    // A post happens only when the value changes; the value is stored as given and reaches
    // TaskEvaluator on the next evaluation.
    if (maxConcurrentDownloads != newMax) {
      maxConcurrentDownloads = newMax;
      threadPool.post(new WeakRunnable<DownloadQueue>(this) {

        protected void safeRun(DownloadQueue queue) {
          queue.onReevaluationRequired(ValidationReason.QueueMaxConcurrentChanged);
        }
      });
    }
  }

  public int getMaximumConcurrentDownloads() {

    return maxConcurrentDownloads;
  }

  public void printQueue() {
    CoreManager.aLog().d(decode(127, 63, '\u5b14').intern());
    // The lock keeps the logged listing consistent between the header and footer lines.
    synchronized (queuedTasks) {
      for (DownloadTask task : queuedTasks) {
        CoreManager.aLog().d(task.toString());
      }
    }
    CoreManager.aLog().d(decode(190, 63, '\0').intern());
  }

  public boolean containsItem(MediaItem model) {

    // Matching is by id alone; a model without an id never matches.
    if (model.getId() == null) {
      return false;
    }

    for (DownloadTask task : queuedTasks) {

      if (task.getCacheItemInternal().getId().equals(model.getId())) {
        return true;
      }
    }

    return false;
  }

  public void clearQueue() {
    synchronized (queuedTasks) {

      // Walks a copy so removal is safe, and cleans up only the tasks it actually removed. It does
      // not cancel tasks, notify listeners or touch deletedTasks.
      for (DownloadTask task : new ArrayList<>(queuedTasks)) {
        if (queuedTasks.remove(task)) {
          task.cleanup();
        }
      }
    }
  }

  @Override
  public void onReevaluationRequired(final ValidationReason reason) {

    threadPool.post(new WeakRunnable<DownloadQueue>(this) {
      private int[] formatKey = {};

      protected void safeRun(DownloadQueue queue) {
        CoreManager.aLog().d(decodeFormat(new int[]{}, 62).intern(), reason, queue.maxConcurrentDownloads,
                queue.queuedTasks, queue.deletedTasks);
        // In the Stopping or Stopped state no new work is started: every task still Downloading is
        // suspended with DOWNLOAD_MANAGER_STOPPED.
        if (queue.queueState == DownloadQueueState.Stopping || queue.queueState == DownloadQueueState.Stopped) {
          // just suspend all remaining active tasks. New work is paused.
          for (DownloadTask task : queue.queuedTasks) {
            if (task.getCachedState() == CachedState.Downloading) {
              task.setDownloadSuspendReason(DownloadSuspendReason.DOWNLOAD_MANAGER_STOPPED);
              task.suspend();
            }
          }

          int deletedCount = queue.deletedTasks.size();

          // Active tasks are counted after the suspend calls. Tasks still reported as Downloading
          // hold up the stop until a later evaluation, for example one triggered by
          // onTaskSuspended.
          int activeTaskCount = 0;
          for (DownloadTask task : queue.queuedTasks) {
            if (task.getCachedState() == CachedState.Downloading) {
              activeTaskCount++;
            }
          }

          CoreManager.aLog().d(decode(253, 50, '\0').intern(), queue.deletedTasks, queue.queuedTasks);
          // Stopped is reached only from Stopping, with no active tasks and an empty deletedTasks;
          // a queue already Stopped returns below without notifying again.
          if (queue.queueState == DownloadQueueState.Stopping && activeTaskCount == 0) {
            if (deletedCount == 0) {
              CoreManager.aLog().d(decode(303, 34, '\ufe2c').intern());
              queue.queueState = DownloadQueueState.Stopped;
              queue.listenerModel.onDownloadQueueStopped();
              if (queue.restartPending) {
                CoreManager.aLog().d(decode(337, 35, '\0').intern());
                // startDownloadQueue posts its work, so the restart runs after this evaluation has
                // returned.
                queue.startDownloadQueue();
              }
              return;
            }
          }

          if (queue.queueState == DownloadQueueState.Stopping) {
            // Must still be in the process of stopping all tasks.
            CoreManager.aLog().d(decode(372, 45, '\u222e').intern() +
                    activeTaskCount + decode(417, 22, '\0').intern() + deletedCount + decode(439, 16, '\uf3cb').intern());
          }

          return;
        }

        // A Started queue hands the live task list, the validator and the current cap to
        // TaskEvaluator, which applies the given reason.
        new TaskEvaluator(queue.queuedTasks, queue.policyValidator, queue.maxConcurrentDownloads).evaluateTasks(reason);

      }

      // Decodes an obfuscated string constant, two chars per int, through the block cipher.
      private String decodeFormat(int[] encoded, int length) {
        // Each int carries two chars, the high 16 bits first, and each pair of ints forms a
        // four-char block decrypted with a copy of formatKey. Four ints give eight chars, which
        // are then cut to length; the input therefore needs an even number of ints.
        char[] block = new char[4];
        char[] text = new char[encoded.length << 1];
        int[] key = formatKey.clone();
        for (int index = 0; index < encoded.length; index += 2) {
          block[0] = (char) (encoded[index] >> 16);
          block[1] = (char) encoded[index];
          int next = index + 1;
          block[2] = (char) (encoded[next] >> 16);
          block[3] = (char) encoded[next];
          BlockCipher.decrypt(block, key, false);
          int position = index << 1;
          text[position] = block[0];
          text[position + 1] = block[1];
          text[position + 2] = block[2];
          text[position + 3] = block[3];
        }
        return new String(text, 0, length);
      }
    });
  }

  private void updateTaskPriorities() {

    // This list is the queue's current order when the method is called, copied before any priority
    // is written.
    List<IDownloadTask> previousOrdering = new ArrayList<>();

    for (int index = 0; index < queuedTasks.size(); index++) {
      previousOrdering.add(queuedTasks.get(index));
    }

    List<DownloadTask> updated = new ArrayList<>();
    for (int index = 0; index < queuedTasks.size(); index++) {
      DownloadTask task = queuedTasks.get(index);
      DownloadStatusInternal status = task.getCacheItemInternal().getDownloadStatusInternal();

      // Only tasks whose stored priority differs from their index are changed and reported;
      // appending D after [A, B, C] reports just D at priority 3, while reordering to [C, A, B]
      // reports all three. Tasks without a status are skipped.
      if (status != null && status.getPriority() != index) {
        status.setPriority(index);
        updated.add(task);
      }
    }

    // Listeners get the order and an unmodifiable list of only the changed tasks.
    listenerModel.onTaskPrioritiesUpdated(previousOrdering, Collections.<IDownloadTask>unmodifiableList(updated));
  }

  // Decodes an obfuscated string constant.
  private static String decode(int offset, int length, char mask) {
    char[] text = new char[length];
    for (int index = 0; index < length; index++) {
      // Output char i is stringTable[offset + i] XOR (i * stringKey) XOR mask, truncated to 16
      // bits.
      text[index] = (char) (stringTable[offset + index] ^ index * stringKey ^ mask);
    }
    return new String(text);
  }

  /**
   * Relays a task's events to the queue's listeners. The queue is held weakly so a task does not
   * keep it alive; when it is gone, each callback logs a warning and returns.
   */
  final static class DownloadTaskListenerImpl implements DownloadTaskListener {

    private static long textKey = -1441687125501767036L;
    private static char[] textTable = {};

    private final WeakReference<DownloadQueue> queueRef;

    DownloadTaskListenerImpl(DownloadQueue queue) {

      queueRef = new WeakReference<>(queue);

    }

    @Override
    public final void onTaskDesiredStateChanged(IDownloadTask instance, CachedState desiredState) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      queue.listenerModel.onTaskDesiredStateChanged(instance, desiredState);
    }

    @Override
    public final void onTaskStarted(IDownloadTask instance) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      queue.listenerModel.onTaskStarted(instance);

      // An evaluation is requested only when the started item has left the Queued state.
      if (instance.getCacheItem().getState() != CachedState.Queued) {
        CoreManager.aLog().d(decodeMessage(27, '\0', 49).intern());
        queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
      } else {
        CoreManager.aLog().d(decodeMessage(76, '\0', 54).intern());
      }
    }

    @Override
    public final void onTaskPaused(IDownloadTask instance) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      queue.listenerModel.onTaskPaused(instance);
      queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
    }

    @Override
    public final void onTaskFinished(IDownloadTask instance) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      queue.listenerModel.onTaskFinished(instance);
      // The finished task is removed and cleaned up only if it was still queued, and the
      // evaluation can then fill the freed slot.
      if (queue.queuedTasks.remove((DownloadTask) instance)) {
        ((DownloadTask) instance).cleanup();
      }
      queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
    }

    @Override
    public final void onTaskCancelled(IDownloadTask instance) {

      CoreManager.aLog().d(decodeMessage(130, '\0', 21).intern() + instance);

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      // Only a cancel that leaves the task Deleted removes it from deletedTasks and cleans it up.
      // During a cancel-all, the removal that empties the set ends the batch and reports the
      // userId stamped by cancelAllDownloadTasks.
      if ((((DownloadTask) instance).getCachedState() == CachedState.Deleted)) {
        if (queue.cancelAllInProgress) {
          queue.deletedTasks.remove((DownloadTask) instance);
          ((DownloadTask) instance).cleanup();
          if (queue.deletedTasks.isEmpty()) {
            queue.cancelAllInProgress = false;
            queue.listenerModel.onAllTasksCancelled(instance.getUserId());
          }
        } else {
          queue.deletedTasks.remove((DownloadTask) instance);
          ((DownloadTask) instance).cleanup();
        }
      }
      queue.listenerModel.onTaskCancelled(instance);
      queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
    }

    @Override
    public final void onTaskSuspended(IDownloadTask instance) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }
      queue.listenerModel.onTaskSuspended(instance);
      queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
    }

    @Override
    public final void onTaskFailed(IDownloadTask instance, VSTBErrorInfo error) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      // Unlike most other callbacks, a failure only notifies listeners and asks for no evaluation.
      queue.listenerModel.onTaskFailed(instance, error);

    }

    @Override
    public final void onProgressUpdated(IDownloadTask instance, long bytes_downloaded, float progress) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      queue.listenerModel.onProgressUpdated(instance, bytes_downloaded, progress);
    }

    @Override
    public final void onPartialContentAvailable(IDownloadTask instance) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      queue.listenerModel.onPartialContentAvailable(instance);
    }

    @Override
    public final void onLicenseRequestStarted(IDownloadTask instance) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      queue.listenerModel.onLicenseRequestStarted(instance);
    }

    @Override
    public final void onLicenseRequestCompleted(IDownloadTask instance, MediaCacheItemState.LicenseState licenseState) {

      DownloadQueue queue = queueRef.get();
      if (queue == null) {
        CoreManager.aLog().w(decodeMessage(0, '\ucab8', 27).intern());
        return;
      }

      queue.listenerModel.onLicenseRequestCompleted(instance, licenseState);
    }

    // Decodes an obfuscated string constant.
    private static String decodeMessage(int offset, char mask, int length) {
      char[] text = new char[length];
      for (int index = 0; index < length; index++) {
        text[index] = (char) (textTable[offset + index] ^ index * textKey ^ mask);
      }
      return new String(text);
    }

  }


  /**
   * Start step that respects the current state: a Started queue only logs, a Stopping queue
   * records restartPending so the stop completes into a restart, and any other state is set to
   * Started, evaluated, monitored for app state and announced.
   */
  static class StartQueueRunnable
    extends WeakRunnable
  {
    private static char KEY_CHAR;
    private static long KEY_LONG;
    // Counters that only drive opaque branch decisions
    private static int flowCounter = 1;
    private static int flowState = 0;
    private static int KEY_INT = -1939517552;
    final DownloadQueue owner;
    
    StartQueueRunnable(DownloadQueue outer, DownloadQueue referent)
    {
      super(referent);
      owner = outer;
    }
    
    @Override
    protected void safeRun(Object referent)
    {
      int i = flowCounter + 87;
      flowState = i % 128;
      int j = i % 2;
      safeRun((DownloadQueue)referent);
      i = flowCounter + 15;
      flowState = i % 128;
      j = i % 2;
    }
    
    protected void safeRun(DownloadQueue queue)
    {
      int i = 59;
      // i becomes 51 exactly when the queue is Started; any other value goes on to the Stopping
      // check.
      if (queue.queueState == DownloadQueueState.Started) {
        i = 51;
      }
      if (i != 51)
      {
        if (queue.queueState == DownloadQueueState.Stopping)
        {
          CoreManager.aLog().d(decodeString("", "\000\000\000\000", "", 641664171, '\000').intern(), new Object[0]);
          queue.restartPending = true;
          i = flowCounter + 87;
          flowState = i % 128;
          int j = i % 2;
          return;
        }
      }
      else
      {
        i = flowState + 85;
        flowCounter = i % 128;
        if (i % 2 == 0) {
          i = 95;
        } else {
          i = 9;
        }
        if (i != 95) {
          CoreManager.aLog().d(decodeString("", "\000\000\000\000", "", 762946242, '\000').intern(), new Object[0]);
        } else {
          CoreManager.aLog().d(decodeString("", "\000\000\000\000", "", 762946242, '\000').intern(), new Object[1]);
        }
        i = flowState + 87;
        flowCounter = i % 128;
        int j = i % 2;
        return;
      }
      CoreManager.aLog().d(decodeString("", "\000\000\000\000", "", -2093197360, '\000').intern(), new Object[0]);
      // Started is set before the evaluation so it runs TaskEvaluator, and app-state monitoring
      // begins before listeners hear of the start.
      queue.queueState = DownloadQueueState.Started;
      queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
      queue.policyValidator.startMonitoringAppState();
      queue.listenerModel.onDownloadQueueStarted();
    }
    
    // Decodes an obfuscated string literal
    private static String decodeString(String paramString1, String paramString2, String paramString3, int paramInt, char paramChar)
    {
      int i = flowState + 43;
      flowCounter = i % 128;
      int j = i % 2;
      char[] source = paramString3 != null ? paramString3.toCharArray() : null;
      char[] mixSource = null;
      if (paramString2 != null)
      {
        i = flowState + 87;
        flowCounter = i % 128;
        if (i % 2 == 0)
        {
          mixSource = paramString2.toCharArray();
          ((StartQueueRunnable)null).superHashCode();
        }
        else
        {
          mixSource = paramString2.toCharArray();
        }
      }
      // The key comes from the first string with its first char XORed by paramChar, and the mix
      // array from the second with its third char raised by paramInt. CharArrayMixer.mix updates
      // them before each output char is formed from the source char, key[(index + 3) % 4] and the
      // static keys.
      char[] key = (paramString1 != null ? paramString1.toCharArray() : null).clone();
      char[] mix = mixSource.clone();
      key[0] = (char)(paramChar ^ key[0]);
      mix[2] += (char)paramInt;
      int length = source.length;
      char[] result = new char[length];
      for (int index = 0; index < length; index++)
      {
        i = flowCounter + 57;
        flowState = i % 128;
        j = i % 2;
        CharArrayMixer.mix(key, mix, index);
        result[index] = (char)(source[index] ^ key[(index + 3) % 4] ^ KEY_LONG ^ KEY_INT ^ KEY_CHAR);
      }
      return new String(result);
    }
    
    private int superHashCode()
    {
      return super.hashCode();
    }
  }

  /**
   * Stop step: any pending restart is cancelled first. A Started queue moves to Stopping, stops
   * app-state monitoring and is evaluated; otherwise the state is logged, and a Stopped queue has
   * startDownloadQueue called on it.
   */
  static class StopQueueRunnable
    extends WeakRunnable
  {
    private static long KEY_LONG = -1597749110495194056L;
    // Counters that only drive opaque branch decisions
    private static int flowCounter = 1;
    private static int flowState = 0;
    private static char[] encodedChars = new char[0];
    final DownloadQueue owner;
    
    StopQueueRunnable(DownloadQueue outer, DownloadQueue referent)
    {
      super(referent);
      owner = outer;
    }
    
    @Override
    protected void safeRun(Object referent)
    {
      int i = flowState + 61;
      flowCounter = i % 128;
      int j = i % 2;
      safeRun((DownloadQueue)referent);
      i = flowCounter + 89;
      flowState = i % 128;
      j = i % 2;
    }
    
    protected void safeRun(DownloadQueue queue)
    {
      // restartPending is cleared before the state check, so a restart recorded during Stopping is
      // dropped in every branch.
      queue.restartPending = false;
      boolean notStarted = queue.queueState != DownloadQueueState.Started;
      if (notStarted)
      {
        int i = flowCounter + 115;
        flowState = i % 128;
        int j = i % 2;
        CoreManager.aLog().d(decodeSegment(28, 0, '\000').intern(), new Object[] { queue.queueState });
        if (queue.queueState == DownloadQueueState.Stopped)
        {
          queue.startDownloadQueue();
          i = flowState + 29;
          flowCounter = i % 128;
        }
        return;
      }
      CoreManager.aLog().d(decodeSegment(49, 28, '\u1ddd').intern(), new Object[0]);
      queue.queueState = DownloadQueueState.Stopping;
      // Monitoring stops before the evaluation, so app-state changes do not start a new evaluation
      // while the queue drains.
      queue.policyValidator.stopMonitoringAppState();
      queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
      int i = flowCounter + 73;
      flowState = i % 128;
      if (i % 2 != 0) {
        i = 19;
      } else {
        i = 3;
      }
      if (i != 19) {
        return;
      }
      ((StopQueueRunnable)null).superHashCode();
    }
    
    // Decodes a segment of the encoded character table
    private static String decodeSegment(int paramInt1, int paramInt2, char paramChar)
    {
      int i = flowState + 5;
      flowCounter = i % 128;
      int j = i % 2;
      // The result holds paramInt1 chars read from encodedChars starting at paramInt2.
      char[] arrayOfChar = new char[paramInt1];
      int index = 0;
      while (index < paramInt1)
      {
        i = flowCounter + 47;
        flowState = i % 128;
        if (i % 2 == 0)
        {
          arrayOfChar[index] = (char)(encodedChars[paramInt2 + index] ^ index * KEY_LONG ^ paramChar);
          index++;
          continue;
        }
        arrayOfChar[index] = (char)(encodedChars[paramInt2 | index] / (index & KEY_LONG) ^ paramChar);
        index += 69;
      }
      return new String(arrayOfChar);
    }
    
    private int superHashCode()
    {
      return super.hashCode();
    }
  }


}
