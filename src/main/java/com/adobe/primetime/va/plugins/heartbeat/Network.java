/*
 * Turns engine channel events into HTTP GET requests run on one background thread. Each context
 * report is serialized into entries, and each entry is sent as its own request. Clock check-status
 * events fetch the settings, and the parsed values go back on the channel as a network event.
 * Quiet mode, read on each event, stops both kinds of request before they are queued. destroy()
 * unsubscribes and stops the worker, after which new submissions are ignored.
 */
package com.adobe.primetime.va.plugins.heartbeat;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.Channel;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;
import com.adobe.primetime.va.plugins.heartbeat.engine.event.ClockEvent;
import com.adobe.primetime.va.plugins.heartbeat.engine.event.ContextEvent;
import com.adobe.primetime.va.plugins.heartbeat.engine.event.NetworkEvent;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.report.Report;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the heartbeats of each report to the tracking server (GET /?&lt;entry&gt;, one per
 * entry, in order) and fetches the tracking settings (GET /settings?job_id=...), answered as
 * JSON {"tracking_interval", "check_status_interval", "track_external_errors"}. Requests run on
 * one worker thread; in quiet mode nothing is sent.
 */
class Network {

    private final Channel _channel;
    private final HeartbeatPluginConfig _config;
    private final ExecutorService _worker = Executors.newSingleThreadExecutor();

    /**
     * Runs on the thread that triggered the context event; only the HTTP work is handed to the
     * worker.
     */
    private final ICallback _onContextDataAvailable = new ICallback() {
        @Override
        public Object call(Object e) {
            Map data = (Map) ((Event) e).getData();
            final Report report = (Report) data.get("report");
            if (report == null || Boolean.TRUE.equals(_config.quietMode)) return null;
            // The single worker sends the entries strictly in report order. A failed entry is
            // logged, and the next one is still sent.
            for (final String query : report.serializeEntries()) {
                submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            get(baseUrl() + "/?" + query);
                        } catch (IOException ex) {
                            Logger.warn(Network.this, "Heartbeat not sent: " + ex.getMessage());
                        }
                    }
                });
            }
            return null;
        }
    };

    /**
     * One handler serves both the initial settings fetch and the periodic check-status tick.
     */
    private final ICallback _onCheckStatus = new ICallback() {
        @Override
        public Object call(Object e) {
            if (Boolean.TRUE.equals(_config.quietMode)) return null;
            submit(new Runnable() {
                @Override
                public void run() {
                    checkStatus();
                }
            });
            return null;
        }
    };

    Network(Channel channel, HeartbeatPluginConfig config) {
        _channel = channel;
        _config = config;
        _channel.on(ContextEvent.CONTEXT_DATA_AVAILABLE, _onContextDataAvailable, this);
        _channel.on(ClockEvent.CLOCK_CHECK_STATUS_GET_SETTINGS, _onCheckStatus, this);
        _channel.on(ClockEvent.CLOCK_CHECK_STATUS_TICK, _onCheckStatus, this);
        Logger.enableLogging(this);
    }

    void destroy() {
        // Matching by owner removes all three subscriptions. shutdown lets already queued requests
        // finish, while submit ignores new ones.
        _channel.off(null, null, this);
        _worker.shutdown();
    }

    private void submit(Runnable task) {
        if (!_worker.isShutdown()) _worker.execute(task);
    }

    private String baseUrl() {
        String server = _config.trackingServer;
        if (server.startsWith("http://") || server.startsWith("https://")) return trimSlash(server);
        return (Boolean.TRUE.equals(_config.ssl) ? "https://" : "http://") + trimSlash(server);
    }

    private static String trimSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    private void checkStatus() {
        try {
            // The job id is URL-encoded as UTF-8. Missing keys map to zero intervals with external
            // error tracking on.
            JSONObject settings = new JSONObject(get(baseUrl() + "/settings?job_id=" + URLEncoder.encode(_config.jobId, "UTF-8")));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("tracking_interval", settings.optLong("tracking_interval", 0L));
            data.put("check_status_interval", settings.optLong("check_status_interval", 0L));
            data.put("track_external_errors", settings.optBoolean("track_external_errors", true));
            _channel.trigger(new NetworkEvent(NetworkEvent.NETWORK_CHECK_STATUS_COMPLETE, data));
        } catch (Exception ex) {
            // the defaults stay in force
            Logger.warn(this, "Settings check failed: " + ex.getMessage());
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Five-second connect and read limits stop a stalled server from holding the single
            // worker indefinitely.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            // Non-2xx statuses become IOExceptions, so heartbeat failures are logged and failed
            // settings checks send no event.
            if (status < 200 || status >= 300) throw new IOException("HTTP " + status);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The whole body is buffered, then decoded as UTF-8.
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) body.write(buf, 0, n);
                return body.toString("UTF-8");
            }
        } finally {
            // Disconnecting in finally releases the connection even when the status check throws.
            connection.disconnect();
        }
    }
}
