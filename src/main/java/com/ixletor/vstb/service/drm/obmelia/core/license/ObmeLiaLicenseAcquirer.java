/*
 * Builds and runs a license request for ObmeLia DRM content through a fixed chain of fluent steps
 * inherited from AbstractAuthorizedLicenseAcquirer. acquire() drives the chain: the authorization
 * object, then the license URL and custom payload, the challenge, the HTTP headers, the network
 * call, and finally parsing of the response into an entitlement string. The license URL, RI URL
 * and custom payload are kept so later steps and outside callers can reuse them. Step failures are
 * either thrown or recorded through the superclass error info, and callers must check that error
 * info alongside getEntitlementResponse.
 */
package com.ixletor.vstb.service.drm.obmelia.core.license;

import android.support.annotation.NonNull;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMMetaData;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.UrlBuilder;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseRequestResponseProcessor;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerErrorInfo;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerPlayReadyCustomPayload;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerErrorCode;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;
import com.ixletor.vstb.plugin.license.acquirer.fluent.AbstractAuthorizedLicenseAcquirer;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

import java.util.HashMap;
import java.util.Map;

/**
 * Fluent license acquirer for ObmeLia DRM content. Every step returns mFluentable so
 * acquire() can chain them. Both constructors fix the server type to CLASSIC_LICENSE_SERVER.
 */
public class ObmeLiaLicenseAcquirer extends AbstractAuthorizedLicenseAcquirer<ObmeLiaLicenseAcquirer> {

    /**
     * Supplies the RI URL metadata and builds the license challenge; several steps dereference it
     * without a null check.
     */
    private DRMContent content;

    private QuickPlayLicenseServerType serverType;

    /**
     * RI URL cached from the content metadata; it stays null until resolveRiUrl finds one.
     */
    private String riUrl;
    /**
     * Set only by prepareCustomPayload when both tokens are present; a non-null value switches
     * processLicenseRequest to the payload-based challenge.
     */
    private String customPayload;

    /**
     * Entitlement text parsed from the server response; it stays null until processLicenseResponse
     * runs.
     */
    private String entitlementResponse;

    public ObmeLiaLicenseAcquirer(PlaybackItem playbackItem, @NonNull DRMAgentService.MediaAuthorizationRequester authorizationRequester, DRMContent content) {
        super(playbackItem, authorizationRequester);
        this.configure(content, QuickPlayLicenseServerType.CLASSIC_LICENSE_SERVER);
    }

    public ObmeLiaLicenseAcquirer(MediaItem mediaItem, MediaAuthorizationObject authorizationObject, DRMContent content) {
        super(mediaItem, authorizationObject);
        this.configure(content, QuickPlayLicenseServerType.CLASSIC_LICENSE_SERVER);
    }

    private void configure(DRMContent content, QuickPlayLicenseServerType serverType) {
        this.content = content;
        this.serverType = serverType;
    }

    /**
     * The order matters. The authorization object is prepared first because the URL and payload
     * steps read it. The challenge is built after the payload because it embeds it. Headers are
     * set before the network call, and response processing comes last because it reads
     * mNetworkResponse.
     */
    @Override
    public ObmeLiaLicenseAcquirer acquire() throws Exception {
        return this.prepareMediaAuthorizationObject()
                   .prepareCustomPayload()
                   .processLicenseRequest()
                   .prepareHttpHeaderFields()
                   .notifyLicenseRequestStarted()
                   .executeNetworkAcquisition()
                   .notifyLicenseRequestCompleted()
                   .processLicenseResponse();
    }

    /**
     * Returns at once when a URL is already set, so the URL is built only once per acquirer. When
     * no URL can be found it stores null, so a later call tries again.
     */
    @Override
    public ObmeLiaLicenseAcquirer prepareLicenseUrl() throws Exception {
        if (super.getUrl() != null) {
            return mFluentable;
        }

        String licenseUrl = null;
        // Parameters are merged in this order: standard configuration, then the RI URL query, then
        // the authorization object. putAll overwrites equal keys, so later sources win. For
        // example, standard {a=1}, RI query {b=2} and authorization {b=3} give {a=1, b=3}.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.putAll(LibraryManager.getInstance().getConfiguration().getStandardUrlParams());

        String ulr = this.resolveRiUrl();
        if (ulr != null) {
            urlParams.putAll(new UrlBuilder(ulr).getParams());
        }

        // Without an authorization object, licenseUrl stays null even when an RI URL exists, so
        // the no-URL error is recorded.
        if (mAuthorizationObject != null) {
            // The URL encoded in the content is used unless the authorization object provides one
            licenseUrl = ulr;

            if (mAuthorizationObject.getUrlParameters() != null) {
                urlParams.putAll(mAuthorizationObject.getUrlParameters());
            }

            if (mAuthorizationObject.getLicenseUrl() != null) {
                licenseUrl = mAuthorizationObject.getLicenseUrl();
            }
        }

        if (licenseUrl != null) {
            licenseUrl = new UrlBuilder(licenseUrl).addParams(urlParams).toString();
            CoreManager.aLog().d("License acquisition URL: " + licenseUrl);
        }
        else {
            // The error is recorded rather than thrown, so this step returns normally and callers
            // must inspect the error info.
            handleLicenseErrorInfo(LicenseAcquirerErrorCode.NO_LICENSE_SERVER_URL_ERROR.getErrorCode(), "License Request will fail - no encoded license URL nor any Media Authentication License Url");
        }

        super.setUrl(licenseUrl);
        return mFluentable;
    }

