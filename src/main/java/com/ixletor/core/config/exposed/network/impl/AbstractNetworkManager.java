/*
 * The public verb methods map to submit with an HttpMethod and either body bytes or an upload
 * writer. submit runs execute and then notifyListener in one Callable on the ThreadPool. execute
 * resolves the retry count, checks the allow flag, and loops on the subclass's sendHTTPRequest,
 * turning any exception into a response with code -1 and a NetworkErrorInfo. Subclasses can build
 * HTTP status errors with createErrorInfo. A connectivity receiver is registered on the first
 * listener, and it is unregistered when the last listener is removed or shutdown runs. These three
 * methods are synchronized on the manager.
 */
package com.ixletor.core.config.exposed.network.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.defaultimpl.cache.DataCacheManager;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkConfiguration;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkResponseListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;

/**
 * Runs each request on the thread pool through {@link #sendHTTPRequest}, sends it again while
 * it fails to connect and retry attempts remain, and tells the request's listener the outcome.
 * Watches the device's connectivity for its listeners.
 */
public abstract class AbstractNetworkManager implements INetworkManager {
    /**
     * A CopyOnWriteArraySet, so the receiver can iterate while add or remove runs, and a listener
     * added twice is held once.
     */
    private final Context mContext;
    private final ThreadPool mThreadPool;
    private final Set<NetworkConnectivityListener> mConnectivityListeners = new CopyOnWriteArraySet<NetworkConnectivityListener>();
    /**
     * Non-null exactly while registered with the context; written only under the manager's lock in
     * add, remove and shutdown.
     */
    private BroadcastReceiver mConnectivityReceiver;
    /**
     * The status seen at the last broadcast or when the receiver was created, so a broadcast that
     * leaves the kind of network unchanged is not passed on.
     */
    private NetworkStatus mLastNetworkStatus;
    /**
     * One configuration per manager; execute reads the retry default and the allow flag from it as
     * each request starts.
     */
    private final NetworkConfiguration mNetworkConfiguration = new NetworkConfiguration();

    protected AbstractNetworkManager(Context context, ThreadPool threadPool) {
        mContext = context;
        mThreadPool = threadPool;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public Future<NetworkResponse> get(NetworkRequest request) {
        return submit(request, HttpMethod.GET, null, null);
    }

    @Override
    public Future<NetworkResponse> post(NetworkRequest request, byte[] body) {
        return submit(request, HttpMethod.POST, body, null);
    }

    @Override
    public Future<NetworkResponse> post(NetworkRequest request, NetworkUploadInterface networkUpload) {
        return submit(request, HttpMethod.POST, null, networkUpload);
    }

    @Override
    public Future<NetworkResponse> put(NetworkRequest request, byte[] body) {
        return submit(request, HttpMethod.PUT, body, null);
    }

    @Override
    public Future<NetworkResponse> put(NetworkRequest request, NetworkUploadInterface networkUpload) {
        return submit(request, HttpMethod.PUT, null, networkUpload);
    }

    @Override
    public Future<NetworkResponse> delete(NetworkRequest request) {
        return submit(request, HttpMethod.DELETE, null, null);
    }

    private Future<NetworkResponse> submit(final NetworkRequest request, final HttpMethod httpMethod,
                                           final byte[] body, final NetworkUploadInterface upload) {
        // execute turns exceptions into error responses, so the Callable returns a response on
        // failure too, and the listener is called before that response is returned.
        return mThreadPool.submit(new Callable<NetworkResponse>() {
            @Override
            public NetworkResponse call() {
                NetworkResponse response = execute(request, httpMethod, body, upload);
                notifyListener(request, response);
                return response;
            }
        });
    }

    private NetworkResponse execute(NetworkRequest request, HttpMethod httpMethod, byte[] body,
                                    NetworkUploadInterface upload) {
        // A per-request count above zero wins; 0 or a negative count falls back to the
        // configuration default. For example, request 0 with default 2 allows up to three sends.
        int attemptsLeft = request.getRetryAttempts() > 0 ? request.getRetryAttempts()
                : mNetworkConfiguration.getDefaultNetworkFailureRetries();
        // start is taken before the allow check, so a refused request also reports a duration,
        // near 0.
        long start = System.currentTimeMillis();
        // Refused requests never reach sendHTTPRequest and report UNAVAILABLE_ERROR without any
        // retry.
        if (!mNetworkConfiguration.isAllowNetworkRequests()) {
            return errorResponse(request, NetworkErrorCode.UNAVAILABLE_ERROR,
                    new IOException("Network requests are not allowed"), start);
        }
        while (true) {
            try {
                // A normal return ends the loop; the response, including any error info
                // sendHTTPRequest set, is passed back as it is.
                return sendHTTPRequest(request, httpMethod, body, upload);
            } catch (IOException e) {
                // Post-decrement: with 2, the first failure sees 2, leaves 1 and retries; the
                // third failure sees 0 and ends. Retries follow each other without a pause. The
                // log prints attemptsLeft + 1, the count before this retry, so it reads 2 then 1,
                // with e logged as the Throwable.
                if (attemptsLeft-- > 0) {
                    CoreManager.aLog().w("Sending %s failed, %d retries left", request, attemptsLeft + 1, e);
                    continue;
                }
                return errorResponse(request, NetworkErrorCode.UNAVAILABLE_ERROR, e, start);
            } catch (Exception e) {
                return errorResponse(request, NetworkErrorCode.UNKNOWN_ERROR, e, start);
            }
        }
    }

    /**
     * Builds the failure response with code -1 in place of an HTTP status, the exception and
     * request inside the NetworkErrorInfo, and a duration counted from start, which for a retried
     * request spans every attempt.
     */
    private NetworkResponse errorResponse(NetworkRequest request, NetworkErrorCode code, Exception e, long start) {
        NetworkErrorInfo errorInfo = new NetworkErrorInfo.Builder(code)
                .setErrorDescription("Request to " + request.getUrl() + " failed")
                .setException(e)
                .setContextData(NetworkErrorInfo.NETWORK_REQUEST_CONTEXT_KEY, request)
                .build();
        return new NetworkResponse.Builder().setRequest(request).setResponseCode(-1)
                .setNetworkErrorInfo(errorInfo).setDuration(System.currentTimeMillis() - start).build();
    }

    /**
     * Picks onError when the response carries error info and onFinished otherwise. A
     * RuntimeException from the listener is logged and swallowed, so the response is still
     * returned.
     */
    private void notifyListener(NetworkRequest request, NetworkResponse response) {
        NetworkResponseListener listener = request.getResponseListener();
        if (listener == null) {
            return;
        }
        try {
            if (response.getNetworkErrorInfo() != null) {
                listener.onError(request, response.getNetworkErrorInfo());
            } else {
                listener.onFinished(request, response);
            }
        } catch (RuntimeException e) {
            CoreManager.aLog().e("Listener of %s failed", request, e);
        }
    }

    /**
     * Sends the request and waits for its answer.
     *
     * @throws IOException when the server cannot be reached.
     */
    protected abstract NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod, byte[] bytes,
                                                       NetworkUploadInterface uploadInterface) throws Exception;

