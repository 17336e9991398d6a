package com.obmelia.drmagent.v2.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.obmelia.drmagent.v2.AcquireLicenseRequest;
import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentConfiguration;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMCallbackListener;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMLicenseAcquisitionHandler;
import com.obmelia.drmagent.v2.DRMMetaData;
import com.obmelia.drmagent.v2.DRMPurgeOption;
import com.obmelia.drmagent.v2.DRMScheme;
import com.obmelia.drmagent.v2.GenerateJoinDomainChallengeResponse;
import com.obmelia.drmagent.v2.HDMIControl;
import com.obmelia.drmagent.v2.InstallEntitlementRequest;
import com.obmelia.drmagent.v2.InstallEntitlementResponse;
import com.obmelia.drmagent.v2.JoinDomainRequest;
import com.obmelia.drmagent.v2.MediaManifest;
import com.obmelia.drmagent.v2.RetrieveJoinedDomainsResponse;
import com.obmelia.drmagent.v2.SecureDeviceCheckCallback;
import com.obmelia.drmagent.v2.SecureDeviceResult;
import com.obmelia.drmagent.v2.download.DownloadManager;
import com.obmelia.drmagent.v2.internal.cache.CacheManager2;
import com.obmelia.drmagent.v2.internal.download.DownloadManagerImpl;
import com.obmelia.drmagent.v2.utils.PlayReadyDRMLicenseAcquisitionHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The DRM agent. DRMAgentFactory creates it by reflection from a DRMAgentInstanceCreationRequest;
 * it initializes the native core through DRMAgentNativeBridge (which fails with
 * NATIVE_LIBRARY_LOAD_ERROR when the agent's native libraries are missing) and hands out content,
 * licences, domains, entitlements and the download manager.
 */
public final class DRMAgentImpl implements DRMAgent {
    /** Where analytics events of content go. */
    public interface Analytics {
        void reportEvent(Map<String, String> parameters);
    }

    private final Context mContext;
    private final long mNativeHandle;
    private final DownloadManagerImpl mDownloadManager;
    private final List<DRMCallbackListener> mCallbackListeners = new ArrayList<DRMCallbackListener>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private DRMAgentConfiguration mConfiguration;
    private volatile HDMIControl mHDMIControl = HDMIControl.DEFAULT;
    private BroadcastReceiver mHDMIReceiver;
    private Analytics mAnalytics;
    private final Map<String, String> mAnalyticsParameters = new HashMap<String, String>();
    private volatile boolean mInitialized;

    public DRMAgentImpl(final DRMAgentFactory.DRMAgentInstanceCreationRequest request) {
        mContext = request.getContext().getApplicationContext() != null
                ? request.getContext().getApplicationContext() : request.getContext();
        setDRMAgentConfiguration(request.getDRMAgentConfiguration() != null
                ? request.getDRMAgentConfiguration() : new DRMAgentConfiguration());
        mNativeHandle = DRMAgentNativeBridge.initialize(mContext, request.getRuntimeActivationData(),
                request.getDRMLogLevel(), request.forceUseDeviceIdentifier());
        mDownloadManager = new DownloadManagerImpl(mNativeHandle);
        DRMAgentNativeBridge.errorCallbackListener = new DRMAgentNativeBridge.ErrorCallbackListener() {
            @Override
            public void onNativeError(final DRMContentImpl content, final int errorCode, final String url) {
                onError(content, ErrorMapper.mapNativeError(errorCode), url == null ? null : URI.create(url));
            }

            @Override
            public void onError(final DRMContentImpl content, final DRMError error, final URI url) {
                final List<DRMCallbackListener> listeners;
                synchronized (mCallbackListeners) {
                    listeners = new ArrayList<DRMCallbackListener>(mCallbackListeners);
                }
                for (final DRMCallbackListener listener : listeners) {
                    listener.errorReceived(error, url);
                }
            }
        };
        mInitialized = true;
    }

    /** Releases the native core; called by DRMAgentFactory.releaseInstance. */
    public void uninitialize() {
        mInitialized = false;
        mExecutor.shutdown();
        DRMAgentNativeBridge.uninitialize(mNativeHandle);
        DRMAgentNativeBridge.release();
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public Analytics getAnalytics() {
        return mAnalytics;
    }

    public void setAnalytics(final Analytics analytics) {
        mAnalytics = analytics;
    }

    public boolean isAnalyticsDisabled() {
        return mAnalytics == null;
    }

    public Map<String, String> getAnalyticsParameters() {
        return mAnalyticsParameters;
    }

    @Override
    public boolean isTimeTrusted() {
        return DRMAgentNativeBridge.isTimeTrusted(mContext);
    }

    @Override
    public boolean isInitialized() {
        return mInitialized;
    }

    @Override
    public Future<SecureDeviceResult> performSecureDeviceCheck(final Context context, final SecureDeviceCheckCallback callback) {
        return mExecutor.submit(new Callable<SecureDeviceResult>() {
            @Override
            public SecureDeviceResult call() {
                try {
                    final SecureDeviceResult result = performSecureDeviceCheck(context);
                    if (callback != null) {
                        callback.onSecureDeviceCheckComplete(result);
                    }
                    return result;
                } catch (final DRMAgentException e) {
                    if (callback != null) {
                        callback.onSecureDeviceCheckError(e);
                    }
                    throw e;
                }
            }
        });
    }

    @Override
    public SecureDeviceResult performSecureDeviceCheck(final Context context) {
        DRMAgentNativeBridge.ensureCanPerformSecureDeviceCheck(mNativeHandle, context);
        return DRMAgentNativeBridge.performSecureDeviceCheck(context);
    }

    @Override
    public void setHDMIControl(final HDMIControl controller) throws DRMAgentException {
        Validation.checkParameter("controller", controller);
        mHDMIControl = controller;
        applyHDMIControl();
    }

    /** HDMI output (output 1) is on unless the control disables it or allows audio only. */
    private void applyHDMIControl() {
        final HDMIControl control = mHDMIControl;
        DRMAgentNativeBridge.setAVOutputState(DRMAgentNativeBridge.AVOutput.OUTPUT_1,
                control != HDMIControl.DISABLE && control != HDMIControl.AUDIO_ONLY);
    }

    @Override
    public void addHDMIBroadcastReceiver(final Context context) {
        if (mHDMIReceiver != null) {
            return;
        }
        mHDMIReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context c, final Intent intent) {
                if (intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
                    applyHDMIControl();
                }
            }
        };
        context.registerReceiver(mHDMIReceiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
    }

    @Override
    public void removeHDMIBroadcastReceiver(final Context context) {
        if (mHDMIReceiver != null) {
            context.unregisterReceiver(mHDMIReceiver);
            mHDMIReceiver = null;
        }
    }

    @Override
    public void cleanup(final DRMPurgeOption drmPurgeOption) throws DRMAgentException {
        Validation.checkParameter("drmPurgeOption", drmPurgeOption);
        DRMAgentNativeBridge.databaseStoreCleanup();
        if (drmPurgeOption == DRMPurgeOption.ALL) {
            for (final String cacheKey : CacheManager2.getCacheKeys()) {
                CacheManager2.deleteCache(cacheKey);
            }
        }
    }

    @Override
    public void updateRevocationData(final DRMScheme drmScheme) {
        Validation.checkParameter("drmScheme", drmScheme);
        if (drmScheme != DRMScheme.PLAYREADY) {
            throw new DRMAgentException("Revocation data exists only for PlayReady", DRMError.NOT_SUPPORTED);
        }
        DRMAgentNativeBridge.systemShakedown();
    }

    @Override
    public Map<String, Object> getDRMSecureStore() {
        final DRMSecureStoreImpl store = new DRMSecureStoreImpl();
        return new AbstractMap<String, Object>() {
            @Override
            public Object get(final Object key) {
                return store.get(key);
            }

            @Override
            public Object put(final String key, final Object value) {
                return store.put(key, value);
            }

            @Override
            public Object remove(final Object key) {
                return store.remove(key);
            }

            @Override
            public boolean containsKey(final Object key) {
                return store.containsKey(key);
            }

            @Override
            public void clear() {
                store.clear();
            }

            @Override
            public Set<Entry<String, Object>> entrySet() {
                return store.entrySet();
            }
        };
    }

    @Override
    public DRMAgentConfiguration getDRMAgentConfiguration() {
        return mConfiguration;
    }

    @Override
    public void setDRMAgentConfiguration(final DRMAgentConfiguration drmAgentConfiguration) {
        Validation.checkParameter("drmAgentConfiguration", drmAgentConfiguration);
        mConfiguration = drmAgentConfiguration;
        LogSettings.offlineMode = drmAgentConfiguration.isOfflineMode();
        LogSettings.urlRewriter = drmAgentConfiguration.getHttpConnectionHelper();
    }

    @Override
    public void addDRMCallbackListener(final DRMCallbackListener listener) {
        Validation.checkParameter("listener", listener);
        synchronized (mCallbackListeners) {
            mCallbackListeners.add(listener);
        }
    }

    @Override
    public void removeDRMCallbackListener(final DRMCallbackListener listener) {
        synchronized (mCallbackListeners) {
            mCallbackListeners.remove(listener);
        }
    }

    @Override
    public DRMContent getDRMContent(final byte[] data, final DRMContentFormat drmContentFormat, final DRMScheme drmScheme)
            throws DRMAgentException {
        final DRMContentImpl content = new DRMContentImpl(drmContentFormat, drmScheme, data);
        content.setAgent(this);
        return content;
    }

    @Override
    public DRMContent getDRMContent(final URI uri, final DRMContentFormat drmContentFormat, final DRMScheme drmScheme)
            throws DRMAgentException {
        final DRMContentImpl content = new DRMContentImpl(uri, drmScheme, drmContentFormat,
                Collections.<DRMHeaderInfo>emptyList());
        content.setAgent(this);
        return content;
    }

    /** As getDRMContent(uri, format, scheme); the listener is told of manifest updates by the native core. */
    @Override
    public DRMContent getDRMContent(final URI uri, final DRMContentFormat drmContentFormat, final DRMScheme drmScheme,
            final MediaManifest.MediaManifestUpdateListener updateListener) throws DRMAgentException {
        return getDRMContent(uri, drmContentFormat, drmScheme);
    }

    /**
     * Makes the content's licence challenge and hands it to the request's licence acquisition
     * handler (else the configured one, else the PlayReady handler), which sends it to the
     * licence URL (the request's override, else the content's rights issuer URL).
     */
    @Override
    public boolean acquireLicense(final AcquireLicenseRequest acquireLicenseRequest) throws DRMAgentException {
        Validation.checkParameter("acquireLicenseRequest", acquireLicenseRequest);
        final DRMContent content = acquireLicenseRequest.getDRMContent();
        DRMLicenseAcquisitionHandler handler = acquireLicenseRequest.getDRMLicenseAcquisitionHandler();
        if (handler == null) {
            handler = mConfiguration.getDRMLicenseAcquisitionHandler();
        }
        if (handler == null) {
            handler = new PlayReadyDRMLicenseAcquisitionHandler(this);
        }
        final String laUrl = acquireLicenseRequest.getLaUrlOverride() != null ? acquireLicenseRequest.getLaUrlOverride()
                : content.getMetaData(DRMMetaData.RI_URL);
        if (laUrl == null) {
            throw new DRMAgentException("No licence acquisition URL for the content", DRMError.INVALID_PARAMETER);
        }
        final byte[] challenge = content.retrieveChallenge(acquireLicenseRequest.getCustomData());
        try {
            handler.acquireLicense(content, new URL(laUrl), challenge);
        } catch (final IOException e) {
            throw new DRMAgentException("Bad licence acquisition URL: " + laUrl, DRMError.INVALID_PARAMETER, e);
        }
        return true;
    }

    /** Installs the join-domain response carried by the request. */
    @Override
    public boolean joinDomain(final JoinDomainRequest joinRequest) throws DRMAgentException {
        Validation.checkParameter("joinRequest", joinRequest);
        final InstallEntitlementRequest install = new InstallEntitlementRequest(
                InstallEntitlementRequest.InstallEntitlementRequestType.PR_JOIN_DOMAIN_RESPONSE,
                joinRequest.getAcquireLicenseResponse());
        install.setCustomData(joinRequest.getCustomData());
        final InstallEntitlementResponse response = installEntitlement(install);
        return response.getInstallEntitlementResponseType() == InstallEntitlementResponse.InstallEntitlementResponseType.SUCCESS
                || response.getInstallEntitlementResponseType() == InstallEntitlementResponse.InstallEntitlementResponseType.JOIN_DOMAIN_COMPLETED;
    }

    @Override
    public GenerateJoinDomainChallengeResponse retrieveJoinDomainChallenge(final InputStream challengeData, final String serviceID)
            throws DRMAgentException {
        Validation.checkParameter("challengeData", challengeData);
        final byte[] data = DRMAgentNativeBridge.readBytes(challengeData);
        return DRMAgentNativeBridge.generateJoinDomainChallenge(mNativeHandle, new ByteArrayInputStream(data), data.length,
                mConfiguration.getJoinDomainFriendlyName(), serviceID);
    }

    @Override
    public RetrieveJoinedDomainsResponse[] retrieveJoinedDomains() throws DRMAgentException {
        return DRMAgentNativeBridge.domainsGetInfo(mNativeHandle);
    }

    @Override
    public InstallEntitlementResponse installEntitlement(final InstallEntitlementRequest installEntitlementRequest)
            throws DRMAgentException {
        Validation.checkParameter("installEntitlementRequest", installEntitlementRequest);
        final byte[] data = DRMAgentNativeBridge.readBytes(installEntitlementRequest.getInputStream());
        final DRMLicenseAcquisitionHandler handler = installEntitlementRequest.getDrmLicenseAcquisitionHandler();
        if (handler != null) {
            DRMAgentNativeBridge.setLicenseAcquisitionHandler(handler);
        }
        try {
            return DRMAgentNativeBridge.installLicense(mNativeHandle, new ByteArrayInputStream(data), data.length,
                    installEntitlementRequest.getDRMEntitlementType(), mConfiguration.getJoinDomainFriendlyName(),
                    installEntitlementRequest.getCustomData());
        } finally {
            if (handler != null) {
                DRMAgentNativeBridge.unsetLicenseAcquisitionHandler();
            }
        }
    }

    @Override
    public UUID getPlayReadyDeviceID() {
        return DRMAgentNativeBridge.getPlayReadyDeviceID();
    }

    @Override
    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }
}
