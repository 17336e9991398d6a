/*
 * Args naming one DVR recording. Equality and hashing delegate to the DVRShow, so two args built
 * for equal recordings are equal.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;

public class GetRecordedEnhancedShowUseCaseArgs extends GetEnhancedShowUseCaseArgs {

    protected final DVRShow dvrShow;

    public GetRecordedEnhancedShowUseCaseArgs(DVRShow dvrShow) {
        this.dvrShow = dvrShow;
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int hashCode() {
        // Matches equals, which also compares only dvrShow, so equal args share a hash.
        return dvrShow.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetRecordedEnhancedShowUseCaseArgs that = (GetRecordedEnhancedShowUseCaseArgs) o;
        return dvrShow.equals(that.dvrShow);
    }
}
