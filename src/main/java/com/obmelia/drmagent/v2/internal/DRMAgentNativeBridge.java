/*
 * Connects Java to the native DRM agent. Static methods load the agent's shared libraries, wrap
 * the JNI calls that initialize the agent, install PKI credentials and licenses and query domains,
 * and turn native result codes into DRMAgentException carrying a DRMError. Public static methods
 * whose names start with native are implemented here in Java and act as callbacks for the native
 * layer: HTTP requests, playlist and key handling, cached segment storage and error reporting.
 * Those callbacks read per-thread state (caching flags, a license acquisition handler, a request
 * context with URL override and redirects) that must be set earlier on the same thread.
 * Process-wide state such as loaded library names, the PKI flag and the agent info objects sits in
 * static fields; loadAgentLibrary has to succeed before any native method can link, and release
 * resets most of that state.
 */
package com.obmelia.drmagent.v2.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.obmelia.dasland.Dasland;
import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMAgentVersionInfo;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMLicenseAcquisitionHandler;
import com.obmelia.drmagent.v2.DRMLogLevel;
import com.obmelia.drmagent.v2.GenerateJoinDomainChallengeResponse;
import com.obmelia.drmagent.v2.HTTPConnectionHelper;
import com.obmelia.drmagent.v2.InstallEntitlementRequest;
import com.obmelia.drmagent.v2.InstallEntitlementResponse;
import com.obmelia.drmagent.v2.PKIType;
import com.obmelia.drmagent.v2.RetrieveJoinedDomainsResponse;
import com.obmelia.drmagent.v2.SecureDeviceResult;
import com.obmelia.drmagent.v2.internal.cache.CacheManager2;
import com.obmelia.drmagent.v2.internal.cache.CachedHttpEntry;
import com.obmelia.drmagent.v2.internal.hls.playlist.HlsMediaType;
import com.obmelia.drmagent.v2.internal.hls.playlist.HlsPlaylistBuilder;
import com.obmelia.drmagent.v2.internal.hls.playlist.HlsPlaylistEntry;
import com.obmelia.drmagent.v2.internal.http.HttpMethods;
import com.obmelia.drmagent.v2.internal.http.client.HttpConnectionRequest;
import com.obmelia.drmagent.v2.internal.keyextensions.KeyExtensionManager;
import com.obmelia.drmagent.v2.internal.pool.BufferPoolProvider;
import com.obmelia.drmagent.v2.internal.util.AgentEnvironment;
import com.obmelia.drmagent.v2.internal.util.Assertions;
import com.obmelia.drmagent.v2.internal.util.StreamUtils;
import com.obmelia.drmagent.v2.utils.AudioTrackHelper;
import com.obmelia.drmagent.v2.utils.SubtitleTrackHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

public class DRMAgentNativeBridge {
    /**
     * Maps a library file name to true once System.load or System.loadLibrary succeeded for it.
     * Names whose load failed are never stored, so a later call tries them again. It is read and
     * written only inside the synchronized loadAgentLibrary methods.
     */
    private static Map<String, Boolean> loadedLibraries;
    /**
     * Receives the errors passed to both nativeErrorCallback overloads; while it is null those
     * errors are dropped. release clears it.
     */
    static ErrorCallbackListener errorCallbackListener;
    /**
     * Holds the last non-null argument given to printVersionInfo, which reads available memory,
     * threshold and the low-memory flag from it.
     */
    private static ActivityManager.MemoryInfo memoryInfo;
    /**
     * Created fresh by initialize and passed to nativeInitializeAgent together with coreAgentInfo;
     * printMiscellaneousInfo reads both afterwards, and release sets both to null.
     */
    private static RADInfo radInfo;
    private static CoreAgentInfo coreAgentInfo;
    /**
     * Becomes true only after installPKI gets a non-failure code from native, and is passed into
     * nativeInitializeAgent; uninitialize and release set it back to false.
     */
    private static boolean pkiInstalled;
    private static boolean systemReady;
    /**
     * Per-thread switch read by nativeMakeHttpRequestCallback; caching is used when either this
     * flag or inMemoryHttpCachingEnabled is true on the calling thread. Both start false on every
     * thread.
     */
    static ThreadLocal<Boolean> httpCachingEnabled;
    static ThreadLocal<Boolean> inMemoryHttpCachingEnabled;
    /**
     * Per-thread handler; when set, license acquisition requests made on this thread are given to
     * it and are not sent over HTTP.
     */
    static ThreadLocal<DRMLicenseAcquisitionHandler> licenseAcquisitionHandler;
    /**
     * Per-thread URL override and redirect list used by the HTTP callback; get() on a thread that
     * never set one creates an empty context.
     */
    static ThreadLocal<NativeHttpRequestContext> nativeHttpRequestContexts;
    /**
     * Time in milliseconds of the last native shakedown; because it starts at 0, the first
     * systemShakedown call always runs.
     */
    private static long lastShakedownTime;

    static {
        // Each ThreadLocal overrides initialValue so that a thread which never set a value sees
        // false, false, null and a new empty NativeHttpRequestContext. Without the overrides the
        // two Boolean flags would start as null and unboxing them in the HTTP callback would throw
        // NullPointerException.
        DRMAgentNativeBridge.loadedLibraries = new HashMap<String, Boolean>();
        DRMAgentNativeBridge.httpCachingEnabled = new ThreadLocal<Boolean>() {
            @Override
            protected final Boolean initialValue() {
                return false;
            }
        };
        DRMAgentNativeBridge.inMemoryHttpCachingEnabled = new ThreadLocal<Boolean>() {
            @Override
            protected final Boolean initialValue() {
                return false;
            }
        };
        DRMAgentNativeBridge.licenseAcquisitionHandler = new ThreadLocal<DRMLicenseAcquisitionHandler>() {
            @Override
            protected final DRMLicenseAcquisitionHandler initialValue() {
                return null;
            }
        };
        DRMAgentNativeBridge.nativeHttpRequestContexts = new ThreadLocal<NativeHttpRequestContext>() {
            @Override
            protected final NativeHttpRequestContext initialValue() {
                return new NativeHttpRequestContext();
            }
        };
    }

    public static void release() {
        // Resets the listener, the cached info objects and the flags, but keeps loadedLibraries,
        // so libraries already loaded are not loaded again. Every thread's ThreadLocal values and
        // lastShakedownTime are left as they are.
        DRMAgentNativeBridge.errorCallbackListener = null;
        DRMAgentNativeBridge.memoryInfo = null;
        DRMAgentNativeBridge.radInfo = null;
        DRMAgentNativeBridge.coreAgentInfo = null;
        DRMAgentNativeBridge.pkiInstalled = false;
        DRMAgentNativeBridge.systemReady = false;
    }

    public static RetrieveJoinedDomainsResponse[] domainsGetInfo(final long handle) {
        try {
            // Any exception from the native call, checked or not, is rewrapped with its message
            // and cause, so callers only ever see DRMAgentException.
            return nativeDomainsGetInfo(handle);
        }
        catch (Exception e) {
            throw new DRMAgentException("Error while retrieving domains info: " + e.getMessage(), e);
        }
    }

    /**
     * The response stream and its declared length go straight to native; any failure becomes a
     * DRMAgentException that keeps the original exception as its cause.
     */
    public static GenerateJoinDomainChallengeResponse generateJoinDomainChallenge(final long contextHandle, final InputStream responseStream, final int responseDataLength, final String joinDomainName, final String customData) throws DRMAgentException {
        try {
            return nativeGenerateJoinDomainChallenge(contextHandle, responseStream, responseDataLength, joinDomainName, customData);
        }
        catch (Exception e) {
            throw new DRMAgentException("Error while retrieving joinDomain challenge: " + e.getMessage(), e);
        }
    }

    public static UUID getPlayReadyDeviceID() {
        // nameUUIDFromBytes builds a name-based version 3 UUID, an MD5 hash of the native device
        // bytes. The same bytes therefore always give the same UUID, but the UUID does not contain
        // those bytes.
        return UUID.nameUUIDFromBytes(nativeGetPlayReadyDeviceID());
    }

    public static void databaseStoreReset(final Context context) throws DRMAgentException {
        // A null context skips loading, so the agent library must already have been loaded by an
        // earlier call or the native call cannot link.
        if (context != null) {
            loadAgentLibrary(context);
        }
        // Only -1 counts as failure; every other return value is treated as success.
        if (nativeDatabaseStoreReset() == -1) {
            throw new DRMAgentException("nativeDatabaseStoreReset() failed");
        }
    }

    public static void ensureCanPerformSecureDeviceCheck(final long contextHandle, final Context context) throws DRMAgentException {
        // Loads unconditionally, unlike databaseStoreReset and isTimeTrusted, so a context is
        // always needed here.
        loadAgentLibrary(context);
        // ErrorMapper turns the native integer into a DRMError. SUCCESS returns normally and every
        // other value throws with that DRMError attached; only NOT_SUPPORTED and RAD_PARSE_ERROR
        // get messages of their own.
        final DRMError result = ErrorMapper.fromNative(nativeVerifyRootDetectionSupportFeature(contextHandle));
        if (result != DRMError.SUCCESS) {
            switch (result) {
                case NOT_SUPPORTED: {
                    throw new DRMAgentException("Root-check not supported", result);
                }
                case RAD_PARSE_ERROR: {
                    throw new DRMAgentException("Error parsing RAD", result);
                }
                default: {
                    throw new DRMAgentException("Unexpected error", result);
                }
            }
        }
    }

