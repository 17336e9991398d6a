package com.att.android.uverse.mra;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * Implementation of the AuthorizeVODResp.
 *
 */
public class AuthorizeVODResult extends XmlMRAResult implements Serializable {

    /**
     * Kept fixed so serialized results stay readable across compatible changes to this class.
     */
    public static final long serialVersionUID = 1L;

    private static final String ELEM_AUTHORIZE_VOD_RESP = "AuthorizeVODResp";
    private static final String ELEM_VOD_TOKEN = "VODToken";

    String vodToken;

    /**
     * Constructor for {@link AuthorizeVODResult}
     *
     * @throws MRAException
     */
    public AuthorizeVODResult() throws MRAException {
        super(ELEM_AUTHORIZE_VOD_RESP);
    }

    @Override
    public void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Only VODToken is read and any other child tag is ignored. If the response has no
        // VODToken, getVodToken returns null.
        if (parser.getName().equals(ELEM_VOD_TOKEN)) {
            this.setVodToken(parser.nextText());
        }
    }

    /**
     * Get the vod authorization token from the result of AuthorizeVOD.
     *
     * @return the VOD authorization token string
     */
    public String getVodToken() {
        return vodToken;
    }

    /**
     * Set the vod authorization token from the result of AuthorizeVOD.
     *
     * @param vodToken
     *            the vod authorization token string
     */
    public void setVodToken(String vodToken) {
        this.vodToken = vodToken;
    }

}
