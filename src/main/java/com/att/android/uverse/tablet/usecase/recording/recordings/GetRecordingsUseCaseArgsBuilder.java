/*
 * Builds GetRecordingsUseCaseArgs, choosing the grouping criteria from the option and the request
 * mode. The request mode defaults to Recorded and the option defaults to null.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

public class GetRecordingsUseCaseArgsBuilder {


    private GetRecordingsUseCaseArgs.RequestMode requestMode = GetRecordingsUseCaseArgs.RequestMode.Recorded;

    private RecordingsGroupCriteriaOptions groupCriteriaOption;

    public GetRecordingsUseCaseArgsBuilder setRequestMode(GetRecordingsUseCaseArgs.RequestMode requestMode) {
        this.requestMode = requestMode;
        return this;
    }

    public GetRecordingsUseCaseArgsBuilder setGroupCriteriaOption(RecordingsGroupCriteriaOptions groupCriteriaOption) {
        this.groupCriteriaOption = groupCriteriaOption;
        return this;
    }

    public GetRecordingsUseCaseArgs build() {

        RecordingsGroupCriteria recordingsGroupCriteria = getRecordingsGroupCriteriaAccordingToRequestModeAndOption();

        // Any combination that the helper does not match, such as a null option or DATE with a
        // null request mode, falls back to AZ.
        if (recordingsGroupCriteria == null) {
            recordingsGroupCriteria = RecordingsGroupCriteria.AZ;
        }

        return new GetRecordingsUseCaseArgs(requestMode, recordingsGroupCriteria);
    }

    private RecordingsGroupCriteria getRecordingsGroupCriteriaAccordingToRequestModeAndOption() {
        RecordingsGroupCriteria recordingsGroupCriteria = null;
        if (groupCriteriaOption == RecordingsGroupCriteriaOptions.ALPHABETICAL) {
            recordingsGroupCriteria = RecordingsGroupCriteria.AZ;
        } else if (groupCriteriaOption == RecordingsGroupCriteriaOptions.DATE) {

            // With the DATE option, Recorded maps to DESCENDING_DATE and Scheduled maps to
            // ASCENDING_DATE. Any other mode leaves the result null.
            if (requestMode == GetRecordingsUseCaseArgs.RequestMode.Recorded) {
                return RecordingsGroupCriteria.DESCENDING_DATE;
            } else if (requestMode == GetRecordingsUseCaseArgs.RequestMode.Scheduled) {
                return RecordingsGroupCriteria.ASCENDING_DATE;
            }
        }

        return recordingsGroupCriteria;
    }

}
