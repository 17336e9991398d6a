/*
 * Declares one catalogue item, such as a live channel with its current programme, a recording or
 * an on-demand title, and the data needed to describe and play it. Implementers must supply the
 * abstract getters and setters. The default methods give fallbacks (null, empty string, false,
 * zero or an empty list), so each kind of asset overrides only what it carries. Callers write
 * playback state back through the setters, such as the bookmark position, DRM token, start-over
 * URL and selected episode.
 */
package com.galnevex.common.domain.channel;

import com.galnevex.common.domain.images.ImageResources;
import com.galnevex.common.domain.media.InfoPageButtonType;
import com.galnevex.common.domain.media.PlayerMediaType;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public interface IAsset {
    String defaultStartOverUrl();
    List<String> getActorsList();
    String getAssetExternalId();
    void setAssetExternalId(String value);
    String getBookmarkId();
    String getBookmarkPosition();
    void setBookmarkPosition(String value);
    List<String> getCountries();
    InfoPageButtonType getInfoPageButtonType();
    void setInfoPageButtonType(InfoPageButtonType value);
    String getCountryCodeId();
    void setCountryCodeId(String value);
    String getCreators();
    String getCast();
    Program getCurrentEvent();
    String getDrmToken(); // DRM token used for playback
    void setDrmToken(String value);
    int getDial(); // channel number
    int getDisplayNumber(); // channel number displayed to the user
    String getDuration();
    Long getEndDate();
    String getEndTime(); // ms in the UTC format
    String getExtraInfo();
    String getFormattedStartAndEnd();
    int getGuardTime();
    String getIdAsset();
    void setIdAsset(String value);
    ImageResources getImages();
    void setImages(ImageResources value);
    boolean getIsPayPerView(); // If it's PPV/PPC when making a VOD purchase. Title is a rental
    boolean getIsAdult();
    List<String> getGenres();
    List<String> getLanguages();
    String getNameEpisodeAsset();  // should not be null - episode name or channel name
    String getOriginAsset();
    String getOriginTypeAsset();
    List<String> getPBRestrictions();
    PlayerMediaType getPlayerMediaType();
    String getPreviewId();
    int getPrlevel();
    String getPrname();
    Program getProgram();
    void setProgram(Program value);
    int getProgressPercentage();
    String getReviewerRating();
    void setReviewerRating(String value);
    /**
     * Returns null by default, so callers must treat a missing row name as absent rather than
     * empty.
     */
    default String getRowName() { return null; }
    Long getStartDate(); // utc timestamp
    String getStartTime(); // ms in the UTC format
    AssetStatus getStatus();
    String getSubType(); // e.g. "Series" or "Movie"
    List<String> getSubtitles();
    /**
     * Both list defaults return an immutable empty list rather than null, so callers can iterate
     * without a check but must not add to the result.
     */
    default List<Advertisement> getAdsValue() { return Collections.emptyList(); }
    default List<String> getBoxBadgeTags() { return Collections.emptyList(); }
    String getSynopsisAsset();
    String getTitleAsset();
    String getTrailerId();
    String getType();
    void setType(String value);
    String getUri();
    void setUri(String value);
    /**
     * The default getter returns "" whatever setVideoId stored, so an implementer must override
     * both for the value to round-trip; the same holds for the media uid, recording ids, recording
     * status and selected filter below.
     */
    default String getVideoId() { return ""; }
    void setVideoId(String value);
    VodType getVodType();
    int getYear();
    String getZipCodeId();
    void setZipCodeId(String value);
    default boolean getIncludedInServicePlan() { return false; }
    /**
     * Returns null by default. Unboxing it into an int without a check throws
     * NullPointerException, and the same applies to the other boxed Integer, Double and Boolean
     * getters here that default to null.
     */
    default Integer getServiceGrouping() { return null; }
    void setServiceGrouping(Integer value);
    /**
     * Builds a new ActiveServices with both flags false on every call, so two calls never return
     * the same instance.
     */
    default ActiveServices getActiveServices() {
        return new ActiveServices(false, false);
    }
    default String getCreditsPosition() { return null; }

    /**
     * Returns null when no intro position is known, so callers must check before reading either
     * half of the pair.
     */
    default Pair<String, String> getIntroPosition() { return null; }
    default Boolean getHasPreview() { return false; }
    /**
     * Defaults to null while getHasPreview defaults to false, so the two flags need different
     * handling when absent.
     */
    default Boolean getHasTrailer() { return null; }
    String getMulticastUdp();
    default String getMediaUid() { return ""; }
    void setMediaUid(String value);
    String startOverUrl();
    default String getAssetLiveVodChannelId() { return null; }
    int startOverTime();
    default String getIdSerie() { return ""; }
    default String getSeriesId() { return ""; }
    default String getRecordingItemId() { return ""; }
    void setRecordingItemId(String value);
    boolean isEpisodeSelected();
    default Boolean getAssetIsLiveVod() { return false; }
    default String getAssetPlayId() { return null; }
    default String getRecordingId() { return ""; }
    void setRecordingId(String value);

    default Integer getPosition() { return null; }
    default String getSelectedFilter() { return ""; }
    void setSelectedFilter(String value);
    default String getPageID() { return null; }
    String getContributorsList();
    List<String> getDirectorsList();
    default Integer getSeasonCount() { return null; }
    /**
     * Primitive default of 0, so an asset with no count cannot be told apart from one whose count
     * is zero.
     */
    default int getContentCountValue() { return 0; }
    String getCategory();
    default String getPromotionLinkValue() { return ""; }
    default String getFilterIdAsset() { return null; }
    default RecordingType getRecordingTypeStatus() { return null; }
    default String getRecordingStatus() { return ""; }
    void setRecordingStatus(String value);
    default String getPromotionTypeValue() { return ""; }
    default Double getPrice() { return null; }
    default List<String> getCategoriesIds() { return Collections.emptyList(); }
    default Integer getEpisodeNumber() { return null; }
    default String getSearchEntityType() { return ""; }
    default String getAssetScheduledDate() { return null; }
    /**
     * Returns null, not false, by default, so an unknown answer stays distinct from a negative
     * one.
     */
    default Boolean hasSubCategoriesAsset() { return null; }
    default String getSeasonIDAsset() { return null; }
    String getSerieIDAsset();
    default String getVODDefinition() { return null; }
    default String getAssetTicketStatus() { return null; }
    default Long getAssetExpirationDate() { return null; }
    default boolean getIsInteractive() { return false; }


    /**
     * No getter of the same name is declared for these four setters; how they change the values
     * returned by the getters above is up to each implementer.
     */
    void setSelectedEpisode(boolean value);
    void setNewStartOverUrl(String url);
    void setGuardTimeUIPosition(int newValue);
    void setLevel(int level);

}
