package com.att.android.uverse.tablet.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that scales down the text size to fit the available space. 
 */
public class FontFitTextView extends TextView {

    private Paint mTestPaint;
    private float defaultTextSize;

    public FontFitTextView(Context context) {
        super(context);
        initialize();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FontFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FontFitTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }
    
    /**
     * Runs after super, so defaultTextSize is the size from XML or style, and it is the largest
     * size fitting will ever use.
     */
    private void initialize() {
        mTestPaint = new Paint();
        mTestPaint.set(this.getPaint());
        //max size defaults to the initially specified text size
        defaultTextSize = getTextSize();
    }

    /* Re size the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     */
    private void refitText(String text, int textWidth) {
        // Before layout the width is 0. Calls made during the super constructor therefore return
        // here, before mTestPaint exists.
        if (textWidth <= 0 || text == null || text.isEmpty()) {
        	return;
        }
            
        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        if (targetWidth <= 2) {
            return;
        }
        
        // Copy the paint again so changes to typeface or style made since init are measured.
        mTestPaint.set(this.getPaint());
        mTestPaint.setTextSize(defaultTextSize);
        
        // See what the width is, if this is smaller than the target width, use that font size
        float textWidthBigFont = mTestPaint.measureText(text);

        if (textWidthBigFont <= targetWidth) {
        	setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        	return;
        }

       //otherwise use a binary search to find the largest font size that fits the width

        float textSizeMinimum = 2;
        float textSizeMaximum = defaultTextSize;
        float textSizeTarget = textSizeMaximum;

        final float threshold = 0.5f; // How close we have to be

        while ((textSizeMaximum - textSizeMinimum) > threshold) {
            textSizeTarget = (textSizeMaximum + textSizeMinimum) / 2;
            mTestPaint.setTextSize(textSizeTarget);
            
            float textWidthRecalculated = mTestPaint.measureText(text);

            if (textWidthRecalculated >= targetWidth) {
                textSizeMaximum = textSizeTarget;
            } else {
                textSizeMinimum = textSizeTarget;
            }
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMinimum);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Uses the full spec size as the width even for wrap_content, so the view spans the
        // available width.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = getMeasuredHeight();
        refitText(this.getText().toString(), parentWidth);
        this.setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
    	// Uses the current width. Before the first layout this does nothing, and onMeasure refits
    	// later.
    	refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refit only when the size really changed.
        if (w != oldw || h != oldh) 
    	refitText(this.getText().toString(), w);
    }
}
