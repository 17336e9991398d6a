/*
 * Builds the Base64 custom data string sent with a PlayReady license request. It collects the user
 * access token, the pToken and the "b" query parameter of the license URL into a pluginPayload
 * object. It then signs a text form of that object with QPSecure, adds the signature beside it,
 * and Base64-encodes the whole JSON.
 */
package com.ixletor.vstb.plugin.license;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.UrlBuilder;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.nonservice.security.Base64;
import com.ixletor.vstb.nonservice.security.QPSecure;

import org.json.JSONObject;

@Instrumented
public class QuickPlayLicenseServerPlayReadyCustomPayload {

  public static String getCustomPayload(String targetPlayableLicenseAcquisitionURL, String userAccessToken, String pToken) {
    String customDataPayload = null;

    try {
      UrlBuilder urlBuilder = new UrlBuilder(targetPlayableLicenseAcquisitionURL);
      // A URL without a "b" parameter sends an empty bParam.
      String b = (String) urlBuilder.getParams().get("b");
      if (b == null) {
        b = "";
      }

      JSONObject customDataJson = new JSONObject();
      JSONObject pluginPayloadJson = new JSONObject();

      // Decode the user access token when the configuration marks it as Base64 encoded
      boolean isEncodeBase64 = LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN_ENCODE_BASE64);
      pluginPayloadJson.put("UAT", isEncodeBase64 ? Base64.decodeString(userAccessToken) : userAccessToken);

      pluginPayloadJson.put("pToken", pToken);
      pluginPayloadJson.put("bParam", b);

      customDataJson.put("pluginPayload", pluginPayloadJson);

      // The signed text is the key followed by the payload JSON, as in "pluginPayload":{...}, so
      // the signature covers only the payload and not the signature field added below.
      String pluginPayloadJsonString = "\"pluginPayload\":" + pluginPayloadJson.toString();

      String pluginSignature = new QPSecure().signCustomData(pluginPayloadJsonString);

      customDataJson.put("pluginSignature", pluginSignature);

      String customDataJsonString = customDataJson.toString();

      customDataPayload = Base64.encodeString(customDataJsonString);

      // The payload carries the user access token, so its content is not logged
      CoreManager.aLog().d("PR customDataJsonString created");
      CoreManager.aLog().d("PR customDataPayload created");
    }
    catch (Exception e) {
      CoreManager.aLog().e("Exception generating custom data - will let license acquisition fail: " + e);
    }
    // Null when any step above threw; the exception is only logged.
    return customDataPayload;
  }

}
