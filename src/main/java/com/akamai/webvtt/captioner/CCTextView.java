/*
 * Reveals a caption one character at a time. setTypewriterText stores the full text and a start
 * time, and each draw shows a prefix whose length grows with elapsed time, posting another redraw
 * until the whole text is shown.
 */
package com.akamai.webvtt.captioner;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class CCTextView extends TextView {
    private CharSequence mText;
    private long mLastTime;
    private static final int TEXT_CHARACTER_DELAY = 20; //milliseconds
    
    public CCTextView(Context context) {
        super(context);
    }
    
    public CCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    

    public void setTypewriterText(CharSequence text) {
        mText = text;
        if (mText == null) return;
        mLastTime = SystemClock.uptimeMillis();
        if (text.length() > 0)
            setText(mText.subSequence(0, 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        long curTime = SystemClock.uptimeMillis();
        long diff = curTime - mLastTime;
        if (mText != null)
        {
            // This is the number of characters due since the start, with a minimum of one. For
            // example, 110 ms gives 110 / 20 = 5 characters. Once the count passes the text
            // length, the full text is set and no further redraw is posted, which ends the
            // animation. Empty text takes that branch on the first draw.
            int cnt = (int) (diff / TEXT_CHARACTER_DELAY);
            if (cnt == 0) cnt = 1;
            if(cnt <= mText.length()) {
                setText(mText.subSequence(0, cnt), TextView.BufferType.SPANNABLE);
                postInvalidateDelayed(TEXT_CHARACTER_DELAY);
            } else 
                setText(mText, TextView.BufferType.SPANNABLE);
        }

        super.onDraw(canvas);
    }
}
