/*
 * Turns the outcome of a license HTTP request into an optional QuickPlayLicenseServerErrorInfo.
 * Callers create an instance with getNewInstance, call process, then read
 * getLicenseServerErrorInfo, which stays null when no error was found. process checks, in order,
 * for a transport exception, a status code from the retry set and a body that is not JSON.
 * Otherwise it hands the JSON to a classic or modular parser chosen through
 * QuickPlayLicenseServerParserFactory. The serverResponse value given at creation is passed on
 * wherever a request URL is expected.
 */
package com.ixletor.vstb.plugin.license;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.util.ExceptionUtils;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.plugin.license.modular.QuickPlayModularLicenseServerParser;
import com.ixletor.vstb.plugin.license.ovclassic.QuickPlayClassicLicenseServerParser;

import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

/**
 * This class is in charge of receiving all necessary information to be able to process the result of a license
 * acquisition. Based on the received information, a specific Parser is called to process the relevant message.
 *
 */
public final class QuickPlayLicenseRequestResponseProcessor
{
  /**
   * Status codes handled without looking at the body; each of them yields an "Unexpected License
   * Server response" error carrying that code.
   */
  private static final Set<Integer> retryStatusCodes = new HashSet<Integer>()
  {{
    add(404);
    add(408);
    add(500);
    add(503);
    add(504);
  }};

  public static QuickPlayLicenseRequestResponseProcessor getNewInstance(NetworkResponse networkResponse,
          String serverResponse, Exception exception)
          throws IllegalArgumentException
  {
    // We need to have either one of the two input
    if (exception == null && networkResponse == null)
    {
      // Either an exception or a response is required; with no exception, process relies on the
      // network response being non-null.
      throw new IllegalArgumentException("Can not create instance with null Network Response");
    }

    return new QuickPlayLicenseRequestResponseProcessor(networkResponse, serverResponse, exception);
  }


  public final void process()
  {
    if (exception != null)
    {
      // Looks through the exception for an UnknownHostException so that a host lookup failure
      // reports its own message instead of the outer one.
      UnknownHostException unknownHostException = (UnknownHostException) ExceptionUtils.extractCustomException(
              this.exception, UnknownHostException.class
      );
      String message = this.exception.getMessage();

      // Transport failures have no real status, so 400 is used as the error code.
      this.licenseServerErrorInfo = QuickPlayAbstractLicenseServerParser.createUnexpectedResponseErrorInfo(
              400,
              unknownHostException != null ? unknownHostException.getMessage() : message,
              this.serverResponse
      );

      return;
    }

    // Reached only without an exception, so networkResponse is non-null here by the getNewInstance
    // check; the body may still come back null if reading it fails.
    String entitlementResponseString = readResponseString(this.networkResponse);
    int statusCode = this.networkResponse.getResponseCode();

    // Continue processing based on retries
    if (retryStatusCodes.contains(statusCode))
    {
      boolean isResponseOk = (statusCode == 200);

      if (isResponseOk)
      {
        CoreManager.aLog().d("Response is OK, skip farther processing");
      }
      else
      {
        // For example, a 503 yields an error with code 503, the body as its response and the
        // unexpected-response description.
        this.licenseServerErrorInfo = QuickPlayAbstractLicenseServerParser.createUnexpectedResponseErrorInfo(
                statusCode, entitlementResponseString, this.serverResponse
        );
      }

      return;
    }

    // Continue processing based on response
    SafeJSONObject responseJson = SafeJSONObject.getInstanceFromString(entitlementResponseString);

    // Unknown Response
    if (responseJson == null)
    {
      // The body could not be read as JSON; handleUnknownResponse decides whether that counts as
      // an error.
      this.handleUnknownResponse(statusCode, entitlementResponseString, this.serverResponse);
      return;
    }

    // Check message types
    boolean isClassicFormat = QuickPlayClassicLicenseServerParser.isMessageClassic(responseJson);    // Classic OV response

    // Classic is checked first, so a message matching both formats is parsed as classic; a message
    // matching neither becomes UNDEFINED, for which the factory returns no parser.
    QuickPlayLicenseServerErrorMessageType errorMessageType = isClassicFormat ?
            QuickPlayLicenseServerErrorMessageType.CLASSIC :
            (QuickPlayModularLicenseServerParser.isMessageModular(responseJson) ?
                    QuickPlayLicenseServerErrorMessageType.MODULAR :
                    QuickPlayLicenseServerErrorMessageType.UNDEFINED
            );

    // Retrieve the correct Parser
    QuickPlayAbstractLicenseServerParser parser = QuickPlayLicenseServerParserFactory.createParser(
            errorMessageType, responseJson, this.serverResponse
    );

    // Covers the UNDEFINED case.
    if (parser == null)
    {
      this.handleUnknownResponse(statusCode, entitlementResponseString, this.serverResponse);
      return;
    }

    // Try to parse it
    this.licenseServerErrorInfo = parser.getProxyLicenseServerError();
  }

  private void handleUnknownResponse(int statusCode, String responseString, String originalRequestUrl)
  {
    // This is the only place the entitlement response string is stored, so
    // getEntitlementResponseString stays null on every other path.
    this.entitlementResponseString = responseString;

    boolean isResponseOk =  (statusCode == 200);
    // A 200 whose body is not understood is not an error and leaves the error info null; any other
    // code becomes an unknown-response error.
    if (isResponseOk)
    {
      // Everything is fine!
      CoreManager.aLog().d("Response is OK, skip processing");
    }
    else
    {
      this.licenseServerErrorInfo =
              QuickPlayAbstractLicenseServerParser.createUnknownResponseErrorInfo(statusCode, responseString, originalRequestUrl);
    }
  }

  public final String getEntitlementResponseString()
  {
    return this.entitlementResponseString;
  }

  public final QuickPlayLicenseServerErrorInfo getLicenseServerErrorInfo()
  {
    return this.licenseServerErrorInfo;
  }


  //
  // Constructors
  //

  private QuickPlayLicenseRequestResponseProcessor(NetworkResponse networkResponse,
          String serverResponse, Exception ex)
  {
    this.networkResponse = networkResponse;
    this.serverResponse = serverResponse;
    this.exception = ex;

    if (this.exception != null)
    {
      // Logged once here; process later turns the exception into an error info.
      CoreManager.aLog().w(
              "There was an exception while perform License HTTP request:" + this.exception.getMessage()
      );
    }
  }


  //
  // Utility methods
  //

  private static String readResponseString(@NonNull NetworkResponse networkResponse)
  {
    try
    {
      // Decodes the bytes with the platform default charset.
      return new String(networkResponse.getResponseBytes());
    }
    catch (Exception e)
    {
      CoreManager.aLog().e("Exception:\n" + Log.getStackTraceString(e));
    }

    // Null signals a body that could not be read; the failure is already logged.
    return null;
  }


  //
  // Member fields
  //

  private final NetworkResponse networkResponse;

  private final String serverResponse;

  private final Exception exception;

  private String entitlementResponseString;

  /**
   * Null until process finds an error, and stays null for a 200 with an unknown body.
   */
  private QuickPlayLicenseServerErrorInfo licenseServerErrorInfo;

}
