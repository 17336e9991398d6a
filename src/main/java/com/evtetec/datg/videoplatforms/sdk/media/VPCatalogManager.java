/*
 * Loads a partner network's channel or show catalog on the VPServices executor and turns each
 * answer into VPMedia items. Before a catalog request, the worker makes sure the viewer's location
 * is known. When VPGeolocation has none and a listener is set, the listener is asked once, and
 * every waiting call shares one latch. onLocationResponse counts that latch down after its geo
 * lookup, and the lookup's failure, if any, is kept in locationError for the woken calls to
 * rethrow.
 */
package com.evtetec.datg.videoplatforms.sdk.media;

import com.evtetec.datg.videoplatforms.sdk.common.AsyncHandler;
import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.VPCatalog;
import com.evtetec.datg.videoplatforms.sdk.models.api.Channel;
import com.evtetec.datg.videoplatforms.sdk.models.api.Channels;
import com.evtetec.datg.videoplatforms.sdk.models.api.GeoLocation;
import com.evtetec.datg.videoplatforms.sdk.models.api.PartnerVideos;
import com.evtetec.datg.videoplatforms.sdk.models.api.Video;
import com.evtetec.datg.videoplatforms.sdk.service.ChannelsAccessor;
import com.evtetec.datg.videoplatforms.sdk.service.GeoAccessor;
import com.evtetec.datg.videoplatforms.sdk.service.PartnerVideoAccessor;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The catalog of a partner's network: its live channels and the videos of a show. A catalog call
 * first makes sure the viewer's location is known: when it is not, the location listener is asked
 * and onLocationResponse's answer is sent to the geo service.
 */
public class VPCatalogManager {
    /** Asked for the viewer's location; answered through onLocationResponse. */
    public interface VPLocationRequestListener {
        void onLocationRequest();
    }

    private final String partner;
    private final String network;
    private volatile VPLocationRequestListener locationListener;
    /**
     * A count of zero means no location request is pending; a count of one means the listener was
     * asked and catalog calls are waiting. Starting at zero lets the first catalog call ask.
     */
    private volatile CountDownLatch locationAnswered = new CountDownLatch(0);
    private volatile Exception locationError;

    private VPCatalogManager(final String partner, final String network) {
        this.partner = partner;
        this.network = network;
    }

