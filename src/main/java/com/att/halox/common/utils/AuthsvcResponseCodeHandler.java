/*
 * Interprets the status code of an auth service response, whose answer is carried in a Location
 * redirect rather than in the body. For an allowed code, the Location must start with the
 * request's redirect_uri. Its parameters are parsed into a map, read first as an AuthsvcError and
 * then, if no error fields are set, as an AuthsvcResponse. Each outcome makes at most one
 * callback: onSuccess with the filled response, or onFailed with either the parsed error or a
 * "backend error" bean built from client_id, state, the code and the captured response headers.
 * Every failure path returns early except the two that share the final onFailed call.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.BaseResponseCodeHandler;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.hadoopz.MyDroidLib.util.json.DroidJsonHandler;
import com.dalvarel.itool.SystemUtil;

import java.net.URLConnection;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

class AuthsvcResponseCodeHandler extends BaseResponseCodeHandler
{
    final AuthsvcJsonRequest request;

    AuthsvcResponseCodeHandler(AuthsvcJsonRequest request)
    {
        this.request = request;
    }

    @Override
    public void onResponseCode(URLConnection conn, int responseCode)
    {
        HaloXCommonCore.yeslog.d("responseCode in startAuthNSvc is " + responseCode);
        AuthsvcError error = null;
        // The inherited allowedCode check decides which codes are allowed. The code is passed as
        // its decimal string, so 302 becomes "302".
        if (allowedCode(responseCode + "")) {
            String location = conn.getHeaderField("Location");
            HaloXCommonCore.yeslog.d("the location on http 302 is :" + location);
            // A missing Location, or one pointing elsewhere, falls to the else branch and ends in
            // a failure with the code attached.
            if (location != null && location.startsWith(request.task.request.getRedirect_uri()))//check Header
            {
                if (location.startsWith(request.task.request.getRedirect_uri() + "#")) {
                    location = location.replace(request.task.request.getRedirect_uri() + "#", "");//get parameter
                }
                Map paraMap = SystemUtil.urlStringToMap(location);//parse parameter
                // Only a null map counts as empty here; a non-null map with no entries goes on to
                // the parsing below.
                if (paraMap != null) {
                    HaloXCommonCore.yeslog.d("the size of parameters in Redirect_uri:" + paraMap.size());
                    for (String name : (Set<String>) paraMap.keySet()) {
                        HaloXCommonCore.yeslog.d("parameter in Redirect_uri:" + name);
                    }
                } else {
                    HaloXCommonCore.yeslog.d("empty parameters in Redirect_uri..");
                    if (request.task.listener != null) {
                        error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                                "backend error", "empty parameters in Redirect_uri..", responseCode + "",
                                request.responseHeaders);
                        request.task.listener.onFailed(error);
                    }
                    return;
                }

                // The full Location string is kept on the bean, so a listener receiving this error
                // can see the raw redirect.
                AuthsvcError authsvcError = new AuthsvcError();
                authsvcError.setFullFailedResponse(location);
                try {
                    DroidJsonHandler.ReadMap(authsvcError, paraMap, HaloXCommonCore.logProvider);
                    HaloXCommonCore.yeslog.d("authsvcError:" + authsvcError);
                } catch (JSONException e) {
                    // Each of the three read failures produces the same backend error using the
                    // exception message, then returns without trying the success parse.
                    HaloXCommonCore.yeslog.d("HttpProvider.class.getName().JSONException:" + e.getMessage());
                    if (request.task.listener != null) {
                        error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                                "backend error", e.getMessage(), responseCode + "", request.responseHeaders);
                        request.task.listener.onFailed(error);
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    HaloXCommonCore.yeslog.d("HttpProvider.class.getName().IllegalArgumentException:" + e.getMessage());
                    if (request.task.listener != null) {
                        error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                                "backend error", e.getMessage(), responseCode + "", request.responseHeaders);
                        request.task.listener.onFailed(error);
                    }
                    return;
                } catch (IllegalAccessException e) {
                    HaloXCommonCore.yeslog.d("HttpProvider.class.getName().IllegalAccessException:" + e.getMessage());
                    if (request.task.listener != null) {
                        error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                                "backend error", e.getMessage(), responseCode + "", request.responseHeaders);
                        request.task.listener.onFailed(error);
                    }
                    return;
                }
                // Either field alone is enough to treat the redirect as a failure. The parsed bean
                // is passed on as it is, without the response headers that the backend errors
                // carry.
                if (authsvcError.getError() != null || authsvcError.getError_description() != null)//incorrect parameter
                {
                    if (request.task.listener != null) {
                        request.task.listener.onFailed(authsvcError);
                    }
                    return;
                }

                //Correct Response
                AuthsvcResponse authsvcResponse = new AuthsvcResponse();
                // The same parameter map is read a second time, now into the success bean, which
                // also keeps the full Location string.
                authsvcResponse.setFullSuccessResponse(location);
                try {
                    DroidJsonHandler.ReadMap(authsvcResponse, paraMap, HaloXCommonCore.logProvider);
                    HaloXCommonCore.yeslog.d("authsvcResponse:" + authsvcResponse);
                } catch (JSONException e) {
                    HaloXCommonCore.yeslog.d(AuthNetworkRequests.class.getName() + ".JSONException:" + e.getMessage());
                    if (request.task.listener != null) {
                        error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                                "backend error", e.getMessage(), responseCode + "", request.responseHeaders);
                        request.task.listener.onFailed(error);
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    HaloXCommonCore.yeslog.d(AuthNetworkRequests.class.getName() + ".IllegalArgumentException:" + e.getMessage());
                    if (request.task.listener != null) {
                        error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                                "backend error", e.getMessage(), responseCode + "", request.responseHeaders);
                        request.task.listener.onFailed(error);
                    }
                    return;
                } catch (IllegalAccessException e) {
                    HaloXCommonCore.yeslog.d(AuthNetworkRequests.class.getName() + ".IllegalAccessException:" + e.getMessage());
                    if (request.task.listener != null) {
                        error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                                "backend error", e.getMessage(), responseCode + "", request.responseHeaders);
                        request.task.listener.onFailed(error);
                    }
                    return;
                }
                // The header map shared with the request is attached to the success bean just
                // before onSuccess.
                authsvcResponse.setHttpResponseHeader(request.responseHeaders);
                if (request.task.listener != null) {
                    request.task.listener.onSuccess(authsvcResponse);
                }
                return;
            } else {
                HaloXCommonCore.yeslog.d("the " + responseCode + " location is null or not start with Redirect_uri ");
                // With no listener, nothing is built and the handler simply returns.
                if (request.task.listener == null) {
                    return;
                }
                error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                        "backend error", " location is null or not start with Redirect_uri ", responseCode + "",
                        request.responseHeaders);
            }
        } else {
            // A code outside the allowed set is reported with its value in the description, e.g.
            // "backend is responding with responseCode:500".
            if (request.task.listener == null) {
                return;
            }
            error = new AuthsvcError(request.task.request.getClient_id(), request.task.request.getState(),
                    "backend error", "backend is responding with responseCode:" + responseCode, responseCode + "",
                    request.responseHeaders);
        }
        // Reached only from the two branches above that built error, and only after they confirmed
        // the listener is non-null.
        request.task.listener.onFailed(error);
    }
}
