/*
 * Writes a 4096-byte zero-filled file to a temporary folder, registers "token-1" as the
 * authenticator, and starts LocalHTTPServer, a thread, on a port the system reported free. head
 * sends a raw HEAD request naming the file's absolute path, with the token as the query, and
 * returns the status and header lines. A second test expects a server that was shut down before
 * start to end without serving.
 */
package com.ixletor.hidden.drm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The local HTTP server that hands a protected file to the player. Its GET answers decrypt
 * through the native security library, which is not in the tree; its HEAD answers do not.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalHTTPServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalHTTPServer server;
    private int port;
    private File media;

    @Before
    public void setUp() throws Exception {
        media = folder.newFile("movie.ts");
        try (FileOutputStream out = new FileOutputStream(media)) {
            out.write(new byte[4096]);
        }
        // Opening and closing a socket on port 0 yields a port that was free at that moment, for
        // the server to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Set before the server is built; the token must equal the query that head sends.
        LocalHTTPServerHelper.setAuthenticator("token-1");
        server = new LocalHTTPServer(port, null, null);
        server.start();
    }

    @After
    public void tearDown() {
        server.shutDown();
    }

    private List<String> head(String token) throws Exception {
        Socket socket = null;
        // start returns before the thread is listening, so the connection is retried, yielding
        // between tries, and the ConnectException is rethrown after about 200 refusals.
        for (int attempt = 0; socket == null; attempt++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                if (attempt > 200) {
                    throw e;
                }
                Thread.yield();
            }
        }
        try {
            OutputStream out = socket.getOutputStream();
            // No headers follow the request line: the blank line ends the request, and HEAD asks
            // for the headers only.
            out.write(("HEAD " + media.getAbsolutePath() + "?" + token + " HTTP/1.1\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            List<String> lines = new ArrayList<String>();
            String line;
            // Reading stops at the blank line that ends the headers, or at end of stream, so it
            // never waits for a body.
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                lines.add(line);
            }
            return lines;
        } finally {
            socket.close();
        }
    }

    @Test
    public void anAuthenticRequestGetsTheFilesSize() throws Exception {
        List<String> answer = head("token-1");

        assertEquals("HTTP/1.1 200 OK", answer.get(0));
        assertTrue(answer.contains("Content-Length: 4096"));
    }

    @Test
    public void aServerShutDownBeforeItRunsNeverServes() throws Exception {
        int otherPort;
        try (ServerSocket free = new ServerSocket(0)) {
            otherPort = free.getLocalPort();
        }
        LocalHTTPServer early = new LocalHTTPServer(otherPort, null, null);
        early.shutDown();
        // The thread is started after shutDown. join waits up to 10 seconds, and the test expects
        // the thread to have ended by then.
        early.start();
        early.join(10000);

        assertFalse(early.isAlive());
    }
}
