/*
 * Wraps one process-wide DRMAgent from DRMAgentFactory in a lazily created singleton. startAgent
 * must run before any other use. It builds the agent from license bytes, optional
 * certificate-provider streams and a log level, creates the licensing and content managers over
 * the shared serial queue, and registers a storage listener that re-points the agent's content
 * cache path. Purges, cache lookups and cache removal are posted to that queue as WeakRunnables
 * and report through ObmeLiaFutureListenerModel. stopAgent drains the queue before releasing the
 * factory instance. Content wrappers reach the agent's live fields through AgentAccessor, which
 * holds the agent weakly.
 */
package com.ixletor.vstb.service.drm.obmelia;

import java.io.InputStream;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentConfiguration;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMLogLevel;
import com.obmelia.drmagent.v2.DRMPurgeOption;
import com.obmelia.drmagent.v2.PKIType;
import com.obmelia.drmagent.v2.SecureDeviceResult;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.logging.LogLevel;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.obmelia.ObmeLiaVstbConfiguration;
import com.ixletor.vstb.exposed.obmelia.ObmeLiaVstbPlugin;
import com.ixletor.vstb.exposed.obmelia.PlayReadyCertificateProvider;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListener;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListenerModel;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.storage.FileStorageListenerModel;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.service.drm.obmelia.core.content.ObmeLiaDRMContentManager;
import com.ixletor.vstb.service.drm.obmelia.core.content.ObmeLiaDRMContentWrapperImpl;
import com.ixletor.vstb.service.drm.obmelia.core.license.ObmeLiaDRMLicensingManager;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapper;
import com.ixletor.vstb.service.drm.obmelia.core.model.ObmeLiaContentItem;
import com.ixletor.vstb.service.drm.obmelia.plugin.utilities.v4.ObmeLiaItemCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides access to the agent for DRM
 */
public class ObmeLiaAgent {

    /**
     * Holder idiom: the nested class is initialized on the first getInstance call, so the
     * constructor and its thread pool creation run once, lazily. JVM class initialization keeps
     * this to a single instance even when threads race.
     */
    private static class SingletonHolder {
        public static final ObmeLiaAgent INSTANCE = new ObmeLiaAgent();
    }

    public static ObmeLiaAgent getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Created once in the constructor and never replaced. The same queue is handed to both
     * managers, the storage listener and every posted task, and stopAgent relies on it running
     * posted work in posting order.
     */
    private Postable serialQueue;
    /**
     * Set to true only at the end of a successful startAgent and to false at the start of
     * stopAgent. Posted tasks and updateAgentConfiguration check it before touching drmAgent.
     */
    private boolean agentRunning;

    /**
     * The storage listener is built once here, so the exact object added in startAgent is the one
     * removed in stopAgent, across any number of start and stop cycles.
     */
    private ObmeLiaAgent() {
        this.serialQueue = CoreManager.aCore().newSerialThreadPool();
        this.storageListener = new StorageListener(this.serialQueue, this);
        this.agentRunning = false;
    }

    /**
     * Null until startAgent obtains an instance and null again after stopAgent releases it.
     * context, licensingManager and contentManager follow the same lifetime.
     */
    private DRMAgent drmAgent;
    private Context context;

    private ObmeLiaDRMLicensingManager licensingManager;
    private ObmeLiaDRMContentManager contentManager;

    /**
     * Read only when createDrmAgent builds a new factory instance. Set it before startAgent: if an
     * instance already exists, the factory returns it and this provider is ignored until the
     * instance is released.
     */
    private PlayReadyCertificateProvider certificateProvider;

    private StorageListener storageListener;

    public boolean isAgentRunning(){
        return this.agentRunning;
    }

    public PlayReadyCertificateProvider getPlayReadyCertificateProvider(){
        return this.certificateProvider;
    }

    public void setPlayReadyCertificateProvider(PlayReadyCertificateProvider provider){
        this.certificateProvider = provider;
    }

    /**
     * Builds a fresh list on every call with exactly two entries, HLS and SMOOTHSTREAM, both
     * described with the playready DRM description. The list is wrapped unmodifiable, so callers
     * cannot add formats to it.
     */
    public List<MediaContainerDescriptor> getSupportedMediaContainers(){
        ArrayList<MediaContainerDescriptor> mediaContainers = new ArrayList<>();

        mediaContainers.add(new MediaContainerDescriptor(MediaFormat.HLS, DRMDescription.playreadyDrmDescription()));
        mediaContainers.add(new MediaContainerDescriptor(MediaFormat.SMOOTHSTREAM, DRMDescription.playreadyDrmDescription()));

        return Collections.unmodifiableList(mediaContainers);
    }

