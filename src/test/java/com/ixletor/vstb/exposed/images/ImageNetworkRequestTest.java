/*
 * Serves a 32 by 18 PNG, encoded in setUp, from a loopback HttpServer and sends
 * ImageNetworkRequests through the installed core's network manager. fetch blocks on the returned
 * future for up to 10 seconds, then idles the main looper so the listener's callbacks run before
 * the checks. The last test goes through LibraryManager's image provider with the resizer switched
 * on; /resize serves the same PNG only when the source URL arrives whole.
 */
package com.ixletor.vstb.exposed.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.TestCores;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Fetching an image: the bytes are decoded into a bitmap, or the failure is reported. */
@RunWith(RobolectricTestRunner.class)
public class ImageNetworkRequestTest {
    private HttpServer server;
    private String base;
    private Core core;
    private Bitmap image;
    private ErrorInfo failure;
    /**
     * Counts the onFail calls so that a failure reported twice is caught; failure keeps only the
     * last one.
     */
    private int failures;
    private byte[] poster;

    @Before
    public void setUp() throws Exception {
        Bitmap poster = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG is kept both in a local captured by this handler and in the field that the
        // /resize handler reads.
        final byte[] body = this.poster = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/poster.png", ex -> {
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

    private void fetch(String path) throws Exception {
        // get on the returned future throws TimeoutException if the request has not finished
        // within 10 seconds.
        CoreManager.aNetworkManager().get(new ImageNetworkRequest(base + path, new ImageResponseListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                image = bitmap;
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                failure = errorInfo;
                failures++;
            }
        })).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theImageArrivesAsABitmap() throws Exception {
        fetch("/poster.png");

        assertNull(failure);
        assertEquals(32, image.getWidth());
        assertEquals(18, image.getHeight());
    }

    @Test
    public void aServerErrorIsReportedAsANetworkError() throws Exception {
        // No context serves /missing.png, so HttpServer answers 404.
        fetch("/missing.png");

        assertNull(image);
        assertEquals(VSTBErrorCode.GENERAL_NETWORK_ERROR.getErrorCode(), failure.getErrorCode());
    }

    @Test
    public void bytesThatAreNoImageAreReportedOnce() throws Exception {
        // Makes Robolectric's bitmap decoder reject bytes that are not an image, so "text" cannot
        // decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        server.createContext("/text.png", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("text".getBytes());
            ex.close();
        });
        fetch("/text.png");

        assertNull(image);
        // The decode failure must reach onFail exactly once.
        assertEquals(1, failures);
    }

    @Test
    public void theResizerIsHandedTheWholeSourceUrl() throws Exception {
        // The ampersand inside the source is what the check relies on. Unless it is encoded inside
        // surl, the query splits into surl=...?size=large and a stray v=2; the decoded surl then
        // no longer equals the source, and the resizer answers 404.
        final String source = base + "/poster.png?size=large&v=2";
        // the resizer answers only when its surl parameter names the whole source url
        server.createContext("/resize", ex -> {
            boolean whole = false;
            // The raw query keeps %26 encoded, so splitting on & does not cut the encoded source
            // apart.
            for (String param : ex.getRequestURI().getRawQuery().split("&")) {
                whole |= param.startsWith("surl=") && source.equals(URLDecoder.decode(param.substring(5), "UTF-8"));
            }
            // A length of -1 tells HttpServer that there is no response body.
            ex.sendResponseHeaders(whole ? 200 : 404, whole ? poster.length : -1);
            if (whole) {
                ex.getResponseBody().write(poster);
            }
            ex.close();
        });
        ImageProvider provider = LibraryManager.getInstance().getImageProvider();
        provider.setImageResizerConfiguration(true, null, "posters", base + "/resize");
        final CountDownLatch done = new CountDownLatch(1);
        try {
            provider.requestImage(new ImageRequest(source, 32, 18, ScaleMode.FIT), new ImageResponseListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    image = bitmap;
                    done.countDown();
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    failure = errorInfo;
                    done.countDown();
                }
            });
            // Up to 1000 rounds of idling plus 10 ms waits, about 10 seconds in all.
            for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
        } finally {
            // The provider comes from the LibraryManager singleton, so the resizer is switched off
            // again for later tests.
            provider.setImageResizerConfiguration(false, null);
        }

        assertNull(failure);
        assertEquals(32, image.getWidth());
    }
}
