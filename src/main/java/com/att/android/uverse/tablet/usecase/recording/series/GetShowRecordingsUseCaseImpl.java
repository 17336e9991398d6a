/*
 * Turns the DVR recordings of one series or recording definition into display rows and hands them
 * to a presenter in a single callback. retrieveShowRecordings fetches the shows through the data
 * fetcher, by series id when it is positive and by recording-definition guid otherwise. It then
 * fills one builder per show with text, status and enhanced-show args, and keeps the rows in fetch
 * order. While looping it picks out the requested show by tuner position and start time. The
 * accessibility focus flag moves from the args onto that show's enhanced args, so the call changes
 * the args object it is given.
 */
package com.att.android.uverse.tablet.usecase.recording.series;

import android.content.Context;
import android.text.TextUtils;

import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.ShowRecordingsDataFetcher;
import com.att.android.uverse.tablet.usecase.recording.series.presentation.GetShowRecordingsPresenter;
import com.att.android.uverse.tablet.usecase.recording.series.presentation.ShowRecordingPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.series.presentation.ShowRecordingPresentationModel.ShowRecordingPresentationModelBuilder;
import com.att.android.uverse.tablet.usecase.recording.series.presentation.ShowRecordingsPresentationModel;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.ImageResourceProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.util.TimeProvider;
import com.att.android.uverse.util.FormatDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementation for {@link GetShowRecordingsUseCase}
 */
public class GetShowRecordingsUseCaseImpl implements GetShowRecordingsUseCase {

    /**
     * Shared by every call; the use case keeps no other state, so each call works only from its
     * args and these collaborators.
     */
    private final GetShowRecordingsUseCaseDependencies dependencies;

