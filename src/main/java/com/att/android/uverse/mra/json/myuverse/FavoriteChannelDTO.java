package com.att.android.uverse.mra.json.myuverse;

public interface FavoriteChannelDTO {
    /**
     * Returns the channel id.
     *
     * @return Channel id
     */
    int getChannelId();

    /**
     * Returns the name of a favorite channel.
     *
     * @return Channel name
     */
    String getName();

    /**
     * Returns the channel call sign.
     *
     * @return Channel call sign
     */
    String getCallSign();

    /**
     * Returns the tuner position.
     *
     * @return Channel tuner position
     */
    int getTunerPosition();


    /**
     * Maps ExtLiveChannelID in the JSON implementation, and is 0 when the response omits that key,
     * like the other int getters here.
     */
    int getExtLiveChannelId();
}
