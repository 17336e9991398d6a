package stubs.videoplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the back ends of the small SDKs (the video-platform API, the player SDK's catalog
 * and authorization service, a PlayReady licence server), which cannot be had: a small HTTP server
 * on 127.0.0.1 (free port) that keeps documents by path (with query). A PUT stores the request body
 * as the document of its path; GET, POST and HEAD answer with the document stored for the path
 * (404 when none). Every request is recorded (method, path, headers, body) and can be read back.
 * Started with a data folder, it answers a path with no stored document from {@code platform.json}
 * there (its partners, the viewer's country, each network's live channels, each brand's shows' videos):
 * the video platform's config, geo, channels, a show's videos, entitlement (a session for a channel or
 * video of the brand, asked with a token) and play manifest; the catalog service's stream authorization
 * (a network's stream for an affiliate token); and each channel's stream, a live HLS playlist, and each
 * video's, an HLS playlist of its length with an end tag. Started and stopped by the tests that need it.
 */
public final class BackendServer implements Closeable {
    /** A request the server received. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Received(final String method, final String path, final Map<String, List<String>> headers, final String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(final String name) {
            for (final Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private static final class Document {
        final int status;
        final String contentType;
        final byte[] body;

        Document(final int status, final String contentType, final byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, Document> documents = new ConcurrentHashMap<String, Document>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private JSONObject platform;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        final BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    /** A server that also answers from {@code platform.json} in the data folder. */
    public static BackendServer start(final Path data) throws IOException {
        final BackendServer backend = start();
        try {
            backend.platform = new JSONObject(new String(Files.readAllBytes(data.resolve("platform.json")), StandardCharsets.UTF_8));
        } catch (final JSONException e) {
            throw new IOException(e);
        }
        return backend;
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stores a document the way a PUT does, with a status and content type of its own. */
    public void store(final String path, final int status, final String contentType, final String body) {
        documents.put(path, new Document(status, contentType, body.getBytes(StandardCharsets.UTF_8)));
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<Received>(received);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getRawQuery() == null ? exchange.getRequestURI().getRawPath()
                    : exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
            final String method = exchange.getRequestMethod();
            final byte[] body = readAll(exchange.getRequestBody());
            received.add(new Received(method, path, exchange.getRequestHeaders(), new String(body, StandardCharsets.UTF_8)));
            if ("PUT".equals(method)) {
                final String type = exchange.getRequestHeaders().getFirst("Content-Type");
                documents.put(path, new Document(200, type == null ? "application/octet-stream" : type, body));
                exchange.sendResponseHeaders(204, -1);
                return;
            }
            final Document document = documents.containsKey(path) || platform == null ? documents.get(path)
                    : computed(exchange.getRequestURI().getRawPath(), form(new String(body, StandardCharsets.UTF_8)));
            if (document == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", document.contentType);
            if ("HEAD".equals(method)) {
                exchange.sendResponseHeaders(document.status, -1);
                return;
            }
            exchange.sendResponseHeaders(document.status, document.body.length == 0 ? -1 : document.body.length);
            if (document.body.length > 0) {
                final OutputStream out = exchange.getResponseBody();
                out.write(document.body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer computed from the platform data, or null (404). */
    private Document computed(final String path, final Map<String, String> form) throws IOException {
        try {
            return compute(path, form);
        } catch (final JSONException e) {
            throw new IOException(e);
        }
    }

    private Document compute(final String path, final Map<String, String> form) throws JSONException {
        final String base = baseUrl();
        final String[] parts = path.substring(1).split("/");
        final JSONArray channels = parts.length == 2 && "channels".equals(parts[1]) ? channels(parts[0]) : null;
        final JSONArray videos = parts.length == 4 && "shows".equals(parts[1]) && "videos".equals(parts[3]) ? videos(parts[0], parts[2]) : null;
        if (parts.length == 2 && "config".equals(parts[1]) && platform.getJSONArray("partners").toString().contains("\"" + parts[0] + "\"")) {
            return xml(200, "<config><features/><webservices>" + service("geo", base + "/geo")
                    + service("channels", base + "/{network}/channels") + service("videos", base + "/{network}/shows/{show}/videos")
                    + service("entitlement", base + "/entitlement")
                    + service("playmanifest", base + "/manifest/{video}") + "</webservices></config>");
        } else if (path.equals("/geo")) {
            return xml(200, "<geo><user country=\"" + platform.getString("country") + "\" zipcode=\""
                    + form.getOrDefault("zip", "") + "\"/></geo>");
        } else if (channels != null) {
            final StringBuilder xml = new StringBuilder("<channels>");
            for (int i = 0; i < channels.length(); i++) {
                final JSONObject c = channels.getJSONObject(i);
                xml.append("<channel id=\"").append(c.getString("id")).append("\" name=\"").append(parts[0])
                        .append("\"><title>").append(c.getString("title")).append("</title></channel>");
            }
            return xml(200, xml.append("</channels>").toString());
        } else if (videos != null) {
            final StringBuilder xml = new StringBuilder("<videos>");
            for (int i = 0; i < videos.length(); i++) {
                final JSONObject v = videos.getJSONObject(i);
                xml.append("<video id=\"").append(v.getString("id")).append("\" type=\"lf\"><title>").append(v.getString("title"))
                        .append("</title></video>");
            }
            return xml(200, xml.append("</videos>").toString());
        } else if (path.equals("/entitlement")) {
            final boolean token = form.keySet().stream().anyMatch(k -> !k.equals("video") && !k.equals("brand") && !form.get(k).isEmpty());
            if (!token || liveChannel(form.get("brand"), form.get("video")) == null && video(form.get("brand"), form.get("video")) == null) {
                return xml(403, "<error><message>not entitled</message></error>");
            }
            final String sid = UUID.randomUUID().toString();
            final String key = UUID.randomUUID().toString();
            sessions.put(sid, key + " " + form.get("video"));
            return xml(200, "<response><uplynk sid=\"" + sid + "\"><sessionKey>" + key + "</sessionKey></uplynk></response>");
        } else if (parts.length == 2 && "manifest".equals(parts[0])) {
            if (!(form.get("sessionKey") + " " + parts[1]).equals(sessions.get(form.get("sid")))) {
                return xml(403, "<error><message>no session</message></error>");
            }
            final StringBuilder breaks = new StringBuilder("<adcollection>");
            final JSONObject channel = liveChannel(null, parts[1]);
            final JSONArray adBreaks = (channel != null ? channel : video(null, parts[1])).optJSONArray("adBreaks");
            for (int i = 0; adBreaks != null && i < adBreaks.length(); i++) {
                breaks.append("<adbreak id=\"").append(adBreaks.getJSONObject(i).getString("id")).append("\" duration=\"")
                        .append(adBreaks.getJSONObject(i).getString("duration")).append("\"/>");
            }
            return xml(200, "<playmanifest>" + breaks.append("</adcollection>") + "<url>" + base + "/stream/" + parts[1] + ".m3u8</url></playmanifest>");
        } else if (path.equals("/authorize")) {
            final JSONArray network = channels(form.getOrDefault("network", ""));
            if (form.getOrDefault("token", "").isEmpty() || network == null) {
                return json(401, new JSONObject().put("error", new JSONObject().put("type", "auth")
                        .put("abbreviation", "NOAUTH").put("message", "not authorized").put("code", 401)));
            }
            return json(200, new JSONObject().put("playbackUrl", base + "/stream/" + network.getJSONObject(0).getString("id") + ".m3u8")
                    .put("authCookieName", "authz").put("token", UUID.randomUUID().toString()).put("ttl", 3600));
        } else if (parts.length >= 2 && "stream".equals(parts[0]) && video(null, parts[1].replaceAll("\\.m3u8$", "")) != null) {
            return parts.length == 2 ? new Document(200, "application/vnd.apple.mpegurl", vodPlaylist(parts[1].replaceAll("\\.m3u8$", ""),
                    video(null, parts[1].replaceAll("\\.m3u8$", "")).getInt("duration")).getBytes(StandardCharsets.UTF_8))
                    : new Document(200, "video/mp2t", TS_PACKET);
        } else if (parts.length >= 2 && "stream".equals(parts[0]) && liveChannel(null, parts[1].replaceAll("\\.m3u8$", "")) != null) {
            return parts.length == 2 ? new Document(200, "application/vnd.apple.mpegurl",
                    livePlaylist(parts[1].replaceAll("\\.m3u8$", ""), System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8))
                    : new Document(200, "video/mp2t", TS_PACKET);
        }
        return null;
    }

    /** A transport stream packet: a live segment's content (nothing to decode). */
    public static final byte[] TS_PACKET = new byte[188];

    static {
        java.util.Arrays.fill(TS_PACKET, (byte) 0xFF);
        TS_PACKET[0] = 0x47;
        TS_PACKET[1] = 0x1F;
        TS_PACKET[3] = 0x10;
    }

    /**
     * A live stream's HLS media playlist at a moment: a sliding window of the last two minutes in
     * 6 s segments ({@code <name>/<sequence>.ts}), numbered from the epoch, with no end tag.
     */
    public static String livePlaylist(final String name, final long nowMillis) {
        final long last = nowMillis / 6000;
        final StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:")
                .append(last - 19).append('\n');
        for (long segment = last - 19; segment <= last; segment++) {
            m3u8.append("#EXTINF:6.0,\n").append(name).append('/').append(segment).append(".ts\n");
        }
        return m3u8.toString();
    }

    /** A video's HLS media playlist: its length in 6 s segments ({@code <name>/<n>.ts}, the last one shorter), with the end tag. */
    private static String vodPlaylist(final String name, final int seconds) {
        final StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int s = 0; s < seconds; s += 6) {
            m3u8.append("#EXTINF:").append(Math.min(6, seconds - s)).append(".0,\n").append(name).append('/').append(s / 6).append(".ts\n");
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    /** The videos of the brand's show ({@code shows} of the platform data), or null. */
    private JSONArray videos(final String brand, final String show) throws JSONException {
        final JSONObject shows = platform.optJSONObject("shows") == null ? null : platform.getJSONObject("shows").optJSONObject(brand);
        return shows == null ? null : shows.optJSONArray(show);
    }

    /** The video of a show of the brand (of any brand, for null) with the id, or null. */
    private JSONObject video(final String brand, final String id) throws JSONException {
        final JSONObject brands = platform.optJSONObject("shows");
        for (final java.util.Iterator<String> names = brands == null ? Collections.<String>emptyIterator() : brands.keys(); names.hasNext(); ) {
            final String name = names.next();
            for (final java.util.Iterator<String> shows = brand == null || brand.equals(name) ? brands.getJSONObject(name).keys()
                    : Collections.<String>emptyIterator(); shows.hasNext(); ) {
                final JSONArray list = videos(name, shows.next());
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).getString("id").equals(id)) {
                        return list.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    private JSONArray channels(final String network) throws JSONException {
        return platform.getJSONObject("networks").optJSONArray(network);
    }

    /** The live channel of the network (of any network, for null) with the id, or null. */
    private JSONObject liveChannel(final String network, final String id) throws JSONException {
        for (final java.util.Iterator<String> names = platform.getJSONObject("networks").keys(); names.hasNext(); ) {
            final String name = names.next();
            final JSONArray list = network == null || network.equals(name) ? channels(name) : null;
            for (int i = 0; list != null && i < list.length(); i++) {
                if (list.getJSONObject(i).getString("id").equals(id)) {
                    return list.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static String service(final String name, final String url) {
        return "<webservice name=\"" + name + "\"><url>" + url + "</url></webservice>";
    }

    private static Document xml(final int status, final String body) {
        return new Document(status, "application/xml", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Document json(final int status, final JSONObject body) throws JSONException {
        return new Document(status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(final String body) throws IOException {
        final Map<String, String> form = new HashMap<String, String>();
        for (final String pair : body.split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
