/*
 * Runs the periodic settings check on the shared event channel. Enabling the timer starts the base
 * timer and asks for settings at once. After that, the base Timer emits CLOCK_CHECK_STATUS_TICK
 * every interval. Each network_check_status_complete event can replace that interval with the
 * check_status_interval it carries.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.clock;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.Channel;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;
import com.adobe.primetime.va.plugins.heartbeat.engine.event.ClockEvent;

import java.util.Map;

/**
 * Timer of the settings checks. When enabled it asks for the settings at once
 * (CLOCK_CHECK_STATUS_GET_SETTINGS), then every interval (CLOCK_CHECK_STATUS_TICK); the
 * interval follows the check_status_interval of each completed check.
 */
public class CheckStatusTimer extends Timer {

    /**
     * In manager ticks of 1000 ms, so about a minute.
     */
    private static final long DEFAULT_CHECK_STATUS_INTERVAL = 60;

    private final ICallback _onEnabled = new ICallback() {
        @Override
        public Object call(Object e) {
            _onTimerEnabled.call(e);
            // Asks for settings immediately instead of waiting a full interval for the first tick.
            _channel.trigger(new ClockEvent(ClockEvent.CLOCK_CHECK_STATUS_GET_SETTINGS));
            return null;
        }
    };

    private final ICallback _onCheckStatusComplete = new ICallback() {
        @Override
        public Object call(Object e) {
            Map data = (Map) ((Event) e).getData();
            // The value must be a Long. Null event data and a missing key both count as invalid.
            Long interval = data != null ? (Long) data.get("check_status_interval") : null;
            // A null, zero or negative value keeps the current interval; for example, -5 logs a
            // warning and nothing changes.
            if (interval == null || interval <= 0) {
                Logger.warn(this, "#_onCheckStatusComplete() - Invalid interval value.");
                return null;
            }
            // Only a changed value reaches setInterval, so receiving 60 while already at 60 leaves
            // the timer as it is.
            if (!interval.equals(_interval)) setInterval(interval);
            return null;
        }
    };

    public CheckStatusTimer(Channel channel, TimerManager timerManager) {
        super(channel, timerManager, ClockEvent.CLOCK_CHECK_STATUS_TICK, ClockEvent.CLOCK_CHECK_STATUS_ENABLE,
                ClockEvent.CLOCK_CHECK_STATUS_DISABLE, DEFAULT_CHECK_STATUS_INTERVAL);
        // Enable is routed through _onEnabled rather than the base handler, so every enable is
        // followed by a settings request.
        _channel.on(_enableEventName, _onEnabled, this);
        _channel.on(_disableEventName, _onTimerDisabled, this);
        _channel.on("network_check_status_complete", _onCheckStatusComplete, this);
        Logger.enableLogging(this);
    }
}
