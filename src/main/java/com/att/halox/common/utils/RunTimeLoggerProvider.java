/*
 * Forwards runtime log lines to the plugin with ID SDLogWriter through
 * HaloXPluginRegistry.invokePlugin. The other four level methods all call d, so the level is not
 * passed on. Nothing is sent when the context is null, when the tag or message is empty, or when
 * the environment is PROD.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.XEnv;
import com.dalvarel.itool.SystemUtil;

public class RunTimeLoggerProvider {
	private static final String pluginID = "SDLogWriter";
	public static void d(Context context, String tag, String msg) {
		if (null != context && !SystemUtil.isTxtEmpty(tag)
				&& !SystemUtil.isTxtEmpty(msg)) {
			if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
				return;
			}
			HaloXPluginRegistry.getInstance(context).invokePlugin(context,
					pluginID, tag, msg);
		}
	}

	public static void e(Context context, String tag, String msg) {
		d(context, tag, msg);
	}

	public static void i(Context context, String tag, String msg) {
		d(context, tag, msg);
	}

	public static void v(Context context, String tag, String msg) {
		d(context, tag, msg);
	}

	public static void w(Context context, String tag, String msg) {
		d(context, tag, msg);
	}
}
