/*
 * Declares the callbacks for stream authorization. Two yes/no queries ask whether to wait for
 * refreshed credentials; the rest are one-way notices of success, cookie refresh, blackout and
 * failure, given either as a message or as an error object.
 */
package com.solrotix.androidplayersdk.playbackmanager;

import com.solrotix.androidplayersdk.datamanager.EPStream;
import com.solrotix.androidplayersdk.objects.EPAuthError;

/**
 * Callbacks of EPPlaybackManager about stream authorization.
 */
public interface EPPlaybackManagerListener {
    boolean shouldWaitForUpdatedAffiliateToken();

    boolean shouldWaitForUpdatedAdobePassParams();

    void streamDidFailAuthorizationWithMessage(String message);

    void streamDidEnterBlackout(EPAuthError error);

    void streamAuthorizationSucceeded(EPStream stream);

    void streamCookieUpdated(EPStream stream);

    void streamAuthorizationFailedWithError(EPAuthError error);
}
