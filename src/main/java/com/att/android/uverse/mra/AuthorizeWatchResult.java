package com.att.android.uverse.mra;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses an AuthorizeWatchResp. It reads the same VODToken element as AuthorizeVODResult.
 */
public class AuthorizeWatchResult extends XmlMRAResult implements Serializable {

    public static final long serialVersionUID = 1L;

    private static final String ELEM_AUTHORIZE_WATCH_RESP = "AuthorizeWatchResp";
    private static final String ELEM_VOD_TOKEN = "VODToken";

    String vodToken;

    /**
     * Constructor for {@link AuthorizeWatchResult}
     *
     * @throws MRAException
     */
    public AuthorizeWatchResult() throws MRAException {
        super(ELEM_AUTHORIZE_WATCH_RESP);
    }

    @Override
    public void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Other child tags are ignored. If VODToken is missing, the token stays null.
        if (parser.getName().equals(ELEM_VOD_TOKEN)) {
            this.setVodToken(parser.nextText());
        }
    }

    /**
     * Get the vod authorization token from the result of AuthorizeWatch.
     *
     * @return the VOD authorization token string
     */
    public String getVodToken() {
        return vodToken;
    }

    /**
     * Set the vod authorization token from the result of AuthorizeWatch.
     *
     * @param vodToken
     *            the vod authorization token string
     */
    public void setVodToken(String vodToken) {
        this.vodToken = vodToken;
    }

}
