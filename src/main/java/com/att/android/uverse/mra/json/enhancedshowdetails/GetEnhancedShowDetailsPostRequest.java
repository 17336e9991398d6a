/*
 * Base POST request for the GetEnhancedShowDetails endpoint: subclasses pick the lookup key and
 * pass a JsonConvertable body, and this class joins the endpoint path onto the host before handing
 * both to JsonMRAPostRequest.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;

import java.io.IOException;

public abstract class GetEnhancedShowDetailsPostRequest extends JsonMRAPostRequest {

    private static final String GET_SHOW_DETAILS_URL = "/GetEnhancedShowDetails";

    public GetEnhancedShowDetailsPostRequest(String mraHost, String authToken, JsonConvertable postData) throws IOException {
        // The host and path are joined as given, so host "h" becomes "h/GetEnhancedShowDetails",
        // with no slash added or removed.
        super(mraHost + GET_SHOW_DETAILS_URL, authToken, postData);
    }

    @Override
    public String getApiRequestName() {
        // Drops the leading slash, so the request name is "GetEnhancedShowDetails".
        return GET_SHOW_DETAILS_URL.substring(1);
    }
}
