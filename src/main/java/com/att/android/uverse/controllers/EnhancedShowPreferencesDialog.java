package com.att.android.uverse.controllers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.widget.ToggleButtonTextView;
import com.att.android.uverse.tablet.widget.WatchedToggleButton;

/**
 * This DialogFragment shows additional preferences applicable to an Enhanced Show.
 */
public class EnhancedShowPreferencesDialog extends ExplorePreferencesDialog
{
    //members
    private ToggleButtonTextView watchlistView;
    private WatchedToggleButton watchedToggleButton;


    //Members to hold onto values in case this function is called prior to onCreateView
    WatchedToggleButton.OnCheckedChangeListener watchlistListener;
    boolean watchedState;


    public EnhancedShowPreferencesDialog() { super(); }


    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     *
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *                 any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     *                  UI should be attached to.  The fragment should not add the view itself,
     *                  but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, final Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.show_preferences_dialog, container, false);

        //Create the favorites listerner
        initFavoriteView(v);
        //initialize watchlist toggle button
        initWatchlistView(v);

        //initialize notification toggle button
        initNotificationView(v);

        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setText(titleText);
        String appContextDescription =  ContextUtils.getAppContext().getString(R.string.heading);
        // The content description is the title followed by the app's heading string.
        titleView.setContentDescription(titleText + " , " + appContextDescription);

        return v;
    }

    /**
     * The watchlist row is shown only if setWatchlistToggleView supplied a listener before the
     * view was created; otherwise it is hidden.
     */
    private void initWatchlistView(View view)
    {
        watchlistView = (ToggleButtonTextView) view.findViewById(R.id.watchlist_view);
        if(watchlistListener != null)
        {
            watchlistView.setVisibility(View.VISIBLE);
            watchlistView.setOnClickListener(this);

            watchedToggleButton = (WatchedToggleButton) watchlistView.getToggleButton();

            //Need to set this after the real views are init'd or the function will just use null objects
            watchedToggleButton.setOnCheckedChangeListener(watchlistListener);

            //Only call this here (Not a setter) since the setter will try to manipulate the views even if they have not been init'd
            setWatchedState(watchedState);
        }
        else
        {
            watchlistView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the watchlist views to exist. It updates the text and toggle status and makes the
     * row clickable again after onClick disabled it.
     */
    public void setWatchedState(boolean isWatched) {
        if(isWatched)
        {
            watchlistView.showTextOn();
        }
        else
        {
            watchlistView.showTextOff();
        }

        watchedToggleButton.setWatchedStatus(isWatched);
        watchlistView.setClickable(true);
    }

    /**
     * Allows the activity to pass the watchlist listener to the dialog
     * @param changeListener The listener to call when the button changes
     * @param watchedStatus The default watch status when the dialog is opened
     */
    public void setWatchlistToggleView(WatchedToggleButton.OnCheckedChangeListener changeListener, boolean watchedStatus)
    {
        watchlistListener = changeListener;
        watchedState = watchedStatus;
    }

    @Override
    public void onClick(View v)
    {
        // The parent's click handling runs first for every view.
        super.onClick(v);
        switch(v.getId())
        {
            case R.id.watchlist_view:
                // The text shows the pending action, based on the state before the toggle changes.
                if(watchedToggleButton.isWatched())
                {
                    watchlistView.setText(getResources().getString(R.string.explore_popup_removing_from_watchlist));
                }
                else
                {
                    watchlistView.setText(getResources().getString(R.string.explore_popup_adding_to_watchlist));
                }
                // Clicks stay disabled until setWatchedState runs again, so a second tap cannot
                // start another change while one is pending.
                watchlistView.setClickable(false);
                // The toggle button performs the actual change.
                watchedToggleButton.onClick(v);
                break;
        }
    }
}
