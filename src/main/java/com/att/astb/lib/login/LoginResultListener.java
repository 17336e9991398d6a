/*
 * Callback interface that hands a login outcome over as a map of string keys to string values.
 */
package com.att.astb.lib.login;

import java.util.Map;

public interface LoginResultListener {
	void onResult(Map<String, String> map);
}
