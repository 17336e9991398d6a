/*
 * Turns a network or event id into an authorized stream. startSession stores the form request and,
 * unless the listener asks to wait for a token, authorizes it on a new thread.
 * updateAffiliateToken swaps the token and re-authorizes the stored request on the calling thread.
 * sessionRequest marks the current session: a successful answer is stored and reported only if it
 * still matches, so after releaseSession or a newer session, older answers are dropped. Whether
 * stream is already set decides if the listener hears streamAuthorizationSucceeded or
 * streamCookieUpdated.
 */
package com.solrotix.androidplayersdk.datamanager;

import android.util.Log;

import com.solrotix.androidplayersdk.objects.EPAuthError;
import com.solrotix.androidplayersdk.playbackmanager.EPPlaybackManagerListener;

import org.json.JSONObject;

/**
 * Asks the service to authorize a stream ({base}/authorize, a form POST carrying the affiliate
 * token and the network or event id) and reports the answer to the listener: the stream, a
 * blackout, an authorization error, or a failure message.
 */
public class EPPlaybackManager {
    private final EPPlaybackManagerListener listener;
    private String token;
    private volatile String sessionRequest;
    private volatile EPStream stream;

    public EPPlaybackManager(EPPlaybackManagerListener listener) {
        this.listener = listener;
    }

    public void initWithToken(String token) {
        this.token = token;
    }

    public void initiateLiveEventSessionForLinearNetwork(String networkId) {
        startSession("network=" + EPCatalogManager.encode(networkId));
    }

    public void initiateStartSessionRequest(String eventId) {
        startSession("eventId=" + EPCatalogManager.encode(eventId));
    }

    /**
     * Takes a new affiliate token; a session waiting for it is authorized, an open session is
     * authorized again with it and the listener gets the stream through streamCookieUpdated.
     */
    public void updateAffiliateToken(String token) {
        this.token = token;
        if (sessionRequest != null) {
            // Runs synchronously, so the caller's thread blocks on the network request.
            authorize(sessionRequest, stream != null);
        }
    }

    public synchronized void releaseSession() {
        sessionRequest = null;
        stream = null;
    }

    public EPStream getStream() {
        return stream;
    }

    private void startSession(final String request) {
        sessionRequest = request;
        // The request is kept so a later updateAffiliateToken can authorize it. With no token and
        // no wait, the null token is sent as an empty value.
        if (token == null && listener.shouldWaitForUpdatedAffiliateToken()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                authorize(request, false);
            }
        }, "EPAuthorize").start();
    }

    private void authorize(String request, boolean update) {
        try {
            EPCatalogManager.HttpAnswer answer = EPCatalogManager.request(ESPNPlayerSdk.getServiceBaseUrl()
                    + "/authorize", "token=" + EPCatalogManager.encode(token) + "&" + request);
            // An empty body parses as an empty object, so the optional fields fall back to their
            // defaults.
            JSONObject json = new JSONObject(answer.body.length() > 0 ? answer.body : "{}");
            // Any 2xx status counts as success; for example, 204 / 100 == 2.
            if (answer.code / 100 == 2) {
                EPStream authorized = new EPStream(json.optString("playbackUrl", null), json.optString("authCookieName", null),
                        json.optString("token", null), json.optLong("ttl", 0));
                synchronized (this) {
                    // Reference comparison: each startSession builds a new string, so even the
                    // same id requested again counts as a new session and the older answer is
                    // discarded.
                    if (sessionRequest != request) {
                        return;
                    }
                    stream = authorized;
                }
                if (update) {
                    listener.streamCookieUpdated(authorized);
                } else {
                    listener.streamAuthorizationSucceeded(authorized);
                }
                return;
            }
            JSONObject error = json.optJSONObject("error");
            if (error == null) {
                listener.streamDidFailAuthorizationWithMessage("HTTP " + answer.code);
                return;
            }
            // The error code defaults to the HTTP status when the body has none.
            EPAuthError authError = new EPAuthError(error.optString("timeStamp", null), error.optString("message", null),
                    error.optString("abbreviation", null), error.optString("type", null),
                    error.optInt("code", answer.code));
            // A case-insensitive match on the error type picks blackout over a generic failure.
            if ("blackout".equalsIgnoreCase(authError.getType())) {
                listener.streamDidEnterBlackout(authError);
            } else {
                listener.streamAuthorizationFailedWithError(authError);
            }
        } catch (Exception e) {
            Log.e(ESPNPlayerSdk.SDKTAG, "authorization failed: " + e.getMessage());
            listener.streamDidFailAuthorizationWithMessage(e.getMessage());
        }
    }
}
