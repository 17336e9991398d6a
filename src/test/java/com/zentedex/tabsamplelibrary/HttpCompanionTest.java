/*
 * Robolectric tests that run a com.sun HttpServer on a loopback port as the set-top box and drive
 * HttpCompanion, Companion and Utility against it. The handler reads the cid from each request's
 * query and builds a Pairing with the matching key. It decodes the body and records the plain
 * request text in received. Pair and hello requests are answered with an encoded, signed XML
 * device record, state requests with plain XML, and anything else with an empty 200. start must
 * run before each test because it binds the port, sets Utility.cxt and clears
 * FirstTabFragment.items.
 */
package com.zentedex.tabsamplelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pairing with a set-top box and sending it a remote key, against a loopback box that decodes
 * the signed, encoded requests with the pairing keys and answers the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCompanionTest {

    /**
     * TABLET_ID is the id used for the first pairing request; PAIRED_ID and PAIRED_KEY are what
     * the box hands back and what later requests are signed with.
     */
    private static final String TABLET_ID = "0f8fad5b-d9cb-469f-a165-70867728950e";
    private static final String PAIRED_ID = "7c9e6679-7425-40de-944b-e07fc1f90ae7";
    private static final String PAIRED_KEY = "A1B2C3D4A1B2C3D4";

    private HttpServer box;
    private InetSocketAddress address;
    /**
     * Synchronized because the server's threads add requests while the test thread reads them.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private Pairing boxSide(String cid, String key) throws Exception {
        return new Pairing(CompanionUtils.GuidStringToBytes(cid), CompanionUtils.hexStringToBytes(key), address, 1, true, "");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            // Keeps only the cid value. If there is no cid, the query stays as it is and so
            // selects the paired keys; if there is no query at all, the null query throws and the
            // request gets a 500.
            String cid = query.replaceAll(".*cid=([^&]+).*", "$1");
            // A request under the tablet's own id is decoded with the key the pairing code
            // carried; any other cid uses the key handed out on pairing.
            Pairing keys = cid.equals(TABLET_ID) ? boxSide(TABLET_ID, "1234ABCD1234ABCD") : boxSide(PAIRED_ID, PAIRED_KEY);
            byte[] body = readAll(ex.getRequestBody());
            String request = new String(keys.getEncoder().Decode(new ByteArrayInputStream(body), body.length), StandardCharsets.UTF_8);
            received.add(request);
            if (request.startsWith("op=pair") || request.startsWith("op=hello")) {
                String xml = "<response usn=\"uuid:box-1\" name=\"Living room\"><device cid=\"" + PAIRED_ID + "\" key=\""
                        + PAIRED_KEY + "\" seq=\"10\" tags=\"\" DeviceType=\"NapaStb\"/></response>";
                byte[] plain = xml.getBytes(StandardCharsets.UTF_8);
                byte[] encoded = keys.getEncoder().Encode(new ByteArrayInputStream(plain), plain.length);
                ex.getResponseHeaders().add("Content-Encoding", "x-mediaroom-companion-encoding");
                ex.getResponseHeaders().add("x-mediaroom-companion-signature",
                        CompanionUtils.bytesToHexString(keys.getSignature(5, encoded.length), 16));
                // The body length is known in advance, so the response is sent with a fixed
                // length.
                ex.sendResponseHeaders(200, encoded.length);
                ex.getResponseBody().write(encoded);
            } else if (request.startsWith("op=state")) {
                byte[] xml = "<response><item name=\"programExtID\" value=\"P-101\"/></response>".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, xml.length);
                ex.getResponseBody().write(xml);
            } else {
                // A length of -1 sends the status with no body.
                ex.sendResponseHeaders(200, -1);
            }
        } catch (Exception e) {
            // Any failure in decoding or answering becomes a 500, so the client sees an error
            // instead of a hung exchange.
            ex.sendResponseHeaders(500, -1);
        }
        // Closing the exchange ends the response and releases the connection.
        ex.close();
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the address on the next line uses the port
        // actually bound.
        box = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), box.getAddress().getPort());
        box.createContext("/companion", this::handle);
        box.start();
        Utility.cxt = RuntimeEnvironment.getApplication();
        FirstTabFragment.items = new ArrayList<>();
    }

    @After
    public void stop() {
        // Stops the server at once so each test binds its own.
        box.stop(0);
    }

    @Test
    public void pairsWithTheBoxStoresItAndSendsRemoteKeys() {
        Pairing.PairInfo info = new Pairing.PairInfo();
        info.tabletId = TABLET_ID;
        info.companionKey = CompanionUtils.hexStringToBytes("1234ABCD1234ABCD");
        info.targetIPAddr = address;
        info.encoding = 1;

        // Pairing sends op=pair to the box, switches to the returned device id and key, and
        // records the box as the current receiver.
        HttpCompanion companion = HttpCompanion.CreatePairing(info);

        assertEquals("op=pair&key=1234ABCD&name=AndroidComp", received.get(0));
        Pairing paired = companion.getPairing();
        assertEquals(PAIRED_ID, CompanionUtils.BytesToGuidString(paired.getTabletId()));
        assertEquals("uuid:box-1", paired.getTargetId());
        assertEquals("Living room", paired.getTargetName());
        assertTrue(Utility.isPaired);
        assertEquals("Living room", Utility.currentStb.name);

        companion.SendRemoteKey("channelup");
        companion.TuneChannel("101");
        // Later requests arrive in the order they were sent, after the pair request at index 0.
        assertEquals("op=remotekey&key=channelup", received.get(1));
        assertEquals("op=tune&type=channel&s=101", received.get(2));
    }

    @Test
    public void aHelloAnsweredByTheBoxMakesItReady() throws Exception {
        Pairing pairing = boxSide(PAIRED_ID, PAIRED_KEY);
        pairing.targetId = "uuid:box-1";
        // Clears companions left by earlier tests so the count below only sees this one.
        Companion.clearCompanions();
        Companion companion = new Companion(pairing);

        assertTrue(companion.pingSTB("op=hello"));
        assertEquals(1, Companion.readyCompanions().size());
    }

    @Test
    public void aStateLookupReadsTheBoxsPlainAnswer() throws Exception {
        // The box answers a state request without encoding or a signature, and the program id is
        // read from the item's value attribute.
        assertEquals("P-101", new HttpCompanion(boxSide(PAIRED_ID, PAIRED_KEY)).getProgramId());
    }

    @Test
    public void aPairingCodeWithAShortAddressPartGivesNoValues() {
        // A code this short gives an empty array instead of decoded values.
        assertEquals(0, Utility.Decode("BZB", RuntimeEnvironment.getApplication()).length);
    }
}
