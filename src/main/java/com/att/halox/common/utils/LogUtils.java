/*
 * Sends each log level to the XLogger held in HaloXCommonCore, with a fixed library label in front
 * of every message, and drops the call when no logger is set.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.XLogger;

public class LogUtils {
	public static void d(String tag, String msg) {
		// Reading the shared field once into a local keeps the null check and the call on the same
		// logger.
		XLogger xLogger = HaloXCommonCore.xLogger;
		if (null != xLogger) {
			xLogger.d(tag, "in HaloXCommon-1.0.103," + msg);
		}
	}
	public static void v(String tag, String msg) {
		XLogger xLogger = HaloXCommonCore.xLogger;
		if (null != xLogger) {
			xLogger.v(tag, "in HaloXCommon-1.0.103," + msg);
		}
	}
	public static void i(String tag, String msg) {
		XLogger xLogger = HaloXCommonCore.xLogger;
		if (null != xLogger) {
			xLogger.i(tag, "in HaloXCommon-1.0.103," + msg);
		}
	}
	public static void w(String tag, String msg) {
		XLogger xLogger = HaloXCommonCore.xLogger;
		if (null != xLogger) {
			xLogger.w(tag, "in HaloXCommon-1.0.103," + msg);
		}
	}
	public static void e(String tag, String msg) {
		XLogger xLogger = HaloXCommonCore.xLogger;
		if (null != xLogger) {
			xLogger.e(tag, "in HaloXCommon-1.0.103," + msg);
		}
	}
}
