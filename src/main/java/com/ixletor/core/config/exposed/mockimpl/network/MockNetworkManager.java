/*
 * A network manager for tests that answers requests from registered pairs of a matcher and a
 * MockNetworkCall instead of a real connection. Each verb method first looks for a match; when
 * none is found and a fallback manager is set, the request is forwarded there, otherwise the retry
 * override is applied and the base class takes over. sendHTTPRequest builds the URL, records it
 * for getBuiltUrl and returns the response of the first matching call, or of onNoResponseCall.
 * Connectivity listeners are also kept locally so setNetworkStatus can push a status to them, and
 * that status then overrides the base class's.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import android.content.Context;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;
import com.ixletor.core.config.exposed.network.impl.AbstractNetworkManager;
import com.ixletor.core.config.exposed.util.UrlBuilder;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import org.apache.commons.lang3.Validate;

public class MockNetworkManager extends AbstractNetworkManager {
    /**
     * Checked in insertion order and the first matcher whose compareTo returns 0 wins, so
     * registering a second response for the same matcher does not replace the first.
     */
    private List<Pair<Comparable<NetworkRequest>, MockNetworkCall>> responses = new ArrayList<Pair<Comparable<NetworkRequest>, MockNetworkCall>>();
    //Return the empty string when we don't find a response for the request
    private MockNetworkCall onNoResponseCall = new MockStringResponse("");
    /**
     * When null, requests with no match get onNoResponseCall instead of being forwarded.
     */
    private INetworkManager onNoResponseManager = null;
    private String url;
    private Set<NetworkConnectivityListener> mNetworkListeners = new HashSet<NetworkConnectivityListener>();
    /**
     * Null leaves each request's retry count as it is; any other value is written into every
     * request a verb method handles itself, but not into forwarded ones.
     */
    private Integer overrideRetryAttempts = null;
    /**
     * Null means getNetworkStatus defers to the base class.
     */
    private NetworkStatus mNetworkStatus = null;

    public MockNetworkManager(Context context, ThreadPool threadPool) {
        super(context, threadPool);
    }

    public void setResponse(Comparable<NetworkRequest> matcher, String response) {
        setResponse(matcher, new MockStringResponse(response));
    }

    public void setResponse(Comparable<NetworkRequest> matcher, MockNetworkCall response) {
        // Appended after earlier registrations; nothing is ever removed from the list.
        responses.add(Pair.create(matcher, response));
    }

    public void setErrorResponse(Comparable<NetworkRequest> matcher, final int httpStatusCode) {
        MockNetworkCall errorResponse = new MockNetworkCall() {
            @Override
            public NetworkResponse sendHTTPRequest(final NetworkRequest request, HttpMethod httpMethod, byte[] entity, NetworkUploadInterface uploadInterface) throws Exception {
                // For code 404 the body is the bytes of the text Error 404; the response also
                // carries the code itself, error info built from it and a fixed duration of 100.
                byte[] errResponse = new StringBuilder().append("Error ").append(httpStatusCode).toString().getBytes();
                return new NetworkResponse.Builder().setHeaders(null)
                        .setResponseBytes(errResponse)
                        .setRequest(request)
                        .setResponseCode(httpStatusCode)
                        .setNetworkErrorInfo(createErrorInfo(request, httpStatusCode, "Error", errResponse))
                        .setDuration(100)
                        .build();
            }
        };
        responses.add(Pair.create(matcher, errorResponse));
    }

    public void setErrorResponse(Comparable<NetworkRequest> matcher, final Exception ioException) {
        //Create simple NetworkCall that always throws
        MockNetworkCall errorResponse = new MockNetworkCall() {
            @Override
            public NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod, byte[] entity, NetworkUploadInterface uploadInterface) throws Exception {
                throw ioException;
            }
        };
        responses.add(Pair.create(matcher, errorResponse));
    }

    @Override
    public Future<NetworkResponse> post(NetworkRequest request, NetworkUploadInterface networkUpload) {
        try {
            // responseForRequest returns the onNoResponseCall instance itself when no registered
            // matcher accepts the request, so this identity test detects the unmatched case; the
            // other verb methods follow the same steps.
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.post(request, networkUpload);
        } catch (MalformedURLException e) {
            // The checked exception is rethrown unchecked because this override cannot declare it.
            throw new RuntimeException(e);
        }
        // Written into the request object itself, so the change stays on it after this call.
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.post(request, networkUpload);
    }

    @Override
    public Future<NetworkResponse> post(NetworkRequest request, byte[] body) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.post(request, body);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.post(request, body);
    }

    @Override
    public Future<NetworkResponse> get(NetworkRequest request) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.get(request);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.get(request);
    }

    @Override
    public Future<NetworkResponse> put(NetworkRequest request, NetworkUploadInterface networkUpload) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.put(request, networkUpload);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.put(request, networkUpload);
    }

    @Override
    public Future<NetworkResponse> put(NetworkRequest request, byte[] body) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.put(request, body);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.put(request, body);
    }

    @Override
    public Future<NetworkResponse> delete(NetworkRequest request) {
        try {
            if (responseForRequest(request) == onNoResponseCall && onNoResponseManager != null)
                return onNoResponseManager.delete(request);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        if (overrideRetryAttempts != null)
            request.setRetryAttempts(overrideRetryAttempts);
        return super.delete(request);
    }

    @Override
    protected NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod, byte[] bytes, NetworkUploadInterface uploadInterface) throws Exception {
        String buildUrl = request.getUrl();

        //Methods without a message body carry the parameters in the URL
        if (!httpMethod.hasMessageBody() || bytes != null || uploadInterface != null) {
            // Parameters are left out of the URL only when the method has a body and neither bytes
            // nor an upload is given; a GET, or a POST with a byte body, gets them appended.
            buildUrl = new UrlBuilder(buildUrl)
                    .addParams(request.getParameters())
                    .toString();
        }
        CoreManager.aLog().d("Opening URL (length: %d) %s", buildUrl.length(), buildUrl);

        // Only the most recent URL is kept; each request overwrites it.
        url = buildUrl;

        // Matching runs again here, so the response comes from whatever matchers are registered at
        // send time.
        return responseForRequest(request).sendHTTPRequest(request, httpMethod, bytes, uploadInterface);
    }

    public String getBuiltUrl() {
        return this.url;
    }

    private MockNetworkCall responseForRequest(NetworkRequest networkRequest) throws MalformedURLException {
        for (Pair<Comparable<NetworkRequest>, MockNetworkCall> possibleResponse : responses) {
            // The matchers in this package return 0 for a match and -1 otherwise, so only equality
            // to zero is tested.
            if (possibleResponse.first.compareTo(networkRequest) == 0)
                return possibleResponse.second;
        }
        return onNoResponseCall;
    }

    public Integer getOverrideRetryAttempts() {
        return overrideRetryAttempts;
    }

    public void setOverrideRetryAttempts(Integer overrideRetryAttempts) {
        this.overrideRetryAttempts = overrideRetryAttempts;
    }

    /**
     * Send this response if no other request matches
     */
    public void setOnNoResponseCall(MockNetworkCall caller) {
        // Validate.notNull throws NullPointerException for a null caller, so onNoResponseCall is
        // never null.
        Validate.notNull(caller, "onNoResponseCall");
        onNoResponseCall = caller;
    }

    /**
     * Send any requests that have no response to this manager
     */
    public void setOnNoResponseManager(INetworkManager nm) {
        // Passing null turns forwarding off again.
        onNoResponseManager = nm;
    }

    @Override
    public void addNetworkConnectivityListener(NetworkConnectivityListener listener) {
        // The local set is what setNetworkStatus notifies; adding the same listener twice keeps
        // one entry.
        mNetworkListeners.add(listener);
        super.addNetworkConnectivityListener(listener);
    }

    @Override
    public void removeNetworkConnectivityListener(NetworkConnectivityListener listener) {
        mNetworkListeners.remove(listener);
        super.removeNetworkConnectivityListener(listener);
    }

    public void setNetworkStatus(NetworkStatus networkStatus) {
        this.mNetworkStatus = networkStatus;
        for (NetworkConnectivityListener listener : mNetworkListeners) {
            // Listeners are called on the caller's thread, in HashSet iteration order.
            listener.onNetworkStatusChanged(networkStatus);
        }
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        if (mNetworkStatus == null) {
            return super.getNetworkStatus();
        }
        return mNetworkStatus;
    }
}
