/*
 * Builds the recordings use case from the shared dependency provider. It looks up a data fetcher
 * and a date formatter, both keyed by GetRecordingsUseCase.class, and checks each with
 * verifyDependencyNotNull before the next lookup, so a missing fetcher stops the work before the
 * formatter is requested. A failed check is logged and rethrown as an unchecked RuntimeException,
 * so getUseCase never returns without a use case.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.RecordingDataFetcher;
import com.att.android.uverse.tablet.util.DateFormatter;

public class GetRecordingsUseCaseProvider extends SpecificUseCaseProvider<GetRecordingsUseCase> {

    @Override
    protected GetRecordingsUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        GetRecordingsUseCaseImpl.GetRecordingsUseCaseImplDependencies dependencies;
        try {
            Class<RecordingDataFetcher> recordingDataFetcherClass = RecordingDataFetcher.class;
            RecordingDataFetcher recordingDataFetcher = useCaseDependenciesProvider.getRecordingDataFetcher(GetRecordingsUseCase.class);
            verifyDependencyNotNull(recordingDataFetcherClass, recordingDataFetcher);

            Class<DateFormatter> dateFormatterClass = DateFormatter.class;
            DateFormatter dateFormatter = useCaseDependenciesProvider.getDateFormatter(GetRecordingsUseCase.class);
            verifyDependencyNotNull(dateFormatterClass, dateFormatter);

            dependencies = new GetRecordingsUseCaseImpl.GetRecordingsUseCaseImplDependencies(recordingDataFetcher, dateFormatter);
        } catch (DependencyImplementationNotFoundException e) {
            ExceptionLogger.logException(e);
            // Wrapping is needed because getUseCase declares no checked exceptions.
            throw new RuntimeException(e);
        }


        return new GetRecordingsUseCaseImpl(dependencies);
    }
}
