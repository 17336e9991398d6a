package com.obmelia.drmagent.v2;

import android.content.Context;
import android.util.Pair;

import com.obmelia.drmagent.v2.async.DRMAgentAsyncHelper;
import com.obmelia.drmagent.v2.download.DownloadManager;
import com.obmelia.drmagent.v2.utils.Utils;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>The entry point to all the features of the <em>DRM Agent</em>.</p>
 *
 * <p>To create an instance of this class, use {@code DRMAgentFactory}.</p>
 *
 * @see DRMAgentFactory
 */
public interface DRMAgent {

    /**
     * <p>This class provides the process-wide {@code DRMAgent} instance, created reflectively from the internal
     * implementation.</p>
     *
     * <p>This class is thread-safe.</p>
     *
     * @see com.obmelia.drmagent.v2.DRMAgent
     */
    static final class DRMAgentFactory {

        private static final String TAG = "DRMAgent";

        /**
         * Process-wide instance. It is read and written only while mLock is held, which also makes
         * a write by one thread visible to the others.
         */
        private static DRMAgent mDRMAgent;

        /**
         * Guards mDRMAgent in every factory method except setDRMLogCallback and getDRMVersion,
         * which run without it.
         */
        private static Lock mLock = new ReentrantLock();

        private DRMAgentFactory() {
        }

        /**
         * Check if the DRM Agent is already initialized.
         *
         * @return True if the DRM agent is already initialized, else false.
         */
        public static boolean isInitialized() {
            mLock.lock();
            try {
                return (mDRMAgent != null);
            } finally {
                mLock.unlock();
            }
        }

        /**
         * <p> Purge the entire secure database.</p>
         *
         * @param context The application context.
         *
         * @throws DRMAgentException If the DRM Agent is already initialized or the database can not be purged.
         */
        public static void purgeDatabase(final Context context) throws DRMAgentException {
            Utils.DEFENSE("context", context);

            // The lock is held through the native reset, so no other thread can create an agent
            // while the database is being purged.
            mLock.lock();
            try {
                // Purging is allowed only before getInstance has created an agent or after
                // releaseInstance has cleared it.
                if (mDRMAgent != null) {
                    throw new DRMAgentException("DRMAgent is already initialized, can not fully purge database", DRMError.DRM_ALREADY_INITIALIZED);
                }

                final Class drmAgentNativeBridgeClazz = loadClass("com.obmelia.drmagent.v2.internal.DRMAgentNativeBridge");
                final Method databaseStoreResetMethod = drmAgentNativeBridgeClazz.getMethod("databaseStoreReset", Context.class);
                databaseStoreResetMethod.invoke(null, context);

            } catch (final InvocationTargetException e) {
                // Reflection wraps whatever the target throws. A DRMAgentException is rethrown as
                // is, and anything else becomes INVALID_STATE with the original as cause.
                if (e.getTargetException() instanceof DRMAgentException) {
                    throw (DRMAgentException) e.getTargetException();
                }
                throw new DRMAgentException("Can not purge database!", DRMError.INVALID_STATE, e.getTargetException());
            } catch (final DRMAgentException e) {
                // This catch must stay before the generic one. DRMAgentException is unchecked,
                // since getClassLoader throws it without declaring it, so a failure from the class
                // loader lookup would otherwise be wrapped a second time.
                throw e;
            } catch (final Exception e) {
                throw new DRMAgentException("Can not purge database!", DRMError.INVALID_STATE, e);
            } finally {
                mLock.unlock();
            }
        }

        /**
         * There is no compile-time reference to the internal classes. A missing one surfaces as
         * ClassNotFoundException, which the callers wrap as INVALID_STATE.
         */
        private static Class loadClass(final String className) throws ClassNotFoundException {
            return getClassLoader().loadClass(className);
        }

