package com.ixletor.vstb.exposed.proxy;

import android.util.Pair;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of {@link GenericProxyClient} pre-initialized with the supported formats for Chromecast.
 * This class also offers convenience methods for creating PlayReady/Widevine specific instances.
 *
 */
public class ChromecastProxyClient extends GenericProxyClient {

    /**
     * Gets the list of {@link com.ixletor.vstb.exposed.model.media.MediaFormat} and
     * {@link com.ixletor.vstb.exposed.model.media.drm.DRMDescription DRMDescriptions} associated with Chromecast
     * playback.
     *
     * @return the Chromecast supported content list
     */
    public static List<Pair<MediaFormat, DRMDescription>> getChromecastSupportedContentList() {
        // Five pairs: MPEGDASH clear and Widevine, SMOOTHSTREAM clear and PlayReady, and HLS clear
        // only. A new list is built on each call, so callers may modify it.
        List<Pair<MediaFormat, DRMDescription>> formats = new ArrayList<Pair<MediaFormat, DRMDescription>>();
        formats.add(Pair.create(MediaFormat.MPEGDASH, DRMDescription.clearDrmDescription()));
        formats.add(Pair.create(MediaFormat.MPEGDASH, DRMDescription.widevineDrmDescription()));
        formats.add(Pair.create(MediaFormat.SMOOTHSTREAM, DRMDescription.clearDrmDescription()));
        formats.add(Pair.create(MediaFormat.SMOOTHSTREAM, DRMDescription.playreadyDrmDescription()));
        formats.add(Pair.create(MediaFormat.HLS, DRMDescription.clearDrmDescription()));
        return formats;
    }

    /**
     * Method for constructing a new ProxyClient instance setup with MPEGDASH/WIDEVINE as its only supported format.
     *
     * @param pid               the PID that should be associated with this ProxyClient instance
     * @return the new ChromecastProxyClient instance with MPEGDASH/WIDEVINE support
     */
    public static ChromecastProxyClient newWidevineChromecastProxyClient(String pid) {
        // MPEGDASH with Widevine is the only pair, so clear and other formats are not offered.
        List<Pair<MediaFormat, DRMDescription>> formats = new ArrayList<Pair<MediaFormat, DRMDescription>>();
        formats.add(Pair.create(MediaFormat.MPEGDASH, DRMDescription.widevineDrmDescription()));
        return new ChromecastProxyClient(pid, formats);
    }

    /**
     * Method for constructing a new ProxyClient instance setup with SMOOTHSTREAM/PLAYREADY as its only supported format.
     *
     * @param pid               the PID that should be associated with this ProxyClient instance
     * @return the new ChromecastProxyClient instance with SMOOTHSTREAM/PLAYREADY support
     */
    public static ChromecastProxyClient newPlayReadyChromecastProxyClient(String pid) {
        List<Pair<MediaFormat, DRMDescription>> formats = new ArrayList<Pair<MediaFormat, DRMDescription>>();
        // SMOOTHSTREAM with PlayReady is the only pair, so clear and other formats are not
        // offered.
        formats.add(Pair.create(MediaFormat.SMOOTHSTREAM, DRMDescription.playreadyDrmDescription()));
        return new ChromecastProxyClient(pid, formats);
    }

    /**
     * Instantiates a new Chromecast proxy client.
     *
     * @param pid              the pid
     * @param supportedFormats the supported formats
     */
    public ChromecastProxyClient(String pid, List<Pair<MediaFormat, DRMDescription>> supportedFormats) {
        // The client type is always "castClient". GenericProxyClient copies the list, so later
        // changes to supportedFormats are not seen.
        super(pid, "castClient", supportedFormats);
    }

    /**
     * Instantiates a new Chromecast proxy client with all available supported formats.
     *
     * @param pid the pid
     */
    public ChromecastProxyClient(String pid) {
        // Offers all five pairs from getChromecastSupportedContentList.
        this(pid, getChromecastSupportedContentList());
    }
}
