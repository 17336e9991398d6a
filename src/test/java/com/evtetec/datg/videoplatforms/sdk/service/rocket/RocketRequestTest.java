/*
 * Exercises RocketRequest over HTTP against a BackendServer that is started for each test and
 * closed afterwards. Each test stores a canned response for a path, runs a GET or POST, and blocks
 * on the returned observable with toBlocking().single(). It then checks both the parsed UplynkData
 * and what the server recorded in received(). Covered are request headers, form-encoded POST
 * bodies, an error status surfacing as a RocketException cause, and a non-XML 200 body.
 */
package com.evtetec.datg.videoplatforms.sdk.service.rocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtetec.datg.rocket.RocketException;
import com.evtetec.datg.videoplatforms.sdk.models.api.UplynkData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.videoplatform.BackendServer;

/** XML GET and POST through Rocket and its default client against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class RocketRequestTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void getReadsTheXmlBodyIntoTheClass() {
        server.store("/uplynk", 200, "application/xml", "<uplynk sid=\"s9\"><host>h</host><sessionKey>key</sessionKey></uplynk>");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", "t1");
        // A header whose value is null; the last assertion of this test expects the server to
        // receive no such header at all.
        headers.put("X-Empty", null);

        UplynkData data = new RocketRequest<UplynkData>().GET(server.baseUrl() + "/uplynk", UplynkData.class, headers)
                .toBlocking().single();

        assertEquals("key", data.getSessionKey());
        BackendServer.Received get = server.received().get(0);
        assertEquals("GET", get.method);
        assertEquals("t1", get.header("X-Token"));
        // Only containment is checked, so an Accept value that lists more than one media type
        // still passes.
        assertTrue(get.header("Accept").contains("application/xml"));
        assertNull(get.header("X-Empty"));
    }

    @Test
    public void postSendsUrlEncodedParameters() {
        server.store("/uplynk", 200, "application/xml", "<uplynk><sessionKey>k2</sessionKey></uplynk>");
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("a b", "1&2");
        params.put("c", "3");

        UplynkData data = new RocketRequest<UplynkData>().POST(server.baseUrl() + "/uplynk", UplynkData.class, params)
                .toBlocking().single();

        assertEquals("k2", data.getSessionKey());
        // Form encoding turns the space into + and the ampersand into %26, so key "a b" with value
        // "1&2" becomes a+b=1%262. The LinkedHashMap keeps the pairs in insertion order, and the
        // exact-match assertion depends on that order.
        assertEquals("a+b=1%262&c=3", server.received().get(0).body);
    }

    @Test
    public void errorStatusFailsAndUnreadableBodyGivesNull() {
        server.store("/missing", 404, "text/plain", "gone");
        server.store("/text", 200, "text/plain", "not xml");

        try {
            new RocketRequest<UplynkData>().GET(server.baseUrl() + "/missing", UplynkData.class).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            // The blocking call rethrows the failure wrapped in a RuntimeException, so the
            // RocketException holding the 404 response is read from the cause.
            RocketException cause = (RocketException) e.getCause();
            assertEquals(404, cause.getResponse().getCode());
            assertEquals("gone", cause.getResponse().getBody());
        }
        // A 200 answer whose text/plain body is not XML completes with null rather than with an
        // error.
        assertNull(new RocketRequest<UplynkData>().GET(server.baseUrl() + "/text", UplynkData.class).toBlocking().single());
    }
}
