/*
 * Turns show metadata, times, cast lists and recording states into display strings, mostly by
 * filling Android string resources from the injected Context and its Resources. Guice keeps one
 * shared instance per injector because of @Singleton, and that instance serves both the
 * ShowStringFormatter and SeriesResourcesProvider interfaces. Genre and rating text come from the
 * public static helpers getGenreString and getRatingString, which callers without an instance can
 * also use, and addString is the joiner they share. Date and time text comes from FormatDateUtils,
 * and duration text comes from FormatTime.
 */
package com.att.android.uverse.model;

import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesSeasonEpisodeNumber;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.att.android.uverse.CastMember;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.util.FormatTime;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.util.FormatDateUtils;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

/**
 * A concrete implementation of ShowStringFormatter, used with guice
 */
@Singleton
public class ShowStringFormatterImpl implements ShowStringFormatter, SeriesResourcesProvider {

    /**
     * Cached from the context in the constructor. The static genre and rating helpers read strings
     * through the context they are passed instead.
     */
    private final Resources resources;
    private Context context;
    /**
     * Only formatDurationString uses it.
     */
    private final FormatTime formatTime;

    @Inject
    public ShowStringFormatterImpl(final Context context, final FormatTime formatTime) {
        this.formatTime = formatTime;
        resources = context.getResources();
        this.context = context;
    }

    /**
     * The show's flag bits go through getRatingString, so the first matching rating bit there
     * decides the text.
     */
    @Override
    public String formatRatingString(final MRAShow show) {
        return getRatingString(context, show.getShowFlags());
    }

    @Override
    public String formatGenreString(final MRAShow show) {
        return getGenreString(context, show);
    }

    /**
     * First-level genres come from getGenreString, then second-level ones are appended in the
     * fixed order international, music, classics, independent, romance, all joined by
     * genre_separator. A comedy that is also music gives the comedy string, the separator, then
     * the music string. A show with no flags set gives an empty string.
     */
    @Override
    public String formatGenreString(ShowExtendedCommonTypes show) {
        String firstLevel = getGenreString(context, show);

        final String separator = context.getString(R.string.genre_separator);
        final StringBuilder text = new StringBuilder();

        if (!TextUtils.isEmpty(firstLevel)) {
            addString(text, firstLevel, separator);
        }

        if (show.isInternational()) {
            addString(text, context.getString(R.string.genre_2_international), separator);
        }

        if (show.isMusic()) {
            addString(text, context.getString(R.string.genre_2_music), separator);
        }

        if (show.isClassic()) {
            addString(text, context.getString(R.string.genre_2_classics), separator);
        }

        if (show.isIndependent()) {
            addString(text, context.getString(R.string.genre_2_independent), separator);
        }

        if (show.isRomance()) {
            addString(text, context.getString(R.string.genre_2_romance), separator);
        }

        return text.toString();
    }




    /**
     * Joins the FormatDateUtils date and time of one timestamp with the literal word "at", so date
     * D and time T give "D at T".
     */
    @Override
    public String formatRecordedTimeString(final long utcTime) {
        String date = FormatDateUtils.getFormattedDate(utcTime);
        String time = FormatDateUtils.getFormattedTime(utcTime);


        return String.format("%1$s at %2$s", date, time);
    }

    /**
     * The primitive autoboxes to Long, so getRatingString's null check never fires here. A value
     * of 0 matches no bit and gives an empty string.
     */
    @Override
    public String formatRatingString(final long showFlags) {

        return getRatingString(context, showFlags);
    }

    /**
     * Joins whichever of the three strings are non-empty with " - ", always in the order duration,
     * release date, recorded-at; TextUtils.isEmpty treats null as empty. For example ("45 min",
     * null, "Tue") gives "45 min - Tue", and three empty values give an empty string.
     */
    @Override
    public String formatDurationReleaseAndRecordedAtString(final String duration, final String releaseDate,
            final String recordedAt) {

        String resultString;
        boolean hasDuration = false;
        boolean hasReleaseDate = false;
        boolean hasRecordedAt = false;

        if (!TextUtils.isEmpty(duration)) {
            hasDuration = true;
        }

        if (!TextUtils.isEmpty(releaseDate)) {
            hasReleaseDate = true;
        }

        if (!TextUtils.isEmpty(recordedAt)) {
            hasRecordedAt = true;
        }

        if (hasDuration) {
            if (hasReleaseDate) {
                if (hasRecordedAt) {
                    resultString = String.format("%s - %s - %s", duration, releaseDate, recordedAt);
                }
                else
                {
                    resultString = String.format("%s - %s", duration, releaseDate);
                }
            }
            else //has duration, no release date
            {
                if (hasRecordedAt) {
                    resultString = String.format("%s - %s", duration, recordedAt);
                }
                else
                {
                    resultString = String.format("%s", duration);
                }
            }
        }
        else {//no duration
            if (hasReleaseDate) {
                if (hasRecordedAt) {
                    resultString = String.format("%s - %s", releaseDate, recordedAt);
                } else {
                    resultString = String.format("%s", releaseDate);
                }
            }
            else //no duration and no release date
            {
                if (hasRecordedAt) {
                    resultString = String.format("%s", recordedAt);
                } else {
                    resultString = "";
                }
            }

        }


        return resultString;
    }


