/*
 * Runnable that holds one fragment and one event. When run, it handles the event if the subclass
 * says the fragment should handle it now; otherwise it gives the event to the subclass to
 * postpone.
 */
package com.att.android.uverse.event.events;

import android.support.v4.app.Fragment;

public abstract class EventHandler<E> implements Runnable {
    private final Fragment fragment;
    private final E event;
    
    protected EventHandler(Fragment fragment, E event) {
        this.fragment = fragment;
        this.event = event;
    }
    
    @Override
    public void run() {
        if (shouldFragmentHandleEvent(fragment)) {
            handleEvent(event);
        } else {
            postponeEventHandling(event);
        }
    }
    
    protected abstract boolean shouldFragmentHandleEvent(Fragment fragment);
    protected abstract void postponeEventHandling(E event);
    protected abstract void handleEvent(E event);
}
