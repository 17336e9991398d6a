/*
 * Serves a playlist and a four-byte segment from a JDK HttpServer on the loopback address and
 * checks the string and byte-array downloaders against it. The playlist handler echoes the
 * request's Range header in its body, so a test can see which range was sent. Each test gets a
 * fresh server from start, which stop shuts down. A 404, an empty string or text that is not a URL
 * all give null, and the HTTP status stays readable through getLastHttpResponseCode.
 */
package com.akamai.media.hls.httpdownloaders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest {

    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS choose a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/list.m3u8", ex -> {
            // getFirst gives null when no Range header was sent, so the body would read
            // "range=null".
            String range = ex.getRequestHeaders().getFirst("Range");
            byte[] body = ("#EXTM3U\nrange=" + range).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/seg.ts", ex -> {
            byte[] body = new byte[] {0x47, 0x00, 0x11, 0x10};
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void downloadsPlaylistTextAndSegmentBytes() {
        StringHttpDownloader text = new StringHttpDownloader();
        // The URL is passed wrapped in double quotes and still loads; the expected text ends with
        // a newline that the server never sent.
        assertEquals("#EXTM3U\nrange=bytes=0-99\n", text.loadFile("\"" + base + "/list.m3u8\"", "bytes=0-99", true));
        assertEquals(200, text.getLastHttpResponseCode());

        ByteArrayHttpDownloader bytes = new ByteArrayHttpDownloader();
        // With a null range the segment bytes come back unchanged.
        assertArrayEquals(new byte[] {0x47, 0x00, 0x11, 0x10}, bytes.loadFile(base + "/seg.ts", null, false));
    }

    @Test
    public void failedOrInvalidDownloadsGiveNull() {
        StringHttpDownloader text = new StringHttpDownloader();
        // No context is registered for /absent.m3u8, so the server answers 404; the downloader
        // returns null but keeps the code.
        assertNull(text.loadFile(base + "/absent.m3u8", null, false));
        assertEquals(404, text.getLastHttpResponseCode());
        assertNull(text.loadFile("", null, false));
        assertNull(text.loadFile("not a url", null, false));
    }

    @Test
    public void noCookiesBeforeAnyDownload() {
        assertNull(new StringHttpDownloader().getCookies());
    }
}
