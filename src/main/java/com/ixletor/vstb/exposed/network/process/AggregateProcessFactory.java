/*
 * Combines a list of child process factories into one factory and builds each requested network
 * process from them. Media and proxy authorization use the first child that returns a process, and
 * media authorization falls back to a default one. Device registration and location acquisition
 * run each child-provided process in turn and report the last response; media verification runs
 * all child processes in sequence and merges their results. Media authorization is wrapped in
 * configured pre- and post-processor chains, each guarded by a 30-second timer. Aggregate
 * processes hold the factory weakly, register in pendingProcesses when initiated and are removed
 * when their final response is sent.
 */
package com.ixletor.vstb.exposed.network.process;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListenerRequester;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcess;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessor;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process Factory that delegates the creational tasks to its {@link com.ixletor.vstb.plugin.process.ProcessFactory} children
 */
public class AggregateProcessFactory implements ProcessFactory
{

    /**
     * Child factories in the order they were added. This order decides which child wins for media
     * and proxy authorization, and the order in which chained and merged processes run. Most
     * readers iterate a copy from getProcessFactoryList; the proxy authorization lookup iterates
     * this list directly.
     */
    private final List<ProcessFactory> processFactories;
    /**
     * Running aggregate processes, keyed by the listener that delivers their final response.
     * initiateProcess puts an entry in, and ProcessCompletionHandler or the media authorization
     * handle's removeFromPending takes it out. The factory therefore holds a strong reference to
     * each running process while the processes see the factory only weakly. It is a concurrent map
     * because entries are also removed from the scheduled timeout tasks.
     */
    private final Map<ProcessResponseListener, NetworkRequestProcess> pendingProcesses;

    /**
     * Default Constructor
     */
    public AggregateProcessFactory()
    {
        this.processFactories = new ArrayList<ProcessFactory>();
        pendingProcesses = new ConcurrentHashMap<>();
    }

    /**
     * Adds an embedded process factory
     *
     * @param factory Factory to add
     */
    public void addProcessFactory(ProcessFactory factory)
    {
        CoreManager.aLog().d("Adding Process Factory: " + factory);
        // Duplicates are not checked, so a factory added twice is consulted twice.
        // removeProcessFactory removes only its first occurrence.
        this.processFactories.add(factory);
    }

    /**
     * Removes an embedded process factory
     *
     * @param factory The factory to remove
     */
    public void removeProcessFactory(ProcessFactory factory)
    {
        CoreManager.aLog().d("Removing Process Factory: " + factory);
        this.processFactories.remove(factory);
    }

    /**
     * Removes all embedded process factory
     */
    public void removeAllProcessFactories()
    {
        CoreManager.aLog().d("Removing All Process Factories");
        this.processFactories.clear();
    }

    public List<ProcessFactory> getProcessFactoryList()
    {
        // Copies the list before wrapping it read-only. Callers iterate a snapshot that later add
        // or remove calls do not change, and they cannot alter the child list through it.
        return Collections.unmodifiableList(new ArrayList<ProcessFactory>(processFactories));
    }

    /**
     * Creates a process to register the client device
     *
     * @param association   The {@link com.ixletor.vstb.exposed.model.library.Association} the device is being accessed by
     * @param listener      Event listener, listens to successes and failures. This field is <b>mandatory</b>
     * @param forceRegister True to force the registration
     * @return Network request process to do the device registration
     */
    @Override
    public DeviceRegistrationProcess getDeviceRegistrationProcess(Association association, boolean forceRegister, ProcessResponseListener<DeviceRegistrationProcessResponse> listener)
    {
        // The child list is read only when initiateProcess runs, not here, so factories added
        // between creation and initiation take part.
        return new AggregateDeviceRegistrationProcess(new WeakReference<>(this), association, forceRegister, listener);
    }

