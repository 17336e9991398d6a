/*
 * Double-dispatch targets for recordings occurrence arguments, with one visit overload for each
 * concrete subclass, including the empty placeholder.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

public interface GetRecordingsOccurrencesUseCaseArgsVisitor<T> {
    T visit(GetRecordingsShowOccurrencesUseCaseArgs args);
    T visit(GetRecordingsSeriesOccurrencesUseCaseArgs args);
    T visit(GetRecordingsOccurrencesUseCaseArgs.EmptyGetRecordingsOccurrencesUseCaseArgs args);
}
