/*
 * Turns the HTTP status of a consent check request into a callback on the owning task's listener,
 * using the request's URL query (client_id, state, redirect_uri) and its collected response
 * headers. A 200 or 302 goes to onSuccess with the code, and a code that allowedCode rejects goes
 * to onFailed. Any other code is handled through the Location header: when it starts with
 * redirect_uri, its parameters are parsed and read first as an AuthsvcError and then, if that
 * holds no error, as an AuthsvcResponse whose code is reported. Each branch returns after one
 * callback, and each callback is skipped when the listener is null.
 */
package com.att.halox.common.utils;

import android.net.Uri;

import com.att.halox.common.base.BaseResponseCodeHandler;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ConsentCheckResponse;
import com.hadoopz.MyDroidLib.util.json.DroidJsonHandler;
import com.dalvarel.itool.SystemUtil;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * handles the response code of the consent check request.
 */
class ConsentCheckResponseHandler extends BaseResponseCodeHandler {
    /**
     * an inner class needed reference, all should be embedded into the this inner class.
     */
    final ConsentCheckRequest request;

    /**
     * register the embedded reference to the {@link ConsentCheckRequest#codeHandler}.
     * @see ConsentCheckRequest
     * @param request indicated the caller is from the ConsentCheckRequest.
     */
    ConsentCheckResponseHandler(final ConsentCheckRequest request) {
        // Only the reference is kept. The request's url, headers and task are read later, when
        // onResponseCode runs, so they carry the values the request's constructor set.
        this.request = request;
    }

