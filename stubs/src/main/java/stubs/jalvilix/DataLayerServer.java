package stubs.jalvilix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the player SDK's data-layer service (MVPD sign-in, feeds, user object, play URLs
 * of channels and content), which cannot be had: a small HTTP server on 127.0.0.1 (free port)
 * that keeps its state. POST /login (form provider=...) signs the provider in, POST /logout signs
 * out, GET /authn answers {"authenticated", "mvpd"}; GET /channels/{callsign} and
 * GET /content/{guid} answer {"url"} for what was added, 403 when it needs sign-in and nobody is
 * signed in, 404 when unknown; GET /feeds/{name} answers {"entries": [...]} as added;
 * GET /user?geozip=... answers {"geozip", "mvpd"}. Started and stopped by the tests that need it.
 */
public final class DataLayerServer implements Closeable {

    private static final class Playable {
        final String url;
        final boolean needsSignIn;

        Playable(String url, boolean needsSignIn) {
            this.url = url;
            this.needsSignIn = needsSignIn;
        }
    }

    private final HttpServer server;
    private final Map<String, Playable> channels = new ConcurrentHashMap<>();
    private final Map<String, Playable> contents = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> feeds = new ConcurrentHashMap<>();
    private volatile String signedInProvider;

    public DataLayerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addChannel(String callsign, String url, boolean needsSignIn) {
        channels.put(callsign, new Playable(url, needsSignIn));
    }

    public void addContent(String guid, String url, boolean needsSignIn) {
        contents.put(guid, new Playable(url, needsSignIn));
    }

    public void addFeed(String name, JSONArray entries) {
        feeds.put(name, entries);
    }

    public String getSignedInProvider() {
        return signedInProvider;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.equals("/login")) {
                String provider = formValue(read(ex.getRequestBody()), "provider");
                if (provider == null || provider.isEmpty()) {
                    send(ex, 400, null);
                    return;
                }
                signedInProvider = provider;
                send(ex, 200, new JSONObject().put("authenticated", true).put("mvpd", provider));
            } else if (method.equals("POST") && path.equals("/logout")) {
                signedInProvider = null;
                send(ex, 200, new JSONObject());
            } else if (path.equals("/authn")) {
                String provider = signedInProvider;
                send(ex, 200, new JSONObject().put("authenticated", provider != null).put("mvpd", provider == null ? "" : provider));
            } else if (path.startsWith("/channels/")) {
                play(ex, channels.get(path.substring("/channels/".length())));
            } else if (path.startsWith("/content/")) {
                play(ex, contents.get(path.substring("/content/".length())));
            } else if (path.startsWith("/feeds/")) {
                JSONArray entries = feeds.get(path.substring("/feeds/".length()));
                if (entries == null) send(ex, 404, null);
                else send(ex, 200, new JSONObject().put("entries", entries));
            } else if (path.equals("/user")) {
                String provider = signedInProvider;
                send(ex, 200, new JSONObject().put("geozip", queryValue(ex, "geozip")).put("mvpd", provider == null ? "" : provider));
            } else {
                send(ex, 404, null);
            }
        } catch (Exception e) {
            send(ex, 500, null);
        }
    }

    private void play(HttpExchange ex, Playable playable) throws IOException {
        if (playable == null) {
            send(ex, 404, null);
        } else if (playable.needsSignIn && signedInProvider == null) {
            send(ex, 403, null);
        } else {
            try {
                send(ex, 200, new JSONObject().put("url", playable.url));
            } catch (org.json.JSONException e) {
                send(ex, 500, null);
            }
        }
    }

    private static String queryValue(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        return query == null ? null : formValue(query, name);
    }

    private static String formValue(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }
}