    public static SecureDeviceResult performSecureDeviceCheck(final Context context) throws DRMAgentException {
        // A fresh result is filled field by field from the Dasland result, so the Dasland object
        // itself is never returned.
        final SecureDeviceResult result = new SecureDeviceResult();
        try {
            final Dasland dasland = new Dasland(context);

            // Delegate call to Dasland
            final SecureDeviceResult daslandSecureDeviceResult = dasland.performSecureDeviceCheck();
            result.mPropertyCheckFailed = daslandSecureDeviceResult.mPropertyCheckFailed;
            result.mFileSystemCheckFailed = daslandSecureDeviceResult.mFileSystemCheckFailed;
            result.mExecutableCheckFailed = daslandSecureDeviceResult.mExecutableCheckFailed;
            result.mDirectoryPermissionCheckFailed = daslandSecureDeviceResult.mDirectoryPermissionCheckFailed;
            result.mMemoryCheckFailed = daslandSecureDeviceResult.mMemoryCheckFailed;
            result.mBlackListedJavaPackages = daslandSecureDeviceResult.mBlackListedJavaPackages;
            result.mBlackListedInstalledApplications = daslandSecureDeviceResult.mBlackListedInstalledApplications;
            // The safety-net status is copied only when it is SECURE or INSECURE; any other value
            // leaves the status that new SecureDeviceResult() starts with.
            if (daslandSecureDeviceResult.mSafetyNetCheckStatus == SecureDeviceResult.SafetyNetCheckResult.SECURE) {
                result.mSafetyNetCheckStatus = SecureDeviceResult.SafetyNetCheckResult.SECURE;
            }
            else if (daslandSecureDeviceResult.mSafetyNetCheckStatus == SecureDeviceResult.SafetyNetCheckResult.INSECURE) {
                result.mSafetyNetCheckStatus = SecureDeviceResult.SafetyNetCheckResult.INSECURE;
            }

            // Generate report if needed
            result.mRootCheckReport = (result.isSecureDevice() ? null : dasland.collectReport());

            new StringBuilder("Returning secure device result: ").append(result);

            return result;
        }
        catch (Exception e) {
            // Any exception, including one from Dasland, becomes GENERAL_DRM_ERROR. Only its
            // message is kept; the cause is not attached.
            throw new DRMAgentException("Unexpected error: " + e.getMessage(), DRMError.GENERAL_DRM_ERROR);
        }
    }

    public static boolean isTimeTrusted(final Context context) {
        if (context != null) {
            loadAgentLibrary(context);
        }
        // Native returns an int: any nonzero value means trusted and 0 means not trusted.
        return nativeIsTimeTrusted() != 0;
    }

    public static void setAVOutputState(final int outputId, final boolean enabled) throws DRMAgentException {
        // Callers pass the 1-based AVOutput constants, but native takes a 0-based index, so
        // OUTPUT_3 (3) is sent as 2. Only -1 from native counts as failure.
        final int result = nativeSetAVOutputState(outputId - 1, enabled);
        if (result == -1) {
            throw new DRMAgentException("nativeSetAVOutputState() failed");
        }
    }

    public static void databaseStoreCleanup() throws DRMAgentException {
        // Only -1 is treated as failure, so the message always ends in -1; other negative values
        // pass silently.
        final int result = nativeDatabaseStoreCleanup();
        if (result == -1) {
            throw new DRMAgentException("nativeDatabaseStoreCleanup() failed: " + result);
        }
    }

    public static long initialize(final Context context, final byte[] settings, final DRMLogLevel debugLevel, final boolean protectKeysWithKeystore) throws DRMAgentException {
        // The same level is also passed to native below as its ordinal, so reordering the
        // DRMLogLevel constants changes what native receives.
        LogSettings.setLogLevel(debugLevel);
        loadAgentLibrary(context);
        final String dataDirectory = LogSettings.getDataDirectory(context);
        // The non-short-circuit | makes validatePlayReadyHdsFile run even when pkiInstalled is
        // already true. The value is true if credentials were installed in this process or a
        // readable playready.hds exists in the data directory.
        final boolean pkiAvailable = DRMAgentNativeBridge.pkiInstalled | validatePlayReadyHdsFile(dataDirectory);
        new StringBuilder("PKI availability: ").append(pkiAvailable ? "present" : "not present");
        // New info objects replace any left from an earlier initialize. They are passed to
        // nativeInitializeAgent, and printMiscellaneousInfo reads them later.
        DRMAgentNativeBridge.radInfo = new RADInfo();
        DRMAgentNativeBridge.coreAgentInfo = new CoreAgentInfo();
        String nativeLibraryDirectory;
        try {
            nativeLibraryDirectory = LogSettings.getNativeLibraryDirectory(context);
        }
        catch (Exception ignored) {
            // If the native library directory cannot be found, the fixed system library path is
            // used, the same fallback that loadAgentLibrary uses.
            nativeLibraryDirectory = "/system/lib/";
        }
        // The environment is built before native initialization and released in the finally block
        // below; describe() turns it into the string passed to native as its fourth argument.
        final AgentEnvironment.AgentEnvironmentInfo agentEnvironment = AgentEnvironment.create(context, dataDirectory, protectKeysWithKeystore);
        final String symlinks = AgentEnvironment.describe(agentEnvironment);
        new StringBuilder("Manufacturer: ").append(Build.MANUFACTURER);
        long ctx;
        try {
            // The returned handle is what the other calls in this class take as contextHandle, and
            // uninitialize must receive the same value.
            ctx = nativeInitializeAgent(dataDirectory, nativeLibraryDirectory, Build.MANUFACTURER, symlinks, debugLevel.ordinal(), settings, DRMAgentNativeBridge.pkiInstalled, DRMAgentNativeBridge.radInfo, DRMAgentNativeBridge.coreAgentInfo);
        }
        catch (NativeLayerException e) {
            new StringBuilder("Error initializing agent: ").append(e.getMessage());
            // Four DRMError values get their own messages. Any other error is reported with both
            // the mapped DRMError and the original native code in the message, and the mapped
            // DRMError is kept on the exception.
            switch (e.getDRMError()) {
                case RAD_PARSE_ERROR: {
                    throw new DRMAgentException("Error parsing RAD", DRMError.RAD_PARSE_ERROR);
                }
                case API_USAGE_EXPIRED: {
                    throw new DRMAgentException("API usage expired", DRMError.API_USAGE_EXPIRED);
                }
                case DEVICE_NOT_TIED: {
                    throw new DRMAgentException("Device not tied", DRMError.DEVICE_NOT_TIED);
                }
                case DRM_DATABASE_KEY_MISMATCH: {
                    throw new DRMAgentException("Could not unlock DRM store", DRMError.DRM_DATABASE_KEY_MISMATCH);
                }
                default: {
                    throw new DRMAgentException("Failed to initialize the DRM Agent: 0(" + e.getDRMError() + "/" + e.getOriginalNativeError() + ")", e.getDRMError());
                }
            }
        }
        finally {
            // The agent environment is released whether or not native initialization succeeds.
            AgentEnvironment.release(context, agentEnvironment);
        }
        return ctx;
    }

    private static boolean validatePlayReadyHdsFile(final String dataDirectory) {
        // Only existence and readability are checked; the file's contents are not looked at.
        final File hds = new File(dataDirectory, "playready.hds");
        return hds.exists() && hds.canRead();
    }

    private static synchronized void loadAgentLibrary(final Context context) {
        // Below API level 21 an extra library is loaded first, on its own; if it fails to load,
        // the exception is thrown before the agent library is tried.
        if (Build.VERSION.SDK_INT < 21) {
            loadAgentLibrary(context, false, "libdasl-android.so");
        }
        // The two names are alternatives: the first one that loads is used, and if either is
        // already recorded as loaded nothing happens.
        loadAgentLibrary(context, false, "libdrmagent_downloadable_jni_mf.so", "libdrmagent_downloadable_jni.so");
    }

    public synchronized static void loadAgentLibrary(final Context context, final boolean isCalledByCoreAgent, final String... libraryNames) {
        // Early exit: if any one of the given names is already recorded, the whole call returns,
        // so alternatives listed together count as one library.
        final int libraryCount = libraryNames.length;
        for (int i = 0; i < libraryCount; ++i) {
            final String libraryName = libraryNames[i];
            final Boolean loaded = DRMAgentNativeBridge.loadedLibraries.get(libraryName);
            if (loaded != null && loaded == true) {
                (new Object[1])[0] = libraryName;
                return;
            }
        }
        String nativeLibraryDirectory;
        try {
            // Same fixed-path fallback as in initialize; the message is skipped when the core
            // agent is the caller.
            nativeLibraryDirectory = LogSettings.getNativeLibraryDirectory(context);
        }
        catch (Exception e) {
            if (!isCalledByCoreAgent) {
                new StringBuilder("Error loading native library directory: + ").append(e.getMessage());
            }
            nativeLibraryDirectory = "/system/lib/";
        }
        boolean libraryLoaded = false;
        // Names are tried in order. A name whose file is missing from the native library directory
        // is skipped outright, so the system-directory and System.loadLibrary fallbacks below are
        // used only for a file that exists there but fails to load.
        for (final String libraryName2 : libraryNames) {
            final File nativeLibraryFile = new File(nativeLibraryDirectory, libraryName2);
            if (!nativeLibraryFile.exists()) {
                new StringBuilder("Attempt to load DRM agent native library from ").append(nativeLibraryFile.getAbsolutePath()).append(" failed, file does not exist");
            }
            else {
                final File systemFile;
                new StringBuilder("Attempting to load DRM agent native library from: ").append(nativeLibraryFile.getAbsolutePath());
                try {
                    loadLibraryAtPath(nativeLibraryFile);
                    libraryLoaded = true;
                }
                catch (Throwable e2) {
                    if (!isCalledByCoreAgent) {
                        new StringBuilder("Error loading library: ").append(e2.getMessage());
                    }
                    // Second attempt: the same file name under the fixed system library directory.
                    systemFile = new File("/system/lib/" + libraryName2);
                    try {
                        loadLibraryAtPath(systemFile);
                        libraryLoaded = true;
                    }
                    catch (Throwable e3) {
                        if (!isCalledByCoreAgent) {
                            new StringBuilder("Error loading library: ").append(e3.getMessage());
                            (new Object[1])[0] = libraryName2.substring(3, libraryName2.length() - 3);
                        }
                        // Third attempt by bare name, for example libdrmagent_downloadable_jni.so
                        // becomes drmagent_downloadable_jni, which System.loadLibrary turns back
                        // into a platform file name and searches on the library path.
                        try {
                            // Last resort: load by bare library name ("lib" prefix and ".so" suffix stripped)
                            System.loadLibrary(libraryName2.substring(3, libraryName2.length() - 3));
                            libraryLoaded = true;
                        }
                        catch (Throwable e4) {
                            if (!isCalledByCoreAgent) {
                                new StringBuilder("Could not load native library: ").append(e4.getMessage());
                            }
                        }
                    }
                }
                // A name is recorded only after one of the three attempts succeeded; break then
                // stops the loop so later alternatives are not loaded as well.
                if (libraryLoaded) {
                    DRMAgentNativeBridge.loadedLibraries.put(libraryName2, true);
                    (new Object[1])[0] = libraryName2;
                    break;
                }
            }
        }
        // Reached when every name was either missing or failed all three attempts.
        if (!libraryLoaded) {
            throw new DRMAgentException("Could not load native library", DRMError.NATIVE_LIBRARY_LOAD_ERROR);
        }
    }

