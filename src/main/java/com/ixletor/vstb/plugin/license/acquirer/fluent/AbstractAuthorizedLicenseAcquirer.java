package com.ixletor.vstb.plugin.license.acquirer.fluent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.util.UrlBuilder;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerErrorCode;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;
import com.ixletor.vstb.plugin.media.core.LicenseResponseProcessor;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Abstract implementation of A LicenseAcquirer that can be associated to a MediaItem and that makes use of specific Authorization Parameters.
 * It contains reusable code to help simplify the development of more specific Licensing Acquiring needs.
 * @param <T>   mandatory for Fluent Pattern
 */
public abstract class AbstractAuthorizedLicenseAcquirer<T extends AbstractAuthorizedLicenseAcquirer<?>>  extends AbstractLicenseAcquirer<T>{

    protected MediaItem mMediaItem;
    protected DRMType mDRMType;
    protected MediaAuthorizationObject mAuthorizationObject;
    protected PlaybackItemCore mPlaybackItemCore;
    protected DRMAgentService.MediaAuthorizationRequester mMediaAuthorizationRequester;

    /**
     * The PlaybackItem is passed on as the MediaItem, and its core provides the initial
     * authorization object. Only this constructor sets the requester and the playback core; the
     * other one leaves both null.
     */
    public AbstractAuthorizedLicenseAcquirer(PlaybackItem playbackItem, DRMAgentService.MediaAuthorizationRequester mediaAuthorizationRequester) {
        this(playbackItem, playbackItem.getPlaybackItemCore().getMediaAuthorizationObject());
        mPlaybackItemCore = playbackItem.getPlaybackItemCore();
        mMediaAuthorizationRequester = mediaAuthorizationRequester;
    }

    /**
     * Constructor for an acquirer bound to a MediaItem
     * @param mediaItem the MediaItem this Acquirer has been requested for
     * @param mediaAuthorizationObject the Media Authorization Object used throughout the Acquiring Process
     */
    public AbstractAuthorizedLicenseAcquirer(MediaItem mediaItem, MediaAuthorizationObject mediaAuthorizationObject){
        mMediaItem = mediaItem;
        mDRMType = mediaItem.getDRMType();
        mAuthorizationObject = mediaAuthorizationObject;
    }

    /**
     * Updates the Authorization Object with a valid set of data if none is present or invalid.
     * After updating the Media Authorization Object, the Authorization Data should always be valid (through {@code MediaAuthorizationObject.isAuthorizationDataValid()})
     * @return  the same instance.
     * @throws Exception
     */
    public T prepareMediaAuthorizationObject() throws Exception {
        // A null or invalid object makes the calling thread block for up to getTimeout()
        // milliseconds while an update is requested.
        if(mAuthorizationObject == null || !mAuthorizationObject.isAuthorizationDataValid()) {
            updateMediaAuthObjectSync();
        }
        return mFluentable;
    }


