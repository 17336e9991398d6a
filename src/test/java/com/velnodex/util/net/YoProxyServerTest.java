/*
 * Runs YoProxyServer end to end over real loopback sockets. A JDK HttpServer on a free port plays
 * the upstream, and each test sends the proxy a raw request whose path is a slash followed by the
 * full upstream URL. The proxy's answer is read until it closes the connection. Each
 * TransferDetails the proxy publishes to its listener lands in a queue that tests poll with a
 * timeout. The cases cover a plain relay, an upstream 404, chunked and uppercase-gzip upstreams, a
 * request with no request line, and a ResponseHandler that writes the reply itself, before and
 * after failover.
 */
package com.velnodex.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class YoProxyServerTest {

    private HttpServer upstream;
    private YoProxyServer proxy;
    /**
     * JUnit 4 makes a new test instance for each test, so each test starts with an empty queue and
     * sees only its own reports.
     */
    private final LinkedBlockingQueue<TransferDetails> transfers = new LinkedBlockingQueue<>();

    @Before
    public void startUpstream() throws Exception {
        // Port 0 lets the OS pick a free port, and upstreamUrl reads it back, so tests don't
        // collide on a fixed port.
        upstream = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        upstream.createContext("/seg.ts", ex -> {
            byte[] body = "segment-bytes".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "video/mp2t");
            // A fixed length of 13 gives a Content-Length header, and that is the size the first
            // test expects in the report.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        upstream.createContext("/missing.m3u8", ex -> {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        upstream.start();
    }

    @After
    public void stop() {
        // Tests that fail before startProxy leave proxy null, so the shutdown is guarded.
        if (proxy != null) proxy.shutdown();
        // A delay of 0 stops the upstream at once, without waiting for open exchanges.
        upstream.stop(0);
    }

    private String upstreamUrl(String path) {
        return "http://127.0.0.1:" + upstream.getAddress().getPort() + path;
    }

    private void startProxy(ResponseHandler responseHandler) {
        // Tests pass null for the plain relay path, or a ResponseHandler that takes over writing
        // the reply.
        proxy = YoProxyServer.create(null, responseHandler, 2000, 2000, 5000);
        assertNotNull(proxy);
        proxy.addListener(new EventListener<TransferDetails>() {
            @Override
            public void handle(Event<TransferDetails> event) {
                transfers.add(event.getPayload());
            }
        });
    }

    /**
     * Needs startProxy first, since it connects to proxy.getPort().
     */
    private String send(String requestLine) throws Exception {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), proxy.getPort())) {
            // Reading runs to end of stream, so a proxy that kept the connection open would fail
            // here after 5 s instead of hanging the test.
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            // The request line, one header and the blank line that ends the header block.
            out.write((requestLine + "\r\nUser-Agent: test\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) answer.write(buf, 0, n);
            return answer.toString("UTF-8");
        }
    }

    @Test
    public void relaysRequestToLoopbackServerAndReportsTransfer() throws Exception {
        startProxy(null);
        String answer = send("GET /" + upstreamUrl("/seg.ts") + " HTTP/1.1");

        assertTrue(answer, answer.startsWith("HTTP/1.1 200"));
        // The status line and headers come first, and the blank line is followed directly by the
        // upstream body.
        assertTrue(answer, answer.endsWith("\r\n\r\nsegment-bytes"));
        // Waits up to 5 s for the listener event, so the test does not depend on when the report
        // comes relative to the end of the response.
        TransferDetails details = transfers.poll(5, TimeUnit.SECONDS);
        assertNotNull(details);
        assertEquals(upstreamUrl("/seg.ts"), details.getUrl());
        assertEquals(TransferDetails.Type.SEGMENT, details.getType());
        assertEquals(200, details.getStatus());
        // 13 is the byte length of "segment-bytes".
        assertEquals(13, details.getSize());
        assertFalse(details.isError());
    }

    @Test
    public void upstreamErrorIsReportedAndNothingIsRelayed() throws Exception {
        startProxy(null);
        String answer = send("GET /" + upstreamUrl("/missing.m3u8") + " HTTP/1.1");

        // An upstream 404 makes the proxy close the client connection without writing a single
        // byte.
        assertEquals("", answer);
        TransferDetails details = transfers.poll(5, TimeUnit.SECONDS);
        assertEquals(upstreamUrl("/missing.m3u8"), details.getUrl());
        assertTrue(details.isError());
    }

    @Test
    public void chunkedUpstreamIsRelayedWithoutTransferEncoding() throws Exception {
        // HttpServer accepts new contexts after start, so this test adds its own upstream route.
        upstream.createContext("/live.m3u8", ex -> {
            // A length of 0 makes the JDK server send the body chunked, and the proxy must remove
            // the chunk framing and the Transfer-Encoding header.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        startProxy(null);
        String answer = send("GET /" + upstreamUrl("/live.m3u8") + " HTTP/1.1");

        assertTrue(answer, answer.endsWith("\r\n\r\n#EXTM3U\n"));
        assertFalse(answer, answer.toLowerCase().contains("transfer-encoding"));
    }

    @Test
    public void uppercaseGzipUpstreamIsRelayedDecompressed() throws Exception {
        upstream.createContext("/gz.m3u8", ex -> {
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
                out.write("#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
            }
            // The uppercase value checks that the proxy matches the encoding name without regard
            // to case.
            ex.getResponseHeaders().add("Content-Encoding", "GZIP");
            ex.sendResponseHeaders(200, gz.size());
            ex.getResponseBody().write(gz.toByteArray());
            ex.close();
        });
        startProxy(null);
        String answer = send("GET /" + upstreamUrl("/gz.m3u8") + " HTTP/1.1");

        assertFalse(answer, answer.toLowerCase().contains("content-encoding"));
        // 8 is the length of the decompressed "#EXTM3U\n", 7 characters plus the newline, not the
        // gzip size sent upstream.
        assertTrue(answer, answer.toLowerCase().contains("content-length: 8\r\n"));
        assertTrue(answer, answer.endsWith("\r\n\r\n#EXTM3U\n"));
    }

    @Test
    public void requestWithoutUrlIsReportedAsMalformed() throws Exception {
        startProxy(null);
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), proxy.getPort())) {
            // Only the blank lines are sent, with no request line, so the proxy has no URL to
            // fetch.
            socket.getOutputStream().write("\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();

            // The socket stays open while polling, so the error report does not depend on the
            // client hanging up.
            TransferDetails details = transfers.poll(5, TimeUnit.SECONDS);
            // A status of -1 and an empty URL mark a request that never reached upstream.
            assertEquals(-1, details.getStatus());
            assertEquals("", details.getUrl());
            assertTrue(details.isError());
        }
    }

    @Test
    public void responseHandlerWritesInsteadAndFailoverStopsReports() throws Exception {
        startProxy(new ResponseHandler() {
            @Override
            public TransferDetails.Type getUrlType(String url) {
                return TransferDetails.Type.UNKNOWN;
            }

            @Override
            public YoProxyServer.Result handleResponse(YoHttpRequest request, YoHttpResponse response, DataOutputStream client) {
                // The handler writes a complete raw response itself, and the proxy then writes no
                // response of its own to the client.
                byte[] rewritten = "HTTP/1.1 200 OK\r\n\r\nrewritten".getBytes(StandardCharsets.UTF_8);
                try {
                    client.write(rewritten);
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
                // The reported size is the 9 bytes of "rewritten" taken from this Result, not the
                // 13 bytes the upstream served.
                YoProxyServer.Result result = new YoProxyServer.Result(TransferDetails.Type.MEDIA_PLAYLIST, 9);
                result.mMediaSequence = 7;
                return result;
            }
        });
        String answer = send("GET /" + upstreamUrl("/seg.ts") + " HTTP/1.1");
        assertTrue(answer, answer.endsWith("rewritten"));
        TransferDetails details = transfers.poll(5, TimeUnit.SECONDS);
        assertEquals(9, details.getSize());
        assertEquals(7, details.getMediaSequenceNumber());

        // After failover the handler still answers, but no transfer is reported within 500 ms.
        proxy.setFailedOver();
        answer = send("GET /" + upstreamUrl("/seg.ts") + " HTTP/1.1");
        assertTrue(answer, answer.endsWith("rewritten"));
        assertEquals(null, transfers.poll(500, TimeUnit.MILLISECONDS));
    }
}
