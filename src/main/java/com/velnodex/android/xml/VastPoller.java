/*
 * Polls an analytics URL on its own scheduler thread and passes each newly seen VAST document to
 * listeners. start runs poll at once and then again after each delay. poll sends an HTTP GET and,
 * in the response callback, skips failures, blank bodies and bodies equal to the previous one
 * before parsing. shutdown stops the scheduler, and isRunning, which uses the same lock as start
 * and shutdown, also gates notification.
 */
package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.Session;
import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSourceImpl;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls a session's analytics URL once per target duration and notifies each new VAST
 * document (one that differs from the previous answer) that holds adverts.
 */
public class VastPoller extends EventSourceImpl<VastPayload> {

    private final String mUrl;
    private final boolean mPrefetchStatic;
    private final boolean mPrefetchIframe;
    private final boolean mPrefetchInteractive;
    private final Session.SessionProperties mProperties;
    private ScheduledExecutorService mScheduler;
    private String mLastRaw;

    public VastPoller(String url, boolean prefetchStatic, boolean prefetchIframe, boolean prefetchInteractive,
                      Session.SessionProperties properties) {
        mUrl = url;
        mPrefetchStatic = prefetchStatic;
        mPrefetchIframe = prefetchIframe;
        mPrefetchInteractive = prefetchInteractive;
        mProperties = properties;
    }

    public synchronized boolean isRunning() {
        return mScheduler != null;
    }

    public synchronized void start() {
        // Calling start while already running keeps the existing schedule instead of adding a
        // second one.
        if (mScheduler != null) return;
        mScheduler = Executors.newSingleThreadScheduledExecutor();
        // The delay is the target duration in milliseconds with a floor of 100, so a target of 0
        // polls every 100 ms; the initial delay of 0 makes the first poll run at once.
        mScheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, 0, Math.max(mProperties.getTargetDuration(), 100), TimeUnit.MILLISECONDS);
    }

    public synchronized void shutdown() {
        if (mScheduler != null) {
            // shutdownNow interrupts a running poll; clearing the field lets start schedule again
            // and makes isRunning return false.
            mScheduler.shutdownNow();
            mScheduler = null;
        }
    }

    void poll() {
        YoHttpRequest request = new YoHttpRequest(mUrl, mProperties.getUserAgent(), mProperties.getConnectTimeout(),
                mProperties.getReadTimeout(), mProperties.getRequestTimeout());
        YoHttpConnection.get(request, new EventListener<YoHttpResponse>() {
            @Override
            public void handle(Event<YoHttpResponse> event) {
                YoHttpResponse response = event.getPayload();
                if (response.isFailed()) {
                    YoLog.e(Constant.getLogTag(), "VAST poll failed, status: " + response.getStatus() + ", error: " + response.getErrorCode());
                    return;
                }
                String raw = new String(response.getContent());
                response.close();
                // The body is stored before parsing, so an identical repeat, even one that cannot
                // be parsed, is not parsed or notified again.
                if (raw.trim().isEmpty() || raw.equals(mLastRaw)) return;
                mLastRaw = raw;
                VastPayload payload = VastPayload.parse(raw);
                // Responses that arrive after shutdown are dropped here.
                if (payload != null && isRunning()) {
                    // The call is qualified because the anonymous listener inherits Object.notify,
                    // which would otherwise hide the outer notify(payload).
                    VastPoller.this.notify(payload);
                }
            }
        });
    }
}
