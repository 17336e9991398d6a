package com.ixletor.vstb.exposed.download.v3.core;

import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.hidden.download.v3.policy.CustomDownloadPolicyValidator;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A configuration parameter for a DownloadRequest that specifies the conditions under which the request can be processed.
 * <ul>
 * <li> The power source required condition indicates whether the device must be currently connected to a power
 * source in order to enable downloads. <b>By default, the power source requirement is false.</b>
 * <li> The minimum battery level condition indicates whether the device must report a battery level
 * above a certain threshold (expressed as a fraction of the total (percentage)) in order to allow
 * download requests. <b>By default, the minimum battery level is disabled (value of 0).</b>
 * <li> The allowed network states indicate the types of network the
 * device must be connected to in order to process the request.
 * <li> The allow background downloads condition indicates whether the download may continue
 * when the application is in the background. <b>By default, background downloads are allowed</b>
 * <li> A custom download policy validator can be provided as an additional validator.  Please see
 * {@link CustomDownloadPolicyValidator} for more info.
 * </ul>
 */
public class DownloadPolicy {

    /**
     * This object is shared with the caller, not copied. Every getter and setter reads or writes
     * it, so outside edits change this policy.
     */
    private final JSONObject settings;

    /**
     * The validator is kept outside the JSON settings, so toJSONObject never includes it.
     */
    private CustomDownloadPolicyValidator customDownloadPolicyValidator;

    /**
     * Creates a new DownloadPolicy object with a provided base JSONObject.
     *
     * @param settings A non-null JSONObject used as the backing storage
     */
    public DownloadPolicy(JSONObject settings) {
        // Rejecting null here means no later JSON access can fail on a missing store.
        if (settings == null) {
            throw new IllegalArgumentException("Provided JSON object must not be null");
        }
        this.settings = settings;
    }

    /**
     * Creates a new DownloadPolicy object with blank settings.
     */
    public DownloadPolicy() {
        this(new SafeJSONObject());
    }

    /**
     * Returns the JSONObject backing this DownloadPolicy.  Any changes made to this object are reflected
     * in the underlying JSONObject.
     *
     * @return The backing JSONObject
     */
    public JSONObject toJSONObject() {
        return this.settings;
    }

    /**
     * Sets whether a power source (plugged in to power) is required in order to allow downloads.
     *
     * @param powerSourceRequired Whether a power source is required for downloads
     */
    public void setPowerSourceRequired(boolean powerSourceRequired) {
        SafeJSONObject.putSafe(this.settings, "powerSourceRequired", powerSourceRequired);
    }

    /**
     * Returns true if a power source (plugged in to power) is required in order to allow downloads.
     *
     * @return Whether a power source is required for downloads
     */
    public boolean isPowerSourceRequired() {
        // Defaults to false when the key is absent or cannot be read as a boolean.
        return this.settings.optBoolean("powerSourceRequired", false);
    }

    /**
     * Sets whether background downloads should be allowed.
     *
     * @param backgroundDownloadAllowed Whether background downloads are allowed
     */
    public void setBackgroundDownloadAllowed(boolean backgroundDownloadAllowed) {
        SafeJSONObject.putSafe(this.settings, "backgroundDownloadAllowed", backgroundDownloadAllowed);
    }

    /**
     * Returns whether background downloads are allowed.
     *
     * @return Whether background downloads are allowed
     */
    public boolean isBackgroundDownloadAllowed() {
        // Defaults to true when the key is absent, so background downloads are allowed unless
        // disabled.
        return this.settings.optBoolean("backgroundDownloadAllowed", true);
    }

    /**
     * Sets the minimum battery level required in order to download a request as a fraction of the
     * total battery level (percentage).
     *
     * @param minimumBatteryLevel The minimum battery level (as a fraction) in order to allow downloads
     */
    public void setMinimumBatteryLevel(float minimumBatteryLevel) {
        // The float is widened to double, which is the type JSON stores; 0.2f is stored as about
        // 0.2000000003.
        double minimumBatteryLevelValue = minimumBatteryLevel;
        // Throws IllegalArgumentException outside [0, 1]. NaN fails both comparisons, so it is
        // rejected too.
        Validate.isTrue(minimumBatteryLevel >= 0 && minimumBatteryLevel <= 1, "minimumBatteryLevel %s not between [0 - 1]", minimumBatteryLevelValue);
        SafeJSONObject.putSafe(this.settings, "minimumBatteryLevel", minimumBatteryLevelValue);
    }

    /**
     * Returns the minimum battery level required to perform downloads as a fraction (1 = 100%).
     *
     * @return The minimum battery level fraction
     */
    public float getMinimumBatteryLevel() {
        // Defaults to 0, meaning no minimum battery level.
        return (float) this.settings.optDouble("minimumBatteryLevel", 0f);
    }

