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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the back ends of the small SDKs (the video-platform API, the player SDK's catalog
 * and authorization service, a PlayReady licence server), which cannot be had: a small HTTP server
 * on 127.0.0.1 (free port) that keeps documents by path (with query). A PUT stores the request body
 * as the document of its path; GET, POST and HEAD answer with the document stored for the path
 * (404 when none). Every request is recorded (method, path, headers, body) and can be read back.
 * Started and stopped by the tests that need it.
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

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        final BackendServer backend = new BackendServer();
        backend.server.start();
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
            final Document document = documents.get(path);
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

    private static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