    /**
     * Delegates to FormatTime with its second argument fixed to false.
     */
    @Override
    public String formatDurationString(int duration) {
        return formatTime.getFormattedDuration(duration, false);
    }

    /**
     * Both season and episode must be positive for either resource to apply; otherwise the title
     * comes back as given, even if null or empty. With title "Pilot", episode 3 and season 2, the
     * first resource receives 2, 3, "Pilot" in that order. With an empty title, the same numbers
     * fill show_season_and_episode_number. The Integer parameters are unboxed for the comparisons,
     * so a null throws NullPointerException.
     */
    @Override
    public String formatEpisodeTitleString(final String title, final Integer episodeNumber, final Integer season) {
        String resultValue = title;
        if (!TextUtils.isEmpty(title) && (episodeNumber > 0) && (season > 0)) {
            resultValue = resources.getString(R.string.show_episode_title_season_and_episode_number, season, episodeNumber,
                    title);
        }
        else //if there is no episode title, show the season and episode
        if ((episodeNumber > 0) && (season > 0)) {
            resultValue = resources.getString(R.string.show_season_and_episode_number, season, episodeNumber);
        }
        return resultValue;
    }

    /**
     * The separator goes only between items: on an empty builder str is appended alone, so the
     * result never starts with a separator. An empty str still adds a separator once the builder
     * has content.
     */
    protected static void addString(final StringBuilder text, final String str, final String separator) {
        if (text.length() > 0) {
            text.append(separator);
            text.append(str);
        }
        else {
            text.append(str);
        }
    }

    /**
     * Checks each genre flag in a fixed order and joins the localized names that match with
     * genre_separator. The output order follows these checks, not the show's data, and no match
     * gives an empty string.
     */
    public static String getGenreString(final Context context, final ShowCommonTypes show) {

        final String separator = context.getString(R.string.genre_separator);
        final StringBuilder text = new StringBuilder();

        if (show.isEd()) {
            addString(text, context.getString(R.string.genre_ed), separator);
        }

        if (show.isKids()) {
            addString(text, context.getString(R.string.genre_kids), separator);
        }

        if (show.isSports()) {
            addString(text, context.getString(R.string.genre_sports), separator);
        }

        if (show.isNews()) {
            addString(text, context.getString(R.string.genre_news), separator);
        }

        if (show.isSpecial()) {
            addString(text, context.getString(R.string.genre_special), separator);
        }

        if (show.isLifeStyle()) {
            addString(text, context.getString(R.string.genre_lifestyle), separator);
        }

        if (show.isAction()) {
            addString(text, context.getString(R.string.genre_action), separator);
        }

        if (show.isComedy()) {
            addString(text, context.getString(R.string.genre_comedy), separator);
        }

        if (show.isDrama()) {
            addString(text, context.getString(R.string.genre_drama), separator);
        }

        if (show.isReality()) {
            addString(text, context.getString(R.string.genre_reality), separator);
        }

        if (show.isSciFi()) {
            addString(text, context.getString(R.string.genre_scifi), separator);
        }

        if (show.isSuspense()) {
            addString(text, context.getString(R.string.genre_suspense), separator);
        }

        if (show.isHorror()) {
            addString(text, context.getString(R.string.genre_horror), separator);
        }

        return text.toString();
    }

    /**
     * Returns a single rating, not a list. Bits are tested in the order written and the first set
     * bit wins, so flags with both 0x100 and 0x8000 set give rating_mpaa_g, because 0x8000 is
     * tested last. Null, zero, or flags with none of these bits give an empty string.
     */
    public static String getRatingString(final Context context, final Long showFlags) {
        if (showFlags == null) {
            return "";
        }

        if ((showFlags & 0x100L) == 0x100L) {
            return context.getString(R.string.rating_mpaa_g);
        }
        else if ((showFlags & 0x200L) == 0x200L) {
            return context.getString(R.string.rating_mpaa_pg);
        }
        else if ((showFlags & 0x400L) == 0x400L) {
            return context.getString(R.string.rating_mpaa_r);
        }
        else
        if ((showFlags & 0x800L) == 0x800L) {
            return context.getString(R.string.rating_mpaa_pg13);
        }
        else if ((showFlags & 0x1000L) == 0x1000L) {
            return context.getString(R.string.rating_mpaa_nc17);
        }
        else
        if ((showFlags & 0x2000L) == 0x2000L) {
            return context.getString(R.string.rating_mpaa_x);
        }
        else if ((showFlags & 0x4000L) == 0x4000L) {
            return context.getString(R.string.rating_mpaa_adult);
        }
        else if ((showFlags & 0x20000L) == 0x20000L) {
            return context.getString(R.string.rating_tv_y);
        }
        else if ((showFlags & 0x40000L) == 0x40000L) {
            return context.getString(R.string.rating_tv_y7);
        }
        else if ((showFlags & 0x80000L) == 0x80000L) {
            return context.getString(R.string.rating_tv_g);
        }
        else if ((showFlags & 0x100000L) == 0x100000L) {
            return context.getString(R.string.rating_tv_pg);
        }
        else
        if ((showFlags & 0x200000L) == 0x200000L) {
            return context.getString(R.string.rating_tv_14);
        }
        else
        if ((showFlags & 0x400000L) == 0x400000L) {
            return context.getString(R.string.rating_tv_ma);
        }
        else if ((showFlags & 0x8000L) == 0x8000L) {
            return context.getString(R.string.rating_mpaa_nr);
        }
        else {
            return "";
        }

    }

