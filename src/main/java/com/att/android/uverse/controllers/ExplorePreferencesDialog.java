/*
 * Lets a screen configure the dialog before its view exists: setDialogTitle,
 * setFavoriteToggleButton and setNotificationToggleView only store values. A subclass builds the
 * view and calls initFavoriteView and initNotificationView. Each one looks up its row, shows or
 * hides it by whether a listener was stored, wires the toggle to that listener and applies the
 * stored state. The state setters always store the value but touch the views only once the
 * matching toggle exists, so a state set early is applied when the view is bound.
 */
package com.att.android.uverse.controllers;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.notification.NotificationToggleButton;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.tablet.widget.ToggleButtonTextView;

/**
 * The preferences dialog of an explore screen: a title, and a favorite row and a notification row
 * that are shown only when the screen handed in their listeners before the view was made. A tap on
 * a row toggles it; the screen's listener makes the change and sets the new state back.
 */
public abstract class ExplorePreferencesDialog extends DialogFragment implements View.OnClickListener
{
    /**
     * Only stored here; subclasses read it to fill their title.
     */
    protected String titleText;

    private ToggleButtonTextView favoriteView;
    private FavoriteProgressToggleButton favoriteToggleButton;
    private FavoriteProgressToggleButton.OnCheckedChangeListener favoriteListener;
    /**
     * Held so that a state given before the view exists can be applied by initFavoriteView.
     */
    private FavoriteStatus favoriteState;

    private ToggleButtonTextView notificationView;
    private NotificationToggleButton notificationToggleButton;
    private NotificationToggleButton.OnCheckedChangeListener notificationListener;
    private boolean notificationState;

    public void setDialogTitle(String title)
    {
        titleText = title;
    }

    public void setFavoriteToggleButton(FavoriteProgressToggleButton.OnCheckedChangeListener listener, FavoriteStatus state)
    {
        favoriteListener = listener;
        favoriteState = state;
    }

    public void setNotificationToggleView(NotificationToggleButton.OnCheckedChangeListener listener, boolean enabled)
    {
        notificationListener = listener;
        notificationState = enabled;
    }

    /**
     * The layout must hold R.id.favorite_view, since the row is used without a null check. Without
     * a listener the row is hidden and its toggle field stays null, so later setFavoriteState
     * calls change only the stored state.
     */
    protected void initFavoriteView(View view)
    {
        favoriteView = (ToggleButtonTextView) view.findViewById(R.id.favorite_view);
        if (favoriteListener != null)
        {
            favoriteView.setVisibility(View.VISIBLE);
            favoriteView.setOnClickListener(this);
            // The row's toggle must be a FavoriteProgressToggleButton; any other type throws
            // ClassCastException here.
            favoriteToggleButton = (FavoriteProgressToggleButton) favoriteView.getToggleButton();
            favoriteToggleButton.setOnCheckedChangeListener(favoriteListener);
            setFavoriteState(favoriteState);
        }
        else
        {
            favoriteView.setVisibility(View.GONE);
        }
    }

    /**
     * Same contract as initFavoriteView, for R.id.notification_view and a
     * NotificationToggleButton.
     */
    protected void initNotificationView(View view)
    {
        notificationView = (ToggleButtonTextView) view.findViewById(R.id.notification_view);
        if (notificationListener != null)
        {
            notificationView.setVisibility(View.VISIBLE);
            notificationView.setOnClickListener(this);
            notificationToggleButton = (NotificationToggleButton) notificationView.getToggleButton();
            notificationToggleButton.setOnCheckedChangeListener(notificationListener);
            setNotificationState(notificationState);
        }
        else
        {
            notificationView.setVisibility(View.GONE);
        }
    }

    public void setFavoriteState(FavoriteStatus state)
    {
        favoriteState = state;
        if (favoriteToggleButton != null)
        {
            // The row's on or off text follows the state; any status other than FAVORITE shows the
            // off text.
            if (state == FavoriteStatus.FAVORITE) favoriteView.showTextOn(); else favoriteView.showTextOff();
            favoriteToggleButton.setFavoriteState(state);
        }
    }

    public void setNotificationState(boolean enabled)
    {
        notificationState = enabled;
        if (notificationToggleButton != null)
        {
            // The row text and the toggle are set together, so they never disagree after this
            // call.
            if (enabled) notificationView.showTextOn(); else notificationView.showTextOff();
            notificationToggleButton.setNotificationEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v)
    {
        // A tap anywhere on a row is forwarded to that row's toggle button.
        if (v.getId() == R.id.favorite_view)
        {
            // Reached only for a row that was made visible, and only then is the toggle field set.
            favoriteToggleButton.onClick(v);
        }
        else if (v.getId() == R.id.notification_view)
        {
            notificationToggleButton.onClick(v);
        }
    }
}
