/*
 * Drives the PlayReady licence and join-domain handlers against a local HTTP server and a proxy
 * DRM agent that records what the handlers ask it to install or join. Each test stores a response
 * for a path, calls a handler, then inspects the request the server received and the lists the
 * proxy filled. A success answer is installed as an entitlement of the matching type. A SOAP fault
 * answer is parsed and handed on as a join-domain request, and a path with nothing stored surfaces
 * as an exception carrying the HTTP status.
 */
package com.obmelia.drmagent.v2.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentConfiguration;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.InstallEntitlementRequest;
import com.obmelia.drmagent.v2.InstallEntitlementResponse;
import com.obmelia.drmagent.v2.JoinDomainRequest;
import com.obmelia.drmagent.v2.PlayReadySoapError;
import com.obmelia.drmagent.v2.exceptions.MediaNotFoundRetrievalException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubs.videoplatform.BackendServer;

/** PlayReady licence acquisition and domain joining (SOAP over HTTP) against a loopback stand-in of the servers. */
@RunWith(RobolectricTestRunner.class)
public class PlayReadyLicenseAcquisitionTest {
    /**
     * The fault body the server returns in the domain test. The test expects its status code,
     * service id and fault string to be read back unchanged, and the whole body to reach
     * joinDomain byte for byte.
     */
    private static final String DOMAIN_FAULT = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>Domain required</faultstring>"
            + "<detail><Exception><StatusCode>0x8004c605</StatusCode><ServiceId>svc-1</ServiceId></Exception></detail>"
            + "</soap:Fault></soap:Body></soap:Envelope>";

