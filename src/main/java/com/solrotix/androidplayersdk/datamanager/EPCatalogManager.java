/*
 * Keeps one shared in-memory catalog of channels, sports and events fetched over HTTP. refresh()
 * downloads first and only then, under the instance lock, clears and rebuilds all three
 * collections. The getters, select() and the paging thread take the same lock, so no reader sees a
 * half-rebuilt catalog. The loadMore methods derive the page offset from events already held and
 * merge the page on a background thread. request() is the HTTP helper the playback manager also
 * uses.
 */
package com.solrotix.androidplayersdk.datamanager;

import android.util.Log;

import com.solrotix.androidplayersdk.objects.EPChannels;
import com.solrotix.androidplayersdk.utilities.EPEventType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The catalog of channels, sports and events. refresh() loads it from the service
 * ({base}/catalog); the getters read the loaded catalog, and loadMoreEventsFor* fetch the next
 * page of events of a channel or sport ({base}/events?...&type=..&offset=n) and add it.
 */
public class EPCatalogManager {
    /**
     * Created lazily and only inside the synchronized instantiate().
     */
    private static EPCatalogManager sInstance;

    /**
     * Guarded by the instance monitor, as are sports and events.
     */
    private final ArrayList<EPChannels> channels = new ArrayList<EPChannels>();
    private final ArrayList<EPSport> sports = new ArrayList<EPSport>();
    /** Events by id, in the order they were loaded. */
    private final Map<String, EPEvents> events = new LinkedHashMap<String, EPEvents>();

    public static synchronized EPCatalogManager instantiate() {
        if (sInstance == null) {
            sInstance = new EPCatalogManager();
        }
        return sInstance;
    }

    /**
     * Loads the whole catalog from the service, replacing what was loaded before.
     */
    public void refresh() throws IOException, JSONException {
        // Fetched before locking, so a slow or failed download blocks no reader and leaves the old
        // catalog as it was.
        JSONObject catalog = new JSONObject(get(ESPNPlayerSdk.getServiceBaseUrl() + "/catalog"));
        synchronized (this) {
            channels.clear();
            sports.clear();
            // Events added by earlier loadMore calls are dropped too.
            events.clear();
            JSONArray channelArray = catalog.optJSONArray("channels");
            for (int i = 0; channelArray != null && i < channelArray.length(); i++) {
                JSONObject c = channelArray.getJSONObject(i);
                channels.add(new EPChannels(c.optString("name", null), c.optString("networkCode", null),
                        c.optString("networkId", null)));
            }
            JSONArray sportArray = catalog.optJSONArray("sports");
            for (int i = 0; sportArray != null && i < sportArray.length(); i++) {
                JSONObject s = sportArray.getJSONObject(i);
                sports.add(new EPSport(s.optString("id", null), s.optString("name", null),
                        s.optString("categoryId", null)));
            }
            addEvents(catalog.optJSONArray("events"));
        }
    }

    public synchronized ArrayList<EPChannels> getChannelsList() {
        // A copy, so a later refresh cannot change a list the caller holds.
        return new ArrayList<EPChannels>(channels);
    }

    public synchronized ArrayList<EPSport> getSportsList() {
        return new ArrayList<EPSport>(sports);
    }

    public ArrayList<EPEvents> getLiveEvents() {
        // No channel or sport filter: every held LIVE event, in load order.
        return select(null, null, EPEventType.LIVE, Integer.MAX_VALUE);
    }

    public ArrayList<EPEvents> getEventsForChannel(EPChannels channel, EPEventType type) {
        return getEventsForChannel(channel, type, Integer.MAX_VALUE);
    }

    public ArrayList<EPEvents> getEventsForChannel(EPChannels channel, EPEventType type, int limit) {
        // The channel's network code is compared with each event's network id.
        return select(channel.getNetworkCode(), null, type, limit);
    }

    public ArrayList<EPEvents> getEventsForSport(EPSport sport, EPEventType type) {
        return getEventsForSport(sport, type, Integer.MAX_VALUE);
    }

    public ArrayList<EPEvents> getEventsForSport(EPSport sport, EPEventType type, int limit) {
        return select(null, sport.getId(), type, limit);
    }

    public void loadMoreEventsForChannel(EPChannels channel, EPEventType type) {
        // The offset is the count of held events of this channel and type; for example, 20 loaded
        // live events request offset=20.
        loadMore("network=" + encode(channel.getNetworkCode()), select(channel.getNetworkCode(), null, type,
                Integer.MAX_VALUE).size(), type);
    }

    public void loadMoreEventsForSport(EPSport sport, EPEventType type) {
        loadMore("sport=" + encode(sport.getId()), select(null, sport.getId(), type, Integer.MAX_VALUE).size(), type);
    }

    /**
     * Gives the caller no result or callback. Failures are only logged, and new events show up in
     * later getter calls.
     */
    private void loadMore(final String filter, final int offset, final EPEventType type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray page = new JSONArray(get(ESPNPlayerSdk.getServiceBaseUrl() + "/events?" + filter
                            + "&type=" + type.getEventStr() + "&offset=" + offset));
                    // Same monitor as the synchronized methods, so a page merge cannot interleave
                    // with refresh or select.
                    synchronized (EPCatalogManager.this) {
                        addEvents(page);
                    }
                } catch (Exception e) {
                    Log.e(ESPNPlayerSdk.SDKTAG, "loading more events failed: " + e.getMessage());
                }
            }
        }, "EPLoadMore").start();
    }

    /**
     * The caller must hold the instance lock. A repeated id replaces the stored event but keeps
     * its first place in the LinkedHashMap order, and events with no id all share the null key.
     */
    private void addEvents(JSONArray array) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            EPEvents event = EPEvents.fromJson(array.getJSONObject(i));
            events.put(event.getEventId(), event);
        }
    }

    private synchronized ArrayList<EPEvents> select(String networkCode, String sportId, EPEventType type, int limit) {
        ArrayList<EPEvents> result = new ArrayList<EPEvents>();
        for (EPEvents event : events.values()) {
            // Checked before matching, so a limit of 0 returns an empty list.
            if (result.size() >= limit) {
                break;
            }
            if (networkCode != null && !networkCode.equals(event.getNetworkId())) {
                continue;
            }
            if (sportId != null && !sportId.equals(event.getSportId())) {
                continue;
            }
            // Case-insensitive; an event with no type never matches a given type.
            if (type != null && !type.getEventStr().equalsIgnoreCase(event.getType())) {
                continue;
            }
            result.add(event);
        }
        return result;
    }

    static String encode(String value) {
        // A null value encodes as the empty string; UnsupportedEncodingException is an
        // IOException, hence the catch.
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    static String get(String url) throws IOException {
        return request(url, null).body;
    }

    /** A GET (form null) or a form POST; returns the status and body whatever the status. */
    static HttpAnswer request(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // From status 400 on, the body comes from the error stream, which may be null and then
            // gives an empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            // Only GETs throw on an error status. A form POST returns it; for example, a 403 from
            // /authorize comes back as HttpAnswer(403, body) for the caller to parse.
            if (form == null && code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return new HttpAnswer(code, bytes.toString("UTF-8"));
        } finally {
            // Runs on every path, including the exception just above.
            connection.disconnect();
        }
    }

    static final class HttpAnswer {
        final int code;
        final String body;

        HttpAnswer(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