    private static void loadLibraryAtPath(final File nativeLibraryFile) {
        // Existence and readability are checked first so that those cases report IO_FILE_NOT_FOUND
        // and IO_FILE_ACCESS_DENIED rather than a link error.
        if (!nativeLibraryFile.exists()) {
            throw new DRMAgentException("Native library not found: " + nativeLibraryFile, DRMError.IO_FILE_NOT_FOUND);
        }
        if (!nativeLibraryFile.canRead()) {
            throw new DRMAgentException("Native library can not be read: " + nativeLibraryFile, DRMError.IO_FILE_ACCESS_DENIED);
        }
        try {
            new StringBuilder("Loading DRM agent native library from: ").append(nativeLibraryFile.getAbsolutePath());
            // System.load needs an absolute path. Link failures come as Error subclasses such as
            // UnsatisfiedLinkError, which the catch wraps with NATIVE_LIBRARY_LOAD_ERROR and keeps
            // as the cause.
            System.load(nativeLibraryFile.getAbsolutePath());
            new StringBuilder("DRM agent native library successfully loaded from: ").append(nativeLibraryFile.getAbsolutePath());
        }
        catch (Error e) {
            new StringBuilder("Error occurred while loading native library: ").append(e.getMessage());
            throw new DRMAgentException("Error occurred while loading native library: " + e.getMessage(), DRMError.NATIVE_LIBRARY_LOAD_ERROR, e);
        }
    }

    public static void uninitialize(final long contextHandle) {
        // The native return value is ignored. The PKI flag is cleared even if native reports a
        // failure, so a following initialize passes false to native unless installPKI runs again.
        nativeUninitializeAgent(contextHandle);
        DRMAgentNativeBridge.pkiInstalled = false;
    }

    public static void installPKI(final Context context, final PKIType pkiType, final InputStream bks) {
        final String dataDirectory = LogSettings.getDataDirectory(context);
        loadAgentLibrary(context);
        try {
            // The whole stream is read into memory and then closed here, so the caller must not
            // reuse it. If reading throws, the close is skipped.
            final byte[] bksData = readBytes(bks);
            bks.close();
            final int result = nativeLoadPkiCredentials(bksData, bksData.length, pkiType.getInternalOrdinal(), dataDirectory);
            // Only -1 counts as failure.
            if (result == -1) {
                throw new DRMAgentException("Error installing PKI: " + result, DRMError.PKI_INSTALLATION_INVALID_DATA);
            }
        }
        catch (DRMAgentException e) {
            throw e;
        }
        catch (Exception e2) {
            throw new DRMAgentException("Error installing PKI: " + e2.getMessage(), DRMError.PKI_INSTALLATION_INVALID_DATA);
        }
        // Reached only when no exception was thrown above.
        DRMAgentNativeBridge.pkiInstalled = true;
    }

    public static InstallEntitlementResponse installLicense(final long contextHandle, final InputStream drmData, final int drmDataSize, final InstallEntitlementRequest.InstallEntitlementRequestType entitlementRequestType, final String joinDomainFriendlyName, final String customData) throws DRMAgentException {
        // Native fills this holder's responseData and responseType; on success they become the
        // returned response.
        final NativeInstallLicenseResponseHolder responseHolder = new NativeInstallLicenseResponseHolder();
        new StringBuilder("Calling nativeInstallDrmData() with EntitlementRequestType: ").append(entitlementRequestType.name()).append(" (ordinal: ").append(entitlementRequestType.ordinal()).append("), joinDomainFriendlyName: ").append(joinDomainFriendlyName).append(", custom data: ").append(customData);
        // The request type is passed as its ordinal, so native depends on the declaration order of
        // InstallEntitlementRequestType.
        final int result = nativeInstallDrmData(contextHandle, drmData, drmDataSize, entitlementRequestType.ordinal(), joinDomainFriendlyName, customData, responseHolder);
        // 0, -11 and -12 are all accepted. Any other code is mapped: -50 to
        // ENTITLEMENT_PROCESSING_ERROR, -49 to IO_HTTP_ERROR, -44 to IO_NETWORK_ERROR, and
        // everything else to GENERAL_DRM_ERROR. The -49 and -44 values equal the mJNIError codes
        // that nativeMakeHttpRequestCallback reports.
        if (result != 0 && result != -11 && result != -12) {
            DRMError drmError;
            if (result == -50) {
                drmError = DRMError.ENTITLEMENT_PROCESSING_ERROR;
            }
            else if (result == -49) {
                drmError = DRMError.IO_HTTP_ERROR;
            }
            else if (result == -44) {
                drmError = DRMError.IO_NETWORK_ERROR;
            }
            else if (result == -1) {
                // For -1 the native last error decides. When it is -27 and this thread has a
                // license acquisition handler, SUCCESS is returned with no response buffer. With a
                // handler set, nativeMakeHttpRequestCallback gives the license request to that
                // handler and returns code 500 with no body to native.
                final int error = getLastError();
                if (error == -27 && DRMAgentNativeBridge.licenseAcquisitionHandler.get() != null) {
                    final InstallEntitlementResponse installEntitlementResponse = new InstallEntitlementResponse();
                    installEntitlementResponse.setInstallEntitlementResponseType(InstallEntitlementResponse.InstallEntitlementResponseType.SUCCESS);
                    return installEntitlementResponse;
                }
                drmError = DRMError.GENERAL_DRM_ERROR;
            }
            else {
                drmError = DRMError.GENERAL_DRM_ERROR;
            }
            throw new DRMAgentException("Error installing entitlement: " + result, drmError);
        }
        // Runs only after an accepted result, and it is rate-limited, so it may do nothing.
        systemShakedown();
        final InstallEntitlementResponse installEntitlementResponse2 = new InstallEntitlementResponse();
        installEntitlementResponse2.setInstallEntitlementResponseBuffer(responseHolder.responseData);
        installEntitlementResponse2.setInstallEntitlementResponseType(InstallEntitlementResponse.InstallEntitlementResponseType.valueOf(responseHolder.responseType));
        return installEntitlementResponse2;
    }

    public static boolean systemShakedown() {
        final long now = System.currentTimeMillis();
        boolean result = false;
        // Runs the native shakedown at most once per 10,000 ms. If the last run was at t=50,000, a
        // call at 59,000 returns false without calling native, while a call at 60,001 runs. The
        // timestamp is updated before the native call, so a failed run also waits the full
        // interval.
        if (now - DRMAgentNativeBridge.lastShakedownTime > 10000L) {
            DRMAgentNativeBridge.lastShakedownTime = now;
            final int shakedownResult = nativeShakedown();
            // True only when native returns 0; a skipped call and a failed call both return false.
            result = (shakedownResult == 0);
            (new Object[1])[0] = (result ? "ok" : ("failed (" + shakedownResult + ")"));
        }
        return result;
    }

    public static byte[] readBytes(final InputStream drmData) {
        try {
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Copies the whole stream into memory. IOException becomes IO_ERROR and
            // InterruptedException becomes INVALID_STATE, and both keep the cause.
            StreamUtils.copy(drmData, buffer, 0, 16192);
            return buffer.toByteArray();
        }
        catch (IOException e) {
            throw new DRMAgentException(e.getMessage(), DRMError.IO_ERROR, e);
        }
        catch (InterruptedException e2) {
            throw new DRMAgentException("Interrupted while reading bytes", DRMError.INVALID_STATE, e2);
        }
    }

    public static int getLastError() {
        // Returns the native code of the most recent failure; installLicense reads it right after
        // a -1 result.
        return nativeGetLastError();
    }

