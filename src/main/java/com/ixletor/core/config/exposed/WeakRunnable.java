/*
 * Runs an action only while its target is still reachable. The constructor takes either the
 * target, which it wraps in a WeakReference, or a ready reference. run fetches the target and
 * passes it to safeRun, or logs a warning and returns if the target has already been collected.
 */
package com.ixletor.core.config.exposed;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {
    private final WeakReference<T> mReference;

    public WeakRunnable(T reference) {
        mReference = new WeakReference<T>(reference);
    }

    public WeakRunnable(WeakReference<T> reference) {
        mReference = reference;
    }

    @Override
    public void run() {
        // Taking a local strong reference keeps the target alive for the whole safeRun call.
        T t = mReference.get();
        if (t == null) {
            CoreManager.aLog().w("Can not propagate run method, reference is null");
            return;
        }
        safeRun(t);
    }

    /**
     * Called only with a non-null target.
     */
    protected abstract void safeRun(T t);

}
