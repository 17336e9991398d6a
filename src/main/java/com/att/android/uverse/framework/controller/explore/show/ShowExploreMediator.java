/*
 * Hands data to one controller per data type, keyed by Class, and keeps the last value sent for
 * each type so that a controller attached later gets it at once. attachController,
 * notifyHandlingControllerWithNewData and detachController are synchronized, must run on the main
 * looper thread, and throw otherwise. NULL ignores all three calls and makes no thread check.
 */
package com.att.android.uverse.framework.controller.explore.show;

import android.os.Looper;

import com.att.android.uverse.framework.controller.fragments.OccurrencesListFragment;

import java.util.HashMap;
import java.util.Map;

public class ShowExploreMediator {
    /**
     * A shared do-nothing mediator. Since it never attaches anything, getFragment on it returns
     * null.
     */
    public static final ShowExploreMediator NULL = new ShowExploreMediator() {
        @Override
        public <T> void attachController(Class<T> dataType, ShowExploreController<T> controller) {

        }

        @Override
        public <T> void detachController(Class<T> dataType, ShowExploreController<T> controller) {

        }

        @Override
        public <T> void notifyHandlingControllerWithNewData(Class<T> dataType, T data) {
        }
    };

    /**
     * A second attach for the same Class replaces the first controller.
     */
    private final Map<Class<?>, ShowExploreController<?>> dataTypeToController =
            new HashMap<Class<?>, ShowExploreController<?>>();

    /**
     * Values are kept across detach, so re-attaching replays the last one. A stored null stops the
     * replay.
     */
    private final Map<Class<?>, Object> lastDeliveredData = new HashMap<Class<?>, Object>();

    private void throwExceptionIfNotOnUIThread() throws ShowExploreMediatorNotOnUIThreadInvocationException {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new ShowExploreMediatorNotOnUIThreadInvocationException();
        }
    }

    public synchronized <T> void attachController(Class<T> dataType, ShowExploreController<T> controller) throws ShowExploreMediatorNotOnUIThreadInvocationException {
        throwExceptionIfNotOnUIThread();
        dataTypeToController.put(dataType, controller);
        Object data = lastDeliveredData.get(dataType); //if have data that was supposed to be given to someone but nobody was there - give it now
        if (data != null) {
            // The cast holds because values are only stored under the Class passed with them.
            handle(controller, (T) data);
        }
    }

    private <T> void handle(ShowExploreController<T> controller, T data) {
        controller.handle(data);
    }

    public synchronized <T> void notifyHandlingControllerWithNewData(Class<T> dataType, T data) throws ShowExploreMediatorNotOnUIThreadInvocationException {
        throwExceptionIfNotOnUIThread();
        // The value is stored even when no controller is attached, so it can be replayed on the
        // next attach.
        lastDeliveredData.put(dataType, data);
        ShowExploreController<T> controller = (ShowExploreController<T>) dataTypeToController.get(dataType);
        if (controller != null) {
            handle(controller, data);
        }
    }

    public synchronized <T> void detachController(Class<T> dataType, ShowExploreController<T> controller) throws ShowExploreMediatorNotOnUIThreadInvocationException {
        throwExceptionIfNotOnUIThread();
        Object currentController = dataTypeToController.get(dataType);
        // This is an identity check, so a late detach by an old controller leaves a newer one for
        // the same type in place.
        if (currentController != null && controller != null && currentController == controller) {
            dataTypeToController.remove(dataType);
        }
    }

    /**
     * It is unchecked, so the throws clauses do not force callers to catch it.
     */
    public static final class ShowExploreMediatorNotOnUIThreadInvocationException extends RuntimeException {
        public ShowExploreMediatorNotOnUIThreadInvocationException() {
            super("call must be made on the UI thread");
        }
    }

    /**
     * Returns null when no controller is attached for the type.
     */
    public OccurrencesListFragment getFragment(Class dataType){
        return (OccurrencesListFragment) dataTypeToController.get(dataType);
    }
}
