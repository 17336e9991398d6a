// Stand-in for FadingEdgeLayout (com.bosphere.fadingedgelayout), a small view library that no
// package registry here serves. A FrameLayout that fades its content out towards the edges that
// are switched on, over the given sizes in pixels; arguments go top, left, bottom, right.
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadingEdgeLayout extends FrameLayout {
    private static final int TOP = 0;
    private static final int LEFT = 1;
    private static final int BOTTOM = 2;
    private static final int RIGHT = 3;

    private final boolean[] edges = new boolean[4];
    private final int[] sizes = new int[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FadingEdgeLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Attributes set in layout XML are ignored here, unlike the library, which reads its fade
     * edges and sizes from XML attributes; in this stub, edges and sizes come only from
     * setFadeEdges and setFadeSizes.
     */
    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        setWillNotDraw(false);
    }

    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        edges[TOP] = top;
        edges[LEFT] = left;
        edges[BOTTOM] = bottom;
        edges[RIGHT] = right;
        invalidate();
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        sizes[TOP] = Math.max(0, top);
        sizes[LEFT] = Math.max(0, left);
        sizes[BOTTOM] = Math.max(0, bottom);
        sizes[RIGHT] = Math.max(0, right);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        boolean fading = false;
        for (int i = 0; i < 4; i++) {
            fading |= edges[i] && sizes[i] > 0;
        }
        if (!fading || width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        if (edges[TOP] && sizes[TOP] > 0) {
            fade(canvas, 0, 0, 0, sizes[TOP], 0, 0, width, sizes[TOP]);
        }
        if (edges[BOTTOM] && sizes[BOTTOM] > 0) {
            fade(canvas, 0, height, 0, height - sizes[BOTTOM], 0, height - sizes[BOTTOM], width, height);
        }
        if (edges[LEFT] && sizes[LEFT] > 0) {
            fade(canvas, 0, 0, sizes[LEFT], 0, 0, 0, sizes[LEFT], height);
        }
        if (edges[RIGHT] && sizes[RIGHT] > 0) {
            fade(canvas, width, 0, width - sizes[RIGHT], 0, width - sizes[RIGHT], 0, width, height);
        }
        canvas.restoreToCount(layer);
    }

    /** Erases the content along a gradient that runs from fully erased at (x0, y0) to untouched at (x1, y1). */
    private void fade(Canvas canvas, float x0, float y0, float x1, float y1,
            float left, float top, float right, float bottom) {
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
