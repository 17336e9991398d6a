/*
 * A catalog item together with its authorization state. authorizeMediaWithAuthToken sends the
 * media id, network and token parameters to the entitlement service on the VPServices executor,
 * stores the granted session and then tells the listener. awaitAuthorization lets VPPlayerManager
 * wait until such an attempt ends, and both methods share the authorization latch.
 */
package com.evtetec.datg.videoplatforms.sdk.media;

import com.evtetec.datg.videoplatforms.sdk.common.VPAuthToken;
import com.evtetec.datg.videoplatforms.sdk.models.api.ResponseMessage;
import com.evtetec.datg.videoplatforms.sdk.models.api.UplynkData;
import com.evtetec.datg.videoplatforms.sdk.service.EntitlementAccessor;
import com.evtetec.datg.videoplatforms.sdk.utils.LogUtils;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * A video or live channel of a catalog. Before it can be played it must be authorized: the
 * platform's entitlement service is asked, with the viewer's auth token, for a playback session.
 */
public class VPMedia {
    private static final String TAG = LogUtils.makeLogTag(VPMedia.class);

    /** Told how authorization goes; asked for a token when the media needs one. */
    public interface VPMediaAuthorizationListener {
        void onAuthorizationSuccess(VPMedia media);

        void onAuthorizationFailure(VPMedia media, String message);

        void onAuthorizationTokenRequest(VPMedia media);
    }

    private final String partner;
    private final String network;
    private final String id;
    private final String title;
    private final boolean live;
    private volatile VPMediaAuthorizationListener listener;
    private volatile UplynkData session;
    /**
     * Counted down when an attempt finishes. A pending latch is reused by the next attempt, which
     * is how an attempt started after awaitAuthorization wakes that waiter.
     */
    private volatile CountDownLatch authorization = new CountDownLatch(1);

    VPMedia(final String partner, final String network, final String id, final String title, final boolean live) {
        this.partner = partner;
        this.network = network;
        this.id = id;
        this.title = title;
        this.live = live;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLive() {
        return live;
    }

    public void setOnAuthorizationListener(final VPMediaAuthorizationListener listener) {
        this.listener = listener;
    }

    VPMediaAuthorizationListener getAuthorizationListener() {
        return listener;
    }

    public boolean isAuthorized() {
        return session != null;
    }

    /** The playback session the entitlement service granted, or null. */
    public UplynkData getSession() {
        return session;
    }

    /**
     * Asks the entitlement service for a session for this media with the token's parameters; the
     * listener hears onAuthorizationSuccess or onAuthorizationFailure.
     */
    public void authorizeMediaWithAuthToken(final VPAuthToken token) {
        // A finished latch is replaced. A pending one, such as one set up by a waiting
        // awaitAuthorization, is kept so this attempt releases that waiter.
        if (authorization.getCount() == 0) {
            authorization = new CountDownLatch(1);
        }
        // Captured so that this attempt counts down its own latch even if the field is replaced
        // meanwhile.
        final CountDownLatch done = authorization;
        VPServices.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String failure = null;
                try {
                    final MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
                    params.add("video", id);
                    params.add("brand", network);
                    // A null token sends only video and brand. Token parameters are added after
                    // these and can add more values under the same keys, because a MultiValueMap
                    // keeps every value.
                    final Map<String, String> tokenParameters = token == null
                            ? Collections.<String, String>emptyMap() : token.getTokenParameters();
                    for (final Map.Entry<String, String> parameter : tokenParameters.entrySet()) {
                        params.add(parameter.getKey(), parameter.getValue());
                    }
                    final VPServices.Result<ResponseMessage> result = new VPServices.Result<ResponseMessage>();
                    final String url = VPServices.endpoint(partner, "entitlement",
                            Collections.singletonMap("network", network));
                    // session is written only on success, so a failed attempt leaves any earlier
                    // session in place.
                    session = VPServices.await(new EntitlementAccessor(url, params, VPServices.TIMEOUT_MS, result), result)
                            .getUplynkData();
                } catch (final Exception e) {
                    LogUtils.LOGE(TAG, "authorization failed: " + e.getMessage());
                    // An exception without a message is reported by its toString, so the listener
                    // always gets a failure text.
                    failure = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                // Released before the listener runs, so a waiting awaitAuthorization sees the new
                // session without waiting on listener code.
                done.countDown();
                final VPMediaAuthorizationListener current = listener;
                if (current != null) {
                    if (failure == null) {
                        current.onAuthorizationSuccess(VPMedia.this);
                    } else {
                        current.onAuthorizationFailure(VPMedia.this, failure);
                    }
                }
            }
        });
    }

    /** Waits until the next authorization attempt has ended; true when the media is authorized. */
    boolean awaitAuthorization(final long timeoutMs) throws InterruptedException {
        // After a finished attempt that left no session, a fresh latch makes this call wait for
        // the next attempt instead of returning false at once. For example, after a failed token,
        // the next authorizeMediaWithAuthToken releases it.
        if (authorization.getCount() == 0 && !isAuthorized()) {
            authorization = new CountDownLatch(1);
        }
        // A timeout is not reported here; after timeoutMs with no session, isAuthorized below
        // simply gives false.
        authorization.await(timeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        authorization = new CountDownLatch(1);
        return isAuthorized();
    }
}
