/*
 * Serves the same 16 by 9 PNG for every path under /thumbs and records each path asked for. The
 * test builds an IMAGE_SET strategy in PreviewController's order and configures it for a 25000 ms
 * stream with a 10000 ms interval. It idles the main looper until onReady, then seeks and waits
 * for the ImageView to show a bitmap.
 */
package com.ixletor.vstb.exposed.player.v4.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.TestCores;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Thumbnails while scrubbing: frames of an image set fetched by time and shown. */
@RunWith(RobolectricTestRunner.class)
public class PreviewStrategyTest {
    private HttpServer server;
    private Core core;
    /**
     * The handler runs on the server's threads while the test reads the list, so the list is
     * synchronized.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/thumbs", ex -> {
            requested.add(ex.getRequestURI().getPath());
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

    @Test
    public void prefetchedFramesAreShownForTheScrubbedTime() throws Exception {
        final CountDownLatch ready = new CountDownLatch(1);
        final List<ErrorInfo> errors = new ArrayList<ErrorInfo>();
        PreviewControllerListener listener = new PreviewControllerListener() {
                    @Override
                    public void onReady() {
                        ready.countDown();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        errors.add(errorInfo);
                    }
                };
        // The order of PreviewController: resolve the strategy, give it the listener, configure it.
        PreviewStrategy strategy = new PreviewStrategyResolverImpl().resolveStrategy(PreviewConfigurationMode.IMAGE_SET, listener);
        strategy.setListener(listener);
        // <interval> and <index> are filled in per frame; the expected paths show the 10000 ms
        // interval appearing as 10 and the indices counting from 0.
        String pattern = "http://127.0.0.1:" + server.getAddress().getPort() + "/thumbs/<interval>s/<index>.png";
        // A 25000 ms duration at a 10000 ms interval gives frames starting at 0, 10000 and 20000,
        // which are indices 0 to 2, hence three requests.
        strategy.configure(new PreviewConfiguration(PreviewConfigurationMode.IMAGE_SET, 10000, pattern,
                new Point(16, 9), new Point(1, 1), true, false), 25000);
        for (int i = 0; i < 500 && ready.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ready.await(10, TimeUnit.MILLISECONDS);
        }
        // A count above 0 here means onReady never came within the roughly 500 rounds.
        assertEquals(0, ready.getCount());

        // 21000 ms lies in the third interval, which starts at 20000 ms.
        strategy.seekToTime(21000);
        ImageView view = (ImageView) strategy.getView();
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Exactly these three paths, in index order, with no request added by the seek, so the
        // seek is served from frames already fetched.
        assertEquals(java.util.Arrays.asList("/thumbs/10s/0.png", "/thumbs/10s/1.png", "/thumbs/10s/2.png"), requested);
        assertTrue(errors.isEmpty());
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