    /**
     * Start up and create the agent - the log level can be limited by setting the plugin logger level in the library configuration
     *
     * @param context The context used to create the agent
     * @return false if the agent could not be initialized, true otherwise
     */
    public synchronized boolean startAgent(Context context) {
        // Synchronized with stopAgent, so a start cannot interleave with a stop's release
        // sequence. A call while the agent is already running skips the whole block and still
        // returns true.
        CoreManager.aLog().d("Starting ObmeLia Agent");
        if(!this.agentRunning){
            // May return an already-initialized factory instance instead of creating one. A null
            // result means creation failed, and in that case no fields are touched.
            this.drmAgent = createDrmAgent(context, this.certificateProvider);
            if(this.drmAgent == null) {
                CoreManager.aLog().w("ObmeLiaAgent failed to initialize");
                return false;
            }

            // context is stored only after the agent exists, so a failed start leaves it null.
            // isSecureDevice and isTimeTrusted then report "not secure" and "not trusted".
            this.context = context;
            // Both managers share the same agent and the same serial queue as this class. Their
            // work is therefore ordered with the tasks this class posts.
            this.contentManager = new ObmeLiaDRMContentManager(this.drmAgent, this.serialQueue);
            this.licensingManager = new ObmeLiaDRMLicensingManager(this.drmAgent, this.serialQueue);

            // Add our listener for changes on the storage location
            try{
                // Registration failures are only logged and do not fail the start. Without a
                // storage manager, the agent still runs but never receives storage type change
                // callbacks.
                FileStorageManager fileStorageManager = LibraryManager.getInstance().getFileStorageManager();
                if(fileStorageManager==null){
                    CoreManager.aLog().w("Warning: Library Storage Manager is not initialized - will not be listening for storage updates");
                }else{
                    fileStorageManager.addListener(storageListener);
                }
            }catch(Exception ex){
                CoreManager.aLog().e("Exception while registering to the FileStorageManager: " + ex);
            }

            // Agent has successfully started, set the flag
            this.agentRunning = true;

            // updateAgentConfiguration returns early unless agentRunning is true, which is why the
            // flag is set on the line before this call.
            updateAgentConfiguration();

            // Debug builds only. Lists the cache path and the URI of every item the download
            // manager reports as cached.
            if (BuildDefinitions.isDebugBuild()) {
                CoreManager.aLog().d("-------------------------------------------");
                CoreManager.aLog().d("ObmeLia Offline Storage Path: " + this.drmAgent.getDRMAgentConfiguration().getContentCachePath());
                for(DRMCacheInfo info : this.drmAgent.getDownloadManager().retrieveDRMCacheInfo()){
                    CoreManager.aLog().d("Cached Item: " + info.getURI());
                }
                CoreManager.aLog().d("-------------------------------------------");
            }

            // Add HDMI state listening on this package
            this.drmAgent.addHDMIBroadcastReceiver(this.context.getApplicationContext());
        }
        // Returns true both after a fresh start and when the agent was already running.
        return true;
    }