        private static ClassLoader getClassLoader() {
            ClassLoader classLoader = DRMAgentFactory.class.getClassLoader();

            // The defining loader is null when this class came from the bootstrap loader, so the
            // thread's context loader is tried next.
            if (classLoader == null) {
                classLoader = Thread.currentThread().getContextClassLoader();
            }

            if (classLoader == null) {
                throw new DRMAgentException("Could not obtain class loader", DRMError.INVALID_STATE);
            }
            return classLoader;
        }

        /**
         * Set a DRM Log callback to receive DRM Agent log calls.
         *
         * @param drmLogCallback The {@code DRMLogCallback} to receive log callback messages of the DRM Agent.
         * @throws DRMAgentException With the specific {@link DRMError} if there was an error.
         */
        public static void setDRMLogCallback(final DRMLogCallback drmLogCallback) {
            // Runs without mLock, so the callback can be set whether or not an agent exists. The
            // value, null included, is passed on unchanged.
            try {
                final Class drmAgentLoggerClazz = loadClass("com.obmelia.drmagent.v2.internal.DRMAgentLogger");
                final Method setDRMLogCallbackMethod = drmAgentLoggerClazz.getMethod("setDRMLogCallback", DRMLogCallback.class);
                setDRMLogCallbackMethod.invoke(null, drmLogCallback);

            } catch (final InvocationTargetException e) {
                if (e.getTargetException() instanceof DRMAgentException) {
                    throw (DRMAgentException) e.getTargetException();
                }
                throw new DRMAgentException("Can not set DRM log callback!", DRMError.INVALID_STATE, e.getTargetException());
            } catch (final DRMAgentException e) {
                throw e;
            } catch (final Exception e) {
                throw new DRMAgentException("Can not set DRM log callback!", DRMError.INVALID_STATE, e);
            }
        }

        /**
         * <p>Gets a {@code DRMAgent} instance given the specified {@link DRMAgentInstanceCreationRequest}.</p>
         *
         * <p>If an instance was already created, the same instance is returned.</p>
         *
         * @param drmAgentInstanceCreationRequest The {@code DRMAgentInstanceCreationRequest} instance with which to
         *                                        create a {@code DRMAgent}.
         *
         * @return A {@code DRMAgent} instance.
         *
         * @throws DRMAgentException With the specific {@link DRMError} if there was an error.
         */
        @SuppressWarnings("unchecked")
        public static DRMAgent getInstance(final DRMAgentInstanceCreationRequest drmAgentInstanceCreationRequest) {
            Utils.DEFENSE("DRMAgentInstanceCreationRequest", drmAgentInstanceCreationRequest);
            Utils.DEFENSE("context", drmAgentInstanceCreationRequest.mContext);

            // The whole check-and-create runs under the lock, so concurrent first calls create
            // only one agent and later callers get that instance.
            mLock.lock();
            try {
                // When an instance already exists, the request is validated above but otherwise
                // ignored: its log level, PKI list and configuration are not applied.
                if (mDRMAgent == null) {
                    try {
                        final Class drmAgentLoggerClazz = loadClass("com.obmelia.drmagent.v2.internal.DRMAgentLogger");

                        final Method loggerMethod = drmAgentLoggerClazz.getMethod("setLogLevel", DRMLogLevel.class);
                        // The order is fixed: log level first, then PKI installation, then
                        // construction of the implementation.
                        loggerMethod.invoke(null, drmAgentInstanceCreationRequest.getDRMLogLevel());

                        // A null or empty PKI list skips installation. Otherwise each entry is
                        // installed in list order with the request's context, and the streams are
                        // passed on as they are; nothing here closes them.
                        if (drmAgentInstanceCreationRequest.mPKIInformation != null && !drmAgentInstanceCreationRequest.mPKIInformation.isEmpty()) {

                            final Class drmAgentNativeBridgeClazz = loadClass("com.obmelia.drmagent.v2.internal.DRMAgentNativeBridge");
                            final Method installPKIMethod = drmAgentNativeBridgeClazz.getMethod("installPKI", Context.class, PKIType.class, InputStream.class);
                            for (final Pair<PKIType, InputStream> pki : drmAgentInstanceCreationRequest.mPKIInformation) {
                                installPKIMethod.invoke(null, drmAgentInstanceCreationRequest.mContext, pki.first, pki.second);
                            }
                        }

                        final Class drmAgentImplClazz = loadClass("com.obmelia.drmagent.v2.internal.DRMAgentImpl");
                        final Constructor<DRMAgent> drmAgentImplConstructor = drmAgentImplClazz.getConstructor(DRMAgentInstanceCreationRequest.class);

                        // Assigned only after every earlier step succeeded. If any step throws,
                        // the field stays null and the next call repeats all steps, PKI
                        // installation included.
                        mDRMAgent = drmAgentImplConstructor.newInstance(drmAgentInstanceCreationRequest);

                    } catch (final InvocationTargetException e) {
                        // Same unwrapping as in purgeDatabase: a DRMAgentException from the
                        // implementation reaches the caller unchanged.
                        if (e.getTargetException() instanceof DRMAgentException) {
                            throw (DRMAgentException) e.getTargetException();
                        }
                        throw new DRMAgentException("Can not initialize DRM Agent.", DRMError.INVALID_STATE, e.getTargetException());
                    } catch (final DRMAgentException e) {
                        throw e;
                    } catch (final Exception e) {
                        throw new DRMAgentException("Can not initialize DRM Agent.", DRMError.INVALID_STATE, e);
                    }
                }

                return mDRMAgent;
            } finally {
                mLock.unlock();
            }
        }

