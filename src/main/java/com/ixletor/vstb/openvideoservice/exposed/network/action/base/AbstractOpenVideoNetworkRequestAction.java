package com.ixletor.vstb.openvideoservice.exposed.network.action.base;

import android.support.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkResponseListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.cpp.exposed.security.Device;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.OpenVideoNetworkRequest;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for network request actions.
 */
public abstract class AbstractOpenVideoNetworkRequestAction {

  private final OpenVideoNetworkRequest mNetworkRequest;
  private int mActionId = -1;
  private String mActionDescription = "Unknown";

  private int mRequestSequence = -1;

  protected OpenVideoNetworkRequestResponseHandler mResponseHandler;

  /**
   * Receives the network manager callbacks for an action, parses the response and
   * dispatches success or failure back to the action.
   */
  @Instrumented
  public static class OpenVideoNetworkRequestResponseHandler
      implements NetworkResponseListener {

    private AbstractOpenVideoNetworkRequestAction mAction;

    public OpenVideoNetworkRequestResponseHandler(AbstractOpenVideoNetworkRequestAction action) {
      this.mAction = action;
    }

    @Override
    public void onDownloadProgress(NetworkRequest networkRequest, int downloaded, int total) {
      // do nothing.
    }

    @Override
    public void onUploadProgress(NetworkRequest networkRequest, int uploaded, int total) {
      // do nothing.
    }

    @Override
    public void onFinished(NetworkRequest request, NetworkResponse response) {
      CoreManager.aLog().d("Network request finished for action: '%s'", mAction.toSimpleString());
      byte[] rawData = null;

      if (response != null) {
        rawData = response.getResponseBytes();
      }

      // A null response and a zero-length body are both reported as SERVER_ACTION_FAILED. The
      // network manager's own error is wrapped when there is one; otherwise a new UNKNOWN_ERROR is
      // wrapped.
      if (rawData == null || rawData.length == 0) {

        CoreManager.aLog().e("Failed to get a valid http response.");

        // validate network response
        NetworkErrorInfo internalError = null;

        if (response != null && response.getNetworkErrorInfo() != null) {
          internalError = response.getNetworkErrorInfo();
        } else {

          internalError = new NetworkErrorInfo.Builder(NetworkErrorCode.UNKNOWN_ERROR)
              .setNetworkRequest(request)
              .setNetworkResponse(response)
              .setErrorDescription("Failed to get a valid http response.")
              .build();
        }

        ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
            .setErrorDescription("Unexpected null or zero-length http response")
            .setInternalError(internalError)
            .build();

        mAction.handleFailedRequest(errorInfo);

        return;
      }

      String jsonString = new String(rawData);

      CoreManager.aLog().d("Response Json text(size: %d)", jsonString.length());

      // A subclass that returns true has handled the raw response itself. No json parsing, success
      // or failure callback, or listener notification follows from here.
      if (mAction.handleResponse(response)) {
        CoreManager.aLog().d("Action: '%s' finished with customized parsing",
            mAction.toSimpleString());
        return;
      }

      ErrorInfo errorInfo = null;
      OpenVideoObjectParser parser = null;

      if (OpenVideoObjectParser.isValidJsonObjectString(jsonString)) {

        try {
          // A JSONException leaves the parser null, so the failure is passed to
          // handleFailedRequest rather than handleFailedJsonResponse.
          parser = new OpenVideoObjectParser(jsonString,mAction.getActionId());

        } catch (JSONException e) {

          /*
           * Reached when the Open Video Server returns json that can't be parsed
           */

          e.printStackTrace();

          errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
              .setErrorDescription("Failed to parse json response").setException(e).build();
        }
      } else {
        errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
            .setErrorDescription("Response is not a valid json object").build();
      }

      // take the server time from the response as early as possible
      if(parser != null) {
        // The server time is applied before the status is checked, so error responses also update
        // the device's trusted time.
        mAction.processOpenVideoResponse(parser);
      }

      if (parser != null ) {
        int statusCode = parser.getStatus();
        OpenVideoServerErrorInfo serverErrorInfo = parser.getServerErrorInfo();

        OpenVideoServerResponseCode ovResponseCode = OpenVideoServerResponseCode.getOVResponseCode(statusCode);

        CoreManager.aLog().d("Handling response with status: %s(%d)", ovResponseCode.getDescription(), statusCode);

        // Only QPOV_RESPONSE_SUCCESS leaves errorInfo unset. Every unlisted status code falls into
        // default and is reported as SERVER_ACTION_FAILED, with the server's error info as the
        // internal error.
        switch (ovResponseCode) {
          case QPOV_RESPONSE_SUCCESS:
            break;

          case QPOV_RESPONSE_SERVICE_TERMINATED:
            errorInfo = new VSTBErrorInfo.Builder(
                        VSTBErrorCode.LIBRARY_APPLICATION_EXPIRED)
                        .setErrorDescription(
                            "Your service has been terminated and is no longer supported")
                        .setInternalError(serverErrorInfo)
                        .build();
            break;

          case QPOV_RESPONSE_DEVICE_NOT_SUPPORTED:
            errorInfo = new VSTBErrorInfo.Builder(
                        VSTBErrorCode.GENERAL_DEVICE_NOT_SUPPORTED)
                        .setErrorDescription(
                            "Device is not supported with this action")
                        .setInternalError(serverErrorInfo)
                        .build();
            break;

          default:
            errorInfo = new VSTBErrorInfo.Builder(
                        VSTBErrorCode.SERVER_ACTION_FAILED)
                        .setErrorDescription(
                            "The server action failed due to bad server response")
                        .setInternalError(serverErrorInfo)
                        .build();
            break;
        }
      }

      if (errorInfo != null) {
          if(parser != null){
              mAction.handleFailedJsonResponse(parser, errorInfo);
          } else {
              // no parsed response is available, e.g. the json could not be parsed
              mAction.handleFailedRequest(errorInfo);
          }

      } else {

        mAction.handleSuccessfulJsonResponse(parser);

        // The listener is notified only after the action has run its own success handling.
        if (mAction.shouldNotifyListenerOnCompletion()) {

          notifyClientOfActionCompletedWithParsedResponse(parser);
        }
      }
    }

    /**
     * Inform the client app of the completion of this action. The listener receives a copy of
     * the parsed json object with sensitive parameters removed.
     *
     * @param parser parsed response
     */
    private void notifyClientOfActionCompletedWithParsedResponse(OpenVideoObjectParser parser) {

      final OpenVideoServiceConfiguration.OpenVideoServiceActionCompletedListener actionCompletedListener = OpenVideoServicePlugin
          .getRegisteredPlugin().getConfiguration()
          .getOpenVideoServiceActionCompletedListener();

      // With no listener configured, no copy of the response is made.
      if (actionCompletedListener == null) {
        return;
      }

      JSONObject jsonObject = parser.getJSONObject();

      JSONObject jsonObjectCopy = null;

      try {
       // The object is copied through a string round trip, so removing keys does not alter the
       // parser's object that the action received.
       String jsonObjectString = jsonObject instanceof JSONObject?JSONObjectInstrumentation.toString((JSONObject)jsonObject):jsonObject.toString();
        // make a copy
        jsonObjectCopy = JSONObjectInstrumentation.init(jsonObjectString);

      } catch (JSONException e) {
        CoreManager.aLog().e("Failed to make a copy of json object");
      }

      if (jsonObjectCopy != null) {
        removeSensitiveParameters(jsonObjectCopy);
        actionCompletedListener.onComplete(mAction.getActionId(), jsonObjectCopy);
      } else {
        CoreManager.aLog().e("Unexpected null json object");
      }

    }


    /**
     * Removes keys at a single object level only; nested objects are left as they are. Absent keys
     * are ignored.
     */
    private void doRemoveSensitiveParameters(JSONObject jsonObject) {
       jsonObject.remove("mak");
       jsonObject.remove("challengeScript");
       jsonObject.remove("systemTime");
       jsonObject.remove("drmToken");
       jsonObject.remove("appReportingAuthToken");
       jsonObject.remove("imageResizerSharedSecret");
    }

    /**
     * Cleans the top-level object and each object element of a "payload" array. Non-object
     * elements and a missing or non-array "payload" are skipped.
     */
    private void removeSensitiveParameters(JSONObject jsonObject){

      //try on the top level
      doRemoveSensitiveParameters(jsonObject);

      //try on the payload
      JSONArray payload = jsonObject.optJSONArray("payload");
      if(payload != null) {

        JSONObject payloadObj = null;
        for (int i = 0; i < payload.length(); i++) {
          payloadObj = payload.optJSONObject(i);
          if (payloadObj != null) {
            doRemoveSensitiveParameters(payloadObj);
          }
        }
      }
    }

    @Override
    public void onError(NetworkRequest request, NetworkErrorInfo networkError) {

      CoreManager.aLog().d("Action: %s failed with error: %s", mAction.toSimpleString(),
              networkError);

      // report a missing network connection as an unavailable error
      if (CoreManager.aNetworkManager().getNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS) {

        networkError = new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR)
            .setErrorDescription("No Network Access Available")
            .setInternalError(networkError).build();
      }

      ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
          .setErrorDescription("Action: '" + mAction.toSimpleString() + "' failed due to networking issue")
          .setInternalError(networkError)
          .build();

      mAction.handleFailedRequest(errorInfo);
    }

