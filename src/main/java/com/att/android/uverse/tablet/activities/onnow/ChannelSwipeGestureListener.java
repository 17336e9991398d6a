/*
 * Turns mostly vertical flings into channel-change requests posted on the injected event bus;
 * flings that are too slow or too sideways return false and post nothing.
 */
package com.att.android.uverse.tablet.activities.onnow;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.att.android.uverse.tablet.event.PlayerChannelChangeGestureEvent;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import roboguice.RoboGuice;

public class ChannelSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = ChannelSwipeGestureListener.class.getSimpleName();

    @Inject
    private Bus eventBus;

    /**
     * eventBus is filled by member injection from the context's injector, so it is set only once
     * this constructor has run.
     */
    public ChannelSwipeGestureListener(Context context) {
        RoboGuice.getInjector(context).injectMembers(this);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        boolean result = false;

        if (acceptableChannelChangeSwipe(velocityX, velocityY)) {
            // A positive vertical velocity, meaning the finger moved down the screen in Android
            // coordinates, posts Direction.DOWN, and a negative one posts UP. For example,
            // velocityY 400 posts DOWN.
            if (changeChannelUpSwipe(velocityY)) {
                changeToPreviousChannel();
                result = true;
            } else if (changeChannelDownSwipe(velocityY)) {
                changeToNextChannel();
                result = true;
            }
        }
        return result;
    }

    private boolean acceptableChannelChangeSwipe(float velocityX, float velocityY) {
        // A fling is vertical enough when the horizontal-to-vertical ratio is under 0.3: velocityX
        // 50 and velocityY 400 give 0.125 and pass. With velocityY 0 the float ratio is infinite
        // or NaN and the test fails.
        return Math.abs(velocityX / velocityY) < 0.3;
    }

    private void changeToPreviousChannel() {
        Log.d(TAG, "Change to previous channel");
        eventBus.post(new PlayerChannelChangeGestureEvent(PlayerChannelChangeGestureEvent.Direction.DOWN));
    }

    private void changeToNextChannel() {
        Log.d(TAG, "Change to next channel");
        eventBus.post(new PlayerChannelChangeGestureEvent(PlayerChannelChangeGestureEvent.Direction.UP));
    }

    private boolean changeChannelDownSwipe(float velocityY) {
        // Together with the up check this forms a dead band: a vertical speed below 200 pixels per
        // second in either direction changes nothing, even when the ratio test passes.
        return velocityY <= -200f;
    }

    private boolean changeChannelUpSwipe(float velocityY) {
        return velocityY >= 200f;
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        // onFling only fires when the gesture detector has seen the down
        // event, so it has to be consumed here even though nothing is
        // triggered by it.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
