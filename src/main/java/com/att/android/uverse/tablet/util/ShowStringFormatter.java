/*
 * Declares methods that turn shows, cast lists, times, ratings and recording states into display
 * text. No implementation appears here, so the wording belongs to the implementing class.
 */
package com.att.android.uverse.tablet.util;

import com.att.android.uverse.CastMember;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.ShowExtendedCommonTypes;

import java.util.List;

public interface ShowStringFormatter {
	
	public String formatAiringChannelString(MRAShow show);
	
	public String formatAiringTimeString(long airingTime);
	
	public String formatAvailableTimeString(long availableTimeMilli);

	public String formatCastList(List<CastMember> castMembers);

	public String formatDurationReleaseAndRecordedAtString(final String duration, final String releaseDate,final String myRecordings);

	public String formatDurationString(int startTime);

	public String formatEpisodeTitleString(String title, Integer episodeNumber,Integer seasonNumber);

	/**
	 * Overloaded with the MRAShow version. Java picks between them by the argument's declared
	 * type, not its runtime type.
	 */
	public String formatGenreString(ShowExtendedCommonTypes showExtended);
	
	public String formatGenreString(MRAShow show);

	public String formatLiveTvCurrentAired(String show);

	public String formatLiveTvNextShowString(String string, String string2);

	/**
	 * An int argument widens to long and selects this overload rather than the MRAShow one.
	 */
	public String formatRatingString(long rating);

	public String formatRatingString(MRAShow show);
	
	public String formatRecordedTimeString(long recordedTime);
	
	public String formatRecordingAvailableHoursForDialog(int hours,int availableSpace);
	
	public String formatRecordingAvailableSpace(int hours);

	public String formatRecordingAvailableSpaceForDialog(int availableSpace);
	
	/**
	 * These status methods take no parameters, so their text cannot depend on a recording passed
	 * in.
	 */
	public String formatRecordingCurrenltStatus();

	public String formatRecordingRecorded();

	public String formatRecordingScheduledStatus();
	public String formatRecordingScheduledWithConflictStatus();
	public String formatRecordingSeasonEpisodeSubtitle(int season, int episode);

	public String formatRecordingTime(String currentRecording, String myRecordings);
	
}
