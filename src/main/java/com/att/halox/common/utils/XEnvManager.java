/*
 * Stores the current XEnv as its string value under one key in a private SharedPreferences file,
 * and reads it back through XEnv.fromValue. Saving with a null context or env does nothing;
 * reading returns null for a null context or when nothing is stored.
 */
package com.att.halox.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.att.halox.common.beans.XEnv;
import com.dalvarel.itool.SystemUtil;

public class XEnvManager {
	private static final String XEnvFileTag = "XEnvTagHaloX";
	private static final String XEnvItemTag = "XEnvItemTag";

	public static void SaveUpdateCurrentXEnv(Context context, XEnv xEnv) {
		if (null == context || null == xEnv) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(XEnvFileTag,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putString(XEnvItemTag, xEnv.getValue());
		et.apply();
	}

	public static XEnv getCurrentXEnv(Context context) {
		if (null == context) {
			return null;
		}

		SharedPreferences sp = context.getSharedPreferences(XEnvFileTag,
				Context.MODE_PRIVATE);
		String tt = sp.getString(XEnvItemTag, null);

		if (SystemUtil.isTxtEmpty(tt)) {
			return null;
		}

		return XEnv.fromValue(tt);
	}
}
