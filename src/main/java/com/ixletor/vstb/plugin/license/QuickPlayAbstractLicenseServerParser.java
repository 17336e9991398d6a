/*
 * Base class for parsers of license-server JSON error responses. It keeps the parsed response and
 * the URL of the request, and exposes lookups on the JSON to subclasses. Extracting the status
 * code and the QuickPlayLicenseServerErrorInfo is left to the subclasses. Two static helpers build
 * error infos with fixed descriptions for responses that no parser handles.
 */
package com.ixletor.vstb.plugin.license;

import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.util.SafeJSONObject;

public abstract class QuickPlayAbstractLicenseServerParser
{

  //
  // Constructor
  //

  protected QuickPlayAbstractLicenseServerParser(SafeJSONObject response, String originalRequestUrl)
          throws IllegalArgumentException
  {
    // A null response is rejected here, so subclasses can read responseJson without checks; the
    // request URL may still be null.
    if (response == null)
    {
      throw new IllegalArgumentException("Input Response can not be null");
    }

    responseJson = response;
    requestUrl = originalRequestUrl;
  }

  public final String getResponseString()
  {
    return this.responseJson.toString();
  }


  //
  // Parser methods
  //

  public abstract QuickPlayLicenseServerErrorInfo getProxyLicenseServerError();

  public abstract int getStatusCode();


  //
  // Utility methods
  //

  public static QuickPlayLicenseServerErrorInfo createUnexpectedResponseErrorInfo(int statusCode,
          String serverResponse, String requestUrl)
  {
    // Differs from the unknown-response helper only in its description text.
    return buildErrorInfo(
            statusCode, "Unexpected License Server response", serverResponse, requestUrl
    );
  }

  public static QuickPlayLicenseServerErrorInfo createUnknownResponseErrorInfo(int statusCode,
          String serverResponse, String requestUrl)
  {
    // Used when a response could not be classified or parsed.
    return buildErrorInfo(
            statusCode, "Unknown License Server response", serverResponse, requestUrl
    );
  }

  protected String getRequestUrl() {
    return this.requestUrl;
  }

  protected String getStringValue(@NonNull String attributeName)
  {
    return responseJson.getSafeString(attributeName);
  }

  protected int getIntValue(@NonNull String attributeName, int defaultValue)
  {
    return responseJson.optInt(attributeName, defaultValue);
  }

  private static QuickPlayLicenseServerErrorInfo buildErrorInfo(int statusCode, String errorDescription,
          String serverResponse, String requestUrl)
  {
    // The same text fills both the developer description and the user description, and the status
    // code becomes the error code of the result.
    return new QuickPlayLicenseServerErrorInfo.Builder(statusCode)
            .setErrorDescription(errorDescription)
            .setUserErrorDescription(errorDescription)
            .setResponse(serverResponse)
            .setRequestUrl(requestUrl)
            .build();
  }

  private SafeJSONObject responseJson;

  private String requestUrl;

}
