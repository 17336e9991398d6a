package com.obmelia.drmagent.v2;

import java.net.URI;

/**
 * Told about errors the agent meets outside a call, e.g. while the native core fetches a URL.
 */
public interface DRMCallbackListener {
    void errorReceived(DRMError error, URI uri);

    String mediaDescriptorReceived(String mediaDescriptor, URI uri);

    void silentEntitlementAcquisitionInitiated(AcquireLicenseRequest request);
}
