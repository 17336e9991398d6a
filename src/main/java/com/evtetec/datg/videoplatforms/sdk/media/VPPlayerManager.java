/*
 * Builds a prepared VPMediaPlayer for a media item on the VPServices executor and reports it
 * through an AsyncHandler. The worker checks the stored geolocation and makes sure the media is
 * authorized, asking its listener for a token and waiting if needed. It then requests the play
 * manifest with the session's id and key, and points a new player at the manifest URL and prepares
 * it. Any failure on the way reaches onError.
 */
package com.evtetec.datg.videoplatforms.sdk.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.evtetec.datg.videoplatforms.sdk.common.AsyncHandler;
import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.GeoLocation;
import com.evtetec.datg.videoplatforms.sdk.models.api.PlayManifest;
import com.evtetec.datg.videoplatforms.sdk.models.api.UplynkData;
import com.evtetec.datg.videoplatforms.sdk.service.PlayManifestAccessor;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the player for a media item of a partner's network: the viewer must be in the US (when
 * the location is known) and the media authorized (the media's listener is asked for a token when
 * it is not); then the platform's play manifest gives the stream, which a VPMediaPlayer is prepared
 * to play.
 */
public class VPPlayerManager {
    private final String partner;
    private final String network;

    private VPPlayerManager(final String partner, final String network) {
        this.partner = partner;
        this.network = network;
    }

    /**
     * As with the catalog manager, only a null or empty partner or network is refused.
     */
    public static VPPlayerManager getPlayerManager(final String partner, final String network) throws AndroidSDKException {
        if (partner == null || partner.isEmpty() || network == null || network.isEmpty()) {
            throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, "partner and network are required");
        }
        return new VPPlayerManager(partner, network);
    }

    /**
     * Returns at once; the player arrives later through the handler, on the executor thread.
     */
    public void getPlayer(final Context context, final VPMedia media, final SurfaceHolder holder,
            final AsyncHandler<MediaPlayer> handler) {
        preparePlayerAsync(context, media, holder, handler);
    }

    /** As getPlayer; callers may be told of an SDK error here. */
    public void getPlayerAsync(final Context context, final VPMedia media, final SurfaceHolder holder,
            final AsyncHandler<MediaPlayer> handler) throws AndroidSDKException {
        // Takes the same path as getPlayer, so failures still reach the handler's onError rather
        // than being thrown here.
        preparePlayerAsync(context, media, holder, handler);
    }

    private void preparePlayerAsync(final Context context, final VPMedia media, final SurfaceHolder holder,
            final AsyncHandler<MediaPlayer> handler) {
        VPServices.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                handler.onAsyncTask();
                final VPMediaPlayer player;
                try {
                    player = preparePlayer(context, media, holder);
                } catch (final Exception e) {
                    handler.onError(e);
                    return;
                }
                // Outside the try, so an exception from onSuccess itself is not reported as
                // onError.
                handler.onSuccess(player);
            }
        });
    }

    private VPMediaPlayer preparePlayer(final Context context, final VPMedia media, final SurfaceHolder holder) throws Exception {
        final GeoLocation location = VPGeolocation.getGeolocationManager().currentGeolocation;
        // Only a known user country other than US blocks, compared without regard to case: "us"
        // plays, "CA" throws, and a null location or user plays.
        if (location != null && location.getUser() != null && !"US".equalsIgnoreCase(location.getUser().getCountry())) {
            throw new AndroidSDKException(ErrorCode.ANDROID_SDK_GEO_OUTSIDE_US);
        }
        if (!media.isAuthorized()) {
            final VPMedia.VPMediaAuthorizationListener listener = media.getAuthorizationListener();
            // Without a listener nobody can supply a token, so the call fails at once instead of
            // waiting.
            if (listener == null) {
                throw new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR, "media is not authorized");
            }
            // The listener is asked to call authorizeMediaWithAuthToken. awaitAuthorization then
            // waits up to TIMEOUT_MS for that attempt and reports whether a session now exists.
            listener.onAuthorizationTokenRequest(media);
            if (!media.awaitAuthorization(VPServices.TIMEOUT_MS)) {
                throw new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR, "media is not authorized");
            }
        }
        final UplynkData session = media.getSession();
        final MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("video", media.getId());
        // The manifest request carries the entitlement session's id and key alongside the video
        // id.
        params.add("sid", session.getSessionId());
        params.add("sessionKey", session.getSessionKey());
        final Map<String, String> values = new HashMap<String, String>();
        values.put("network", network);
        values.put("video", media.getId());
        final VPServices.Result<PlayManifest> result = new VPServices.Result<PlayManifest>();
        final PlayManifest manifest = VPServices.await(new PlayManifestAccessor(
                VPServices.endpoint(partner, "playmanifest", values), params, VPServices.TIMEOUT_MS, result), result);
        // A manifest with no URL value has no stream to play and is reported as an entitlement
        // error.
        if (manifest.getUrl() == null || manifest.getUrl().getValue() == null) {
            throw new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR, "play manifest has no stream");
        }
        final VPMediaPlayer player = new VPMediaPlayer();
        try {
            if (holder != null) {
                player.setDisplay(holder);
            }
            // The URL is trimmed before parsing. prepare() runs synchronously on this executor
            // thread, so the handler only receives a prepared player.
            player.setDataSource(context, Uri.parse(manifest.getUrl().getValue().trim()));
            player.prepare();
        } catch (final Exception e) {
            // A failure during setup releases the player before rethrowing, so no half-built
            // player is left holding its resources.
            player.release();
            throw e;
        }
        return player;
    }
}