    public GetShowRecordingsUseCaseImpl(GetShowRecordingsUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void retrieveShowRecordings(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs,
                                       GetShowRecordingsPresenter presenter) {
        // The list is iterated directly, so the fetcher must return a non-null list; an empty list
        // gives an empty row list and null requested-show args.
        List<DVRShow> dvrShows = getDvrShowsByArgs(getShowRecordingsUseCaseArgs);

        Integer requestedShowTunerPosition = getShowRecordingsUseCaseArgs.getRequestedShowTunerPosition();
        Long requestedShowStartTime = getShowRecordingsUseCaseArgs.getRequestedShowStartTime();

        GetEnhancedShowUseCaseArgs requestedShowEnhancedArgs = null;
        List<ShowRecordingPresentationModel> showRecordingsPresentationModels = new ArrayList<>();
        for (DVRShow dvrShow : dvrShows) {
            ShowRecordingPresentationModelBuilder showRecordingPresentationModelBuilder
                    = new ShowRecordingPresentationModelBuilder();

            addCommonDetails(dvrShow, showRecordingPresentationModelBuilder);
            setStatus(dvrShow, showRecordingPresentationModelBuilder);

            Integer currentShowTunerPosition = dvrShow.getTunerPosition();
            Long currentShowStartTime = dvrShow.getStartTime();
            // Keeps the first show whose tuner position and start time both equal the requested
            // ones; the null check on requestedShowEnhancedArgs stops a later duplicate from
            // replacing it. If either requested value is null, no show matches, because equals on
            // a non-null value returns false for null. Example: requested tuner 502 and start 1000
            // match a show with 502 and 1000, but not one with 502 and 2000.
            if (requestedShowEnhancedArgs == null && currentShowTunerPosition != null
                    && currentShowTunerPosition.equals(requestedShowTunerPosition) && currentShowStartTime != null
                    && currentShowStartTime.equals(requestedShowStartTime)) {
                // The factory is called a second time here, rather than reusing the args that
                // addCommonDetails already set on this show's row.
                requestedShowEnhancedArgs = resolveGetEnhancesShowUseCaseArgs(dvrShow);
            }

            showRecordingsPresentationModels.add(showRecordingPresentationModelBuilder.build());
        }

        // hand the accessibility focus flag over to the requested show and consume it
        if (requestedShowEnhancedArgs != null) {
            requestedShowEnhancedArgs.setEnhancedShowTitleAccessibilityFocus(getShowRecordingsUseCaseArgs.isEnhancedShowTitleAccessibilityFocus());
            // Resetting the flag means a later call with the same args object passes false unless
            // the flag is set again; when nothing matched, the flag is left as it was.
            getShowRecordingsUseCaseArgs.setEnhancedShowTitleAccessibilityFocus(false);
        }

        // Called exactly once per retrieval, even when no shows were fetched or none matched; in
        // that case the requested-show args are null.
        presenter.onShowRecordingsReceived(new ShowRecordingsPresentationModel(showRecordingsPresentationModels,
                requestedShowEnhancedArgs));
    }

    /**
     * Only the lookup key differs between the two paths; both pass the same status arguments.
     */
    private List<DVRShow> getDvrShowsByArgs(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        if (isSeries(getShowRecordingsUseCaseArgs)) {
            return getDvrShowsBySeriesId(getShowRecordingsUseCaseArgs);
        } else {
            return getDvrShowsByRecDefGuid(getShowRecordingsUseCaseArgs);
        }
    }

    private List<DVRShow> getDvrShowsByRecDefGuid(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        // The status is sent as its enum ordinal, so the fetcher depends on the declaration order
        // of RecordingStatus, and dvrShowStatus must be non-null. Both boolean flags are true only
        // for Scheduled.
        return dependencies.recordingDataFetcher.getDvrShows(getShowRecordingsUseCaseArgs.getRecDefGuid(),
                getShowRecordingsUseCaseArgs.getDvrShowStatus().ordinal(),
                getShowRecordingsUseCaseArgs.getDvrShowStatus() == RecordingStatus.Scheduled,
                getShowRecordingsUseCaseArgs.getDvrShowStatus() == RecordingStatus.Scheduled);
    }

    private List<DVRShow> getDvrShowsBySeriesId(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        // Reached only after isSeries has seen a positive id, so the unboxing never meets null.
        return dependencies.recordingDataFetcher.getDvrShows(getShowRecordingsUseCaseArgs.getSeriesId().intValue(),
                getShowRecordingsUseCaseArgs.getDvrShowStatus().ordinal(),
                getShowRecordingsUseCaseArgs.getDvrShowStatus() == RecordingStatus.Scheduled,
                getShowRecordingsUseCaseArgs.getDvrShowStatus() == RecordingStatus.Scheduled);
    }

    /**
     * Null, zero and negative ids all count as not a series; for example, seriesId 0 falls back to
     * the guid lookup.
     */
    private boolean isSeries(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        Integer seriesId = getShowRecordingsUseCaseArgs.getSeriesId();

        return seriesId != null && seriesId > 0;
    }

    private void addCommonDetails(DVRShow dvrShow, ShowRecordingPresentationModelBuilder showRecordingPresentationModelBuilder) {
        // Sets every field except the status text and image, which setStatus fills; each row gets
        // its own enhanced-show args from the factory.
        showRecordingPresentationModelBuilder.setTitle(resolveTitle(dvrShow))
                .setSubTitle(resolveSubtitle(dvrShow))
                .setChannelCallSign(dvrShow.getChannelCallSign())
                .setIsConflicted(dvrShow.getRecStatus() == RecordingStatus.Conflicted)
                .setTimeRecorded(resolveRecordingTime(dvrShow))
                .setChannelName(resolveChannelName(dvrShow))
                .setGetEnhancedShowUseCaseArgs(resolveGetEnhancesShowUseCaseArgs(dvrShow));
    }

    private GetEnhancedShowUseCaseArgs resolveGetEnhancesShowUseCaseArgs(DVRShow dvrShow) {
        return dependencies.getEnhancedShowUseCaseArgsFactory.newRecordedShowFromRecordings(dvrShow);
    }

    private String resolveChannelName(DVRShow dvrShow) {
        // Joins tuner position and call sign with a single space; for example, 502 and CALL give
        // "502 CALL".
        return dvrShow.getTunerPosition() + " " + dvrShow.getChannelCallSign();
    }

    /**
     * The start time is unboxed, so every show needs a non-null start time. The date comes from
     * FormatDateUtils and the time from the injected formatter, and formatRecordingTime receives
     * the date first, then the time.
     */
    private String resolveRecordingTime(DVRShow dvrShow) {
        Long startDate = dvrShow.getStartTime();
        String formattedTime = dependencies.dateFormatter.getFormattedTime(startDate.longValue());
        String formattedDate = FormatDateUtils.getFormattedDate(startDate.longValue());

        String recordingTime = dependencies.showStringFormatter.formatRecordingTime(formattedDate, formattedTime);

        return recordingTime;
    }

    private void setStatus(DVRShow dvrShow, ShowRecordingPresentationModelBuilder showRecordingPresentationModelBuilder) {
        Date currentDate = dependencies.timeProvider.getCurrentDate();

        // Branches are checked in order, so a conflicted show never shows as recording, and a
        // Scheduled show whose window spans now shows the recording text. Both window ends are
        // strict, so a recording that starts exactly now is not yet treated as recording. A status
        // that matches no branch leaves the text null and the image id 0, the builder defaults.
        if (dvrShow.getRecStatus() == RecordingStatus.Conflicted) {
            showRecordingPresentationModelBuilder.setStatusImageId(dependencies.imageResourceProvider.getRecordingsConflict())
                    .setStatusText(resolveStatusScheduledWithConflicts());
        } else if (dvrShow.getRecStartTime() != null
                && dvrShow.getRecEndTime() != null
                && dvrShow.getRecStartTime().before(currentDate)
                && dvrShow.getRecEndTime().after(currentDate)) {
            // Image id 0 is the same value the builder holds when no image is set.
            showRecordingPresentationModelBuilder.setStatusImageId(0)
                    .setStatusText(resolveStatusRecording());
        } else if (dvrShow.getRecStatus() == RecordingStatus.Scheduled) {
            showRecordingPresentationModelBuilder.setStatusImageId(0)
                    .setStatusText(resolveStatusScheduled());
        } else if (dvrShow.getRecStatus() == RecordingStatus.Recorded) {
            showRecordingPresentationModelBuilder.setStatusImageId(dependencies.imageResourceProvider.getRecordingsRecorded())
                    .setStatusText(resolveStatusRecorded());
        }
    }

    private String resolveSubtitle(DVRShow dvrShow) {
        Integer seasonId = dvrShow.getSeasonNumber();
        // Only series episodes with a season above 0 get a season and episode line. The season is
        // unboxed only when isSeries is true, so series shows need a non-null season; all other
        // shows get an empty string, not null.
        if (dvrShow.isSeries() && seasonId > 0) {
            return dependencies.showStringFormatter.formatRecordingSeasonEpisodeSubtitle(seasonId, dvrShow.getEpisodeNumber());
        }
        return "";
    }

    private String resolveTitle(DVRShow dvrShow) {
        String subTitle = dvrShow.getSubTitle();
        // TextUtils.isEmpty treats null and "" alike, so the row title is the episode subtitle
        // when it has text and the show title otherwise.
        String title = TextUtils.isEmpty(subTitle) ? dvrShow.getTitle() : subTitle;
        return title;
    }

    private String resolveStatusRecorded() {
        return dependencies.showStringFormatter.formatRecordingRecorded();
    }

    private String resolveStatusRecording() {
        return dependencies.showStringFormatter.formatRecordingCurrenltStatus();
    }

    private String resolveStatusScheduled() {
        return dependencies.showStringFormatter.formatRecordingScheduledStatus();
    }

    private String resolveStatusScheduledWithConflicts() {
        return dependencies.showStringFormatter.formatRecordingScheduledWithConflictStatus();
    }

    /**
     * Dependencies for {@link GetShowRecordingsUseCaseImpl}
     */
    public static class GetShowRecordingsUseCaseDependencies {

        public final ShowRecordingsDataFetcher recordingDataFetcher;
        public final Context context;
        public final DateFormatter dateFormatter;
        public final ShowStringFormatter showStringFormatter;
        public final TimeProvider timeProvider;
        public final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
        public final ImageResourceProvider imageResourceProvider;

        public GetShowRecordingsUseCaseDependencies(ShowRecordingsDataFetcher recordingDataFetcher,
                                                    Context context,
                                                    DateFormatter dateFormatter,
                                                    ShowStringFormatter showStringFormatter,
                                                    TimeProvider timeProvider,
                                                    GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                                                    ImageResourceProvider imageResourceProvider) {
            this.recordingDataFetcher = recordingDataFetcher;
            this.context = context;
            this.dateFormatter = dateFormatter;
            this.showStringFormatter = showStringFormatter;
            this.timeProvider = timeProvider;
            this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
            this.imageResourceProvider = imageResourceProvider;
        }
    }
}
