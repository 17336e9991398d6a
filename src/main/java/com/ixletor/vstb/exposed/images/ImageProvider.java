/*
 * Keeps the image resizer settings and runs image downloads, allowing one download in flight per
 * request key. requestImage builds an ImageNetworkRequest with a wrapped listener, so the map
 * entry for the request is dropped before the caller hears of success or failure. cancelRequest
 * cancels the stored Future and drops the entry. ImageRequest reads the security mode derived from
 * these settings when it builds its URL, so the configuration must be set before requests are
 * made.
 */
package com.ixletor.vstb.exposed.images;

import android.graphics.Bitmap;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class ImageProvider {

    private boolean remoteResizerEnabled;
    private String securityToken;
    private String imageResizerUrl;
    private String serviceName;
    /**
     * Entries are added when a download is submitted and removed on completion, failure or cancel.
     * Compound check-and-update steps also lock on the map.
     */
    private Map<ImageRequest,Future<NetworkResponse>> ongoingRequests=new ConcurrentHashMap<ImageRequest,Future<NetworkResponse>>();

    public boolean isRemoteResizerEnabled() {
        return remoteResizerEnabled;
    }

    /**
     * Disabling the resizer clears the token, so this is false whenever the resizer is off.
     */
    public boolean isConfigured(){
        return getSecurityToken()!=null;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getImageResizerUrl() {
        return imageResizerUrl;
    }

    /**
     * A disabled resizer wins over any token. With the resizer on, a null token gives basic
     * security and a non-null token gives enhanced security.
     */
    public SecurityMode getSecurityMode(){
        final SecurityMode ret;
        if (!remoteResizerEnabled){
            ret = SecurityMode.DISABLED;
        }
        else if (securityToken == null) {
            ret = SecurityMode.BASIC_SECURITY;
        } else {
            ret = SecurityMode.ENHANCED_SECURITY;
        }
        return ret;
    }

    /**
     * Enable/disable image resizer. When set to true, the created url will always call the image resizer first
     * Should also provide the security token.
     * @param isEnabled
     * @param securityToken if the image resize mode is {@link SecurityMode#ENHANCED_SECURITY} or {@link SecurityMode#BASIC_SECURITY}.
     *                      This must be called prior to {@link #requestImage(ImageRequest, ImageResponseListener)}.
     */
    public void setImageResizerConfiguration(boolean isEnabled, String securityToken) {
        setImageResizerConfiguration(isEnabled, securityToken, null, null);
    }

    /**
     * The three fields are cleared when the resizer is disabled, or when a resizer URL is given
     * without a service name. For example, (true, "t", null, "u") clears all three. (true, "t",
     * null, null), which the two-argument form passes, keeps the token and leaves the service and
     * URL null.
     */
    public void setImageResizerConfiguration(boolean isEnabled, String securityToken, String serviceName, String imageResizerUrl) {
        this.remoteResizerEnabled=isEnabled;
        if(!isEnabled || imageResizerUrl!=null && (serviceName==null || imageResizerUrl==null)){
            this.securityToken = null;
            this.serviceName=null;
            this.imageResizerUrl=null;
        }else{
            this.securityToken = securityToken;
            this.serviceName=serviceName;
            this.imageResizerUrl=imageResizerUrl;
        }
    }

    /**
     * Download image from NetworkRequest. No disk caching is supported.
     *
     * @param request
     * @param listener
     */
    public void requestImage(final ImageRequest request, final ImageResponseListener listener) {
        // ImageRequest as shown defines no equals, so a duplicate is detected only when the same
        // instance is passed again. The repeated call's listener never gets a callback.
        if(ongoingRequests.containsKey(request)){
            CoreManager.aLog().w("do nothing as the request is on going.");
        }else{
            // The wrapper removes the entry first, so a listener that calls requestImage again for
            // the same request starts a new download.
            ImageResponseListener wrapper=new ImageResponseListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    synchronized (ongoingRequests){
                        ongoingRequests.remove(request);
                    }
                    listener.onSuccess(bitmap);
                }
                @Override
                public void onFail(ErrorInfo errorInfo) {
                    synchronized (ongoingRequests){
                        ongoingRequests.remove(request);
                    }
                    listener.onFail(errorInfo);
                }
            };
            ImageNetworkRequest networkRequest = new ImageNetworkRequest(request.getUrl(),wrapper);
            // Holding the lock across submit and put makes a completion that arrives early wait in
            // the wrapper's synchronized remove until the Future is stored. Without this, the
            // entry could be left behind.
            synchronized (ongoingRequests){
                Future<NetworkResponse> future= CoreManager.aNetworkManager().get(networkRequest);
                ongoingRequests.put(request,future);
            }
        }
    }

    /**
     * Cancel enqueued download.
     *
     * @param request
     */
    public boolean cancelRequest(ImageRequest request) {
        synchronized(ongoingRequests){
            Future<NetworkResponse> future = ongoingRequests.get(request);
            // Returns false for unknown or already finished downloads. cancel(true) may interrupt
            // a download that is still running.
            if(future==null || future.isDone()){
                return false;
            }else{
                future.cancel(true);
                ongoingRequests.remove(request);
            }
        }
        return true;
    }
}