        /**
         * <p>Gets the {@code DRMAgent} singleton.</p>
         *
         * @return A {@code DRMAgent} instance.
         *
         * @throws DRMAgentException If the DRMAgent is not yet initialised, therefore {@code null}.
         */
        public static DRMAgent getInstance() {
            mLock.lock();
            try {
                // Reading under the lock gives the instance last published by getInstance or
                // releaseInstance.
                final DRMAgent drmAgentInstance = mDRMAgent;

                if (drmAgentInstance == null) {
                    // Throws instead of returning null, so callers never need a null check.
                    throw new DRMAgentException("No DRM agent instance available - have you called DRMAgentFactory.getInstance(context,...) in this process yet?", DRMError.INVALID_STATE);
                }

                return drmAgentInstance;
            } finally {
                mLock.unlock();
            }

        }

        /**
         * <p>Uninitializes and releases the {@code DRMAgent} instance, if any, and releases the asynchronous
         * helper resources.</p>
         *
         * @throws DRMAgentException With the specific {@link DRMError} if there was an error.
         */
        public static void releaseInstance() {
            mLock.lock();
            try {
                // When no agent exists, only the async helper is released.
                if (mDRMAgent != null) {
                    try {
                        final Class clazz = loadClass("com.obmelia.drmagent.v2.internal.DRMAgentImpl");
                        final Method uninitializeMethod = clazz.getMethod("uninitialize");
                        // uninitialize is looked up on DRMAgentImpl, the class from which
                        // getInstance created mDRMAgent.
                        uninitializeMethod.invoke(mDRMAgent);
                        // Cleared only after uninitialize returns. If it throws, the instance
                        // stays registered and DRMAgentAsyncHelper.release below is not reached.
                        mDRMAgent = null;
                    } catch (final InvocationTargetException e) {
                        if (e.getTargetException() instanceof DRMAgentException) {
                            throw (DRMAgentException) e.getTargetException();
                        }
                        throw new DRMAgentException("Can not uninitialize DRM Agent.", DRMError.INVALID_STATE, e.getTargetException());
                    } catch (final DRMAgentException e) {
                        throw e;
                    } catch (final Exception e) {
                        throw new DRMAgentException("Can not uninitialize DRM Agent.", DRMError.INVALID_STATE, e);
                    }
                }

                DRMAgentAsyncHelper.release();
            } finally {
                mLock.unlock();
            }
        }