    /**
     * Updates Media Authorization Object and waits for completion.
     */
    protected void updateMediaAuthObjectSync() throws Exception{
        CoreManager.aLog().d("Media Auth Object is out of date, request update ...");
        // The latch is released exactly once: on success, on error, or at once when there is no
        // acquirer or requester to ask.
        final CountDownLatch latch = new CountDownLatch(1);
        // The pooled task holds the acquirer only weakly. If it has been collected, the task
        // releases the latch without requesting anything.
        final WeakReference<T> weakRef = new WeakReference<>(mFluentable);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                AbstractAuthorizedLicenseAcquirer licenseAcquirer = (AbstractAuthorizedLicenseAcquirer) weakRef.get();
                // With no requester the latch is released with no error set, so this method
                // returns normally and the authorization object is not updated.
                if(licenseAcquirer != null && licenseAcquirer.mMediaAuthorizationRequester != null ) { // mediaAuthorizationRequester should be provided
                    licenseAcquirer.requestAuthorization(latch);
                } else {
                    CoreManager.aLog().e("Can not update Media Auth Object: reference ot requester is null");
                    latch.countDown(); //allow to continue processing
                }

            }
        };
        CoreManager.aCore().getNoWaitThreadPool().submit(task);
        CoreManager.aLog().d("Media Auth Object update requested");
        // handleLicenseErrorInfo always throws, so a timeout ends here. Any error already stored
        // is chained inside UPDATE_MEDIA_AUTHORIZATION_TIMEOUT.
        if (!latch.await(getTimeout(), TimeUnit.MILLISECONDS)){
            handleLicenseErrorInfo(LicenseAcquirerErrorCode.UPDATE_MEDIA_AUTHORIZATION_TIMEOUT.getErrorCode(), "Fail to update Media Authorization Object due to timeout." );

        }
        // A stored error, from onError or left over from an earlier step, is wrapped as
        // REQUEST_MEDIA_AUTHORIZATION_ERROR and thrown.
        if (getErrorInfo() != null){
            handleLicenseErrorInfo(LicenseAcquirerErrorCode.REQUEST_MEDIA_AUTHORIZATION_ERROR.getErrorCode(), "Get error when request Media Authorization." );

        }
        CoreManager.aLog().d("Media Auth Object update completed");

    }

    /**
     * Request Authorization and notify check for completion using the latch provided
     * @param latch the latch to countdown when completed
     */
    protected void requestAuthorization(final CountDownLatch latch) {
        // The callbacks hold the acquirer weakly. If it has been collected they return without
        // touching the latch.
        final WeakReference<T> weakRef = new WeakReference<>(mFluentable);
         FutureListener<MediaAuthorizationObject> listener = new FutureListener<MediaAuthorizationObject>() {
            @Override
            public void onSuccess(Object source, MediaAuthorizationObject mediaAuthorizationObject) throws Exception {
                AbstractAuthorizedLicenseAcquirer object = (AbstractAuthorizedLicenseAcquirer) weakRef.get();
                if (object == null) {
                    return;
                }
                // A successful result replaces the object even when it is null. The playback core
                // is only updated with a non-null object.
                object.mAuthorizationObject = mediaAuthorizationObject;
                if (mediaAuthorizationObject != null && object.mPlaybackItemCore!=null) {
                    object.mPlaybackItemCore.setMediaAuthorizationObject(mediaAuthorizationObject);
                }
                CoreManager.aLog().d("Media Auth Object updated");
                latch.countDown();
            }

            @Override
            public void onError(Object source, ErrorInfo errorInfo) {
                AbstractAuthorizedLicenseAcquirer object = (AbstractAuthorizedLicenseAcquirer) weakRef.get();
                if (object == null) {
                    return;
                }
                // The error is stored before the latch is released, so updateMediaAuthObjectSync
                // sees it after await returns.
                object.setErrorInfo(errorInfo);
                latch.countDown();
            }
        };

        // The requester must be non-null here. updateMediaAuthObjectSync checks this before
        // calling.
        mMediaAuthorizationRequester.requestMediaAuthorization(listener);
    }


    /**
     * Process the License Request through the LicenseRequestProcessor of the MediaAuthorizationObject, if any.
     * It will set the LicenseAcquirer's Data with the processed data so subsequent call to processData will be handling this data
     * @return  the same instance
     */
    public T processLicenseRequest(){
        //process license request through license processors
        if (mAuthorizationObject != null && mAuthorizationObject.getLicenseRequestProcessor() != null){
            // The processor receives the current data under the key "data". Its result replaces
            // the data, even when it is null.
            Map<String,Object> requestProperties = new HashMap<>(1);
            requestProperties.put("data", getData());
            byte[] licenseRequestData = mAuthorizationObject .getLicenseRequestProcessor().process(requestProperties);
            setData(licenseRequestData);
        }
        return mFluentable;
    }


    /**
     * Prepare the URL and associate it to this AbstractAuthorizedLicenseAcquirer.
     * @return the same instance.
     */
    public T prepareLicenseUrl() throws Exception {
        String url= null;
        // URL parameters come only from the authorization object and are appended to its license
        // URL.
        Map<String, String> defaultUrlParams = new HashMap<>();

        if (mAuthorizationObject != null){
            if (mAuthorizationObject.getUrlParameters() != null)
                defaultUrlParams.putAll(mAuthorizationObject.getUrlParameters());

            if (mAuthorizationObject.getLicenseUrl() != null){
                //if there is a media auth object, use the url from it
                url = mAuthorizationObject.getLicenseUrl();
            }
        }
        // With no URL, handleLicenseErrorInfo throws NO_LICENSE_SERVER_URL_ERROR, so setUrl below
        // is only reached with a built URL.
        if (url!=null){
            UrlBuilder builder = new UrlBuilder(url).addParams(defaultUrlParams);
            url = builder.toString();
            CoreManager.aLog().d("License acquisition URL: " + url);
        }else{
            //feedback
            handleLicenseErrorInfo(LicenseAcquirerErrorCode.NO_LICENSE_SERVER_URL_ERROR.getErrorCode(), "License Request will fail - no encoded license URL nor any Media Authentication License Url");
        }

        //associate the generated Url to this LicenseAcquirer
        setUrl(url);
        return mFluentable;
    }


    /**
     * Synchronously get License from the provided url and license data
     * HTTP errors are not rethrown, so that the response can still be handled by the LicenseResponseProcessor.
     * @throws LicenseAcquirerException
     * @return  the same instance, with a new set of responseBytes, representing license as returned by the server.
     */
    @Override
    protected T executeNetworkAcquisition() throws Exception {
        try{
            super.executeNetworkAcquisition();
        } catch (LicenseAcquirerException e){
            //if the error is of type http_error, proceed with the processing of the license response by license response processors, otherwise, rethrow exception
            ErrorInfo errorInfo = e.getErrorInfo();
            // Only HTTP errors are swallowed. Their errorInfo stays set and their response bytes
            // were already stored, so processLicenseResponse can hand both to the response
            // processor.
            if (errorInfo instanceof NetworkErrorInfo && errorInfo.getErrorCode() == NetworkErrorCode.HTTP_ERROR.getErrorCode()){
                //we will later process the response from the server
                CoreManager.aLog().d("Waiting for Processing of License Server Response by LicenseResponseProcessor");
            }else{
                //re-throw
                throw e;
            }

        }

        return mFluentable;
    }

    /**
     * Get the MediaItem associated to this AuthorizedLicenseAcquirer
     * @return the associated MediaItem
     */
    public MediaItem getMediaItem(){
        return mMediaItem;
    }

    public MediaAuthorizationObject getMediaAuthorizationObject() {
        return mAuthorizationObject != null ? mAuthorizationObject : null;
    }


    /**
     * Prepare the HttpHeaderFields and associate it to this PlaybackItem.
     * @return the same instance.
     */
    public T prepareHttpHeaderFields(){
        // Playback property headers go in first and authorization object headers second, so the
        // authorization object wins on duplicate keys.
        Map<String, String> headers = new HashMap<String, String>();

        if (mPlaybackItemCore != null) {
            //first, get playbackproperties
            MediaPlaybackProperties playbackProperties = mPlaybackItemCore.getMediaPlaybackProperties();
            if(playbackProperties != null) {

                Map<String, String> playbackPropertiesHeaders = playbackProperties.getHttpHeaders();
                if(playbackPropertiesHeaders != null && !playbackPropertiesHeaders.isEmpty()) {
                    headers.putAll(playbackPropertiesHeaders);
                }
            }
        }

        //then, from auth object
        if (mAuthorizationObject != null) {
            Map<String, String> authObjectHeaders = mAuthorizationObject.getHeaderParameters();
            if(authObjectHeaders != null && !authObjectHeaders.isEmpty()) {
                headers.putAll(authObjectHeaders);
            }
        }

        // The map is always set, possibly empty. acquire() adds no raw headers for an empty map.
        setHeaderFields(headers);
        //associate the generated HeaderFields to this AbstractLicenseAcquirer
        return mFluentable;
    }


    /**
     * Process the LicenseResponse through the LicenseResponseProcessor of the MediaAuthorizationObject, if any.
     * It will set the LicenseAcquirer's response bytes with the processed data.
     * Without a LicenseResponseProcessor, a pending error is thrown as a LicenseAcquirerException.
     * @return  the same instance with updated response data.
     */
    public T processLicenseResponse() throws LicenseAcquirerException {

        //process license response through the license processor, providing it with the error (if any) and the response data.
        if (mAuthorizationObject != null){
            // Without an authorization object, a pending error is neither processed nor thrown
            // here.
            LicenseResponseProcessor responseProcessor = mAuthorizationObject.getLicenseResponseProcessor();
            ErrorInfo errorInfo = getErrorInfo();
            if (responseProcessor != null) { //responseProcessor will overwrite existing set of data
                // The processor gets any pending error together with the bytes, and its result
                // replaces the response bytes.
                setResponseBytes(responseProcessor.process(errorInfo, getResponseBytes()));
            }else if (errorInfo!=null){
                throw new LicenseAcquirerException(errorInfo);
            }
        }
        return mFluentable;
    }
    /**
     * Notify License Request Started for the associated MediaAuthorization Object if any
     * @return the same instance
     */
    protected T notifyLicenseRequestStarted(){
        // Without a requester nothing is notified.
        if (mMediaAuthorizationRequester != null)
            mMediaAuthorizationRequester.notifyLicenseRequestStarted();
       return mFluentable;
    }

    /**
     * Notify License Request completed for the associated MediaAuthorization Object if any, even if the request has failed.
     * @return the same instance
     */
    protected T notifyLicenseRequestCompleted(){
        // Completion is only reported once a network response has been recorded. A timeout or an
        // error without a response sends no notification.
        if (mMediaAuthorizationRequester != null && mNetworkResponse != null){
            if (mNetworkResponse.getNetworkErrorInfo() != null) {
                CoreManager.aLog().e("Fail to acquire license, error:%s",  mNetworkResponse.getNetworkErrorInfo());
            }
            mMediaAuthorizationRequester.notifyLicenseRequestCompleted();
        }

        return mFluentable;
    }

}
