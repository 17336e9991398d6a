/*
 * Describes the JSON request for an auth service call. The body comes from the task's jsonBody,
 * and the headers merge a JSON content type, the task's own headers and a fallback User-Agent.
 * Response headers are copied into the map supplied by the caller, so the error and success beans
 * built later can carry them. Response codes are judged by an AuthsvcResponseCodeHandler bound to
 * this request.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;

import java.util.List;
import java.util.Map;
import java.util.Set;

class AuthsvcJsonRequest extends JsonRequest
{
    final AuthsvcRequestTask task;
    final Map responseHeaders;
    /**
     * Created during field initialisation, before the constructor sets task. The handler only
     * stores this reference and reads task and responseHeaders later, when a response code
     * arrives.
     */
    final ResponseCodeHandler codeHandler = new AuthsvcResponseCodeHandler(this);

    AuthsvcJsonRequest(AuthsvcRequestTask task, String url, Response.Listener listener, Response.ErrorListener errorListener, Request.YesLog yeslog,
                       short retryPolicy, Map responseHeaders)
    {
        super(url, listener, errorListener, yeslog, retryPolicy);
        this.task = task;
        this.responseHeaders = responseHeaders;
    }

    @Override
    public String JsonBodyBuilder()
    {
        return task.jsonBody.toString();
    }

    @Override
    public ResponseCodeHandler getCodeHandler()
    {
        return codeHandler;
    }

    @Override
    public void getHeaders(Map<String, String> headers)
    {
        headers.put("Content-Type", "application/json");

        boolean isUserAgentSet = false;

        if (task.headers != null && !task.headers.isEmpty())
        {
            Set<String> keys = task.headers.keySet();
            if (keys != null && !keys.isEmpty())
            {
                for (String key : keys)
                {
                    if ("User-Agent".equalsIgnoreCase(key))
                    {
                        isUserAgentSet = true;
                    }
                    // Task headers are copied after Content-Type, so a caller-supplied
                    // Content-Type replaces the default. Every value must be a String or the cast
                    // throws.
                    headers.put(key, (String) task.headers.get(key));
                }
            }
        }

        if (!isUserAgentSet)
        {
            // If the system property lookup throws, the header is left unset and the request still
            // goes out.
            try
            {
                headers.put("User-Agent", System.getProperty("http.agent"));
            }
            catch (Exception ex)
            {
                HaloXCommonCore.yeslog.d("User-Agent property cannot be retrieved from System");
            }
        }
    }

    @Override
    public void processResponseHeaders(Map<String, List<String>> response)
    {
        AuthNetworkRequests.copyResponseHeaders(response, responseHeaders);
    }
}