    /**
     * Stops the agent for Inside Secure
     */
    public synchronized void stopAgent() {
        // Teardown order: clear the flag so queued tasks reject work, unregister the storage
        // listener, shut down the managers, drain the serial queue, then release the factory
        // instance.
        CoreManager.aLog().d("Stopping ObmeLia Agent");

        // Agent has been shut down, disable the flag
        this.agentRunning = false;
        // Unregister the listener
        try{
            // Unregistering is attempted even if startAgent never succeeded, so a stop after a
            // failed start still runs cleanly.
            FileStorageManager fileStorageManager = LibraryManager.getInstance().getFileStorageManager();
            if(fileStorageManager==null){
                CoreManager.aLog().w("Warning: Library Storage Manager is not initialized - cannot unregister self");
            }else{
                fileStorageManager.removeListener(this.storageListener);
            }
        }catch(Exception ex){
            CoreManager.aLog().e("Exception while unregistering from the FileStorageManager: " + ex);
        }

        // A null agent means the start never succeeded or the agent was already stopped. In that
        // case only the manager and context fields are cleared below.
        if(this.drmAgent!=null){
            // Shut down our services
            this.licensingManager.shutdown();
            this.contentManager.shutdown();

            CoreManager.aLog().d("ObmeLia Shutdown Entering Serial Wait Mode");

            // Queue barrier. The posted task publishes drmAgent into the holder. Because the queue
            // runs tasks in order, this happens only after every earlier task, such as a pending
            // purge or lookup, has finished using the agent.
            final AtomicReference<DRMAgent> agentHolder = new AtomicReference<>();
            this.serialQueue.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (agentHolder) {
                        CoreManager.aLog().d("ObmeLia Shutdown Serial Wait Mode Execution of notification.");
                        agentHolder.set(drmAgent);
                        agentHolder.notifyAll();
                    }
                }
            });
            // Loops until the holder is non-null, which also covers spurious wakeups. The holder
            // is filled only by the posted task, and drmAgent cannot be cleared meanwhile because
            // this method holds the object's lock.
            synchronized (agentHolder){
                // An interrupt does not abort the wait. It is recorded and the loop keeps waiting,
                // so the agent is never released while queued work may still be using it.
                boolean interrupted = false;
                try{
                    while(agentHolder.get()==null){
                        try{
                            agentHolder.wait();
                        }catch(InterruptedException e){
                            CoreManager.aLog().e("ObmeLia Shutdown Exception: " + e);
                            interrupted = true;
                        }
                    }
                }finally{
                    // Restores the thread's interrupt status that the wait loop swallowed, so
                    // callers up the stack still see the interrupt.
                    if(interrupted){
                        Thread.currentThread().interrupt();
                    }
                    CoreManager.aLog().d("ObmeLia Shutdown Serial Wait Mode Complete - Releasing");
                    // Release the agent
                    CoreManager.aLog().d("Releasing DRM Agent");
                    try {
                        // Remove HDMI state listening from this package
                        if(this.drmAgent!=null){
                            CoreManager.aLog().d("removeHDMIBroadcastReceiver");
                            // Mirrors the addHDMIBroadcastReceiver call in startAgent. It uses the
                            // application context that was stored during that start.
                            this.drmAgent.removeHDMIBroadcastReceiver(this.context.getApplicationContext());
                        }
                        CoreManager.aLog().d("DRMAgent.DRMAgentFactory.releaseInstance()");
                        // After this call, DRMAgentFactory.isInitialized is expected to be false,
                        // so the next startAgent or resetObmeLia creates a fresh instance with the
                        // current provider and log level.
                        DRMAgent.DRMAgentFactory.releaseInstance();
                    }catch(Exception ex){
                        CoreManager.aLog().e("DRMAgent.DRMAgentFactory.releaseInstance() Exception: " + ex);
                    }
                    this.drmAgent = null;
                }
            }
        }

        // Cleared after the release. Any AgentAccessor still held by a content wrapper now returns
        // null for these fields.
        this.licensingManager = null;
        this.contentManager = null;
        this.context = null;
    }

    /**
     * Gets the Inside Secure License Manager
     *
     * @return The DRM License Manager
     */
    public ObmeLiaDRMLicensingManager getDRMLicenseManager() {
        return licensingManager;
    }

    /**
     * Get the item wrapper
     *
     * @param item
     *            The item that needs DRM accessed
     * @return The DRMContentWrapper for further operation
     */
    public DRMContentWrapper acquireDrmContentItem(PlaybackItem item) {
        // Each call builds a new wrapper with its own AgentAccessor. The wrapper reads agent state
        // live through that accessor rather than copying it.
        return new ObmeLiaDRMContentWrapperImpl(new AgentAccessor(this), item);
    }

    /**
     * Get the item wrapper
     *
     * @param item
     *            The item that needs DRM accessed
     * @return The DRMContentWrapper for further operation
     */
    public DRMContentWrapper acquireDrmContentItem(MediaCacheItem item){
        // Same as the playback overload, but for an item in the media cache. removeCacheItem uses
        // this overload to delete cached data.
        return new ObmeLiaDRMContentWrapperImpl(new AgentAccessor(this), item);
    }

    /**
     * Get the item wrapper
     *
     * @param item
     *            The item that needs DRM accessed
     * @param authorizationObject
     *            The authorization object we need for determining remote access
     * @return The DRMContentWrapper for further operation
     */
    public DRMContentWrapper acquireDrmContentItem(MediaDownloadItem item, MediaAuthorizationObject authorizationObject){
        // Download variant. The authorization object is passed through to the wrapper along with
        // the accessor.
        return new ObmeLiaDRMContentWrapperImpl(new AgentAccessor(this), item, authorizationObject);
    }


    /**
     * Gets the Inside Secure Version String from the DRM
     *
     * @return The Inside Secure DRM version
     */
    public String getVersion(){
        // Any exception from the factory is logged, and the literal "Unknown" is returned instead
        // of propagating the error.
        String version = "Unknown";
        try{
            version = DRMAgent.DRMAgentFactory.getDRMVersion().toString();
        }catch(Exception ex){
            CoreManager.aLog().e("Could not get ObmeLia version string." + ex);
        }
        return version;
    }

    public SecureDeviceResult isSecureDevice(){
        SecureDeviceResult result;
        // context is non-null only between a successful startAgent and stopAgent, so it serves as
        // the "agent started" check here. Callers get a result with mPropertyCheckFailed set
        // rather than an exception.
        if(this.context==null){
            result = new SecureDeviceResult();
            result.mPropertyCheckFailed = true;
            CoreManager.aLog().w("Context is null - cannot determine device - assuming not secure - ensure obmelia agent was loaded correctly");
        }else{
            try{
                // Any exception from the agent's check is treated as an insecure device, with
                // mPropertyCheckFailed set to true.
                result = this.drmAgent.performSecureDeviceCheck(this.context.getApplicationContext());
            }catch(Exception ex){
                // Insecure device
                result = new SecureDeviceResult();
                result.mPropertyCheckFailed = true;
                CoreManager.aLog().e("Could not get ObmeLia isSecure Check: " + ex);
            }
        }
        return result;
    }

    public boolean isTimeTrusted(){
        boolean timeTrusted;
        // Same started check as isSecureDevice. Both the not-started case and any exception from
        // the agent yield false.
        if(this.context==null){
            timeTrusted = false;
            CoreManager.aLog().w("Context is null - cannot determine device - assuming time is not trusted");
        }else{
            try{
                timeTrusted = this.drmAgent.isTimeTrusted();
            }catch(Exception ex){
                timeTrusted = false;
                CoreManager.aLog().e("Could not get ObmeLia isTimeTrusted Check: " + ex);
            }
        }
        return timeTrusted;
    }

    /**
     * Runs on the serial queue, so it is ordered with other agent work. The listener sees
     * onSuccess with null context and result after the purge, or onError with
     * PLUGIN_NOT_ACTIVE_ERROR when the agent is not running.
     */
    public void removeAllCachedContent(ObmeLiaFutureListener listener){
        final ObmeLiaFutureListenerModel<Void> listenerModel = new ObmeLiaFutureListenerModel<Void>(null, listener);
        this.serialQueue.post(new WeakRunnable<ObmeLiaAgent>(this) {
            @Override
            protected void safeRun(ObmeLiaAgent contextArgument) {
                purgeContent(contextArgument);
            }

            protected void purgeContent(ObmeLiaAgent agent) {
                if (agent.isAgentRunning()) {
                    // Purge all content
                    try {
                        // DRMPurgeOption.ALL is the same option resetObmeLia uses. Only
                        // DRMAgentException is caught and mapped to an error; other exceptions are
                        // not handled here.
                        agent.drmAgent.cleanup(DRMPurgeOption.ALL);
                        listenerModel.onSuccess(null, null);
                    } catch (DRMAgentException e) {
                        listenerModel.onError(null, new ObmeLiaErrorInfo.Builder(e)
                                .setErrorDescription("Unknown exception occurred while calling DRMAgent#cleanup(DRMPurgeOption.ALL)")
                                .build());
                    }
                } else {
                    listenerModel.onError(null, new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PLUGIN_NOT_ACTIVE_ERROR)
                            .setErrorDescription("Cannot purge all content, DRMAgent not initialized - VSTB Library most likely not running")
                            .build());
                }
            }
        });
    }

    /**
     * Same pattern as removeAllCachedContent, but purges only licenses. The running check happens
     * on the queue thread at execution time, not when the call is made.
     */
    public void removeAllCachedLicenses(ObmeLiaFutureListener<Void> listener){
        final ObmeLiaFutureListenerModel<Void> listenerModel = new ObmeLiaFutureListenerModel<Void>(null, listener);
        this.serialQueue.post(new WeakRunnable<ObmeLiaAgent>(this) {
            @Override
            protected void safeRun(ObmeLiaAgent contextArgument) {
                purgeLicenses(contextArgument);
            }

            protected void purgeLicenses(ObmeLiaAgent agent) {
                if(agent.isAgentRunning()){
                    // Purge all licenses
                    try{
                        agent.drmAgent.cleanup(DRMPurgeOption.LICENSES);

                        listenerModel.onSuccess(null, null);
                    }catch(DRMAgentException e){
                        listenerModel.onError(null, new ObmeLiaErrorInfo.Builder(e)
                                .setErrorDescription("Unknown exception occurred while calling DRMAgent#cleanup(DRMPurgeOption.LICENSES)")
                                .build());
                    }
                }else{
                    listenerModel.onError(null, new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PLUGIN_NOT_ACTIVE_ERROR)
                            .setErrorDescription("Inside Secure Agent cannot purge licenses, DRMAgent not initialized - VSTB Library most likely not running")
                            .build());
                }
            }
        });
    }

    /**
     * Instructs the manager to determine the content state for the media item
     * @param cacheItem  The item we are looking up
     * @param listener A call-back listener
     */
    public void requestCachedContentState(final MediaCacheItem cacheItem, final ObmeLiaFutureListener<DRMCacheInfo> listener){
        // Reports the agent's DRMCacheInfo for this item, or null when nothing matches.
        // removeCachedContent builds on this lookup.
        final ObmeLiaFutureListenerModel<DRMCacheInfo> listenerModel = new ObmeLiaFutureListenerModel<DRMCacheInfo>(null, listener);

        this.serialQueue.post(new WeakRunnable<ObmeLiaAgent>(new WeakReference<>(this)) {
            @Override
            protected void safeRun(ObmeLiaAgent contextArgument) {
                lookupCacheInfo(contextArgument);
            }

            protected void lookupCacheInfo(ObmeLiaAgent agent) {
                // The agent can be null if the weak reference was cleared. That case, like a
                // stopped agent, is reported as PLUGIN_NOT_ACTIVE_ERROR.
                if (agent != null && agent.isAgentRunning()) {
                    try {
                        // Converts the cache item into a content item solely to obtain the remote
                        // URL used to match entries.
                        ObmeLiaContentItem obmeLiaContentItem = ObmeLiaItemCreator.obmeLiaContentItem(cacheItem);

                        DRMCacheInfo cacheInfo = null;
                        for(DRMCacheInfo item:agent.drmAgent.getDownloadManager().retrieveDRMCacheInfo()){
                            if(item.getURI().toASCIIString().equals(obmeLiaContentItem.getRemoteUrl())){
                                cacheInfo = item;
                                break;
                            }
                        }
                        // A missing entry is not an error: onSuccess receives the cache item as
                        // context and a null info.
                        listenerModel.onSuccess(cacheItem, cacheInfo);
                    }catch(DRMAgentException e){
                        listenerModel.onError(null, new ObmeLiaErrorInfo.Builder(e)
                                .setErrorDescription("Unknown exception occurred while calling DRMAgent#cleanup(DRMPurgeOption.LICENSES)")
                                .build());
                    }
                } else {
                    listenerModel.onError(null, new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PLUGIN_NOT_ACTIVE_ERROR)
                            .setErrorDescription("Inside Secure Agent cannot purge licenses, DRMAgent not initialized - VSTB Library most likely not running")
                            .build());
                }
            }
        });
    }

    /**
     * Instructs the item to erase cache and remove references
     */
    public void removeCachedContent(final MediaCacheItem cacheItem, final ObmeLiaFutureListener<Void> listener){
        // Two-stage removal. First the lookup runs on the queue; only if an entry exists is the
        // wrapper's removeCache invoked. An item with no cache entry reports success immediately.
        final ObmeLiaFutureListenerModel<Void> listenerModel = new ObmeLiaFutureListenerModel<Void>(null, listener);
        requestCachedContentState(cacheItem, new ObmeLiaFutureListener<DRMCacheInfo>() {

            @Override
            public void onSuccess(Object context, DRMCacheInfo result) throws Exception {
                handleInfo(context, result);
            }

            @Override
            public void onError(Object context, ObmeLiaErrorInfo errorInfo) {
                handleError(context, errorInfo);
            }

            public void handleInfo(Object context, DRMCacheInfo info)throws Exception{
                if(info != null){
                    // getInstance() returns this same singleton. The removal is chained from
                    // inside the lookup callback, so it starts only after the lookup has
                    // completed.
                    getInstance().removeCacheItem(cacheItem, listenerModel);
                }else{
                    // Nothing is cached for the item, so success is reported with the lookup's
                    // context and a null result.
                    listenerModel.onSuccess(context, null);
                }
            }

            public void handleError(Object context, ObmeLiaErrorInfo errorInfo){
                // Lookup errors, including a stopped agent, are forwarded unchanged to the
                // caller's listener.
                listenerModel.onError(context, errorInfo);
            }

        });

    }

    private void removeCacheItem(final MediaCacheItem cacheItem, final ObmeLiaFutureListenerModel<Void> listenerModel){
        // Creates a fresh wrapper for the cache item and asks it to remove its cached data. Both
        // outcomes are relayed to the caller's listener model.
        getInstance().acquireDrmContentItem(cacheItem).removeCache(new ObmeLiaFutureListener<Void>() {

            @Override
            public void onSuccess(Object context, Void result) throws Exception {
                handleSuccess(context, result);
            }

            @Override
            public void onError(Object context, ObmeLiaErrorInfo errorInfo) {
                handleError(context, errorInfo);
            }

            public void handleSuccess(Object context, Void result) throws Exception{
                // Success is reported with the cache item as context, regardless of the context
                // the wrapper supplied.
                listenerModel.onSuccess(cacheItem, null);
            }

            public void handleError(Object context, ObmeLiaErrorInfo errorInfo){
                listenerModel.onError(context, errorInfo);
            }

        });
    }

    public enum ContentAccess {
        ONLINE,
        CACHE
    }

    /**
     * Call only while the agent is stopped. If a factory instance already exists, createDrmAgent
     * returns it, and this method cleans and releases that same instance. The cache path is
     * pointed at the path kept in ObmeLiaPropertyDataStore, so the ALL purge wipes data
     * stored there.
     */
    public void resetObmeLia(Context context) {
        CoreManager.aLog().d("Cleanup previous DRM data.");
        // Uses the existing factory instance if there is one; otherwise it creates one with the
        // current provider, license and log level. agentRunning is not set and no listeners are
        // registered.
        final DRMAgent agent = createDrmAgent(context, this.certificateProvider);
        if(agent==null){
            CoreManager.aLog().w("DRM Agent is null");
        }else{
            // Get the previous storage path
            final DRMAgentConfiguration drmAgentConfiguration = agent.getDRMAgentConfiguration();

            // Backup the previously cached file path
            final String currentStoragePath = new ObmeLiaPropertyDataStore().getStoragePath();

            // Setup the content cache path as the same - so we can wipe out any mismatched data
            drmAgentConfiguration.setContentCachePath(currentStoragePath);
            // The configuration must be applied before cleanup, so the ALL purge targets the
            // stored path rather than whatever path the agent had.
            agent.setDRMAgentConfiguration(drmAgentConfiguration);

            CoreManager.aLog().d("Updated Storage Path to: " + currentStoragePath);

            agent.cleanup(DRMPurgeOption.ALL);

            // Releases the instance so a later startAgent builds a fresh one against the cleaned
            // storage.
            DRMAgent.DRMAgentFactory.releaseInstance();
        }
    }

    /**
     * Maps the library's plugin logger level onto the agent's log levels. If no configuration is
     * available, the result is DETAIL.
     */
    private DRMLogLevel resolveLogLevel(){
        // By default enable everything
        DRMLogLevel drmLogLevel = DRMLogLevel.DETAIL;

        LibraryConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        if(configuration!=null){
            LogLevel level = configuration.getPluginLoggerLevel("INSIDE_SECURE");
            // ERROR and WARN both become WARNING. INFO becomes INFO. VERBOSE, ALL and DEBUG become
            // DETAIL. Any other value becomes NONE.
            switch (level) {
                case ERROR:
                case WARN:
                    drmLogLevel = DRMLogLevel.WARNING;
                    break;
                case INFO:
                    drmLogLevel = DRMLogLevel.INFO;
                    break;
                case VERBOSE:
                case ALL:
                case DEBUG:
                    drmLogLevel = DRMLogLevel.DETAIL;
                    break;
                default:
                    drmLogLevel = DRMLogLevel.NONE;
                    break;
            }
            CoreManager.aLog().d("Library LogLevel: " + level + " setting inside secure log level to: " + drmLogLevel);
        }else{
            CoreManager.aLog().e("Warning: Cannot get log level - invalid configuration - library not running correctly");
        }

        return drmLogLevel;
    }

    private DRMAgent createDrmAgent(Context context, PlayReadyCertificateProvider certificats) {
        // When an instance already exists, it is returned as is: the certificates, license and log
        // level below are not applied.
        if (DRMAgent.DRMAgentFactory.isInitialized()) {
            CoreManager.aLog().w("DRMAgent already initialized - returning previous initialization");
            return DRMAgent.DRMAgentFactory.getInstance();
        }
        DRMAgent agent;

        // Optional PlayReady model key and certificate handed to the agent
        List<Pair<PKIType, InputStream>> securityArtifacts = new ArrayList<Pair<PKIType, InputStream>>();
        // Without a provider, the artifacts list stays empty and the agent is still created. Only
        // protected playback needing those artifacts is affected.
        if(certificats==null){
            CoreManager.aLog().w("Warning: No certificates provided - will be unable to playback playready protected content");
        }else{
            // The private key and the certificate are passed as paired PKIType and stream entries,
            // read from the provider at creation time.
            Pair<PKIType, InputStream> playreadyPrivateKey = new Pair<PKIType, InputStream>(PKIType.PLAYREADY_MODEL_PRIVATE_KEY, certificats.getPlayReadyKey());
            Pair<PKIType, InputStream> playreadyCertificate = new Pair<PKIType, InputStream>(PKIType.PLAYREADY_MODEL_CERTIFICATE, certificats.getPlayReadyCertificate());

            securityArtifacts.add(playreadyPrivateKey);
            securityArtifacts.add(playreadyCertificate);
        }

        // Get the license from the ObmeLiaLicense Class
        ObmeLiaLicense obmeLiaAgentLicense = new ObmeLiaLicense();

        // The raw license bytes are passed unchanged to the creation request.
        byte[] licenseData = obmeLiaAgentLicense.getLicense();

        DRMLogLevel drmLogLevel = resolveLogLevel();

        try {
            CoreManager.aLog().d("DRMAgent.DRMAgentFactory.getInstance(...) - Initializing Agent first time on " + Thread.currentThread().toString());
            DRMAgent.DRMAgentFactory.DRMAgentInstanceCreationRequest creationRequest = new DRMAgent.DRMAgentFactory.DRMAgentInstanceCreationRequest(
                    context, licenseData, securityArtifacts);
            creationRequest.setDRMLogLevel(drmLogLevel);

            // Determine if the permission READ_PHONE_STATE is available
            if(context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
                // Permission not provided, force use of the device identifier
                CoreManager.aLog().w("READ_PHONE_STATE permission not available - setting force use of device identifier");
                // Set only when the calling process lacks the READ_PHONE_STATE permission.
                creationRequest.setForceUseDeviceIdentifier(true);
            }

            // Any DRMAgentException here leads to the catch block. Only a database key mismatch
            // gets a recovery attempt.
            agent = DRMAgent.DRMAgentFactory.getInstance(creationRequest);
        } catch (DRMAgentException ex) {
            CoreManager.aLog().w("Warning: DRM Agent Could not be created: " + ex);
            // On DRM_DATABASE_KEY_MISMATCH, the database is purged and creation is retried exactly
            // once with an identical request. Any other error, or a failed retry, returns null.
            if(ex.getDRMError() == DRMError.DRM_DATABASE_KEY_MISMATCH) {
                CoreManager.aLog().e("Detected DRM Database Key Mismatch - terminating current keystore - contact QP");
                DRMAgent.DRMAgentFactory.purgeDatabase(context);
                // Retry once with a fresh database
                try {
                    DRMAgent.DRMAgentFactory.DRMAgentInstanceCreationRequest retryRequest = new DRMAgent.DRMAgentFactory.DRMAgentInstanceCreationRequest(
                            context, licenseData, securityArtifacts);
                    retryRequest.setDRMLogLevel(drmLogLevel);
                    if(context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
                        retryRequest.setForceUseDeviceIdentifier(true);
                    }
                    // A successful retry returns directly. The assignment to null below is reached
                    // only on failure.
                    return DRMAgent.DRMAgentFactory.getInstance(retryRequest);
                } catch (Exception retryEx) {
                    CoreManager.aLog().e("Error: DRM Agent Could not be created: " + retryEx);
                }
            }
            agent = null;
        }

        return agent;
    }

    private void updateAgentConfiguration() {
        // Guards against reconfiguring a stopped agent. This matters because the storage listener
        // can fire after stopAgent.
        if (!this.agentRunning) {
            CoreManager.aLog().w("Attempting to update DRMAgent Configuration, Agent not running.");
            return;
        }
        // Everything runs in one try block. Any exception is logged with its stack trace and skips
        // setDRMAgentConfiguration, so the agent keeps its previous configuration.
        try {
            ObmeLiaVstbPlugin plugin = ObmeLiaVstbPlugin.getRegisteredPlugin();
            ObmeLiaVstbConfiguration iSConfiguration = plugin.getConfiguration();
            DRMAgentConfiguration drmAgentConfiguration = drmAgent.getDRMAgentConfiguration();

            FileStorageManager fileStorageManager = LibraryManager.getInstance().getFileStorageManager();
            if(fileStorageManager==null){
                CoreManager.aLog().e("Attempting to update with null DRMAgent File Storage Location");
            }else{
                // Points the content cache at the storage manager's video path. This is the value
                // that changes when the storage type changes.
                drmAgentConfiguration.setContentCachePath(fileStorageManager.getStoragePluginStoragePath("INSIDE_SECURE", FileStorageManager.StoragePathType.VIDEO_PATH));
            }

            // Existing device properties are kept. Only the byte-range key is added on top of
            // them.
            Map<String,Object> deviceProperties = drmAgentConfiguration.getDeviceProperties();

            // By default, set the device properties as an empty HashMap
            if (deviceProperties == null){
                deviceProperties = new HashMap<String,Object>();
            }

            // Setup the device properties for accept-partial-content
            String ACCEPT_PARTIAL_CONTENT =  "general.http.accept-unsupported-byte-range-servers";

            // Defaults to false when the plugin has no configuration. When the value is false, the
            // key is not written at all.
            boolean useAcceptPartialContent = false;
            if (iSConfiguration != null){
                useAcceptPartialContent = iSConfiguration.getStartupParameterBoolean(ObmeLiaVstbConfiguration.StartupKey.ALLOW_UNSUPPORTED_BYTE_RANGE_SERVERS);
            }

            if (useAcceptPartialContent == true ){
                deviceProperties.put(ACCEPT_PARTIAL_CONTENT, "true");
            }
            CoreManager.aLog().d(ACCEPT_PARTIAL_CONTENT+"="+useAcceptPartialContent);

            // The modified configuration takes effect only once it is passed back to the agent
            // with setDRMAgentConfiguration.
            drmAgentConfiguration.setDeviceProperties(deviceProperties);

            // Apply the changes
            this.drmAgent.setDRMAgentConfiguration(drmAgentConfiguration);
        }catch(Exception ex){
            CoreManager.aLog().e("Error configuring the DRM Agent due to: " + Log.getStackTraceString(ex));
        }
    }

    /**
     * Registered with the FileStorageManager in startAgent and removed in stopAgent. It holds the
     * agent weakly, and the serial queue is passed to its base class.
     */
    private static final class StorageListener extends FileStorageListenerModel{

        private final WeakReference<ObmeLiaAgent> agentRef;

        private StorageListener(Postable postable, ObmeLiaAgent agent){
            super(postable);
            this.agentRef = new WeakReference<>(agent);
        }

        @Override
        public void onStorageTypeChanged(FileStorageManager.StorageType type) {
            CoreManager.aLog().d("Updating Inside Secure Storage Location due to changed type: " + type);
            // A cleared reference is only logged. A live but stopped agent is handled by the
            // running check in updateAgentConfiguration.
            ObmeLiaAgent agent = this.agentRef.get();
            if(agent==null){
                CoreManager.aLog().w("Can not updating Inside Secure Storage Location when reference is null");
            }else{
                agent.updateAgentConfiguration();
            }
        }

    }

    /**
     * Gives content wrappers access to the agent's fields at call time through a weak reference.
     * Every getter returns null once the agent's fields are cleared by stopAgent, and returns the
     * new values after a restart.
     */
    private static final class AgentAccessor implements ObmeLiaAgentAccessor{

        private final WeakReference<ObmeLiaAgent> agentRef;

        private AgentAccessor(ObmeLiaAgent agent){
            this.agentRef = new WeakReference<>(agent);
        }

        @Override
        @Nullable
        public Context getContext() {
            Context context;
            // This pattern is repeated in every getter: a cleared reference yields null plus a
            // warning, instead of an exception.
            ObmeLiaAgent agent = this.agentRef.get();
            if(agent==null){
                context = null;
                CoreManager.aLog().w("Can not get Context when reference is null");
            }else{
                context = agent.context;
            }
            return context;
        }

        @Override
        @Nullable
        public DRMAgent getDRMAgent() {
            DRMAgent drmAgent;
            ObmeLiaAgent agent = this.agentRef.get();
            if(agent==null){
                drmAgent = null;
                CoreManager.aLog().w("Can not get DRM Agent when reference is null");
            }else{
                // Returns the current field, not a snapshot, so it is null between stopAgent and
                // the next successful startAgent.
                drmAgent = agent.drmAgent;
            }
            return drmAgent;
        }

        @Override
        @Nullable
        public ObmeLiaDRMContentManager getDRMContentManager() {
            ObmeLiaDRMContentManager contentManager;
            ObmeLiaAgent agent = this.agentRef.get();
            if(agent==null){
                contentManager = null;
                CoreManager.aLog().w("Can not get DRM Content Manager when reference is null");
            }else{
                contentManager = agent.contentManager;
            }
            return contentManager;
        }

        @Override
        @Nullable
        public ObmeLiaDRMLicensingManager getDRMLicenseManager() {
            ObmeLiaDRMLicensingManager licensingManager;
            ObmeLiaAgent agent = this.agentRef.get();
            if(agent==null){
                licensingManager = null;
                CoreManager.aLog().w("Can not get DRM License Manager when reference is null");
            }else{
                licensingManager = agent.licensingManager;
            }
            return licensingManager;
        }

        @Override
        @Nullable
        public Postable getSerialQueue() {
            Postable serialQueue;
            ObmeLiaAgent agent = this.agentRef.get();
            if(agent==null){
                serialQueue = null;
                CoreManager.aLog().w("Can not get Serial Queue when reference is null");
            }else{
                // The queue is never cleared by stopAgent, so this returns non-null whenever the
                // reference is still alive.
                serialQueue = agent.serialQueue;
            }
            return serialQueue;
        }
    }
}
