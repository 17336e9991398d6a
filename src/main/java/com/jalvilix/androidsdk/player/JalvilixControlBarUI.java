package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The player's control bar, shown over the player view.
 */
public class JalvilixControlBarUI extends FrameLayout {

    public JalvilixControlBarUI(Context context) {
        this(context, null);
    }

    public JalvilixControlBarUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
