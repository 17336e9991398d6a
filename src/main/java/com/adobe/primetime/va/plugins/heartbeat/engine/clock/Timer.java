/*
 * Base for a named timer that counts ticks inside a shared TimerManager. The constructor registers
 * an inactive descriptor under the tick event name. The enable and disable callbacks start or stop
 * that descriptor, and reset its tick count when the event data carries reset=true. This class
 * never registers those callbacks on the channel; subclasses such as TrackingTimer do that in
 * their own listener setup and rely on this class to remove them on destroy.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.clock;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.Channel;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;

import java.util.Map;

class Timer {

    protected final Channel _channel;

    private final TimerManager _timerManager;
    private final String _tickEventName;
    protected final String _enableEventName;
    protected final String _disableEventName;
    /**
     * Counted in manager ticks, not milliseconds: with the manager's 1000 ms base tick, an
     * interval of 10 fires every 10 seconds.
     */
    protected Long _interval;
    private Boolean _isDestroyed = false;

    protected final ICallback _onTimerEnabled = new ICallback() {
        @Override
        public Object call(Object e) {
            Event event = (Event) e;
            
            Map data = (Map) event.getData();
            // Missing data or a missing reset key leaves reset false, so the timer resumes from
            // its current tick count.
            Boolean reset = false;
        
            if (data != null && data.get("reset") != null)
                reset = (Boolean) data.get("reset");

            _start(reset);

            return null;
        }
    };

    protected final ICallback _onTimerDisabled = new ICallback() {
        @Override
        public Object call(Object e) {
            Event event = (Event) e;
            
            Map data = (Map) event.getData();
            Boolean reset = false;
        
            if (data != null && data.get("reset") != null)
                reset = (Boolean) data.get("reset");
        
            _stop(reset);

            return null;
        }
    };

    Timer(Channel channel, TimerManager timerManager, String tickEventName, String enableEventName,
            String disableEventName, long interval) {

        _channel = channel;
        _timerManager = timerManager;

        _tickEventName = tickEventName;
        _enableEventName = enableEventName;
        _disableEventName = disableEventName;

        _interval = interval;

        _timerManager.createTimer(_tickEventName, _interval);

        Logger.enableLogging(this);

    }

    public void destroy() {
        if (_isDestroyed)
            return;

        _isDestroyed = true;

        _uninstallEventListeners();
        _timerManager.destroyTimer(_tickEventName);
    }

    /**
     * Captures the active state before stopping, then replaces the descriptor with a fresh one at
     * the new interval and a zero count. Only a timer that was active is restarted, and it counts
     * from zero; an inactive timer stays stopped.
     */
    void setInterval(long interval) {
        Boolean isActive = _timerManager.isTimerActive(_tickEventName);

        _stop(true);

        _interval = interval;

        _timerManager.createTimer(_tickEventName, _interval);

        if (isActive)
            _start(true);
    }

    protected void _uninstallEventListeners() {
        _channel.off(null, null, this);
    }

    //-------------------------------------------------------- PRIVATE METHODS

    private void _start(Boolean reset) {

        Logger.debug(this, "#_start(name=" + _tickEventName + ")");

        _timerManager.startTimer(_tickEventName, reset);
    }

    private void _stop(Boolean reset) {

        Logger.debug(this, "#_stop(name=" + _tickEventName + ")");

        _timerManager.stopTimer(_tickEventName, reset);
    }

}
