/*
 * Carries a version-check result: the base response state plus the VersionUpgradeInformation built
 * by OpenVideoVersionCheckAction, which is null when the failure path never reached parsing.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.version;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import org.json.JSONArray;

public class OpenVideoVersionCheckActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements VersionCheckActionResponse {

    private VersionUpgradeInformation upgradeInformation;

    public OpenVideoVersionCheckActionResponse(OpenVideoVersionCheckAction originatingAction,
                                               OpenVideoObjectParser responseObject, ErrorInfo errorInfo, VersionUpgradeInformation upgradeInformation) {
        super(originatingAction, responseObject, errorInfo);
        this.upgradeInformation = upgradeInformation;
    }

    @Override
    public VersionUpgradeInformation getUpgradeProperties() {
        return upgradeInformation;
    }

    /**
     * Reads the "versionedResources" array from the base class's mResult payload; returns null
     * when mResult is null or the key is missing or not an array.
     */
    public JSONArray getVersionedResources() {
        if (mResult != null) {
            return mResult.getPayloadJsonObject().optJSONArray("versionedResources");
        }
        return null;
    }
}
