/*
 * Sends one GET request built from a base URL and eight query parameters, with debug=1 always
 * added, and waits for the answer. It returns a map of the x-tf-access and x-tf-status response
 * headers plus the status code under "result". On an IOException it logs the message and returns
 * whatever was put so far, an empty map if the call itself failed.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class DebugCheckSponsorshipRequest
{
   public final static String TAG = "DebugCheckSponsorshipRequest";
   private OkHttpClient mClient;
   /**
    * One request builder is reused by every call; each call overwrites its method and URL before
    * building.
    */
   private Request.Builder mBuilder = new Request.Builder();

   public DebugCheckSponsorshipRequest(OkHttpClient client)
   {
      mClient = client;
   }

   public Map<String, String> checkSponsoredship(String baseUrl, String clientSource, String ver, String devUdid, String badgingName, String appName, String xtfAccess, String xtfStatus)
   {
      // Each value is appended as given, with no URL encoding; a null argument appears as the text
      // "null".
      StringBuilder sb = new StringBuilder(baseUrl);
      sb.append("?clientsource=").append(clientSource);
      sb.append("&ver=").append(ver);
      sb.append("&deviceid=").append(devUdid);
      sb.append("&model=").append(badgingName);
      sb.append("&app=").append(appName);
      sb.append("&debug=1");
      sb.append("&xtfaccess=").append(xtfAccess);
      sb.append("&xtfstatus=").append(xtfStatus);
      String fullUrl = sb.toString();

      Map<String, String> retMap = new HashMap<>();

      Call checkSponsorshipCall;
      Response response;
      mBuilder.get().url(fullUrl);
      try
      {
         checkSponsorshipCall = OkHttp2Instrumentation.newCall(mClient, OkHttp2Instrumentation.build(mBuilder));
         response = checkSponsorshipCall.execute();

         // A header missing from the response is stored as a null value under its key.
         retMap.put("x-tf-access", response.header("x-tf-access"));
         retMap.put("x-tf-status", response.header("x-tf-status"));
         // The status code is stored as decimal text, for example "200".
         retMap.put("result", Integer.toString(response.code()));
         Log.d(TAG, response.toString());
         // Closing the body releases the response's resources; the body is not read.
         response.body().close();
      }
      catch (IOException ex)
      {
         Log.d(TAG, ex.getMessage());
      }

      return retMap;
   }
}