        /**
         * <p>Get the version information of this DRM Agent.</p>
         *
         * @return A {@code DRMAgentVersionInfo} instance.
         *
         * @throws DRMAgentException If the version of the DRM Agent can not be obtained.
         */
        public static DRMAgentVersionInfo getDRMVersion() throws DRMAgentException {
            try {
                final Class versionClazz = loadClass("com.obmelia.drmagent.v2.internal.Version");

                // The fields are read with get(null), so they must be static. A value that is not
                // a String fails the cast and is wrapped below.
                final String agentVersion = (String) versionClazz.getField("AGENT_VERSION").get(null);
                final String buildDate = (String) versionClazz.getField("AGENT_BUILD_DATE").get(null);
                final String buildNumber = (String) versionClazz.getField("AGENT_BUILD_NUMBER").get(null);
                // The second argument joins date and number, for example date "X" and number "42"
                // give "X (42)".
                return new DRMAgentVersionInfo(agentVersion, buildDate + " (" + buildNumber + ")");

            } catch (final Exception e) {
                // Every failure here, a DRMAgentException from the class loader lookup included,
                // is wrapped as INVALID_STATE.
                throw new DRMAgentException("Can not retrieve the DRM Agent version info.", DRMError.INVALID_STATE, e);
            }
        }

        /**
         * Context data used to create and initialize a {@link DRMAgent} instance.
         */
        public static class DRMAgentInstanceCreationRequest {

            /**
             * Set only by the constructor. getInstance checks it again before use.
             */
            private Context mContext;

            /**
             * The caller's array is stored and returned by getRuntimeActivationData without
             * copying, so later changes to it are visible here.
             */
            private byte[] mRuntimeActivationData;

            /**
             * Defaults to NONE. getInstance applies it before installing PKI or creating the
             * agent.
             */
            private DRMLogLevel mDRMLogLevel = DRMLogLevel.NONE;

            private boolean mForceUseDeviceIdentifier = false;

            /**
             * getInstance installs no PKI when this is null or empty.
             */
            private List<Pair<PKIType, InputStream>> mPKIInformation;

            /**
             * Null until setDRMAgentConfiguration is called. There is no default here.
             */
            private DRMAgentConfiguration mDRMAgentConfiguration;

            /**
             * Constructor where parameters are passed in directly.
             *
             * @param context             The application context.
             * @param runtimeActivationData The runtime activation data.
             * @param pkiInformation The PKI types and their data streams to install.
             */
            public DRMAgentInstanceCreationRequest(final Context context, final byte[] runtimeActivationData, final List<Pair<PKIType, InputStream>> pkiInformation) {
                Utils.DEFENSE("context", context);
                Utils.VALIDATE_RAD(runtimeActivationData);
                Utils.VALIDATE_PKI(pkiInformation);

                mContext = context;
                mRuntimeActivationData = runtimeActivationData;
                mPKIInformation = pkiInformation;
            }

            /** Get the DRM log level. */
            public DRMLogLevel getDRMLogLevel() {
                return mDRMLogLevel;
            }

            /**
             * <p>Set the DRM log level for this instance creation request.</p>
             *
             * @param drmLogLevel The log level to set.
             */
            public void setDRMLogLevel(final DRMLogLevel drmLogLevel) {
                Utils.DEFENSE("drmLogLevel", drmLogLevel);

                mDRMLogLevel = drmLogLevel;
            }

            public boolean forceUseDeviceIdentifier() {
                return mForceUseDeviceIdentifier;
            }

            public void setForceUseDeviceIdentifier(final boolean forceUseDeviceIdentifier) {
                this.mForceUseDeviceIdentifier = forceUseDeviceIdentifier;
            }

            /** Get the runtime activation data. */
            public byte[] getRuntimeActivationData() {
                return mRuntimeActivationData;
            }

            /** Get the Android application context. */
            public Context getContext() {
                return mContext;
            }

            /** Get the DRM Agent configuration used by the DRMAgent. */
            public DRMAgentConfiguration getDRMAgentConfiguration() {
                return mDRMAgentConfiguration;
            }

