/*
 * Holds one account's parental-control settings, read and written by Gson through the serialized
 * names, plus the rules that interpret them. The ratingControls integer keeps one allowed bit per
 * rating, with MPAA bits inside MOVIE_RATING_FLAG and TV bits inside TV_RATING_FLAG. The two level
 * setters rewrite only their own group from a list of locked flags, and the getters rebuild the
 * locked list or pick a level string by testing ever wider sets of allowed ratings. Several yes/no
 * settings are stored as Integer, where only 1 means on, and their boolean overloads write 1 or 0.
 * Master accounts always pass the VOD, live and suspension checks.
 */
package com.att.android.uverse;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ParentalControl is responsible for storing and managing parental control lock options for each subaccount.
 */
public class ParentalControl implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final String TAG = "ParentalControl";

    // MPAA flags
    public static final int RATING_FLAG_MPAA_G                      = 0x00000100;
    public static final int RATING_FLAG_MPAA_PG                     = 0x00000200;
    public static final int RATING_FLAG_MPAA_R                      = 0x00000400;
    public static final int RATING_FLAG_MPAA_PG13                   = 0x00000800;
    public static final int RATING_FLAG_MPAA_NC17                   = 0x00001000;
    /**
     * Equals G|PG|R|PG13|NC17: 0x100+0x200+0x400+0x800+0x1000 = 0x1f00.
     */
    public static final int MOVIE_RATING_FLAG                       = 0x00001f00; // mask off all MPAA flags for easier flag manipulation

    // TV flags
    public static final int RATING_FLAG_TV_Y                        = 0x00020000;
    public static final int RATING_FLAG_TV_Y7                       = 0x00040000;
    public static final int RATING_FLAG_TV_G                        = 0x00080000;
    public static final int RATING_FLAG_TV_PG                       = 0x00100000;
    public static final int RATING_FLAG_TV_14                       = 0x00200000;
    public static final int RATING_FLAG_TV_MA                       = 0x00400000;
    /**
     * Equals the six TV flags, 0x20000 through 0x400000, which sum to 0x7e0000; it shares no bit
     * with MOVIE_RATING_FLAG, so each group can be cleared without touching the other.
     */
    public static final int TV_RATING_FLAG                          = 0x007e0000; // mask off all TV ratings flags for easier flag manipulation

    @SerializedName("Id")
    @Expose
    private String userId = "";

    @SerializedName("BlockedLiveChannels")
    @Expose
    private ArrayList<String> blockedChannels = new ArrayList<>();

    @SerializedName("AccountType")
    @Expose
    private String accountType = "";

    @SerializedName("FilterMatureContent")
    @Expose
    private Integer filterMatureContent = 0;

    @SerializedName("NoRatingControl")
    @Expose
    private Integer noRatingContentAllowed = 0;

    @SerializedName("RatingControls")
    @Expose
    private Integer ratingControls = 0;

    @SerializedName("PIN")
    @Expose
    private String pin = "";

    /**
     * This field and the two after it have no initial value, so they are null until set or read
     * in; the VOD and live checks treat null as disabled.
     */
    @SerializedName("SubAccountStatus")
    @Expose
    private String subAccountStatus;

    @SerializedName("SubVODEnabled")
    @Expose
    private Integer subVodEnabled;

    @SerializedName("SubLiveEnabled")
    @Expose
    private Integer subLiveEnabled;

    public boolean isMasterAccount()
    {
        // Matches m in either case; a null type counts as not master.
        return (accountType != null) && accountType.toLowerCase().equals("m");
    }
    public boolean hasDefaultSubAccountPreferences() {

        // True only when nothing is restricted: no mature filter, unrated content allowed, no
        // blocked channel, VOD and live on, and all eleven rating bits set, that is,
        // ratingControls containing 0x7e1f00. For a master account the VOD and live terms always
        // pass.
        return (!shouldFilterMatureContent()
                && isNoRatingContentAllowed()
                && blockedChannels.isEmpty()
                && isSubVodEnabled()
                && isSubLiveEnabled()
                && allMPAARatingsAllowed()
                && allTvRatingsAllowed());
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public ArrayList<String> getBlockedChannels() {
        return blockedChannels;
    }

    public void setBlockedChannels(ArrayList<String> blockedChannels) {
        this.blockedChannels = blockedChannels;
    }

    public void addBlockedChannel(String channelId) {
        // Adding an id that is already present does nothing, so this method never adds a
        // duplicate.
        if(! blockedChannels.contains(channelId)) {
            blockedChannels.add(channelId);
        }
    }

    public void removeBlockedChannel(String channelId) {
        // Removes by equals; an id that is not in the list leaves the list unchanged.
        blockedChannels.remove(channelId);
    }

    public boolean isChannelBlocked(BaseChannel channel) {
        // Ids are kept as strings, so the channel's integer id is converted first: for example,
        // 1234 becomes the text 1234 and must match it exactly.
        return blockedChannels.contains(Integer.toString(channel.getExtLiveChannelID()));
    }
    public String getBlockedChannelsCountString(Context context) {
        String retVal;
        // An empty list gets its own string instead of a count of 0.
        if (blockedChannels.size() == 0) {
            retVal = context.getString(R.string.parental_controls_no_locked_channels);
        } else {
            retVal = context.getString(R.string.parental_controls_locked_channels_count, blockedChannels.size());
        }
        return retVal;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType){
        this.accountType = accountType;
    }

    public boolean shouldFilterMatureContent() {
        if (filterMatureContent != null) {
            // Only 1 means filtering; 0, any other number and null all mean no filter.
            return (filterMatureContent == 1);
        } else {
            return false;
        }
    }
    public int getFilterMatureContent(){
        // Unboxes the Integer, so this throws NullPointerException if the field was set to null,
        // unlike shouldFilterMatureContent.
        return filterMatureContent;
    }

    public void setFilterMatureContent(Integer filterMatureContent) {
        this.filterMatureContent = filterMatureContent;
    }

    public void setFilterMatureContent(boolean isEnabled){
        if(isEnabled) {
            filterMatureContent = 1;
        } else {
            filterMatureContent = 0;
        }
    }
    public Boolean isNoRatingContentAllowed() {
        // Comparing with an int unboxes the field, so it must not be null; only 1 means allowed.
        return (noRatingContentAllowed == 1);
    }

    public void setNoRatingContentAllowed(Integer noRatingContentAllowed) {
        this.noRatingContentAllowed = noRatingContentAllowed;
    }

    public void setNoRatingContentAllowed(boolean isEnabled) {
        if(isEnabled) {
            noRatingContentAllowed = 1;
        } else {
            noRatingContentAllowed = 0;
        }
    }

    public Integer getRatingControls() {
        return ratingControls;
    }

    public void setRatingControls(Integer ratingControls) {
        this.ratingControls = ratingControls;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin){
        this.pin = pin;
    }

    public String getSubAccountStatus() {
        return subAccountStatus;
    }

    public void setSubAccountStatus(String subAccountStatus) {
        this.subAccountStatus = subAccountStatus;
    }

    public Boolean isSubVodEnabled() {
        // Master accounts are enabled whatever is stored; for others, null means disabled and only
        // 1 means enabled.
        if (isMasterAccount()) {
            return true;
        } else if (subVodEnabled == null) {
            return false;
        } else {
            return (subVodEnabled == 1);
        }
    }

    public void setSubVodEnabled(Integer subVodEnabled) {
        this.subVodEnabled = subVodEnabled;
    }

    public void setSubVodEnabled(Boolean isEnabled){
        // The Boolean is unboxed, so a null argument throws NullPointerException.
        if(isEnabled) {
            setSubVodEnabled(1);
        } else {
            setSubVodEnabled(0);
        }
    }

    public Boolean isSubLiveEnabled() {
        // Same rule as isSubVodEnabled, applied to the live setting.
        if (isMasterAccount()) {
            return true;
        } else if (subLiveEnabled == null) {
            return false;
        } else {
            return (subLiveEnabled == 1);
        }
    }

    public void setSubLiveEnabled(Integer subLiveEnabled) {
        this.subLiveEnabled = subLiveEnabled;
    }

    public void setSubLiveEnabled(boolean isEnabled) {
        if(isEnabled) {
            setSubLiveEnabled(1);
        } else {
            setSubLiveEnabled(0);
        }
    }
    public boolean isAccountSuspended(){
        // A master account is never suspended; a sub-account is suspended only when its status is
        // exactly S, matched case-sensitively, and a null status is not suspended.
        if (isMasterAccount()) {
            return false;
        } else {
            return ("S".equals(subAccountStatus));
        }
    }

    /** TV RATINGS **/

    /**
     * Set the ratingControls flag to allow the set of ratings that are NOT lockedRatings.  In other words, any tv
     * ratings not in this list are allowed, and any Tv ratings in this list are NOT allowed.
     *
     * @param lockedRatings tv rating flags that are not allowed
     */
    public void setTvRatingControlLevel(ArrayList<Integer> lockedRatings) {
        // The result of getRatingControls is unboxed here, so ratingControls must not be null.
        int curRatingControls = getRatingControls();
        int allowedTvRatings = getAllowedTvRatingsFlag(lockedRatings);
        // clear previous tv flags in the ratingControls value
        curRatingControls = curRatingControls & ~TV_RATING_FLAG;
        setRatingControls(curRatingControls | allowedTvRatings);
    }
    public String getTvRatingControlLevel(Context context) {
        // Tests from the widest allowed set down, and the first match names the lowest locked
        // rating. With Y, Y7 and G allowed but PG not, tvRatingsUpToGAllowed is the first true
        // test and the PG lock string is returned, whatever the higher ratings allow.
        if (allTvRatingsAllowed()) {
            return context.getString(R.string.parental_control_no_tv_ratings_locked);
        }
        if (tvRatingsUpTo14Allowed()) {
            return context.getString(R.string.parental_control_lock_tv_rating_MA);
        }
        if (tvRatingsUpToPGAllowed()) {
            return context.getString(R.string.parental_control_lock_tv_rating_14);
        }
        if (tvRatingsUpToGAllowed()) {
            return context.getString(R.string.parental_control_lock_tv_rating_PG);
        }
        if (tvRatingsUpToY7Allowed()) {
            return context.getString(R.string.parental_control_lock_tv_rating_G);
        }
        if (tvRatingsUpToYAllowed()) {
            return context.getString(R.string.parental_control_lock_tv_rating_Y7);
        }
        // Reached when TV-Y itself is not allowed.
        return context.getString(R.string.parental_control_lock_tv_rating_Y);
    }

    public ArrayList<Integer> getLockedTvRatings() {
        // Lists the locked flags from MA down to Y; passing the list back to
        // setTvRatingControlLevel reproduces the same TV bits.
        ArrayList<Integer> lockedTvRatings = new ArrayList<>();
        if (!tvRatingMAAllowed()) {
            lockedTvRatings.add(RATING_FLAG_TV_MA);
        }
        if (!tvRating14Allowed()) {
            lockedTvRatings.add(RATING_FLAG_TV_14);
        }
        if (!tvRatingPGAllowed()) {
            lockedTvRatings.add(RATING_FLAG_TV_PG);
        }
        if (!tvRatingGAllowed()) {
            lockedTvRatings.add(RATING_FLAG_TV_G);
        }
        if (!tvRatingY7Allowed()) {
            lockedTvRatings.add(RATING_FLAG_TV_Y7);
        }
        if (!tvRatingYAllowed()) {
            lockedTvRatings.add(RATING_FLAG_TV_Y);
        }

        return lockedTvRatings;
    }

    private boolean allTvRatingsAllowed() {
        return (tvRatingYAllowed() && (tvRatingY7Allowed()) && (tvRatingGAllowed()) && (tvRatingPGAllowed()) && (tvRating14Allowed()) && (tvRatingMAAllowed()));
    }
    private boolean tvRatingsUpTo14Allowed() {
        return (tvRatingYAllowed() && (tvRatingY7Allowed()) && (tvRatingGAllowed()) && (tvRatingPGAllowed()) && (tvRating14Allowed()));
    }
    private boolean tvRatingsUpToPGAllowed() {
        return (tvRatingYAllowed() && (tvRatingY7Allowed()) && (tvRatingGAllowed()) && (tvRatingPGAllowed()));
    }
    private boolean tvRatingsUpToGAllowed() {
        return (tvRatingYAllowed() && (tvRatingY7Allowed()) && (tvRatingGAllowed()));
    }
    private boolean tvRatingsUpToY7Allowed() {
        return (tvRatingY7Allowed()) && (tvRatingYAllowed());
    }
    private boolean tvRatingsUpToYAllowed() {
        return tvRatingYAllowed();
    }

    private boolean tvRatingYAllowed() {
        // Each single-rating test needs its one bit set in ratingControls; a cleared bit means
        // locked.
        return ((getRatingControls() & RATING_FLAG_TV_Y) == RATING_FLAG_TV_Y);
    }

    private boolean tvRatingY7Allowed() {
        return ((getRatingControls() & RATING_FLAG_TV_Y7) == RATING_FLAG_TV_Y7);
    }

    private boolean tvRatingGAllowed() {
        return ((getRatingControls() & RATING_FLAG_TV_G) == RATING_FLAG_TV_G);
    }

    private boolean tvRatingPGAllowed() {
        return ((getRatingControls() & RATING_FLAG_TV_PG) == RATING_FLAG_TV_PG);
    }

    private boolean tvRating14Allowed() {
        return ((getRatingControls() & RATING_FLAG_TV_14) == RATING_FLAG_TV_14);
    }

    private boolean tvRatingMAAllowed() {
        return ((getRatingControls() & RATING_FLAG_TV_MA) == RATING_FLAG_TV_MA);
    }


    /** MPAA MOVIE RATINGS **/

    /**
     * Set the ratingControls flag to allow the set of ratings that are NOT lockedRatings.  In other words, any MPAA
     * ratings not in this list are allowed, and any MPAA ratings in this list are NOT allowed.
     *
     * @param lockedRatings mpaa movie rating flags that are not allowed
     */
    public void setMovieRatingControlLevel(ArrayList<Integer> lockedRatings) {
        // Same scheme as the TV setter: for example, locking NC17 and R gives 0x1f00 & ~0x1000 &
        // ~0x400 = 0x0b00 for the MPAA group, and the TV bits are kept.
        int curRatingControls = getRatingControls();
        int allowedMovieRatings = getAllowedMovieRatingsFlag(lockedRatings);
        // clear previous movie flags in the ratingControls value
        curRatingControls = curRatingControls & ~MOVIE_RATING_FLAG;
        setRatingControls(curRatingControls | allowedMovieRatings);
    }
    private int getAllowedMovieRatingsFlag(ArrayList<Integer> lockedRatings) {
        int allowedFlag = MOVIE_RATING_FLAG; // start with all allowed
        // AND only clears bits, so the result stays inside the MPAA mask and a flag outside it has
        // no effect; an empty list leaves all five ratings allowed.
        for (Integer regularMpaaRatingFlag : lockedRatings) {
            allowedFlag = allowedFlag & ~regularMpaaRatingFlag;
        }
        return allowedFlag;
    }
    public ArrayList<Integer> getLockedMovieRatings() {
        // Ordered from NC17 down to G; feeding the list to setMovieRatingControlLevel restores the
        // same MPAA bits.
        ArrayList<Integer> lockedRatings = new ArrayList<>();
        if (!mpaaRatingNC17Allowed()) {
            lockedRatings.add(RATING_FLAG_MPAA_NC17);
        }
        if (!mpaaRatingRAllowed()) {
            lockedRatings.add(RATING_FLAG_MPAA_R);
        }
        if (!mpaaRatingPG13Allowed()) {
            lockedRatings.add(RATING_FLAG_MPAA_PG13);
        }
        if (!mpaaRatingPGAllowed()) {
            lockedRatings.add(RATING_FLAG_MPAA_PG);
        }
        if (!mpaaRatingGAllowed()) {
            lockedRatings.add(RATING_FLAG_MPAA_G);
        }
        return lockedRatings;
    }

    public String getMovieRatingControlLevel(Context context) {
        // Same widest-first search as the TV level: with G and PG allowed but PG13 not, the PG13
        // lock string is returned.
        if (allMPAARatingsAllowed()) {
            return context.getString(R.string.parental_control_no_movie_ratings_locked);
        }
        if (mpaaRatingsUpToRAllowed()) {
            return context.getString(R.string.parental_control_lock_movie_rating_NC17);
        }
        if (mpaaRatingsUpToPG13Allowed()) {
            return context.getString(R.string.parental_control_lock_movie_rating_R);
        }
        if (mpaaRatingsUpToPGAllowed()) {
            return context.getString(R.string.parental_control_lock_movie_rating_PG13);
        }
        if (mpaaRatingsUpToGAllowed()) {
            return context.getString(R.string.parental_control_lock_movie_rating_PG);
        }
        // Reached when G itself is not allowed.
        return context.getString(R.string.parental_control_lock_movie_rating_G);
    }

    private boolean allMPAARatingsAllowed() {
        return (mpaaRatingGAllowed() && mpaaRatingPGAllowed() && mpaaRatingPG13Allowed() && mpaaRatingRAllowed() && mpaaRatingNC17Allowed());
    }
    private boolean mpaaRatingsUpToRAllowed() {
        return (mpaaRatingGAllowed() && mpaaRatingPGAllowed() && mpaaRatingPG13Allowed() && mpaaRatingRAllowed());
    }
    private boolean mpaaRatingsUpToPG13Allowed() {
        return (mpaaRatingGAllowed() && mpaaRatingPGAllowed() && mpaaRatingPG13Allowed());
    }
    private boolean mpaaRatingsUpToPGAllowed() {
        return (mpaaRatingGAllowed() && mpaaRatingPGAllowed());
    }
    private boolean mpaaRatingsUpToGAllowed() {
        return mpaaRatingGAllowed();
    }

    private boolean mpaaRatingGAllowed() {
        return ((getRatingControls() & RATING_FLAG_MPAA_G) == RATING_FLAG_MPAA_G);
    }

    private boolean mpaaRatingPGAllowed() {
        return ((getRatingControls() & RATING_FLAG_MPAA_PG) == RATING_FLAG_MPAA_PG);
    }

    private boolean mpaaRatingPG13Allowed() {
        return ((getRatingControls() & RATING_FLAG_MPAA_PG13) == RATING_FLAG_MPAA_PG13);
    }

    private boolean mpaaRatingRAllowed() {
        return ((getRatingControls() & RATING_FLAG_MPAA_R) == RATING_FLAG_MPAA_R);
    }

    private boolean mpaaRatingNC17Allowed() {
        return ((getRatingControls() & RATING_FLAG_MPAA_NC17) == RATING_FLAG_MPAA_NC17);
    }

    /**
     * Convert a list of tv ratings to a single flag, taken from TV_RATING_FLAG, that indicates the flags that are
     * allowed, taking into account which flags are locked.
     */
    private int getAllowedTvRatingsFlag(ArrayList<Integer> lockedRatings) {
        // Starts with all six TV bits and clears each locked one; for example, locking Y alone
        // gives 0x7e0000 & ~0x20000 = 0x7c0000.
        int allowedFlag = TV_RATING_FLAG; // start with all allowed
        for (Integer tvRating : lockedRatings) {
            allowedFlag = allowedFlag & ~tvRating;
        }
        return allowedFlag;
    }
}