    private BackendServer server;
    /**
     * installed and installedTypes grow together, one entry per installEntitlement call, so the
     * same index in both describes one install.
     */
    private final List<byte[]> installed = new ArrayList<byte[]>();
    private final List<InstallEntitlementRequest.InstallEntitlementRequestType> installedTypes =
            new ArrayList<InstallEntitlementRequest.InstallEntitlementRequestType>();
    /**
     * Holds the licence-response bytes that each joinDomain call carried.
     */
    private final List<byte[]> joined = new ArrayList<byte[]>();
    private DRMAgent agent;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        final DRMAgentConfiguration configuration = new DRMAgentConfiguration();
        // The agent's own entitlement and domain calls need its native core; here they are recorded.
        agent = (DRMAgent) Proxy.newProxyInstance(DRMAgent.class.getClassLoader(), new Class<?>[] {DRMAgent.class},
                (proxy, method, args) -> {
                    // Only these three agent methods are answered. Any other method throws
                    // UnsupportedOperationException, so a handler that calls something else fails
                    // the test instead of quietly getting null back.
                    switch (method.getName()) {
                        case "getDRMAgentConfiguration":
                            return configuration;
                        case "installEntitlement": {
                            installed.add(read(((InstallEntitlementRequest) args[0]).getInputStream()));
                            installedTypes.add(((InstallEntitlementRequest) args[0]).getDRMEntitlementType());
                            InstallEntitlementResponse response = new InstallEntitlementResponse();
                            response.setInstallEntitlementResponseType(InstallEntitlementResponse.InstallEntitlementResponseType.SUCCESS);
                            return response;
                        }
                        case "joinDomain":
                            joined.add(((JoinDomainRequest) args[0]).getAcquireLicenseResponse());
                            // joinDomain answers false here; the domain test checks only what was
                            // passed in.
                            return false;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Reads the stream to its end in 1024-byte chunks, so an install request's full body is kept
     * even when it arrives over several reads.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The handler with its completion hooks recorded. */
    static final class Handler extends PlayReadyDRMLicenseAcquisitionHandler {
        boolean licenseInstalled;
        /**
         * soapError is set only by processError and error only by error, which keeps the message
         * and drops the exception; a null field shows its hook never ran.
         */
        PlayReadySoapError soapError;
        String error;

        Handler(DRMAgent agent) {
            super(agent);
        }

        @Override
        public void licenseInstalled() {
            licenseInstalled = true;
        }

        @Override
        protected void processError(PlayReadySoapError error) {
            soapError = error;
        }

        @Override
        protected void error(String message, Exception e) {
            error = message;
        }
    }

    @Test
    public void challengeIsPostedAndTheLicenceInstalled() throws Exception {
        server.store("/rightsmanager", 200, "text/xml", "<AcquireLicenseResponse>licence</AcquireLicenseResponse>");
        Handler handler = new Handler(agent);

        // The cast gives the null content a type, so the call binds to the overload whose first
        // parameter is DRMContent.
        handler.acquireLicense((DRMContent) null, new URL(server.baseUrl() + "/rightsmanager"), "<challenge/>");

        BackendServer.Received post = server.received().get(0);
        assertEquals("POST", post.method);
        assertEquals("<challenge/>", post.body);
        assertEquals(PlayReadyDRMLicenseAcquisitionHandler.SOAP_ACTION_LICENSE_ACQUISITION_HEADER_VALUE, post.header("SOAPAction"));
        assertEquals("text/xml", post.header("Content-type"));
        // The server's 200 body reaches the agent unchanged and is installed as a licence-response
        // entitlement.
        assertArrayEquals("<AcquireLicenseResponse>licence</AcquireLicenseResponse>".getBytes(), installed.get(0));
        assertEquals(InstallEntitlementRequest.InstallEntitlementRequestType.PR_LICENSE_RESPONSE, installedTypes.get(0));
        assertTrue(handler.licenseInstalled);
    }

    @Test
    public void domainFaultIsParsedAndLeadsToAJoinDomainRequest() throws Exception {
        server.store("/rightsmanager", 500, "text/xml", DOMAIN_FAULT);
        Handler handler = new Handler(agent);

        handler.acquireLicense((DRMContent) null, new URL(server.baseUrl() + "/rightsmanager"), "<challenge/>");

        // The 500 answer is not installed. Instead its fault fields are parsed into the
        // PlayReadySoapError that processError receives.
        assertEquals("0x8004c605", handler.soapError.getStatusCode());
        assertEquals("svc-1", handler.soapError.getServiceId());
        assertEquals("Domain required", handler.soapError.getFaultString());
        assertArrayEquals(DOMAIN_FAULT.getBytes(), joined.get(0));
        assertTrue(installed.isEmpty());
    }

    @Test
    public void missingLicenceServerFailsTheAcquisition() throws Exception {
        Handler handler = new Handler(agent);

        try {
            // Nothing is stored for this path, so the server answers 404, and the handler raises
            // that as MediaNotFoundRetrievalException with the status and an IO_FILE_NOT_FOUND
            // error.
            handler.acquireLicense((DRMContent) null, new URL(server.baseUrl() + "/missing"), "<challenge/>");
            fail();
        } catch (MediaNotFoundRetrievalException e) {
            assertEquals(404, e.getHttpStatusCode());
            assertEquals(DRMError.IO_FILE_NOT_FOUND, e.getDRMError());
        }
        assertTrue(installed.isEmpty());
    }

    @Test
    public void joinDomainPostsTheChallengeAndInstallsTheDomainResponse() throws Exception {
        server.store("/domain", 200, "text/xml", "<JoinDomainResponse>cert</JoinDomainResponse>");

        // The join handler uses the same proxy agent. It posts its challenge with its own
        // SOAPAction value and installs the answer as a join-domain response.
        new PlayReadyDRMJoinDomainHandler(agent).joinDomain(new URL(server.baseUrl() + "/domain"), "<join/>");

        BackendServer.Received post = server.received().get(0);
        assertEquals("<join/>", post.body);
        assertEquals(PlayReadyDRMJoinDomainHandler.SOAP_ACTION_JOIN_DOMAIN_HEADER_VALUE, post.header("SOAPAction"));
        assertArrayEquals("<JoinDomainResponse>cert</JoinDomainResponse>".getBytes(), installed.get(0));
        assertEquals(InstallEntitlementRequest.InstallEntitlementRequestType.PR_JOIN_DOMAIN_RESPONSE, installedTypes.get(0));
    }
}