    @Override
    public void onAborted(NetworkRequest request) {

      // An abort reaches the action through the same failure path as an error, but as
      // SERVER_ACTION_ABORTED with the request attached as context data.
      CoreManager.aLog().d("Action: '%s' aborted: %s", mAction, request);

      // Treat aborted the same as error case. Still need notify error listener.
      ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED)
          .setErrorDescription("Action Aborted")
          .setContextData(ErrorInfo.NETWORK_REQUEST_CONTEXT_KEY, request)
          .build();

      mAction.handleFailedRequest(errorInfo);
    }

  }

  /**
   * Requires a registered OpenVideoServicePlugin, because the request's server URL is read from
   * its configuration. The sequence number is taken from a counter shared by all actions and
   * appears only in toSimpleString.
   */
  public AbstractOpenVideoNetworkRequestAction(int actionId, String actionDescription) {

    this.mRequestSequence = NextRequestSequenceId++;
    this.mActionId = actionId;
    this.mActionDescription = actionDescription;

    mNetworkRequest = new OpenVideoNetworkRequest(actionId);

    mResponseHandler = new OpenVideoNetworkRequestResponseHandler(this);
  }

  /**
   * Reads the value stored in the request's "action" parameter, not mActionId.
   */
  public Integer getActionId() {
    return mNetworkRequest.getActionId();
  }
  
  public void setTimeout(int timeout) {
    mNetworkRequest.setRequestTimeout(timeout);
  }

  /**
   * Every configured key is sent. A null value is sent as an empty string so the key is still
   * present. Keys and values are converted with toString.
   */
  private Map<String, String> addCommonParams(int mActionId) {
    Map<String, String> params = new HashMap<String, String>();

    // configuration related params
    Map<?, ?> commonParams =
        OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getUrlParams(mActionId);

    // insert common parameters
    for (Map.Entry<?, ?> entry : commonParams.entrySet()) {
      if (entry.getValue() != null) {
        params.put(entry.getKey().toString(), entry.getValue().toString());
      } else {
        CoreManager.aLog().e("get empty key value, this may be the bug during communicate with OV server.");
        params.put(entry.getKey().toString(), "");
      }
    }

    return params;
  }
  
  /**
   * Common parameters are added before the action-specific ones, and the listener is set before
   * the request is issued.
   */
  public void initiateRequest() {
    Map<String, String> params = addCommonParams(getActionId());
    mNetworkRequest.addParameters(params);
    
    // insert action specific parameters
    Map<String, String> parameters = getActionSpecificParameters();
    if (parameters != null) {
      mNetworkRequest.addParameters(parameters);
    }

    mNetworkRequest.setResponseListener(mResponseHandler);

    if (usePost()) {
      Map<String, String> headers = mNetworkRequest.getRawHeaders();
      // Content-Type is added only when no raw headers exist yet, so headers already set by the
      // caller are left unchanged.
      if(headers == null || headers.isEmpty())
        mNetworkRequest.addRawHeader("Content-Type","text/plain");
    }

    issueNetworkRequest(mNetworkRequest);
  }

  public String toString() {
    String str = mNetworkRequest.getUrl() + "?";
    Map<String, ?> params = mNetworkRequest.getParameters();

    if (params != null) {
      Iterator<String> iter = params.keySet().iterator();
      String key = iter.next();
      str += String.format("%s=%s", key, params.get(key));

      while (iter.hasNext()) {
        key = iter.next();
        str += String.format("&%s=%s", key, params.get(key));
      }
    }

    return String.format("%s, %s", super.toString(), str);
  }

  public String toSimpleString() {
    return String.format("id: %d, description: '%s', sequence: %d", mActionId,
        mActionDescription, mRequestSequence);
  }

  /**
   * Delegate to client-implemented function
   * 
   * @return the server specific parameters generated by derived classes
   */
  public abstract Map<String, String> getActionSpecificParameters();

  /**
   * Override this if you wish to provide post data
   * 
   * @return post data
   */
  public byte[] getPostData() {
    return null;
  }

  /**
   * Derived action classes implement this method to receive the non-null OpenVideoObjectParser
   * 
   * @param parser
   *            the non-null OpenVideoObjectParser
   */
  public abstract void handleSuccessfulJsonResponse(@NonNull OpenVideoObjectParser parser);
  
  /**
   * Derived action classes implement this method to receive the error info of a failed action.
   * 
   * @param parser
   *            the OpenVideoObjectParser. Could be null
   * @param errorInfo
   *            the non-null error info
   */
  public abstract void handleFailedJsonResponse(OpenVideoObjectParser parser, 
      ErrorInfo errorInfo);

  /**
   * Derived action-classes override this with whatever they need to do on a failed action
   * 
   * @param errorInfo
   *            the error indicating the cause of the failure
   */
  public void handleFailedRequest(ErrorInfo errorInfo) {
    // By default, a request failure reaches the subclass through handleFailedJsonResponse with a
    // null parser.
    handleFailedJsonResponse(null, errorInfo);
  }

  /**
   * Override this if your response is not in json format or for any reason you want to parse
   * the raw response object. Default behavior is no custom handle at all.
   * 
   * @param networkResponse
   *            raw response object
   * @return If this response has been already handled. Return true; false, as default, to
   *         continue the default way of handling this response.
   */
  protected boolean handleResponse(NetworkResponse networkResponse) {
    return false;
  }

  /**
   * Override this if this action should not inform listener at the end of this action
   * 
   * @return false to disable listener notification
   */
  public boolean shouldNotifyListenerOnCompletion() {
      return true;
  }

    /**
     * Sends request to server when current mode is "use post method" or send GET when
     * current mode is "use get method".
     * Override this to have different (legacy) action.
     * @param networkRequest the request to send
     */
  protected void issueNetworkRequest(NetworkRequest networkRequest)
  {
    INetworkManager networkManager = CoreManager.aCore().getNetworkManager();

    // The same usePost result decides the Content-Type header in initiateRequest. Overriding
    // usePost changes both the header and the method.
    if (usePost()) {
      networkManager.post(networkRequest, getPostData());
    } else {
      networkManager.get(networkRequest);
    }
  }

  /**
   * Override this to return POST state. true for POST false for GET
   * @return true if POST is selected.
   */
  public boolean usePost()
  {
    return LibraryManager.
        getInstance().
        getConfiguration().
        getStartupParameterBoolean(LibraryConfiguration.StartupKey.USE_HTTP_POST);
  }

  private void processOpenVideoResponse(OpenVideoObjectParser parser) {
    long serverTime = parser.getServerTime();

    try {
      // The server time is in milliseconds and is truncated to whole seconds, e.g. 1500 ms becomes
      // 1 s.
      Device.getInstance().setTrustedTime(TimeUnit.MILLISECONDS.toSeconds(serverTime));
    }
    catch (Throwable cppe)
    {
      // Any failure while setting the device time is logged and does not stop response handling.
      CoreManager.aLog().e("Get Cpp Core Device exception ", cppe);
    }

  }

  /**
   * Shared by all actions and starts at 0; each constructor call takes the current value and then
   * increments it.
   */
  private static int NextRequestSequenceId;
}
