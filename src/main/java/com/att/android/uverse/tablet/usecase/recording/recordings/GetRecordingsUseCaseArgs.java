/*
 * Request parameters for fetching recordings: which list to request and how to group it. Both
 * fields are final and the constructor is package-private, so code outside the package gets
 * instances through GetRecordingsUseCaseArgsBuilder. equals and hashCode use both fields, so equal
 * requests compare equal and can serve as keys.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

public class GetRecordingsUseCaseArgs {

    public enum RequestMode {
        Recorded, Scheduled
    }

    protected final RequestMode requestMode;
    protected final RecordingsGroupCriteria groupingCriteria;
    GetRecordingsUseCaseArgs(RequestMode requestMode, RecordingsGroupCriteria groupingCriteria) {
        this.requestMode = requestMode;
        this.groupingCriteria = groupingCriteria;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means an instance of a subclass never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        GetRecordingsUseCaseArgs that = (GetRecordingsUseCaseArgs) o;

        if (groupingCriteria != null ? !groupingCriteria.equals(that.groupingCriteria) : that.groupingCriteria != null)
            return false;
        if (requestMode != that.requestMode) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = requestMode != null ? requestMode.hashCode() : 0;
        result = 31 * result + (groupingCriteria != null ? groupingCriteria.hashCode() : 0);
        return result;
    }

}
