/*
 * Turns favorite channel records from the web service payload into model objects. The kind of
 * object is chosen per record: a linear favorite when the record has a channel id, otherwise a
 * non-linear favorite keyed by ext live channel id. Name, call sign and tuner position are copied
 * onto either kind through the shared builder type.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteChannelData;
import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteNonLinearChannelData;
import com.att.android.uverse.mra.json.myuverse.FavoriteChannelDTO;

import java.util.ArrayList;
import java.util.List;

public class DTOToFavoriteChannelConverter 
{
    /** Converts the DTOs that have a channel id or an ext live channel id into favorite channels. */
    List<FavoriteChannel> extractFavoriteChannelsFromDTOs(List<FavoriteChannelDTO> favoriteChannelDTOs)
    {
        List<FavoriteChannel> favoriteChannels = new ArrayList<FavoriteChannel>(favoriteChannelDTOs.size());

        for (FavoriteChannelDTO favoriteChannelDTO : favoriteChannelDTOs)
        {
            int channelId = favoriteChannelDTO.getChannelId();
            int tunerPosition = favoriteChannelDTO.getTunerPosition();
            int extLiveChannelId = favoriteChannelDTO.getExtLiveChannelId();

            // A record passes if either id is positive; for example, channel id 0 with ext live id
            // 0 is skipped, while channel id 0 with ext live id 5 becomes a non-linear favorite.
            if (channelId > 0 || extLiveChannelId > 0)
            {
                FavoriteChannelData.FavoriteChannelDataBuilder builder = initFavoriteChannelDataBuilder(channelId, extLiveChannelId);
                builder.setName(favoriteChannelDTO.getName());
                builder.setCallSign(favoriteChannelDTO.getCallSign());
                // The tuner position is copied for both kinds, even though a non-linear favorite
                // is identified by its ext live id.
                builder.setTunerPosition(tunerPosition);

                favoriteChannels.add(builder.build());
            }
        }

        return favoriteChannels;
    }

    /**
     * Channel id takes precedence: channel id 12 with ext live id 5 yields a linear builder with
     * id 12, and the ext live id is ignored; only when the channel id is not positive is the ext
     * live id used.
     */
    private FavoriteChannelData.FavoriteChannelDataBuilder initFavoriteChannelDataBuilder(int channelId, int extLiveChannelId)
    {
        FavoriteChannelData.FavoriteChannelDataBuilder builder;
        
        if( channelId > 0 ) 
        {
            builder = new FavoriteLinearChannelData.FavoriteLinearChannelDataBuilder();
            builder.setId(channelId);
        }
        else
        {
            builder = new FavoriteNonLinearChannelData.FavoriteNonChannelDataBuilder();
            builder.setId( extLiveChannelId );
        }

        return builder;
    }
}
