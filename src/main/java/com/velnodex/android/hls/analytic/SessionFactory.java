package com.velnodex.android.hls.analytic;

import com.velnodex.android.xml.HlsManifestParser;
import com.velnodex.android.xml.PlaylistPayload;
import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.ResponseHandler;
import com.velnodex.util.net.TransferDetails;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;
import com.velnodex.util.net.YoProxyServer;

import java.io.DataOutputStream;

/**
 * Starts a live analytics session through the local proxy: the player fetches the stream from
 * getPlayerUrl(), the proxy relays it from the stream server, and the first master playlist
 * that passes through starts the session, which is handed to the listener.
 */
public class SessionFactory {

    private final YoProxyServer mProxy;
    private final Session.SessionProperties mProperties;
    private final EventListener<Session> mListener;
    private boolean mSessionStarted;

    private SessionFactory(Session.SessionProperties properties, EventListener<Session> listener) {
        mProperties = properties;
        mListener = listener;
        mProxy = YoProxyServer.create(null, new PlaylistHandler(), properties.getConnectTimeout(),
                properties.getReadTimeout(), properties.getRequestTimeout());
    }

    /**
     * @return the factory, or null when the local proxy could not be opened.
     */
    public static SessionFactory createForLiveWithThread(EventListener<Session> listener, Session.SessionProperties properties) {
        SessionFactory factory = new SessionFactory(properties, listener);
        if (factory.mProxy == null) {
            YoLog.e(Constant.getLogTag(), "Local proxy could not be started");
            return null;
        }
        return factory;
    }

    /**
     * The stream's primary URL as served through the local proxy.
     */
    public String getPlayerUrl() {
        return "http://127.0.0.1:" + mProxy.getPort() + "/" + mProperties.getPrimaryUrl();
    }

    public YoProxyServer getProxy() {
        return mProxy;
    }

    public void shutdown() {
        mProxy.shutdown();
    }

    private synchronized boolean claimSessionStart() {
        if (mSessionStarted) return false;
        mSessionStarted = true;
        return true;
    }

    private class PlaylistHandler implements ResponseHandler {

        @Override
        public TransferDetails.Type getUrlType(String url) {
            return url != null && url.contains(".m3u8") ? TransferDetails.Type.MEDIA_PLAYLIST : TransferDetails.Type.SEGMENT;
        }

        @Override
        public YoProxyServer.Result handleResponse(YoHttpRequest request, YoHttpResponse response, DataOutputStream client) {
            if (!request.getUrl().equals(mProperties.getPrimaryUrl())) return null;
            String manifest = new String(response.getContent());
            if (!Session.isHlsManifest(manifest) || !claimSessionStart()) return null;
            String base = request.getUrl().substring(0, request.getUrl().lastIndexOf('/') + 1);
            PlaylistPayload payload = HlsManifestParser.parse(request.getUrl(), manifest, base);
            payload.setLocation(getPlayerUrl());
            YoLog.d(1, Constant.getLogTag(), "Master playlist through proxy, analytics: " + payload.getAnalyticUrl());
            SessionLive.createFromProxy(mListener, mProperties, payload);
            // the playlist itself is relayed unchanged by the proxy
            return null;
        }
    }
}