    /**
     * reports 200 and 302 as success, reports codes that are not allowed as backend errors,
     * and otherwise parses the Header "Location" when it starts with the redirect_uri of the request.
     */
    @Override
    public void onResponseCode(URLConnection connection, int responseCode) {
        // The query parameters are read from the request URL that the task built, not from the
        // response. getQueryParameter yields null for a name that is absent, so client_id or state
        // may be null in the errors below.
        Uri queryId = Uri.parse(this.request.url);

        HaloXCommonCore.yeslog.d(">>> consent response: " + responseCode);

        // A 200 or 302 reports success carrying the code, and handling ends there.
        if(responseCode == 200 || responseCode == 302) {
            HaloXCommonCore.yeslog.d(">>> consent response: " + responseCode);
            if(this.request.task.listener != null) {
                List<String> list = new ArrayList<>();
                list.add(String.valueOf(responseCode));
                new HashMap<>().put("responseCode", list);
                // The success carries the key "responseCode" and the code as text, for example 302
                // gives ("responseCode", "302"). The Location of a 302 is not examined on this
                // path.
                this.request.task.listener.onSuccess(new ConsentCheckResponse("responseCode", String.valueOf(responseCode)));
            }
            return;
        }

        // allowedCode compares the code as a string. A code outside the allowed set ends handling
        // here after the error is logged and reported.
        if( !this.allowedCode("" + responseCode) ) {
            // response Code is not within the allow code
            if(this.request.task.listener != null){
                // Every error in this handler is built the same way: client_id and state from the
                // request query, "backend error", a detail text, the code as a string, and the
                // request's collected response headers.
                final AuthsvcError error = new AuthsvcError(queryId.getQueryParameter("client_id"),
                        queryId.getQueryParameter("state"),
                        "backend error",
                        "backend is responding with responseCode:" + responseCode,
                        "" + responseCode,
                        this.request.headers);
                HaloXCommonCore.yeslog.d(">>> error backend error checkConsentApp: " + error.toString());
                // The listener receives the error's text form, not the AuthsvcError object.
                this.request.task.listener.onFailed(error.toString());
            }
            return;
        }

        // Only codes that are neither 200 nor 302 but still pass allowedCode reach this point, and
        // the header is read straight from the connection.
        final String location = connection.getHeaderField("Location");
        if(location != null && location.startsWith(queryId.getQueryParameter("redirect_uri"))){

            Map json_maps = null;
            String toBeParsed = "";

            if(location.startsWith(queryId.getQueryParameter("redirect_uri") + "#"))
                toBeParsed = location.replace(queryId.getQueryParameter("redirect_uri") + "#", "");
            else
                toBeParsed = location;

            json_maps = SystemUtil.urlStringToMap(toBeParsed);

            // A null map from the parser is reported as a failure, with the detail "empty
            // parameters in Redirect_uri..".
            if(json_maps == null){
                HaloXCommonCore.yeslog.d("empty parameters in Redirect_uri..");
                if(this.request.task.listener != null){
                    AuthsvcError authsvcError = new AuthsvcError(queryId.getQueryParameter("client_id"),
                            queryId.getQueryParameter("state"),
                            "backend error",
                            "empty parameters in Redirect_uri..",
                            "" + responseCode,
                            this.request.headers);
                    HaloXCommonCore.yeslog.d(">>> error backend error checkConsentApp: " + authsvcError.toString());
                    this.request.task.listener.onFailed(authsvcError.toString());
                }
                return;
            }

            HaloXCommonCore.yeslog.d("the size of parameters in Redirect_uri:" + json_maps.size());
            // The keys are only logged, and the map is used unchanged below.
            for(String key : (Set<String>) json_maps.keySet()) {
                HaloXCommonCore.yeslog.d("parameter in Redirect_uri:" + key);
            }

            AuthsvcError authsvcError = new AuthsvcError();

            try {
                // ReadMap fills the empty bean from the parsed map. Each of its three checked
                // exceptions ends handling with onFailed, whose detail is the exception message.
                DroidJsonHandler.ReadMap(authsvcError, json_maps, HaloXCommonCore.logProvider);
                HaloXCommonCore.yeslog.d(">>>> authsvcError:" + authsvcError);

            }catch (JSONException exception) {
                HaloXCommonCore.yeslog.d(">>>> HttpProvider.class.getName().JSONException:" + exception.getMessage());
                if(this.request.task.listener != null){
                    final AuthsvcError error = new AuthsvcError(queryId.getQueryParameter("client_id"),
                            queryId.getQueryParameter("state"),
                            "backend error",
                            exception.getMessage(),
                            "" + responseCode,
                            this.request.headers);
                    this.request.task.listener.onFailed(error.toString());
                }
                return;
            }catch (IllegalArgumentException exception) {
                HaloXCommonCore.yeslog.d(">>>> HttpProvider.class.getName().IllegalArgumentException:" + exception.getMessage());
                if(this.request.task.listener != null){
                    final AuthsvcError error = new AuthsvcError(queryId.getQueryParameter("client_id"),
                            queryId.getQueryParameter("state"),
                            "backend error",
                            exception.getMessage(),
                            "" + responseCode,
                            this.request.headers);
                    this.request.task.listener.onFailed(error.toString());
                }
                return;
            }catch (IllegalAccessException exception) {
                HaloXCommonCore.yeslog.d(">>>> HttpProvider.clx ass.getName().IllegalAccessException:" + exception.getMessage());
                if(this.request.task.listener != null){
                    final AuthsvcError error = new AuthsvcError(queryId.getQueryParameter("client_id"),
                            queryId.getQueryParameter("state"),
                            "backend error",
                            exception.getMessage(),
                            "" + responseCode,
                            this.request.headers);
                    this.request.task.listener.onFailed(error.toString());
                }
                return;
            }

            // When both error and error_description are unset, the redirect is taken as carrying
            // no error, and the same map is read a second time into an AuthsvcResponse.
            if(authsvcError.getError() == null && authsvcError.getError_description() == null){

                AuthsvcResponse authsvcResponse = new AuthsvcResponse();

                try {
                    DroidJsonHandler.ReadMap(authsvcResponse, json_maps, HaloXCommonCore.logProvider);
                    HaloXCommonCore.yeslog.d("authsvcResponse:" + authsvcResponse);

                }catch (JSONException exception) {
                    HaloXCommonCore.yeslog.d(AuthNetworkRequests.class.getName()+".JSONException:" + exception.getMessage());
                    if(this.request.task.listener != null){
                        final AuthsvcError error = new AuthsvcError(queryId.getQueryParameter("client_id"),
                                queryId.getQueryParameter("state"),
                                "backend error",
                                exception.getMessage(),
                                "" + responseCode,
                                this.request.headers);
                        this.request.task.listener.onFailed(error.toString());
                    }
                    return;
                }catch (IllegalArgumentException exception) {
                    HaloXCommonCore.yeslog.d(AuthNetworkRequests.class.getName()+".IllegalArgumentException:" + exception.getMessage());
                    if(this.request.task.listener != null){
                        final AuthsvcError error = new AuthsvcError(queryId.getQueryParameter("client_id"),
                                queryId.getQueryParameter("state"),
                                "backend error",
                                exception.getMessage(),
                                "" + responseCode,
                                this.request.headers);
                        this.request.task.listener.onFailed(error.toString());
                    }
                    return;
                }catch (IllegalAccessException exception) {
                    HaloXCommonCore.yeslog.d(AuthNetworkRequests.class.getName()+".IllegalAccessException:" + exception.getMessage());
                    if(this.request.task.listener != null){
                        final AuthsvcError error = new AuthsvcError(queryId.getQueryParameter("client_id"),
                                queryId.getQueryParameter("state"),
                                "backend error",
                                exception.getMessage(),
                                "" + responseCode,
                                this.request.headers);
                        this.request.task.listener.onFailed(error.toString());
                    }
                    return;
                }
                // The parsed response carries the request's collected response headers; its code
                // reaches the listener.
                authsvcResponse.setHttpResponseHeader(this.request.headers);
                if(this.request.task.listener != null) {
                    // Only the code field of the response reaches the listener, under the key
                    // "code". The headers set just above stay on the local response object.
                    this.request.task.listener.onSuccess(new ConsentCheckResponse("code", authsvcResponse.getCode()));
                }
                return;
            }

            // Reached when the redirect carried an error or error_description. The filled
            // AuthsvcError's text is reported as is, without the client_id and state from the
            // query.
            if(this.request.task.listener != null) {
                this.request.task.listener.onFailed(authsvcError.toString());
            }
            return;
        }

        // Reached when Location is missing or does not start with redirect_uri.
        HaloXCommonCore.yeslog.d(">>> the " + responseCode + " location is null or not start with Redirect_uri ");
        if(this.request.task.listener != null){
            final AuthsvcError error = new AuthsvcError(queryId.getQueryParameter("client_id"),
                    queryId.getQueryParameter("state"),
                    "backend error",
                    " location is null or not start with Redirect_uri ",
                    "" + responseCode,
                    this.request.headers);
            HaloXCommonCore.yeslog.d(">>> error checkConsentApp: " + error.toString());
            this.request.task.listener.onFailed(error.toString());
        }
    }
}
