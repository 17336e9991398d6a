/*
 * Makes a toggle button that shows no text in either state and uses the favorite_toggle_button
 * drawable as its background. Each of the three constructors calls setupUI after the superclass
 * constructor, so any text or background set by a layout is replaced.
 */
package com.att.android.uverse.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ToggleButton;

import com.att.android.uverse.R;

public class FavoriteToggleButton extends ToggleButton {
    public FavoriteToggleButton(Context context) {
        super(context);
        setupUI(context);
    }

    public FavoriteToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI(context);
    }

    public FavoriteToggleButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setupUI(context);
    }
    
    private void setupUI(Context context) {
        Drawable drwBackground = (Drawable) context.getResources().getDrawable(R.drawable.favorite_toggle_button);
        drwBackground.setBounds(0, 0, drwBackground.getIntrinsicWidth(), drwBackground.getIntrinsicHeight());

        // Empty on and off labels keep the toggle from drawing its default state text over the
        // background.
        setTextOff("");
        setTextOn("");
        setBackgroundColor(getResources().getColor(R.color.red));
        setCompoundDrawables(null, null, null, null);
        setCompoundDrawablePadding(0);
        setBackgroundDrawable(drwBackground);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
