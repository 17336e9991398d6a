/*
 * Builds SSAF tracking events as JSON and posts them to the SSAF endpoint through
 * HaloCHttpProvider. sendTrackingEvent fills five fixed fields, then merges in any extraData set
 * earlier through setExtraData, and hands the string to sendRequest.
 */
package com.att.astb.lib.ssaf;

import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SsafTracker {
	
	private JSONObject extraData;
	
	/**
	 * Errors while resolving the URL or sending are caught and logged here, so they never reach
	 * the caller.
	 */
	private void sendRequest(String jsonInputPayloadInProcess) {
		LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest");
		try {
			final String url = EndpointsManager.getRequestUrlForSSAFControllerData(LoginSdkInitializer.getContext());
			//sendEvent
			HaloCHttpProvider.sendSSAFAnalyticsRequest(
					url,jsonInputPayloadInProcess);

		} catch (Exception e) {
			LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest Failed - " + e.getMessage());
		}
	}

	/**
	 * Copies each extraData key into jPayload as the string from getString. A key that already
	 * exists is overwritten, so extra "evtCode" would replace the event code. The same object is
	 * mutated and returned.
	 */
	public JSONObject mergeExtraData(JSONObject jPayload) throws JSONException {
		if (extraData != null && extraData.length() > 0) {
			Iterator<String> iterator = extraData.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = extraData.getString(key);
				jPayload.put(key, value);
			}
		}
		return jPayload;
	}

	/**
	 * JSONException from building the payload propagates to the caller, but send failures do not.
	 */
	public void sendTrackingEvent(String evtAction, String evtCode, JSONObject edets, JSONObject allids, JSONObject time) throws JSONException{
			JSONObject jPayload = new JSONObject();
			jPayload.put("evtAction", evtAction);
			jPayload.put("evtCode",evtCode);
			jPayload.put("evtDetails",edets);
			jPayload.put("allids",allids);
			jPayload.put("time", time);
			mergeExtraData(jPayload);
			
			String jsonInputPayloadInProcess = jPayload.toString();
			LogUtil.LogMe("SSAF - Final Tracking JSON data to SSAF: " + jsonInputPayloadInProcess);

			sendRequest(jsonInputPayloadInProcess );
	}
	
	public void setExtraData(JSONObject extraData) {
		this.extraData = extraData;
	}
}
