/*
 * Tests the installed default core end to end. Each test starts a loopback HttpServer whose
 * /config handler echoes the request's query, then installs a fresh DefaultCore through TestCores,
 * and tearDown shuts both down. The network tests use fetch, which sends a GET through
 * CoreManager's network manager and blocks on a latch until the listener reports a response or an
 * error.
 */
package com.ixletor.core.config.exposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.defaultimpl.DefaultCore;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The library's core services through CoreManager and the default core: network, pools. */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {
    private HttpServer server;
    private String base;
    private Core core;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default;
        // the real port is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Contexts match by path prefix, so only paths under /config reach this handler, and any
        // other path gets HttpServer's own 404.
        server.createContext("/config", ex -> {
            // Echoing the query shows which parameters the request carried: a request with only
            // device=tablet yields the body "query=device=tablet".
            byte[] body = ("query=" + ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        core = TestCores.installDefaultCore();
    }

    @After
    public void tearDown() {
        core.shutdownCore();
        server.stop(0);
    }

    /**
     * Each listener callback counts the latch down once, so whichever of response or error comes
     * first releases the wait. The 10 second await returns false on timeout, and the assertTrue
     * then fails the test.
     */
    private NetworkResult fetch(String path) throws Exception {
        final NetworkResult result = new NetworkResult();
        NetworkRequest request = new NetworkRequest(base + path);
        request.getParameters().put("device", "tablet");
        request.setResponseListener(new NetworkResponseListenerModel() {
            @Override
            public void onFinished(NetworkRequest request, NetworkResponse response) {
                result.response = response;
                result.done.countDown();
            }

            @Override
            public void onError(NetworkRequest request, NetworkErrorInfo errorInfo) {
                result.error = errorInfo;
                result.done.countDown();
            }
        });
        CoreManager.aNetworkManager().get(request);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void networkManagerSendsTheRequestWithItsParameters() throws Exception {
        NetworkResult result = fetch("/config");

        assertNull(result.error);
        assertEquals(200, result.response.getResponseCode());
        assertEquals("query=device=tablet", new String(result.response.getResponseBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void anHttpErrorReachesTheListenerWithItsStatus() throws Exception {
        // No context covers /missing, so the server answers 404, and the test expects HTTP_ERROR
        // carrying that status.
        NetworkResult result = fetch("/missing");

        assertEquals(NetworkErrorCode.HTTP_ERROR.getErrorCode(), result.error.getErrorCode());
        assertEquals(404, result.error.getHttpStatusCode());
    }

    @Test
    public void aRefusedConnectionIsAnUnavailableError() throws Exception {
        // With the server stopped, the connection to its port is refused before any HTTP exchange.
        server.stop(0);

        NetworkResult result = fetch("/config");

        assertEquals(NetworkErrorCode.UNAVAILABLE_ERROR.getErrorCode(), result.error.getErrorCode());
    }

    @Test
    public void serialPoolRunsPostedTasksInOrder() throws Exception {
        SerialThreadPool pool = CoreManager.aCore().newSerialThreadPool();
        // The tasks run on the pool's thread, so the shared list is synchronized.
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            final int n = i;
            pool.post(() -> order.add(n));
        }
        // The latch task is posted after the five adds, so by the time it runs, a serial pool has
        // already run all five in posting order.
        pool.post(done::countDown);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4), order);
    }

    @Test
    public void aReplacedStateManagerIsUnregisteredAtShutdown() {
        Core other = new DefaultCore(RuntimeEnvironment.getApplication());
        // The manager the core started with is kept, to check that it is the one unregistered
        // after being replaced.
        ApplicationStateManager first = other.getAppBackgroundStateManager();
        other.setAppBackgroundStateManager(new ApplicationStateManager(new ScheduledThreadPoolExecutor(1)));
        other.shutdownCore();

        // A manager left registered would schedule this resume on the stopped pool and throw.
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(first.isAppInForeground());
    }

    /**
     * Written by the listener on the callback thread and read by the test thread after the latch
     * releases.
     */
    private static final class NetworkResult {
        final CountDownLatch done = new CountDownLatch(1);
        volatile NetworkResponse response;
        volatile NetworkErrorInfo error;
    }
}
