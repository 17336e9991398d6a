package com.att.android.uverse.tablet.nielsen;

import android.support.v4.app.Fragment;

import com.att.android.uverse.tablet.UverseSingleFragmentActivity;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;

/**
 * Hosts the Nielsen measurement opt-out screen.
 */
public class NielsenActivity extends UverseSingleFragmentActivity {

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.NULL;
    }

    @Override
    protected Fragment getFragment() {
        return new NielsenMeasurementFragment();
    }
}
