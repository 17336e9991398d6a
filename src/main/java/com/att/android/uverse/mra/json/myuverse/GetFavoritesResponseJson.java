/*
 * Gson binding target for the GetFavorites reply. Top-level fields hold the status, a last-updated
 * timestamp, and five lists of favorites; each list binds to a nested class that implements the
 * matching DTO interface. The list getters return copies typed as those interfaces, or an empty
 * list. Most nested classes set string or list defaults in no-arg constructors, which Gson calls
 * before it fills fields, so keys missing from the reply keep those defaults.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.json.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetFavoritesResponseJson implements JsonResponse {

    /**
     * GetFavoritesJsonMRAResult copies this into its status code and SDesc into its description.
     */
    @SerializedName("SCode")
    private int mSCode;

    @SerializedName("SDesc")
    private String mSDesc;

    /**
     * The server's favorites timestamp; it stays 0 when the key is absent.
     */
    @SerializedName("FavLastUpdated")
    private long mFavLastUpdated;

    /**
     * These lists stay null when their keys are absent, so callers use the getters below, which
     * absorb that.
     */
    @SerializedName("FavChannels")
    List<FavoriteChannelJson> favChannels;

    @SerializedName("FavSeries")
    List<FavoriteSeriesJson> favSeries;

    @SerializedName("FavShows")
    List<FavoriteShowJson> favShows;

    @SerializedName("FavCast")
    List<FavoriteCastMemberJson> favCastMembers;

    @SerializedName("FavSportTeams")
    List<FavoriteTeamJson> favTeams;

    public int getCode() {
        return mSCode;
    }

    public String getDesc() {
        return mSDesc;
    }

    public long getsFavLastUpdated() {
        return mFavLastUpdated;
    }

    /**
     * Copies into a new ArrayList typed as the DTO interface. A null or empty list yields the
     * immutable Collections.emptyList(), so callers never get null but cannot add to the empty
     * case.
     */
    public List<FavoriteChannelDTO> getFavoriteChannels() {
        if (favChannels != null && !favChannels.isEmpty()) {
            return new ArrayList<FavoriteChannelDTO>(favChannels);
        }
        return Collections.emptyList();
    }

    /**
     * Same copy-or-empty rule as getFavoriteChannels.
     */
    public List<FavoriteSeriesDTO> getFavoriteSeries() {
        if (favSeries != null && !favSeries.isEmpty()) {
            return new ArrayList<FavoriteSeriesDTO>(favSeries);
        }
        return Collections.emptyList();
    }

    /**
     * Same copy-or-empty rule as getFavoriteChannels.
     */
    public List<FavoriteShowDTO> getFavoriteShows() {
        if (favShows != null && !favShows.isEmpty()) {
            return new ArrayList<FavoriteShowDTO>(favShows);
        }
        return Collections.emptyList();
    }

    /**
     * Same copy-or-empty rule as getFavoriteChannels.
     */
    public List<FavoriteCastMemberDTO> getFavoriteCastMembers() {
        if (favCastMembers != null && !favCastMembers.isEmpty()) {
            return new ArrayList<FavoriteCastMemberDTO>(favCastMembers);
        }
        return Collections.emptyList();
    }

    /**
     * Same copy-or-empty rule as getFavoriteChannels.
     */
    public List<FavoriteTeamDTO> getFavoriteTeams() {
        if (favTeams != null && !favTeams.isEmpty()) {
            return new ArrayList<FavoriteTeamDTO>(favTeams);
        }
        return Collections.emptyList();
    }

    static class FavoriteTeamJson implements FavoriteTeamDTO {

        @SerializedName("Name")
        String name;

        @SerializedName("NameID")
        int nameId;

        @SerializedName("TeamURL")
        String imageURL;

        @SerializedName("Title")
        String title;

        /**
         * Gson calls this first, so a team with no Name, TeamURL or Title key keeps "" for it, and
         * nameId stays 0.
         */
        public FavoriteTeamJson() {
            name = "";
            imageURL = "";
            title = "";
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getNameId() {
            return nameId;
        }

        @Override
        public String getImageUrl() {
            return imageURL;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * The constructor creates celebrityImage, so the image getters have an object to read even
     * when the CelebrityImage key is absent.
     */
    static class FavoriteCastMemberJson implements FavoriteCastMemberDTO {

        @SerializedName("CastID")
        int castId;

        @SerializedName("Name")
        String name;

        @SerializedName("CelebrityImage")
        CelebrityImageJson celebrityImage;

        public FavoriteCastMemberJson() {
            name = "";
            celebrityImage = new CelebrityImageJson();
        }

        @Override
        public int getCastID() {
            return castId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getFavoriteCelebrityImageUrl() {
            return celebrityImage.celebrityImageUrl;
        }

        @Override
        public String getFavoriteCelebrityImageCredit() {
            return celebrityImage.imageCredit;
        }

        /**
         * Gson reaches this private no-arg constructor reflectively. A CelebrityImage object
         * missing either key therefore keeps "" for that value.
         */
        private static class CelebrityImageJson implements Serializable {

            @SerializedName("CelebrityImageURL")
            String celebrityImageUrl;

            @SerializedName("ImageCredit")
            String imageCredit;

            private CelebrityImageJson() {
                celebrityImageUrl = "";
                imageCredit = "";
            }

        }

    }

    /**
     * The VOD list and the strings start non-null. rating has no default and stays null when
     * Rating is absent.
     */
    static class FavoriteShowJson implements FavoriteShowDTO {
        @SerializedName("ShowTitle")
        String showTitle;

        @SerializedName("ShowID")
        int showId;

        @SerializedName("VODShows")
        List<FavoriteShowVODShowsJson> favoriteShowVODShowsJsonList;

        @SerializedName("ShowCardURL")
        String showCardUrl;

        /**
         * Raw flag words, kept as parsed; only bit 128 of ShowFlags2 is read, in isSpanish.
         */
        @SerializedName("ShowFlags")
        int ShowFlags;

        @SerializedName("ShowFlags2")
        int ShowFlags2;

        @SerializedName("SortOrder")
        int sortOrder;

        @SerializedName("Rating")
        String rating;

        public FavoriteShowJson() {
            favoriteShowVODShowsJsonList = new ArrayList<FavoriteShowVODShowsJson>();
            showTitle = "";
            showCardUrl = "";
        }

        @Override
        public int getShowId() {
            return showId;
        }

        @Override
        public List<FavoriteShowVODShowsJson> getFavoriteShowVODShowsJsonList() {
            // Returns the live list, not a copy, so a caller's changes reach this object.
            return favoriteShowVODShowsJsonList;
        }

        @Override
        public String getTitle() {
            return showTitle;
        }

        @Override
        public String getShowCardUrl() {
            return showCardUrl;
        }

        @Override
        public int getSortOrder() {
            return sortOrder;
        }

        @Override
        public String getRating() {
            return rating;
        }

        public int getShowFlags() {
            return ShowFlags;
        }

        public int getShowFlags2() {
            return ShowFlags2;
        }

        /**
         * Tests bit 128 of ShowFlags2. For example, 130 (128 + 2) gives true and 2 gives false.
         */
        @Override
        public boolean isSpanish() {
            if ((ShowFlags2 & 128) == 128) {
                return true;
            }
            return false;
        }

    }

    /**
     * FavoriteShowDTO returns lists of this type, so callers outside the package use its getters.
     * It has no constructor defaults, so absent strings stay null and networkId stays 0.
     */
    public static class FavoriteShowVODShowsJson {
        @SerializedName("VODShowID")
        String vodShowId;

        @SerializedName("ShowTitle")
        String showTitle;

        @SerializedName("NetworkID")
        int networkId;

        public int getNetworkId() {
            return networkId;
        }

        public String getVodShowId() {
            return vodShowId;
        }

        public String getShowTitle() {
            return showTitle;
        }
    }

    /**
     * Mirrors FavoriteShowJson but keys on SeriesID. Its VODShows entries bind to VODSeriesID and
     * SeriesTitle instead.
     */
    static class FavoriteSeriesJson implements FavoriteSeriesDTO {
        @SerializedName("SeriesID")
        int seriesId;

        @SerializedName("ShowTitle")
        String showTitle;

        @SerializedName("VODShows")
        List<FavoriteSeriesVODShowsJson> favoriteSeriesVODShowsList;

        @SerializedName("ShowCardURL")
        String showCardUrl;

        @SerializedName("ShowFlags")
        int ShowFlags;

        @SerializedName("ShowFlags2")
        int ShowFlags2;

        @SerializedName("SortOrder")
        int sortOrder;

        @SerializedName("Rating")
        String rating;

        /**
         * Same defaults as FavoriteShowJson: an empty VOD list and "" for the title and card URL;
         * rating may stay null.
         */
        public FavoriteSeriesJson() {
            favoriteSeriesVODShowsList = new ArrayList<FavoriteSeriesVODShowsJson>();
            showTitle = "";
            showCardUrl = "";

        }

        @Override
        public int getSeriesId() {
            return seriesId;
        }

        @Override
        public List<FavoriteSeriesVODShowsJson> getFavoriteSeriesVODShowsList() {
            return favoriteSeriesVODShowsList;
        }

        @Override
        public String getTitle() {
            return showTitle;
        }

        @Override
        public String getShowCardUrl() {
            return showCardUrl;
        }

        @Override
        public int getSortOrder() {
            return sortOrder;
        }

        @Override
        public String getRating() {
            return rating;
        }

        public int getShowFlags() {
            return ShowFlags;
        }

        public int getShowFlags2() {
            return ShowFlags2;
        }

        /**
         * Same bit-128 test on ShowFlags2 as FavoriteShowJson.isSpanish.
         */
        @Override
        public boolean isSpanish() {
            if ((ShowFlags2 & 128) == 128) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returned through FavoriteSeriesDTO; absent keys leave its strings null and networkId 0.
     */
    public static class FavoriteSeriesVODShowsJson {
        @SerializedName("VODSeriesID")
        String vodSeriesId;

        @SerializedName("SeriesTitle")
        String seriesTitle;

        @SerializedName("NetworkID")
        int networkId;

        public int getNetworkId() {
            return networkId;
        }

        public String getVodSeriesId() {
            return vodSeriesId;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }
    }

    static class FavoriteChannelJson implements FavoriteChannelDTO {
        @SerializedName("ChannelID")
        int channelId;

        @SerializedName("ChannelName")
        String channelName;

        @SerializedName("ChannelCallSign")
        String channelCallSign;

        @SerializedName("TunerPosition")
        int tunerPosition;

        @SerializedName("ExtLiveChannelID")
        int extLiveChannelId;

        /**
         * Only the name and call sign get "" defaults; the three numeric IDs stay 0 when their
         * keys are absent.
         */
        public FavoriteChannelJson() {
            channelName = "";
            channelCallSign = "";
        }

        @Override
        public int getChannelId() {
            return channelId;
        }

        @Override
        public String getName() {
            return channelName;
        }

        @Override
        public String getCallSign() {
            return channelCallSign;
        }

        @Override
        public int getTunerPosition() {
            return tunerPosition;
        }

        @Override
        public int getExtLiveChannelId() {
            return extLiveChannelId;
        }
    }
}