    /**
     * Prefers the silent RI URL over the plain one. A found value is cached, while a null result
     * is looked up again on the next call.
     */
    private String resolveRiUrl() throws Exception {
        if (riUrl == null) {
            riUrl = content.getMetaData(DRMMetaData.RI_URL_SILENT);

            if (riUrl == null) {
                riUrl = content.getMetaData(DRMMetaData.RI_URL);
            }
        }

        return riUrl;
    }

    /**
     * Resolves the license URL first because the payload is built from getUrl(). A payload is
     * generated only when the custom data has both P-TOKEN and UAT; otherwise customPayload keeps
     * its earlier value, which is null on the first run.
     */
    public ObmeLiaLicenseAcquirer prepareCustomPayload() throws Exception {
        this.prepareLicenseUrl();

        if (mAuthorizationObject == null) {
            return mFluentable;
        }

        String pToken = mAuthorizationObject.getCustomData().optString("P-TOKEN", null);
        String uatToken = mAuthorizationObject.getCustomData().optString("UAT", null);

        if ((pToken != null) && (uatToken != null)) {
            this.customPayload = QuickPlayLicenseServerPlayReadyCustomPayload.getCustomPayload(this.getUrl(), uatToken, pToken);

            if (this.customPayload == null) {
                CoreManager.aLog().w("Failed to generate custom data");
            }
        }
        else {
            CoreManager.aLog().w("CustomData not required for license request (PToken: " + (pToken == null ? "Not Provided" : "Provided") + ", UAT Token: " + (uatToken == null ? "Not Provided" : "Provided") + ")");
        }

        return mFluentable;
    }

    @Override
    public ObmeLiaLicenseAcquirer processLicenseRequest() {
        if (this.customPayload != null) {
            // With a payload, the challenge comes from the content using its own DRM scheme;
            // without one, the superclass fills in the data.
            byte[] challengeForPlayReady = content.retrieveChallenge(content.getDRMScheme(), this.customPayload).getBytes();
            setData(challengeForPlayReady);
        }
        else {
            super.processLicenseRequest();
        }

        // A missing or empty challenge is only logged; the chain goes on and the network step
        // sends whatever data is set.
        if ((this.getData() == null) || (this.getData().length == 0)) {
            CoreManager.aLog().e("Data length is 0 for challenge!");
        }

        return mFluentable;
    }

    public String getCustomPayload() {
        return customPayload;
    }

    /**
     * Headers are changed only when an authorization object exists. The three defaults are added
     * only if the superclass produced no headers and the DRM type is PlayReady, so any header from
     * the authorization object suppresses them all. The "Basic " prefix is added here, so the
     * object's value must come without it. Both constructors set CLASSIC_LICENSE_SERVER, so
     * Authorization is added whenever that value is non-null.
     */
    @Override
    public ObmeLiaLicenseAcquirer prepareHttpHeaderFields() {
        if (mAuthorizationObject != null) {
            super.prepareHttpHeaderFields();

            if (super.getHeaderFields().isEmpty() && (mDRMType == DRMType.PLAYREADY)) {
                Map<String, String> headerFields = new HashMap<>();
                headerFields.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
                headerFields.put("Content-Type", "text/xml");

                if (this.serverType == QuickPlayLicenseServerType.CLASSIC_LICENSE_SERVER) {
                    String basicHttpAuthorizationHeader = mAuthorizationObject.getBasicHttpAuthorizationHeader();
                    if (basicHttpAuthorizationHeader != null) {
                        headerFields.put("Authorization", "Basic " + basicHttpAuthorizationHeader);
                    }
                }

                super.setHeaderFields(headerFields);
            }
        }

        return mFluentable;
    }

    /**
     * With a response processor on the authorization object, the superclass applies it and the
     * bytes are decoded with the platform default charset. Otherwise the QuickPlay processor
     * parses the raw network response. A server-reported error is stored as PROXY_LICENSE_ERROR,
     * while entitlementResponse still holds whatever was extracted, so callers should check the
     * error info first.
     */
    @Override
    public ObmeLiaLicenseAcquirer processLicenseResponse() throws LicenseAcquirerException {
        if (mAuthorizationObject.getLicenseResponseProcessor() != null) {
            byte[] responseBytes = super.processLicenseResponse().getResponseBytes();
            entitlementResponse = new String(responseBytes);
        }
        else {
            QuickPlayLicenseRequestResponseProcessor responseProcessor = QuickPlayLicenseRequestResponseProcessor.getNewInstance(mNetworkResponse, this.getUrl(), null);
            responseProcessor.process();
            entitlementResponse = responseProcessor.getEntitlementResponseString();

            QuickPlayLicenseServerErrorInfo errorInfo = responseProcessor.getLicenseServerErrorInfo();
            if (errorInfo != null) {
                ObmeLiaErrorInfo.Builder builder = new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PROXY_LICENSE_ERROR).setErrorDescription("The Proxy License Server Returned an Error").setInternalError(errorInfo);
                super.setErrorInfo(builder.build());
            }
        }

        return mFluentable;
    }

    public String getEntitlementResponse() {
        return entitlementResponse;
    }

    /**
     * Only CLASSIC_LICENSE_SERVER is assigned in the shown code; the server type affects only
     * whether prepareHttpHeaderFields adds the Authorization header.
     */
    public enum QuickPlayLicenseServerType {
        CLASSIC_LICENSE_SERVER, MODERN_LICENSE_SERVER
    }
}
