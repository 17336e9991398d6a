/*
 * Carries the single tuner position that the channel-current use case looks up, and dispatches to
 * a visitor by its concrete type.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

class GetChannelCurrentEnhancedShowUseCaseArgs extends GetEnhancedShowUseCaseArgs {

    protected int tunerPosition;

    GetChannelCurrentEnhancedShowUseCaseArgs(int p_TunerPosition) {
        tunerPosition = p_TunerPosition;
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int hashCode() {
        // The tuner position itself is the hash, which agrees with equals because equals compares
        // only this field.
        return tunerPosition;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) return false;
        // Exact class comparison means a subclass instance with the same tuner position never
        // counts as equal.
        if(GetChannelCurrentEnhancedShowUseCaseArgs.class.equals(o.getClass()) == false) return false;
        GetChannelCurrentEnhancedShowUseCaseArgs casted = (GetChannelCurrentEnhancedShowUseCaseArgs) o;
        if(casted.tunerPosition != tunerPosition) return false;
        return true;
    }
}
