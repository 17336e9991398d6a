package com.obmelia.drmagent.v2.internal;

import com.obmelia.drmagent.v2.DRMRights;

/**
 * A DRM engine beside the native core that a content item can be given (setSideEngine) to handle
 * its rights: their state, licence challenges and deleting them.
 */
public interface SideEngine {
    DRMRights.DRMRightsType getRightsType(String contentId);

    byte[] generateChallenge(String contentId, byte[] protectionHeader, String contentType);

    void deleteRights();
}