            /** Set the DRM Agent configuration used by the DRMAgent. */
            public void setDRMAgentConfiguration(final DRMAgentConfiguration drmAgentConfiguration) {
                Utils.DEFENSE("drmAgentConfiguration", drmAgentConfiguration);

                mDRMAgentConfiguration = drmAgentConfiguration;
            }

        }

    }

    /**
     * Checks if the time of the DRM Agent is trusted.
     */
    boolean isTimeTrusted();

    /**
     * Checks if this DRM Agent instance is initialized.
     */
    boolean isInitialized();

    /**
     * Perform a secure device check with callback.
     *
     * @param context  The Android context for this device.
     * @param callback The callback to receive the results.
     * @return    A future object which will receive the result.
     */
    Future<SecureDeviceResult> performSecureDeviceCheck(final Context context, final SecureDeviceCheckCallback callback);

    /**
     * Perform a secure device check.
     *
     * @param context The Android context for this device.
     * @return A SecureDeviceCheck result object with the status.
     */
    SecureDeviceResult performSecureDeviceCheck(final Context context);

    /**
     * Sets the HDMI control.
     *
     * @param controller the controller to use for HDMI.
     */
    void setHDMIControl(HDMIControl controller) throws DRMAgentException;

    /**
     * Add a HDMIBroadcastReceiver to monitor the HDMI device status.
     *
     * @param context The Android application context.
     */
    void addHDMIBroadcastReceiver(final Context context);

    /**
     * Remove the HDMIBroadcastReceiver.
     *
     * @param context The Android application context.
     */
    void removeHDMIBroadcastReceiver(Context context);

    /**
     * <p>Cleans up data of the DRM Agent.</p>
     *
     * @param drmPurgeOption The purge option that specifies what will be purged.
     *
     * @throws DRMAgentException If this DRM agent instance cannot be cleaned up.
     */
    void cleanup(final DRMPurgeOption drmPurgeOption) throws DRMAgentException;

    /**
     * Force the revocation data refresh of a DRM specific provider.
     *
     * @param drmScheme The DRM Scheme to use.
     */
    void updateRevocationData(final DRMScheme drmScheme);

    /**
     * Get this DRM Agent's secure store.
     *
     * @return The secure DRM Agent store.
     */
    Map<String, Object> getDRMSecureStore();

    /**
     * Get the DRMAgentConfiguration value for this instance.
     *
     * @return The DRMAgentConfiguration used by the DRMAgent.
     */
    DRMAgentConfiguration getDRMAgentConfiguration();

    /**
     * Set the DRMAgentConfiguration value for this instance.
     *
     * @param drmAgentConfiguration The DRM Agent configuration to modify the DRM Agent instance with.
     */
    void setDRMAgentConfiguration(final DRMAgentConfiguration drmAgentConfiguration);

    /**
     * <p>Adds a listener to receive events from the DRM Agent.</p>
     *
     * @param listener The listener which will be notified when the DRM Agent generates an event.
     */
    void addDRMCallbackListener(final DRMCallbackListener listener);

    /**
     * <p>Removes a DRM agent callback listener that was added previously.</p>
     *
     * @param listener The previously added listener to remove.
     */
    void removeDRMCallbackListener(final DRMCallbackListener listener);

    /**
     * <p>Creates a {@link com.obmelia.drmagent.v2.DRMContent} of the provided content data.</p>
     *
     * @param data          The content data as array of {@code bytes}.
     * @param drmContentFormat The content format.
     * @param drmScheme     The DRM Scheme to use for this content data.
     *
     * @return The built {@code DRMContent} instance.
     *
     * @throws DRMAgentException    With the specific {@link DRMError} if an error occurred during the operation.
     */
    DRMContent getDRMContent(final byte[] data, final DRMContentFormat drmContentFormat, final DRMScheme drmScheme) throws DRMAgentException;

