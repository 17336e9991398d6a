/*
 * Static helpers for reaching the application object, a process-wide application Context and a
 * device id. getApplicationFromContext resolves the application by checking the context's runtime
 * type. The other four methods read or write static fields, and each setter must run before its
 * matching getter is relied on.
 */
package com.att.android.uverse.tablet.util;

import android.app.Service;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.tablet.ATTUverseAndroidApplication;

public class ContextUtils {
	private static Context sAppContext;
	private static String sDeviceid;

	/**
	 * Returns the application for the given context, or null if it cannot be resolved.
	 */
	public static ATTUverseAndroidApplication getApplicationFromContext(
			Context context) {
		// Stays null when no branch matches, which covers a null context and an application
		// context of another class.
		ATTUverseAndroidApplication ret = null;

		if (context instanceof Service) {
			Service service = (Service) context;
			ret = (ATTUverseAndroidApplication) service.getApplication();
		} else if (context instanceof FragmentActivity) {
			FragmentActivity activity = (FragmentActivity) context;
			ret = (ATTUverseAndroidApplication) activity.getApplication();
		} else if (context instanceof ATTUverseAndroidApplication) {
			ret = (ATTUverseAndroidApplication) context;
		} else if (context != null && ATTUverseAndroidApplication.class.isAssignableFrom(context
				.getApplicationContext().getClass())) {
			ret = (ATTUverseAndroidApplication) context
					.getApplicationContext();
		}

		return ret;
	}
	
	public static Context getAppContext() {
		// setAppContext must run first; otherwise sAppContext is null and this call throws
		// NullPointerException.
		return sAppContext.getApplicationContext();
	}

	public static void setAppContext(Context mAppContext) {
		ContextUtils.sAppContext = mAppContext;
	}
	
	public static void setDeviceId(String deviceid) {
		ContextUtils.sDeviceid = deviceid;
	}

	/**
	 * Returns null until setDeviceId has been called.
	 */
	public static String getDeviceID() {
		return sDeviceid;
	}
}
