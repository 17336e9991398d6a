/*
 * Fans each location event out to the listeners held by ListenerModel. Each method captures its
 * arguments in a Runnable and hands it to post, and that Runnable reads getListeners only when it
 * runs. The listener set used is therefore the one present at delivery, not the one present when
 * the event arrived. Every method follows the same capture, post and loop pattern, so a new event
 * needs the same shape.
 */
package com.ixletor.core.config.exposed.location;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Forwards each location event to every registered listener, on the callback handler.
 */
public class LocationManagerListenerModel extends ListenerModel<LocationManagerListener> implements LocationManagerListener {

    @Override
    public void onStatusChanged(final LocationManagerStatus status, final LocationManagerAuthorization authorization) {
        // The parameters are final so the anonymous Runnable can capture them; the loop runs
        // whenever post executes this Runnable.
        post(new Runnable() {
            @Override
            public void run() {
                // getListeners is called inside run, so the set is taken at delivery time; an
                // exception from one listener leaves the rest of that loop unrun.
                for (LocationManagerListener listener : getListeners()) {
                    listener.onStatusChanged(status, authorization);
                }
            }
        });
    }

    @Override
    public void onGeoAuthChanged(final GeoAuthorizationStatus status) {
        post(new Runnable() {
            @Override
            public void run() {
                for (LocationManagerListener listener : getListeners()) {
                    listener.onGeoAuthChanged(status);
                }
            }
        });
    }

    @Override
    public void onLocationUpdated(final Coordinates coordinates, final ReverseGeoLocation reverseGeoLocation) {
        // Coordinates and reverseGeoLocation are passed by reference, so listeners see these
        // objects as they are when the Runnable runs.
        post(new Runnable() {
            @Override
            public void run() {
                for (LocationManagerListener listener : getListeners()) {
                    listener.onLocationUpdated(coordinates, reverseGeoLocation);
                }
            }
        });
    }

    @Override
    public void onLocationUpdateError(final ErrorInfo errorInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (LocationManagerListener listener : getListeners()) {
                    listener.onLocationUpdateError(errorInfo);
                }
            }
        });
    }

    @Override
    public void onBackgroundLocationManagerStopped() {
        post(new Runnable() {
            @Override
            public void run() {
                for (LocationManagerListener listener : getListeners()) {
                    listener.onBackgroundLocationManagerStopped();
                }
            }
        });
    }

    @Override
    public void onBackgroundLocationManagerStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                for (LocationManagerListener listener : getListeners()) {
                    listener.onBackgroundLocationManagerStarted();
                }
            }
        });
    }
}
