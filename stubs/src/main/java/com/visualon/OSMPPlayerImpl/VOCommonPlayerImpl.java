// Stand-in for the VisualOn OSMP player (com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl), a
// commercial video renderer that no package registry here serves. A plain stand-in that lets the
// live TV player run: it decodes and draws nothing, but keeps the player's state (initialised,
// source opened, playing/paused/stopped, subtitle settings) and answers each call from that state;
// an asynchronous open loads the source over HTTP (with the headers set) and reports to the listener on
// the main thread VO_OSMP_SRC_CB_OPEN_FINISHED for an HLS playlist, VO_OSMP_SRC_CB_DOWNLOAD_FAIL otherwise.
package com.visualon.OSMPPlayerImpl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RENDER_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SEI_INFO_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;

import java.util.HashMap;
import java.util.Map;

public class VOCommonPlayerImpl implements VOCommonPlayer {
    private static final String VERSION = "stand-in";

    private enum State { IDLE, INITIALISED, OPENED, PLAYING, PAUSED, STOPPED }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> httpHeaders = new HashMap<>();
    private final Map<String, Object> subtitleStyle = new HashMap<>();
    private State state = State.IDLE;
    private VOCommonPlayerListener listener;
    private View view;
    private String url;
    private boolean subtitlesEnabled;
    private int initialBufferingMillis;

    @Override
    public synchronized VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        if (engine == null || param == null) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        state = State.INITIALISED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        this.listener = listener;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setView(View view) {
        this.view = view;
        return initialisedOrError();
    }

    @Override
    public VO_OSMP_RETURN_CODE setSurfaceChangeFinished() {
        return initialisedOrError();
    }

    @Override
    public VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path) {
        return path == null ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT : initialisedOrError();
    }

    @Override
    public VO_OSMP_RETURN_CODE setLicenseContent(byte[] content) {
        return content == null ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT : initialisedOrError();
    }

    @Override
    public VO_OSMP_RETURN_CODE setDRMAdapter(String adapter, boolean isLibraryName) {
        return adapter == null ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT : initialisedOrError();
    }

    @Override
    public VO_OSMP_RETURN_CODE setRenderType(VO_OSMP_RENDER_TYPE type) {
        return initialisedOrError();
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setInitialBufferingTime(int millis) {
        initialBufferingMillis = millis;
        return initialisedOrError();
    }

    @Override
    public VO_OSMP_RETURN_CODE enableSEI(VO_OSMP_SEI_INFO_FLAG flag) {
        return initialisedOrError();
    }

    @Override
    public VO_OSMP_RETURN_CODE startSEINotification(int intervalMillis) {
        return initialisedOrError();
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setHTTPHeader(String name, String value) {
        httpHeaders.put(name, value);
        return initialisedOrError();
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format,
            VOOSMPOpenParam param) {
        if (state == State.IDLE) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE;
        }
        if (url == null || url.isEmpty()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        this.url = url;
        state = State.OPENED;
        if (flag == VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC) {
            final VOCommonPlayerListener target = listener;
            final Map<String, String> headers = new HashMap<>(httpHeaders);
            new Thread(() -> {
                // The format argument and param's decoder types are ignored, so auto-detect never
                // widens what counts as loaded beyond an HLS playlist.
                final boolean loaded = loads(url, headers);
                if (target != null) {
                    mainHandler.post(() -> target.onVOEvent(loaded ? VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED
                            : VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL, VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue(), 0, null));
                }
            }, "VOOpen").start();
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE start() {
        if (state != State.OPENED && state != State.PAUSED && state != State.STOPPED && state != State.PLAYING) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        state = State.PLAYING;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE pause() {
        if (state != State.PLAYING && state != State.PAUSED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        state = State.PAUSED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE stop() {
        if (state == State.IDLE || state == State.INITIALISED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        state = State.STOPPED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE close() {
        if (state == State.IDLE) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE;
        }
        url = null;
        state = State.INITIALISED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE destroy() {
        url = null;
        view = null;
        listener = null;
        httpHeaders.clear();
        state = State.IDLE;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public String getVersion(VO_OSMP_MODULE_TYPE module) {
        // Every module type gets the same fixed string here, whereas the VisualOn player reports
        // the version of the module asked for.
        return VERSION;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE enableSubtitle(boolean enable) {
        subtitlesEnabled = enable;
        return initialisedOrError();
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontName(String name) {
        return subtitleStyle("fontName", name);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontColor(int color) {
        return subtitleStyle("fontColor", color);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontOpacity(int opacity) {
        return subtitleStyle("fontOpacity", opacity);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int scale) {
        return subtitleStyle("fontSizeScale", scale);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontBackgroundColor(int color) {
        return subtitleStyle("fontBackgroundColor", color);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontBackgroundOpacity(int opacity) {
        return subtitleStyle("fontBackgroundOpacity", opacity);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundColor(int color) {
        return subtitleStyle("windowBackgroundColor", color);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundOpacity(int opacity) {
        return subtitleStyle("windowBackgroundOpacity", opacity);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type) {
        return subtitleStyle("fontEdgeType", type);
    }

    private synchronized VO_OSMP_RETURN_CODE subtitleStyle(String key, Object value) {
        subtitleStyle.put(key, value);
        return initialisedOrError();
    }

    /** Whether the source reads as an HLS playlist, fetched with the HTTP headers set. */
    private static boolean loads(String url, Map<String, String> headers) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            headers.forEach(connection::setRequestProperty);
            try (java.io.InputStream in = connection.getInputStream()) {
                return connection.getResponseCode() == 200
                        && new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).startsWith("#EXTM3U");
            }
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private synchronized VO_OSMP_RETURN_CODE initialisedOrError() {
        return state == State.IDLE ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
}
