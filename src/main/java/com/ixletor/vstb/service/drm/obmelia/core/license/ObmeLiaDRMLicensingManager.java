/*
 * Drives PlayReady license acquisition through a DRMAgent and reports each outcome to a future
 * listener. requestLicense posts work to the Postable, which asks the agent to start acquisition
 * and tracks the request in pendingRequests. The agent's handler callback posts
 * processLicenseResponse, which runs the license exchange, installs the entitlement and ends in
 * verifyRights. Only verifyRights reports success, after reading the content's DRM rights.
 * shutdown sets a flag that rejects new work, then blocks until a posted idle check finds
 * pendingRequests empty.
 */
package com.ixletor.vstb.service.drm.obmelia.core.license;

import com.obmelia.drmagent.v2.AcquireLicenseRequest;
import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMRights;
import com.obmelia.drmagent.v2.DRMScheme;
import com.obmelia.drmagent.v2.InstallEntitlementRequest;
import com.obmelia.drmagent.v2.InstallEntitlementResponse;
import com.obmelia.drmagent.v2.utils.PlayReadyDRMLicenseAcquisitionHandler;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListener;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListenerModel;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ObmeLiaDRMLicensingManager {

    /**
     * Set only by shutdown and never cleared. It is checked when a posted request runs and at the
     * start of a silent request, so requests already tracked in pendingRequests keep going.
     */
    private boolean shuttingDown;

    private final Postable postable;
    /**
     * Holds only requests whose acquireLicense call the agent accepted. Entries leave through
     * finishRequest or failRequest, and shutdown waits until the list is empty.
     */
    private final List<PendingLicenseRequest> pendingRequests;
    private final DRMAgent agent;

    public ObmeLiaDRMLicensingManager(DRMAgent agent, Postable postable) {
        this.agent = agent;
        this.postable = postable;
        this.pendingRequests = new ArrayList<PendingLicenseRequest>();

        this.shuttingDown = false;
    }

    /**
     * Resolves license data synchronously from a fresh LicenseRequest, without the agent and
     * without touching pendingRequests. The listener is notified before this method returns.
     */
    public void requestLicenseData(DRMContent content, MediaItem mediaItem, MediaAuthorizationObject authorizationObject,
            ObmeLiaFutureListener<DRMAgentProxyLicenseData> listener) {
        ObmeLiaFutureListenerModel<DRMAgentProxyLicenseData> pendingFuture = new ObmeLiaFutureListenerModel<DRMAgentProxyLicenseData>(null, listener);
        LicenseRequest request = new LicenseRequest(mediaItem, authorizationObject, content);
        String licenseUrl = request.getResolvedLicenseUrl();
        String customChallengeData = request.getCustomPayload();
        ObmeLiaErrorInfo error = request.getError();
        // With no error, success carries the resolved license URL, the custom payload and the
        // container's DRM description, which is read only on this path. Otherwise only the error
        // is forwarded.
        if (error == null) {
            pendingFuture.onSuccess(null, new ObmeLiaProxyLicenseData(licenseUrl, customChallengeData, authorizationObject.getMediaContainerDescription().getDrmDescription()));
        } else {
            pendingFuture.onError(null, error);
        }
    }
    /**
     * Initiates a request to acquire a license and install the license entitlement for a particular {@link DRMContent} object, provided by a {@link MediaItem}, with a specific {@link MediaAuthorizationObject}. <BR>
     * In context to this framework, a "Pending" request remains until the license data has been obtained, and installed properly within the {@link #agent}.
     * 
     * @param content Content object to acquire the license for.
     * @param mediaItem Media Item used to create this content object.
     * @param metaData Authorization object used for this content object.
     * @param listener Listener notified of the outcome of the request.
     */
    public void requestLicense(DRMContent content, MediaItem mediaItem, MediaAuthorizationObject metaData, ObmeLiaFutureListener listener) {

        // The PendingLicenseRequest, and with it the LicenseRequest and statistic logger, is built
        // on the caller's thread before anything is posted.
        final PendingLicenseRequest pendingLicenseRequest = new PendingLicenseRequest(content, mediaItem, metaData, listener);

        postable.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object enclosingReference) {
                startRequest((ObmeLiaDRMLicensingManager) enclosingReference);
            }

            protected void startRequest(ObmeLiaDRMLicensingManager drmLicensingManager) {
                // The flag is checked when the posted work runs, not when it was queued. A request
                // posted just before shutdown is therefore still rejected if it runs afterwards.
                if (drmLicensingManager.shuttingDown) {
                    pendingLicenseRequest.getListenerModel().onError(null, new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PLUGIN_NOT_ACTIVE_ERROR).setErrorDescription(
                            "Cannot proceed with request - system is shutting down").build());
                    return;
                }
                drmLicensingManager.startLicenseAcquisition(pendingLicenseRequest);
            }
        });
    }

    /**
     * Runs on the caller's thread and skips the agent's acquireLicense. contentUrl and customData
     * take the place of the URL and body the handler would supply. The request is never added to
     * pendingRequests, so shutdown does not wait for it.
     */
    public void initiateSilentLicenseRequest(LicenseRequest request, DRMContent drmContent, URL contentUrl, String customData, ObmeLiaFutureListener listener) {
        PendingLicenseRequest pendingLicenseRequest = new PendingLicenseRequest(drmContent, request, listener);
        if (shuttingDown) {
            pendingLicenseRequest.getListenerModel().onError(null,
                    new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PLUGIN_NOT_ACTIVE_ERROR).setErrorDescription("Cannot proceed with request - system is shutting down").build());
            return;
        }
        processLicenseResponse(pendingLicenseRequest, drmContent, contentUrl, customData);
    }

    /**
     * Blocks the calling thread until a posted idle check finds no tracked requests. For example,
     * with two requests pending, checks keep rescheduling until both have finished or failed, and
     * only then is the caller released.
     */
    public void shutdown() {
        shuttingDown = true;

        // The AtomicReference serves as both the monitor and the completion signal: it stays null
        // until the idle check stores the agent.
        final AtomicReference<DRMAgent> agentReference = new AtomicReference<DRMAgent>();
        releaseAgentWhenIdle(agentReference);

        // Serial wait till the postable has dealt with the shutdown
        synchronized (agentReference) {
            try {
                // The loop re-tests after every wakeup, so only a stored non-null value ends the
                // wait.
                while (agentReference.get() == null) {
                    agentReference.wait();
                }
            } catch (InterruptedException e) {
               CoreManager.aLog().e("ObmeLia License Shutdown Exception: " + e);
            } finally {
               CoreManager.aLog().d("ObmeLia License Shutdown Serial Wait Mode Complete");
            }
        }
    }

    private void releaseAgentWhenIdle(final AtomicReference<DRMAgent> agentReference) {
        postable.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object enclosingReference) {
                checkIdle((ObmeLiaDRMLicensingManager) enclosingReference);
            }

            protected void checkIdle(ObmeLiaDRMLicensingManager drmLicensingManager) {
               CoreManager.aLog().d("ObmeLia Shutdown Serial Wait Mode Execution of notification.");
                // Each pass that finds requests still pending posts a fresh check, so the list is
                // polled through the Postable until it is empty.
                if (!drmLicensingManager.pendingRequests.isEmpty()) {
                   CoreManager.aLog().d("Cannot proceed with shutdown - need to wait for " + drmLicensingManager.pendingRequests.size() + " active requests to finish - rescheduling");
                    drmLicensingManager.releaseAgentWhenIdle(agentReference);
                } else {
                    // Done, open the safe
                    synchronized (agentReference) {
                        // Setting and notifying under the same monitor the waiter holds means the
                        // signal cannot fall between its null test and its wait.
                        agentReference.set(agent);
                        // Notify the shutting down thread that we are done!
                        agentReference.notifyAll();
                    }
                }
            }
        });
    }

    private void startLicenseAcquisition(final PendingLicenseRequest pendingLicenseRequest) {

        // The handler callback holds the manager only weakly. If the manager is gone by the time
        // the posted work runs, the response is logged and dropped, and the listener is not
        // notified.
        final WeakReference<ObmeLiaDRMLicensingManager> managerRef = new WeakReference<ObmeLiaDRMLicensingManager>(this);

        try {
            // The agent calls acquireLicense on this handler with the license server URL and a
            // body. The override does not process anything inline; it posts processLicenseResponse
            // to the Postable.
            AcquireLicenseRequest acquireRequest = new AcquireLicenseRequest(pendingLicenseRequest.getContent(), new PlayReadyDRMLicenseAcquisitionHandler(agent) {
                @Override
                public void acquireLicense(final DRMContent drmContent, final URL licenseServerURL, final String body) {

                   CoreManager.aLog().d("acquireLicense(" + drmContent + ", " + licenseServerURL + ", " + body);

                    postable.post(new Runnable() {
                        @Override
                        public void run() {
                            ObmeLiaDRMLicensingManager enclosingReference = managerRef.get();
                            if (enclosingReference != null) {
                                enclosingReference.processLicenseResponse(pendingLicenseRequest, drmContent, licenseServerURL, body);
                            } else {
                               CoreManager.aLog().e("Enclosing reference is null");
                            }
                        }
                    });
                }

                @Override
                public void acquireLicense(DRMContent drmContent, URL licenseServerURL, byte[] body) {
                    // Bytes are decoded with the platform default charset and routed to the String
                    // overload, so both forms take the same path.
                    acquireLicense(drmContent, licenseServerURL, new String(body));
                }

            });

            acquireRequest.setDRMScheme(pendingLicenseRequest.getContent().getDRMScheme());

            String customPayload = pendingLicenseRequest.getLicenseRequest().getCustomPayload();
            // Custom data is attached only when the LicenseRequest produced a non-null payload.
            if (customPayload != null) {
                acquireRequest.setCustomData(customPayload);
            }

            // Begin acquisition process
            if (!agent.acquireLicense(acquireRequest)) {
                notifyError(pendingLicenseRequest, new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription(
                        "DRMAgent could not 'acquireLicense' due to an unknown reason for " + pendingLicenseRequest).build());
            } else {
                pendingRequests.add(pendingLicenseRequest);
            }
        } catch (Exception e) {
            notifyError(pendingLicenseRequest,
                    new ObmeLiaErrorInfo.Builder(e).setErrorDescription("DRMAgent exception thrown on 'acquireLicense' for " + pendingLicenseRequest).build());
        }
    }

    /**
     * Runs on the Postable for agent-driven requests and on the caller's thread for silent ones.
     * responseString is whatever body or custom data reached this point.
     */
    private void processLicenseResponse(final PendingLicenseRequest pendingLicenseRequest, DRMContent drmContent, URL url, String responseString) {

        pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_acquisition_begin", "ObmeLia License Request Starting");

        // Start the acquisition
        LicenseRequestResponse result = new LicenseRequestAcquisitionProcess(pendingLicenseRequest.getLicenseRequest()).acquireLicense(drmContent, url, responseString,
                pendingLicenseRequest.getStatisticLogger());

        // Check for errors
        if (result.getError() != null) {
            failRequest(pendingLicenseRequest, result.getError());
            return;
        }

        // Apply license data to drm agent
        try {
            CoreManager.aLog().d("License Request Obtained License Data: " + result.getLicenseEntitlement());
            pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_store_begin", "ObmeLia License Store Process Starting");
            // The obtained entitlement is installed as a PlayReady license response.
            InstallEntitlementRequest installRequest = new InstallEntitlementRequest(InstallEntitlementRequest.InstallEntitlementRequestType.PR_LICENSE_RESPONSE, result.getLicenseEntitlement().getBytes());
            InstallEntitlementResponse response = agent.installEntitlement(installRequest);
            if (response != null && response.getInstallEntitlementResponseType() == InstallEntitlementResponse.InstallEntitlementResponseType.SUCCESS) {
                pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_store_complete", "ObmeLia License Store Process Starting");
            } else {
                CoreManager.aLog().e("Failed License: " + result.getLicenseEntitlement());
                pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_store_failed", "ObmeLia License Store Process Failed");
            }
        } catch (Exception e) {
            pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_store_failed", "ObmeLia License Store Process Failed due to exception");
            CoreManager.aLog().e("Exception installing entitlement: " + e + "/ License Request Response:" + result.getLicenseEntitlement());
        }

        // Finish the request and verify the installed rights
        finishRequest(pendingLicenseRequest);
    }

    /**
     * Removal happens before verifyRights notifies the listener, so a listener that triggers
     * shutdown does not find this request still pending.
     */
    private void finishRequest(PendingLicenseRequest pendingLicenseRequest) {
        pendingRequests.remove(pendingLicenseRequest);

        // Always just validate the license content rights
        verifyRights(pendingLicenseRequest);
    }

    /**
     * Removing an entry that was never added, such as a silent request, leaves the list unchanged.
     */
    private void failRequest(PendingLicenseRequest pendingLicenseRequest, ObmeLiaErrorInfo error) {
       CoreManager.aLog().e("License Request Failed: " + error);
        pendingRequests.remove(pendingLicenseRequest);

        notifyError(pendingLicenseRequest, error);
    }

    private void notifySuccess(PendingLicenseRequest pendingLicenseRequest) {
        pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_acquisition_complete", "License Request Completed");
        pendingLicenseRequest.getListenerModel().onSuccess(null);
    }

    /**
     * Both notify helpers record a statistic first and then complete the listener model. The
     * success path passes no value because the model is typed Void.
     */
    private void notifyError(PendingLicenseRequest pendingLicenseRequest, ObmeLiaErrorInfo error) {
        pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_acquisition_failed", "License Request Failed", error);
        pendingLicenseRequest.getListenerModel().onError(error);
    }

    /**
     * Reads the rights the agent now holds for the content and turns them into exactly one
     * listener outcome. Only PLAYREADY content is inspected; any other scheme fails as
     * unsupported.
     */
    private void verifyRights(PendingLicenseRequest pendingLicenseRequest) {

        try {
            /*
             * Inspect the license rights
             */
            pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_verification_begin", "License Verification Starting");

            DRMScheme drmScheme = pendingLicenseRequest.getContent().getDRMScheme();
            if (drmScheme.equals(DRMScheme.PLAYREADY)) {
                pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_retrieval_begin", "Requesting DRM Rights");
                DRMRights rights = pendingLicenseRequest.getContent().getDRMRights();
                Date startDate = rights.getStartDate();
                Date endDate = rights.getEndDate();
                DRMRights.DRMRightsType rightsType = rights.getDRMRightsType();

                pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_retrieval_complete", "Requesting DRM Rights Complete");

                // Every rights type other than VALID is recorded as a failed verification before
                // the switch below decides the listener outcome.
                if (rightsType == DRMRights.DRMRightsType.VALID) {
                    pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_verification_complete", "License Verification Complete");
                } else {
                    pendingLicenseRequest.getStatisticLogger().logStatisticEvent(
                            "vstb_event_license_verification_failed",
                            "License Verification Failed",
                            new ObmeLiaErrorInfo.Builder(rightsType).setErrorDescription("License Rights in Future: (Start Date: " + startDate + ", End Date: " + endDate + ")")
                                    .setContextData("url", pendingLicenseRequest.getContent().getOriginalContentURI().toString()).build());
                }

                // Only VALID reports success. For example, a RIGHTS_IN_FUTURE result produces an
                // error that carries the start and end dates and the content URL as context.
                switch (rightsType) {
                    case VALID:
                       CoreManager.aLog().d("Using License (Start Date: " + startDate + ", End Date: " + endDate + ")");
                        notifySuccess(pendingLicenseRequest);
                        break;

                    case RIGHTS_IN_FUTURE:
                       CoreManager.aLog().e("Cannot playback content - license in future (Start Date: " + startDate + ", End Date: " + endDate + ")");
                        notifyError(
                                pendingLicenseRequest,
                                new ObmeLiaErrorInfo.Builder(rightsType).setErrorDescription(
                                        "License Rights in Future: (Start Date: " + startDate + ", End Date: " + endDate + ")")
                                        .setContextData("url", pendingLicenseRequest.getContent().getOriginalContentURI().toString()).build());
                        break;

                    // EXPIRED, UNKNOWN and NO_RIGHTS share one error that names the rights type.
                    case EXPIRED:
                    case UNKNOWN:
                    case NO_RIGHTS:
                       CoreManager.aLog().e("Failed to obtain proper license (" + rightsType.name() + ") - (Start Date: " + startDate + ", End Date: " + endDate + ")");
                        notifyError(
                                pendingLicenseRequest,
                                new ObmeLiaErrorInfo.Builder(rightsType).setErrorDescription(
                                        "Failed to acquire license for content with current rights: " + rightsType.name())
                                        .setContextData("url", pendingLicenseRequest.getContent().getOriginalContentURI().toString()).build());
                        break;

                    case UNTRUSTED_TIME:
                       CoreManager.aLog().e("System time is not trusted for license with (Start Date: " + startDate + ", End Date: " + endDate + ")");
                        notifyError(pendingLicenseRequest, new ObmeLiaErrorInfo.Builder(rightsType).setErrorDescription("System time is not trusted").build());
                        break;

                    // Catches any rights type the cases above do not list, so the listener still
                    // gets an error.
                    default:
                       CoreManager.aLog().e("Unexpected License State: " + rightsType.name() + " error");
                        notifyError(pendingLicenseRequest, new ObmeLiaErrorInfo.Builder(rightsType).setErrorDescription(
                                "Unexpected License State: " + rightsType.name() + " - contact Northwind Media").build());
                        break;
                }
            } else {
                final ObmeLiaErrorInfo error = new ObmeLiaErrorInfo.Builder(DRMRights.DRMRightsType.UNKNOWN).setErrorDescription(
                        "Attempting to fetch license for " + drmScheme.name() + " is not supported").build();

                pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_verification_failed", "License Verification Failed due to invalid type",
                        error);
               CoreManager.aLog().e("Cannot obtain license due to " + error);
                notifyError(pendingLicenseRequest, error);
            }
        } catch (Exception e) {
            final ObmeLiaErrorInfo error = new ObmeLiaErrorInfo.Builder(e).setErrorDescription("Exception occurred while verifying rights status " + e).build();
            pendingLicenseRequest.getStatisticLogger().logStatisticEvent("vstb_event_license_verification_failed", "License Verification Failed due to exception", error);
            notifyError(pendingLicenseRequest, error);
        }

    }

    /**
     * Bundles a content object with its LicenseRequest, a Void listener model and a statistic
     * logger. It has no equals override, so removal from pendingRequests matches the identical
     * instance only.
     */
    private static final class PendingLicenseRequest {

        private final DRMContent content;
        private final LicenseRequest licenseRequest;
        private final ObmeLiaFutureListenerModel<Void> listenerModel;
        private final StatisticLoggerUtility statisticLogger;

        /**
         * Builds the LicenseRequest from the media item and authorization object, then delegates
         * to the main constructor.
         */
        private PendingLicenseRequest(DRMContent content, MediaItem mediaItem, MediaAuthorizationObject mediaAuthorizationObject,
                ObmeLiaFutureListener metaDataListener) {
            this(content, new LicenseRequest(mediaItem, mediaAuthorizationObject, content), metaDataListener);
        }
        private PendingLicenseRequest(DRMContent content, LicenseRequest request,
                ObmeLiaFutureListener metaDataListener) {
            super();

            this.content = content;
            this.licenseRequest = request;
            // The statistic logger is bound to the LicenseRequest's media item, so every event for
            // this request is attributed to it.
            statisticLogger = new StatisticLoggerUtility(request.getMediaItem());

            this.listenerModel = new ObmeLiaFutureListenerModel<Void>(null, metaDataListener);
        }



        private StatisticLoggerUtility getStatisticLogger() {
            return statisticLogger;
        }

        private DRMContent getContent() {
            return content;
        }

        private LicenseRequest getLicenseRequest() {
            return licenseRequest;
        }

        private ObmeLiaFutureListenerModel<Void> getListenerModel() {
            return listenerModel;
        }

        @Override
        public String toString() {
            // Appends the content's original URI to the default object string. This text is what
            // error descriptions embed to identify the request.
            return super.toString() + "(Content: " + content.getOriginalContentURI() + ")";
        }
    }
}
