/*
 * Turns favorite cast member records from the web service payload into model objects, building
 * each one through a builder that copies its id, name, celebrity image URL and image credit.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteCastMemberData;
import com.att.android.uverse.mra.json.myuverse.FavoriteCastMemberDTO;

import java.util.ArrayList;
import java.util.List;

public class DTOToFavoriteCastMemberConverter
{
    /** Converts the DTOs that have a positive cast id into favorite cast members. */
    List<FavoriteCastMember> extractFavoriteCastMembersFromDTOs(List<FavoriteCastMemberDTO> favoriteCastMemberDTOs)
    {
        // The list is sized for every input but can end up shorter because filtered entries are
        // never added; a null input list throws on size().
        List<FavoriteCastMember> favoriteCastMembers = new ArrayList<FavoriteCastMember>(favoriteCastMemberDTOs.size());

        for (FavoriteCastMemberDTO favoriteCastMemberDTO : favoriteCastMemberDTOs)
        {
            if (favoriteCastMemberDTO.getCastID() > 0)
            {
                // A new builder for each entry, so no field carries over from one member to the
                // next.
                FavoriteCastMemberData.FavoriteCastMemberDataBuilder builder = new FavoriteCastMemberData.FavoriteCastMemberDataBuilder();
                builder.setFavoriteCastMemberId(favoriteCastMemberDTO.getCastID());
                builder.setCastMemberName(favoriteCastMemberDTO.getName());
                builder.setCelebrityImageUrl(favoriteCastMemberDTO.getFavoriteCelebrityImageUrl());
                builder.setCelebrityImageCredit(favoriteCastMemberDTO.getFavoriteCelebrityImageCredit());

                favoriteCastMembers.add(builder.build());
            }
        }

        return favoriteCastMembers;
    }
}
