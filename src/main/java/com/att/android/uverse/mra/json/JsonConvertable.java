package com.att.android.uverse.mra.json;

import com.google.gson.Gson;

/**
 * Helper interface for JSON data.
 */
public interface JsonConvertable {
	/**
	 * Converts object to JSON string formatted for network transport
	 * 
	 * @param gson
	 * @return JSON-formatted text string
	 */
	public String toJSON(Gson gson);
}