    public static void nativeErrorCallback(final Object parent, final int errorCode, final String url) {
        // Any Throwable, including a ClassCastException when parent is not a DRMContentImpl, is
        // caught so nothing goes back to the caller.
        try {
            (new Object[1])[0] = "Error callback invoked: error=" + errorCode + " url=" + url;
            if (DRMAgentNativeBridge.errorCallbackListener != null) {
                DRMAgentNativeBridge.errorCallbackListener.onNativeError((DRMContentImpl) parent, errorCode, url);
            }
        }
        catch (Throwable t) {
            new StringBuilder("Error while propagating error callback: ").append(t.getMessage());
        }
    }

    public static void nativeErrorCallback(final DRMError errorCode, final URL url) {
        try {
            new StringBuilder("Error callback invoked: error=").append(errorCode).append(" url=").append(url);
            // A URL that cannot be converted is passed on as a null URI rather than dropping the
            // callback; the content argument is always null for this overload.
            URI theURL = null;
            if (url != null) {
                try {
                    theURL = url.toURI();
                }
                catch (URISyntaxException e) {
                    new StringBuilder("Error while converting url: ").append(e.getMessage());
                }
            }
            if (DRMAgentNativeBridge.errorCallbackListener != null) {
                DRMAgentNativeBridge.errorCallbackListener.onError(null, errorCode, theURL);
            }
        }
        catch (Throwable t) {
            new StringBuilder("Error while propagating error callback: ").append(t.getMessage());
        }
    }

