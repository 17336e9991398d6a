/*
 * Keeps the latest stream heartbeat status in memory for the process, as a Guice singleton. The
 * status is null until setHeartbeatStatus() is called, and it is not written to the
 * SharedPreferences passed to the base class.
 */
package com.att.android.uverse.tablet.prefs;

import android.content.SharedPreferences;

import com.att.android.uverse.tablet.services.StreamHeartbeatService;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class StreamHeartbeatState extends PrefEditor {
    private StreamHeartbeatService.HeartbeatStatus status;

    private UtilityContext context;

    @Inject
    public StreamHeartbeatState(SharedPreferences prefs, UtilityContext context) {
        super(prefs);
        this.context = context;
    }

    public StreamHeartbeatService.HeartbeatStatus getStatus() {
        return status;
    }

    public void setHeartbeatStatus(StreamHeartbeatService.HeartbeatStatus status) {
        this.status = status;
    }
}
