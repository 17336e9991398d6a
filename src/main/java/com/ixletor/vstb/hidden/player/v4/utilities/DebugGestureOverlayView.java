/*
 * Detects a triple tap over a FrameLayout without taking touches from its children. When enabled,
 * onInterceptTouchEvent counts ACTION_DOWN events and calls the listener on the third, while a
 * WeakRunnable posted on a main-looper Handler resets the count 500 ms after the first tap of a
 * burst; clear cancels that pending reset.
 */
package com.ixletor.vstb.hidden.player.v4.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.WeakRunnable;

public class DebugGestureOverlayView extends FrameLayout {
    private WeakRunnable<DebugGestureOverlayView> resetRunnable;
    private DebugGestureOverlayViewListener listener;
    private boolean gestureEnabled;
    private int tapCount;
    /**
     * Static, so every overlay posts to the same main-thread handler; removeCallbacks with this
     * view's runnable touches only that view's reset.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private DebugGestureOverlayView(Context context) {
        super(context);
        this.tapCount = 0;
    }

    public DebugGestureOverlayView(Context context, DebugGestureOverlayViewListener listener) {
        this(context);
        this.tapCount = 0;
        this.listener = listener;
    }

    public void clear() {
        handler.removeCallbacks(this.resetRunnable);
    }

    public boolean isGestureEnabled() {
        return this.gestureEnabled;
    }

    /**
     * Setter despite its name; until it is called with true, taps are not counted.
     */
    public void isGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, the default intercept behaviour applies and no taps are counted.
        if (!this.isGestureEnabled()) {
            return super.onInterceptTouchEvent(event);
        }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                // Fires only when the count equals 3 exactly, so a fourth tap inside the same
                // window does not call the listener again.
                this.tapCount++;
                if (this.tapCount == 3) {
                    final DebugGestureOverlayViewListener listener = this.listener;
                    if (listener != null) {
                        listener.onGesturePerformed();
                    }
                }
                // Only the first tap of a burst schedules the reset, so the window runs from that
                // tap: taps at 0, 200 and 400 ms trigger the listener, but taps at 0, 300 and 600
                // ms do not, because the 500 ms reset clears the count after two.
                if (this.resetRunnable == null) {
                    this.resetRunnable = new WeakRunnable<DebugGestureOverlayView>(this) {
                        @Override
                        public void safeRun(final DebugGestureOverlayView view) {
                            DebugGestureOverlayView.handler.removeCallbacks(this);
                            // safeRun may receive null; the view is then left untouched.
                            if (view == null) {
                                return;
                            }
                            view.tapCount = 0;
                            view.resetRunnable = null;
                        }
                    };
                    DebugGestureOverlayView.handler.postDelayed(this.resetRunnable, 500L);
                    break;
                }
                break;
            }
        }
        // Never intercepting means children still receive every event, including the counted taps.
        return false;
    }

    public interface DebugGestureOverlayViewListener {
        void onGesturePerformed();
    }
}
