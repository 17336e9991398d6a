/*
 * Converts favorite-team records into FavoriteTeam models one to one, copying name, name id, image
 * URL and title, and skipping records without a usable name id.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteTeamData;
import com.att.android.uverse.mra.json.myuverse.FavoriteTeamDTO;

import java.util.ArrayList;
import java.util.List;

public class DTOToFavoriteTeamConverter {

    List<FavoriteTeam> extractFavoriteTeamsFromDTOs(List<FavoriteTeamDTO> favoriteTeamDTOs) {
        List<FavoriteTeam> favoriteTeams = new ArrayList<>(favoriteTeamDTOs.size());
        for (FavoriteTeamDTO dto : favoriteTeamDTOs) {
            // A name id of zero or below drops the record; the favorites cache keys teams by this
            // id.
            if (dto.getNameId() <= 0) {
                continue;
            }
            FavoriteTeamData.Builder teamBuilder = new FavoriteTeamData.Builder();
            teamBuilder.setName(dto.getName());
            teamBuilder.setNameId(dto.getNameId());
            teamBuilder.setImageUrl(dto.getImageUrl());
            teamBuilder.setTitle(dto.getTitle());
            favoriteTeams.add(teamBuilder.build());
        }
        return favoriteTeams;
    }
}
