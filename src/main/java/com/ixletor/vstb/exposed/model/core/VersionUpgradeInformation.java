package com.ixletor.vstb.exposed.model.core;

import org.json.JSONObject;

/**
 * A newer library version the server announces, read from the server's JSON.
 */
public class VersionUpgradeInformation {

    /**
     * Whether the upgrade is needed, as the int the server sends in "policy".
     */
    public enum UpgradePolicy {
        NONE(0),
        OPTIONAL(1),
        MANDATORY(2);

        private final int intValue;

        UpgradePolicy(int intValue) {
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }
    }

    private final UpgradePolicy upgradePolicy;
    private final String message;
    private final String nextVersion;
    private final String type;
    private final String url;

    /**
     * A missing or unknown policy is read as {@link UpgradePolicy#NONE}.
     */
    public VersionUpgradeInformation(JSONObject json) {
        UpgradePolicy policy = UpgradePolicy.NONE;
        int value = json.optInt("policy", UpgradePolicy.NONE.getIntValue());
        for (UpgradePolicy each : UpgradePolicy.values()) {
            if (each.getIntValue() == value) {
                policy = each;
            }
        }
        this.upgradePolicy = policy;
        this.message = json.optString("msg", null);
        this.nextVersion = json.optString("nextVersion", null);
        this.type = json.optString("type", null);
        this.url = json.optString("url", null);
    }

    public UpgradePolicy getUpgradePolicy() {
        return upgradePolicy;
    }

    @Override
    public String toString() {
        return "VersionUpgradeInformation[" + upgradePolicy + ", " + nextVersion + ", " + type + ", " + url + ", " + message + "]";
    }
}
