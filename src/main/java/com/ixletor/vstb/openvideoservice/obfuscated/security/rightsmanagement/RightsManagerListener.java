/*
 * Declares the callbacks through which a rights synchronization reports its start, a failure
 * carrying an ErrorInfo, and a completion carrying content item lists.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;

import java.util.List;

public interface RightsManagerListener {

    void onRightsSyncStarted();

    void onRightsSyncFailed(ErrorInfo e);

    /**
     * The four lists are positional, so implementations and the forwarding model must keep this
     * parameter order when relaying them.
     */
    void onRightsSyncCompleted(List<ContentItem> result,
                               List<ContentItem> licenseRenewalFailedList,
                               List<ContentItem> licenseRenewedList,
                               List<ContentItem> licenseExpiredList);

}
