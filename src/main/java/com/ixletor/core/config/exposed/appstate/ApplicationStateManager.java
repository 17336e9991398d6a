/*
 * Detects when the app as a whole enters or leaves the foreground by counting resumed activities,
 * and relays that plus low-memory signals to registered ApplicationStateListeners. Once
 * registerAppStateCallbacks hooks it into the Application, activity resume and pause events arrive
 * through a weakly held callback and are turned into counter updates run on the supplied
 * scheduler. A resume adds one right away, while a pause subtracts one only after
 * mDelayBetweenCyclesMs, so a hand-off between two activities never lets the count reach zero.
 * Only the 0→1 and 1→0 transitions notify listeners, and those notifications go out through post()
 * inherited from ListenerModel.
 */
package com.ixletor.core.config.exposed.appstate;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.WeakRunnable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplicationStateManager extends
        ListenerModel<ApplicationStateListener> {

    /**
     * Stays null until registerAppStateCallbacks gets a non-null Application, and it is the
     * Application that unregisterAppStateCallbacks detaches from.
     */
    private Application mApplication;
    /**
     * Both callback objects reach this manager only through a WeakReference, so being registered
     * with the Application does not keep the manager reachable; once it is collected, their events
     * are dropped.
     */
    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks(
            this);
    private final ComponentCallbacks2 mOnTrimMemoryCallback = new OnTrimMemoryCallback(
            this);
    /**
     * Must be non-null, as both handle methods schedule on it without a check; the counter updates
     * and the notify calls they trigger all run on its threads.
     */
    private final ScheduledThreadPoolExecutor mScheduler;

    /**
     * Volatile because the notify methods write it on a scheduler thread while isAppInForeground
     * may read it from any thread.
     */
    private volatile boolean mIsAppInForeground = false;

    /**
     * The current number of activities being displayed that may cause the app
     * to switch to the foreground
     */
    private final AtomicInteger mActivitiesInForground = new AtomicInteger();

    /**
     * The amount of time to wait before determining that the app of the game
     * moving to the background was not all part of the same cycle
     */
    private int mDelayBetweenCyclesMs = 1000;

    public ApplicationStateManager(
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        mScheduler = scheduledThreadPoolExecutor;
    }

    /**
     * A null application is ignored and leaves any earlier registration in place.
     */
    public void registerAppStateCallbacks(Application application) {
        if (application != null) {
            mApplication = application;
            mApplication
                    .registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mApplication.registerComponentCallbacks(mOnTrimMemoryCallback);
        }
    }

    /**
     * Does nothing if no Application was ever registered.
     */
    public void unregisterAppStateCallbacks() {
        if (mApplication != null) {
            mApplication
                    .unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mApplication.unregisterComponentCallbacks(mOnTrimMemoryCallback);
        }
    }

    /**
     * Runs with zero delay, so a resume is counted before any pause scheduled earlier with the
     * cycle delay.
     */
    private void handleActivityResumed() {
        mScheduler.schedule(new WeakRunnable<ApplicationStateManager>(this) {
            @Override
            protected void safeRun(ApplicationStateManager contextualObject) {
                // Only the first visible activity (count 0→1) announces the foreground; further
                // resumes while the count is above zero stay silent.
                if (contextualObject.mActivitiesInForground.incrementAndGet() == 1)
                    contextualObject.notifyAppMovedToForeground();
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * The delay absorbs activity switches: with A visible (count 1), A pauses and schedules a
     * decrement in 1000 ms, B resumes and the count goes to 2 at once, then the decrement brings
     * it to 1, so no background event fires.
     */
    private void handleActivityPaused() {
        mScheduler.schedule(new WeakRunnable<ApplicationStateManager>(this) {
            @Override
            protected void safeRun(ApplicationStateManager contextualObject) {
                // The background event fires only when the count reaches exactly zero after the
                // delay has passed with no new resume.
                if (contextualObject.mActivitiesInForground.decrementAndGet() == 0)
                    contextualObject.notifyAppPushedToBackground();
            }
        }, mDelayBetweenCyclesMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Gets the amount of time to wait before determining whether the app has
     * moved completely to the background in milliseconds (MS).
     */
    public int getDelayBetweenCyclesMs() {
        return mDelayBetweenCyclesMs;
    }

    /**
     * Sets the amount of time to wait before determining whether the app has
     * moved completely to the background.
     *
     * @param delayBetweenCycles
     *            The amount of time that is considered to be part of the same
     *            game cycle when the game is shifted to the background
     * @param timeUnit
     *            The unit of time that was used to specify the time between
     *            cycles
     */
    public void setDelayBetweenCycles(int delayBetweenCycles,
            TimeUnit timeUnit) {
        // Converts to milliseconds and clamps to the int range, e.g. (2, SECONDS) gives 2000, and
        // a huge value in DAYS is capped at Integer.MAX_VALUE instead of wrapping. The new value
        // applies only to pauses handled afterwards.
        mDelayBetweenCyclesMs = (int) Math.min(
                TimeUnit.MILLISECONDS.convert(delayBetweenCycles, timeUnit),
                Integer.MAX_VALUE);
    }

    /**
     * Get whether the application is in the foreground
     * @return True if the app is in the foreground, false otherwise.
     */
    public boolean isAppInForeground() {
        return mIsAppInForeground;
    }

    /**
     * Notify listeners that the app has moved to the foreground
     */
    protected void notifyAppMovedToForeground() {
        CoreManager.aLog().d("notify Application Moved To Foreground");
        // The flag changes before the listener loop is posted, so a listener that calls
        // isAppInForeground sees the new state.
        mIsAppInForeground = true;
        post(new WeakRunnable<ApplicationStateManager>(this) {
            @Override
            protected void safeRun(ApplicationStateManager contextualObject) {
                for (ApplicationStateListener listener : contextualObject
                        .getListeners())
                    listener.onAppMovedToForeground();
            }
        });
    }

    /**
     * Notify listeners that the app is in the background
     */
    protected void notifyAppPushedToBackground() {
        // Cleared before listeners are posted, matching the order used for the foreground event.
        mIsAppInForeground = false;
        CoreManager.aLog().d("notify Application Pushed To Background");
        post(new WeakRunnable<ApplicationStateManager>(this) {
            @Override
            protected void safeRun(ApplicationStateManager contextualObject) {
                for (ApplicationStateListener listener : contextualObject
                        .getListeners())
                    listener.onAppPushedToBackground();
            }
        });
    }

    /**
     * Low-memory events leave the activity count and the foreground flag unchanged.
     */
    private void notifyLowMemory() {
        CoreManager.aLog().d("receive the low memory event from application.");
        post(new WeakRunnable<ApplicationStateManager>(this) {
            @Override
            protected void safeRun(ApplicationStateManager contextualObject) {
                for (ApplicationStateListener listener : contextualObject
                        .getListeners())
                    listener.onAppLowMemory();
            }
        });
    }

    private static final class ActivityLifecycleCallbacks implements
            android.app.Application.ActivityLifecycleCallbacks {

        private final WeakReference<ApplicationStateManager> mReference;

        public ActivityLifecycleCallbacks(ApplicationStateManager applicationStateManager) {
            mReference = new WeakReference<ApplicationStateManager>(applicationStateManager);
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CoreManager.aLog().d("created the activity of %s", activity.getClass().getName());
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            CoreManager.aLog().d("started the activity of %s", activity.getClass().getName());
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            CoreManager.aLog().d("resumed the activity of %s", activity.getClass().getName());
            // Once the manager has been collected, resume and pause events are simply dropped.
            final ApplicationStateManager applicationStateManager = mReference.get();
            if ( applicationStateManager == null) return;
            applicationStateManager.handleActivityResumed();
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            CoreManager.aLog().d("paused the activity of %s", activity.getClass().getName());
            final ApplicationStateManager applicationStateManager = mReference.get();
            if ( applicationStateManager == null) return;
            applicationStateManager.handleActivityPaused();
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            CoreManager.aLog().d("stopped the activity of %s", activity.getClass().getName());
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            CoreManager.aLog().d("save instance state of the activity of %s", activity.getClass().getName());
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            CoreManager.aLog().d("destroyed the activity of %s", activity.getClass().getName());
        }
    }

    private static final class OnTrimMemoryCallback implements ComponentCallbacks2 {

        private final WeakReference<ApplicationStateManager> mReference;

        public OnTrimMemoryCallback(ApplicationStateManager applicationStateManager) {
            mReference = new WeakReference<ApplicationStateManager>(applicationStateManager);
        }

        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public final void onLowMemory() {
            final ApplicationStateManager applicationStateManager = mReference.get();
            if ( applicationStateManager == null) return;
            applicationStateManager.notifyLowMemory();
        }

        @Override
        public final void onTrimMemory(int level) {
            final ApplicationStateManager applicationStateManager = mReference.get();
            if ( applicationStateManager == null) return;
            // Of the trim levels, only TRIM_MEMORY_COMPLETE is forwarded; onLowMemory forwards
            // every time, so both paths end in the same listener call.
            if (level == TRIM_MEMORY_COMPLETE) applicationStateManager.notifyLowMemory();
        }

    }

}
