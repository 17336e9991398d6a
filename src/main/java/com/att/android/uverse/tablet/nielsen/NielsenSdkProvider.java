/*
 * Hands out the process-wide INielsenSdk: a do-nothing NielsenSdkStub while the app settings kill
 * switch is on, and a NielsenSdkImplementer otherwise. The switch is re-read on every getInstance
 * call, and the cached instance is rebuilt whenever the value differs from the last one seen. A
 * synchronized set of weak listener references is kept alongside it for other code to notify.
 */
package com.att.android.uverse.tablet.nielsen;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenEventsListener;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenSdk;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.ReferenceUtils;
import com.google.inject.Inject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import roboguice.RoboGuice;

public class NielsenSdkProvider {

    private static final String PREF_NIELSEN_KILL_SWITCH = "nielsenKillSwitch";

    private static INielsenSdk mNielsenSdk;
    /**
     * Starts true, but the null check still forces creation on the first call. For example, a
     * first call with the switch true builds a stub, and a later call that reads false builds an
     * implementer.
     */
    private static boolean mSavedKillSwitchState = true;


    public static final Set<WeakReference<INielsenEventsListener>> nielsenEventsListeners =  Collections.synchronizedSet(new HashSet<WeakReference<INielsenEventsListener>>());

    public static synchronized INielsenSdk getInstance() {
        boolean currentKillSwitchState = appSettingsHolder.appSettingsManager.getNielsenKillSwitch();
        if (mNielsenSdk == null || mSavedKillSwitchState != currentKillSwitchState) {
            mSavedKillSwitchState = currentKillSwitchState;
            if (currentKillSwitchState) {
                mNielsenSdk = new NielsenSdkStub();
            } else {
                mNielsenSdk = new NielsenSdkImplementer(ContextUtils.getAppContext());
            }
        }

        return mNielsenSdk;
    }

    public static void addNielsenEventsListener(INielsenEventsListener eventsListener) {
        // WeakReference keeps identity equality, so adding the same listener twice stores two
        // entries.
        nielsenEventsListeners.add(new WeakReference<INielsenEventsListener>(eventsListener));
    }

    public static void removeNielsenEventsListener(INielsenEventsListener eventsListener) {
        ReferenceUtils.removeWeakReference(nielsenEventsListeners, eventsListener);
    }

    //RoboGuice magic
    private static final AppSettingsManagerHolder appSettingsHolder = new AppSettingsManagerHolder();

    private static class AppSettingsManagerHolder {
        @Inject
        AppSettingsManager appSettingsManager;
    }
    
    static {
        // Runs after the holder field above is set, because static initializers run in textual
        // order; getInstance needs this injection to have happened.
        RoboGuice.injectMembers(ContextUtils.getAppContext(), appSettingsHolder);
    }
}
