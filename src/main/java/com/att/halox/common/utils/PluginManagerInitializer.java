/*
 * On init, calls HaloXPluginRegistry.getInstance with the context, but only on the
 * DROID_SMART_DEVICE release; on any other release it only logs.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.conf.ReleaseID;
import com.dalvarel.itool.listener.T.TInitializer;

public class PluginManagerInitializer implements TInitializer<Context> {
	@Override
	public void onInit(Context context) {
		LogUtils.d(getClass().getSimpleName(), "in PluginManagerInitializer !");
		if (ReleaseID.DROID_SMART_DEVICE.equals(SdkConfiguration.make_Release)) {
			HaloXPluginRegistry.getInstance(context);
		}
	}
}
