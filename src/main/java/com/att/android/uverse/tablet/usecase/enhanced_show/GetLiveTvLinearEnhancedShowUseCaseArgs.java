/*
 * Value object carrying the tuner position and start time that select a linear live show. The use
 * cases take it as input through visitor dispatch.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

public class GetLiveTvLinearEnhancedShowUseCaseArgs
        extends GetEnhancedShowUseCaseArgs {

    protected final int tunerPosition;
    protected final long startTime;

    GetLiveTvLinearEnhancedShowUseCaseArgs(int tunerPosition, long startTime) {
        this.tunerPosition = tunerPosition;
        this.startTime = startTime;
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetLiveTvLinearEnhancedShowUseCaseArgs that = (GetLiveTvLinearEnhancedShowUseCaseArgs) o;
        return tunerPosition == that.tunerPosition && startTime == that.startTime;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = tunerPosition;
        // Folds the 64-bit start time into 32 bits by XOR of its two halves; for example,
        // tunerPosition 5 and startTime 0 give 31*5 + 0 = 155.
        result = prime * result + (int) (startTime ^ (startTime >>> 32));
        return result;
    }
}
