/*
 * Double-dispatch targets for on-demand occurrence arguments: five visit overloads, two for shows,
 * two for series, and one for the empty placeholder.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

public interface GetVODOccurrencesUseCaseArgsVisitor<T> {
    T visit(GetVODShowOccurrencesByVODShowIdsUseCaseArgs args);
    T visit(GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs args);
    T visit(GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs args);
    T visit(GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs args);
    T visit(GetVODOccurrencesUseCaseArgs.EmptyGetVODOccurrencesUseCaseArgs args);
}
