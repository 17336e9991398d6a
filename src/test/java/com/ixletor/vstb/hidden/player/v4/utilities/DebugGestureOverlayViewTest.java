/*
 * Feeds DebugGestureOverlayView synthetic touch-down events and counts how often its listener
 * fires. Three taps in a row fire it once, and taps with the main looper's clock moved 600 ms
 * before the third do not fire it.
 */
package com.ixletor.vstb.hidden.player.v4.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The debug overlay's gesture: three taps within half a second show the overlay. */
@RunWith(RobolectricTestRunner.class)
public class DebugGestureOverlayViewTest {

    private static void tap(DebugGestureOverlayView view) {
        // Every tap is one ACTION_DOWN at (10, 10) with event times of 0, sent through
        // onInterceptTouchEvent and recycled afterwards, so timing gaps come only from advancing
        // the looper clock.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        view.onInterceptTouchEvent(down);
        down.recycle();
    }

    @Test
    public void threeQuickTapsPerformTheGesture() {
        final AtomicInteger gestures = new AtomicInteger();
        DebugGestureOverlayView view = new DebugGestureOverlayView(RuntimeEnvironment.getApplication(),
                gestures::incrementAndGet);
        view.isGestureEnabled(true);

        tap(view);
        tap(view);
        tap(view);

        assertEquals(1, gestures.get());
    }

    @Test
    public void tapsSpreadOverMoreThanHalfASecondDoNot() {
        final AtomicInteger gestures = new AtomicInteger();
        DebugGestureOverlayView view = new DebugGestureOverlayView(RuntimeEnvironment.getApplication(),
                gestures::incrementAndGet);
        view.isGestureEnabled(true);

        tap(view);
        tap(view);
        // 600 ms is past the half-second window, so the third tap no longer completes a gesture
        // with the first two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(view);

        assertEquals(0, gestures.get());
    }
}
