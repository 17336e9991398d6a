/*
 * Builds the GetuserDetails POST. The three-argument base constructor builds the body at once, and
 * that body is just the GetUserDetailsReq element.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

public class UserDetailsRequest extends XmlMRAPostRequest {

    private static final String ELEM_GETUSERDETAILSREQ = "GetUserDetailsReq";

    public UserDetailsRequest(String urlBase, String authToken) throws IOException {
        super(urlBase + "/GetuserDetails", authToken, ELEM_GETUSERDETAILSREQ);
    }

    @Override
    public String getApiRequestName() {
        return "GetuserDetails";
    }

}
