/*
 * Loads recordings for display and reports the result to a RecordingsPresenter. retrieveRecordings
 * first asks the fetcher how many shows are recorded and how many are scheduled. If both counts
 * are zero it presents the empty state; otherwise it stores the counts, fetches the shows for the
 * requested mode, groups them with the caller's grouping criteria and turns the groups into
 * presentation items. An exception while counting or fetching ends in presentFailure plus a log
 * entry, and then nothing else is presented.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.RecordingDataFetcher;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.RecordingsFetcherArguments;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingsPresentationModel;
import com.att.android.uverse.tablet.util.DateFormatter;

import java.util.List;

class GetRecordingsUseCaseImpl implements GetRecordingsUseCase {

    /**
     * Bundles the collaborators that both the use case and its converter read; the fields are
     * protected, so same-package code reads them directly.
     */
    public static class GetRecordingsUseCaseImplDependencies {
        protected final RecordingDataFetcher recordingDataFetcher;
        protected final DateFormatter dateFormatter;

        public GetRecordingsUseCaseImplDependencies(
                RecordingDataFetcher recordingDataFetcher,
                DateFormatter dateFormatter) {
            this.recordingDataFetcher = recordingDataFetcher;
            this.dateFormatter = dateFormatter;
        }
    }

    /**
     * The same object is handed to the converter, so both share one fetcher and one date
     * formatter.
     */
    private GetRecordingsUseCaseImplDependencies dependencies;
    private final RecordingsGroupToRecordingsItemPresentationModelConverter presentationModelConverter;

    public GetRecordingsUseCaseImpl(GetRecordingsUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
        presentationModelConverter = new RecordingsGroupToRecordingsItemPresentationModelConverter(dependencies);
    }

    @Override
    public void retrieveRecordings(GetRecordingsUseCaseArgs args, RecordingsPresenter recordingsPresenter) {
        RecordingsPresentationModel.RecordingsPresentationModelBuilder recordingsPresentationModelBuilder = new RecordingsPresentationModel.RecordingsPresentationModelBuilder();
        try {
            RecordingsFetcherArguments.RecordingsFetcherArgumentsBuilder args2Builder = new RecordingsFetcherArguments.RecordingsFetcherArgumentsBuilder();
            // One builder serves both count queries: the second call changes its status to
            // Scheduled and turns conflicts on, so the first build uses whatever conflict setting
            // the builder starts with.
            int recordingsCount = dependencies.recordingDataFetcher.getRecordingsCountByStatus(args2Builder.setRecordingStatus(RecordingStatus.Recorded).build());
            int scheduledCount = dependencies.recordingDataFetcher.getRecordingsCountByStatus(args2Builder.setRecordingStatus(RecordingStatus.Scheduled).setIncludeConflicts(true).build());
            // Both counts must be zero; with 0 recorded and 3 scheduled the method still goes on
            // to fetch.
            if (recordingsCount == 0 && scheduledCount == 0) {
                recordingsPresenter.presentEmptyRecordings();
                return;
            }
            addRecordingsCountsToPresentationModel(recordingsCount, scheduledCount, recordingsPresentationModelBuilder);
        }  catch (Exception e) {
            recordingsPresenter.presentFailure();
            ExceptionLogger.logException(e);
            return;
        }
        // A separate try keeps a failed count and a failed fetch apart, and each returns before
        // anything else is presented.
        List<DVRShow> retrievedDvrShows;

        try {
            retrievedDvrShows = fetchDvrShowsByArguments(args);
        } catch (Exception e) {
            recordingsPresenter.presentFailure();
            ExceptionLogger.logException(e);
            return;
        }

        // This step sits outside both try blocks, so exceptions from grouping or conversion reach
        // the caller instead of presentFailure.
        createAndSetRecordingPresentationModelList(args, retrievedDvrShows, recordingsPresentationModelBuilder);
        recordingsPresenter.presentRecordings(recordingsPresentationModelBuilder.build());
    }

    private void createAndSetRecordingPresentationModelList(GetRecordingsUseCaseArgs args, List<DVRShow> retrievedDvrShows, RecordingsPresentationModel.RecordingsPresentationModelBuilder recordingsPresentationModelBuilder) {
        List<RecordingsGroup> groups = args.groupingCriteria.group(retrievedDvrShows);
        List<RecordingItemPresentationModel> items = presentationModelConverter.convert(groups);
        recordingsPresentationModelBuilder.setRecordingItemPresentationModels(items);
    }

    private List<DVRShow> fetchDvrShowsByArguments(GetRecordingsUseCaseArgs args) throws Exception {
        RecordingsFetcherArguments recordingsFetcherArguments = getRecordingsFetcherArguments(args);
        List<DVRShow> recordings = dependencies.recordingDataFetcher.getRecordings(recordingsFetcherArguments);

        return recordings;
    }

    /**
     * Turns the request mode into fetcher arguments; a mode other than Scheduled or Recorded
     * leaves the status unset, so the fetcher gets the builder's defaults.
     */
    private RecordingsFetcherArguments getRecordingsFetcherArguments(GetRecordingsUseCaseArgs args) {
        RecordingsFetcherArguments.RecordingsFetcherArgumentsBuilder argsBuilder = new RecordingsFetcherArguments.RecordingsFetcherArgumentsBuilder();
        // Scheduled also asks for conflicts, matching the scheduled count query above.
        if (args.requestMode == GetRecordingsUseCaseArgs.RequestMode.Scheduled) {
            argsBuilder.setRecordingStatus(RecordingStatus.Scheduled).setIncludeConflicts(true);
        } else if (args.requestMode == GetRecordingsUseCaseArgs.RequestMode.Recorded) {
            argsBuilder.setRecordingStatus(RecordingStatus.Recorded);
        }
        return argsBuilder.build();
    }

    private void addRecordingsCountsToPresentationModel(int recordingsCount, int scheduledCount, RecordingsPresentationModel.RecordingsPresentationModelBuilder recordingsPresentationModelBuilder) {
        recordingsPresentationModelBuilder.setRecordingCount(recordingsCount).setScheduledCount(scheduledCount);
    }
}
