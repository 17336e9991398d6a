/*
 * Turns raw touch events on a video view into gesture callbacks. Each event goes first to a scale
 * detector, whose listener maps the pinch direction to the two abstract zoom hooks. It then goes
 * to a general gesture detector that reports to this object's own overrides.
 */
package com.att.android.uverse.tablet.players.implementations;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public abstract class CustomVideoViewTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
        
    public CustomVideoViewTouchListener(final Context context) {
        mGestureDetector = new GestureDetector(context, this);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleFullScreenGestureListener());
    }     

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("LiveTV", "CustomVideoViewTouchListener.onTouch");
        // The scale detector's return value is ignored; only the gesture detector's result tells
        // the view whether the event was consumed.
        scaleGestureDetector.onTouchEvent(event);
        return mGestureDetector.onTouchEvent(event);
    }    
    
    @Override
    public boolean onDown (MotionEvent event) {
        return true;
    }

    public abstract void onPinchToZoom();

    public abstract void onPinchToZoomOut();     
    
    public class ScaleFullScreenGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        
        
        private final double UNDEFINED_GESTURE = 1.0;
        
        public ScaleFullScreenGestureListener(){
        }        
        
        public boolean onScale(ScaleGestureDetector detector){
            double scaleFactor = detector.getScaleFactor();
                        
            // A factor of exactly 1.0 means the span has not changed; returning false lets the
            // detector keep measuring from the earlier span.
            if(UNDEFINED_GESTURE == scaleFactor){
                return false;
            }
            
            // A factor below 1 means the fingers moved together, so 0.9 calls onPinchToZoomOut and
            // 1.1 calls onPinchToZoom. This fires on every scale event, not once per gesture.
            if(scaleFactor < UNDEFINED_GESTURE){
                onPinchToZoomOut();
            } else {
                onPinchToZoom();
            }
            
            return true;
        }

    }    
}