    /**
     * Only null or empty values are refused, so a blank " " partner still passes. Each call builds
     * a new manager with its own location state.
     */
    public static VPCatalogManager getCatalogManager(final String partner, final String network) throws AndroidSDKException {
        if (partner == null || partner.isEmpty() || network == null || network.isEmpty()) {
            throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, "partner and network are required");
        }
        return new VPCatalogManager(partner, network);
    }

    public void setOnLocationRequestListener(final VPLocationRequestListener listener) {
        locationListener = listener;
    }

    /** The viewer's location (empty strings when unknown), sent to the geo service. */
    public void onLocationResponse(final String latitude, final String longitude, final String zipCode) {
        // The latch is captured now, before the lookup runs, so this answer releases the calls
        // that were waiting when it arrived. Counting down a latch that is already at zero does
        // nothing.
        final CountDownLatch answered = locationAnswered;
        VPServices.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
                    params.add("lat", latitude);
                    params.add("long", longitude);
                    params.add("zip", zipCode);
                    final VPServices.Result<GeoLocation> result = new VPServices.Result<GeoLocation>();
                    final String url = VPServices.endpoint(partner, "geo", Collections.singletonMap("network", network));
                    // The location is stored process-wide, so later ensureLocation calls in any
                    // manager return at once.
                    VPGeolocation.getGeolocationManager().currentGeolocation =
                            VPServices.await(new GeoAccessor(url, params, VPServices.TIMEOUT_MS, result), result);
                    locationError = null;
                } catch (final Exception e) {
                    locationError = e;
                }
                // Runs after success and failure alike, so waiters are always released and then
                // read locationError.
                answered.countDown();
            }
        });
    }

    /**
     * Each channel becomes a live VPMedia (last flag true) with the channel's id and title.
     */
    public void getChannelCatalog(final AsyncHandler<VPCatalog> handler) {
        run(handler, new Work() {
            @Override
            public VPCatalog load() throws Exception {
                final VPServices.Result<Channels> result = new VPServices.Result<Channels>();
                final String url = VPServices.endpoint(partner, "channels", Collections.singletonMap("network", network));
                final Channels channels = VPServices.await(new ChannelsAccessor(url, VPServices.TIMEOUT_MS, result), result);
                final List<VPMedia> media = new ArrayList<VPMedia>();
                for (final Channel channel : channels.getChannel()) {
                    media.add(new VPMedia(partner, network, channel.getId(), channel.getTitle(), true));
                }
                return new VPCatalog(media);
            }
        });
    }

    /**
     * Same path as the channel catalog, but for one show's videos, sent with network and show
     * values; each video becomes a non-live VPMedia.
     */
    public void getVideoCatalog(final String showId, final AsyncHandler<VPCatalog> handler) {
        run(handler, new Work() {
            @Override
            public VPCatalog load() throws Exception {
                final Map<String, String> values = new HashMap<String, String>();
                values.put("network", network);
                values.put("show", showId);
                final VPServices.Result<PartnerVideos> result = new VPServices.Result<PartnerVideos>();
                final String url = VPServices.endpoint(partner, "videos", values);
                final PartnerVideos videos = VPServices.await(new PartnerVideoAccessor(url, VPServices.TIMEOUT_MS, result), result);
                final List<VPMedia> media = new ArrayList<VPMedia>();
                for (final Video video : videos.getVideo()) {
                    media.add(new VPMedia(partner, network, video.getId(), video.getTitle(), false));
                }
                return new VPCatalog(media);
            }
        });
    }

    private interface Work {
        VPCatalog load() throws Exception;
    }

    /**
     * onAsyncTask fires first, then the location step and the load run, and an exception from
     * either goes to onError. onSuccess runs outside the try, so an exception thrown by onSuccess
     * itself is not turned into onError.
     */
    private void run(final AsyncHandler<VPCatalog> handler, final Work work) {
        VPServices.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                handler.onAsyncTask();
                final VPCatalog catalog;
                try {
                    ensureLocation();
                    catalog = work.load();
                } catch (final Exception e) {
                    handler.onError(e);
                    return;
                }
                handler.onSuccess(catalog);
            }
        });
    }

    /** Asks for and looks up the viewer's location when it is not known yet. */
    private void ensureLocation() throws Exception {
        // Nothing is asked when a location is already known, or when no listener could answer; in
        // that case the catalog loads without one.
        if (VPGeolocation.getGeolocationManager().currentGeolocation != null || locationListener == null) {
            return;
        }
        final CountDownLatch answered;
        final boolean ask;
        // Under the lock, only a caller that sees a zero count installs a fresh latch and asks.
        // For example, with two calls at once, the first asks and the second waits on the same
        // latch.
        synchronized (this) {
            ask = locationAnswered.getCount() == 0;
            if (ask) {
                locationAnswered = new CountDownLatch(1);
            }
            answered = locationAnswered;
        }
        if (ask) {
            // The answer must come through onLocationResponse; the wait below allows TIMEOUT_MS
            // for the listener and the geo lookup together.
            locationListener.onLocationRequest();
        }
        if (!answered.await(VPServices.TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
            // On timeout, the latch is reset to zero only if no newer request has replaced it, so
            // the next catalog call asks the listener again.
            synchronized (this) {
                if (locationAnswered == answered) {
                    locationAnswered = new CountDownLatch(0);
                }
            }
            throw new AndroidSDKException(ErrorCode.ANDROID_SDK_GEO_SERVICE_TIMEOUT);
        }
        // An answer arrived but its geo lookup failed; that exception reaches the catalog
        // handler's onError.
        if (locationError != null) {
            throw locationError;
        }
    }
}
