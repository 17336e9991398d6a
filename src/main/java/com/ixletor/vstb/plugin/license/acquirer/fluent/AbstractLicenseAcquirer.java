package com.ixletor.vstb.plugin.license.acquirer.fluent;

import android.support.annotation.Nullable;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkConfiguration;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerErrorCode;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerErrorInfo;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Base Implementation of a LicenseAcquirer that POSTs license data to a license server URL
 * @param <T> the generic type to conform to the Fluent Pattern. (Every inherited class must be super-class in the template type as, here after: public class MyAcquirer extends AbstractLicenseAcquirer<MyAcquirer>
 */
public abstract class AbstractLicenseAcquirer <T extends AbstractLicenseAcquirer<?>> extends Fluentable<T> implements LicenseAcquirer<T> {

    /**
     * A fixed margin added once in getTimeout(), on top of the per-attempt time.
     */
    protected static final int ADDITIONAL_TIMEOUT_MS = 20000;

    /**
     * By default there are 3 retries, which getTimeout() counts as 4 attempts.
     */
    protected static final int DEFAULT_LICENSE_ACQUISITION_ATTEMPTS = 3;
    protected NetworkResponse mNetworkResponse;
    private Future<NetworkResponse> pendingRequest;
    private ErrorInfo errorInfo;
    private byte[] responseBytes;
    private String url;
    private byte[] data;
    private Map<String, String> headerFields;
    private Listener listener;
    protected int mRetryAttempts = DEFAULT_LICENSE_ACQUISITION_ATTEMPTS;

    protected AbstractLicenseAcquirer() {
    }

    /**
     * Set the URL where the data of this AbstractLicenseAcquirer will be send upon being acquired.
     * This method is chainable.
     * @param url the url to POST this network request to
     * @return the same instance, which can change due to fluent pattern.
     */
    @Override
    public T setUrl(String url){
        this.url = url;
        return mFluentable;
    }

    /**
     * Set the Data of this AbstractLicenseAcquirer that will be send over the network through a POST request
     * Within a subclass, subsequent processing of the data (or encrypted data) can be done within this setter interception.
     * @param data the data that will be send when performing this request.
     * @return the same instance, which can change due to fluent pattern.
     */
    @Override
    public T setData(byte[] data){
        this.data = data;
        return mFluentable;
    }


    /**
     * Set the Header Info of this AbstractLicenseAcquirer that can be send with this LicenseAcquirer as part of a POST request.
     * @param headerFields the header info fields that would be send with this request when perfoming a POST Request.
     * @return the same instance, which can change due to fluent pattern.
     */
    @Override
    public T setHeaderFields(Map<String, String> headerFields){
        this.headerFields = headerFields;
        return mFluentable;
    }

    /**
     * Set the number of times the request will be retried after a failure.
     * @param retries the int value representing the number of attempts to acquire the license
     * @return the same instance, which can change due to fluent pattern.
     */
    @Override
    public T setRetryAttempts(int retries){
        mRetryAttempts = retries;
        return mFluentable;
    }
    /**
     * Acquire the Desired License for this AbstractLicenseAcquirer.
     * This implementation is Synchronous.
     * @return the same instance, which can change due to fluent pattern.
     * @throws Exception in case of an error thrown
     */
    @Override
    public T acquire() throws Exception {
        return executeNetworkAcquisition();//synchronous
    }
    /**
     * Acquire the Desired License asynchronously, reporting the result to the given listener.
     * @param listener the listener of this request.
     * @return the same instance, which can change due to fluent pattern.
     */
    @Override
    public T acquire(Listener listener) {
        // The request is built from the url, data and headers set at this moment, so they must be
        // set before acquiring. Null or empty headers add no raw headers.
        final NetworkRequest request = new NetworkRequest(url);
        request.setRetryAttempts(mRetryAttempts);
        if (headerFields != null &&  !headerFields.isEmpty()){
            request.setRawHeaders(headerFields);
        }
        // Each call replaces the listener, so overlapping calls report to the latest one only.
        this.listener = listener;
        request.setResponseListener(new NetworkRequestResponseHandler(this));
        pendingRequest = CoreManager.aNetworkManager().post(request, data);
        return mFluentable;
    }

    /**
    * Cancels the current license acquisition.
     * @return the same instance, which can change due to fluent pattern.
    */
    @Override
    public T cancel() {
        // Only a request that is still running is cancelled. Calling this with nothing pending
        // does nothing.
        if (pendingRequest != null && !pendingRequest.isDone()){
            pendingRequest.cancel(true);
        }
        return mFluentable;
    }

    @Override
    public byte[] getResponseBytes() {
        return responseBytes;
    }

    public void setResponseBytes(byte[] responseBytes) {
        this.responseBytes = responseBytes;
    }

    /**
     * Get the error which triggered this LicenseAcquisition.
     * @return  the ErrorInfo (if any) behind this Acquisition.
     */
    @Override
    public @Nullable
    ErrorInfo getErrorInfo(){
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public NetworkResponse getNetworkResponse() {
        return mNetworkResponse;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getData() {
        return data;
    }

    public Map<String, String> getHeaderFields() {
        return headerFields;
    }

    private static class NetworkRequestResponseHandler extends NetworkResponseListenerModel {
        //Holding a strong reference here would provoke a memory leak
        private WeakReference<AbstractLicenseAcquirer> acquirerRef;

        public NetworkRequestResponseHandler(AbstractLicenseAcquirer acquirer){
            acquirerRef = new WeakReference<>(acquirer);
        }

        @Override
        public void onFinished(NetworkRequest request, NetworkResponse response) {
            AbstractLicenseAcquirer acquirer = acquirerRef.get();
            if (acquirer!=null){
                // A null response keeps the previous response bytes, but the listener is still
                // told of success.
                if (response != null) {
                    CoreManager.aLog().d("License server response: " + response.toString());
                    acquirer.mNetworkResponse = response;
                    acquirer.setResponseBytes(response.getResponseBytes());
                }
                if (acquirer.listener != null){
                    acquirer.listener.onSuccess();
                }
            }

        }

        @Override
        public void onError(NetworkRequest initialRequest, NetworkErrorInfo networkErrorInfo) {
            AbstractLicenseAcquirer acquirer = acquirerRef.get();
            if (acquirer!=null){
                // The body of an error response is still stored, so response processors can read a
                // server error payload.
                NetworkResponse response = networkErrorInfo.getNetworkResponse();
                if (response != null){
                    CoreManager.aLog().d("License server response: " + response.toString());
                    acquirer.mNetworkResponse = response;
                    acquirer.setResponseBytes(response.getResponseBytes());
                }
                if (acquirer.listener != null){
                    acquirer.listener.onError(networkErrorInfo);
                }
            }
        }
    }

    /**
     * Perform a network transaction and wait for the network to come back
     * This method wraps asynchronous network process into synchronous processing
     * @throws Exception the throwable in case of error
     */
    protected T executeNetworkAcquisition() throws Exception{

        final CountDownLatch latch = new CountDownLatch(1);
        acquire(new Listener() {
            @Override
            public void onSuccess() {
                latch.countDown();
            }

            @Override
            public void onError(ErrorInfo errorInfo){
                // The error is stored before the latch is released, so it is visible after await
                // returns.
                AbstractLicenseAcquirer.this.errorInfo = errorInfo;
                latch.countDown();
            }
        });

        // handleLicenseErrorInfo always throws, so a timeout ends here as
        // EXECUTE_NETWORK_REQUEST_TIMEOUT.
        if (!latch.await(getTimeout(), TimeUnit.MILLISECONDS)){
            handleLicenseErrorInfo(LicenseAcquirerErrorCode.EXECUTE_NETWORK_REQUEST_TIMEOUT.getErrorCode(), "Fail to execute network request due to timeout!" );
        }

        // Any stored error is thrown, including one left over from an earlier step.
        if (errorInfo != null){
            throw new LicenseAcquirerException(errorInfo);
        }

        return mFluentable;
    }

    /**
     *Get Timeout that includes request timeout and attempt numbers.
     * @return the calculated timeout in milliseconds
     */
    protected int getTimeout(){
        // For example, a request timeout of 10000 and a connection timeout of 10000 with 3 retries
        // give (10000 + 10000) * 4 + 20000 = 100000 ms.
        int reqTimeout = NetworkConfiguration.DEFAULT_NETWORK_REQUEST_TIMEOUT_MS;
        int connectionTimeout = NetworkConfiguration.DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS;
        AbstractConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        if(configuration != null) {
            reqTimeout = configuration.getStartupParameterInt(LibraryConfiguration.StartupKey.VSTB_NETWORK_REQUEST_TIMEOUT_MS,
                    reqTimeout);
            connectionTimeout = configuration.getStartupParameterInt(LibraryConfiguration.StartupKey.VSTB_NETWORK_CONNECTION_TIMEOUT_MS,
                    connectionTimeout);
        }
        //try to take into account time for different attempts by increasing the timeout by ADDITIONAL_TIMEOUT_MS
        return (reqTimeout + connectionTimeout) * (mRetryAttempts+1) + ADDITIONAL_TIMEOUT_MS;
    }

    /**
     * Update the ErrorInformation Internally and throw the exception
     * @param errorCode the new Code for the error
     * @param debugInfo the description of the error
     */
    protected void handleLicenseErrorInfo(int errorCode, String debugInfo) throws  Exception{
        // This method always throws. Any current error becomes the internal error of the new one,
        // and the new one replaces the field, so getErrorInfo() returns the wrapped error
        // afterwards.
        CoreManager.aLog().e("HandleLicenseErrorInfo:" + debugInfo + errorInfo);
        LicenseAcquirerErrorInfo.Builder builder = new LicenseAcquirerErrorInfo.Builder(errorCode);
        builder.setErrorDescription(debugInfo);
        if (errorInfo != null)
            builder.setInternalError(errorInfo);
        errorInfo = builder.build();
        throw new LicenseAcquirerException(errorInfo);
    }
}
