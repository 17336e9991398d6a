/*
 * Forwards each attach, detach and report call to a single current engine held in one field; it
 * starts as the no-op AnalyticsEngine.NULL, turnOn swaps in ApptentiveAnalyticsEngine.INSTANCE and
 * turnOff swaps back, so calls made while off do nothing and reportAndInteract returns false.
 */
package com.att.android.uverse.analytics;

import android.app.Activity;

import com.att.android.uverse.analytics.apptentive.ApptentiveAnalyticsEngine;
import com.att.android.uverse.analytics.proxy.AnalyticsEngineProxy;
import com.att.android.uverse.util.Log;
import com.google.inject.Singleton;

@Singleton
public class AnalyticsEngineProxyImpl implements AnalyticsEngineProxy {

    private static final String TAG = "AnalyticsEngineProxyImpl";

    private AnalyticsEngine analyticsEngine;

    public AnalyticsEngineProxyImpl() {
        analyticsEngine = AnalyticsEngine.NULL;
    }

    @Override
    public void turnOn() {
        analyticsEngine = ApptentiveAnalyticsEngine.INSTANCE;
        Log.i(TAG, "switched to " + analyticsEngine);
    }

    @Override
    public void turnOff() {
        analyticsEngine = AnalyticsEngine.NULL;
        Log.i(TAG, "switched to " + analyticsEngine);
    }

    @Override
    public boolean isOn() {
        // Identity check against the shared NULL instance, so any other engine counts as on.
        return analyticsEngine != AnalyticsEngine.NULL;
    }

    @Override
    public void attachToAnalyticsEngine(Activity activity) {
        analyticsEngine.attachToAnalyticsEngine(activity);
    }

    @Override
    public void detachFromAnalyticsEngine(Activity activity) {
        analyticsEngine.detachFromAnalyticsEngine(activity);
    }

    @Override
    public boolean reportAndInteract(Activity activity, AnalyticsEngine.Event event) {
        // Logged even while off, where the NULL engine's toString names it in the message.
        Log.i(TAG, "forwarding report to actual engine - event:" + event + " engine:" + analyticsEngine);
        return analyticsEngine.reportAndInteract(activity, event);
    }
}
