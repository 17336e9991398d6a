/*
 * Drives all timers from a single background thread that ticks once every TIMER_BASE_INTERVAL
 * milliseconds. Each timer is a descriptor keyed by its tick event name, holding an active flag,
 * its own tick count and an interval. On every base tick, each active descriptor's count is
 * incremented. When that count is a multiple of the interval, a ClockEvent named after the timer
 * is triggered on the channel, with the interval as data. Descriptor access is guarded by the map
 * lock, while the tick and destroy methods also lock the manager.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.clock;

import android.os.Handler;
import android.os.HandlerThread;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.Channel;
import com.adobe.primetime.va.plugins.heartbeat.engine.event.ClockEvent;

import java.util.HashMap;
import java.util.Map;

class TimerManager {
    private static final long TIMER_BASE_INTERVAL = 1000;

    private final Channel _channel;
    private final Clock _clock;
    private final HashMap<String, TimerManager.TimerDescriptor> _timers;
    private long _currentTick;
    private Boolean _isDestroyed;
    
    public TimerManager(Channel channel) {
        this._isDestroyed = false;
        this._currentTick = 0L;
        this._timers = new HashMap();

        this._channel = channel;
        this._clock = new Clock();

        Logger.enableLogging(this);
    }

    public void createTimer(String timer_name, long int_value) {
        synchronized(this._timers) {
            // Replacing an existing name discards its tick count and active state; the new
            // descriptor starts inactive at zero.
            this._timers.put(timer_name, new TimerDescriptor(int_value));
        }
    }

    public void destroyTimer(String timer_name) {
        synchronized(this._timers) {
            this._timers.remove(timer_name);
        }
    }

    public void startTimer(String timer_name, Boolean reset) {
        synchronized(this._timers) {
            Logger.debug(this, "#startTimer(name=" + timer_name + ", reset=" + reset + ")");

            TimerDescriptor descriptor = this._timers.get(timer_name);
            // Unknown names are ignored silently, so starting a timer before createTimer or after
            // destroyTimer has no effect.
            if (descriptor != null) {
                descriptor.isActive = true;
                if (reset != null && reset.booleanValue())
                    descriptor.tick = 0L;
            }		
        }
    }

    public void stopTimer(String timer_name, Boolean reset) {
        synchronized(this._timers) {
            Logger.debug(this, "#stopTimer(name=" + timer_name + ", reset=" + reset + ")");

            TimerDescriptor descriptor = this._timers.get(timer_name);
            if (descriptor != null) {
                descriptor.isActive = false;
                if (reset != null && reset.booleanValue())
                    descriptor.tick = 0L;
            }
        }
    }

    public Boolean isTimerActive(String timer_name) {
        synchronized(this._timers) {
            TimerDescriptor descriptor = this._timers.get(timer_name);
            return Boolean.valueOf(descriptor != null && descriptor.isActive);
        }
    }

    // Destroy this instance.
    public synchronized void destroy() {
        if(_isDestroyed) {
            return;
        }

        _isDestroyed = true;

        // Only sets the stop flag. The posted runnable sees it on its next run and stops
        // rescheduling, and _onTick also returns early once _isDestroyed is set.
        _clock.invalidate();
    }
    
    //-------------------------------------------------------- PRIVATE METHODS

    private synchronized void _onTick() {
        if (_isDestroyed) {
            return;
        }

        Logger.debug(this, "#_onTick() ------------------- ( " + this._currentTick + " )");

        ++this._currentTick;

        synchronized(this._timers) {
            for (Map.Entry<String, TimerManager.TimerDescriptor> entry : _timers.entrySet()) {
                String name = entry.getKey();
                TimerManager.TimerDescriptor descriptor = entry.getValue();
                if (descriptor.isActive) {
                    ++descriptor.tick;
                    // Example: with interval 10, when the tick goes from 9 to 10, 10 % 10 == 0 and
                    // the event fires; it fires again at 20, 30 and so on. An interval of zero
                    // never fires, and the guard keeps the modulo from dividing by zero.
                    if (descriptor.interval != 0L && descriptor.tick % descriptor.interval == 0L) {
                        Map data_map = new HashMap<String, Object>();
                        data_map.put("timer_interval", descriptor.interval);
                        // The event name is the timer's key, for example CLOCK_TRACKING_TICK for
                        // the tracking timer.
                        _channel.trigger(new ClockEvent(name, data_map));
                    }
                }
            }
        }
    }

    // Clock which handles the timing of the different timers
    private class Clock extends HandlerThread {
        private Handler _handler;
        private Boolean _shouldStop;

        Clock() {
            super("VideoHeartbeatClock");
            this._shouldStop = false;

            // The thread is started before the handler is built because getLooper needs a running
            // thread. If no looper is available, the error is logged and the clock never ticks.
            start();

            if (getLooper() == null) {
                Logger.error(this, "Unable to obtain looper thread.");
                return;
            }

            this._handler = new Handler(getLooper());
            
            final Handler handler = this._handler;
            final Runnable runnable = new Runnable() {
                public void run() {
                    if (TimerManager.Clock.this._shouldStop) {
                        return;
                    }

                    TimerManager.this._onTick();

                    // Reschedules itself after the base interval. The first run is posted
                    // immediately, so the first base tick happens at construction rather than one
                    // second later.
                    handler.postDelayed(this, TimerManager.TIMER_BASE_INTERVAL);
                }
            };

            this._handler.post(runnable);
        }

        public void invalidate() {
            _shouldStop = true;
        }
    }

    private static class TimerDescriptor {
        public long tick;
        public final long interval;
        public Boolean isActive;

        public TimerDescriptor(long interval) {
            this.tick = 0L;
            this.interval = interval;
            this.isActive = false;
        }
    }
}
