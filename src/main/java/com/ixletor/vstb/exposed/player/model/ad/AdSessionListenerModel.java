/*
 * Relays every AdSession.Listener callback to all registered listeners. Because the model is
 * itself a Listener, an ad session can hold it as a single listener. Each callback posts a
 * Runnable through the inherited post instead of calling listeners directly, so delivery follows
 * however ListenerModel runs posted work. Parameters are final so the anonymous Runnables can
 * capture them.
 */
package com.ixletor.vstb.exposed.player.model.ad;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;

public class AdSessionListenerModel extends ListenerModel<AdSession.Listener>
    implements
    AdSession.Listener {

    @Override
    public void onCuePointHit(final AdSession session, final CuePoint cuePoint) {
        // The event arguments are captured now, but getListeners is read only when the runnable
        // runs. A listener added or removed in between is judged by its state at run time.
        post(new Runnable() {
            @Override
            public void run() {
                for (AdSession.Listener listener : getListeners()) {
                    listener.onCuePointHit(session, cuePoint);
                }
            }
        });
    }

    @Override
    public void onCuePointStarted(final AdSession session, final CuePoint cuePoint, final boolean wasManuallyHit) {
        post(new Runnable() {
            @Override
            public void run() {
                for (AdSession.Listener listener : getListeners()) {
                    listener.onCuePointStarted(session, cuePoint, wasManuallyHit);
                }
            }
        });
    }

    @Override
    public void onCuePointFinished(final AdSession session, final CuePoint cuePoint, final boolean wasManuallyHit) {
        post(new Runnable() {
            @Override
            public void run() {
                for (AdSession.Listener listener : getListeners()) {
                    listener.onCuePointFinished(session, cuePoint, wasManuallyHit);
                }
            }
        });
    }

    /**
     * errorInfo and userConfirmRequired reach every listener unchanged.
     */
    @Override
    public void onCuePointError(final AdSession session, final CuePoint cuePoint, final ErrorInfo errorInfo, final boolean userConfirmRequired) {
        post(new Runnable() {
            @Override
            public void run() {
                for (AdSession.Listener listener : getListeners()) {
                    listener.onCuePointError(session, cuePoint, errorInfo, userConfirmRequired);
                }
            }
        });
    }

    @Override
    public void onCuePointProgress(final AdSession session, final CuePoint cuePoint, final long playbackTime) {
        // Progress is posted like the other events. Its order relative to start and finish events
        // therefore depends on post running work in the order it was submitted.
        post(new Runnable() {
            @Override
            public void run() {
                for (AdSession.Listener listener : getListeners()) {
                    listener.onCuePointProgress(session, cuePoint, playbackTime);
                }
            }
        });
    }

}
