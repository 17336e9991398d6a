/*
 * Tracking timer that starts with a default interval of 10 base ticks and ticks under
 * CLOCK_TRACKING_TICK. It listens for its enable and disable events and for
 * network_check_status_complete, which can change its interval. It also answers
 * tracking_timer_interval requests on the channel with the current interval.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.clock;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.Channel;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;

import java.util.Map;

public class TrackingTimer extends Timer {

    public static final String TRACKING_TIMER_INTERVAL = "tracking_timer_interval";

    private static final long DEFAULT_TRACKING_INTERVAL = 10;

    // --------------------------------- TIMER TRACKING INTERFACE

    private final ICallback _onCheckStatusComplete = new ICallback() {
        @Override
        public Object call(Object e) {
            Event event = (Event) e;
            Map data = (Map) event.getData();

            // A tracking_interval of zero is treated as invalid and restores the default of 10. An
            // equal value is ignored, so an active timer is not reset. Any other value goes
            // through setInterval, which restarts an active timer from zero.
            Long interval = (Long) data.get("tracking_interval");
            Logger.debug(this, "#_onCheckStatusComplete(interval=" + interval + ")");

            if (interval != 0) {
                // check if they are the same.
                if (interval.equals(_interval)) {
                    Logger.debug(this, "#_onCheckStatusComplete() - Interval value not changed.");
                    // ignore it.
                    return null;
                }

                Logger.debug(this, "#_onCheckStatusComplete() - Interval changed to: " + interval);
                setInterval(interval);
            } else {
                Logger.warn(this, "#_onCheckStatusComplete() - Invalid interval value.");
                setInterval(DEFAULT_TRACKING_INTERVAL);
            }

            return null;
        }
    };

    public TrackingTimer(Channel channel, TimerManager timerManager) {

        super(channel, timerManager, "CLOCK_TRACKING_TICK", "CLOCK_TRACKING_ENABLE", "CLOCK_TRACKING_DISABLE",
                DEFAULT_TRACKING_INTERVAL);

        _installEventListeners();

        Logger.enableLogging(this);
    }

    protected void _installEventListeners() {
        _channel.on(_enableEventName, _onTimerEnabled, this);
        _channel.on(_disableEventName, _onTimerDisabled, this);

        _channel.on("network_check_status_complete", _onCheckStatusComplete, this);

        // Returns the live field, so the reply reflects the latest interval after any change.
        _channel.reply(TRACKING_TIMER_INTERVAL, new ICallback() {
            @Override
            public Object call(Object e) {
                return _interval;
            }
        });

    }

}
