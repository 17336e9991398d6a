/*
 * Routes analytics events to the Apptentive SDK through a single enum instance. Attaching and
 * detaching only check for a null activity and log it. Reporting forwards the event's string form
 * to Apptentive.engage and returns that call's result, or false when either argument is null.
 */
package com.att.android.uverse.analytics.apptentive;

import android.app.Activity;

import com.apptentive.android.sdk.Apptentive;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.util.Log;

public enum ApptentiveAnalyticsEngine implements AnalyticsEngine
{
	INSTANCE;

	@Override
	public void attachToAnalyticsEngine(Activity activity)
	{
		if (activity == null) {
			Log.e(TAG, "trying to attach from null activity");
			return;
		}
	}

	@Override
	public void detachFromAnalyticsEngine(Activity activity)
	{
		if (activity == null) {
			Log.e(TAG, "trying to detach from null activity");
			return;
		}
	}

	@Override
	public boolean reportAndInteract(Activity activity, AnalyticsEngine.Event event)
	{
		if (event == null || activity == null) {
			Log.e(TAG, "trying to report event while activity or event is null");
			return false;
		}
		// The event's toString() value is the event name sent to Apptentive.
		return Apptentive.engage(activity, event.toString());
	}

	@Override
	public String toString()
	{
		return "Apptentive Analytics engine";
	}

	public static final String TAG = "Apptentive";
}