    /**
     * showDate is compared with the current time in whole seconds (currentTimeMillis divided by
     * 1000). A value strictly before now picks the aired resource; an equal or later one picks the
     * airing resource. Both receive the same date and time text.
     */
    @Override
    public String formatAiringTimeString(long showDate) {

        String airingString = "";
        long currentTimeS = System.currentTimeMillis() / 1000;

        String date = FormatDateUtils.getFormattedDate(showDate);
        String time = FormatDateUtils.getFormattedTime(showDate);

        if (showDate < currentTimeS) {
            airingString = resources.getString(R.string.intermediate_guide_aired, date, time);
        }
        else
        {
            airingString = resources.getString(R.string.intermediate_guide_airing, date, time);
        }

        return airingString;
    }

    /**
     * Fills explore_content_available_until with the date from FormatDateUtils.getMMDDYYDate,
     * which always overwrites the empty starting value.
     */
    @Override
    public String formatAvailableTimeString(long availableDate) {
        String airingString = "";

        String date = FormatDateUtils.getMMDDYYDate(availableDate);

        airingString = resources.getString(R.string.explore_content_available_until, date);

        return airingString;
    }

    /**
     * Gives the tuner position and call sign separated by a space, so 5 and "WXYZ" give "5 WXYZ".
     * A null, zero or negative position, or an empty call sign, gives an empty string.
     */
    @Override
    public String formatAiringChannelString(MRAShow show) {
        String airingChannelString = "";
        String callsign = show.getChannelCallSign();
        Integer tunerPosition = show.getTunerPosition();

        boolean hasTunerPosition = (tunerPosition != null && tunerPosition > 0);

        if (hasTunerPosition && !TextUtils.isEmpty(callsign)) {
            airingChannelString = tunerPosition + " " + callsign;
        }

        return airingChannelString;
    }

    /**
     * Joins cast names with ", " in list order, and a null or empty list gives an empty string.
     * The comma depends on the builder already holding text, so after an empty first name the next
     * name is added without one.
     */
    @Override
    public String formatCastList(List<CastMember> cast) {
        StringBuilder sb = new StringBuilder();
        if(cast != null && cast.size() > 0){
            for(CastMember actor : cast){
                if(sb.length() == 0){
                    sb.append(actor.getName());
                } else {
                    sb.append(", ");
                    sb.append(actor.getName());
                }
            }
        }

        return sb.toString();
    }

	@Override
	public String formatLiveTvNextShowString(String title, String time) {
		return resources.getString(R.string.live_tv_next_show, title, time);
	}
	
	@Override
	public String formatLiveTvCurrentAired(String date) {
		return resources.getString(R.string.live_tv_aired_date, date);		
	}

	@Override
	public String formatRecordingScheduledWithConflictStatus() {
		return resources.getString(R.string.recordingEpisode_status_conflicted);
	}

	@Override
	public String formatRecordingScheduledStatus() {
		return resources.getString(R.string.recordingEpisode_status_scheduled);
	}

	@Override
	public String formatRecordingCurrenltStatus() {
		return resources.getString(R.string.recordingEpisode_status_currently_recordings);
	}

	@Override
	public String formatRecordingRecorded() {
		return resources.getString(R.string.recordingEpisode_status_recorded);
	}

	@Override
	public String formatRecordingTime(String type, String time) {
		return resources.getString(R.string.recordingEpisode_recordTime, type, time);
	}

	@Override
	public String formatRecordingSeasonEpisodeSubtitle(int season, int episode) {
		return resources.getString(R.string.recording_season_episode, season, episode);
	}

	/**
	 * Delegates to formatRecordingSeasonEpisodeSubtitle, so SeriesResourcesProvider callers get
	 * the same recording_season_episode text.
	 */
	@Override
	public String createSeriesSeasonEpisodeNumberText(SeriesSeasonEpisodeNumber seasonEpisodeNumber) {
		return formatRecordingSeasonEpisodeSubtitle(seasonEpisodeNumber.getSeasonNumber(), seasonEpisodeNumber.getEpisodeNumber());
	}

	@Override
	public String formatRecordingAvailableSpace(int left) {
		return resources.getString(R.string.recording_available_space_line_under_list, left);
	}

	@Override
	public String formatRecordingAvailableSpaceForDialog(int left) {
		return resources.getString(R.string.recording_available_space_dialog_status, left);
	}

	/**
	 * The resource receives left first and percentage second.
	 */
	@Override
	public String formatRecordingAvailableHoursForDialog(int left, int percentage) {
		return resources.getString(R.string.recording_available_space_dialog_hours_left, left, percentage);
	}
}
