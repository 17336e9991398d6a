/*
 * Base class for one DRM agent session tied to a single playback item, which subclasses complete
 * by implementing the handle* methods. Each public request (open, requestLicense,
 * requestProxyLicenseData, close) logs, may record a statistic and update state, then hands off to
 * a subclass method together with a listener object. That listener turns the subclass's result
 * into a state change and an event on mListeners, which forwards it to every registered
 * DRMAgentServiceListener. An optional callback handler supplies the media authorization object
 * and can hold a close open until it signals completion. Inner listeners keep only weak
 * references, so a pending callback never keeps the service alive; if the service has been
 * collected, the callback logs a warning and drops the result.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.lang.ref.WeakReference;

public abstract class DRMAgentService {

    /**
     * Lifecycle as driven by this class: it starts Closed, open sets Opening, and an open success
     * moves to Opened while an open failure moves back to Closed. initiateClose sets Closing and
     * close completion sets Closed; license requests leave the state unchanged.
     */
    public static enum State {
        Opening, Opened, Closing, Closed
    }

    /**
     * Created once per service and shared with the inner listener classes, which reach it through
     * their weak reference to raise events.
     */
    protected final DRMAgentServiceListenerModel mListeners;
    protected final Context mContext;

    protected final PlaybackItem mPlaybackItem;

    /**
     * Built from the playback item and used to record begin, complete and failed statistics for
     * open and license requests.
     */
    protected final StatisticLoggerUtility mStatisticLoggerUtility;
    /**
     * Volatile because the callbacks below write it while getState or toString may read it on
     * another thread; volatile makes the latest write visible.
     */
    private volatile State state;

    /**
     * May be null; then authorization falls back to DefaultMediaAuthorizationObject and close
     * proceeds at once without waiting.
     */
    protected DRMAgentServiceCallbackHandler mCallbackHandler;


    public DRMAgentService(Context context, PlaybackItem playbackItem) {
        super();
        state = State.Closed;
        mContext = context;
        mPlaybackItem = playbackItem;

        mStatisticLoggerUtility = new StatisticLoggerUtility(mPlaybackItem);
        mListeners = new DRMAgentServiceListenerModel();
    }

    @Override
    public String toString() {
        // Used in every log line; it gives a result such as MyAgent@1234{Opening}, built from the
        // class simple name, the identity hash and the current state.
        return getClass().getSimpleName() + "@" + System.identityHashCode(DRMAgentService.this) + "{" + getState()
                + "}";
    }


    public void addListener(DRMAgentServiceListener listener) {
        mListeners.addListener(listener);
    }


    public void removeListener(DRMAgentServiceListener listener) {
        mListeners.removeListener(listener);
    }


    public void removeAllListeners() {
        mListeners.removeAllListeners();
    }


    public DRMAgentServiceCallbackHandler getCallbackHandler() {
        return mCallbackHandler;
    }


    public void setCallbackHandler(DRMAgentServiceCallbackHandler callbackHandler) {
        mCallbackHandler = callbackHandler;
    }


    public State getState() {
        return state;
    }


    /**
     * Leaves state and statistics unchanged; the result goes only to the given listener, never to
     * mListeners.
     */
    public void requestProxyLicenseData(MediaAuthorizationObject mediaAuthorizationObject, GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> listener) {
        CoreManager.aLog().d("DRMAgentService: " + this + " issuing proxy agent request for "
                + mPlaybackItem.getId());
        handleProxyLicenseRequest(mediaAuthorizationObject, listener);
    }


    public abstract void handleProxyLicenseRequest(MediaAuthorizationObject mediaAuthorizationObject, GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> listener);


    /**
     * Wraps the supplied authorization object in a requester, so the subclass receives exactly
     * that object when it asks for authorization. A DRMLicenseListenerImpl turns its outcome into
     * license events.
     */
    public void requestLicense(MediaAuthorizationObject mediaAuthorizationObject) {
        mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_request_license_begin", "DRMAgentService Event");

        CoreManager.aLog().d("DRMAgentService: " + this + " issuing license request for "
                + mPlaybackItem.getId());
        handleLicenseRequest(new MediaAuthorizationRequester(this, mediaAuthorizationObject), new DRMLicenseListenerImpl(DRMAgentService.this));
    }


    /**
     * Implementations report progress through the listener (started, complete, failed) and may use
     * the requester to obtain authorization.
     */
    protected abstract void handleLicenseRequest(MediaAuthorizationRequester requester, DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> listener);


    public void open(PlayerPluginInterface playerPlugin, PlayerInterface player) {
        mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_open_begin", "DRMAgentService Performance Event Open Start");
        // Set before handing off so that a subclass completing synchronously moves state to Opened
        // or Closed afterwards, rather than having that result overwritten with Opening.
        state = State.Opening;
        CoreManager.aLog().d("DRMAgentService: " + this + " issuing open request");
        // The requester carries no authorization object, so authorization comes from the callback
        // handler or the default object.
        handleOpenRequest(playerPlugin, player, new MediaAuthorizationRequester(this), new OpenRequestListenerImpl(this));
    }


    protected abstract void handleOpenRequest(PlayerPluginInterface playerPlugin, PlayerInterface player, MediaAuthorizationRequester requester,
            GenericFutureListener<Object, PluginAgentErrorInfo> listener);


    public void close() {
        CoreManager.aLog().d("DRMAgentService: " + this + " requested close");
        // A null error makes the eventual notification onDrmAgentClosed rather than
        // onDrmAgentFailed.
        initiateClose(null);
    }


    /**
     * Reports a failure to listeners without changing state or starting a close.
     */
    protected void initiateFailure(PluginAgentErrorInfo errorInfo) {

        mListeners.onDrmAgentFailed(errorInfo);
    }


    /**
     * Subclasses call this with an error to close because of a failure; that error is carried
     * through to the final onDrmAgentFailed event.
     */
    protected void initiateClose(final PluginAgentErrorInfo errorInfo) {
        CoreManager.aLog().d("DRMAgentService: " + this + " initiated close with error " + errorInfo);
        state = State.Closing;

        // performInternalClose runs only once the handler calls complete on the waiter; until then
        // the service stays in Closing.
        if (mCallbackHandler != null) {
            // Client wants to know about this, so let them perform any waitable actions before we proceed

            CoreManager.aLog().d("DRMAgentService: *** " + this + " waiting for client response to close request");
            // The waiter holds only a weak reference, so a handler that keeps it does not keep the
            // service alive.
            final WeakReference<DRMAgentService> serviceRef = new WeakReference<DRMAgentService>(DRMAgentService.this);
            mCallbackHandler.onWillCloseAgent(errorInfo, new FutureWaitHandler<Void>() {
                @Override
                public void complete(Void parameter) {
                    // They're done - proceed with close
                    DRMAgentService service = serviceRef.get();
                    if (service == null) {
                        CoreManager.aLog().w("Closing wait listener completed for null service");
                        return;
                    }
                    CoreManager.aLog().d("DRMAgentService: *** " + service + " wait for client response complete - proceeding");
                    service.performInternalClose(errorInfo);
                }
            });
        } else {
            // No client handler - close directly
            CoreManager.aLog().d("DRMAgentService: *** " + this + " calling perform close (" + errorInfo + ")");
            performInternalClose(errorInfo);
        }
    }


    /**
     * Asks the subclass to release its resources. On completion exactly one final event is raised:
     * failed if the close carried an error, otherwise closed.
     */
    private void performInternalClose(final PluginAgentErrorInfo errorInfo) {
        CoreManager.aLog().d("DRMAgentService: *** " + this + " performing internal close");

        final WeakReference<DRMAgentService> serviceRef = new WeakReference<DRMAgentService>(DRMAgentService.this);

        handleCloseRequest(new FutureCallbackListener<Void>() {

            @Override
            public void onComplete(Object id, Void parameter) {
                DRMAgentService service = serviceRef.get();
                if (service == null) {
                    CoreManager.aLog().w("Closing completed for null service");
                    return;
                }
                // State becomes Closed before listeners are told, so a listener that reads
                // getState sees the final value.
                service.state = State.Closed;
                if (errorInfo != null) {
                    CoreManager.aLog().d("DRMAgentService: *** " + service + " internal close failed with error " + errorInfo);
                    service.mListeners.onDrmAgentFailed(errorInfo);
                } else {
                    CoreManager.aLog().d("DRMAgentService: *** " + service + " internal closed");
                    service.mListeners.onDrmAgentClosed();
                }
            }
        });
    }


    /**
     * Raises the reload event only; state is untouched.
     */
    protected void notifyRestartRequired() {

        mListeners.onDrmAgentReloadRequired();
    }


    protected abstract void handleCloseRequest(FutureCallbackListener<Void> listener);

    /**
     * Given to subclasses to obtain authorization and to report license progress. The object is
     * resolved in this order: error if the service is gone, then the object supplied at
     * construction, then a default when there is no callback handler, otherwise the object the
     * handler provides.
     */
    public static class MediaAuthorizationRequester {

        private final WeakReference<DRMAgentService> serviceRef;
        private final MediaAuthorizationObject authorizationObject;


        public MediaAuthorizationRequester(DRMAgentService service) {
            this(service, null);
        }


        public MediaAuthorizationRequester(DRMAgentService service, MediaAuthorizationObject authorizationObject) {
            this.serviceRef = new WeakReference<DRMAgentService>(service);
            this.authorizationObject = authorizationObject;
        }


        public void requestMediaAuthorization(final FutureListener<MediaAuthorizationObject> listener) {
            // Results go through this model with the requester as the source id; only the
            // missing-service branch reports straight to the raw listener, with a null id.
            final FutureListenerModel<MediaAuthorizationObject> listenerModel = new FutureListenerModel<MediaAuthorizationObject>(this, listener);
            DRMAgentService service = serviceRef.get();

            if (service == null) {
                PluginAgentErrorInfo errorInfo = new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
                        .setErrorDescription("The MediaAuthorization cannot take place as the DRM Agent Service no longer exists")
                        .build();

                listener.onError(null, errorInfo);
            } else if (authorizationObject != null) {
                // Use the supplied object
                listenerModel.onSuccess(this, authorizationObject);


            } else {
                // The handler is read again on each request, so a handler set or cleared after
                // open still applies here.
                if (service.getCallbackHandler() == null) {
                    // Provide default
                    listenerModel.onSuccess(this, new DefaultMediaAuthorizationObject());
                } else {
                    // Ask client for it
                    service.getCallbackHandler().onMediaAuthorizationObjectRequired(new FutureListener<MediaAuthorizationObject>() {
                        @Override
                        public void onSuccess(Object id, MediaAuthorizationObject parameter) throws Exception {
                            listenerModel.onSuccess(id, parameter);
                        }


                        @Override
                        public void onError(Object id, ErrorInfo errorInfo) {
                            listenerModel.onError(id, errorInfo);
                        }
                    });
                }
            }
        }


        /**
         * Lets a subclass raise the license-started event through the requester; it does nothing
         * if the service has been collected.
         */
        public void notifyLicenseRequestStarted() {
            DRMAgentService service = serviceRef.get();
            if (service == null) {
                return;
            }
            service.mListeners.onDrmAgentLicenseRequestStarted();
        }


        /**
         * Raises onDrmAgentLicenseAcquired for the subclass; it does nothing if the service has
         * been collected.
         */
        public void notifyLicenseRequestCompleted() {
            DRMAgentService service = serviceRef.get();
            if (service == null) {
                return;
            }
            service.mListeners.onDrmAgentLicenseAcquired();
        }

    }

    /**
     * Completes open: success records the statistic, sets Opened and forwards the subclass's
     * parameter to onDrmAgentOpened; error records it, sets Closed and raises onDrmAgentFailed.
     */
    private static final class OpenRequestListenerImpl implements GenericFutureListener<Object, PluginAgentErrorInfo> {

        private final WeakReference<DRMAgentService> serviceRef;


        private OpenRequestListenerImpl(DRMAgentService service) {
            this.serviceRef = new WeakReference<DRMAgentService>(service);
        }


        @Override
        public final void onSuccess(Object id, Object parameter) throws Exception {
            DRMAgentService service = serviceRef.get();
            if (service == null) {
                CoreManager.aLog().w("Opening succeeded for null service");
                return;
            }
            service.mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_open_complete", "DRMAgentService Performance Event Open Complete");
            CoreManager.aLog().d("DRMAgentService: " + service + " opened successfully");
            service.state = State.Opened;
            service.mListeners.onDrmAgentOpened(parameter);
        }


        @Override
        public final void onError(Object id, PluginAgentErrorInfo errorInfo) {
            DRMAgentService service = serviceRef.get();
            if (service == null) {
                CoreManager.aLog().w("Opening failed due to " + errorInfo + " for null service");
                return;
            }
            service.mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_open_failed", "DRMAgentService Performance Event Open Failed", errorInfo);
            CoreManager.aLog().d("DRMAgentService: " + service + " opened failed due to " + errorInfo);
            service.state = State.Closed;
            service.mListeners.onDrmAgentFailed(errorInfo);
        }

    }

    /**
     * Maps license results to the three license events and to statistics; unlike open, it never
     * changes state.
     */
    private static final class DRMLicenseListenerImpl implements DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> {

        private final WeakReference<DRMAgentService> serviceRef;


        private DRMLicenseListenerImpl(DRMAgentService service) {
            this.serviceRef = new WeakReference<DRMAgentService>(service);
        }


        @Override
        public final void onLicenseRequestStarted() {
            DRMAgentService service = serviceRef.get();
            if (service == null) {
                CoreManager.aLog().w("License Request started for null service");
                return;
            }
            service.mListeners.onDrmAgentLicenseRequestStarted();
        }


        @Override
        public final void onLicenseRequestComplete(MediaCacheItemPluginStatusInterface retriever, boolean persistent) {
            DRMAgentService service = serviceRef.get();
            if (service == null) {
                CoreManager.aLog().w("License Request completed for null service");
                return;
            }

            service.mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_request_license_complete", "DRMAgentService Event");

            CoreManager.aLog().d("DRMAgentService: " + service + " license request for " + service.mPlaybackItem.getId() + " succeeded");
            service.mListeners.onDrmAgentLicenseAcquired();
        }


        @Override
        public final void onLicenseRequestFailed(PluginAgentErrorInfo errorInfo) {
            DRMAgentService service = serviceRef.get();
            if (service == null) {
                CoreManager.aLog().w("License Request failed due to " + errorInfo + " for null service");
                return;
            }

            service.mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_request_license_failed", "DRMAgentService Event", errorInfo);

            CoreManager.aLog().d("DRMAgentService: " + service + " license request for " + service.mPlaybackItem.getId() + " failed due to " + errorInfo);
            service.mListeners.onDrmAgentLicenseFailed(errorInfo);
        }

    }

}
