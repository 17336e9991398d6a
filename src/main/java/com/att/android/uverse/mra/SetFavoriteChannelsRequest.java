/*
 * Builds the POST request that sends the favorite channel list, writing one FavChannel element
 * with a channel ID and tuner position for each channel, in list order.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Channel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class SetFavoriteChannelsRequest extends MRAPostRequest
{
    private static final String ELEM_SET_FAVORITE_CHANNELS_REQ = "SetFavoriteChannelsReq";

    private static final String ELEM_FAVORITES = "Favorites";
    private static final String ELEM_FAV_CHANNEL = "FavChannel";
    private static final String ELEM_CHANNEL_ID = "ChannelID";
    private static final String ELEM_TUNER_POSITION = "TunerPosition";
    private ArrayList<Channel> newFavorites = null;

    public SetFavoriteChannelsRequest( String appServerUri, String auth, ArrayList<Channel> newFaves ) throws IOException
    {
        super( appServerUri + "/SetFavoriteChannels", auth, ELEM_SET_FAVORITE_CHANNELS_REQ, false );

        newFavorites = newFaves;

        buildEntity();
    }

    @Override
    protected void buildXmlChildren( XmlSerializer serializer ) throws IOException
    {
        // The Favorites wrapper is written on every request, so a null or empty list sends an
        // empty Favorites element.
        serializer.startTag( null, ELEM_FAVORITES );

        if ( newFavorites != null )
        {
            for ( Channel fav : newFavorites )
            {
                serializer.startTag( null, ELEM_FAV_CHANNEL );

                // Each channel needs a non-null ID and tuner position, since both are turned to
                // text with toString; channel 502 at position 7 gives ChannelID 502 and
                // TunerPosition 7.
                serializer.startTag( null, ELEM_CHANNEL_ID );
                serializer.text( fav.getChannelID().toString() );
                serializer.endTag( null, ELEM_CHANNEL_ID );

                serializer.startTag( null, ELEM_TUNER_POSITION );
                serializer.text( fav.getTunerPosition().toString() );
                serializer.endTag( null, ELEM_TUNER_POSITION );

                serializer.endTag( null, ELEM_FAV_CHANNEL );
            }
        }

        serializer.endTag( null, ELEM_FAVORITES );
    }
}
