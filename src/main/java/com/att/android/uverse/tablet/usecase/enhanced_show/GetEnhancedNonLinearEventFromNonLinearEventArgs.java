/*
 * Wraps an already-loaded NonLinearEvent so the enhanced-show pipeline can run on it directly
 * without another fetch.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.nonlinear.NonLinearEvent;

public class GetEnhancedNonLinearEventFromNonLinearEventArgs extends GetEnhancedShowUseCaseArgs {

    protected NonLinearEvent nonLinearEvent;

    public GetEnhancedNonLinearEventFromNonLinearEventArgs(
            NonLinearEvent nonLinearEvent) {
        this.nonLinearEvent = nonLinearEvent;

    }

    @Override
    public <T> T accept(
            GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetEnhancedNonLinearEventFromNonLinearEventArgs))
            return false;

        GetEnhancedNonLinearEventFromNonLinearEventArgs that = (GetEnhancedNonLinearEventFromNonLinearEventArgs) o;

        // Equality and hash both defer to NonLinearEvent. Two null events count as equal and hash
        // to 0.
        if (nonLinearEvent != null ? !nonLinearEvent.equals(that.nonLinearEvent) : that.nonLinearEvent != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = nonLinearEvent != null ? nonLinearEvent.hashCode() : 0;
        return result;
    }
}