    /**
     * @return the error for an HTTP status that is not a success, with the body as context.
     */
    protected NetworkErrorInfo createErrorInfo(NetworkRequest request, int httpStatusCode, String message, byte[] body) {
        return createErrorInfo(request, httpStatusCode, message, body, null);
    }

    /**
     * @param response the server's answer, kept in the error; may be null.
     */
    protected NetworkErrorInfo createErrorInfo(NetworkRequest request, int httpStatusCode, String message, byte[] body,
                                               NetworkResponse response) {
        // Builds an HTTP_ERROR info carrying the status, request and response. For example, 404
        // with message Not Found gives "HTTP 404 Not Found from" plus the URL. The body is kept as
        // a String decoded with the platform default charset, or null when there is no body.
        return new NetworkErrorInfo.Builder(NetworkErrorCode.HTTP_ERROR)
                .setHttpStatusCode(httpStatusCode)
                .setNetworkRequest(request)
                .setNetworkResponse(response)
                .setErrorDescription("HTTP " + httpStatusCode + " " + message + " from " + request.getUrl())
                .setContextData(NetworkErrorInfo.NETWORK_REQUEST_CONTEXT_KEY, request)
                .setContextData(NetworkErrorInfo.NETWORK_RESPONSE_CONTEXT_KEY, body == null ? null : new String(body))
                .build();
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        // A new HardwareInfo is made on each call; nothing is cached here.
        return new HardwareInfo(mContext).getNetworkStatus();
    }

    @Override
    public String getNetworkName() {
        // The enum constant's name, such as WIFI_NETWORK_ACCESS.
        return getNetworkStatus().name();
    }

    @Override
    public NetworkConfiguration getNetworkConfiguration() {
        return mNetworkConfiguration;
    }

    @Override
    public void setDataCache(DataCacheManager dataCache) {
    }

    @Override
    public synchronized void addNetworkConnectivityListener(NetworkConnectivityListener listener) {
        mConnectivityListeners.add(listener);
        // Only the first listener creates and registers the receiver, and later listeners share
        // it. mLastNetworkStatus is seeded first, so a broadcast that arrives at registration with
        // the current state is not reported as a change.
        if (mConnectivityReceiver == null) {
            mLastNetworkStatus = getNetworkStatus();
            mConnectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkStatus status = getNetworkStatus();
                    // Identity comparison suffices for enum constants; iterating the copy-on-write
                    // set does not throw if listeners change meanwhile.
                    if (status != mLastNetworkStatus) {
                        mLastNetworkStatus = status;
                        for (NetworkConnectivityListener each : mConnectivityListeners) {
                            each.onNetworkStatusChanged(status);
                        }
                    }
                }
            };
            // From here the context holds the receiver, and through it this manager, until the
            // listener set empties or shutdown runs.
            mContext.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public synchronized void removeNetworkConnectivityListener(NetworkConnectivityListener listener) {
        mConnectivityListeners.remove(listener);
        // Unregisters only when the last listener leaves; removing a listener when the receiver is
        // already null only touches the set.
        if (mConnectivityListeners.isEmpty() && mConnectivityReceiver != null) {
            mContext.unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
    }

    @Override
    public synchronized void shutdown() {
        // Requests already submitted to the pool are not stopped here, and the pool itself is left
        // as it is.
        mConnectivityListeners.clear();
        if (mConnectivityReceiver != null) {
            mContext.unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
    }
}
