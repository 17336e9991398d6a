/*
 * Wraps show data with extras for the enhanced-show use case. accept routes it to the visitor's
 * overload for this type, and two instances are equal exactly when their wrapped data is equal, so
 * they can serve as map keys.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;

/**
 * Show data the caller already holds. Equality and hash delegate to that data, which must be
 * non-null.
 */
public class GetEnhancedShowFromEnhancedVODShowExtendedDataArgs extends GetEnhancedShowUseCaseArgs {

    final EnhancedVODShowExtendedDataWithExtras enhancedVODShowExtendedData;

    public GetEnhancedShowFromEnhancedVODShowExtendedDataArgs(EnhancedVODShowExtendedDataWithExtras enhancedVODShowExtendedData) {
        this.enhancedVODShowExtendedData = enhancedVODShowExtendedData;
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals one of this class.
        if (o == null || getClass() != o.getClass()) return false;
        // Throws NullPointerException when this instance wraps null data.
        return enhancedVODShowExtendedData.equals(((GetEnhancedShowFromEnhancedVODShowExtendedDataArgs) o).enhancedVODShowExtendedData);
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal data gives equal hashes; also throws on null data.
        return enhancedVODShowExtendedData.hashCode();
    }
}
