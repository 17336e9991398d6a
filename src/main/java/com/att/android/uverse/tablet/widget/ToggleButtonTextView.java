/*
 * A LinearLayout that inflates its layout into itself and builds one of three toggle button kinds,
 * chosen by the integer type attribute. The chosen button goes into a container frame next to a
 * label. The label shows one of two attribute-supplied strings or any text a caller passes. Each
 * label change also sets the content description and announces the text, while the inner checkbox
 * is kept out of focus and accessibility so that the label carries the control's spoken state.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.notification.NotificationToggleButton;

/**
 * {@link LinearLayout} that contains a {@link ProgressToggleButton} and a {@link TextView} with 2
 * possible states
 */
public class ToggleButtonTextView extends LinearLayout {

    /**
     * Values of the type attribute; any other value leaves no toggle button.
     */
    private static final int FAVORITE = 0;
    private static final int WATCHED = 1;
    private static final int NOTIFICATION = 2;

    private TextView toggleText;
    /**
     * inflate with attachToRoot true returns the root, so this refers to this view itself, which
     * now holds the inflated children.
     */
    private ToggleButtonTextView view;
    private ProgressToggleButton toggleButton;
    private String textOn;
    private String textOff;

    public ToggleButtonTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflate the layout attached to this view; the toggle button is added to it afterwards
        view = (ToggleButtonTextView) ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.toggle_button_text_view, this, true);

        toggleText = (TextView) view.findViewById(R.id.toggle_text);

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ToggleButtonTextView, 0, 0);

        try {
            // A missing type attribute yields 0, the favorite button.
            int type = a.getInteger(R.styleable.ToggleButtonTextView_type, 0);
            textOn = a.getString(R.styleable.ToggleButtonTextView_textOn);
            textOff = a.getString(R.styleable.ToggleButtonTextView_textOff);

            switch (type) {
                case FAVORITE:
                    toggleButton = new FavoriteProgressToggleButton(getContext());
                    break;
                case WATCHED:
                    toggleButton = new WatchedToggleButton(getContext());
                    break;
                case NOTIFICATION:
                    toggleButton = new NotificationToggleButton(getContext());
                    break;
                default:
                    break;
            }

            // Add the toggle button to its container
            if (toggleButton != null) {
                // Index 0 puts the button first among the frame's children, so any other children
                // of the frame draw over it.
                FrameLayout frame = (FrameLayout) view.findViewById(R.id.toggle_button_container);
                frame.addView(toggleButton, 0);
                toggleButton._checkbox.setFocusable(false);

                // mark the inner button as not being accessible
                toggleButton._checkbox.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }


        } finally {
            // Recycled in finally so the attribute array is returned even when building the button
            // throws.
            a.recycle();
        }
    }

    /**
     * Null when the type attribute held none of the three known values.
     */
    public ProgressToggleButton getToggleButton() {
        return toggleButton;
    }

    public void showTextOff() {
        toggleText.setText(textOff);

        // Also set contentDescription to be the same text.
        toggleText.setContentDescription(textOff + " button");
        // Announces the new state as it changes, with the same words as the content description.
        toggleText.announceForAccessibility(textOff + " button");
    }

    public void showTextOn() {
        toggleText.setText(textOn);

        // Also set contentDescription to be the same text.
        toggleText.setContentDescription(textOn + " button");
        toggleText.announceForAccessibility(textOn + " button");

    }

    /**
     * Unlike the on and off variants, this uses the text as given without the button suffix and
     * leaves textOn and textOff unchanged, so a later showTextOn or showTextOff replaces it.
     */
    public void setText(String text) {
        toggleText.setText(text);

        // Also set contentDescription to be the same text.
        toggleText.setContentDescription(text);
        toggleText.announceForAccessibility(text);

    }

}
