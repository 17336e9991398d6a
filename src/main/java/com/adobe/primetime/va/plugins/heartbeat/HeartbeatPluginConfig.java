package com.adobe.primetime.va.plugins.heartbeat;

/**
 * The heartbeat plugin's settings: the tracking server, the job id, and quiet mode (reports
 * are built but not sent).
 */
public class HeartbeatPluginConfig {

    public final String trackingServer;
    public final String jobId;
    public Boolean quietMode = false;
    /** Whether the tracking server is reached over HTTPS when its address has no scheme. */
    public Boolean ssl = false;

    public HeartbeatPluginConfig(String trackingServer, String jobId) {
        this.trackingServer = trackingServer;
        this.jobId = jobId;
    }
}