    /**
     * Returns an HttpRequestCallbackResponse for every case it handles. On success it carries the
     * status, CRLF-joined headers and a flipped pooled body buffer. On failure mJNIError is -49,
     * -52 or -44, the headers and body are cleared, and any pooled buffer is returned to the pool.
     */
    public static Object nativeMakeHttpRequestCallback(String url, final String method, final String requestHeaders, final int nativeRequestType, final byte[] body) {
        final HttpRequestCallbackResponse response = new HttpRequestCallbackResponse();
        // Parsed before the try, so an unknown method name throws IllegalArgumentException out of
        // this method instead of becoming an mJNIError.
        final HttpMethods.HttpMethod2 httpMethod = HttpMethods.HttpMethod2.valueOf(method);
        String key = null;
        try {
            if (LogSettings.isDebugEnabled()) {
                String.format("HTTP request callback invoked: url=%s method=%s nativeRequestType=%d", url, method, nativeRequestType);
                String.format("Request headers: %s", requestHeaders);
            }
            // The context belongs to the calling thread, so an override set through
            // setNativeHTTPReq1duestContext only affects requests made on that thread.
            final NativeHttpRequestContext context = getNativeHTTPRequestContext();
            // The URL is changed only when overrideUrl is set. With redirects recorded, the last
            // redirect target replaces the incoming URL; with none, the override itself does. For
            // example, with override O and redirects [R1, R2], a call for O goes to R2.
            final boolean urlOverriddenInContext = context.overrideUrl != null;
            if (urlOverriddenInContext) {
                if (context.hasRedirects()) {
                    final String redirectUrl = context.redirectUrls.get(context.redirectUrls.size() - 1);
                    url = (redirectUrl.equals(url) ? url : redirectUrl);
                }
                else if (!context.overrideUrl.equals(url)) {
                    new StringBuilder("URL override in place, replacing ").append(url).append(" with ").append(context.overrideUrl);
                    url = context.overrideUrl;
                }
            }
            // The key is built from the URL after any override, the method and the raw header
            // string.
            key = CacheManager2.createKey(url, method, requestHeaders);
            final boolean httpCachingEnabled = DRMAgentNativeBridge.httpCachingEnabled.get() || DRMAgentNativeBridge.inMemoryHttpCachingEnabled.get();
            // Polls every 100 ms, with no time limit, until the cache reports the key ready. The
            // matching releaseKey is in the finally block below, which runs on every exit,
            // including errors and the return of a redirect's recursive call.
            while (!CacheManager2.isReady(key)) {
                Thread.sleep(100L);
            }
            try {
                // The cache is consulted only when one of the caching flags is on for this thread.
                final boolean contentCached = httpCachingEnabled && CacheManager2.hasEntry(key);
                if (contentCached) {
                    (new Object[1])[0] = url;
                    final CachedHttpEntry cachedEntry = CacheManager2.getEntry(key);
                    if (cachedEntry != null) {
                        // A cached entry with zero length returns status and headers with no
                        // buffer and a body length of 0.
                        final int responseBodyLength = cachedEntry.getContentLength();
                        if (responseBodyLength > 0) {
                            // The pooled buffer is cleared before filling and flipped after, so it
                            // is read from position 0 up to the bytes written. The cached stream
                            // is closed even if reading fails.
                            response.mResponseBodyByteBuffer = acquireByteBufferFromPool(responseBodyLength);
                            ((Buffer) response.mResponseBodyByteBuffer).clear();
                            final InputStream cachedContent = cachedEntry.getInputStream();
                            try {
                                StreamUtils.readIntoBuffer(cachedContent, responseBodyLength, response.mResponseBodyByteBuffer);
                            }
                            finally {
                                cachedContent.close();
                            }
                            ((Buffer) response.mResponseBodyByteBuffer).flip();
                            response.mResponseBodyLength = responseBodyLength;
                        }
                        response.mResponseHeaders = cachedEntry.headers;
                        response.mResponseCode = cachedEntry.statusCode;
                        // A cache hit returns without any network access, so offline mode has no
                        // effect on it.
                        return response;
                    }
                }
                // Offline mode blocks only network fetches; the exception carries
                // IO_HTTP_OFFLINE_MODE_ERROR, which the catch below reports as -52.
                if (LogSettings.offlineMode) {
                    throw new DRMAgentException("In offline mode, can not download data", DRMError.IO_HTTP_OFFLINE_MODE_ERROR);
                }
                // The native request type is used as an index into RequestType.values(); an
                // out-of-range value throws and is reported as -44 by the generic catch.
                final HTTPConnectionHelper.RequestType requestType = HTTPConnectionHelper.RequestType.values()[nativeRequestType];
                URL u = new URL(url);
                if (LogSettings.urlRewriter != null) {
                    // Rewriting happens before the license handler check, so the handler receives
                    // the rewritten URL.
                    u = LogSettings.urlRewriter.rewriteURL(requestType, u);
                }
                if (requestType == HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACQUISITION) {
                    final DRMLicenseAcquisitionHandler licenseAcquisitionHandler = DRMAgentNativeBridge.licenseAcquisitionHandler.get();
                    if (licenseAcquisitionHandler != null) {
                        // The body is decoded with the platform default charset. No HTTP request
                        // is made: the response goes back with code 500, no headers and no body,
                        // and nothing is cached.
                        licenseAcquisitionHandler.acquireLicense(null, u, new String(body));
                        response.mResponseCode = 500;
                        return response;
                    }
                }
                final HttpConnectionRequest request = new HttpConnectionRequest(u);
                // Headers from the rewriter go in first. addHeaders then uses put, so a native
                // header replaces a rewriter header with exactly the same name.
                final Map<String, List<String>> headers = new HashMap<String, List<String>>();
                request.requestHeaders = headers;
                if (LogSettings.urlRewriter != null) {
                    LogSettings.urlRewriter.addHeaders(requestType, u, headers);
                }
                addHeaders(headers, LogSettings.parseHeaders(requestHeaders));
                if (LogSettings.proxy != null) {
                    new StringBuilder("Proxy enabled, will add to outbound request: ").append(LogSettings.proxy);
                    request.proxy = LogSettings.proxy;
                }
                final HttpURLConnection connection = LogSettings.connectionFactory.openConnection(httpMethod, request);
                // Clock sync requests get fixed Content-Type and Accept headers in addition to the
                // parsed ones.
                if (requestType == HTTPConnectionHelper.RequestType.CLOCK_SYNCH) {
                    connection.addRequestProperty("Content-Type", "application/xml");
                    connection.addRequestProperty("Accept", "*/*");
                }
                if (LogSettings.urlRewriter != null) {
                    LogSettings.urlRewriter.setupClient(connection, u);
                }
                try {
                    // The interrupt check runs before connecting; the InterruptedException reaches
                    // the generic catch and is reported as -44.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("Thread interrupted before http request");
                    }
                    connection.connect();
                    switch (httpMethod) {
                        // This case has no break, so after sending the body it continues into the
                        // GET/HEAD branch to read the response.
                        case POST: {
                            writeOutboundData(connection, body);
                        }
                        case GET:
                        case HEAD: {
                            final long start = System.currentTimeMillis();
                            // getResponseCode blocks until the status line arrives; the elapsed
                            // time is measured around it.
                            final int responseCode = connection.getResponseCode();
                            new StringBuilder("Response: ").append(responseCode).append(" (%d ms)");
                            (new Object[1])[0] = System.currentTimeMillis() - start;
                            // If the thread was interrupted while waiting, the body is not read
                            // and the InterruptedException thrown below is reported as -44.
                            if (!Thread.currentThread().isInterrupted()) {
                                readBody: {
                                    if (LogSettings.urlRewriter != null) {
                                        // The rewriter sees the raw header fields before the
                                        // status is handled, so it also sees error and redirect
                                        // responses.
                                        LogSettings.urlRewriter.processHeaders(requestType, u, connection.getHeaderFields());
                                    }
                                    // 200 and 206 fill the response, and 301, 302, 303 and 307
                                    // follow the redirect. Every other code throws IO_HTTP_ERROR,
                                    // which the catch reports as -49.
                                    switch (responseCode) {
                                        case 200:
                                        case 206: {
                                            response.mResponseCode = responseCode;
                                            response.mResponseHeaders = readHeaders(connection);
                                            switch (httpMethod) {
                                                case GET:
                                                case POST: {
                                                    // Clock sync bodies are read to the end of the
                                                    // stream whatever the Content-Length. Other GET and
                                                    // POST bodies are read only when Content-Length is
                                                    // positive. break readBody leaves the labelled block
                                                    // and goes on to caching and the return.
                                                    if (requestType == HTTPConnectionHelper.RequestType.CLOCK_SYNCH) {
                                                        readResponseForSecureTime(connection, response);
                                                        break readBody;
                                                    }
                                                    readResponse(connection, response);
                                                    break readBody;
                                                }
                                                // HEAD keeps the status and headers and has no body.
                                                case HEAD: {
                                                    break readBody;
                                                }
                                                default: {
                                                    throw new IllegalStateException("Unhandled HTTP request type: " + method);
                                                }
                                            }
                                        }
                                        case 301:
                                        case 302:
                                        case 303:
                                        case 307: {
                                            // Each Location is added to the thread's redirect
                                            // list, and the request is repeated by recursion with
                                            // the same method, headers and body, also for 303.
                                            // Each hop adds one stack frame and one list entry,
                                            // and the outer key and connection stay held until the
                                            // inner call returns.
                                            final String newUrl = connection.getHeaderField("Location");
                                            context.redirectUrls.add(newUrl);
                                            return nativeMakeHttpRequestCallback(newUrl, method, requestHeaders, nativeRequestType, body);
                                        }
                                        case 401:
                                        case 404:
                                        case 500: {
                                            throw new DRMAgentException("Error occurred while executing HTTP callback: " + responseCode, DRMError.IO_HTTP_ERROR);
                                        }
                                        default: {
                                            throw new DRMAgentException("Unhandled response code: " + responseCode, DRMError.IO_HTTP_ERROR);
                                        }
                                    }
                                }
                                final Object[] array = { response.mResponseBodyLength, System.currentTimeMillis() - start };
                                // The response is stored only when caching is on for this thread;
                                // the entry is built from the same status, headers, length and
                                // body buffer that are returned.
                                if (httpCachingEnabled) {
                                    final CachedHttpEntry entryToCache = CacheManager2.createEntry(key, method, response.mResponseCode, response.mResponseHeaders, response.mResponseBodyLength, response.mResponseBodyByteBuffer);
                                    CacheManager2.store(entryToCache);
                                }
                                return response;
                            }
                            // Reached when the thread was interrupted while waiting for the
                            // response; reported as -44.
                            throw new InterruptedException("Thread interrupted during http request");
                        }
                        default: {
                            throw new IllegalStateException("Unhandled HTTP request type: " + method);
                        }
                    }
                }
                finally {
                    // The connection is released on every exit from this block, including errors
                    // and the return of a redirect's recursive call.
                    LogSettings.releaseConnection(connection, null);
                }
            }
            finally {
                // Pairs with the isReady wait above, so the key is released even when the request
                // throws.
                CacheManager2.releaseKey(key);
            }
        }
        catch (DRMAgentException e) {
            // The pooled buffer goes back to the pool before the reference is cleared, so failed
            // requests do not hold pool buffers. The code defaults to -44, with IO_HTTP_ERROR as
            // -49 and offline mode as -52. For example, a 404 gives mJNIError -49, no headers,
            // length 0 and mResponseCode still -1.
            new StringBuilder("Error while performing outbound HTTP request: ").append(e.getMessage());
            response.mResponseHeaders = null;
            response.mResponseBodyLength = 0;
            if (response.mResponseBodyByteBuffer != null) {
                BufferPoolProvider.getInstance().release(response.mResponseBodyByteBuffer);
            }
            response.mResponseBodyByteBuffer = null;
            int errorCode = -44;
            switch (e.getDRMError()) {
                case IO_HTTP_ERROR: {
                    errorCode = -49;
                    break;
                }
                case IO_HTTP_OFFLINE_MODE_ERROR: {
                    errorCode = -52;
                    break;
                }
            }
            response.mJNIError = errorCode;
            return response;
        }
        catch (Exception e2) {
            // Any other exception, such as a malformed URL, an interruption or an IOException from
            // connect, gets the same cleanup and is reported as -44.
            new StringBuilder("Error while performing outbound HTTP request: ").append(e2.getMessage());
            response.mResponseHeaders = null;
            if (response.mResponseBodyByteBuffer != null) {
                BufferPoolProvider.getInstance().release(response.mResponseBodyByteBuffer);
            }
            response.mResponseBodyByteBuffer = null;
            response.mResponseBodyLength = 0;
            response.mJNIError = -44;
            return response;
        }
    }

    private static void writeOutboundData(final HttpURLConnection connection, final byte[] data) throws IOException {
        // A null body on POST makes write throw NullPointerException, which the caller reports as
        // -44. The stream is flushed and closed before the response is read.
        final OutputStream os = new BufferedOutputStream(connection.getOutputStream());
        os.write(data);
        os.flush();
        os.close();
    }

    /**
     * Classifies a string by substring, with the tests in order and the first match winning; a
     * string containing the AcquireLicense protocol URL gives PLAYREADY_LICENSE_ACQUISITION, and
     * one with none of them gives UNKNOWN.
     */
    private static HTTPConnectionHelper.RequestType resolveRequestType(final String url) {
        if (url.contains("http://schemas.microsoft.com/DRM/2007/03/protocols/JoinDomain")) {
            return HTTPConnectionHelper.RequestType.PLAYREADY_JOIN_DOMAIN;
        }
        if (url.contains("http://schemas.microsoft.com/DRM/2007/03/protocols/AcknowledgeLicense")) {
            return HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACKNOWLEDGEMENT;
        }
        if (url.contains("http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense")) {
            return HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACQUISITION;
        }
        if (url.contains("http://schemas.microsoft.com/DRM/2007/03/protocols/LeaveDomain")) {
            return HTTPConnectionHelper.RequestType.PLAYREADY_LEAVE_DOMAIN;
        }
        if (url.contains("http://go.microsoft.com/fwlink/?LinkId=110086")) {
            return HTTPConnectionHelper.RequestType.PLAYREADY_REVOCATION_LIST_RETRIEVAL;
        }
        return HTTPConnectionHelper.RequestType.UNKNOWN;
    }

    private static void addHeaders(final Map<String, List<String>> headersMap, final List<String[]> headers) {
        // Each pair is a name followed by a value. Names starting with "Host" are skipped,
        // case-sensitively, which also skips longer names with that prefix. A repeated name keeps
        // only its last value.
        for (final String[] pair : headers) {
            if (!pair[0].startsWith("Host")) {
                headersMap.put(pair[0], Arrays.asList(new String[] { pair[1] }));
            }
        }
    }

    private static String readHeaders(final HttpURLConnection connection) {
        // Builds one "Name: value\r\n" line per header, using only the first value. The null-keyed
        // entry that HttpURLConnection uses for the status line is skipped, and a header with no
        // values is written as two quote characters. For example, Content-Type text/xml gives
        // "Content-Type: text/xml\r\n".
        final Map<String, List<String>> headerFields = connection.getHeaderFields();
        final StringBuilder buffer = new StringBuilder();
        final Iterator<Map.Entry<String, List<String>>> iterator = headerFields.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, List<String>> entry;
            if ((entry = iterator.next()).getKey() != null) {
                buffer.append(entry.getKey());
                buffer.append(": ");
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    buffer.append(entry.getValue().get(0));
                }
                else {
                    buffer.append("\"\"");
                }
                buffer.append("\r\n");
            }
        }
        if (LogSettings.isDebugEnabled()) {
            new StringBuilder("Found headers: ").append(buffer.toString());
        }
        return buffer.toString();
    }

    private static void readResponseForSecureTime(final HttpURLConnection connection, final HttpRequestCallbackResponse response) throws InterruptedException {
        connection.getContentLength();
        response.mResponseBodyByteBuffer = null;
        response.mResponseBodyLength = 0;
        try {
            final InputStream is = connection.getInputStream();
            try {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The whole response is read into memory first; then a pooled buffer of exactly
                // the bytes read is filled and flipped. The variable named responseCode holds that
                // byte count.
                final int responseCode = (int)StreamUtils.copy(new BufferedInputStream(is), baos, 0, 1024);
                response.mResponseBodyByteBuffer = acquireByteBufferFromPool(responseCode);
                ((Buffer) response.mResponseBodyByteBuffer).clear();
                response.mResponseBodyByteBuffer.put(baos.toByteArray());
                ((Buffer) response.mResponseBodyByteBuffer).flip();
                response.mResponseBodyLength = responseCode;
                baos.close();
            }
            finally {
                // The connection and its input stream are released even when reading fails.
                LogSettings.releaseConnection(connection, is);
            }
        }
        catch (InterruptedException e2) {
            throw e2;
        }
        catch (IOException e) {
            new StringBuilder("Error while reading data: ").append(e.getMessage());
            throw new DRMAgentException("Error while reading data", DRMError.IO_HTTP_ERROR, e);
        }
        catch (Exception e3) {
            new StringBuilder("Error while reading data: ").append(e3.getMessage());
            throw new DRMAgentException("Error while reading data", DRMError.IO_ERROR);
        }
    }

    private static void readResponse(final HttpURLConnection connection, final HttpRequestCallbackResponse response) throws InterruptedException {
        // Content-Length is -1 when unknown. The body is read only when the length is positive, so
        // a response without a length gives no body and a length of 0.
        final int responseBodyLength = connection.getContentLength();
        response.mResponseBodyByteBuffer = null;
        response.mResponseBodyLength = 0;
        if (responseBodyLength > 0) {
            try {
                final InputStream is = connection.getInputStream();
                try {
                    // The buffer is sized from Content-Length, and the reported length is the
                    // count readIntoBuffer returns, narrowed to int.
                    response.mResponseBodyByteBuffer = acquireByteBufferFromPool(responseBodyLength);
                    ((Buffer) response.mResponseBodyByteBuffer).clear();
                    final long responseCode = StreamUtils.readIntoBuffer(new BufferedInputStream(is), responseBodyLength, response.mResponseBodyByteBuffer);
                    ((Buffer) response.mResponseBodyByteBuffer).flip();
                    response.mResponseBodyLength = (int)responseCode;
                }
                finally {
                    LogSettings.releaseConnection(connection, is);
                }
            }
            catch (InterruptedException e2) {
                throw e2;
            }
            catch (IOException e) {
                new StringBuilder("Error while reading data: ").append(e.getMessage());
                throw new DRMAgentException("Error while reading data", DRMError.IO_HTTP_ERROR, e);
            }
            catch (Exception e3) {
                new StringBuilder("Error while reading data: ").append(e3.getMessage());
                throw new DRMAgentException("Error while reading data", DRMError.IO_ERROR);
            }
        }
    }

    public static void nativePlaylistDownloadedCallback(final Object parent, final String uuid, final String theBaseUrl, final String theUrl, final String content) {
        final DRMContentImpl theParent = (DRMContentImpl) parent;
        // Only offline content passes the playlist to its KeyExtensionManager, together with the
        // live flag; for other content the callback does nothing, and errors while processing are
        // caught and dropped.
        if (theParent.isOffline()) {
            try {
                String.format("Playlist downloaded: uuid=%s baseURL=%s url=%s", uuid, theBaseUrl, theUrl);
                String.format("Playlist downloaded: playlist=%s", content);
                final KeyExtensionManager manager = theParent.getKeyExtensionManager();
                theParent.isOffline();
                manager.processPlaylist(uuid, theBaseUrl, theUrl, content, theParent.isLive());
            }
            catch (Exception e) {
                new StringBuilder("Error while handling downloaded playlist: ").append(e.getMessage());
            }
        }
    }

    public static Object nativeRetriveKeyInformation(final Object parent, final String uuid, final String baseUrl, final String url, final String keyUrl) {
        final DRMContentImpl content = (DRMContentImpl) parent;
        // Content that is not offline gets null at once.
        if (content.isOffline()) {
            new StringBuilder("Retrieving key information: uuid=").append(uuid).append(" baseURL=").append(baseUrl).append(" url=").append(url).append(" target=").append(keyUrl);
            URI tempUri;
            if (keyUrl.startsWith("http://") || keyUrl.startsWith("https://")) {
                tempUri = URI.create(keyUrl);
            }
            else {
                URI pathUri;
                if (!baseUrl.equals(url)) {
                    pathUri = URI.create(baseUrl).resolve(url);
                }
                else {
                    pathUri = URI.create(baseUrl);
                }
                tempUri = URI.create(pathUri.resolve(".").toString() + keyUrl);
            }
            // The lookup runs on a new thread and hands its result over through an Exchanger. Each
            // side waits at most 20 seconds, so this call returns null if nothing arrives in time,
            // and the worker's own exchange then times out as well.
            final Exchanger<KeyExtensionManager.KeyInformation> exchanger = new Exchanger<KeyExtensionManager.KeyInformation>();
            final URI finalUri = tempUri;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        final KeyExtensionManager.KeyInformation keyInformation;
                        try {
                            keyInformation = content.getKeyExtensionManager().getKeyInformation(finalUri.toString());
                        }
                        catch (Throwable t) {
                            // Release the waiting caller before propagating the failure
                            exchanger.exchange(null, 20, TimeUnit.SECONDS);
                            throw t;
                        }
                        exchanger.exchange(keyInformation, 20, TimeUnit.SECONDS);
                    }
                    catch (Exception e) {
                        new StringBuilder("Error occurred during key information retrieval: ").append(e.getMessage());
                    }
                }
            }).start();
            try {
                // The caller offers null and receives the worker's KeyInformation, or null when
                // the lookup failed.
                return exchanger.exchange(null, 20, TimeUnit.SECONDS);
            }
            catch (Exception e) {
                new StringBuilder("Error occurred while waiting for key information: ").append(e.getMessage());
                return null;
            }
        }
        return null;
    }

    public static byte[] nativeHttpRetrieveCachedData(final Object parent, final String baseUrl, final String url, final long rangeStart, final long rangeEnd) {
        byte[] result = null;
        try {
            // URI.create throws IllegalArgumentException for an invalid string; the outer catch
            // turns that into a null result.
            final URI uri = URI.create(url);
            final DRMContentImpl content = (DRMContentImpl) parent;
            // Special handling applies only to HLS content whose URL path ends in m3u8.
            if (content.getDRMContentFormat() == DRMContentFormat.HTTP_LIVE_STREAMING && uri.getPath().endsWith("m3u8")) {
                final HlsPlaylistEntry playlist = content.getHlsDownloader();
                // The master-playlist case: url equals baseUrl and the HLS download has not
                // finished. The bytes returned are a new master playlist built from the download
                // request's subtitle tracks, audio tracks and video quality level, not cached
                // data.
                if (baseUrl.equals(url) && !playlist.finished) {
                    final DRMContent.DownloadAndPlayRequest downloadRequest = content.getDownloadAndPlayRequest();
                    final HlsPlaylistBuilder clone = new HlsPlaylistBuilder();
                    clone.load(uri.toURL(), 1000);
                    clone.setMaxRedirects(4);
                    final List<HlsPlaylistEntry> variants = playlist.getVariants();
                    final HlsPlaylistEntry newPlaylistEntry = new HlsPlaylistEntry(playlist.getUri(), playlist.version);
                    // For each requested subtitle track, the first SUBTITLES variant that matches
                    // is rewritten into an EXT-X-MEDIA line in group "subs" and added. The audio
                    // loop below does the same with group "audio". A requested track with no
                    // matching variant adds nothing.
                    for (final DRMContent.SubtitleTrack subtitleTrack : downloadRequest.mSubtitleTracks) {
                        for (final HlsPlaylistEntry subtitleEntry : variants) {
                            if (subtitleEntry.getMediaType() == HlsMediaType.SUBTITLES) {
                                if (SubtitleTrackHelper.isSame(subtitleEntry.getSubtitleInfo(), subtitleTrack)) {
                                    newPlaylistEntry.content = rewritePlayListTag(subtitleEntry, "SUBTITLES", "subs");
                                    clone.addEntry(newPlaylistEntry);
                                    break;
                                }
                            }
                        }
                    }
                    for (final DRMContent.AudioTrack audioTrack : downloadRequest.mAudioTracks) {
                        for (final HlsPlaylistEntry audioEntry : variants) {
                            if (audioEntry.getMediaType() == HlsMediaType.AUDIO) {
                                if (AudioTrackHelper.isSame(audioEntry.getAudioInfo(), audioTrack)) {
                                    newPlaylistEntry.content = rewritePlayListTag(audioEntry, "AUDIO", "audio");
                                    clone.addEntry(newPlaylistEntry);
                                    break;
                                }
                            }
                        }
                    }
                    // The variant for the requested video quality becomes the only stream line. It
                    // references the subs and audio groups only when tracks were requested and
                    // copies every other attribute except GROUP-ID, AUTOSELECT, DEFAULT, SUBTITLES
                    // and AUDIO. Example: bandwidth 800000, one audio track, no subtitles and a
                    // single RESOLUTION=640x360 attribute give
                    // #EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000,AUDIO="audio",RESOLUTION=640x360.
                    final HlsPlaylistEntry entry = playlist.getVariantFor(downloadRequest.mVideoQualityLevel);
                    final Map<String, HlsPlaylistEntry.HlsPlaylistAttribute> attributes = entry.getAttributes();
                    final StringBuilder contentBuilder = new StringBuilder();
                    contentBuilder.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=");
                    contentBuilder.append(entry.getBandwidth());
                    if (!downloadRequest.mSubtitleTracks.isEmpty()) {
                        contentBuilder.append(",SUBTITLES=\"subs\"");
                    }
                    if (!downloadRequest.mAudioTracks.isEmpty()) {
                        contentBuilder.append(",AUDIO=\"audio\"");
                    }
                    for (final Map.Entry<String, HlsPlaylistEntry.HlsPlaylistAttribute> entry2 : attributes.entrySet()) {
                        if (!"GROUP-ID".equals(entry2.getKey()) && !"AUTOSELECT".equals(entry2.getKey()) && !"DEFAULT".equals(entry2.getKey()) && !"SUBTITLES".equals(entry2.getKey()) && !"AUDIO".equals(entry2.getKey())) {
                            contentBuilder.append(',');
                            contentBuilder.append(entry2.getKey());
                            contentBuilder.append('=');
                            contentBuilder.append(entry2.getValue().value);
                        }
                    }
                    newPlaylistEntry.content = contentBuilder.toString();
                    newPlaylistEntry.setTargetDuration(entry.getTargetDuration());
                    clone.setPlaylistEntry(newPlaylistEntry);
                    result = clone.build();
                    // A null or empty build result fails these checks; whatever they throw is
                    // caught below and turned into a null return.
                    Assertions.check(result != null);
                    Assertions.check(result.length > 0);
                    if (LogSettings.isDebugEnabled()) {
                        new StringBuilder("NEX-Playlist: ").append(new String(result));
                    }
                    return result;
                }
                // Other playlists, meaning media playlists or the master after the download
                // finished, are looked up under their differentiator key. A miss falls through to
                // the general lookup below.
                final String differentiator = createDifferentiator(content, baseUrl, url);
                final String key = CacheManager2.createKey(baseUrl, differentiator, null);
                final CachedHttpEntry entry3 = CacheManager2.getEntry(key);
                if (entry3 != null) {
                    (new Object[1])[0] = uri;
                    return entry3.getBytes();
                }
            }
            final Object[] array = { uri, baseUrl, rangeStart, rangeEnd };
            final String differentiator = createDifferentiator(content, baseUrl, url);
            String keyUrl;
            if (rangeStart != -1L) {
                keyUrl = differentiator + "@" + rangeStart;
            }
            else {
                keyUrl = differentiator;
            }
            final String key = CacheManager2.createKey(baseUrl, keyUrl, null);
            // While the key is not ready, waits for the entry with 200 ms sleeps and stops as soon
            // as hasEntry is true. The counter runs from 50 down to 0, so there are at most 51
            // sleeps, about 10.2 seconds. An interruption is rethrown and caught below, which
            // gives null.
            if (!CacheManager2.isReady(key)) {
                int counter = 50;
                boolean contentCached = false;
                while (true) {
                    try {
                        Thread.sleep(200L);
                        contentCached = CacheManager2.hasEntry(key);
                        if (contentCached) {
                            break;
                        }
                        if (counter-- > 0) {
                            continue;
                        }
                    }
                    catch (InterruptedException e) {
                        new StringBuilder("Interrupted while waiting for cached entry").append(e.getMessage());
                        throw e;
                    }
                    break;
                }
                new StringBuilder("Content is no").append(contentCached ? "w" : "t").append(" cached after waiting for %d ms. ");
                (new Object[1])[0] = 10000 - counter * 200;
                if (!contentCached) {
                    CacheManager2.hasEntry(key);
                }
            }
            else {
                // When the key is ready it is released at once and the entry is read directly.
                CacheManager2.releaseKey(key);
            }
            // The read happens in both cases; the result is null when the entry is still missing
            // after the wait.
            final CachedHttpEntry entry4 = CacheManager2.getEntry(key);
            if (entry4 != null) {
                (new Object[1])[0] = uri;
                result = entry4.getBytes();
            }
            else {
                (new Object[1])[0] = uri;
                result = null;
            }
        }
        catch (Exception e2) {
            new StringBuilder("Error while attempting to retrieve cached data: ").append(e2.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Builds an EXT-X-MEDIA line with the given TYPE and GROUP-ID, followed by every other
     * attribute except GROUP-ID, AUTOSELECT, DEFAULT and TYPE, with values written exactly as
     * stored. Example: mediaType AUDIO, id audio and one LANGUAGE attribute stored as "en" with
     * its quotes give #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="audio",LANGUAGE="en". Attribute order
     * follows the map's iteration order.
     */
    private static String rewritePlayListTag(final HlsPlaylistEntry entry, final String mediaType, final String id) {
        final Map<String, HlsPlaylistEntry.HlsPlaylistAttribute> attrs = entry.getAttributes();
        final StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("#EXT-X-MEDIA:TYPE=");
        contentBuilder.append(mediaType);
        contentBuilder.append(",GROUP-ID=\"");
        contentBuilder.append(id);
        contentBuilder.append("\"");
        for (final Map.Entry<String, HlsPlaylistEntry.HlsPlaylistAttribute> entry2 : attrs.entrySet()) {
            if (!"GROUP-ID".equals(entry2.getKey()) && !"AUTOSELECT".equals(entry2.getKey()) && !"DEFAULT".equals(entry2.getKey()) && !"TYPE".equals(entry2.getKey())) {
                contentBuilder.append(',');
                contentBuilder.append(entry2.getKey());
                contentBuilder.append('=');
                contentBuilder.append(entry2.getValue().value);
            }
        }
        return contentBuilder.toString();
    }

    private static String createDifferentiator(final DRMContentImpl content, final String baseUrl, final String url) {
        String keyUrl = url;
        final String lowerCaseUrl = url.toLowerCase();
        if (!baseUrl.equals(url)) {
            if (content == null || content.getDRMContentFormat() != DRMContentFormat.HTTP_LIVE_STREAMING) {
                if (!lowerCaseUrl.contains(".m3u8")) {
                    if (!lowerCaseUrl.contains(".ts")) {
                        if (!lowerCaseUrl.contains(".aac")) {
                            if (!lowerCaseUrl.contains(".webvtt")) {
                                if (!lowerCaseUrl.contains(".vtt")) {
                                    keyUrl = "GET: " + url;
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            // When url equals baseUrl the result is null unless the URL contains .ism/manifest;
            // callers that add a range then get the text null@ followed by the start offset,
            // through Java string concatenation.
            keyUrl = null;
            if (lowerCaseUrl.contains(".ism/manifest")) {
                keyUrl = "MEDIA-DESCRIPTOR";
            }
        }
        return keyUrl;
    }

    /**
     * Stores native-supplied bytes as a 200 entry with an empty method and no headers. The key is
     * built with a null content, so only the URL extension rules apply, and a rangeStart other than
     * -1 is appended as "@" plus rangeStart. It always returns null, and failures are dropped.
     */
    public static String nativeHttpStoreCachedData(final String baseUrl, final String url, final long rangeStart, final long rangeEnd, final long responseLength, final byte[] data) {
        try {
            final Object[] array = { url, baseUrl, rangeStart, rangeEnd, responseLength, data.length };
            final String differentiator = createDifferentiator(null, baseUrl, url);
            final String key = CacheManager2.createKey(baseUrl, rangeStart != -1L ? differentiator + "@" + rangeStart : differentiator, null);
            // The stored length is data.length, not responseLength.
            final CachedHttpEntry entryToCache = CacheManager2.createEntryFromBytes(key, "", 200, null, data.length, data);
            CacheManager2.store(entryToCache);
        }
        catch (Exception e) {
            new StringBuilder("Error while attempting to retrieve cached data: ").append(e.getMessage());
        }
        return null;
    }

    public static void nativeReportDownload(final String reportType, final String url, final int statusCode, final int iteration, final String attemptId, final long responseTime, final int responseSize, final int bitrate, final long sessionTime, final int attemptNumber) {
        // Any exception raised while the event fields are gathered is caught here.
        try {
            if (LogSettings.isDebugEnabled()) {
                (new Object[1])[0] = reportType;
                (new Object[1])[0] = url;
                (new Object[1])[0] = statusCode;
                (new Object[1])[0] = iteration;
                (new Object[1])[0] = attemptId;
                (new Object[1])[0] = responseTime;
                (new Object[1])[0] = sessionTime;
                (new Object[1])[0] = responseSize;
                (new Object[1])[0] = bitrate;
                (new Object[1])[0] = attemptNumber;
            }
        }
        catch (Exception e) {
            new StringBuilder("Error while creating download event: ").append(e.getMessage());
        }
    }

    public static DRMLicenseAcquisitionHandler getLicenseAcquisitionHandler() {
        // Returns only the calling thread's handler, or null if that thread set none.
        return DRMAgentNativeBridge.licenseAcquisitionHandler.get();
    }

    public static void setLicenseAcquisitionHandler(final DRMLicenseAcquisitionHandler handler) {
        DRMAgentNativeBridge.licenseAcquisitionHandler.set(handler);
    }

    public static void unsetLicenseAcquisitionHandler() {
        // remove() drops the entry from this thread, so its next get() falls back to initialValue,
        // which also returns null.
        DRMAgentNativeBridge.licenseAcquisitionHandler.remove();
    }

    public static void setNativeHTTPReq1duestContext(final NativeHttpRequestContext context) {
        // Replaces the calling thread's context; its override and redirect list then steer every
        // later HTTP callback on this thread until it is replaced again.
        DRMAgentNativeBridge.nativeHttpRequestContexts.set(context);
    }

    public static NativeHttpRequestContext getNativeHTTPRequestContext() {
        // On a thread with no context this creates an empty one and keeps it for that thread.
        return DRMAgentNativeBridge.nativeHttpRequestContexts.get();
    }

    public static void enableHTTPCachingForThread() {
        // Affects only the calling thread; either this flag or the in-memory flag turns on caching
        // in nativeMakeHttpRequestCallback.
        DRMAgentNativeBridge.httpCachingEnabled.set(true);
    }

    public static void disableHTTPCachingForThread() {
        DRMAgentNativeBridge.httpCachingEnabled.set(false);
    }

    public static void printVersionInfo(final ActivityManager.MemoryInfo info) {
        if (info != null) {
            // A null argument keeps the memory info stored earlier, which the lines below then
            // read.
            DRMAgentNativeBridge.memoryInfo = info;
        }
        final DRMAgentVersionInfo versionInfo = DRMAgent.DRMAgentFactory.getDRMVersion();
        final String cpuInfo = readCPUInfo();
        // Handles two layouts of /proc/cpuinfo: the model comes from "model name" or else
        // "Processor", and the vendor from "vendor_id" or else "Hardware".
        String modelName = getCPUInfoField(cpuInfo, "model name");
        if (modelName == null) {
            modelName = getCPUInfoField(cpuInfo, "Processor");
        }
        String vendor = getCPUInfoField(cpuInfo, "vendor_id");
        if (vendor == null) {
            vendor = getCPUInfoField(cpuInfo, "Hardware");
        }
        new StringBuilder("||     API Version:          v").append(versionInfo.getAPIVersion()).append(" built on ").append(versionInfo.getAPIBuildDate());
        new StringBuilder("||     Platform Information: ").append(Build.MODEL).append("/").append(Build.PRODUCT).append("/").append(Build.VERSION.SDK_INT).append("/").append(Build.MANUFACTURER);
        new StringBuilder("||     OS Information:       ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(") - ").append(System.getProperty("os.name")).append("/").append(System.getProperty("os.version")).append("/").append(System.getProperty("os.arch"));
        // Available memory and threshold are formatted through LogSettings; total memory goes
        // through the API-level check in getTotalMemoryAvailable.
        final Object[] array = { LogSettings.formatBytes(DRMAgentNativeBridge.memoryInfo.availMem), getTotalMemoryAvailable(DRMAgentNativeBridge.memoryInfo) };
        final Object[] array2 = { LogSettings.formatBytes(DRMAgentNativeBridge.memoryInfo.threshold), DRMAgentNativeBridge.memoryInfo.lowMemory ? "yes" : "no" };
    }

    public static void printMiscellaneousInfo() {
        (new Object[1])[0] = DRMAgentNativeBridge.coreAgentInfo.getVersion();
        (new Object[1])[0] = DRMAgentNativeBridge.coreAgentInfo.getBuildDate();
        // The generation date and the type are read only when they are not -1; the version, build
        // date and expiration date are always read.
        if (DRMAgentNativeBridge.radInfo.generationDate != -1) {
            (new Object[1])[0] = DRMAgentNativeBridge.radInfo.getGenerationDate();
        }
        (new Object[1])[0] = DRMAgentNativeBridge.radInfo.getExpirationDate();
        if (DRMAgentNativeBridge.radInfo.type != -1) {
            (new Object[1])[0] = DRMAgentNativeBridge.radInfo.type;
        }
    }

    private static String getTotalMemoryAvailable(final ActivityManager.MemoryInfo info) {
        // MemoryInfo.totalMem exists only from API level 16, so older devices get a fixed text.
        if (Build.VERSION.SDK_INT < 16) {
            return "Not Available";
        }
        return getTotalMemoryCompatV16(info);
    }

    private static String getTotalMemoryCompatV16(final ActivityManager.MemoryInfo info) {
        // totalMem is read only in this helper, which is called only after the API level check has
        // passed.
        return LogSettings.formatBytes(info.totalMem);
    }

    private static String readCPUInfo() {
        String result = "";
        // A missing file gives "", and an IOException gives the lines read so far. Each line gets
        // a trailing "\n", so non-empty text always ends in a newline, which getCPUInfoField
        // relies on to find the end of a value.
        if (new File("/proc/cpuinfo").exists()) {
            try {
                final BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result = result + line + "\n";
                    }
                }
                finally {
                    reader.close();
                }
            }
            catch (IOException e) {
                new StringBuilder("Error while extracting CPU information: ").append(e.getMessage());
            }
        }
        return result;
    }

    private static String getCPUInfoField(final String info, final String field) {
        // First searches for "field\t: " anywhere, then for "\nfield: " at the start of a line;
        // the value runs to the next newline. Example: text containing "Hardware\t: board1\n"
        // gives "board1" for field Hardware. Returns null when neither form is found.
        String key = field + "\t: ";
        int start = info.indexOf(key);
        if (start < 0) {
            key = "\n" + field + ": ";
            start = info.indexOf(key);
            if (start < 0) {
                return null;
            }
        }
        // start is moved past the key; the following newline ends the value, so a value on a last
        // line with no newline would make substring throw.
        final int end = info.indexOf("\n", start += key.length());
        return info.substring(start, end);
    }

    public static void enableInMemoryHTTPCachingForThread() {
        // Affects only the calling thread, like enableHTTPCachingForThread.
        DRMAgentNativeBridge.inMemoryHttpCachingEnabled.set(true);
    }

    public static void disableInMemoryHTTPCachingForThread() {
        DRMAgentNativeBridge.inMemoryHttpCachingEnabled.set(false);
    }

    public static void enableNativeLogging(final boolean enable) {
        // The native return value is dropped.
        nativeEnableNativeLogging(enable);
    }

    public static void storeNativeLogEvent(final int priority, final String tag, final String message) {
        // Passes a native log line on to LogSettings unchanged.
        LogSettings.logNativeEvent(priority, tag, message);
    }

    /**
     * This native method and the two after it link only once the agent library has been loaded
     * through loadAgentLibrary.
     */
    public static native ByteBuffer createByteBuffer(final int p0);

    public static native void free(final long p0);

    public static native void releaseByteBuffer(final ByteBuffer p0);

    public static void returnByteBufferToPool(final ByteBuffer buffer) {
        // Buffers taken from acquireByteBufferFromPool, including HTTP response bodies, go back to
        // the pool here.
        BufferPoolProvider.getInstance().release(buffer);
    }

    public static ByteBuffer acquireByteBufferFromPool(final int byteCount) {
        // The pool's acquire result is cast to ByteBuffer; callers in this class clear the buffer
        // before writing and flip it afterwards.
        return (ByteBuffer)BufferPoolProvider.getInstance().acquire(byteCount);
    }

    // ------------------------------------------------------------
    // JNI (native) declarations
    // ------------------------------------------------------------

    private static native int nativeDatabaseStoreCleanup();

    private static native int nativeDatabaseStoreReset();

    private static native RetrieveJoinedDomainsResponse[] nativeDomainsGetInfo(final long p0);

    private static native int nativeEnableNativeLogging(final boolean p0);

    private static native GenerateJoinDomainChallengeResponse nativeGenerateJoinDomainChallenge(final long p0, final InputStream p1, final int p2, final String p3, final String p4);

    private static native int nativeGetLastError();

    private static native byte[] nativeGetPlayReadyDeviceID();

    /**
     * Argument order: data directory, native library directory, manufacturer, environment
     * description, log level ordinal, settings, PKI flag, then the RAD and core agent info
     * objects.
     */
    private static native long nativeInitializeAgent(final String p0, final String p1, final String p2, final String p3, final int p4, final byte[] p5, final boolean p6, final RADInfo p7, final CoreAgentInfo p8);

    /**
     * The int after the data size is the request type ordinal that installLicense passes; the
     * holder receives the response data and type.
     */
    private static native int nativeInstallDrmData(final long p0, final InputStream p1, final int p2, final int p3, final String p4, final String p5, final NativeInstallLicenseResponseHolder p6);

    private static native int nativeIsTimeTrusted();

    private static native int nativeLoadPkiCredentials(final byte[] p0, final int p1, final int p2, final String p3);

    /**
     * Public, unlike the other native declarations, so code outside this class can call it
     * directly.
     */
    public static native long nativeResolveDaandContextHandle();

    private static native int nativeSetAVOutputState(final int p0, final boolean p1);

    private static native int nativeShakedown();

    private static native int nativeUninitializeAgent(final long p0);

    private static native int nativeVerifyRootDetectionSupportFeature(final long p0);

    /**
     * Returned as Object from nativeMakeHttpRequestCallback; on error paths its fields are reset
     * and mJNIError is set.
     */
    public static class HttpRequestCallbackResponse {
        /**
         * A pooled buffer flipped so it reads from position 0 to the end of the body; null when
         * there is no body, and returned to the pool on errors.
         */
        public ByteBuffer mResponseBodyByteBuffer;
        /**
         * CRLF-separated "Name: value" lines built by readHeaders or taken from a cached entry;
         * null after an error.
         */
        public String mResponseHeaders;
        /**
         * 0 on success; the error paths set -44, -49 or -52.
         */
        public int mJNIError = 0;
        /**
         * Stays -1 until a status is known; set to 500 on the license handler path.
         */
        public int mResponseCode = -1;
        /**
         * Bytes actually stored in the body buffer; 0 when there is no body.
         */
        public int mResponseBodyLength = 0;
    }

    public interface ErrorCallbackListener {
        /**
         * Receives the native integer code and the URL string exactly as they arrived.
         */
        void onNativeError(DRMContentImpl content, int errorCode, String url);

        /**
         * Receives a DRMError and the URL as a URI, which is null if conversion failed; this class
         * always passes null content.
         */
        void onError(DRMContentImpl content, DRMError error, URI url);
    }

    public static final class NativeHttpRequestContext {
        public String url;
        /**
         * When set, nativeMakeHttpRequestCallback replaces the requested URL with this value or
         * with the last redirect.
         */
        public String overrideUrl;
        /**
         * Gets one entry per redirect followed; this class only appends to it, so replacing the
         * thread's context is how redirect history is cleared.
         */
        public List<String> redirectUrls = new ArrayList<>(3);

        public final boolean hasRedirects() {
            // True once at least one redirect has been recorded.
            return redirectUrls.size() > 0;
        }
    }

    // 1-based output identifiers as accepted by setAVOutputState
    public static final class AVOutput {
        public static final int OUTPUT_1;
        public static final int OUTPUT_2;
        public static final int OUTPUT_3;
        public static final int OUTPUT_4;
        public static final int OUTPUT_5;
        public static final int OUTPUT_6;
        public static final int OUTPUT_7;
        public static final int OUTPUT_8;
        public static final int OUTPUT_9;
        private static final int[] VALUES;

        static {
            OUTPUT_1 = 1;
            OUTPUT_2 = 2;
            OUTPUT_3 = 3;
            OUTPUT_4 = 4;
            OUTPUT_5 = 5;
            OUTPUT_6 = 6;
            OUTPUT_7 = 7;
            OUTPUT_8 = 8;
            OUTPUT_9 = 9;
            // Lists the nine constants in order, from 1 to 9.
            VALUES = new int[]{OUTPUT_1, OUTPUT_2, OUTPUT_3, OUTPUT_4, OUTPUT_5, OUTPUT_6, OUTPUT_7, OUTPUT_8, OUTPUT_9};
        }

        /**
         * Protected, so instances can be created only from this package or a subclass.
         */
        protected AVOutput() {
        }
    }
}
