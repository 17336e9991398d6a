package com.solrotix.androidplayersdk.main;

import android.util.Log;

import com.solrotix.androidplayersdk.datamanager.EPStream;
import com.solrotix.androidplayersdk.datamanager.ESPNPlayerSdk;
import com.solrotix.androidplayersdk.objects.EPAuthError;
import com.solrotix.androidplayersdk.playbackmanager.EPPlaybackManagerListener;

/**
 * Playback callbacks that only log. Both shouldWait methods return false, so neither wait is
 * requested.
 */
class MainActivity$13 implements EPPlaybackManagerListener
{

    public boolean shouldWaitForUpdatedAffiliateToken()
    {
        return false;
    }

    public boolean shouldWaitForUpdatedAdobePassParams()
    {
        return false;
    }

    public void streamDidFailAuthorizationWithMessage(String string)
    {
        Log.e("", (new StringBuilder()).append("streamDidFailAuthorizationWithMessage(): ").append(string).toString());
    }

    public void streamDidEnterBlackout(EPAuthError epautherror)
    {
        // epautherror is dereferenced here, so a null argument would throw.
        Log.d("", (new StringBuilder()).append("streamDidEnterBlackout();").append(epautherror.getMessage()).toString());
    }

    public void streamAuthorizationSucceeded(EPStream epstream)
    {
        // The playback URL and the cookie name are logged at info level under the SDK tag.
        Log.i(ESPNPlayerSdk.SDKTAG, epstream.getPlaybackUrl());
        // The token itself is kept out of the log.
        Log.i(ESPNPlayerSdk.SDKTAG, "Token received");
        Log.i(ESPNPlayerSdk.SDKTAG, epstream.getAuthCookieName());
    }

    public void streamCookieUpdated(EPStream epstream)
    {
        // Only a fixed message is logged. The stream's contents are not printed.
        Log.d("CLIENT", "Token updated");
    }

    public void streamAuthorizationFailedWithError(EPAuthError epautherror)
    {
        Log.e("", (new StringBuilder()).append("streamDidEnterBlackout();").append(epautherror.getAbbrevation()).toString());
    }

    MainActivity$13(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    final MainActivity mainActivity;
}
