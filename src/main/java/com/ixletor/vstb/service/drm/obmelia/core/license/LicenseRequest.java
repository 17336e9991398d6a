/*
 * Wraps an ObmeLia license acquirer built from a media or playback item and exposes its resolved
 * license URL and custom payload. Exceptions from the acquirer are caught here rather than passed
 * on. Each getter runs the acquirer's preparation steps, which keep their results in the acquirer,
 * so repeated calls reuse a URL that has already been resolved. A failed getter returns null and
 * stores its error for getError.
 */
package com.ixletor.vstb.service.drm.obmelia.core.license;

import com.obmelia.drmagent.v2.DRMContent;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

public class LicenseRequest {

    /**
     * License acquirer backing this request.
     */
    private ObmeLiaLicenseAcquirer licenseAcquirer;

    /**
     * Holds the error from the most recent getter that threw; a later successful call does not
     * clear it, so it can be stale.
     */
    private ObmeLiaErrorInfo error;

    // ******************************************************
    // ***********       constructors       *****************
    // ******************************************************
    /**
     * Create a new license request
     */
    public LicenseRequest(MediaItem mediaItem, MediaAuthorizationObject authorizationObject, DRMContent content) {
        this.licenseAcquirer = new ObmeLiaLicenseAcquirer(mediaItem, authorizationObject, content);
    }

    public LicenseRequest(PlaybackItem playbackItem, DRMContent content, DRMAgentService.MediaAuthorizationRequester authorizationRequester) {
        if (authorizationRequester == null) {
            DefaultMediaAuthorizationObject authObject = new DefaultMediaAuthorizationObject();
            this.licenseAcquirer = new ObmeLiaLicenseAcquirer(playbackItem, authObject, content);
        }
        else {
            this.licenseAcquirer = new ObmeLiaLicenseAcquirer(playbackItem, authorizationRequester, content);
        }
    }

    public LicenseRequest(MediaItem mediaItem, MediaAuthorizationObject authorizationObject, String token) {
        this.licenseAcquirer = new ObmeLiaLicenseAcquirer(mediaItem, authorizationObject, null);
    }

    // ******************************************************
    // ***********        accessors         *****************
    // ******************************************************

    public MediaItem getMediaItem() {
        return this.licenseAcquirer.getMediaItem();
    }

    public ObmeLiaLicenseAcquirer getLicenseAcquirer() {
        return licenseAcquirer;
    }

    /**
     * Calls prepareCustomPayload, which resolves the license URL first. Null comes back both when
     * no payload is needed (no authorization object, or a missing token) and when an exception is
     * thrown. Only the exception sets error, so check getError to tell the two cases apart.
     */
    public String getCustomPayload() {
        try {
            return this.licenseAcquirer.prepareCustomPayload().getCustomPayload();
        }
        catch (Exception e) {
            ObmeLiaErrorInfo errorInfo = new ObmeLiaErrorInfo.Builder(e).setErrorDescription("Could not extract custom payload.").build();
            this.error = errorInfo;
            return null;
        }
    }

    /**
     * When no URL can be found, prepareLicenseUrl records the problem in the acquirer's own error
     * info and does not throw. In that case this returns null without setting error here.
     */
    public String getResolvedLicenseUrl() {
        try {
            return this.licenseAcquirer.prepareLicenseUrl().getUrl();
        }
        catch (Exception e) {
            ObmeLiaErrorInfo errorInfo = new ObmeLiaErrorInfo.Builder(e).setErrorDescription("Could not extract License URL - will need to rely on authentication object").build();
            this.error = errorInfo;
            return null;
        }
    }

    public ObmeLiaErrorInfo getError() {
        return error;
    }
}