    /**
     * Sets the allowed network connectivity states for downloads.  An empty or null set allows
     * all network states.  NO_NETWORK_ACCESS is always filtered out.
     *
     * @param allowedNetworkStates A set of NetworkStatus constants, may be null
     */
    public void setAllowedNetworkStates(Set<NetworkStatus> allowedNetworkStates) {
        if (allowedNetworkStates != null) {
            // This removes from the caller's set in place. A set that cannot be changed throws
            // UnsupportedOperationException here.
            allowedNetworkStates.remove(NetworkStatus.NO_NETWORK_ACCESS);
        }
        // A set that only held NO_NETWORK_ACCESS is empty by now and falls back to every state.
        if (allowedNetworkStates == null || allowedNetworkStates.isEmpty()) {
            allowedNetworkStates = EnumSet.allOf(NetworkStatus.class);
        }

        JSONArray networkStates = new JSONArray();
        for (NetworkStatus networkStatus : allowedNetworkStates) {
            networkStates.put(networkStatus.name());
        }

        // Stored as a JSON array of enum names under the key the getter reads. Renaming the key
        // would hide policies already stored.
        SafeJSONObject.putSafe(this.settings, "minimumNetworkStatus", networkStates);
    }

    /**
     * Returns the allowed network connectivity states for downloads, with NO_NETWORK_ACCESS
     * filtered out.  If nothing has been stored, the library configuration decides which states
     * are allowed.  Never returns <code>null</code>.
     *
     * @return A set of allowed NetworkStatus constants.
     */
    public Set<NetworkStatus> getAllowedNetworkStates() {

        // Null when the key is missing or not an array; in that case the library configuration
        // decides.
        JSONArray networkStates = this.settings.optJSONArray("minimumNetworkStatus");
        if (networkStates != null) {

            // Build up the set of network status objects we should allow
            Set<NetworkStatus> networkStatusSet = new HashSet<NetworkStatus>();
            int statusCount = networkStates.length();
            for (int statusIndex = 0; statusIndex < statusCount; statusIndex++) {
                final String networkStatusName = networkStates.optString(statusIndex);
                // Empty entries are skipped. Unknown names are logged and dropped, so one bad
                // entry does not discard the rest.
                if (!TextUtils.isEmpty(networkStatusName)) {
                    try {
                        networkStatusSet.add(NetworkStatus.valueOf(networkStatusName));
                    } catch (Exception e) {
                        CoreManager.aLog().e(String.format("Error: %s is not a member of NetworkStatus:\n%s", networkStatusName, Log.getStackTraceString(e)));
                    }
                }
            }

            // Filtered on read as well, because the JSON may have come from the constructor and
            // never passed through the setter.
            networkStatusSet.remove(NetworkStatus.NO_NETWORK_ACCESS);

            // If no valid name is left, every state is allowed rather than none.
            if (networkStatusSet.isEmpty()) {
                //no set, allow all
                return EnumSet.allOf(NetworkStatus.class);
            } else {
                return networkStatusSet;
            }
        } else {
            // Without a configuration the result is Wi-Fi and Ethernet only.
            boolean allow3GDownloads = false;
            boolean allowWifiDownloads = true;

            /*
             * Nothing saved; use the configuration settings to decide which networks are allowed
             */
            LibraryManager libraryManager = LibraryManager.getInstance();
            if (libraryManager != null) {
                AbstractConfiguration configuration = libraryManager.getConfiguration();
                if (configuration != null) {
                    allow3GDownloads = configuration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.ALLOW_3G_DOWNLOAD);
                    allowWifiDownloads = configuration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.ALLOW_WIFI_DOWNLOAD);
                } else {
                    CoreManager.aLog().w("Library Configuration is null");
                }
            } else {
                CoreManager.aLog().w("Library Manager is null");
            }

            Set<NetworkStatus> networkStatuses = new HashSet<NetworkStatus>();

            if (allow3GDownloads) {
                networkStatuses.add(NetworkStatus.CELL_NETWORK_ACCESS);
            }
            if (allowWifiDownloads) {
                networkStatuses.add(NetworkStatus.WIFI_NETWORK_ACCESS);
            }
            // Ethernet is always allowed
            networkStatuses.add(NetworkStatus.ETHERNET_NETWORK_ACCESS);

            // A new set on each call; it is not written back into the settings.
            return networkStatuses;
        }
    }

    /**
     * Sets a custom download policy validator.
     *
     * @param customDownloadPolicyValidator The validator to set.
     */
    public void setCustomDownloadPolicyValidator(CustomDownloadPolicyValidator customDownloadPolicyValidator) {
        // May be null, which clears the validator.
        this.customDownloadPolicyValidator = customDownloadPolicyValidator;
    }


    /**
     * Returns the currently set custom download policy validator.
     */
    public CustomDownloadPolicyValidator getCustomDownloadPolicyValidator() {
        return this.customDownloadPolicyValidator;
    }
}
