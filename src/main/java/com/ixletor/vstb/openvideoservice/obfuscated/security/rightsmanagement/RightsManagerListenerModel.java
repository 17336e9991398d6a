/*
 * Fans each rights-sync callback out to every listener that getListeners returns from the
 * inherited ListenerModel. Each method wraps its loop in a Runnable and hands it to post.
 * Listeners therefore run on whatever thread, and at whatever time, post provides, rather than
 * directly inside the caller's call.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;

import java.util.List;

/**
 * Because it implements RightsManagerListener itself, a producer can call this model as a single
 * listener while it relays each call to many.
 */
public class RightsManagerListenerModel extends ListenerModel<RightsManagerListener> implements RightsManagerListener {

    @Override
    public void onRightsSyncStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                for(RightsManagerListener listener : getListeners()) {
                    listener.onRightsSyncStarted();
                }
            }
        });
    }

    /**
     * The parameter is final because the anonymous Runnable captures it, and the same reference
     * reaches every listener.
     */
    @Override
    public void onRightsSyncFailed(final ErrorInfo e) {
        post(new Runnable() {
            @Override
            public void run() {
                for(RightsManagerListener listener : getListeners()) {
                    listener.onRightsSyncFailed(e);
                }
            }
        });
    }

    @Override
    public void onRightsSyncCompleted(final List<ContentItem> result,
                                      final List<ContentItem> licenseRenewalFailedList,
                                      final List<ContentItem> licenseRenewedList,
                                      final List<ContentItem> licenseExpiredList) {
        post(new Runnable() {
            @Override
            public void run() {
                // getListeners is read inside run, so the listeners notified are those registered
                // when the Runnable executes, not when the callback was made.
                for(RightsManagerListener listener : getListeners()) {
                    listener.onRightsSyncCompleted(result, licenseRenewalFailedList, licenseRenewedList, licenseExpiredList);
                }
            }
        });
    }
}
