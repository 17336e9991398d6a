package com.ixletor.core.config.exposed.appstate;

/**
 * An implementation of the {@link ApplicationStateListener} interface which
 * provides empty implementations of all the listener APIs. This allows
 * implementing classes to implement the methods that they are interested in
 * without having to implement all of the events.
 *
 */
public abstract class ApplicationStateListenerModel implements
        ApplicationStateListener {

    /**
     * All three callbacks do nothing, so an override never needs to call super.
     */
    @Override
    public void onAppMovedToForeground() {
    }

    @Override
    public void onAppPushedToBackground() {
    }

    @Override
    public void onAppLowMemory() {
    }

}
