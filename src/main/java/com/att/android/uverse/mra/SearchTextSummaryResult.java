/*
 * Parses a search text summary response, whose root element is SearchTextSummaryResp, into a
 * SearchTextSummary, and converts parts of it into the app's show, channel and cast models.
 * parseTag switches on the current element name and passes each Cast, Channels, Shows, VODs or
 * Teams section to a section method. That method walks the parser forward to the section's closing
 * tag and calls an item method for every item element it meets. All of these methods advance one
 * shared XmlPullParser, so where one call leaves the parser is where the next call starts. Each
 * finished section list is handed to textSummary, which the getters and the logging method read
 * afterwards.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.Channel;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.tablet.usecase.search.text_summary.CastCrewSummary;
import com.att.android.uverse.tablet.usecase.search.text_summary.ChannelSummary;
import com.att.android.uverse.tablet.usecase.search.text_summary.SearchTextSummary;
import com.att.android.uverse.tablet.usecase.search.text_summary.ShowSummary;
import com.att.android.uverse.tablet.usecase.search.text_summary.TeamSummary;
import com.att.android.uverse.tablet.usecase.search.text_summary.VodSummary;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchTextSummaryResult extends XmlMRAResult {

    public static final long serialVersionUID = 1L;

    protected static final String ELEM_SEARCH_TEXT_SUMMARY_RESP = "SearchTextSummaryResp";
    /**
     * Names are matched case-sensitively by the switch statements below. Several strings repeat
     * across constants (Name, Title, SeriesID, ShowID, ShowFlags, ShowFlags2, Count,
     * TunerPosition, ShowCardURL). The item method doing the reading decides what such an element
     * means: for example, Title is a cast title inside CastCrew and a team title inside Team.
     */
    private static final String ELEM_CAST = "Cast";
    private static final String ELEM_CAST_CREW = "CastCrew";
    private static final String ELEM_CAST_ID = "CastID";
    private static final String ELEM_CAST_NAME = "Name";
    private static final String ELEM_CAST_TITLE = "Title";
    private static final String ELEM_CAST_CELEB_IMAGE = "CelebrityImage";
    private static final String ELEM_CAST_CELEB_IMAGE_URL = "CelebrityImageURL";
    private static final String ELEM_CAST_CELEB_IMAGE_CREDIT = "ImageCredit";
    private static final String ELEM_CAST_EXT_ID = "ExtCastID";
    private static final String ELEM_CHANNELS = "Channels";
    private static final String ELEM_CHANNEL = "Channel";
    private static final String ELEM_CHANNEL_ID = "ChannelID";
    private static final String ELEM_CHANNEL_NAME = "ChannelName";
    private static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
    private static final String ELEM_CHANNEL_TUNER_POSITION = "TunerPosition";
    private static final String ELEM_CHANNEL_LOGO_ID = "ChannelLogoID";
    private static final String ELEM_CHANNEL_IMAGE_VERSION = "ChannelImageVersion";
    private static final String ELEM_CHANNEL_FAV_FLAG = "FavChannelFlag";
    private static final String ELEM_EXT_LIVE_CHANNEL_ID = "ExtLiveChannelID";
    private static final String ELEM_SHOWS = "Shows";
    private static final String ELEM_SHOW = "Show";
    private static final String ELEM_SHOW_SERIES_ID = "SeriesID";
    private static final String ELEM_SHOW_FLAGS = "ShowFlags";
    private static final String ELEM_SHOW_FLAGS_2 = "ShowFlags2";
    private static final String ELEM_SHOW_ID = "ShowID";
    private static final String ELEM_SHOW_SUMMARY_COUNT = "Count";
    private static final String ELEM_SHOW_CARD_URL = "ShowCardURL";
    private static final String ELEM_SHOW_START_TIME = "StartTime";
    private static final String ELEM_SHOW_TITLE = "ShowTitle";
    private static final String ELEM_SHOW_TUNER_POSITION = "TunerPosition";
    private static final String ELEM_VODS = "VODs";
    private static final String ELEM_VOD = "VOD";
    private static final String ELEM_VOD_VOD_SERIES_ID = "VODSeriesID";
    private static final String ELEM_VOD_VOD_SHOW_ID = "VODShowID";
    private static final String ELEM_VOD_SERIES_ID = "SeriesID";
    private static final String ELEM_VOD_SHOW_FLAGS = "ShowFlags";
    private static final String ELEM_VOD_SHOW_FLAGS_2 = "ShowFlags2";
    private static final String ELEM_VOD_SHOW_ID = "ShowID";
    private static final String ELEM_VOD_SUMMARY_COUNT = "Count";
    private static final String ELEM_VOD_NETWORK_ID = "NetworkID";
    private static final String ELEM_VOD_LOCATOR = "Locator";
    private static final String ELEM_VOD_SHOW_CARD_URL = "ShowCardURL";
    private static final String ELEM_VOD_SERIES_TITLE = "SeriesTitle";
    private static final String ELEM_VOD_SHOW_TITLE = "ShowTitle";
    private static final String ELEM_TEAMS = "Teams";
    private static final String ELEM_TEAM = "Team";
    private static final String ELEM_TEAM_NAME = "Name";
    private static final String ELEM_TEAM_TITLE = "Title";
    private static final String ELEM_TEAM_NAME_ID = "NameID";
    private static final String ELEM_TEAM_TEAM_URL = "TeamURL";

    /**
     * Receives one list per section through its setters as each section closes. The getters and
     * logSearchTextSummaryResult read from it, so they reflect only the sections parsed so far.
     */
    private SearchTextSummary textSummary = new SearchTextSummary();

    public SearchTextSummaryResult() throws MRAException {
        super(ELEM_SEARCH_TEXT_SUMMARY_RESP);
    }

    /**
     * Returns the same summary object the parse methods fill, not a copy.
     */
    public SearchTextSummary getTextSummary() {
        return textSummary;
    }

    /** The shows of the summary, as the phone's search screens list them. */
    public ArrayList<MRAShow> getShows() {
        // Builds a fresh list on each call, with one new MRAShow per ShowSummary in summary order.
        // Adding to or removing from the returned list does not change textSummary.
        ArrayList<MRAShow> shows = new ArrayList<MRAShow>();
        for (ShowSummary summary : textSummary.getShows()) {
            MRAShow show = new MRAShow();
            show.setShowID(summary.getShowId());
            show.setSeriesID(summary.getSeriesId());
            show.setTitle(summary.getTitle());
            show.setShowFlags(summary.getShowFlags());
            show.setStartTime(summary.getStartTime());
            show.setTunerPosition(summary.getTunerPosition());
            show.setCardUrl(summary.getCardUrl());
            show.setSummaryCount(summary.getSummaryCount());
            shows.add(show);
        }
        return shows;
    }

    public ArrayList<Channel> getChannels() {
        // Builds a new list of new Channel objects in summary order, copying id, name, call sign,
        // tuner position, logo id and image version from each ChannelSummary.
        ArrayList<Channel> channels = new ArrayList<Channel>();
        for (ChannelSummary summary : textSummary.getChannels()) {
            Channel channel = new Channel();
            channel.setChannelID(summary.getChannelId());
            channel.setChannelName(summary.getChannelName());
            channel.setChannelCallSign(summary.getChannelCallSign());
            channel.setTunerPosition(summary.getTunerPosition());
            channel.setChannelLogoID(summary.getChannelLogoId());
            channel.setChannelImageVersion(summary.getChannelImageVersion());
            channels.add(channel);
        }
        return channels;
    }

    public ArrayList<CastMember> getCast() {
        // Builds a new list with one CastMember per CastCrewSummary, in summary order, copying the
        // ids, name, title and celebrity image URL and credit.
        ArrayList<CastMember> cast = new ArrayList<CastMember>();
        for (CastCrewSummary summary : textSummary.getCastCrews()) {
            CastMember member = new CastMember();
            member.setCastID(summary.getCastId());
            member.setExtCastID(summary.getExtCastId());
            member.setName(summary.getName());
            member.setTitle(summary.getTitle());
            member.setCelebrityImageUrl(summary.getCelebrityImageUrl());
            member.setCelebrityImageCredit(summary.getCelebrityImageCredit());
            cast.add(member);
        }
        return cast;
    }

    /**
     * Dispatches on the name of the element the parser is on. Names other than the five section
     * wrappers fall through without consuming anything. Each section method returns with the
     * parser on that section's end tag, or at the end of the document.
     */
    @Override
    protected void parseTag(XmlPullParser xpp) throws XmlPullParserException, IOException {
        switch (xpp.getName()) {
            case ELEM_CAST:
                parseCastCrewSummaries(xpp);
                break;
            case ELEM_CHANNELS:
                parseChannelSummaries(xpp);
                break;
            case ELEM_SHOWS:
                parseShowSummaries(xpp);
                break;
            case ELEM_VODS:
                parseVODSummaries(xpp);
                break;
            case ELEM_TEAMS:
                parseTeamsSummaries(xpp);
                break;
        }
    }

    /**
     * Collects Team items until the Teams end tag. The method is entered on the Teams start tag,
     * so the first next() steps into its content. Whitespace text and other non-tag events fall
     * through the switch. Start tags other than Team are stepped into rather than skipped, so a
     * Team inside some other wrapper before the closing Teams is still collected.
     */
    private void parseTeamsSummaries(XmlPullParser xpp) throws IOException, XmlPullParserException{
        List<TeamSummary> teamSummaries = new ArrayList<>();
        boolean done = false;
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = xpp.getName();
                    if (tagName.equals(ELEM_TEAM)) {
                        TeamSummary teamSummary = parseTeam(xpp);
                        // A null item result is dropped and the walk goes on with the next event.
                        if (teamSummary != null) {
                            teamSummaries.add(teamSummary);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(ELEM_TEAMS)) {
                        done = true;
                    }
                    break;
            }
            // parseTeam leaves the parser on the Team end tag while eventType still holds
            // START_TAG, so this next() moves past that end tag. The guard keeps the parser on the
            // wrapper's end tag once done, and parseTag returns with that as the current event.
            if (!done)
                eventType = xpp.next();
        }
        // The list is stored even when END_DOCUMENT ended the loop early, so a truncated section
        // yields the teams read so far; an empty Teams element yields an empty list.
        textSummary.setTeams(teamSummaries);
    }

    /**
     * Builds one TeamSummary from the children of a Team element. Each known child is read with
     * nextText, which leaves the parser on that child's end tag; the next() at the bottom then
     * moves on. Example: <Team><Name>Lions</Name><NameID>7</NameID></Team> sets name Lions, then
     * nameID 7, and the Team end tag then sets done before the builder is built.
     */
    private TeamSummary parseTeam(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType = xpp.next();
        boolean done = false;
        TeamSummary.TeamSummaryBuilder teamSummaryBuilder = new TeamSummary.TeamSummaryBuilder();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();
                    switch (name) {
                        case ELEM_TEAM_TITLE:
                            teamSummaryBuilder.setTitle(xpp.nextText());
                            break;
                        case ELEM_TEAM_NAME_ID:
                            // Integer.valueOf throws NumberFormatException for empty or
                            // non-numeric text, for example an empty NameID element, and that
                            // exception propagates out of parseTag.
                            teamSummaryBuilder.setNameID(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_TEAM_NAME:
                            teamSummaryBuilder.setName(xpp.nextText());
                            break;
                        case ELEM_TEAM_TEAM_URL:
                            teamSummaryBuilder.setTeamURL(xpp.nextText());
                            break;
                        default:
                            // nextText consumes the unknown element's text so the loop resumes
                            // after it. If that element holds child elements, nextText throws
                            // XmlPullParserException instead.
                            Log.w("MRAResult", "Unrecognized tag in parsetEAM: " + name + " with text: " + xpp.nextText());
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Every child start tag is consumed through nextText, so the next end tag met
                    // at this level is normally the Team tag that stops the loop.
                    if (xpp.getName().equals(ELEM_TEAM)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        // Built even if no known child appeared, so a Team with no recognised children still
        // yields a summary from an untouched builder.
        return teamSummaryBuilder.build();
    }

    /**
     * Walks the parser like parseTeamsSummaries, collecting VOD items until the VODs end tag and
     * then storing the list in textSummary.
     */
    private void parseVODSummaries(XmlPullParser xpp) throws IOException, XmlPullParserException {
        List<VodSummary> vodSummaries = new ArrayList<>();
        boolean done = false;
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = xpp.getName();
                    if (tagName.equals(ELEM_VOD)) {
                        VodSummary vodSummary = parseVod(xpp);
                        if (vodSummary != null) {
                            vodSummaries.add(vodSummary);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(ELEM_VODS)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        textSummary.setVods(vodSummaries);
    }

    /**
     * Reads one VOD element. VODSeriesID and VODShowID are kept as text; SeriesID, ShowID, Count
     * and NetworkID are parsed as Integer, and ShowFlags and ShowFlags2 as Long. Non-numeric or
     * out-of-range text in any numeric field raises NumberFormatException out of the whole parse.
     */
    private VodSummary parseVod(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType = xpp.next();
        boolean done = false;
        VodSummary.VodSummaryBuilder vodSummaryBuilder = new VodSummary.VodSummaryBuilder();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();
                    switch (name) {
                        case ELEM_VOD_VOD_SERIES_ID:
                            vodSummaryBuilder.setVodSeriesId(xpp.nextText());
                            break;
                        case ELEM_VOD_VOD_SHOW_ID:
                            vodSummaryBuilder.setVodShowId(xpp.nextText());
                            break;
                        case ELEM_VOD_SERIES_ID:
                            vodSummaryBuilder.setSeriesId(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_VOD_SHOW_ID:
                            vodSummaryBuilder.setShowId(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_VOD_SUMMARY_COUNT:
                            vodSummaryBuilder.setSummaryCount(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_VOD_SHOW_FLAGS:
                            // Long.valueOf accepts a signed decimal, so a flag value like
                            // 4294967296, which would overflow an int, still fits.
                            vodSummaryBuilder.setShowFlags(Long.valueOf(xpp.nextText()));
                            break;
                        case ELEM_VOD_SHOW_FLAGS_2:
                            vodSummaryBuilder.setShowFlags2(Long.valueOf(xpp.nextText()));
                            break;
                        case ELEM_VOD_SHOW_CARD_URL:
                            vodSummaryBuilder.setShowCardUrl(xpp.nextText());
                            break;
                        case ELEM_VOD_LOCATOR:
                            vodSummaryBuilder.setLocator(xpp.nextText());
                            break;
                        case ELEM_VOD_NETWORK_ID:
                            vodSummaryBuilder.setNetworkId(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_VOD_SERIES_TITLE:
                            vodSummaryBuilder.setSeriesTitle(xpp.nextText());
                            break;
                        case ELEM_VOD_SHOW_TITLE:
                            vodSummaryBuilder.setShowTitle(xpp.nextText());
                            break;
                        default:
                            // As in parseTeam, the unknown element's text is consumed by nextText
                            // and written to the warning log.
                            Log.w("MRAResult", "Unrecognized tag in tryParseVOD: " + name + " with text: " + xpp.nextText());
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(ELEM_VOD)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        return vodSummaryBuilder.build();
    }

    /**
     * Collects Show items in document order until the Shows end tag, using the same parser
     * positioning as the other section walks.
     */
    private void parseShowSummaries(XmlPullParser xpp) throws XmlPullParserException, IOException {
        List<ShowSummary> showSummaries = new ArrayList<>();
        boolean done = false;
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = xpp.getName();
                    if (tagName.equals(ELEM_SHOW)) {
                        ShowSummary showSummary = parseShow(xpp);
                        if (showSummary != null) {
                            showSummaries.add(showSummary);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(ELEM_SHOWS)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        textSummary.setShows(showSummaries);
    }

    /**
     * Reads one Show element into a ShowSummary. TunerPosition has the same string as the channel
     * constant, but only this method reads it inside a Show.
     */
    private ShowSummary parseShow(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType = xpp.next();
        boolean done = false;
        ShowSummary.ShowSummaryBuilder showSummaryBuilder = new ShowSummary.ShowSummaryBuilder();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();
                    switch (name) {
                        case ELEM_SHOW_SERIES_ID:
                            showSummaryBuilder.setSeriesId(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_SHOW_FLAGS:
                            showSummaryBuilder.setShowFlags(Long.valueOf(xpp.nextText()));
                            break;
                        case ELEM_SHOW_FLAGS_2:
                            showSummaryBuilder.setShowFlags2(Long.valueOf(xpp.nextText()));
                            break;
                        case ELEM_SHOW_ID:
                            showSummaryBuilder.setShowId(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_SHOW_TITLE:
                            showSummaryBuilder.setTitle(xpp.nextText());
                            break;
                        case ELEM_SHOW_START_TIME:
                            // StartTime is parsed with Long.parseLong into a primitive long. As
                            // with the other numeric fields, an empty element such as <StartTime/>
                            // gives empty text and throws NumberFormatException.
                            showSummaryBuilder.setStartTime(Long.parseLong(xpp.nextText()));
                            break;
                        case ELEM_SHOW_TUNER_POSITION:
                            showSummaryBuilder.setTunerPosition(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_SHOW_SUMMARY_COUNT:
                            showSummaryBuilder.setSummaryCount(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_SHOW_CARD_URL:
                            showSummaryBuilder.setShowCardUrl(xpp.nextText());
                            break;
                        default:
                            Log.w("MRAResult", "Unrecognized tag in parseShow: " + name + " with text: " + xpp.nextText());
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(ELEM_SHOW)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        return showSummaryBuilder.build();
    }

    /**
     * Collects Channel items until the Channels end tag and stores them in textSummary.
     */
    private void parseChannelSummaries(XmlPullParser xpp) throws XmlPullParserException, IOException {
        List<ChannelSummary> channelSummaries = new ArrayList<>();
        boolean done = false;
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = xpp.getName();
                    if (tagName.equals(ELEM_CHANNEL)) {
                        ChannelSummary channelSummary = parseChannel(xpp);
                        if (channelSummary != null) {
                            channelSummaries.add(channelSummary);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(ELEM_CHANNELS)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        textSummary.setChannels(channelSummaries);
    }

    /**
     * Reads one Channel element. Unlike the team, VOD and show readers, this one does not consume
     * unknown children with nextText: the default branch leaves the parser on their start tag and
     * the loop steps into them. Their own children are then matched against the same names, so an
     * unknown wrapper cannot make nextText throw here.
     */
    private ChannelSummary parseChannel(XmlPullParser xpp) throws NumberFormatException, XmlPullParserException, IOException {
        int eventType = xpp.next();
        boolean done = false;
        ChannelSummary.ChannelSummaryBuilder channelSummaryBuilder = new ChannelSummary.ChannelSummaryBuilder();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();
                    switch (name) {
                        case ELEM_CHANNEL_ID:
                            // ChannelID, TunerPosition, ChannelLogoID, ChannelImageVersion and
                            // ExtLiveChannelID all go through Integer.valueOf, so a value such as
                            // 2147483648, one past the int maximum, throws NumberFormatException.
                            channelSummaryBuilder.setChannelId(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_CHANNEL_NAME:
                            channelSummaryBuilder.setChannelName(xpp.nextText());
                            break;
                        case ELEM_CHANNEL_CALL_SIGN:
                            channelSummaryBuilder.setChannelCallSign(xpp.nextText());
                            break;
                        case ELEM_CHANNEL_TUNER_POSITION:
                            channelSummaryBuilder.setTunerPosition(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_CHANNEL_LOGO_ID:
                            channelSummaryBuilder.setChannelLogoId(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_CHANNEL_IMAGE_VERSION:
                            channelSummaryBuilder.setChannelImageVersion(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_CHANNEL_FAV_FLAG:
                            // Boolean.valueOf yields true only for the text true in any letter
                            // case. Text such as 1, yes or an empty element gives false, so this
                            // field never throws.
                            channelSummaryBuilder.setFavoriteChannelFlag(Boolean.valueOf(xpp.nextText()));
                            break;
                        case ELEM_EXT_LIVE_CHANNEL_ID:
                            channelSummaryBuilder.setExtLiveChannelId(Integer.valueOf(xpp.nextText()));
                            break;
                        default:
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // End tags of unknown children entered through the default branch also arrive
                    // here and are ignored, because only the Channel end tag matches.
                    if (xpp.getName().equals(ELEM_CHANNEL)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        return channelSummaryBuilder.build();
    }

    /**
     * Collects CastCrew items. The section wrapper is named Cast, so the loop ends on the Cast end
     * tag, not on CastCrew.
     */
    private void parseCastCrewSummaries(XmlPullParser xpp) throws XmlPullParserException, IOException {
        List<CastCrewSummary> castCrewSummaries = new ArrayList<>();
        boolean done = false;
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = xpp.getName();
                    if (tagName.equals(ELEM_CAST_CREW)) {
                        CastCrewSummary castCrewSummary = parseCastCrew(xpp);
                        if (castCrewSummary != null) {
                            castCrewSummaries.add(castCrewSummary);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(ELEM_CAST)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        textSummary.setCastCrews(castCrewSummaries);
    }

    /**
     * Reads one CastCrew element. The switch has no default, so an element it does not name, such
     * as the CelebrityImage wrapper, is entered rather than read, and the CelebrityImageURL and
     * ImageCredit elements inside it are matched on later iterations. Example:
     * <CelebrityImage><CelebrityImageURL>u</CelebrityImageURL></CelebrityImage> sets the image URL
     * to u, and the CelebrityImage end tag is ignored.
     */
    private CastCrewSummary parseCastCrew(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.next();
        boolean done = false;
        CastCrewSummary.CastCrewSummaryBuilder castCrewSummaryBuilder = new CastCrewSummary.CastCrewSummaryBuilder();
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:

                    String name = xpp.getName();
                    switch (name) {
                        case ELEM_CAST_ID:
                            castCrewSummaryBuilder.setCastId(Integer.valueOf(xpp.nextText()));
                            break;
                        case ELEM_CAST_NAME:
                            castCrewSummaryBuilder.setName(xpp.nextText());
                            break;
                        case ELEM_CAST_TITLE:
                            castCrewSummaryBuilder.setTitle(xpp.nextText());
                            break;
                        case ELEM_CAST_CELEB_IMAGE_URL:
                            castCrewSummaryBuilder.setCelebrityImageUrl(xpp.nextText());
                            break;
                        case ELEM_CAST_CELEB_IMAGE_CREDIT:
                            castCrewSummaryBuilder.setCelebrityImageCredit(xpp.nextText());
                            break;
                        case ELEM_CAST_EXT_ID:
                            castCrewSummaryBuilder.setExtCastId(Integer.valueOf(xpp.nextText()));
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(ELEM_CAST_CREW)) {
                        done = true;
                    }
                    break;
            }
            if (!done)
                eventType = xpp.next();
        }
        return castCrewSummaryBuilder.build();
    }

    /**
     * Writes the parsed lists to the debug log: a count line, then one line per item, for cast,
     * channels, shows and VODs, in that order.
     */
    public void logSearchTextSummaryResult() {
        Log.d("MRAResult", "SearchTextSummaryResult ----------------------------------");
        Log.d("MRAResult", "Cast Results (Count): " + textSummary.getCastCrews().size());
        for (CastCrewSummary castCrewSummary : textSummary.getCastCrews()) {
            Log.d("MRAResult", "CastID: " + castCrewSummary.getCastId()
                    + " Name: " + castCrewSummary.getName()
                    + " Title: " + castCrewSummary.getTitle());
        }
        Log.d("MRAResult", "Channel Results (Count): " + textSummary.getChannels().size());
        for (ChannelSummary channelSummary : textSummary.getChannels()) {
            Log.d("MRAResult", "ChannelID: " + channelSummary.getChannelId()
                    + " Name: " + channelSummary.getChannelName()
                    + " CallSign: " + channelSummary.getChannelCallSign()
                    + " TunerPos: " + channelSummary.getTunerPosition().toString()
                    + " LogoID: " + channelSummary.getChannelLogoId()
                    + " IV: " + channelSummary.getChannelImageVersion());
        }
        Log.d("MRAResult", "Show Results (Count): " + textSummary.getShows().size());
        for (ShowSummary showSummary : textSummary.getShows()) {
            Log.d("MRAResult", "Show: " + showSummary.getTitle()
                    + " SeriesID: " + showSummary.getSeriesId()
                    + " Count: " + showSummary.getSummaryCount()
                    + " StartTime: " + showSummary.getStartTime());
        }
        Log.d("MRAResult", "VODs Results (Count): " + textSummary.getVods().size());
        for (VodSummary vodSummary : textSummary.getVods()) {
            Log.d("MRAResult", "VOD: " + vodSummary.getShowTitle()
                    + " Locator: " + vodSummary.getLocator()
                    + " VodSeriesName: " + vodSummary.getSeriesTitle()
                    + " VodSeriesID: " + vodSummary.getVodSeriesId());
        }
        Log.d("MRAResult", "----------------------------------");
    }
}