    /**
     * Creates a process that request authorization to play a specific {@link MediaItem}
     *
     * @param requestType Type of media authorization being requested
     * @param mediaItem   MediaItem that will be authorized for playback
     * @param listener    Event listener, listens to successes and failures. This field is <b>mandatory</b>
     * @return Network request process to do the media authorization
     */
    @Override
    public MediaAuthorizationProcess getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType requestType, MediaItem mediaItem, ProcessResponseListener<MediaAuthorizationProcessResponse> listener)
    {
        // One logger shared by the wrapper process, which logs the begin event, and the
        // post-processor handle, which logs the complete or failed event. All events of one
        // request go through the same instance.
        StatisticLoggerUtility statisticUtility = new StatisticLoggerUtility(mediaItem);
        // Children and the default process report to this handle rather than to the caller's
        // listener. The handle runs the post-processors and only then notifies listener.
        ProcessResponseListener<MediaAuthorizationProcessResponse> handle = new AggregateMediaAuthorizationProcessPostProcessorHandle(this, statisticUtility, listener);
        // Unlike the device registration and verification processes, media authorization chooses
        // its child here at creation time.
        List<ProcessFactory> factoryList = getProcessFactoryList();
        CoreManager.aLog().d("Requesting Media Authentication Process for: " + mediaItem + " from: " + factoryList);

        MediaAuthorizationProcess authProcess = null;

        // First non-null wins, and later factories are not asked. Example: with children [A, B],
        // if A returns null and B returns a process, B's process is used.
        for (ProcessFactory factory : factoryList)
        {
            authProcess = factory.getMediaAuthorizationProcess(requestType, mediaItem, handle);
            if (authProcess != null)
            {
                break;
            }
        }

        // Reached when the list is empty or no child returned a process, so this method does not
        // return null.
        if (authProcess == null)
        {
            CoreManager.aLog().w("No Media Authentication Request Process found - using default");
            authProcess = new DefaultMediaAuthorizationProcess(requestType, mediaItem, handle);
        }

        CoreManager.aLog().d("Initiating Media Authentication Request: \n\t MediaItem: " + mediaItem + "\n\t MediaContainer " + mediaItem.getMediaContainerDescriptor() + "\n\t Process Class: " + authProcess.getClass().getName());

        // The wrapper starts authProcess only after its pre-processors succeed. The same handle is
        // passed in, so pre-processor errors and timeouts go through the same post-processing path
        // as the delegate's response.
        return new AggregateMediaAuthorizationProcess(new WeakReference<>(this), mediaItem, authProcess,
                                                      statisticUtility, handle);
    }

    @Override
    public ProxyAuthorizationRequestProcess getProxyAuthenticationRequestProcess(ProxyAuthorizationRequestProcess.RequestType requestType, ProxyClient proxyClient, ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> listener)
    {
        ProxyAuthorizationRequestProcess authProcess = null;

        // Iterates the live child list, not a snapshot, and passes the caller's listener straight
        // to the child. No wrapper, default process or pending entry is involved.
        for (ProcessFactory processFactory : processFactories)
        {
            authProcess = processFactory.getProxyAuthenticationRequestProcess(requestType, proxyClient, listener);

            if (authProcess != null)
            {
                break;
            }
        }

        // Null when the list is empty or every child returned null.
        return authProcess;
    }

    /**
     * Creates a process that will execute a verification of policies and media items through each embedded factory.
     *
     * @param requestType Type of media verification process to perform
     * @param listener    Event listener, listens to successes and failures.
     * @return Network request process to do the media verification process
     */
    @Override
    @NonNull
    public MediaVerificationProcess getMediaVerificationProcess(@NonNull MediaVerificationProcess.RequestType requestType, @Nullable ProcessResponseListener<MediaVerificationProcessResponse> listener)
    {
        // Children are read in initiateProcess. With none, the process completes at once with a
        // response built from the untouched builder.
        return new AggregateMediaVerificationProcess(new WeakReference<>(this), requestType, listener);
    }

    /**
     * Creates a process to acquire the location of the user's session
     *
     * @param listener Event listener, listens to successes and failures.
     * @return Network request process to acquire the location of user's session
     */
    @Override
    public LocationAcquisitionProcess getLocationAcquisitionProcess(ProcessResponseListener<LocationAcquisitionProcessResponse> listener)
    {
        // Returns a chaining wrapper. With no children, or no child process, it falls back to the
        // default location process when initiated.
        return new ProcessFactoryGeneratorLocationAcquisitionProcess(new WeakReference<>(this), listener);
    }

    @Override
    public void removeMediaItemRecords(MediaItem mediaItem)
    {
        // Passed to each child over a snapshot, so a child that adds or removes factories during
        // the call does not disturb the loop.
        List<ProcessFactory> factoryList = getProcessFactoryList();
        for (ProcessFactory factory : factoryList)
        {
            factory.removeMediaItemRecords(mediaItem);
        }
    }

    @Override
    public String getPluginId()
    {
        // Fixed identifier that this aggregate reports as its own plugin id.
        return "internal";
    }

    /**
     * Wraps a listener so that the owning process leaves pendingProcesses before the wrapped
     * listener is notified. For device registration, media verification and location acquisition,
     * the handler instance itself is the map key.
     */
    private static class ProcessCompletionHandler<ResponseType> implements ProcessResponseListener<ResponseType>
    {
        private final WeakReference<AggregateProcessFactory> factoryRef;
        private final ProcessResponseListener<ResponseType> listener;

        private ProcessCompletionHandler(WeakReference<AggregateProcessFactory> factoryRef,
                                         ProcessResponseListener<ResponseType> listener)
        {
            this.factoryRef = factoryRef;
            this.listener = listener;
        }

        @Override
        public void onComplete(ResponseType response)
        {
            // Only a weak reference is held, so the factory may already be collected; then there
            // is no map to clean up.
            final AggregateProcessFactory factory = factoryRef.get();

            if (factory != null)
            {
                // Removes by this handler instance. For media authorization the key is the
                // post-processor handle instead, which removes its own entry when the forwarded
                // response reaches it.
                NetworkRequestProcess removed = factory.pendingProcesses.remove(this);
                CoreManager.aLog().d("ProcessCompletionHandler process removed:" + removed);
            }
            // Forwarded whether or not the factory still exists, so the wrapped listener is
            // notified either way.
            listener.onComplete(response);
        }
    }

    /**
     * Sits between the authorization process and the caller's listener. A successful response goes
     * through each configured MediaAuthorizationProcessor in order, each receiving the
     * authorization object returned by the previous one, before a new response carrying the final
     * object reaches the caller. Error responses skip the chain. The handle logs the complete or
     * failed statistics event and clears the pendingProcesses entry keyed by itself.
     */
    private static class AggregateMediaAuthorizationProcessPostProcessorHandle implements ProcessResponseListener<MediaAuthorizationProcessResponse>
    {

        private final ProcessResponseListener<MediaAuthorizationProcessResponse> listener;
        private final WeakReference<AggregateProcessFactory> factoryRef;
        private final StatisticLoggerUtility statisticUtility;

        private AggregateMediaAuthorizationProcessPostProcessorHandle(AggregateProcessFactory aggregateProcessFactory, StatisticLoggerUtility statisticUtility, ProcessResponseListener<MediaAuthorizationProcessResponse> receivedListener)
        {
            this.factoryRef = new WeakReference<>(aggregateProcessFactory);
            this.listener = receivedListener;
            this.statisticUtility = statisticUtility;
        }

        @Override
        public void onComplete(MediaAuthorizationProcessResponse response)
        {
            List<MediaAuthorizationProcessor> postProcesses = null;

            // Only successful responses are post-processed; an error response is forwarded
            // unchanged in the else branch.
            if (response.getError() == null)
            {
                // Same processor list that AggregateMediaAuthorizationProcess used for
                // pre-processing. It is copied into a LinkedList below, so the chain consumes the
                // copy and not the configuration's list.
                postProcesses = LibraryManager.getInstance().getConfiguration().getMediaAuthorizationProcessors();

                // One timer covers the whole post-processor chain, not each processor. If the
                // chain neither finishes nor fails within 30 seconds, the caller gets a
                // SERVER_ACTION_ABORTED error instead. Once the timer fires, future.isDone() is
                // true, so a late processor success stops the chain.
                final ScheduledFuture<?> future = CoreManager.aCore().getScheduledThreadPool().schedule(
                        new WeakRunnable<AggregateMediaAuthorizationProcessPostProcessorHandle>(this) {
                            @Override
                            protected void safeRun(AggregateMediaAuthorizationProcessPostProcessorHandle receiver) {
                                CoreManager.aLog().e("Media Authentication Request has Locked up!");
                                ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED)
                                        .setErrorDescription("Aborted request due to post-processor timeout! - Check your post-processor, use callback to notify either success of fail.")
                                        .build();

                                // The failed response keeps the authentication process listener of
                                // the original response, as the success path does.
                                MediaAuthorizationProcessResponse failedResponse = new DefaultMediaAuthorizationProcessResponse(errorInfo, response.getAuthenticationProcessListener());
                                receiver.statisticUtility.logStatisticEvent("vstb_event_media_authentication_failed", "MediaAuthorization Failed Performance Event", failedResponse.getError());
                                receiver.listener.onComplete(failedResponse);
                                // Clears the pending entry after the caller has been told about
                                // the timeout.
                                receiver.removeFromPending();
                            }
                        }, 30, TimeUnit.SECONDS);

                // Starts the chain with the delegate's token as the first authorization object.
                continuePostProcessing(response, response.getMediaAuthorizationToken(), new LinkedList<MediaAuthorizationProcessor>(postProcesses), future);
            } else
            {
                statisticUtility.logStatisticEvent("vstb_event_media_authentication_failed", "MediaAuthorization Failed Performance Event", response.getError());
                listener.onComplete(response);
                removeFromPending();
            }
        }

        /**
         * One step of the post-processor chain. Each call takes one processor off the shared
         * queue, and the next call comes from that processor's success callback, so processors run
         * strictly one after another. Example with [P1, P2]: P1 gets the delegate token and
         * returns o1, P2 gets o1 and returns o2, and the next call finds the queue empty and
         * completes with o2.
         */
        private void continuePostProcessing(final MediaAuthorizationProcessResponse processResponse, final MediaAuthorizationObject authorizationObject, final Queue<MediaAuthorizationProcessor> postProcesses, final ScheduledFuture<?> future)
        {
            if (postProcesses.isEmpty())
            {
                CoreManager.aLog().d("MediaAuthorization - no more post-processors - continuing to complete process");
                // Stops the timer so it cannot report a timeout for a request that has already
                // completed.
                future.cancel(true);

                // Built from only the last processor's object and the original authentication
                // process listener.
                MediaAuthorizationProcessResponse response = new DefaultMediaAuthorizationProcessResponse(authorizationObject, processResponse.getAuthenticationProcessListener());
                statisticUtility.logStatisticEvent("vstb_event_media_authentication_complete", "MediaAuthorization Performance Event");
                this.listener.onComplete(response);
                removeFromPending();
                return;
            }

            // remove() throws on an empty queue, which the check above rules out.
            final MediaAuthorizationProcessor proccessor = postProcesses.remove();

            CoreManager.aLog().d("MediaAuthorization post-processor execution of " + proccessor);
            // The requester gets this handle through a WeakReference and passes it back as handle;
            // the callbacks act only on a non-null handle.
            proccessor.finalizeMediaAuthorizationRequest(processResponse, authorizationObject, new FutureListenerRequester<AggregateMediaAuthorizationProcessPostProcessorHandle, MediaAuthorizationObject>(new WeakReference<>(this)) {
                @Override
                public void onSuccess(AggregateMediaAuthorizationProcessPostProcessorHandle handle, Object what, MediaAuthorizationObject successfulRequestObject) throws Exception
                {
                    // Skipping when future is done keeps a success that arrives after the timeout
                    // from continuing the chain and notifying the caller a second time.
                    if (handle != null && !future.isDone())
                    {
                        CoreManager.aLog().d("MediaAuthorization post-processor execute of " + proccessor + " completed (" + successfulRequestObject + ")");
                        handle.continuePostProcessing(processResponse, successfulRequestObject, postProcesses, future);
                    }
                }

                @Override
                public void onError(AggregateMediaAuthorizationProcessPostProcessorHandle handle, Object what, ErrorInfo errorInfo)
                {
                    // A processor error ends the chain. The timer is cancelled, the failed event
                    // is logged, and the caller gets an error response instead of an authorization
                    // object; the remaining processors do not run.
                    if (handle != null)
                    {
                        CoreManager.aLog().e("MediaAuthorization post-processor execute of " + proccessor + " completed with error " + errorInfo);
                        future.cancel(true);

                        MediaAuthorizationProcessResponse failedResponse = new DefaultMediaAuthorizationProcessResponse(errorInfo, processResponse.getAuthenticationProcessListener());
                        handle.statisticUtility.logStatisticEvent("vstb_event_media_authentication_failed", "MediaAuthorization Failed Performance Event", failedResponse.getError());
                        handle.listener.onComplete(failedResponse);
                        handle.removeFromPending();
                    }
                }
            });

        }

        /**
         * Clears the entry that AggregateMediaAuthorizationProcess.initiateProcess put under this
         * handle. Does nothing when the factory is gone or the entry was already removed.
         */
        private void removeFromPending()
        {
            AggregateProcessFactory aggregateProcessFactory = factoryRef.get();

            if (aggregateProcessFactory != null)
            {
                NetworkRequestProcess removed = aggregateProcessFactory.pendingProcesses.remove(this);
                CoreManager.aLog().d("AggregateMediaAuthorizationProcessPostProcessorHandle process removed:" + removed);
            }
        }
    }

    /**
     * Wrapper returned by getMediaAuthorizationProcess. Setters and cancel pass through to the
     * delegate chosen at creation. initiateProcess registers the request, runs the configured
     * pre-processors one at a time, and only then starts the delegate. The delegate reports to the
     * post-processor handle, while pre-processor failures and timeouts reach the same handle
     * through completionHandler.
     */
    private static class AggregateMediaAuthorizationProcess implements MediaAuthorizationProcess
    {

        private final MediaItem mediaItem;
        private final MediaAuthorizationProcess delegate;
        private final WeakReference<AggregateProcessFactory> factoryRef;
        private final StatisticLoggerUtility statisticUtility;
        /**
         * Wraps the post-processor handle that was passed in as listener, not the caller's
         * listener.
         */
        private final ProcessCompletionHandler<MediaAuthorizationProcessResponse> completionHandler;

        private AggregateMediaAuthorizationProcess(WeakReference<AggregateProcessFactory> factoryRef, MediaItem mediaItem, MediaAuthorizationProcess delegate,
                                                   StatisticLoggerUtility statisticUtility, ProcessResponseListener<MediaAuthorizationProcessResponse> listener)
        {
            this.factoryRef = factoryRef;
            this.mediaItem = mediaItem;
            this.statisticUtility = statisticUtility;
            this.delegate = delegate;
            // completionHandler.listener is therefore the handle, which initiateProcess uses as
            // the pending key.
            this.completionHandler = new ProcessCompletionHandler<>(factoryRef, listener);
        }

        /**
         * Sets whether or not to ignore the internal cache when requesting {@link com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject}
         *
         * @param ignore   True to ignore the internal cache, False otherwise.
         */
        @Override
        public void setIgnoreCache(boolean ignore)
        {
            this.delegate.setIgnoreCache(ignore);
        }

        /**
         * Sets whether or not to force a cache update when requesting {@link com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject}
         *
         * @param forcefulUpdate True to forcefully update the cache
         */
        @Override
        public void setUpdateCache(boolean forcefulUpdate)
        {
            this.delegate.setUpdateCache(forcefulUpdate);
        }

        /**
         * Allows the addition of additional simple url parameters (key=value) to the get commands
         *
         * @param paramMap Map that contains the key - values of the parameters.
         */
        @Override
        public void setAdditionalUrlParameters(Map<String, String> paramMap)
        {
            this.delegate.setAdditionalUrlParameters(paramMap);
        }

        /**
         * Set the proxy client associated with the request.
         *
         * @param proxyClient The proxy client to associate with the request.
         */
        @Override
        public void setProxyClient(ProxyClient proxyClient)
        {
            this.delegate.setProxyClient(proxyClient);
        }

        @Override
        public RequestType getRequestType()
        {
            return delegate.getRequestType();
        }

        @Override
        public MediaItem getMediaItem()
        {
            return mediaItem;
        }

        /**
         * Runs the configured pre-processors, then initiates the delegate process.
         */
        @Override
        public void initiateProcess()
        {
            // The matching complete or failed event is logged later by the handle through the same
            // logger.
            statisticUtility.logStatisticEvent("vstb_event_media_authentication_begin", "MediaAuthorization Performance Event");
            AggregateProcessFactory factory = factoryRef.get();

            if (factory != null)
            {
                // Keyed by the handle so that the handle's removeFromPending clears it.
                factory.pendingProcesses.put(completionHandler.listener, this);
            }

            // Pre-processor timeout, separate from the post-processor timer. After 30 seconds
            // without the chain finishing or failing, an aborted error goes through
            // completionHandler to the handle, which logs the failure and notifies the caller. A
            // later pre-processor success then sees future.isDone() and does not start the
            // delegate.
            final ScheduledFuture<?> future = CoreManager.aCore().getScheduledThreadPool().schedule(
                    new WeakRunnable<AggregateMediaAuthorizationProcess>(this) {
                        @Override
                        protected void safeRun(AggregateMediaAuthorizationProcess receiver) {
                            CoreManager.aLog().e("Media Authentication Request has Locked up!");
                            ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED)
                                    .setErrorDescription("Aborted request due to pre-processor timeout! - Check your pre-processor, use callback to notify either success of fail.")
                                    .build();
                            receiver.completionHandler.onComplete((MediaAuthorizationProcessResponse) new DefaultMediaAuthorizationProcessResponse(errorInfo));
                        }
                    }, 30, TimeUnit.SECONDS);

            // The configured processors are used here through
            // preInitializeMediaAuthorizationRequest; the handle later runs the same list through
            // finalizeMediaAuthorizationRequest.
            List<MediaAuthorizationProcessor> postProcesses = LibraryManager.getInstance().getConfiguration().getMediaAuthorizationProcessors();
            CoreManager.aLog().d("MediaAuthorization - Handling Preprocessors: " + postProcesses);
            runPreProcessors(new LinkedList<MediaAuthorizationProcessor>(postProcesses), future);
        }

        /**
         * Cancels the delegate process.
         */
        @Override
        public void cancel()
        {
            // Passes to the delegate only; the pre- and post-processor chains and their timers are
            // not stopped here.
            delegate.cancel();
        }

        /**
         * Same step-by-step pattern as the handle's post-processor chain, but each processor
         * receives this wrapper as the request and returns no value. Example: with no configured
         * processors the queue starts empty, so the timer is cancelled and the delegate starts at
         * once.
         */
        private void runPreProcessors(final Queue<MediaAuthorizationProcessor> preProcesses, final ScheduledFuture<?> future)
        {
            if (preProcesses.isEmpty())
            {
                CoreManager.aLog().d("MediaAuthorization - no more pre-processors - continuing to initiate process");
                // Cancelling before the delegate starts keeps the pre-processor timeout from
                // firing while the network request itself runs.
                future.cancel(true);
                delegate.initiateProcess();
                return;
            }

            final MediaAuthorizationProcessor proccessor = preProcesses.remove();

            CoreManager.aLog().d("MediaAuthorization pre-processor execution of " + proccessor);
            // Unlike the post-processor chain, the requester is given this directly rather than a
            // WeakReference.
            proccessor.preInitializeMediaAuthorizationRequest(this, new FutureListenerRequester<AggregateMediaAuthorizationProcess, Void>(this) {
                @Override
                public void onSuccess(AggregateMediaAuthorizationProcess handle, Object what, Void param) throws Exception
                {
                    // A success that arrives after the timeout fired, or after an error cancelled
                    // the timer, is dropped instead of running the remaining processors or the
                    // delegate.
                    if (handle != null && !future.isDone())
                    {
                        CoreManager.aLog().d("MediaAuthorization pre-processor execute of " + proccessor + " completed");
                        handle.runPreProcessors(preProcesses, future);
                    } else if (handle == null)
                    {
                        CoreManager.aLog().w("MediaAuthorization pre-processor completed with invalid request object");
                    }
                }

                @Override
                public void onError(AggregateMediaAuthorizationProcess handle, Object what, ErrorInfo errorInfo)
                {
                    // An error ends pre-processing and the delegate is not started. The error
                    // reaches the caller through completionHandler and the handle's error branch.
                    if (handle != null)
                    {
                        CoreManager.aLog().e("MediaAuthorization pre-processor execute of " + proccessor + " completed with error " + errorInfo);
                        CoreManager.aLog().e("Aborting media authentication pre-processing with error: " + errorInfo);
                        future.cancel(true);
                        handle.completionHandler.onComplete((MediaAuthorizationProcessResponse) new DefaultMediaAuthorizationProcessResponse(errorInfo));
                    } else
                    {
                        CoreManager.aLog().w("MediaAuthorization pre-processor completed with error and invalid request object");
                    }
                }
            });
        }

    }

    /**
     * Aggregate instance of {@link com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess}, that will
     * ask each {@link com.ixletor.vstb.plugin.process.ProcessFactory} embedded in this hierarchy in turn to give an instance of {@link com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess}.
     * It completes with the last response, or falls back to the default process when no factory provided one.
     */
    private static class AggregateDeviceRegistrationProcess implements DeviceRegistrationProcess
    {


        /**
         * The ProcessCompletionHandler around the caller's listener. It is also the pending key,
         * and it is given to the default process so that its completion clears the entry too.
         */
        private final ProcessResponseListener<DeviceRegistrationProcessResponse> listener;
        private final WeakReference<AggregateProcessFactory> factoryRef;
        private Association association;
        private boolean forceRegistration;

        private AggregateDeviceRegistrationProcess(WeakReference<AggregateProcessFactory> factoryRef, Association association, boolean forceRegistration, ProcessResponseListener<DeviceRegistrationProcessResponse> listener)
        {
            this.factoryRef = factoryRef;
            this.forceRegistration = forceRegistration;
            this.association = association;
            this.listener = new ProcessCompletionHandler<>(factoryRef, listener);
        }

        /**
         * Initiates the network request process. Calling this method should initialize any and all
         * components necessary to execute the request.
         */
        @Override
        public void initiateProcess()
        {
            // A private copy, because tryNextFactory consumes the list by removing from its front.
            List<ProcessFactory> tryFactories = new ArrayList<ProcessFactory>();
            AggregateProcessFactory processFactory = factoryRef.get();

            if (processFactory != null)
            {
                tryFactories.addAll(processFactory.getProcessFactoryList());
                // If the factory has been collected, the list stays empty and the default process
                // runs without a pending entry.
                processFactory.pendingProcesses.put(listener, this);
            }

            // A null previous response marks that no child process has run yet.
            tryNextFactory(tryFactories, null);
        }

        /**
         * Takes factories from the front until one returns a process and starts it; that process's
         * completion re-enters here with its response. Child processes thus run one after another,
         * each response replacing the previous one. Example: with [A, B, C] where B returns null,
         * A runs and its response r1 brings control back, B is skipped, C runs, and C's response
         * goes to listener.
         */
        private void tryNextFactory(final List<ProcessFactory> tryFactories, DeviceRegistrationProcessResponse previousResponse)
        {
            DeviceRegistrationProcess tryProcess = null;

            // Loops only past children that returned null; the first non-null process ends the
            // loop.
            while (tryProcess == null)
            {
                if (tryFactories.isEmpty())
                {
                    // Can't use process when we have no factories, nor can we continue if no response.
                    if (previousResponse == null)
                    {
                        // Last option, internally created process, we're never out of options
                        DefaultDeviceRegistrationProcess defaultDeviceRegistrationProcess = new DefaultDeviceRegistrationProcess(listener);
                        defaultDeviceRegistrationProcess.initiateProcess();
                    } else
                    {
                        // The most recent child response is delivered and earlier ones are
                        // dropped.
                        listener.onComplete(previousResponse);
                    }
                    return;
                }

                // The anonymous listener below captures this same list, so each re-entry continues
                // from where this call stopped.
                ProcessFactory factory = tryFactories.get(0);
                tryFactories.remove(0);

                tryProcess = factory.getDeviceRegistrationProcess(association, forceRegistration, new ProcessResponseListener<DeviceRegistrationProcessResponse>() {
                    @Override
                    public void onComplete(DeviceRegistrationProcessResponse response)
                    {
                        tryNextFactory(tryFactories, response);
                    }
                });
            }

            // Started outside the loop; its completion drives the next tryNextFactory call.
            tryProcess.initiateProcess();
        }

    }

    /**
     * Aggregate instance of {@link com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess}, that will
     * ask each {@link com.ixletor.vstb.plugin.process.ProcessFactory} embedded in this hierarchy to give an instance of
     * {@link com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess}.
     * The results are merged into one response; processing stops on the first error.
     */
    private static class AggregateMediaVerificationProcess implements MediaVerificationProcess, ProcessResponseListener<MediaVerificationProcessResponse>
    {

        private final MediaVerificationProcess.RequestType requestType;
        private final ProcessResponseListener<MediaVerificationProcessResponse> listener;
        private final WeakReference<AggregateProcessFactory> factoryRef;
        /**
         * Child processes still to run, filled in initiateProcess and consumed by processNext.
         * This is separate from the factory's pendingProcesses map.
         */
        private final Queue<MediaVerificationProcess> pendingProcesses = new LinkedList<MediaVerificationProcess>();
        /**
         * Set by cancel and checked only before the next child starts or the run completes.
         */
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        /**
         * Accumulates the merged lists and the error that ends the run; build() produces the
         * single response the caller receives.
         */
        private final DefaultMediaVerificationProcessResponse.ResponseBuilder responseBuilder;

        private AggregateMediaVerificationProcess(WeakReference<AggregateProcessFactory> factoryRef, MediaVerificationProcess.RequestType requestType, ProcessResponseListener<MediaVerificationProcessResponse> listener)
        {
            this.factoryRef = factoryRef;
            this.requestType = requestType;
            this.listener = new ProcessCompletionHandler<>(factoryRef, listener);
            this.responseBuilder = new DefaultMediaVerificationProcessResponse.ResponseBuilder(requestType);
        }

        /**
         * Initiates the network request process. Calling this method should initialize any and all
         * components necessary to execute the request.
         */
        @Override
        public void initiateProcess()
        {
            // All children are asked up front, unlike the chained device registration process.
            AggregateProcessFactory factory = factoryRef.get();

            if (factory != null)
            {
                List<ProcessFactory> processFactoryList = factory.getProcessFactoryList();

                for (ProcessFactory processFactory : processFactoryList)
                {
                    // Each child process reports back to this object's onComplete, which merges
                    // the response and then starts the next child.
                    final MediaVerificationProcess currentProcess = processFactory.getMediaVerificationProcess(requestType, this);
                    if (currentProcess != null)
                    {
                        pendingProcesses.add(currentProcess);
                    }
                }

                // Registered after the queue is built. If the factory is gone, nothing is queued
                // or registered, and processNext completes at once.
                factory.pendingProcesses.put(listener, this);
            }

            processNext();
        }

        /**
         * Starts the next pending process, or completes when none is left or an error occurred
         */
        private void processNext()
        {
            // After cancel, nothing further starts and the listener is not called from here.
            if (!cancelled.get())
            {
                MediaVerificationProcess nextProcess = pendingProcesses.poll();

                // Completes when the queue is exhausted or when an earlier response set an error;
                // on error the remaining queued children never start. Example: with [A, B], if A's
                // response carries an error, the error is recorded, and processNext polls B but
                // completes instead of starting it.
                if (nextProcess == null || responseBuilder.getError() != null)
                {
                    listener.onComplete(responseBuilder.build());
                } else
                {
                    nextProcess.initiateProcess();
                }
            }
        }

        @Override
        public void onComplete(MediaVerificationProcessResponse response)
        {
            // Each of the three lists is read from the builder, created if absent, extended with
            // the child's entries and written back, so results concatenate in child order.
            // Example: if A reports expired [x] and B reports expired [y], the final response
            // lists [x, y]. A null child list adds nothing.
            List<MediaCacheItem> expiredItemList = responseBuilder.getExpiredMediaItemList();
            List<MediaCacheItem> souceList = response.getExpiredMediaItemList();
            if (expiredItemList == null)
            {
                expiredItemList = new ArrayList<>();
            }

            if (souceList != null)
            {
                expiredItemList.addAll(souceList);
            }
            responseBuilder.setExpiredMediaItemList(expiredItemList);

            List<MediaCacheItem> updatedItemList = responseBuilder.getUpdatedMediaItemList();
            souceList = response.getUpdatedMediaItemList();
            if (updatedItemList == null)
            {
                updatedItemList = new ArrayList<>();
            }

            if (souceList != null)
            {
                updatedItemList.addAll(souceList);
            }
            responseBuilder.setUpdatedMediaItemList(updatedItemList);

            List<Pair<MediaCacheItem, ErrorInfo>> failedItemList = responseBuilder.getFailedItemList();
            List<Pair<MediaCacheItem, ErrorInfo>> failedSourceList = response.getFailedMediaItemList();
            if (failedItemList == null)
            {
                failedItemList = new ArrayList<>();
            }

            if (failedSourceList != null)
            {
                failedItemList.addAll(failedSourceList);
            }
            responseBuilder.setFailedItemList(failedItemList);

            // Only a non-null error is copied, so a later successful child cannot clear an earlier
            // error.
            if (response.getError() != null)
            {
                responseBuilder.setError(response.getError());
            }

            // The next child starts from inside the previous child's completion callback.
            processNext();
        }

        @Override
        public void cancel()
        {
            // Only the flag is set. A child already running is not cancelled and its response is
            // still merged, but no further child starts and no final response is sent.
            cancelled.set(true);
        }
    }

    /**
     * An implementation of a {@link LocationAcquisitionProcess} that asks each available
     * {@link ProcessFactory} in this factory in turn for a process. It completes with the last response,
     * or falls back to the default process when no factory provided one.
     */
    private static class ProcessFactoryGeneratorLocationAcquisitionProcess implements LocationAcquisitionProcess
    {

        /**
         * The ProcessCompletionHandler around the caller's listener; it is also the pending key
         * and is passed to the default process.
         */
        private final ProcessResponseListener<LocationAcquisitionProcessResponse> listener;
        private final WeakReference<AggregateProcessFactory> factoryRef;

        private ProcessFactoryGeneratorLocationAcquisitionProcess(WeakReference<AggregateProcessFactory> factoryRef, ProcessResponseListener<LocationAcquisitionProcessResponse> listener)
        {
            this.factoryRef = factoryRef;
            this.listener = new ProcessCompletionHandler<>(factoryRef, listener);
        }

        @Override
        public void initiateProcess()
        {
            List<ProcessFactory> tryFactories = new ArrayList<ProcessFactory>();
            AggregateProcessFactory processFactory = factoryRef.get();

            if (processFactory != null)
            {
                tryFactories.addAll(processFactory.getProcessFactoryList());
                // Skipped when the factory is gone; the empty list then leads straight to the
                // default process.
                processFactory.pendingProcesses.put(listener, this);
            }

            tryNextFactory(tryFactories, null);
        }

        /**
         * Same chaining as device registration. Children that return a process run in turn, each
         * started from the previous one's completion, and only the last response reaches listener.
         * If no child returns one, DefaultLocationAcquisitionProcess runs with the same listener.
         */
        private void tryNextFactory(final List<ProcessFactory> tryFactories, LocationAcquisitionProcessResponse locationAcquisitionProcessResponse)
        {
            LocationAcquisitionProcess tryProcess = null;

            while (tryProcess == null)
            {
                if (tryFactories.isEmpty())
                {
                    // Can't use process when we have no factories, nor can we continue if no response.
                    if (locationAcquisitionProcessResponse == null)
                    {
                        // Last option, internally created process, we're never out of options
                        DefaultLocationAcquisitionProcess defaultDeviceRegistrationProcess = new DefaultLocationAcquisitionProcess(listener);
                        defaultDeviceRegistrationProcess.initiateProcess();
                    } else
                    {
                        listener.onComplete(locationAcquisitionProcessResponse);
                    }
                    return;
                }

                ProcessFactory factory = tryFactories.get(0);
                tryFactories.remove(0);

                // Each child gets a fresh listener that resumes the chain, not the caller's
                // listener.
                tryProcess = factory.getLocationAcquisitionProcess(new ProcessResponseListener<LocationAcquisitionProcessResponse>() {
                    @Override
                    public void onComplete(LocationAcquisitionProcessResponse response)
                    {
                        tryNextFactory(tryFactories, response);
                    }
                });
            }

            // Started outside the loop; its completion drives the next tryNextFactory call with
            // its response.
            tryProcess.initiateProcess();
        }

    }

}
