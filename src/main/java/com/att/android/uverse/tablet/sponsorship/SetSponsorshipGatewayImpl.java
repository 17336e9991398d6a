/*
 * Registers a sponsorship with a remote endpoint. It builds a GET URL from SponsorshipData,
 * optionally adding status values from an earlier check, and sends it through
 * SetSponsorshipRequest on the application's shared OkHttp client. The reply's status and HTTP
 * code are copied into the caller's SponsorshipResponse. The HTTP code is then mapped to a boolean
 * or to one of three exceptions. The caller's ReportRemoteErrorData.Builder is filled by the
 * request as a side effect.
 */
package com.att.android.uverse.tablet.sponsorship;

import com.att.android.uverse.SponsorshipData;
import com.att.android.uverse.sponsorship.SponsorshipResponse;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.usecase.sponsorship.ReportRemoteErrorData;
import com.att.android.uverse.tablet.usecase.sponsorship.SetSponsorshipGateway;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipInvalidManifestOrSponsorException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipInvalidNonceException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipNotOnAttNetworkException;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.squareup.okhttp.OkHttpClient;

import java.net.HttpURLConnection;

public class SetSponsorshipGatewayImpl implements SetSponsorshipGateway {

    private static final String TAG = SetSponsorshipGatewayImpl.class.getSimpleName();
    public static final String NONCE = "&nonce=";
    public static final String HSTATUS = "&hstatus=";
    public static final String XTFACCESS = "&xtfaccess=";
    public static final String XTFSTATUS = "&xtfstatus=";
    /**
     * Starts with "/?", so the base URL gets a path slash and then the query string. The other
     * parameters follow with '&'.
     */
    public static final String SPONSOR = "/?sponsor=";

    @Inject
    private UtilityContext context;

    @Override
    public boolean setSponsorship(final SponsorshipData sponsorshipData, final boolean hasStatus, final int hStatus,
            final String xtfAccess, final int xtfStatus, final ReportRemoteErrorData.Builder reportRemoteErrorBuilder,
            final SponsorshipResponse sponsorshipResponse)
            throws SetSponsorshipInvalidNonceException, SetSponsorshipNotOnAttNetworkException,
            SetSponsorshipInvalidManifestOrSponsorException {
        OkHttpClient client = ((ATTUverseAndroidApplication) context.getApplicationContext()).getOkClient();
        SetSponsorshipRequest setSponsorshipRequest = new SetSponsorshipRequest(client);
        // A null URL from getSetSponsorshipUrl throws NullPointerException here. An empty URL
        // returns false below without any request.
        StringBuilder requestUrl = new StringBuilder(sponsorshipData.getSetSponsorshipUrl());

        if (requestUrl.toString().isEmpty()) {
            Log.d(TAG, "Sponsorship URL is missing!");
            return false;
        }

        requestUrl.append(SPONSOR);
        requestUrl.append(sponsorshipData.getSponsorName());

        requestUrl.append(NONCE);
        requestUrl.append(sponsorshipData.getNonceValue());
        // When hasStatus is set, the three values are appended as given. For example, hStatus 200,
        // xtfAccess "yes" and xtfStatus 0 add "&hstatus=200&xtfaccess=yes&xtfstatus=0".
        if (hasStatus) {
            requestUrl.append(HSTATUS);
            requestUrl.append(hStatus);
            requestUrl.append(XTFACCESS);
            requestUrl.append(xtfAccess);
            requestUrl.append(XTFSTATUS);
            requestUrl.append(xtfStatus);
        }

        Log.d(TAG, "SetSponsorship URL request: " + requestUrl.toString());
        // On success this also fills the builder with the URL, the body, the time and the code. On
        // an I/O failure the builder is left unchanged.
        SetSponsorshipResponse response = setSponsorshipRequest.setSponsorship(requestUrl.toString(),
                reportRemoteErrorBuilder);
        // Copied before responseHandler runs, so the caller still sees the code and status when a
        // mapped exception is thrown.
        sponsorshipResponse.setXtfStatus(response.getXtfStatus());
        sponsorshipResponse.setHttpResponseCode(response.getHttpCode());

        return responseHandler(response);
    }

    /**
     * Maps the code as follows: 401 throws the nonce exception, 403 the network exception and 404
     * the manifest-or-sponsor exception. Because the request substitutes a 404 response on an I/O
     * failure, a network failure also ends in SetSponsorshipInvalidManifestOrSponsorException.
     */
    private boolean responseHandler(final SetSponsorshipResponse response)
            throws SetSponsorshipInvalidNonceException, SetSponsorshipNotOnAttNetworkException,
            SetSponsorshipInvalidManifestOrSponsorException {
        if (response != null) {
            int httpCode = response.getHttpCode();
            boolean xtfAccess = response.isXtfAccess();
            switch (httpCode) {
                case HttpURLConnection.HTTP_OK:
                    // A 200 reply is not enough on its own: it returns true only when x-tf-access
                    // was "yes".
                    return xtfAccess;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    throw new SetSponsorshipInvalidNonceException();
                case HttpURLConnection.HTTP_FORBIDDEN:
                    throw new SetSponsorshipNotOnAttNetworkException();
                case HttpURLConnection.HTTP_NOT_FOUND:
                    throw new SetSponsorshipInvalidManifestOrSponsorException();
                // Any other code, such as 500 or 302, gives false without an exception.
                default:
                    return false;
            }
        } else {
            return false;
        }
    }
}
