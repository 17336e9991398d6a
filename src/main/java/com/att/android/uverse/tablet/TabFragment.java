/*
 * Base fragment for tabs that times how long a screen is on view through the screen-time wrapper.
 * Timing starts on resume while visible, or when the fragment becomes visible. It ends when the
 * fragment is hidden, or when it is paused while still visible. Subclasses can return false from
 * shouldRecordEvent to opt out.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.util.Log;

import roboguice.RoboGuice;

public abstract class TabFragment extends UverseFragment {
    /*
     * Lets RoboGuice inject this fragment's members.
     */
    public void init(Context c) {
        RoboGuice.injectMembers(c, this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The visible-hint check keeps fragments that are resumed but off-screen from starting a
        // timer.
        if (_newRelicWrapper != null && shouldRecordEvent() && getUserVisibleHint()) {
            _newRelicWrapper.startEvent("UI_SCREEN_TIME");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("TabTracker", this.getClass().getSimpleName() + " : setUserVisibleHint - " + isVisibleToUser);

        if (_newRelicWrapper != null && shouldRecordEvent()) {
            if (isVisibleToUser) {
                _newRelicWrapper.startEvent("UI_SCREEN_TIME");
            } else {
                String orientation = getOrientation();

                // Ends the timed event with the screen title, tab title and current orientation
                // attached.
                _newRelicWrapper.endScreenTimeEvent(getScreenTitle(), getTabTitle(), orientation);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (_newRelicWrapper != null && shouldRecordEvent() && getUserVisibleHint()) {
            String orientation = getOrientation();

            _newRelicWrapper.endScreenTimeEvent(getScreenTitle(), getTabTitle(), orientation);
        }
    }

    @Override
    public boolean shouldRecordEvent() {
        return true;
    }
}
