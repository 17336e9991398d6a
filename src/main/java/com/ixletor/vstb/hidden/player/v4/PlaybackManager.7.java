package com.ixletor.vstb.hidden.player.v4;
import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager
{

    // Key and table used by the string decoder
    private static long decodeKey = -5624548268485943421L;
    private static char[] decodeTable;

    // Counters driving the control-flow branches
    static int flowCounter;
    static int flowState = 1;

    // Monitor mirror variables
    final AtomicBoolean alreadyHandled = new AtomicBoolean(false);
    boolean autoPaused = false;

    // region Structs

    static final class MediaAuthProcessListener implements ProcessResponseListener {
        private static int flowCounter;
        private static long decodeKey = -6488142373786311324L;
        private static int flowState = 1;
        private static char[] decodeTable;

        @NonNull
        private final WeakReference<PlaybackManager> managerRef;
        @NonNull
        private final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;
        private final boolean active;
    }

    // endregion

    /**
     * Checks the device security state and the DRM agent's time trust against the library
     * configuration, notifying the handler of a critical failure when playback must not go on.
     */
    static boolean verifyDeviceSecurity(PlaybackManagerControllerHandler handler, DRMAgentPluginInterface drmAgent) {
        int step = flowCounter + 41;
        flowState = step % 128;
        if (step % 2 == 0) {
            PlaybackController playbackController = handler.getPlaybackController();
            ((PlaybackManager) null).superHashCode();
            if (playbackController == null) {
                CoreManager.aLog().w(decryptString(77, '\u57e4', 63).intern());
                return true;
            }
        } else if (handler.getPlaybackController() == null) {
            CoreManager.aLog().w(decryptString(77, '\u57e4', 63).intern());
            return true;
        }
        AbstractConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        // A missing library configuration is a critical failure, because the security requirements
        // can't be read without it.
        if (configuration == null) {
            CoreManager.aLog().e(decryptString(35, '\0', 140).intern());
            handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
                    .setErrorDescription(decryptString(43, '\ud5aa', 175).intern()).build());
            return false;
        }
        DeviceSecurityResults deviceSecurityResults = CoreManager.aCore().getDeviceInfo().getDeviceSecurityResults();
        boolean secure = deviceSecurityResults.isSecure();
        boolean timeTrusted;
        if (drmAgent != null) {
            int logStep = flowCounter + 41;
            flowState = logStep % 128;
            ILogger logger;
            String message;
            Object[] args;
            if (logStep % 2 == 0) {
                logger = CoreManager.aLog();
                message = decryptString(56, '\ud64f', 29845).intern();
                args = new Object[0];
                args[1] = drmAgent.getClass().getSimpleName();
            } else {
                logger = CoreManager.aLog();
                message = decryptString(34, '\ud64f', 218).intern();
                args = new Object[]{drmAgent.getClass().getSimpleName()};
            }
            logger.d(message, args);
            timeTrusted = drmAgent.isTimeTrusted();
        } else {
            // Without a DRM agent the device time is assumed trusted
            CoreManager.aLog().w(decryptString(65, '\0', 252).intern());
            timeTrusted = true;
        }
        CoreManager.aLog().d(decryptString(47, '\uce97', 317).intern(), Boolean.toString(secure), Boolean.toString(timeTrusted));
        // Boolean.parseBoolean yields false for a missing parameter or any text other than "true"
        // (any case), so both the secure-device and trusted-time rules are then only warnings.
        boolean requireSecureDevice = Boolean.parseBoolean(configuration.getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE));
        int notRequiredMarker = 74;
        // The device check runs before the time check, so an insecure device reports
        // GENERAL_DEVICE_NOT_SECURE even when its time is also untrusted.
        securityCheck: {
            if (requireSecureDevice) {
                int checkStep = flowState + 115;
                flowCounter = checkStep % 128;
                if (checkStep % 2 != 0) {
                    int unusedLength = ((Object[]) null).length;
                    if (secure) {
                        break securityCheck;
                    }
                } else if ((!secure ? 1 : 0) != 1) {
                    break securityCheck;
                }
                // Join the names of all failed security checks
                String failures = "";
                Iterator<DeviceSecurityResults.SecurityCheck> iterator = deviceSecurityResults.getDeviceSecurityFailures()
                        .iterator();
                while ((iterator.hasNext() ? 49 : 91) == 49) {
                    DeviceSecurityResults.SecurityCheck check = iterator.next();
                    // The first failed check is taken as it is and each later one is prefixed by
                    // the separator, giving a list with no leading separator. An empty failure
                    // list leaves the string empty.
                    if (failures.length() == 0) {
                        failures = check.name();
                        int loopStep = flowCounter + 49;
                        flowState = loopStep % 128;
                        int loopParity = loopStep % 2;
                        continue;
                    }
                    failures = new StringBuilder(failures).append(decryptString(2, '\0', 364).intern()).append(check.name()).toString();
                }
                CoreManager.aLog().e(decryptString(48, '\0', 366).intern());
                // The failures and the blacklisted and whitelisted app lists go with the error as
                // context data so the handler can see why the device was rejected.
                Map<String, Object> contextData = new HashMap<>();
                contextData.put(decryptString(16, '\0', 414).intern(), deviceSecurityResults.getDeviceSecurityFailures());
                contextData.put(decryptString(15, '\uff75', 430).intern(), deviceSecurityResults.getBlacklistedApps());
                contextData.put(decryptString(15, '\u6c56', 445).intern(), deviceSecurityResults.getWhitelistedApps());
                handler.notifyPlayerCriticalFailureWithError(((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
                        .setErrorDescription(new StringBuilder().append(decryptString(74, '\u8005', 460).intern()).append(failures)
                        .append(decryptString(1, '\ue32f', 534).intern()).toString())).setContextData(contextData).build());
                int failStep = flowState + 47;
                flowCounter = failStep % 128;
                if (failStep % 2 != 0) {
                    ((PlaybackManager) null).superHashCode();
                    return false;
                }
                return false;
            }
        }
        // When a secure device is not required, an insecure one is only logged.
        if (!secure) {
            CoreManager.aLog().w(decryptString(71, '\0', 535).intern());
        }
        // The marker test is true only when requireSecureDevice is set, so untrusted time fails
        // playback only under that parameter.
        if ((requireSecureDevice ? 39 : notRequiredMarker) == 39 && !timeTrusted) {
            CoreManager.aLog().e(decryptString(47, '\0', 606).intern());
            handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED)
                    .setErrorDescription(decryptString(66, '\ucfb6', 653).intern()).build());
            return false;
        }
        // Untrusted time that is not required is only logged and playback goes on.
        if ((!timeTrusted ? 0 : 1) == 0) {
            int warnStep = flowCounter + 7;
            flowState = warnStep % 128;
            ILogger logger;
            String message;
            if ((warnStep % 2 == 0 ? 30 : 89) != 89) {
                logger = CoreManager.aLog();
                message = decryptString(39, '\0', 29221);
            } else {
                logger = CoreManager.aLog();
                message = decryptString(77, '\0', 719);
            }
            logger.w(message.intern());
        }
        return true;
    }

    static String decryptString(final int length, final char seed, final int offset) {
        int entryStep = flowCounter + 83;
        flowState = entryStep % 128;
        int entryParity = entryStep % 2;
        char[] plainText = new char[length];
        int i = 0;
        while ((i < length ? 19 : 75) != 75) {
            int charStep = flowCounter + 47;
            flowState = charStep % 128;
            if (charStep % 2 == 0) {
                plainText[i] = (char) (int) (decodeTable[offset & i] & i % decodeKey | seed);
                i += 32;
            } else {
                // Each output char comes from the table entry at offset + i mixed with the key and
                // the seed, so the table must hold at least offset + length entries.
                plainText[i] = (char) (int) (decodeTable[offset + i] ^ i * decodeKey ^ seed);
                i++;
            }
            int tailStep = flowState + 27;
            flowCounter = tailStep % 128;
            if (tailStep % 2 != 0) {}
        }
        return new String(plainText);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure turns this cast into a no-op, so a checked throwable escapes without a
        // throws clause; the RuntimeException return type lets callers write "throw rethrow(t)" so
        // the compiler sees the path end.
        throw (T) thrown;
    }

}
