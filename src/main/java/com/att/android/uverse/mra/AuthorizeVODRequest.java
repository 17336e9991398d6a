package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 *
 * This class implements the AuthorizeVOD API call.
 *
 */
public class AuthorizeVODRequest extends MRAPostRequest {

    private static final String ELEM_AUTHORIZE_VOD_REQ = "AuthorizeVODReq";
    private static final String ELEM_VOD_CONTENT_ID = "VODContentID";

    /**
     * Null is allowed. The request is then sent with no VODContentID element.
     */
    Long vodContentID;

    /**
     * Constructor for {@link AuthorizeVODRequest}.
     *
     * @param appServerUri The base url of the application server
     * @param authToken The authentication token string to use for this API call.
     * @param VODContentID The VODContentID of the content to authorize
     * @throws IOException
     */
    public AuthorizeVODRequest(String appServerUri, String authToken,
            Long VODContentID) throws IOException {
        super(
                appServerUri + "/AuthorizeVOD",
                authToken,
                ELEM_AUTHORIZE_VOD_REQ,
                false
        );
        vodContentID = VODContentID;
        // Called after vodContentID is set so the body can include it.
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer serializer) throws IOException {
        if (this.vodContentID != null) {
            serializer.startTag(null, ELEM_VOD_CONTENT_ID);
            serializer.text(this.vodContentID.toString());
            serializer.endTag(null, ELEM_VOD_CONTENT_ID);
        }
    }

}
