package com.att.android.uverse.mra;

import java.io.IOException;

/**
 * Contracts a GetParentalControlsReq to be used for GetParentalControls from API.
 */
public class GetParentalControlsRequest extends XmlMRAPostRequest {
    private static final String PARENTAL_CONTROLS_URL = "/GetParentalControls";
    private static final String ELEM_GET_PARENTAL_CONTROLS_REQ = "GetParentalControlsReq";
    @SuppressWarnings("unused")
    private static final String TAG = "GetParentControlsRequest";


    /**
     * Request for getting parental controls
     *
     * @param baseUrl      base Url.
     * @param authToken   The auth token.
     * @throws IOException
     *             Thrown if an error occurs while serializing the request.
     */
    public GetParentalControlsRequest(String baseUrl, String authToken) throws IOException {
        // This request sends no child elements, so it relies on the three-argument constructor of
        // the base class alone.
        super(baseUrl + PARENTAL_CONTROLS_URL, authToken, ELEM_GET_PARENTAL_CONTROLS_REQ);
    }

    @Override
    public String getApiRequestName() {
        // Drops the leading slash, giving "GetParentalControls".
        return PARENTAL_CONTROLS_URL.substring(1);
    }
}
