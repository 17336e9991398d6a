/*
 * Maps show-schedule JSON objects onto MRAShow models field by field, either one at a time or as a
 * whole list in the same order.
 */
package com.att.android.uverse._usecase.explore.fetch.convertion;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.mra.show_schedule.ShowJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowJsonToMRAShowConverter {

    public MRAShow convert(final ShowJson showJson) {
        // A new MRAShow is made on each call; any MRAShow fields not set below keep their default
        // values.
        MRAShow mraShow = new MRAShow();
        mraShow.setShowID(showJson.getShowId());
        mraShow.setQpEpisodeID(showJson.getQpEpisodeId());
        mraShow.setSeriesID(showJson.getSeriesId());
        mraShow.setQpSeriesID(showJson.getQpSeriesId());
        mraShow.setSeasonNumber(showJson.getSeasonNumber());
        mraShow.setTitle(showJson.getShowTitle());
        mraShow.setSubTitle(showJson.getSubTitle());
        mraShow.setShowFlags(Integer.valueOf(showJson.getShowFlags()));
        mraShow.setBroadcastFlags(showJson.getBroadcastFlags());
        mraShow.setChannelID(showJson.getChannelId());
        mraShow.setTunerPosition(showJson.getTunerPosition());
        mraShow.setChannelCallSign(showJson.getChannelCallSign());
        mraShow.setStartTime(showJson.getStartTime());
        mraShow.setEndTime(showJson.getEndTime());
        return mraShow;
    }

    public List<MRAShow> convert(final List<ShowJson> showJsons) {

        // A null or empty list gives Collections.emptyList(), which is immutable, while a
        // non-empty list gives a new ArrayList that callers may change.
        if (showJsons == null || showJsons.isEmpty()) {
            return Collections.emptyList();
        }

        List<MRAShow> mraShows = new ArrayList<>();
        for (ShowJson showJson : showJsons) {
            // A null element in the list throws NullPointerException inside the single-item
            // convert.
            mraShows.add(convert(showJson));
        }

        return mraShows;

    }
}
