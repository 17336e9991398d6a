/*
 * Describes a download by a content manifest URL, an optional license URL and a quality level, and
 * turns them into a media download item. With no license URL it builds a plain MPEG-DASH URL item;
 * otherwise it builds an authenticated item whose credentials carry the license URL and a Widevine
 * DRM descriptor.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadAuthenticationUrlItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadUrlItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaCredentials;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URL;

public class UrlDownloadDescription implements IDownloadDescription {

    /**
     * Retained in class files but not visible at runtime; it only marks ints meant to hold one of
     * the two level constants below.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface DownloadQualityLevel {

    }

    public static final int DOWNLOAD_QUALITY_LEVEL_STANDARD = 0;

    public static final int DOWNLOAD_QUALITY_LEVEL_HIGH = 1;

    private URL contentUrl;

    private URL licenseUrl;

    private int qualityLevel;

    /**
     * Delegates with a null license URL, which sends getMediaDownloadItem down the unauthenticated
     * branch.
     */
    public UrlDownloadDescription(URL mpdUrl, @DownloadQualityLevel int downloadQualityLevel) {
        this(mpdUrl, null, downloadQualityLevel);
    }

    public UrlDownloadDescription(URL mpdUrl, URL licenseUrl, @DownloadQualityLevel int downloadQualityLevel) {
        this.contentUrl = mpdUrl;
        this.licenseUrl = licenseUrl;
        this.qualityLevel = downloadQualityLevel;
    }

    public URL getContentUrl() {
        return contentUrl;
    }

    public URL getLicenseUrl() {
        return licenseUrl;
    }

    @DownloadQualityLevel
    public int getQualityLevel() {
        return qualityLevel;
    }

    protected MediaDownloadItem getMediaDownloadItem() {
        MediaDownloadItem item;
        if (licenseUrl == null) {
            // getContentUrl() must be non-null on both branches, or toString() throws
            // NullPointerException.
            item = new MediaDownloadUrlItem(getContentUrl().toString(), MediaFormat.MPEGDASH);
        } else {
            MediaCredentials mediaCredentials = new MediaCredentials();
            mediaCredentials.setLicenseUrl(licenseUrl.toString());
            // Format and DRM scheme are fixed here; only the license URL comes from this object.
            mediaCredentials.setMediaContainerDescriptor(new MediaContainerDescriptor(MediaFormat.MPEGDASH, DRMDescription.widevineDrmDescription()));

            item = new MediaDownloadAuthenticationUrlItem(getContentUrl().toString(), mediaCredentials);
        }
        return item;
    }

}
