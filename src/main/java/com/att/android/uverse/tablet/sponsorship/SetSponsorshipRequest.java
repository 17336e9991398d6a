/*
 * Sends one GET to set a sponsorship and reduces the reply to its HTTP code and the x-tf-access
 * and x-tf-status headers. Before parsing the headers it records the URL, the full body, the time
 * and the code in the caller's ReportRemoteErrorData.Builder. An I/O failure is caught and
 * replaced by a fixed 404, no-access response, so callers always get a non-null result.
 */
package com.att.android.uverse.tablet.sponsorship;

import com.att.android.uverse.tablet.usecase.sponsorship.ReportRemoteErrorData;
import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

@Instrumented
public class SetSponsorshipRequest {

    private static final String TAG = SetSponsorshipRequest.class.getSimpleName();
    private static final String YES = "yes";
    public static final String XTF_ACCESS = "x-tf-access";
    public static final String XTF_STATUS = "x-tf-status";

    private Request.Builder mBuilder;
    private OkHttpClient mClient;

    public SetSponsorshipRequest(OkHttpClient client) {
        mBuilder = new Request.Builder();
        mClient = client;
    }

    /**
     * reportRemoteErrorBuilder must be non-null. It is written only after execute and the body
     * read both succeed.
     */
    public SetSponsorshipResponse setSponsorship(final String url, ReportRemoteErrorData.Builder reportRemoteErrorBuilder) {

        mBuilder.get().url(url);

        SetSponsorshipResponse response;
        SetSponsorshipResponse errorResponse = new SetSponsorshipResponse(HttpURLConnection.HTTP_NOT_FOUND,
                false, 0);
        try {
            Response mHttpResponse = mClient.newCall(mBuilder.build()).execute();
            // string() reads the whole body and closes it, so no separate close is needed here.
            String responseBody = mHttpResponse.body().string();

            reportRemoteErrorBuilder.setRequest(url);
            reportRemoteErrorBuilder.setResponse(responseBody);
            // Time in seconds
            reportRemoteErrorBuilder.setTime(System.currentTimeMillis() / 1000L);
            int responseCode = mHttpResponse.code();
            // Recorded for every reply, 200 included.
            reportRemoteErrorBuilder.setHttpCodeError(responseCode);
            Log.d(TAG, "http code: " + responseCode);

            String xtfAccessStr = mHttpResponse.header(XTF_ACCESS);
            boolean xtfAccess = false;
            if (xtfAccessStr != null) {
                // Matched without regard to case; a missing header or any other value gives false.
                xtfAccess = xtfAccessStr.equalsIgnoreCase(YES);
            }
            Log.d(TAG, "xtf access: " + xtfAccess);

            String xtfStatusStr = mHttpResponse.header(XTF_STATUS);
            int xtfStatus = 0;
            if (xtfStatusStr != null) {
                try {
                    // A non-numeric header is logged and the status stays 0.
                    xtfStatus = Integer.parseInt(xtfStatusStr);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Fail to parse xtf-status:", e);
                }
            }
            Log.d(TAG, "xtf status: " + xtfStatus);

            response = new SetSponsorshipResponse(responseCode, xtfAccess, xtfStatus);
        } catch (IOException e) {
            Log.e(TAG, "Fail to send setSponsorship request", e);
            // Code 404, no access, status 0. SetSponsorshipGatewayImpl turns this into its 404
            // exception.
            response = errorResponse;
        }

        return response;
    }

}
