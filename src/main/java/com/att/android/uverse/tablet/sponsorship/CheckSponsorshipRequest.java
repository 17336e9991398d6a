package com.att.android.uverse.tablet.sponsorship;

import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

@Instrumented
public class CheckSponsorshipRequest {

    private static final String TAG = CheckSponsorshipRequest.class.getSimpleName();
    private static final String YES = "yes";
    public static final String XTF_ACCESS = "x-tf-access";
    public static final String XTF_STATUS = "x-tf-status";

    /**
     * The builder is kept across calls and each call overwrites its URL. The gateway creates a new
     * instance for every check.
     */
    private Request.Builder mBuilder;
    private OkHttpClient mClient;

    public CheckSponsorshipRequest(OkHttpClient client) {
        mBuilder = new Request.Builder();
        mClient = client;
    }

    public CheckSponsorshipResponse checkSponsorship(final String url) {

        mBuilder.get().url(url);

        CheckSponsorshipResponse response;
        // Fallback for I/O failure: code 404, no access, status 0.
        CheckSponsorshipResponse errorResponse = new CheckSponsorshipResponse(HttpURLConnection.HTTP_NOT_FOUND,
                false, 0);
        try {
            Response mHttpResponse = mClient.newCall(mBuilder.build()).execute();
            // The code is stored and logged only. A 500 reply still yields a response built from
            // its headers.
            int responseCode = mHttpResponse.code();
            Log.d(TAG, "http code: " + responseCode);

            String xtfAccessStr = mHttpResponse.header(XTF_ACCESS);
            boolean xtfAccess = false;
            if (xtfAccessStr != null) {
                // Matched without regard to case, so "YES" and "Yes" both count. A missing header
                // or any other value gives false.
                xtfAccess = xtfAccessStr.equalsIgnoreCase(YES);
            }
            Log.d(TAG, "xtf access: " + xtfAccess);

            String xtfStatusStr = mHttpResponse.header(XTF_STATUS);
            int xtfStatus = 0;
            if (xtfStatusStr != null) {
                try {
                    // A non-numeric header is logged and the status stays 0, the same as a missing
                    // header.
                    xtfStatus = Integer.parseInt(xtfStatusStr);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Fail to parse xtf-status:", e);
                }
            }
            Log.d(TAG, "xtf status: " + xtfStatus);
            // Only headers are needed, so the body is closed unread to release the connection. A
            // failure while closing lands in the IOException fallback.
            mHttpResponse.body().close();

            response = new CheckSponsorshipResponse(responseCode, xtfAccess, xtfStatus);
        } catch (IOException e) {
            Log.e(TAG, "Fail to send checkSponsorship request", e);
            response = errorResponse;
        }

        return response;
    }

}