    /**
     * <p>Creates a {@link DRMContent} for the content at the provided URI.</p>
     *
     * @param uri              The content {@code URI} of the content to load.
     * @param drmContentFormat The content format of the content to load.
     * @param drmScheme        The {@code DRMScheme} to use for this content.
     *
     * @return A {@code DRMContent} instance.
     *
     * @throws DRMAgentException        With the specific {@link DRMError} if an error occurred during the operation.
     */
    DRMContent getDRMContent(final URI uri, final DRMContentFormat drmContentFormat, final DRMScheme drmScheme) throws DRMAgentException;

    /**
     * <p>Creates a {@link DRMContent} for the content at the provided URI, notifying the listener about manifest
     * updates.</p>
     *
     * @param uri               The content {@code URI} of the content to load.
     * @param drmContentFormat  The media format of the {@code URI} content.
     * @param drmScheme         The {@code DRMScheme} to use for this content.
     * @param updateListener    An observer to be notified when the manifest is updated.
     *
     * @return A {@code DRMContent} instance.
     *
     * @throws DRMAgentException        With the specific {@link DRMError} if an error occurred during the operation.
     */
    DRMContent getDRMContent(final URI uri, final DRMContentFormat drmContentFormat, final DRMScheme drmScheme, final MediaManifest.MediaManifestUpdateListener updateListener)
            throws DRMAgentException;

    /**
     * Acquires a license as described by the given request.
     */
    boolean acquireLicense(final AcquireLicenseRequest acquireLicenseRequest) throws DRMAgentException;

    /**
     * <p>Join a domain.</p>
     *
     * @param joinRequest The join domain request.
     *
     * @return {@code true} if the domain was joined.
     *
     * @throws DRMAgentException With the specific {@link DRMError} if there was an error.
     *
     * @see #retrieveJoinDomainChallenge(InputStream, String)
     * @see #installEntitlement(InstallEntitlementRequest)
     * @see #retrieveJoinedDomains()
     */
    boolean joinDomain(final JoinDomainRequest joinRequest) throws DRMAgentException;

    /**
     * <p>Generate a join domain challenge.</p>
     *
     * @param challengeData The challenge data.
     * @param serviceID     The domain service ID requested.
     *
     * @return A {@code GenerateJoinDomainChallengeResponse} instance.
     *
     * @see #joinDomain(JoinDomainRequest)
     * @see #installEntitlement(InstallEntitlementRequest)
     * @see #retrieveJoinedDomains()
     */
    GenerateJoinDomainChallengeResponse retrieveJoinDomainChallenge(final InputStream challengeData, final String serviceID) throws DRMAgentException;

    /**
     * <p>Retrieve the domains currently joined by this DRM agent instance.</p>
     *
     * @return A {@code RetrieveJoinedDomainsResponse} array instance.
     *
     * @throws DRMAgentException With the specific {@link DRMError} if there was an error.
     *
     * @see #joinDomain(JoinDomainRequest)
     * @see #retrieveJoinDomainChallenge(InputStream, String)
     * @see #installEntitlement(InstallEntitlementRequest)
     */
    RetrieveJoinedDomainsResponse[] retrieveJoinedDomains() throws DRMAgentException;

    /**
     * <p>Install an entitlement.</p>
     *
     * @param installEntitlementRequest The {@code InstallEntitlementRequest} instance.
     *
     * @return The result of this install operation in a {@link InstallEntitlementResponse} instance.
     *
     * @throws DRMAgentException With the specific {@link DRMError} if this operation can not be performed.
     *
     * @see #joinDomain(JoinDomainRequest)
     * @see #retrieveJoinDomainChallenge(InputStream, String)
     * @see #retrieveJoinedDomains()
     */
    InstallEntitlementResponse installEntitlement(final InstallEntitlementRequest installEntitlementRequest) throws DRMAgentException;

    /**
     * Get the PlayReady device ID.
     */
    UUID getPlayReadyDeviceID();

    /**
     * Get the download manager to use with this DRM Agent instance.
     *
     * @return The DownloadManager associated with this DRM Agent instance.
     */
    DownloadManager getDownloadManager();
}
