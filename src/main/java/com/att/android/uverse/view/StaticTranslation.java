package com.att.android.uverse.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This animation translates its target by a constant value along the X and Y axis.
 */

public class StaticTranslation extends Animation {
    /**
     * Types are Animation's dimension types, resolved to pixel offsets once sizes are known.
     */
    private int xType, yType;

    private float xValue, yValue;

    private float xDelta, yDelta;

    private int width, height, parentWidth, parentHeight;
    
    private boolean initialized = false;

    /**
     * Creates a translation whose X and Y offsets are resolved like those of
     * other animations, from a dimension type and a value.
     */
    public StaticTranslation(int xType, float xValue, int yType, float yValue) {
        this.xType = xType;
        this.xValue = xValue;
        this.yType = yType;
        this.yValue = yValue;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // interpolatedTime is ignored, so every frame applies the same offset and nothing moves
        // over time.
        transformation.getMatrix().setTranslate(xDelta, yDelta);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // Sizes are stored so mutate can re-resolve the offsets later without waiting for another
        // initialize call.
        this.width = width;
        this.height = height;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        
        initialized = true;
        initialize();
    }
    
    private void initialize() {
        super.initialize(width, height, parentWidth, parentHeight);
        // For example, RELATIVE_TO_SELF with 0.25 on a view 200 wide gives xDelta 50.
        // RELATIVE_TO_PARENT with 0.5 and a parent 400 wide gives 200.
        xDelta = resolveSize(xType, xValue, width, parentWidth);
        yDelta = resolveSize(yType, yValue, height, parentHeight);
    }
    
    /**
     * sets new translation parameters for this animation
     */
    public void mutate(int x_type, float x_value, int y_type, float y_value) {
        this.xType = x_type;
        this.xValue = x_value;
        this.yType = y_type;
        this.yValue = y_value;
        
        // conform to standards for animations. Changes to an animation do not take
        // effect until the animation is applied. However if the animation has
        // already been initialized, we apply the changes immediately.
        if (initialized) {
            // Re-resolves the offsets using the sizes saved by the last initialize call.
            initialize();
        }
    }
}
