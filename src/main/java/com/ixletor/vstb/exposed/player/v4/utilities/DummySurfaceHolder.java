/*
 * Presents a given Surface and a stored frame rectangle as a SurfaceHolder, so code that expects a
 * holder can draw on or observe that Surface. Registered callbacks are kept in the inner listener
 * model, which forwards events to every one of them. setSurface fires destroyed for the old
 * surface, then created and changed for the new one. setSurfaceChanged updates the format and
 * frame size and fires changed. The size, format, type and keep-screen-on setters are ignored.
 */
package com.ixletor.vstb.exposed.player.v4.utilities;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.ListenerModel;

public class DummySurfaceHolder implements SurfaceHolder {

    private Surface surface;
    private int frameLeft = 0;
    private int frameTop = 0;
    private int frameRight = 0;
    private int frameBottom = 0;
    /**
     * Starts at 1 and is changed only by setSurfaceChanged; setFormat leaves it alone.
     */
    private int format;

    private SurfaceCallbackListenerModel callbackModel = new SurfaceCallbackListenerModel();

    /**
     * The frame is copied field by field, so later edits to the passed Rect do not affect the
     * holder. frame must be non-null.
     */
    public DummySurfaceHolder(Surface surface, Rect frame) {
        this.surface = surface;
        frameLeft = frame.left;
        frameTop = frame.top;
        frameRight = frame.right;
        frameBottom = frame.bottom;
        format = 1;
    }

    public DummySurfaceHolder(Surface surface) {
        // Zero-size frame: getSurfaceFrame reports 0x0 until setSurfaceChanged is called.
        this(surface, new Rect(0, 0, 0, 0));
    }

    @Override
    public void addCallback(Callback callback) {
        callbackModel.addListener(callback);
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public Canvas lockCanvas() {
        // Uses the whole stored frame as the dirty region; with the default frame this is an empty
        // rectangle.
        return lockCanvas(getSurfaceFrame());
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        if (surface != null) {
            return surface.lockCanvas(dirty);
        }
        // With no surface attached the caller gets null and must check for it.
        return null;
    }

    @Override
    public void removeCallback(Callback callback) {
        callbackModel.removeListener(callback);
    }

    @Override
    public void setFixedSize(int arg0, int arg1) {
    }

    @Override
    public void setFormat(int arg0) {
    }

    @Override
    public void setKeepScreenOn(boolean arg0) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setType(int arg0) {
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        if (surface != null) {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public Rect getSurfaceFrame() {
        // A new Rect is returned on each call, so callers cannot alter the stored frame.
        return new Rect(frameLeft, frameTop, frameRight, frameBottom);
    }

    public void setSurface(Surface surface) {

        // Destroyed is fired before the field changes, so getSurface still returns the old surface
        // inside that callback. Passing the same surface again fires destroyed and then created.
        if (this.surface != null) {
            callbackModel.surfaceDestroyed(this);
        }

        this.surface = surface;

        if (this.surface != null) {
            callbackModel.surfaceCreated(this);
            // Reports the current format and frame size; a frame of 0,0,1920,1080 gives 1920x1080.
            callbackModel.surfaceChanged(this, format, getSurfaceFrame().width(),
                    getSurfaceFrame().height());
        }

    }

    /**
     * width and height resize the frame from its left and top, and are passed to the callbacks
     * unchanged.
     */
    public void setSurfaceChanged(int format, int width, int height) {
        this.format = format;
        // Example: left 10, top 20, width 100, height 50 gives right 110 and bottom 70. Callbacks
        // fire even when no surface is set.
        this.frameRight = frameLeft + width;
        this.frameBottom = frameTop + height;
        callbackModel.surfaceChanged(this, this.format, width, height);
    }

    /**
     * Also implements Callback, so one call on the model forwards that event to each listener
     * returned by getListeners.
     */
    private class SurfaceCallbackListenerModel extends ListenerModel<SurfaceHolder.Callback>
            implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int flag, int width, int height) {
            for (SurfaceHolder.Callback callback : getListeners()) {
                callback.surfaceChanged(surfaceHolder, flag, width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            for (SurfaceHolder.Callback callback : getListeners()) {
                callback.surfaceCreated(surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            for (SurfaceHolder.Callback callback : getListeners()) {
                callback.surfaceDestroyed(surfaceHolder);
            }
        }

    }

}
