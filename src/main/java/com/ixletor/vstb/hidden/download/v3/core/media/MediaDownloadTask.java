/*
 * Gates the base download start behind media authorization and, for items that need a license on
 * download, a DRM license request. When the task holds a still-valid authorization, it sends only
 * a confirmation request and starts the download on success. Otherwise it re-authenticates, checks
 * the returned content URL, asks the plugin for a license, stores the authorization on the task,
 * and then starts or fails. Each callback holds the task weakly, so a collected task only causes a
 * log line. The authorization field is the state shared between the license callback and later
 * starts.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

import java.lang.ref.WeakReference;

public class MediaDownloadTask extends DownloadTask {
    private final LicenseRequestListener licenseListener;
    /**
     * Null until a license request completes, so the first start of a licensed item always takes
     * the authentication path rather than the confirmation path.
     */
    private MediaAuthorizationObject authorizationObject;

    /**
     * The listener may be null; it is checked before use when a license completes.
     */
    public MediaDownloadTask(MediaCacheItemInternal cacheItem, DownloadTaskPluginInterface taskPlugin, Postable main, LicenseRequestListener listener) {
        super(cacheItem, taskPlugin, main);
        this.licenseListener = listener;
    }

    @Override
    public MediaCacheItemInternal getCacheItem() {
        return (MediaCacheItemInternal)super.getCacheItem();
    }

    @Override
    protected MediaDownloadTaskPluginInterface getPluginImpl() {
        return (MediaDownloadTaskPluginInterface)super.getPluginImpl();
    }

    @Override
    public void internal_start() {
    	
        if (this.getCacheItem().shouldAcquireLicenseOnDownload()){
        	ProcessFactory processFactory = LibraryManager.getInstance().getPluginManager().getProcessFactory();
        	// A stored, still-valid authorization skips re-authentication and only needs server
        	// confirmation before the download resumes.
        	if(authorizationObject != null && authorizationObject.isAuthorizationDataValid()){
                MediaAuthorizationProcess confirmationProcess = 
                    processFactory.getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType.DownloadConfirmationRequest, getCacheItem(), new ProcessErrorResponseListener(this));
                
                confirmationProcess.initiateProcess();        		
        	}
        	else{
        		//Update authorization data
        		MediaAuthorizationProcess authenticationProcess = 
                    processFactory.getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType.DownloadAuthenticationRequest, getCacheItem(), new ProcessSuccessResponseListener(this));
        		// The stored authorization data is absent or invalid on this path, so the process
        		// is told to ignore any cached result.
        		authenticationProcess.setIgnoreCache(true);
                authenticationProcess.initiateProcess();
        	}
        }
        else {
            // Items that need no license on download start immediately with no authorization round
            // trip.
            super.internal_start();
        }
    }
    
    /**
     * Wrapper for the super.internal_start() method
     */
    private void callSuperInternalStart(){
    	// Nested static listeners cannot call the outer super method; calling
    	// task.internal_start() instead would re-enter the override above and loop back into
    	// authorization.
    	super.internal_start();
    }
    
    /**
     * Wrapper for the super.internal_notify_failure() method
     */
    private void callSuperInternalNotifyFailure(PluginDownloaderErrorInfo info){
    	super.internal_notify_failure(info);
    }
    
    /**
     * Handles the authentication response; a success leads to a license request, not a direct
     * start.
     */
    static final class ProcessSuccessResponseListener implements ProcessResponseListener<MediaAuthorizationProcessResponse>{
    	private static long key = -5582852229832358873L;
    	/**
    	 * Held weakly so a pending process does not keep a discarded task alive.
    	 */
    	private final WeakReference<MediaDownloadTask> taskRef;

    	ProcessSuccessResponseListener(MediaDownloadTask task){
    		this.taskRef = new WeakReference<MediaDownloadTask>(task);
    	}

    	@Override
    	public void onComplete(MediaAuthorizationProcessResponse response) {
    		MediaDownloadTask task = taskRef.get();
            // The task was collected while the process ran, so the response is dropped after
            // logging.
            if(task == null){
                CoreManager.aLog().e(decodeSeeded("").intern());
                return;
            }

    		ErrorInfo error = response.getError();
            MediaAuthorizationObject authorizationObj = response.getMediaAuthorizationToken();
            
            //Check that the URL returned by the authorization matches the cache item's remote URL
            boolean urlMismatch = authorizationObj != null && authorizationObj.getContentUrl() != null
                    && !authorizationObj.getContentUrl().equals(task.getCacheItem().getRemoteUrl());
            
            // The URL check runs before the error check, so a token with a different content URL
            // fails as invalid content even if an error is also present; a null token or null
            // content URL skips the check.
            if(urlMismatch){
            	task.callSuperInternalNotifyFailure(new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_INVALID_CONTENT_ERROR).setErrorDescription(decodeSeeded("").intern()).build());
            	return;
            }
            
    		if (error != null) {
    			task.callSuperInternalNotifyFailure(new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR).setErrorDescription(decodeSeeded("").intern()).setInternalError(error).build());
    		} else {
    			// The token travels with the license listener and is stored on the task only when
    			// the license completes.
    			MediaDRMLicenseListener licenseListener = new MediaDRMLicenseListener(new WeakReference<MediaDownloadTask>(task), authorizationObj);
    			task.getPluginImpl().requestLicense(authorizationObj, licenseListener);
    		}
    	}

    	// Decodes an obfuscated string whose first char is the seed
    	private static String decodeSeeded(String s) {
    		char[] chars = s != null ? s.toCharArray() : null;
    		// The first char is the seed; each later char at index i is XORed with i times the
    		// seed and the key, and the cast keeps the low 16 bits, so the result is one char
    		// shorter than the input.
    		char seed = chars[0];
    		char[] result = new char[chars.length - 1];
    		for (int i = 1; i < chars.length; i++) {
    			result[i - 1] = (char) (chars[i] ^ i * seed ^ key);
    		}
    		return new String(result);
    	}
    }
    
    /**
     * Handles the confirmation response; on success the base download starts with no license
     * request.
     */
    static final class ProcessErrorResponseListener implements ProcessResponseListener<MediaAuthorizationProcessResponse>{
    	private static long key = -559435557048338993L;
    	private final WeakReference<MediaDownloadTask> taskRef;
    	
    	ProcessErrorResponseListener(MediaDownloadTask task){
    		this.taskRef = new WeakReference<MediaDownloadTask>(task);
    	}

    	@Override
    	public void onComplete(MediaAuthorizationProcessResponse response) {
    		MediaDownloadTask task = taskRef.get();
            if(task == null){
                CoreManager.aLog().e(decodeKeyed("").intern());
                return;
            }
            
            ErrorInfo error = response.getError();
            if(error != null){
            	task.callSuperInternalNotifyFailure(
                        new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CONFIRMATION_FAILED).setErrorDescription(decodeKeyed("").intern()).setInternalError(error).build());            	
            }
            else{
            	task.callSuperInternalStart();
            }
    	}

    	// Decodes an obfuscated string; the first four chars of the transformed data are the per-string key
    	private static String decodeKeyed(String s) {
    		char[] chars = s != null ? s.toCharArray() : null;
    		// After the shared transform, chars 0 to 3 act as a per-string key; the loop only
    		// writes indices 4 and above, so result[i % 4] always reads unchanged key chars, and
    		// those four are dropped from the output.
    		char[] result = CharArrayKeyedTransform.transform(key, chars);
    		for (int i = 4; i < result.length; i++) {
    			result[i] = (char) (result[i] ^ result[i % 4] ^ (i - 4) * key);
    		}
    		return new String(result, 4, result.length - 4);
    	}
    }
    
    /**
     * Receives license outcomes from the plugin; it completes the start or failure that the
     * authentication path deferred.
     */
    static class MediaDRMLicenseListener implements DRMLicenseListener {
    	private static long key = 6019476895049440480L;
    	private static char[] table = {};
    	private final WeakReference<MediaDownloadTask> taskRef;
    	private final MediaAuthorizationObject authorizationObj;
    	
    	MediaDRMLicenseListener(WeakReference<MediaDownloadTask> ref, MediaAuthorizationObject authObj){
    		this.taskRef = ref;
    		this.authorizationObj = authObj;
    	}

		@Override
		public void onLicenseRequestComplete(Object status, boolean hasProcessedGlobalLicense) {
			// The untyped callbacks cast and forward to the typed overloads; a status or error of
			// another type throws ClassCastException.
			onLicenseRequestComplete((MediaCacheItemPluginStatusInterface) status, hasProcessedGlobalLicense);
		}

		@Override
		public void onLicenseRequestFailed(ErrorInfo error) {
			onLicenseRequestFailed((PluginDownloaderErrorInfo) error);
		}
    	
		@Override
		public void onLicenseRequestStarted() {
			MediaDownloadTask task = taskRef.get();
			if(task != null) {
				// Forwarded only while the task is still reachable.
				task.getDownloadTaskListener().onLicenseRequestStarted(task);
			} else {
				CoreManager.aLog().w(decodeFromTable(42, '\0', 0).intern());
			}
		}

		public void onLicenseRequestComplete(
				MediaCacheItemPluginStatusInterface status, boolean hasProcessedGlobalLicense) {
			MediaDownloadTask task = taskRef.get();
			if(task == null) {
				CoreManager.aLog().w(decodeFromTable(42, '\0', 0).intern());
				return;
			}   
			
			// Stored before the expiry check, so the authorization is kept even when the license
			// is expired; a later start reuses it through the confirmation path if it is still
			// valid.
			task.authorizationObject = authorizationObj;
			
			//Check if the returned content status was expired and error out
			if(status.getLicenseState() == MediaCacheItemState.LicenseState.Expired){
				task.callSuperInternalNotifyFailure(new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_EXPIRED).setErrorDescription(decodeFromTable(36, '\0', 42).intern()).build());
			}
			else{
				//Continue downloading
				task.callSuperInternalStart();
			}
			
			// The external listener is told after the start or failure, whichever outcome
			// occurred.
			if(task.licenseListener != null) {
				task.licenseListener.onComplete(status, task.getCacheItem());
			}
			
			// When a global license was processed, the per-task completion callback is skipped.
			if(!hasProcessedGlobalLicense) {
				task.getDownloadTaskListener().onLicenseRequestCompleted(task, status.getLicenseState());
			}
		}

		public void onLicenseRequestFailed(PluginDownloaderErrorInfo error) {
			MediaDownloadTask task = taskRef.get();
			if(task == null) {
				CoreManager.aLog().w(decodeFromTable(42, '\0', 0).intern());
				return;
			}
			
			// The plugin's error is attached as the internal error, so the caller sees both the
			// failure code and the cause.
			task.callSuperInternalNotifyFailure(new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR).setErrorDescription(decodeFromTable(47, '\0', 78).intern()).setInternalError(error).build());
		}

		// Decodes an obfuscated string of the given length from the shared table
		private static String decodeFromTable(int length, char mask, int offset) {
			// Reads length chars from the shared table starting at offset; the callers use ranges
			// 0 to 41, 42 to 77 and 78 to 124, which sit side by side in the table. Each char is
			// XORed with its index times the key.
			char[] chars = new char[length];
			for (int i = 0; i < length; i++) {
				chars[i] = (char) (table[offset + i] ^ i * key ^ mask);
			}
			return new String(chars);
		}
    }
}
