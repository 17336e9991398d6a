package com.att.android.uverse.mra;

import com.att.android.uverse.Channel;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 *
 * Implementation of the AddFavoriteChannel request.
 *
 */
public class AddFavoriteChannelRequest extends MRAPostRequest {

    private static final String ELEM_ADD_FAVORITE_CHANNEL_REQ = "AddFavoriteChannelReq";
    private static final String ELEM_CHANNEL_ID = "ChannelID";
    private static final String ELEM_TUNER_POSITION = "TunerPosition";

    private Channel newFavorite = null;

    /**
     * Creates a new {@link AddFavoriteChannelRequest} object.
     *
     * @param appServerUri The base url of the application server as set in
     * Settings.
     * @param token The authentication token string to use for this API call.
     * @param newFavorite The channel to add as a favorite.
     * @throws IOException
     */
    public AddFavoriteChannelRequest(String appServerUri, String token,
            Channel newFavorite) throws IOException {
        // Java requires super first, so the base request is constructed before a null channel is
        // rejected.
        super(
                appServerUri + "/AddFavoriteChannel",
                token,
                ELEM_ADD_FAVORITE_CHANNEL_REQ,
                false
        );

        if (newFavorite == null) {
            throw new IllegalArgumentException("newFavorite Channel cannot be null");
        }
        this.newFavorite = newFavorite;

        // Called last so that newFavorite is set before the request body is built.
        buildEntity();
    }

    /**
     * Writes ChannelID, then TunerPosition. Both getters must return non-null values, or toString
     * throws a NullPointerException.
     */
    @Override
    protected void buildXmlChildren(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, ELEM_CHANNEL_ID);
        serializer.text(newFavorite.getChannelID().toString());
        serializer.endTag(null, ELEM_CHANNEL_ID);

        serializer.startTag(null, ELEM_TUNER_POSITION);
        serializer.text(newFavorite.getTunerPosition().toString());
        serializer.endTag(null, ELEM_TUNER_POSITION);
    }

}
