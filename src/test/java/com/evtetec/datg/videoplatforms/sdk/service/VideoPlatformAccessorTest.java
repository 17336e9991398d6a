/*
 * Tests the config and entitlement accessors directly against a local backend. Each accessor is
 * built with a URL, a number and a Recorder handler, started with getServiceAsync, and the test
 * waits on the returned future. Outcomes are read from the Recorder, not the future: await
 * swallows the ExecutionException of a failed request, so errors are checked as the
 * AndroidSDKException and ErrorCode the handler received. Cases cover a good parse, a config
 * without webservices, a 500 answer, an unreachable port, a malformed host, and an entitlement
 * answer without uplynk data.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.Config;
import com.evtetec.datg.videoplatforms.sdk.models.api.ResponseMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import stubs.videoplatform.BackendServer;

/** The video-platform accessors against a loopback stand-in of the platform API. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlatformAccessorTest {
    /**
     * One feature and one webservice, so the test can read index 0 of each parsed list.
     */
    private static final String CONFIG = "<config><features><feature name=\"captions\" enabled=\"true\"/></features>"
            + "<webservices><webservice name=\"geo\"><url>http://geo.example/</url></webservice></webservices></config>";

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Records what an accessor reports. */
    static final class Recorder<T> implements HttpRequestHandler<T> {
        ResponseEntity<T> response;
        Exception error;
        boolean requested;

        @Override
        public void onResponse(Request<T> request, ResponseEntity<T> response) {
            this.response = response;
        }

        @Override
        public void onRequest(Request<T> request) {
            requested = true;
        }

        @Override
        public void onError(Request<T> request, Exception e) {
            error = e;
        }
    }

    private static <T> void await(Accessor<T> accessor) throws Exception {
        try {
            // A TimeoutException is not caught, so a request that never completes fails the test
            // after 10 seconds.
            accessor.getServiceAsync().get(10, TimeUnit.SECONDS);
        } catch (ExecutionException expected) {
            // failures reach the handler
        }
    }

    private static ErrorCode code(Exception e) {
        // An error of any other exception type fails here with a ClassCastException.
        return ((AndroidSDKException) e).getErrorCode();
    }

    @Test
    public void configIsFetchedAndParsed() throws Exception {
        server.store("/config/ok", 200, "application/xml", CONFIG);
        Recorder<Config> handler = new Recorder<Config>();

        await(new ConfigAccessor(server.baseUrl() + "/config/ok", 5000, handler));

        assertTrue(handler.requested);
        assertNull(handler.error);
        Config config = handler.response.getBody();
        assertEquals("captions", config.getFeatures().getFeatures().get(0).getName());
        assertEquals("http://geo.example/", config.getWebservices().getWebServices().get(0).getUrl());
    }

    @Test
    public void incompleteOrFailedConfigIsReportedWithConfigCodes() throws Exception {
        // The partial config answers 200 but has no webservices, and must get the same
        // config-service code as the 500 answer. A refused connection gets the IO code instead.
        server.store("/config/partial", 200, "application/xml", "<config><features/></config>");
        server.store("/config/broken", 500, "application/xml", "<error/>");

        Recorder<Config> partial = new Recorder<Config>();
        await(new ConfigAccessor(server.baseUrl() + "/config/partial", 5000, partial));
        Recorder<Config> broken = new Recorder<Config>();
        await(new ConfigAccessor(server.baseUrl() + "/config/broken", 5000, broken));
        // A server is started and closed so its address is known but nothing listens there.
        BackendServer closed = BackendServer.start();
        String unreachable = closed.baseUrl() + "/config";
        closed.close();
        Recorder<Config> down = new Recorder<Config>();
        await(new ConfigAccessor(unreachable, 5000, down));

        assertNull(partial.response);
        assertEquals(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_ERROR, code(partial.error));
        assertEquals(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_ERROR, code(broken.error));
        assertEquals(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_IO_ERROR, code(down.error));
    }

    @Test
    public void malformedEndpointIsAnInvalidHost() {
        Recorder<Config> handler = new Recorder<Config>();
        try {
            // The space makes the host invalid, so getServiceAsync throws at once instead of
            // returning a future; the handler must also have received the error.
            new ConfigAccessor("http://bad host/config", 5000, handler).getServiceAsync();
            fail();
        } catch (AndroidSDKException e) {
            assertEquals(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, e.getErrorCode());
            assertNotNull(handler.error);
        }
    }

    @Test
    public void entitlementPostsItsParametersAndNeedsUplynkData() throws Exception {
        server.store("/entitlement", 200, "application/xml",
                "<response><uplynk sid=\"s1\"><host>cdn.example</host><sessionKey>k1</sessionKey></uplynk></response>");
        // A 200 answer with an empty response carries no uplynk data, which must be reported as
        // ENTITLEMENT_SERVICE_ERROR.
        server.store("/entitlement/denied", 200, "application/xml", "<response/>");
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("video", "VDKA1");
        params.add("token", "abc");

        Recorder<ResponseMessage> granted = new Recorder<ResponseMessage>();
        await(new EntitlementAccessor(server.baseUrl() + "/entitlement", params, 5000, granted));
        Recorder<ResponseMessage> denied = new Recorder<ResponseMessage>();
        await(new EntitlementAccessor(server.baseUrl() + "/entitlement/denied", params, 5000, denied));

        // Index 0 is the granted call's request, since that call was sent and awaited first.
        // LinkedMultiValueMap keeps insertion order, so the form body lists video before token.
        BackendServer.Received post = server.received().get(0);
        assertEquals("POST", post.method);
        assertEquals("video=VDKA1&token=abc", post.body);
        assertEquals("k1", granted.response.getBody().getUplynkData().getSessionKey());
        assertEquals(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR, code(denied.error));
    }
}
