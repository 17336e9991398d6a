package com.att.android.uverse.tablet.notification;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.widget.ProgressToggleButton;

/**
 * A toggle button for notifications that shows a notification-specific checkbox drawable.
 * Clicking on the button toggles the state and notifies the registered listener.
 */
public class NotificationToggleButton extends ProgressToggleButton {

    /**
     * Status we are using to see if the button will be toggled on or off.
     */
    private boolean enabled = false;
    /**
     * Only one listener is kept, and setting a new one replaces the old.
     */
    private OnCheckedChangeListener _listener;

    /**
     * Constructor
     *
     * @param context
     */
    public NotificationToggleButton(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public NotificationToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Initializes the button.
     */
    private void init(Context context) {
        // Starts unchecked with the inherited progress bar hidden.
        updateUI();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    @Override
    protected Drawable getCheckboxDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.selector_progress_toggle_notification_button_background);
    }

    @Override
    protected String getCheckboxContentDescription() {
        return getResources().getString(R.string.notification_toggle_button_description);
    }

    /**
     * Sets the state of the button.
     *
     * @param enabled
     */
    public void setNotificationEnabled(boolean enabled) {
        // Changing state this way never notifies the listener. Only a click does.
        this.enabled = enabled;
        updateUI();
    }

    /**
     * Tells the caller of the current state of the button.
     *
     * @return true if button is toggled on, false if toggled off.
     */
    public boolean getNotificationEnabled() {
        return enabled;
    }

    /**
     * Hides the progress bar, shows the checkbox and checks it according to the current state.
     */
    private void updateUI() {
        _progressBar.setVisibility(GONE);
        _checkbox.setVisibility(VISIBLE);
        _checkbox.setChecked(enabled);
    }

    @Override
    public void onClick(View view) {
        // The state is flipped before changeState and before tinting, so both, and the listener,
        // see the new value. Turning on tints the progress bar yellow, and turning off tints it
        // grey.
        enabled = !enabled;
        changeState();

        if (enabled) {
            _progressBar.getIndeterminateDrawable().setColorFilter(yellowColor, PorterDuff.Mode.MULTIPLY);
        } else {
            _progressBar.getIndeterminateDrawable().setColorFilter(greyColor, PorterDuff.Mode.MULTIPLY);
        }

        if (_listener != null) {
            _listener.onCheckedChanged(enabled);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        _listener = listener;
    }
}
