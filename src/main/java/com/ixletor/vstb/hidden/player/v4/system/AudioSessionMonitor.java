/*
 * Follows HDMI audio plug broadcasts to tell whether audio goes to the internal speakers or to an
 * external output, starting from the internal speakers. The receiver is registered only while a
 * listener is set. Each route change reaches that listener through setAudioRoute.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches where the audio goes: the device's own speakers, or an external output plugged in
 * through HDMI. The listener hears of each change of route.
 */
public final class AudioSessionMonitor {

    public enum AudioRoute {
        INTERNAL_SPEAKERS,
        EXTERNAL_AUDIO
    }

    public interface Listener {
        void onAudioRouteChanged(AudioRoute previousRoute, AudioRoute newRoute);
    }

    private final Context context;
    private Listener listener;
    private AudioRoute audioRoute = AudioRoute.INTERNAL_SPEAKERS;

    private final BroadcastReceiver plugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            // A missing plug-state extra reads as 0, so it counts as unplugged and selects the
            // internal speakers.
            boolean plugged = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1;
            setAudioRoute(plugged ? AudioRoute.EXTERNAL_AUDIO : AudioRoute.INTERNAL_SPEAKERS);
        }
    };

    public AudioSessionMonitor(Context context) {
        // The application context is used when there is one, falling back to the given context
        // when it is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Listening starts with the first listener and stops when the listener is set to null.
     */
    public synchronized void setListener(Listener newListener) {
        // Only a change between no listener and some listener registers or unregisters, so
        // swapping one listener for another keeps a single registration.
        if (listener == null && newListener != null) {
            context.registerReceiver(plugReceiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        } else if (listener != null && newListener == null) {
            context.unregisterReceiver(plugReceiver);
        }
        listener = newListener;
    }

    public synchronized AudioRoute getAudioRoute() {
        return audioRoute;
    }

    final void setAudioRoute(AudioRoute newRoute) {
        AudioRoute previousRoute;
        Listener current;
        synchronized (this) {
            previousRoute = audioRoute;
            audioRoute = newRoute;
            current = listener;
        }
        // The listener is called outside the lock and only on a real change, so two plugged
        // broadcasts in a row notify it once.
        if (previousRoute != newRoute && current != null) {
            current.onAudioRouteChanged(previousRoute, newRoute);
        }
    }
}
