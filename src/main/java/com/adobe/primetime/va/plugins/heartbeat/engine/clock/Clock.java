/*
 * Owns the heartbeat timing pieces. It builds one TimerManager on the given channel and registers
 * the tracking and check-status timers with that shared manager. On destroy it tears them down,
 * timers first and then the manager.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.clock;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.Channel;

public class Clock {

    private Boolean _isDestroyed = false;

    private final TimerManager _timerManager;
    private final TrackingTimer _trackingTimer;
    private final CheckStatusTimer _checkStatusTimer;

    public Clock(Channel channel) {

        // create timer manager.
        _timerManager = new TimerManager(channel);

        // create "tracking", and "check_status" timers.
        _trackingTimer = new TrackingTimer(channel, _timerManager);
        _checkStatusTimer = new CheckStatusTimer(channel, _timerManager);

        Logger.enableLogging(this);
    }
    
    public void destroy() {
        // A second destroy call returns here, so the timers and the manager are each destroyed at
        // most once.
        if (_isDestroyed)
            return;

        _isDestroyed = true;

        Logger.debug(this, "#destroy()");

        // destroy timers.
        _trackingTimer.destroy();
        _checkStatusTimer.destroy();

        // destroy timer manager.
        _timerManager.destroy();
    }
}
